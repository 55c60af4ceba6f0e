/*
 * Computes, once per process, where the rating screen places its description, a row of five stars
 * and two buttons. It also maps a touch point to a click code. The text anchor and panel edges
 * come from StatePositions, and the star and button sizes come from atlas display sizes.
 * EvaluationStateRenderer draws at these points and EvaluationStateHandler reads the codes.
 */
package com.soltaza.mind_games.states.evaluation_state;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.InputHandler;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.states.ITouchHandler;
import com.soltaza.mind_games.states.StatePositions;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class EvaluationStatePositions implements ITouchHandler {

    private static final int STARS_NUMBER = 5;

    /**
     * Created lazily by getInstance and never rebuilt, so the layout stays fixed after the first
     * call.
     */
    private static EvaluationStatePositions evaluatePositionsSingleton;

    public Vector2 descriptionTextTopLeftPos;

    public float descriptionTextWidth;

    public Vector2 buttonSize;

    public Vector2 trueButtonPos;

    public Vector2 falseButtonPos;

    public List<Vector2> starPoss;
    private Vector2 starSize;

    public static EvaluationStatePositions getInstance() {
        if (evaluatePositionsSingleton == null){
            evaluatePositionsSingleton = new EvaluationStatePositions();
        }

        return evaluatePositionsSingleton;
    }

    private EvaluationStatePositions() {
        StatePositions statePositions = StatePositions.getInstance();
        descriptionTextTopLeftPos = statePositions.descriptionTextTopLeftPos;
        descriptionTextWidth = statePositions.descriptionTextWidth;

        // stars
        starPoss = new ArrayList<>();
        // The star row sits at four fifths of the text's top y. For example, a top y of 1000 puts
        // the stars at 800.
        float starPosY = descriptionTextTopLeftPos.y * 4 / 5;
        starSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.RATING_POSITION_1)
                .getDisplaySize();
        float starWidth = starSize.x;
        // Star centers are spaced 1.2 star widths apart and centered on the screen. i=0 sits 2.4
        // widths left of center, i=2 sits at the center, and i=4 sits 2.4 widths right of center.
        for(int i = 0; i < STARS_NUMBER; i++) {
            starPoss.add(new Vector2(
                    GameRenderer.CENTER.x - (2 - i) * starWidth * 6 / 5,
                    starPosY
            ));
        }

        // buttons
        Vector2 originSize = AssetLoader
                .getAtlasTextureRegionByName(TextureRegionName.COLOR_WORD_GAME_INPUT_TRUE)
                .getDisplaySize();
        // Each button takes 45% of the inside panel width, and its height is scaled by the same
        // factor so the texture keeps its aspect ratio.
        float buttonWidth = statePositions.insidePanelWidth * 0.45f;
        float buttonSizeFactor = buttonWidth / originSize.x;
        buttonSize = originSize.cpy().scl(buttonSizeFactor);

        // The buttons sit as far below the stars as the stars sit below the text top, lowered by
        // half a button height. With 1000 and 800 that gives 600 − h/2.
        float buttonPosY = starPosY - (descriptionTextTopLeftPos.y - starPosY) - buttonSize.y / 2;
        // The x values are centers, so each button's outer edge lines up with an inside panel
        // edge.
        trueButtonPos = new Vector2(
                statePositions.insidePanelLeftPosX + buttonSize.x / 2,
                buttonPosY
        );
        falseButtonPos = new Vector2(
                statePositions.insidePanelRightPosX - buttonSize.x / 2,
                buttonPosY
        );
    }

    @Override
    public int calculateInputOnTouch(int x, int y) {
        int input;

        if (InputHandler.isAreaTouched(x, y, trueButtonPos, buttonSize)) {
            input = 600;
        } else if (InputHandler.isAreaTouched(x, y, falseButtonPos, buttonSize)) {
            input = 601;
        } else {
            // touching the stars counts as accepting
            Vector2 starsAreaSize = new Vector2(
                starPoss.get(STARS_NUMBER - 1).x - starPoss.get(0).x + starSize.x * 2,
                starSize.y * 2
            );
            if (InputHandler.isAreaTouched(x, y, starPoss.get(2), starsAreaSize)) {
                input = 600;
            } else {
                // -999 marks a touch that hit nothing; onClick reports it as unhandled.
                input = -999;
            }
        }

        return input;
    }
}
