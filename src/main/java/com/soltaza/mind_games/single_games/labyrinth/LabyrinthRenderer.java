/*
 * Draws the maze game and turns touches into moves. A helper labyrinth renderer draws the walls
 * and the goal and maps screen points to cells, and this class draws the player on top. For the
 * rules screen it draws a fixed 4 by 4 example maze with its solution path in red. A touch down
 * yields a cell index for LabyrinthGame, drags keep retargeting the player through onTouchRunning,
 * and lifting the finger sets the velocity to zero.
 */
package com.soltaza.mind_games.single_games.labyrinth;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.AtlasTextureRegion;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.soltaza.mind_games.single_games.ISingleGameTouchDraggedHandler;
import com.soltaza.mind_games.single_games.ISingleGameTouchHandler;
import com.soltaza.mind_games.single_games.ISingleGameTouchUpHandler;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.Arrays;
import java.util.List;

public class LabyrinthRenderer extends ASingleRenderer implements
        ISingleGameTouchHandler, ISingleGameTouchDraggedHandler, ISingleGameTouchUpHandler {

    /**
     * Exposes the helper's screen-area limits so LabyrinthGame can derive the maze height from its
     * width.
     */
    public static final int WIDTH_LABYRINTH = com.soltaza.mind_games.helper.labyrinth.LabyrinthRenderer.MAX_SCREEN_WIDTH_LABYRINTH;
    public static final int MAX_HEIGHT_LABYRINTH = com.soltaza.mind_games.helper.labyrinth.LabyrinthRenderer.MAX_SCREEN_HEIGHT_LABYRINTH;
    private com.soltaza.mind_games.helper.labyrinth.LabyrinthRenderer labyrinthRenderer;
    private TextureRegion player;
    /**
     * Set by the first touch down; until then drags are ignored.
     */
    private boolean isAfterTouch;
    private LabyrinthGame game;
    private int cellSize;
    private int gameCounter;
    private Vector2 playerPosition, playerSize;

    public LabyrinthRenderer(ASingleGame game) {
        super(game);
        this.game = (LabyrinthGame) game;
        init();
    }

    @Override
    protected void renderRunning() {
        // A new round builds a new Labyrinth in the game, so the helper renderer and cell size are
        // rebuilt whenever this count of init calls differs from the game's counter.
        if (gameCounter!=game.getGamesCounter()){
            init();
        }
        labyrinthRenderer.render();
        Vector2 playerCellPosition = game.getCurrentPlayerCellPosition();
        // Maze rows grow downward while screen y grows upward, so the row is flipped: in a maze of
        // height 5, row 0 becomes screen row 4. The cell is then scaled to pixels, moved to its
        // centre by half a cell and shifted by the helper's offset.
        playerPosition.set(playerCellPosition.x, game.getLabyrinth().getHeight() - 1 - playerCellPosition.y)
                .scl(cellSize).add(cellSize/2,cellSize/2);
        labyrinthRenderer.addOffset(playerPosition);
        gameRenderer.drawTextureCenter(player, playerPosition, playerSize);
    }

    private void init() {
        labyrinthRenderer = new com.soltaza.mind_games.helper.labyrinth.LabyrinthRenderer(game.getLabyrinth(), game.getGoalCell());
        player = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.LOGO_MAIN_MINI).getTextureRegion();
        cellSize = labyrinthRenderer.getCellSize();
        playerSize = new Vector2(cellSize, cellSize).scl(2f/3f);
        playerPosition = new Vector2();
        gameCounter++;
    }

    @Override
    public int calculateInputOnTouch(int xGameScreenPosition, int yGameScreenPosition) {
        isAfterTouch = true;
        Vector2 cell = labyrinthRenderer.getCell(xGameScreenPosition, yGameScreenPosition);
        return computeCellNumber(cell);
    }

    @Override
    public void onTouchDragged(int xGameScreenPosition, int yGameScreenPosition) {
        if (isAfterTouch) {
            Vector2 cell = labyrinthRenderer.getCell(xGameScreenPosition, yGameScreenPosition);
            int cellNumber = computeCellNumber(cell);
            // Each drag sets a new velocity toward the cell under the finger, so the player
            // follows the finger as it moves.
            game.onTouchRunning(cellNumber);
        }
    }

    @Override
    public void onTouchUp(int xGameScreenPosition, int yGameScreenPosition) {
        // Lifting the finger stops movement even if the target cell has not been reached.
        game.setVelocity(0f, 0f);
    }

    private int computeCellNumber(Vector2 cell) {
        // This is the row-major index that LabyrinthGame decodes; with width 5, cell (2,1) gives
        // 7.
        return (int) (cell.y * game.getLabyrinth().getWidth() + cell.x);
    }

    @Override
    public void showTrueInput() {
        // nothing really
    }


    @Override
    protected void renderRules(float topDisplayLimit) {
        // Each of the five lists holds the four horizontal wall segments of one grid line, top
        // line first; a 1 draws a wall.
        List<List<Integer>> horizontalWalls = Arrays.asList(
                Arrays.asList(1, 1, 1, 1),
                Arrays.asList(1, 0, 1, 1),
                Arrays.asList(0, 1, 0, 0),
                Arrays.asList(0, 0, 0, 0),
                Arrays.asList(1, 1, 1, 1));
        // Each of the five lists holds the four vertical wall segments of one grid column, left
        // column first, with segments running from top to bottom.
        List<List<Integer>> verticalWalls = Arrays.asList(
                Arrays.asList(1, 1, 1, 1),
                Arrays.asList(0, 0, 1, 0),
                Arrays.asList(0, 1, 1, 0),
                Arrays.asList(0, 0, 1, 1),
                Arrays.asList(1, 1, 1, 1));
        // Steps in cells from the top-left start, where negative y goes down the screen. Counting
        // columns and rows from the top left, they visit (1,0), (1,1), (0,1), (0,3), (2,3), (2,1)
        // and (3,1), and end on the goal at (3,3).
        List<Vector2> path = Arrays.asList(
                new Vector2(1f, 0f),
                new Vector2(0f, -1f),
                new Vector2(-1f, 0f),
                new Vector2(0f, -2f),
                new Vector2(2f, 0f),
                new Vector2(0f, 2f),
                new Vector2(1f, 0f),
                new Vector2(0f, -2f));
        float labyrinthSizeArea = 333f;
        float leftBoardX = GameRenderer.CENTER.x - labyrinthSizeArea / 2f;
        float labyrinthLength = horizontalWalls.get(0).size();
        float wallLength = labyrinthSizeArea / labyrinthLength;
        // wallLength is 333 / 4 = 83.25, and the board's top edge sits half the board height above
        // 3/5 of the display limit, which centres the board there.
        float topBoardY = 3 * topDisplayLimit / 5 + (wallLength * labyrinthLength / 2f);

        AtlasTextureRegion horizontalWallTexture = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.LABYRINTH_WALL_HORIZONTAL);
        // One scale makes the horizontal texture exactly one cell long, and the vertical walls
        // reuse the same scale.
        float wallTextureScale = wallLength / horizontalWallTexture.getDisplaySize().x;
        for (int line = 0; line < horizontalWalls.size(); line++) {
            float linePosY = topBoardY - line * wallLength;
            List<Integer> wallsLine = horizontalWalls.get(line);
            for (int wall = 0; wall < wallsLine.size(); wall++) {
                if (wallsLine.get(wall) == 1) {
                    gameRenderer.drawTextureCenter(
                            horizontalWallTexture.getTextureRegion(),
                            new Vector2(wallLength / 2 + leftBoardX + wall * wallLength, linePosY),
                            horizontalWallTexture.getDisplaySize().scl(wallTextureScale)
                    );
                }
            }
        }

        AtlasTextureRegion verticalWallTexture = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.LABYRINTH_WALL_VERTICAL);
        for (int column=0; column < verticalWalls.size(); column++) {
            float columnPosX = leftBoardX + column * wallLength;
            List<Integer> wallsColumn = verticalWalls.get(column);
            for (int wall=0; wall < wallsColumn.size(); wall++) {
                if (wallsColumn.get(wall) == 1) {
                    gameRenderer.drawTextureCenter(
                            verticalWallTexture.getTextureRegion(),
                            new Vector2(columnPosX, topBoardY - wallLength / 2 - wall * wallLength),
                            verticalWallTexture.getDisplaySize().scl(wallTextureScale)
                    );
                }
            }
        }

        Vector2 playerSize = new Vector2(wallLength, wallLength).scl(0.7f);
        // The start marker sits at the centre of the top-left cell and the goal marker at the
        // centre of the bottom-right one, both at 70% of a cell.
        Vector2 playerPosition = new Vector2(wallLength/2+leftBoardX, topBoardY - wallLength/2);
        gameRenderer.drawTextureCenter(player, playerPosition, playerSize);
        Vector2 goalPosition = new Vector2(leftBoardX+labyrinthSizeArea-wallLength/2,
                topBoardY - labyrinthSizeArea+wallLength/2);
        gameRenderer.drawTextureCenter(labyrinthRenderer.getGoalCellTexture(), goalPosition, playerSize);
        Vector2 position = playerPosition.cpy();
        for (Vector2 movement:path){
            // scl changes the path vector itself, turning cell steps into board units before each
            // red segment is drawn from the current point.
            Vector2 nextPosition = position.cpy().add(movement.scl(wallLength));
            gameRenderer.drawLine(position, nextPosition, Color.RED);
            position = nextPosition;
        }
    }
}
