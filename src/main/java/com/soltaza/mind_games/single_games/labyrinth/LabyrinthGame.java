/*
 * Runs a maze game in which the player steps cell by cell from the top-left cell toward the goal
 * in the bottom-right cell. A touch on a cell sets a velocity equal to the remaining column and
 * row distance to that cell. Each running update then moves at most one cell sideways and one cell
 * vertically where the current cell allows it, subtracting each step from that velocity, and wins
 * once the player stands on the goal. One lazily built LabyrinthRenderer draws the maze and serves
 * as all three touch handlers.
 */
package com.soltaza.mind_games.single_games.labyrinth;

import com.soltaza.mind_games.helper.labyrinth.Cell;
import com.soltaza.mind_games.helper.labyrinth.Labyrinth;
import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.soltaza.mind_games.single_games.ISingleGameTouchDraggedHandler;
import com.soltaza.mind_games.single_games.ISingleGameTouchHandler;
import com.soltaza.mind_games.single_games.ISingleGameTouchUpHandler;
import com.soltaza.mind_games.single_games.SingleGameName;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

public class LabyrinthGame extends ASingleGame {
    private static final String LABYRINTH_WIDTH = "labyrinthWidth";
    private Labyrinth labyrinth;
    private Vector2 currentPlayerCellPosition;
    private Vector2 goalCell;
    private Vector2 velocity;
    private int labyrinthWidth;
    private LabyrinthRenderer renderer;

    public LabyrinthGame(int gamesNumber, float defaultTimeLimit, int labyrinthWidth) {
        super(gamesNumber, defaultTimeLimit, SingleGameName.LABYRINTH, false, LABYRINTH_WIDTH, labyrinthWidth);
    }

    @Override
    protected void initNewGame() {
        labyrinthWidth = (Integer) startArguments.get(LABYRINTH_WIDTH);
        // The height keeps the proportions of the renderer's screen area; integer division
        // truncates, so it is rounded down.
        int labyrinthHeight = (labyrinthWidth * LabyrinthRenderer.MAX_HEIGHT_LABYRINTH) / LabyrinthRenderer.WIDTH_LABYRINTH;
        labyrinth = new Labyrinth(labyrinthWidth, labyrinthHeight);
        currentPlayerCellPosition = new Vector2(0f, 0f);
        velocity = new Vector2(0f, 0f);
        goalCell = new Vector2(labyrinth.getWidth() - 1, labyrinth.getHeight() - 1);
        Gdx.app.log("LabyrinthGame", "Init the following labyrinth \n" + labyrinth + "\nwith goal at cell "+goalCell);
    }

    @Override
    protected void updateRunning(float deltaTime) {
        super.updateRunning(deltaTime);
        // The goal check runs before movement, so stepping onto the goal wins on the following
        // update.
        if (currentPlayerCellPosition.equals(goalCell)) {
            goToChoosenState(true);
        } else if (Math.abs(velocity.x) < 0.001f && Math.abs(velocity.y) < 0.001f) {
            // no velocity
        } else {
            // The velocity counts cells still to travel. For example, at (0,0) with velocity (2,1)
            // and no walls, this update moves right to (1,0) and then down to (1,1), leaving
            // (1,0); the next update moves to (2,1) and leaves (0,0).
            Cell currentCell = labyrinth.getCell((int) currentPlayerCellPosition.x, (int) currentPlayerCellPosition.y);
            Vector2 startPosition = currentPlayerCellPosition.cpy();
            // The vertical check is a separate if, not an else, so one update can make a
            // horizontal and a vertical step, and it tests the cell reached after the horizontal
            // step. The 0.5 thresholds ignore leftovers below half a cell.
            if (velocity.x > 0.5f && currentCell.canGoTo(Cell.Direction.RIGHT)) {
                // go to right
                currentCell = updatePlayerPositionAndGetCell(1f, 0f);
            } else if (velocity.x < -0.5f && currentCell.canGoTo(Cell.Direction.LEFT)) {
                // go to left
                currentCell = updatePlayerPositionAndGetCell(-1f, 0f);
            } if (velocity.y < -0.5f && currentCell.canGoTo(Cell.Direction.UP)) {
                // go up i.e. decrease y
                 updatePlayerPositionAndGetCell(0f, -1f);
            } else if (velocity.y > 0.5f && currentCell.canGoTo(Cell.Direction.DOWN)) {
                // go down i.e. increase y
                updatePlayerPositionAndGetCell(0f, 1f);
            }
            // If no step was possible, for instance because walls block the way, the velocity is
            // cleared so the player stops instead of retrying.
            if (startPosition.equals(currentPlayerCellPosition)){
                velocity.set(0f, 0f);
            } else {
                Gdx.app.log("LabyrinthGame","new position in labirynth "+currentPlayerCellPosition.x+", "+currentPlayerCellPosition.y);
            }
        }
    }

    @Override
    protected boolean onTouchRunning(int goalCell) {
        // The input is the cell index row * width + column built by LabyrinthRenderer; with width
        // 5, index 7 gives row 1 and column 2, which from (0,0) sets a velocity of (2,1).
        if (goalCell >= 0 && goalCell < labyrinth.getWidth() * labyrinth.getHeight()) {
            int goalLine = goalCell / labyrinth.getWidth();
            int goalColumn = goalCell % labyrinth.getWidth();
            setVelocity(goalColumn - currentPlayerCellPosition.x, goalLine - currentPlayerCellPosition.y);
            return true;
        }else{
            Gdx.app.log("LabyrinthGame", "wrong input "+currentPlayerCellPosition);
            return false;
        }
    }

    private Cell updatePlayerPositionAndGetCell(float deltaX, float deltaY) {
        currentPlayerCellPosition.set(currentPlayerCellPosition.x + deltaX, currentPlayerCellPosition.y + deltaY);
        // Subtracting the step keeps the velocity equal to the distance still to go.
        velocity.set(velocity.x - deltaX, velocity.y - deltaY);
        return labyrinth.getCell((int) currentPlayerCellPosition.x, (int) currentPlayerCellPosition.y);
    }

    @Override
    protected ASingleRenderer getSingleRenderer() {
        return getRenderer();
    }

    @Override
    public ISingleGameTouchHandler getTouchHandlerForRunning() {
        return getRenderer();
    }

    @Override
    public ISingleGameTouchUpHandler getTouchUpHandler() {
        return getRenderer();
    }

    @Override
    public ISingleGameTouchDraggedHandler getTouchDraggedHandler() {
        return getRenderer();
    }

    private LabyrinthRenderer getRenderer() {
        // Created once and reused, so drawing and every touch handler share one isAfterTouch flag
        // and one maze layout.
        if (renderer == null) {
            renderer = new LabyrinthRenderer(this);
        }
        return renderer;
    }

    public void setVelocity(float x, float y) {
        velocity.set(x, y);
    }

    public Labyrinth getLabyrinth() {
        return labyrinth;
    }

    public Vector2 getCurrentPlayerCellPosition() {
        return currentPlayerCellPosition;
    }

    public Vector2 getGoalCell() {
        return goalCell;
    }

    @Override
    public String getId() {
        return super.getId() + "_with" + labyrinthWidth + "width";
    }
}
