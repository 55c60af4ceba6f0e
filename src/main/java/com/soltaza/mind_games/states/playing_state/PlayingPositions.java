/*
 * Lazily built singleton holding the level-choosing screen layout. It creates one
 * ChoosableLevelRenderer per game in a 4-column, 8-row grid inside the panel area from
 * StatePositions, and places the next-page and game-over next buttons in the screen's bottom-right
 * corner. getFigureIndex maps a touch point to a level index, 500 for the next-page button, or
 * -999.
 */
package com.soltaza.mind_games.states.playing_state;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.InputHandler;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.single_games.SingleGameFactory;
import com.soltaza.mind_games.states.StatePositions;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class PlayingPositions {
    /**
     * 32 games per page equals the 4 columns times 8 rows set up in the constructor.
     */
    public static final int GAMES_PRO_PAGE = 32;
    public static final int GAMES_PRO_LINE = 4;

    private static PlayingPositions playingPositionsSingleton;

    public static PlayingPositions getInstance(){
        if (playingPositionsSingleton == null) {
            playingPositionsSingleton = new PlayingPositions();
        }
        return playingPositionsSingleton;
    }
    /**
     * Field initializers run before the constructor body, so this count is already set when the
     * layout loop uses it.
     */
    public final int gamesQuantity = SingleGameFactory.getTotalGamesQuantity();
    public List<ChoosableLevelRenderer> choosableLevels;
    public Vector2 nextPageButtonSize;
    public Vector2 nextPageButtonPos;
    public Vector2 gameOverButtonNextSize;
    public Vector2 gameOverButtonNextPos;

    private PlayingPositions(){
        StatePositions statePositions = StatePositions.getInstance();

        // set choose figure
        float additionalSpaceToBoard = statePositions.panelSize.y / 40;

        float yLimitTop = statePositions.headerLinePos.y - (statePositions.headerLineSize.y / 2) - additionalSpaceToBoard;
        float yLimitBottom = statePositions.panelPos.y - statePositions.panelSize.y / 2 + additionalSpaceToBoard;

        float xLimitLeft= statePositions.panelPos.x - statePositions.panelSize.x / 2 + additionalSpaceToBoard;
        float xLimitRight = statePositions.panelPos.x + statePositions.panelSize.x / 2 - additionalSpaceToBoard;

        choosableLevels = new ArrayList<>();
        int columnsQuantity = 4;
        int linesQuantity = 8;

        // free space between each level
        float freeSpaceBetweenIcons = 33;
        // Each column's share of the width loses 33 for the gap, while rows have no gap. Example:
        // an inner width of 800 gives 200-33 = 167 per tile.
        Vector2 levelSize = new Vector2(
                (xLimitRight - xLimitLeft) / columnsQuantity - freeSpaceBetweenIcons,
                (yLimitTop - yLimitBottom) / linesQuantity
        );

        for (int i = 0; i < gamesQuantity; i++) {
            // With a 167-wide tile, column 1 gives left + 83.5 + 200 + 16.5 = left + 300, the
            // center of the second 200-wide column.
            float x = xLimitLeft
                    + levelSize.x / 2
                    + (i % columnsQuantity) * (levelSize.x + freeSpaceBetweenIcons)
                    + freeSpaceBetweenIcons / 2;

            float y = yLimitTop
                    - levelSize.y / 2
                    - (i / columnsQuantity) * levelSize.y;

            Vector2 levelPosition = new Vector2(x, y);
            // All tiles share the same levelSize vector instance.
            choosableLevels.add(new ChoosableLevelRenderer(levelPosition, levelSize));
        }

        // The copy is scaled, so the vector returned by getDisplaySize is left unchanged.
        nextPageButtonSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.CLOUD_WITH_BLUE_ARROW)
                .getDisplaySize()
                .cpy()
                .scl(0.65f);
        // The center is half a size in from the right and bottom edges, so the button fills the
        // bottom-right corner. The game-over next button below is placed the same way at a larger
        // scale.
        nextPageButtonPos = new Vector2(
                GameRenderer.WIDTH - nextPageButtonSize.x / 2,
                nextPageButtonSize.y / 2
        );

        gameOverButtonNextSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.CLOUD_WITH_BLUE_ARROW)
                .getDisplaySize()
                .cpy()
                .scl(0.8f);
        gameOverButtonNextPos = new Vector2(
                GameRenderer.WIDTH - gameOverButtonNextSize.x / 2,
                gameOverButtonNextSize.y / 2
        );
    }

    /**
     * position - touch position at screen
     */
    public int getFigureIndex(int x, int y) {
        // The next-page button is checked first, so it wins over any tile it overlaps. Among
        // tiles, the lowest matching index is returned.
        if(InputHandler.isAreaTouched(x, y, nextPageButtonPos, nextPageButtonSize)) {
            // next page button
            return 500;
        } else {
            for (int i = 0; i < gamesQuantity; i++) {

                ChoosableLevelRenderer level = choosableLevels.get(i);
                if (InputHandler.isAreaTouched(x, y, level.getLevelCenter(), level.getLevelSize())) {
                    return i;
                }
            }
        }
        // undefined input
        return -999;
    }
}
