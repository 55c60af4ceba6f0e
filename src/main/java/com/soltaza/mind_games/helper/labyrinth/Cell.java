package com.soltaza.mind_games.helper.labyrinth;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Cell {

    //class represents node on labyrinth graph

    public enum Direction {
        LEFT, RIGHT, UP, DOWN
    }

    private Map<Direction, Cell> neighbours;
    private Map<Direction, Wall> walls;
    private boolean isVisited;




    public Cell() {
        neighbours = new HashMap<Direction, Cell>();
        walls = new HashMap<Direction, Wall>();
        isVisited = false;
    }

    public boolean hasUnvisitedNeighbours() {
        for (Cell neighbourCell : neighbours.values()) {
            if (!neighbourCell.isVisited()) {
                return true;
            }
        }
        return false;
    }

    public Cell goNextUnvisitedNeighbour() {
        // Shuffling picks a random carving direction. The chosen neighbour is marked visited and
        // the wall between the two cells is lowered. Returns null only when every neighbour is
        // already visited.
        List<Cell> neighbourCells = new ArrayList<Cell>(neighbours.values());
        Collections.shuffle(neighbourCells);
        for (Cell neighbourCell : neighbourCells) {
            if (!neighbourCell.isVisited()) {
                neighbourCell.setIsVisited(true);
                // This lookup cannot return null because setNeighbour stores a wall under every
                // neighbour direction.
                walls.get(getDirectionOfNeighbour(neighbourCell)).setIsExisting(false);
                return neighbourCell;
            }
        }
        return null;
    }

    private Direction getDirectionOfNeighbour(Cell cell) {
        for (Map.Entry<Direction, Cell> entryNeighbour : neighbours.entrySet()) {
            // Matches by identity, not equals; returns null for a cell that is not a neighbour.
            if (entryNeighbour.getValue() == cell) {
                return entryNeighbour.getKey();
            }
        }
        return null;
    }

    /**
     * Both cells get the same Wall object for their shared side, so lowering it from either cell
     * opens the passage for both.
     */
    public void setNeighbour(Direction direction, Cell neighbourCell) {

        Wall wall = new Wall();
        neighbours.put(direction, neighbourCell);
        walls.put(direction, wall);

        Direction inverseDirection = getInverseDirection(direction);

        neighbourCell.neighbours.put(inverseDirection, this);
        neighbourCell.walls.put(inverseDirection, wall);

    }

    /**
     * Set walls which do not exist (painted area is not in neighbour cell area)
     * We should run this method after setNeighbour method for all cells
     */
    public void setMissingWalls(){
        // Sides without a neighbour get a wall shared with no other cell, so carving never lowers
        // it. After this, every direction has a wall, which the text lines below rely on.
        for (Direction direction : Direction.values()) {
            if (!walls.keySet().contains(direction)) {
                walls.put(direction, new Wall());
            }
        }
    }


    private Direction getInverseDirection(Direction direction) {

        Direction outputDirection = null;

        switch (direction) {
            case LEFT:
                outputDirection = Direction.RIGHT;
                break;
            case RIGHT:
                outputDirection = Direction.LEFT;
                break;
            case DOWN:
                outputDirection = Direction.UP;
                break;
            case UP:
                outputDirection = Direction.DOWN;
                break;
        }

        return outputDirection;
    }

    /**
     * We can move through wall only if wall does not exist
     */
    public boolean canGoTo(Direction direction){
        Wall wall = walls.get(direction);
        return wall != null && !wall.isExisting();
    }

    public boolean isVisited() {
        return isVisited;
    }

    public void setIsVisited(boolean isVisited) {
        this.isVisited = isVisited;
    }

    /**
     * @return upper text line of the cell: "XXX" with upper wall, "X X" without
     */
    public String getUpperLine(){
        // Corners are always "X"; a wall between two cells appears in both cells' text.
        String output = "X" + (walls.get(Direction.UP).isExisting() ? "X" : " ") + "X";
        return output;
    }

    /**
     * @return middle text line of the cell with left and right walls marked by "X"
     */
    public String getMiddleLine(){
        String output = (walls.get(Direction.LEFT).isExisting() ? "X" : " ") + " " + (walls.get(Direction.RIGHT).isExisting() ? "X" : " ");
        return output;
    }

    /**
     * @return bottom text line of the cell: "XXX" with bottom wall, "X X" without
     */
    public String getBottomLine(){
        String output = "X" + (walls.get(Direction.DOWN).isExisting() ? "X" : " ") +  "X";
        return output;
    }



}
