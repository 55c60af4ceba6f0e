/*
 * Draws the field and the moving object while the game runs, and a fixed sample board for the
 * rules screen. renderField paints each cell red when closed and green when open. renderObject
 * glides the object from where it is drawn toward objectTargetPosition over MOVING_TIME. It
 * restarts the glide whenever the game reports a different object cell, or when the game is lost
 * before the time ran out. In that case updateObjectTargetPos pushes the target one cell step off
 * the board, toward a random side where the cell has no neighbour.
 */
package com.soltaza.mind_games.single_games.catch_in_field;

import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

import java.util.Arrays;
import java.util.List;

/**
 * Renderer class for {@link CatchInFieldGame}.
 */
public class CatchInFieldRenderer extends ASingleRenderer {

    /**
     * Length of one glide; secondsMoved is counted up against it.
     */
    private static final float MOVING_TIME = 1f; // in seconds
    private Vector2 objectTargetPosition;
    private Vector2 objectCurrentPosition;
    /**
     * Last object cell seen; renderObject compares it by reference with the game's current cell to
     * notice a move.
     */
    private Cell currentObjectCell;
    private float secondsMoved;
    /**
     * Game time at which the last glide began; while the game is lost, a new leave step starts
     * only when the game time differs from this.
     */
    private float startMovingTime;

    private CatchInFieldGame game;
    private CatchInFieldPositions positions;

    public CatchInFieldRenderer(ASingleGame game) {
        super(game);
        this.game = (CatchInFieldGame) game;
        this.positions = CatchInFieldPositions.getInstance();
        // Computes the target from the game's current cell first, so the object appears in place
        // without a glide on the first frame.
        updateObjectTargetPos(false);
        this.objectCurrentPosition = objectTargetPosition.cpy();
        // Set after the target so that the first renderObject call sees no change of cell.
        this.currentObjectCell = this.game.getObjectCell();
    }

    @Override
    protected void renderRunning() {
        renderField();
        renderObject();
    }

    private void renderField() {
        for (int line = 0; line < CatchInFieldGame.FIELD_HEIGHT; line++) {
            for (int column = 0; column < CatchInFieldGame.FIELD_WIDTH; column++) {
                // The field and cellPositions are both indexed as [line][column].
                Cell cell = game.getField().get(line).get(column);
                boolean isCellClosed = cell.isClosed();
                gameRenderer.drawTextureCenter(
                        isCellClosed ? TextureRegionName.CIRCLE_RED : TextureRegionName.CIRCLE_GREEN,
                        positions.cellPositions.get(line).get(column), positions.cellSize);
            }
        }
    }

    private void renderObject() {
        boolean mustLeaveField = game.isGameLosed() && !game.isTimeOver();
        // A change of cell or a pending leave step resets the glide. For a leave step, the new
        // target is built on top of the current target.
        if (currentObjectCell != game.getObjectCell() || (mustLeaveField && startMovingTime != game.getCurrentTime())) {
            currentObjectCell = game.getObjectCell();
            updateObjectTargetPos(mustLeaveField);
            startMovingTime = game.getCurrentTime();
            secondsMoved = 0;
        }
        if (secondsMoved < MOVING_TIME) {
            secondsMoved += Gdx.graphics.getDeltaTime();
            // Clamped so that the last frame of a glide lands exactly on the target.
            float moveInPercent = Math.min(secondsMoved / MOVING_TIME, 1);
            // Moves a fraction p of the remaining gap each frame, so the motion eases in rather
            // than being linear: from 0 toward 100, a delta of 0.25 s gives 25, and another 0.25 s
            // gives 25 + 0.5·75 = 62.5.
            objectCurrentPosition = objectTargetPosition.cpy().sub(objectCurrentPosition).scl(moveInPercent)
                    .add(objectCurrentPosition);
        } else {
            // After the glide ends, the object stays pinned to the target.
            objectCurrentPosition = objectTargetPosition;
        }
        gameRenderer.drawTextureCenter(TextureRegionName.LOGO_MAIN_MINI, objectCurrentPosition, positions.cellSize);
    }

    /**
     * @param mustLeaveFiled If the game is lost and the object only have to leave the field.
     */
    private void updateObjectTargetPos(boolean mustLeaveFiled) {
        if (!mustLeaveFiled) {
            int objectCellIndex = game.getCellIndex(game.getObjectCell());
            int line = objectCellIndex / CatchInFieldGame.FIELD_WIDTH;
            int column = objectCellIndex % CatchInFieldGame.FIELD_WIDTH;
            objectTargetPosition = positions.cellPositions.get(line).get(column);
        } else { // If game is lost and the time is not over, the object leave the field.
            // Returns null only when the cell has all six neighbours, meaning it is not on the
            // edge.
            Cell.Direction anyDirectionWithoutNeighbor = game.getObjectCell().getAnyDirectionWithoutNeighbor();
            if (anyDirectionWithoutNeighbor == null) {
                Gdx.app.error(CatchInFieldRenderer.class.getSimpleName(),
                        "Required to leave the field but the object is not at the board of field.");
            } else {
                List<Vector2> firstLinePositions = positions.cellPositions.get(0);
                Vector2 moveStep = firstLinePositions.get(1).cpy().sub(firstLinePositions.get(0));
                float angleToRotate = 0;
                switch (anyDirectionWithoutNeighbor) {
                    case TOP_LEFT:
                        angleToRotate = 180 - 75; break;
                    case TOP_RIGHT:
                        angleToRotate = 75; break;
                    case BOTTOM_LEFT:
                        angleToRotate = 180 + 75; break;
                    case BOTTOM_RIGHT:
                        angleToRotate = 360 - 75; break;
                    case LEFT:
                        angleToRotate = 180; break;
                }
                moveStep.rotate(angleToRotate);
                // Copies the target before adding, so the shared vector in cellPositions is never
                // shifted.
                objectTargetPosition = objectTargetPosition.cpy().add(moveStep);
            }
        }
    }

    @Override
    public void showTrueInput() {
    }

    @Override
    protected void renderRules(float topDisplayLimit) {
        // In this sample, 0 means a closed (red) cell and 1 means an open (green) cell.
        List<List<Integer>> field = Arrays.asList(
                Arrays.asList(   0, 0, 1, 0, 1   ),
                Arrays.asList(   0, 1, 0, 1, 1   ),
                Arrays.asList(   0, 0, 0, 1, 1   ),
                Arrays.asList(   1, 0, 1, 0, 0   )
        );
        // Both offsets come to 5 − 2 = 3, so sample cell [0][0] is drawn at cellPositions[3][3].
        int lineOffset = (11 / 2) - (field.get(0).size() / 2);
        int columnOffset = (11 / 2) - (field.size() / 2);
        for (int line = 0; line < field.size(); line++) {
            for (int column = 0; column < field.get(line).size(); column++) {
                boolean isCellClosed = field.get(line).get(column) == 0;
                gameRenderer.drawTextureCenter(
                        isCellClosed ? TextureRegionName.CIRCLE_RED : TextureRegionName.CIRCLE_GREEN,
                        positions.cellPositions.get(line + lineOffset).get(column + columnOffset), positions.cellSize);
            }
        }
        // The object sits on sample cell [1][1], which is open.
        gameRenderer.drawTextureCenter(TextureRegionName.LOGO_MAIN_MINI,
                positions.cellPositions.get(1 + lineOffset).get(1 + columnOffset), positions.cellSize);
    }
}
