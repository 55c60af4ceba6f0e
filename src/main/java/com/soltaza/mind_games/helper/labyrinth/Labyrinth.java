/*
 * Builds a width-by-height grid of cells and links each adjacent pair through one shared wall. It
 * then carves a random maze outward from the top-left cell by opening walls. The constructor's
 * order matters: cells must exist before linking, and every cell needs all four walls before
 * carving or printing reads them.
 */
package com.soltaza.mind_games.helper.labyrinth;

import java.util.ArrayList;
import java.util.List;

public class Labyrinth {

    /**
     * Generating a random maze by carving passages from visited cells
     */

    private List<List<Cell>> cellsTable;

    public Labyrinth(int width, int height) {
        cellsTable = new ArrayList<>();
        fillTable(width, height);
        setCellsDependencies();
        createRandomLabyrinth();
    }

    //create table[height][width] with cells
    private void fillTable(int width, int height) {
        List<Cell> cellsLine;
        for (int i = 0; i < height; i++) {
            cellsLine = new ArrayList<>();
            for (int j = 0; j < width; j++) {
                cellsLine.add(new Cell());
            }
            cellsTable.add(cellsLine);
        }

    }

    private void setCellsDependencies() {

        int height = cellsTable.size();
        int width = cellsTable.get(0).size();

        Cell cell;
        Cell neighbourCell;

        for (int yLine = 0; yLine < height; yLine++) {
            // Only one colour of a checkerboard is visited, starting at column 0 on even lines and
            // column 1 on odd ones, and each visited cell links to all four neighbours. Every
            // adjacent pair has exactly one member of that colour, so each pair is linked once,
            // both ways, with one shared Wall.
            for (int xColumn = yLine % 2; xColumn < width; xColumn += 2) {
                cell = cellsTable.get(yLine).get(xColumn);

                if (yLine > 0) {
                    neighbourCell = cellsTable.get(yLine - 1).get(xColumn);
                    cell.setNeighbour(Cell.Direction.UP, neighbourCell);
                }

                if (yLine < height - 1) {
                    neighbourCell = cellsTable.get(yLine + 1).get(xColumn);
                    cell.setNeighbour(Cell.Direction.DOWN, neighbourCell);
                }

                if (xColumn > 0) {
                    neighbourCell = cellsTable.get(yLine).get(xColumn - 1);
                    cell.setNeighbour(Cell.Direction.LEFT, neighbourCell);
                }

                if (xColumn < width - 1) {
                    neighbourCell = cellsTable.get(yLine).get(xColumn + 1);
                    cell.setNeighbour(Cell.Direction.RIGHT, neighbourCell);
                }
            }
        }

        //if any wall does not exist create a new not existing wall
        for (int yLine = 0; yLine < height; yLine++) {
            // Directions still lacking a wall are board edges; their new wall has no neighbour
            // sharing it, so carving never opens it and the border stays closed.
            for (int xColumn = 0; xColumn < width; xColumn++) {
                cell = cellsTable.get(yLine).get(xColumn);
                cell.setMissingWalls();
            }
        }

    }

    private void createRandomLabyrinth() {

        List<Cell> visitedCellsWithExistingNeighbours = new ArrayList<Cell>();
        Cell cell;

        cell = cellsTable.get(0).get(0); //get first cell
        cell.setIsVisited(true);
        visitedCellsWithExistingNeighbours.add(cell);

        do {
            // With n listed cells, Math.random() * n truncates to an index from 0 to n - 1.
            int index = (int) (Math.random() * visitedCellsWithExistingNeighbours.size()); //get random cell
            cell = visitedCellsWithExistingNeighbours.remove(index); //delete cell from visited cells
            // Each step puts the current cell back on the list and moves to a random unvisited
            // neighbour, marking it visited and opening their shared wall. The walk stops at a
            // dead end, which is not listed, and every step reaches a new cell, so the outer loop
            // ends with all cells visited and the opened walls forming a tree.
            while (cell.hasUnvisitedNeighbours()) {
                visitedCellsWithExistingNeighbours.add(cell);
                cell = cell.goNextUnvisitedNeighbour();
            }

        } while (!visitedCellsWithExistingNeighbours.isEmpty());

    }

    /**
     * Each cell row becomes three text lines of three characters per cell; a shared side wall is
     * printed by both cells. For example, a 2-wide row with its inner wall open has the middle
     * line "X    X".
     */
    @Override
    public String toString() {
        StringBuilder labyrinth = new StringBuilder();
        StringBuilder upperLine;
        StringBuilder middleLine;
        StringBuilder bottomLine;
        for(int yLine = 0; yLine < cellsTable.size(); yLine++){
            upperLine = new StringBuilder();
            middleLine = new StringBuilder();
            bottomLine = new StringBuilder();
            for(int xColumn = 0; xColumn < cellsTable.get(0).size(); xColumn++) {
                Cell cell = cellsTable.get(yLine).get(xColumn);
                upperLine.append(cell.getUpperLine());
                middleLine.append(cell.getMiddleLine());
                bottomLine.append(cell.getBottomLine());
            }
            labyrinth.append(upperLine).append("\n");
            labyrinth.append(middleLine).append("\n");
            labyrinth.append(bottomLine).append("\n");
        }
        return labyrinth.toString();
    }

    /**
     * Column comes first and line second, the reverse of the table's own indexing.
     */
    public Cell getCell(int xColumn, int yLine) {
        return cellsTable.get(yLine).get(xColumn);
    }

    public int getHeight(){
        return cellsTable.size();
    }

    public int getWidth(){
        return cellsTable.get(0).size();
    }
}
