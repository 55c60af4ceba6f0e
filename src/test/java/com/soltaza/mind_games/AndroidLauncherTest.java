package com.soltaza.mind_games;

import com.soltaza.mind_games.advertisement.AdController;
import com.soltaza.mind_games.advertisement.AndroidAdvertisement;
import com.soltaza.mind_games.evaluation.AndroidEvaluationPageOpener;
import com.soltaza.mind_games.evaluation.EvaluationHandler;
import com.soltaza.mind_games.social.SocialNetworkController;
import com.soltaza.mind_games.social.facebook.FacebookLinkSharer;
import com.soltaza.mind_games.states.menu_state.MenuHandler;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AndroidLauncherTest extends AndroidStartTest {

    @Test
    public void startWiresTheAndroidPartsAndRendersTheMenu() {
        assertTrue(AndroidStart.field(AdController.getInstance(), "ad") instanceof AndroidAdvertisement);
        Map<?, ?> sharers = AndroidStart.field(SocialNetworkController.getInstance(), "linkSharers");
        assertTrue(sharers.get(SocialNetworkController.NETWORK.FACEBOOK) instanceof FacebookLinkSharer);
        assertTrue(AndroidStart.field(EvaluationHandler.getInstance(), "evaluationPageOpener") instanceof AndroidEvaluationPageOpener);

        long frameId = game.graphics.getFrameId();
        game.frames(3);
        assertEquals(frameId + 3, game.graphics.getFrameId());
        assertTrue(game.gameManager().getStateHandler() instanceof MenuHandler);
    }
}
