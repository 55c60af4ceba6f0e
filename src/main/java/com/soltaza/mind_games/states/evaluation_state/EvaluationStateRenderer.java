/*
 * Draws the rating screen. It shows the panel with a small logo and title, the description text,
 * five star textures and the accept and decline buttons. Every position is read from the
 * EvaluationStatePositions singleton, so the drawn layout matches the areas its
 * calculateInputOnTouch tests. The logo and strings are loaded once in the constructor, and
 * drawState reuses them each frame.
 */
package com.soltaza.mind_games.states.evaluation_state;

import com.soltaza.mind_games.GameManager;
import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.helper.app_strings.StateStrings;
import com.soltaza.mind_games.states.AStateRenderer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class EvaluationStateRenderer extends AStateRenderer {

    private EvaluationStatePositions evaluatePositions;

    private TextureRegion logo;
    private StateStrings evaluateStrings;

    public EvaluationStateRenderer() {
        evaluatePositions = EvaluationStatePositions.getInstance();

        // load logo and text
        logo = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.LOGO_MAIN_MINI)
                .getTextureRegion();
        evaluateStrings = AssetLoader
                .getApplicationStrings()
                .getStateStrings(GameManager.State.EVALUATION);
    }

    @Override
    protected void drawState() {
        // The header comes first; the body text is then placed at the shared description anchor.
        drawPanelWithHeader(logo, evaluateStrings.getTitle());

        // body
        gameRenderer.drawText(
            evaluateStrings.getDescription(),
            evaluatePositions.descriptionTextTopLeftPos,
            GameRenderer.TEXT_ALIGNMENT.LEFT_TOP,
            evaluatePositions.descriptionTextWidth
        );

        // stars
        for(Vector2 starPos : evaluatePositions.starPoss) {
            // The stars are drawn at the texture's own display size, which is the same size
            // EvaluationStatePositions used to space them.
            gameRenderer.drawTextureCenter(TextureRegionName.RATING_POSITION_1, starPos);
        }

        // buttons
        gameRenderer.drawTextureCenter(
                TextureRegionName.COLOR_WORD_GAME_INPUT_TRUE,
                evaluatePositions.trueButtonPos,
                evaluatePositions.buttonSize
        );
        // Both buttons use the scaled size computed once in the positions singleton.
        gameRenderer.drawTextureCenter(
                TextureRegionName.COLOR_WORD_GAME_INPUT_FALSE,
                evaluatePositions.falseButtonPos,
                evaluatePositions.buttonSize
        );
    }
}
