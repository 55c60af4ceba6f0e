package com.soltaza.mind_games.helper.movable_coordinates;

import com.soltaza.mind_games.GameRenderer;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Coordinates of figures in the area between bottomY and topY over the whole display width.
 * The coordinates are x, y of the figure center and its rotation in degrees; each figure keeps
 * its center at least a half figure size away from the area borders.
 * <ul>
 * <li>without trajectory: the figures are scattered apart over the area (one grid cell each);
 * with a speed factor they move and turn inside their own cell, so they never overlap,
 * without one they stay.</li>
 * <li>{@link Trajectory#CIRCLE}: the figures stand evenly on a circle around the area center,
 * the circle turns with time and each figure turns around itself.</li>
 * <li>{@link Trajectory#BILLIARDS}: the figures start apart and move in straight lines which
 * bounce off the area borders; they don't turn.</li>
 * </ul>
 * The positions are a function of the time, so any time can be asked in any order.
 */
public class MovingFigureCoordinates {

    public enum Trajectory {CIRCLE, BILLIARDS}

    /** Display units per second at speed factor 1. */
    private static final float BILLIARDS_SPEED = 200f;
    private static final float IN_CELL_SPEED = 60f;
    /** Degrees per second at speed factor 1. */
    private static final float CIRCLE_TURN_SPEED = 30f;
    private static final float MAX_FIGURE_TURN_SPEED = 90f;
    private static final float MIN_FIGURE_TURN_SPEED = 30f;

    private static final float DEFAULT_SPEED_FACTOR = 1f;
    private static final float AREA_WIDTH = GameRenderer.WIDTH;

    private final int quantity;
    private final Trajectory trajectory;
    private final List<Vector3> coordinates;

    // per figure: the range its center moves in, its start and its speed
    private float[] minX;
    private float[] maxX;
    private float[] minY;
    private float[] maxY;
    private float[] startX;
    private float[] startY;
    private float[] speedX;
    private float[] speedY;
    private float[] startRotation;
    private float[] rotationSpeed;

    // circle
    private float circleCenterX;
    private float circleCenterY;
    private float circleRadius;
    private float circleStartAngle;
    private float circleTurnSpeed;

    /** Scatters figures apart over the area; they stay where they are. */
    public MovingFigureCoordinates(int quantity, float bottomY, float topY, Vector2 figureSize) {
        this(quantity, null, bottomY, topY, figureSize, 0);
    }

    /** Scatters figures apart over the area; each moves and turns inside its own place. */
    public MovingFigureCoordinates(int quantity, float bottomY, float topY, Vector2 figureSize, float speedFactor) {
        this(quantity, null, bottomY, topY, figureSize, speedFactor);
    }

    public MovingFigureCoordinates(int quantity, Trajectory trajectory, float bottomY, float topY, Vector2 figureSize) {
        this(quantity, trajectory, bottomY, topY, figureSize, DEFAULT_SPEED_FACTOR);
    }

    public MovingFigureCoordinates(int quantity, Trajectory trajectory, float bottomY, float topY, Vector2 figureSize, float speedFactor) {
        this.quantity = Math.max(0, quantity);
        this.trajectory = trajectory;
        this.coordinates = new ArrayList<Vector3>();
        for (int i = 0; i < this.quantity; i++) {
            coordinates.add(new Vector3());
        }

        float areaBottom = Math.min(bottomY, topY);
        float areaTop = Math.max(bottomY, topY);
        if (trajectory == Trajectory.CIRCLE) {
            initCircle(areaBottom, areaTop, figureSize, speedFactor);
        } else {
            initApart(areaBottom, areaTop, figureSize, speedFactor);
        }
        getCoordinates(0);
    }

    private void initCircle(float areaBottom, float areaTop, Vector2 figureSize, float speedFactor) {
        // the figures turn, so keep their whole diagonal inside the area
        float figureRadius = figureSize.len() / 2;
        circleCenterX = AREA_WIDTH / 2;
        circleCenterY = (areaBottom + areaTop) / 2;
        circleRadius = Math.max(0, Math.min(AREA_WIDTH, areaTop - areaBottom) / 2 - figureRadius);
        circleStartAngle = MathUtils.random(360f);
        circleTurnSpeed = randomSign() * CIRCLE_TURN_SPEED * speedFactor;

        startRotation = new float[quantity];
        rotationSpeed = new float[quantity];
        for (int i = 0; i < quantity; i++) {
            startRotation[i] = MathUtils.random(360f);
            rotationSpeed[i] = randomSign() * MathUtils.random(MIN_FIGURE_TURN_SPEED, MAX_FIGURE_TURN_SPEED) * speedFactor;
        }
    }

    /**
     * Puts each figure into its own cell of a grid over the area, at a random place inside the cell.
     * Without trajectory a figure then moves inside its cell, with {@link Trajectory#BILLIARDS} over the whole area.
     */
    private void initApart(float areaBottom, float areaTop, Vector2 figureSize, float speedFactor) {
        minX = new float[quantity];
        maxX = new float[quantity];
        minY = new float[quantity];
        maxY = new float[quantity];
        startX = new float[quantity];
        startY = new float[quantity];
        speedX = new float[quantity];
        speedY = new float[quantity];
        startRotation = new float[quantity];
        rotationSpeed = new float[quantity];
        if (quantity == 0) {
            return;
        }

        float areaHeight = areaTop - areaBottom;
        float halfWidth = figureSize.x / 2;
        float halfHeight = figureSize.y / 2;
        boolean isTurning = trajectory == null;
        // turning figures keep their diagonal inside the cell if the cell is big enough
        float figureRadius = isTurning ? figureSize.len() / 2 : 0;

        // the grid whose cells fit the figure best
        int columns = 1;
        float bestFit = -1;
        for (int c = 1; c <= quantity; c++) {
            int r = (quantity + c - 1) / c;
            float fit = Math.min(AREA_WIDTH / c / Math.max(figureSize.x, 1), areaHeight / r / Math.max(figureSize.y, 1));
            if (fit > bestFit) {
                bestFit = fit;
                columns = c;
            }
        }
        int rows = (quantity + columns - 1) / columns;
        float cellWidth = AREA_WIDTH / columns;
        float cellHeight = areaHeight / rows;
        float marginX = Math.max(halfWidth, Math.min(figureRadius, cellWidth / 2));
        float marginY = Math.max(halfHeight, Math.min(figureRadius, cellHeight / 2));

        List<Integer> cells = new ArrayList<Integer>();
        for (int i = 0; i < columns * rows; i++) {
            cells.add(i);
        }
        Collections.shuffle(cells);

        for (int i = 0; i < quantity; i++) {
            int cell = cells.get(i);
            float cellLeft = (cell % columns) * cellWidth;
            float cellBottom = areaBottom + (cell / columns) * cellHeight;

            float[] rangeX = centerRange(cellLeft, cellLeft + cellWidth, marginX, 0, AREA_WIDTH, halfWidth);
            float[] rangeY = centerRange(cellBottom, cellBottom + cellHeight, marginY, areaBottom, areaTop, halfHeight);
            startX[i] = MathUtils.random(rangeX[0], rangeX[1]);
            startY[i] = MathUtils.random(rangeY[0], rangeY[1]);

            float speed;
            if (isTurning) {
                // moves inside its cell
                minX[i] = rangeX[0];
                maxX[i] = rangeX[1];
                minY[i] = rangeY[0];
                maxY[i] = rangeY[1];
                speed = IN_CELL_SPEED * speedFactor;
                startRotation[i] = MathUtils.random(360f);
                rotationSpeed[i] = randomSign() * MathUtils.random(MIN_FIGURE_TURN_SPEED, MAX_FIGURE_TURN_SPEED) * speedFactor;
            } else {
                // moves over the whole area
                float[] areaRangeX = centerRange(0, AREA_WIDTH, halfWidth, 0, AREA_WIDTH, halfWidth);
                float[] areaRangeY = centerRange(areaBottom, areaTop, halfHeight, areaBottom, areaTop, halfHeight);
                minX[i] = areaRangeX[0];
                maxX[i] = areaRangeX[1];
                minY[i] = areaRangeY[0];
                maxY[i] = areaRangeY[1];
                speed = BILLIARDS_SPEED * speedFactor;
            }
            float direction = MathUtils.random(MathUtils.PI2);
            speedX[i] = speed * (float) Math.cos(direction);
            speedY[i] = speed * (float) Math.sin(direction);
        }
    }

    /**
     * @return the range {min, max} for a figure center between the borders low and high keeping margin to them;
     * if the space is too small, its middle, moved to keep at least halfSize to the area borders if possible.
     */
    private static float[] centerRange(float low, float high, float margin, float areaLow, float areaHigh, float halfSize) {
        float min = low + margin;
        float max = high - margin;
        if (min > max) {
            float middle = (low + high) / 2;
            if (areaHigh - areaLow >= 2 * halfSize) {
                middle = MathUtils.clamp(middle, areaLow + halfSize, areaHigh - halfSize);
            } else {
                middle = (areaLow + areaHigh) / 2;
            }
            min = middle;
            max = middle;
        }
        return new float[]{min, max};
    }

    private static float randomSign() {
        return MathUtils.randomBoolean() ? 1 : -1;
    }

    /**
     * Position of a point moving with the given speed between min and max and bouncing off them.
     */
    private static float bounce(float start, float speed, float time, float min, float max) {
        double length = max - min;
        if (length <= 0) {
            return min;
        }
        double period = 2 * length;
        double offset = (start - min + (double) speed * time) % period;
        if (offset < 0) {
            offset += period;
        }
        return (float) (min + (offset <= length ? offset : period - offset));
    }

    /**
     * @param time the time in seconds.
     * @return a new list with the coordinates of all figures at the time: x, y of the center and the rotation in degrees.
     * The list holds the same {@link Vector3} objects at every call, updated to the time.
     */
    public List<Vector3> getCoordinates(float time) {
        for (int i = 0; i < quantity; i++) {
            Vector3 coordinate = coordinates.get(i);
            float rotation = (startRotation[i] + rotationSpeed[i] * time) % 360f;
            if (trajectory == Trajectory.CIRCLE) {
                float angle = circleStartAngle + 360f * i / quantity + circleTurnSpeed * time;
                double angleRadians = Math.toRadians(angle);
                coordinate.set(circleCenterX + circleRadius * (float) Math.cos(angleRadians),
                        circleCenterY + circleRadius * (float) Math.sin(angleRadians),
                        rotation);
            } else {
                coordinate.set(bounce(startX[i], speedX[i], time, minX[i], maxX[i]),
                        bounce(startY[i], speedY[i], time, minY[i], maxY[i]),
                        rotation);
            }
        }
        return new ArrayList<Vector3>(coordinates);
    }
}
