package com.soltaza.mind_games.single_games.catch_in_field;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Represents a cell at the game board. It has up to 6 neighbours:
 * top left, top right, left, right, bottom left, bottom right.
 */
public class Cell  {

    /**
     * The six sides of a hexagonal cell.
     */
    public enum Direction {
        TOP_LEFT, TOP_RIGHT, LEFT, RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
    }

    private Map<Direction, Cell> neighbors = new HashMap<>();
    private boolean isClosed;

    /**
     * Each setter links both cells. Building only the right and bottom links therefore also fills
     * left, top-left and top-right. A null argument throws a NullPointerException.
     */
    public void setNeighborRight(Cell neighborRight) {
        this.neighbors.put(Direction.RIGHT, neighborRight);
        neighborRight.neighbors.put(Direction.LEFT, this);
    }

    public void setNeighborBottomLeft(Cell neighborBottomLeft) {
        this.neighbors.put(Direction.BOTTOM_LEFT, neighborBottomLeft);
        neighborBottomLeft.neighbors.put(Direction.TOP_RIGHT, this);
    }

    public void setNeighborBottomRight(Cell neighborBottomRight) {
        this.neighbors.put(Direction.BOTTOM_RIGHT, neighborBottomRight);
        neighborBottomRight.neighbors.put(Direction.TOP_LEFT, this);
    }

    /**
     * @return The neighbours of this cell which are not closed.
     */
    public List<Cell> getOpenNeighbours() {
        List<Cell> openNeighbors = new ArrayList<>();
        // The order follows HashMap iteration, not the order of Direction.
        for (Cell neighbor : neighbors.values()) {
            if (!neighbor.isClosed()) {
                openNeighbors.add(neighbor);
            }
        }
        return openNeighbors;
    }

    /**
     * Returns the direction this cell is to a neighbour.
     * @param neighbor A neighbour cell of this cell.
     * @return The direction this cell is to the neighbour or <code>null</code> if {@code neighbor} is no real neighbor.
     */
    public Direction getDirectionTo(Cell neighbor) {
        Direction direction = null;
        if (neighbors.values().contains(neighbor)) {
            for (Map.Entry<Direction, Cell> directionToNeighbor : neighbors.entrySet()) {
                // Neighbours are matched by identity, not by equals.
                if (directionToNeighbor.getValue() == neighbor) {
                    direction = directionToNeighbor.getKey();
                    break;
                }
            }
        }
        return direction;
    }

    /**
     * @return A direction including no neighbor or <code>null</code> if every direction has a neighbor.
     */
    public Direction getAnyDirectionWithoutNeighbor() {
        // Missing directions are the sides at the border of the field. One is picked uniformly at
        // random, so repeated calls may return different directions.
        List<Direction> directionsWithoutNeighbor = new ArrayList<>(Arrays.asList(Direction.values()));
        directionsWithoutNeighbor.removeAll(neighbors.keySet());
        if (directionsWithoutNeighbor.isEmpty()) {
            return null;
        }
        int randomIndex = (int) (Math.random() * directionsWithoutNeighbor.size());
        return directionsWithoutNeighbor.get(randomIndex);
    }

    public Cell getNeighbor(Direction direction) {
        // Null when there is no neighbour in that direction.
        if (!neighbors.containsKey(direction)) {
            return null;
        }
        return neighbors.get(direction);
    }

    public boolean isClosed() {
        return isClosed;
    }

    public void close() {
        isClosed = true;
    }
}
