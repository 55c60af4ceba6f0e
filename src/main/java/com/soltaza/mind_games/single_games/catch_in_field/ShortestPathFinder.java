/*
 * Finds, from a start cell, the fewest-step route to each open cell of a honeycomb field, using
 * Dijkstra's method with every step costing 1. The constructor does all the work: init gives the
 * start distance 0 and an empty path, and gives every other cell MAX_VALUE and a null path.
 * computeDistances then settles cells one at a time, nearest first. Each route is stored as a list
 * of directions; a cell that cannot be reached keeps a null path. Closed cells are never settled.
 * If the start cell itself is closed, only the start keeps a path, and it is empty.
 */
package com.soltaza.mind_games.single_games.catch_in_field;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class computes the shortest paths from one cell of a honey comb field to all other cells.
 */
public class ShortestPathFinder {


    /**
     * Cells whose distance is final.
     */
    private Set<Cell> visitedCells;
    private Map<Cell, Integer> cellToDistanceMap;
    /**
     * Steps from the start cell to each cell; null means not reached.
     */
    private Map<Cell, List<Cell.Direction>> cellToShortestPath;

    public ShortestPathFinder(List<List<Cell>> field, Cell startCell) {
        init(field, startCell);
        computeDistances();
    }

    /**
     * Returns an empty list for the start cell, and null for an unreached cell or a cell outside
     * the field.
     */
    public List<Cell.Direction> getShortestPathTo(Cell target) {
        return cellToShortestPath.get(target);
    }

    /**
     * Picks the reachable cell farthest from the start. On a tie, the first path in the map's
     * iteration order wins; if only the start is reachable, the result is its empty path.
     */
    public List<Cell.Direction> getLongestPath() {
        List<Cell.Direction> longestPath = null;
        int longestPathLength = -1;
        for (List<Cell.Direction> path : cellToShortestPath.values()) {
            if (path != null && path.size() > longestPathLength) {
                longestPath = path;
                longestPathLength = path.size();
            }
        }
        return longestPath;
    }

    private void init(List<List<Cell>> field, Cell startCell) {
        visitedCells = new HashSet<>();
        cellToDistanceMap = new HashMap<>();
        cellToShortestPath = new HashMap<>();

        for (List<Cell> line : field) {
            for (Cell cell : line) {
                cellToDistanceMap.put(cell, (cell == startCell ? 0 : Integer.MAX_VALUE));
                cellToShortestPath.put(cell, (cell == startCell ? new ArrayList<Cell.Direction>() : null));
            }
        }
    }

    private void computeDistances() {
        Cell cellWithMinDistance = getUnvisitedOpenCellWithMinDistance();
        while (cellWithMinDistance != null) {
            visitedCells.add(cellWithMinDistance);
            for (Cell neighbor : getUnvisitedOpenNeighbors(cellWithMinDistance)) {
                // Every move between neighbours costs exactly one.
                int distanceToNeighborOverCell = cellToDistanceMap.get(cellWithMinDistance) + 1;
                // Uses a strict comparison, so the first route found at a given length is kept and
                // later equal routes are ignored.
                if (cellToDistanceMap.get(neighbor) > distanceToNeighborOverCell) {
                   cellToDistanceMap.put(neighbor, distanceToNeighborOverCell);
                   List<Cell.Direction> pathToCellWithMinDist = cellToShortestPath.get(cellWithMinDistance);
                   // Copies the list so that paths to different cells never share one list.
                   List<Cell.Direction> newPathToNeighbor = new ArrayList<>(pathToCellWithMinDist);
                   newPathToNeighbor.add(cellWithMinDistance.getDirectionTo(neighbor));
                   cellToShortestPath.put(neighbor, newPathToNeighbor);
                }
            }
            cellWithMinDistance = getUnvisitedOpenCellWithMinDistance();
        }
    }

    /**
     * A linear scan over every cell on each step, so the whole search is quadratic in the cell
     * count.
     */
    private Cell getUnvisitedOpenCellWithMinDistance() {
        Cell cellWithMinDistance = null;
        int minDistance = Integer.MAX_VALUE;
        for (Map.Entry<Cell, Integer> cellToDistance : cellToDistanceMap.entrySet()) {
            Cell cell = cellToDistance.getKey();
            if (!visitedCells.contains(cell) && !cell.isClosed()) {
                int distance = cellToDistance.getValue();
                // Because the test is strict and the minimum starts at MAX_VALUE, unreached cells
                // are never picked; the loop then ends, and distance + 1 never overflows.
                if (distance < minDistance) {
                    minDistance = distance;
                    cellWithMinDistance = cell;
                }
            }
        }
        return cellWithMinDistance;
    }

    private List<Cell> getUnvisitedOpenNeighbors(Cell cell) {
        // Copies the list first, because removeAll changes the list it is called on.
        List<Cell> neighbors = new ArrayList<>(cell.getOpenNeighbours());
        neighbors.removeAll(visitedCells);
        // Shuffled so that which of several equally short routes gets stored varies from call to
        // call.
        Collections.shuffle(neighbors);
        return neighbors;
    }
}
