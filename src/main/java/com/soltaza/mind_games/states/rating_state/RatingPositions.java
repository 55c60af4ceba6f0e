/*
 * Lazily built singleton that computes the rating screen layout from texture display sizes and the
 * shared state positions. The area between the header line and the update button is split into
 * twelve equal rows: ten top-list rows, one row for the current player and one row of spacing.
 * Number, name, time and level anchors are taken from those rows. The same geometry turns a touch
 * into the click codes the handler expects.
 */
package com.soltaza.mind_games.states.rating_state;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.MindGame;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.InputHandler;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.states.StatePositions;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class RatingPositions {

    private static RatingPositions ratingPositionsSingleton;

    /**
     * Height of one of the twelve equal rows.
     */
    private final float entryHeight;

    public final Vector2 circleNumberSize;
    public final List<Vector2> numberPositions;
    public final float namePositionTextLeftX;

    /**
     * Display sizes for the five specially textured top places, in rank order.
     */
    public final List<Vector2> firstTopSpecialyNumberSizes = new ArrayList<>();

    /**
     * Eleven entries each for opened-level and time positions: one per top-list row plus the
     * current player's row.
     */
    public final List<Vector2> openedLevelPositions;
    public final List<Vector2> timePositions;

    public final float timePositionTextRightX;
    public final float levelPositionTextRightX;

    public final Vector2 updateSize;
    public final Vector2 updatePosition;
    public final Vector2 updatePositionTextBottomLeft;

    public final Vector2 tableLinePosition;
    public final Vector2 tableLineSize;

    public static RatingPositions getInstance() {
        if (ratingPositionsSingleton == null) {
            ratingPositionsSingleton = new RatingPositions();
        }
        return ratingPositionsSingleton;
    }

    private RatingPositions() {
        updateSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.CLOUD_UPDATE).getDisplaySize();
        for (int i = 0; i < RatingConstants.NUMBER_FIRST_TOP_PLAYERS; i++) {
            // Builds texture names by appending 1 to 5 to the RATING_POSITION_ prefix. Each
            // resulting name must exist as a TextureRegionName constant, or valueOf throws.
            String textureRegionName = TextureRegionName.RATING_POSITION_.toString()
                    + (i + 1);
            Vector2 positionSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.valueOf(textureRegionName))
                    .getDisplaySize();
            firstTopSpecialyNumberSizes.add(positionSize);
        }

        StatePositions statePositions = StatePositions.getInstance();
        circleNumberSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.CIRCLE_WHITE).getDisplaySize();
        // Centres the update button horizontally and rests its bottom edge on the screen bottom.
        updatePosition = new Vector2(GameRenderer.CENTER.x, updateSize.y / 2);
        int spaceBetweenTextAndTexture = 20;
        updatePositionTextBottomLeft = new Vector2(spaceBetweenTextAndTexture, spaceBetweenTextAndTexture);

        float yLimitTop = statePositions.headerLinePos.y - statePositions.headerLineSize.y / 2;
        float yLimitBottom = updatePosition.y + updateSize.y / 2;

        // One header-sized gap, ten players and one extra row for the current player.
        int quantityEntries = 1 + RatingConstants.NUMBER_BEST_PLAYERS_TO_SHOW + 1;

        // For example, with the top limit at 1200 and the bottom at 0, each row is 100 high. The
        // first row is centred at 1150 and the tenth at 250.
        entryHeight = (yLimitTop - yLimitBottom) / quantityEntries;

        float firstEntryPosY = yLimitTop - (entryHeight / 2);
        float numberPosX = statePositions.insidePanelLeftPosX + circleNumberSize.x / 2 + spaceBetweenTextAndTexture;

        numberPositions = new ArrayList<Vector2>();
        for (int i = 0; i < RatingConstants.NUMBER_BEST_PLAYERS_TO_SHOW; i++) {
            float numberPosY = firstEntryPosY - entryHeight * i;
            numberPositions.add(new Vector2(numberPosX, numberPosY));
        }
        // The current player's row sits one row above the bottom limit. In the example above it is
        // at 100, leaving a free row between it and the tenth entry.
        numberPositions.add(new Vector2(numberPosX, yLimitBottom + entryHeight));

        namePositionTextLeftX = numberPosX + circleNumberSize.x / 2 + spaceBetweenTextAndTexture;

        Vector2 timerSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.TIMER).getDisplaySize();
        float scorePosX = statePositions.insidePanelRightPosX - 3 * timerSize.x / 4;

        timePositions = new ArrayList<Vector2>();
        openedLevelPositions = new ArrayList<Vector2>();
        for (int i = 0; i <= RatingConstants.NUMBER_BEST_PLAYERS_TO_SHOW; i++) {
            // The timer icon is centred half an icon below the row centre and the level icon half
            // an icon above it, so together they fill the row centre.
            float timePosY = numberPositions.get(i).y - timerSize.y / 2;
            float openedLevelPosY = timePosY + timerSize.y;

            timePositions.add(new Vector2(scorePosX, timePosY));
            openedLevelPositions.add(new Vector2(scorePosX, openedLevelPosY));
        }

        timePositionTextRightX = scorePosX - timerSize.x / 2 - spaceBetweenTextAndTexture;
        levelPositionTextRightX = timePositionTextRightX;

        float lastNumberPosY =
                numberPositions.get(RatingConstants.NUMBER_BEST_PLAYERS_TO_SHOW - 1).y;
        // The separator line sits halfway between the tenth row and the current player's row, at
        // 175 in the example above.
        float tableLineY = (numberPositions.get(RatingConstants.NUMBER_BEST_PLAYERS_TO_SHOW).y +
                lastNumberPosY) / 2;
        tableLinePosition = new Vector2(GameRenderer.CENTER.x, tableLineY);
        tableLineSize = statePositions.headerLineSize.cpy();
    }

    /**
     * Returns 430 for the update button and 431 for the current player's row. It returns -999 for
     * anything else, and also whenever no position has been stored yet.
     */
    public int getTouchedFigure(int x, int y) {
        int figure;
        if (InputHandler.isAreaTouched(x, y, updatePosition, updateSize)) {
            figure = 430;
        } else if (!MindGame.preferences.contains(RatingConstants.CURRENT_PLAYER_POSITION_KEY)) {
            figure = -999;//we haven't calculated current player position yet
        } else {//	found touched player
            // A stored position beyond the table is clamped to the extra row. For example, 999
            // maps to row 10, while a stored 3 touches row 3.
            int currentPlayerLineInTable = Math.min(MindGame.preferences.getInteger(RatingConstants.CURRENT_PLAYER_POSITION_KEY),
                    RatingConstants.NUMBER_BEST_PLAYERS_TO_SHOW);
            Vector2 centerOfCurrentPlayerName = new Vector2(GameRenderer.CENTER.x, numberPositions.get(currentPlayerLineInTable).y);
            // The name hit area spans the full screen width and one row spacing in height,
            // measured from the first two rows.
            Vector2 sizeOfName = new Vector2(GameRenderer.WIDTH, numberPositions.get(0).y - numberPositions.get(1).y);
            if (InputHandler.isAreaTouched(x, y, centerOfCurrentPlayerName, sizeOfName)) {
                figure = 431;
            } else {
                figure = -999;
            }
        }
        return figure;
    }
}
