package com.soltaza.mind_games.helper.labyrinth;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.single_games.SingleGamePositions;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class LabyrinthRenderer {

    private static final int FREE_SCREEN_WIDTH = GameRenderer.WIDTH;
    private static final int SCREEN_LEFT_BOARD_OFFSET = 45;
    public static final int MAX_SCREEN_WIDTH_LABYRINTH = FREE_SCREEN_WIDTH - 2 * SCREEN_LEFT_BOARD_OFFSET;
    /**
     * This is read when the class is initialized, so the positions singleton must be usable by
     * then. The bottom margin is 5% of this height, and the usable height subtracts that margin
     * plus half of it again.
     */
    private static final int FREE_SCREEN_HEIGHT = SingleGamePositions.getInstance().headerBottomLimitY;
    private static final int SCREEN_BOTTOM_BOARD_OFFSET = (int) (FREE_SCREEN_HEIGHT * 0.05f);
    public static final int MAX_SCREEN_HEIGHT_LABYRINTH = FREE_SCREEN_HEIGHT - SCREEN_BOTTOM_BOARD_OFFSET
                                                            - SCREEN_BOTTOM_BOARD_OFFSET / 2;
    private Vector2 computedCell;
    private GameRenderer gameRenderer;
    private Labyrinth labyrinth;
    private int cellSize;

    private Vector2 goalSize;
    private Vector2 goalCellScreenPosition;
    private TextureRegion wallVertical;
    private TextureRegion wallHorizontal;
    private float wallWidth;
    private Vector2 wallSizeHorizontal;
    private Vector2 wallSizeVertical;

    public LabyrinthRenderer(Labyrinth labyrinth, Vector2 goalCell) {
        computedCell = new Vector2();
        gameRenderer = GameRenderer.getGameRenderer();
        this.labyrinth = labyrinth;
        // Both divisions are integer, and the smaller result keeps square cells inside both
        // limits; for example, a 10 by 15 labyrinth with 390 by 600 available gives min(39, 40) =
        // 39.
        this.cellSize = Math.min(MAX_SCREEN_WIDTH_LABYRINTH / labyrinth.getWidth(),  MAX_SCREEN_HEIGHT_LABYRINTH / labyrinth.getHeight());
        goalSize = new Vector2(cellSize, cellSize).scl(0.75f);
        wallVertical = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.LABYRINTH_WALL_VERTICAL).getTextureRegion();
        wallHorizontal = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.LABYRINTH_WALL_HORIZONTAL).getTextureRegion();
        // Integer division truncates, so a cell size of 39 gives 3 and any cell size below 10
        // gives 0.
        wallWidth = cellSize / 10; // 10%
        wallSizeHorizontal = new Vector2(cellSize, wallWidth);
        wallSizeVertical  = new Vector2(wallWidth, cellSize);

        if(goalCell != null) {
            // Works on a copy so the caller's vector is untouched, flips the line to a screen row,
            // scales it and moves it to the cell centre. With height 15 and cell size 40, goal (2,
            // 0) becomes row 14 and then (100, 580) before margins.
            goalCellScreenPosition = goalCell.cpy().set(goalCell.x, labyrinth.getHeight() - 1 - goalCell.y).scl(cellSize).add(cellSize / 2, cellSize / 2);
            addOffset(goalCellScreenPosition); //add correct position of labyrinth
        }
    }

    /**
     * Draw textures in apropriate position
     */
    public void render() {

        Vector2 wallPosition = new Vector2();
        Cell cell;
        int labyrinthLine;

        // Each cell draws only its own closed top and right walls. Its bottom and left walls are
        // the same objects as the neighbours' top and right walls, so each inner wall is drawn
        // once, and the closed edge walls give the top and right border.
        for(int screenLine = 0; screenLine < labyrinth.getHeight(); screenLine++) {
            labyrinthLine = labyrinth.getHeight() - 1 - screenLine;
            for (int xColumn = 0; xColumn < labyrinth.getWidth(); xColumn++) {
                cell = labyrinth.getCell(xColumn, labyrinthLine);
                if(!cell.canGoTo(Cell.Direction.UP)) {
                    // Positions are wall centres, with the wall set half its width inside the
                    // cell's edge.
                    wallPosition.set(cellSize * xColumn + cellSize / 2, cellSize * screenLine + cellSize - wallWidth / 2f);
                    addOffset(wallPosition); //add correct position of labyrinth
                    gameRenderer.drawTextureCenter(wallHorizontal, wallPosition, wallSizeHorizontal);
                }
                if(!cell.canGoTo(Cell.Direction.RIGHT)) {
                    wallPosition.set(cellSize * xColumn + cellSize - wallWidth / 2f, cellSize * screenLine + cellSize / 2);
                    addOffset(wallPosition); //add correct position of labyrinth
                    gameRenderer.drawTextureCenter(wallVertical, wallPosition, wallSizeVertical);
                }
            }
        }

        //paint bottom border
        for (int xColumn = 0; xColumn < labyrinth.getWidth(); xColumn++) {
            // The bottom and left edges are board walls that are never opened, so they are drawn
            // unconditionally, half a wall width inside the edge.
            wallPosition.set(cellSize * xColumn + cellSize / 2, wallWidth / 2f);
            addOffset(wallPosition); //add correct position of labyrinth
            gameRenderer.drawTextureCenter(wallHorizontal, wallPosition, wallSizeHorizontal);
        }

        //paint left border
        for (int yLine = 0; yLine < labyrinth.getHeight(); yLine++) {
            wallPosition.set(wallWidth / 2f, cellSize * yLine + cellSize / 2);
            addOffset(wallPosition); //add correct position of labyrinth
            gameRenderer.drawTextureCenter(wallVertical, wallPosition, wallSizeVertical);
        }

        //draw goal cell
        if(goalCellScreenPosition != null) {
            gameRenderer.drawTextureCenter(getGoalCellTexture(), goalCellScreenPosition, goalSize);
        }
    }

    /**
     * Return cell on labyrinth instead of x, y coordinates on game screen
     *
     * @param xGameScreenPosition
     * @param yGameScreenPosition
     * @return cell with set current colum and line number
     */
    public Vector2 getCell(int xGameScreenPosition, int yGameScreenPosition){

        Vector2 screenPosition = new Vector2(xGameScreenPosition, yGameScreenPosition);

        // Integer division truncates toward zero, so points up to one cell left of the board still
        // give column 0. The result is then clamped to 0..width-1.
        int xColumn = ((int) screenPosition.x - SCREEN_LEFT_BOARD_OFFSET) / cellSize;
        xColumn = Math.max(xColumn, 0);
        xColumn = Math.min(xColumn, labyrinth.getWidth() - 1);

        int yScreenLine = Math.min((int) (screenPosition.y - SCREEN_BOTTOM_BOARD_OFFSET) / cellSize, labyrinth.getHeight() - 1);
        int yLabyrinthLine = labyrinth.getHeight() - 1 - yScreenLine;
        yLabyrinthLine = Math.max(yLabyrinthLine, 0);
        yLabyrinthLine = Math.min(yLabyrinthLine, labyrinth.getHeight() - 1);

        // The same computedCell instance is returned on every call and overwritten by the next
        // one, so callers must copy it to keep it; x is the column and y the labyrinth line.
        return computedCell.set(xColumn, yLabyrinthLine);
    }

    /**
     * Shifts the given vector in place by both margins and returns that same vector.
     */
    public Vector2 addOffset(Vector2 position) {
        return position.add(SCREEN_LEFT_BOARD_OFFSET, SCREEN_BOTTOM_BOARD_OFFSET);
    }

    public int getCellSize() {
        return cellSize;
    }

    public TextureRegion getGoalCellTexture() {
        return AssetLoader.getAtlasTextureRegionByName(TextureRegionName.ARITHMETIC_GAME_ENTER_BUTTON).getTextureRegion();
    }

}
