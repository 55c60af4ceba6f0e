package com.soltaza.mind_games.single_games.catch_in_field;

import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.soltaza.mind_games.single_games.ISingleGameTouchHandler;
import com.soltaza.mind_games.single_games.SingleGameName;
import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The player closes cells on an 11x11 field of offset lines. After each closed cell the object
 * moves one step toward a border. Trapping it ends the game with true; leaving the field ends it
 * with false.
 */
public class CatchInFieldGame extends ASingleGame {

    /** field constants **/
    private static final String START_CLOSED_CELLS_NUMBER_KEY = "startClosedCellsNumber";
    public static final int FIELD_HEIGHT = 11;
    public static final int FIELD_WIDTH = 11;

    private List<List<Cell>> field; //indexed by line, then column
    private Cell objectCell; //creature cell position on the board

    public CatchInFieldGame(int gamesNumber, float timeLimit, int startClosedCells) {
        super(gamesNumber, timeLimit, SingleGameName.CATCH_IN_FIELD, false, START_CLOSED_CELLS_NUMBER_KEY, startClosedCells);
    }

    @Override
    protected void initNewGame() {
        // The field is rebuilt for every game. Neighbours must be linked before cells are closed
        // or the object moves.
        field = createField();
        setNeighbours(field);

        // The start argument must be stored as an Integer for this cast.
        int startClosedCellsNumber = (int) startArguments.get(START_CLOSED_CELLS_NUMBER_KEY);
        List<Integer> startClosedCells = setStartClosedCells(field, startClosedCellsNumber);

        // The object starts at the center. Start closed cells only lie in the three outer rows or
        // columns, so this cell is never closed at start.
        objectCell = field.get(5).get(5);

        Gdx.app.log(CatchInFieldGame.class.getSimpleName(), "Init game with " + startClosedCells + " start closed cells");
    }

    private List<List<Cell>> createField() {
        List<List<Cell>> field = new ArrayList<List<Cell>>();
        List<Cell> line;
        for (int y = 0; y < FIELD_HEIGHT; y++) {
            line = new ArrayList<Cell>();
            for (int x = 0; x < FIELD_WIDTH; x++) {
                line.add(new Cell());
            }
            field.add(line);
        }
        return field;
    }

    /**
     * sets the right, bottom right and bottom left neighbors of each cell where they exist;
     * odd lines are shifted half a cell to the right
     **/
    private void setNeighbours(List<List<Cell>> field) {
        for (int y = 0; y < FIELD_HEIGHT; y++) {
            for (int x = 0; x < FIELD_WIDTH; x++) {
                Cell currentCell = field.get(y).get(x);

                // -999 marks "no neighbour".
                int neighborX = -999; //disabled index
                int neighborY;
                //set right neighbor for all cells except the last column
                    if (x < FIELD_WIDTH - 1) {
                        neighborX = x + 1;
                        neighborY = y;
                        Cell cellRight = field.get(neighborY).get(neighborX);
                        currentCell.setNeighborRight(cellRight);
                    }

                //set bottom right and bottom left neighbors for all cells except the last line
                if (y < FIELD_HEIGHT - 1) {
                    neighborY = y + 1;
                    neighborX = -999; //disabled index

                    if (y % 2 == 0) {
                        neighborX = x;
                    } else {
                        if (x < FIELD_WIDTH - 1) {
                            neighborX = x + 1;
                        }
                    }
                    // The last column of odd lines has no bottom right, and the first column of
                    // even lines has no bottom left. Those links stay unset, and doTurn treats a
                    // missing neighbour as leaving the field.
                    if (neighborX != -999) {
                        currentCell.setNeighborBottomRight(field.get(neighborY).get(neighborX));
                    }

                    neighborX = -999;
                    if (y % 2 != 0) {
                        neighborX = x;
                    } else {
                        if (x > 0) {
                            neighborX = x - 1;
                        }
                    }

                    if (neighborX != -999) {
                        currentCell.setNeighborBottomLeft(field.get(neighborY).get(neighborX));
                    }
                }
            }
        }
    }

    /**
     * closes the given number of random cells within three cells of one of the field borders
     *
     * @param field                - current field
     * @param startClosedCellsNumber - number of cells to close
     * @return indexes of the closed cells
     */
    private List<Integer> setStartClosedCells(List<List<Cell>> field, int startClosedCellsNumber) {
        List<Integer> startClosedCells = new ArrayList<Integer>(); //for logging only
        // Closed cells are redrawn with i--. Only 121 - 25 = 96 cells lie within three of a
        // border, so a larger number never ends the loop.
        for (int i = 0; i < startClosedCellsNumber; i++) {
            //set axisX or axisY of closed cell
            int axisX = -999;
            int axisY = -999;

            //choose between top/bottom or left/right borders of the field
            if (Math.random() > 0.5) { //top or bottom
                //set random axisY
                axisY = (int) (Math.random() * 3); //random 0,1,2
                if (Math.random() > 0.5) { //with chance 50%
                    axisY = FIELD_HEIGHT - 1 - axisY; //mirror to 10,9,8
                }
                //set random axisX
                axisX = (int) (Math.random() * FIELD_WIDTH); //random 0,1,2,3,4,5,6,7,8,9,10
            } else { //left or right
                axisX = (int) (Math.random() * 3); //random 0,1,2
                if (Math.random() > 0.5) { //with chance 50%
                    axisX = FIELD_WIDTH - 1 - axisX; //mirror to 10,9,8
                }
                //set random axisY
                axisY = (int) (Math.random() * FIELD_HEIGHT); //random 0,1,2,3,4,5,6,7,8,9,10
            }

            if (field.get(axisY).get(axisX).isClosed()) {
                i--; //this cell is already closed: choose another one
                continue;
            }
            field.get(axisY).get(axisX).close();
            startClosedCells.add(axisY * FIELD_WIDTH + axisX); //for logging only
        }
        return startClosedCells;
    }

    @Override
    protected boolean onTouchRunning(int input) {
        boolean canClosedInput = false; //controls valid or not input for closing
        // -999 means no cell was touched. Valid indexes are 0 to 120.
        if (input != -999 && input >= 0 && input <= (FIELD_HEIGHT * FIELD_WIDTH - 1)) {
            int yAxis = input / FIELD_WIDTH;
            int xAxis = input % FIELD_WIDTH;
            Cell touchedCell = field.get(yAxis).get(xAxis);
            if (touchedCell == objectCell) {
                Gdx.app.log(CatchInFieldGame.class.getSimpleName(), "can not close cell " + input + ". It is the current object position.");
            } else {
                if (touchedCell.isClosed()) {
                    Gdx.app.log(CatchInFieldGame.class.getSimpleName(), "Cell " + input + " is already closed.");
                } else {
                    Gdx.app.log(CatchInFieldGame.class.getSimpleName(), "Close cell " + input);
                    // Returns true only when a new cell was closed. Only then does the object take
                    // exactly one step.
                    canClosedInput = true;
                    touchedCell.close();
                    doTurn();
                }
            }
        } else {
            Gdx.app.log(CatchInFieldGame.class.getSimpleName(), "undefined input " + input);
        }
        return canClosedInput;
    }

    /**
     * moves the object one step:
     * if it cannot move at all, the game ends with true,
     * if the step leads off the field, the game ends with false,
     * otherwise the object goes to the neighbor cell
     */
    private void doTurn() {
        Cell.Direction nextStep = getNextStep();
        if (nextStep == null) {
            Gdx.app.log(CatchInFieldGame.class.getSimpleName(), "All cells around are closed.");
            //object is trapped
            goToChoosenState(true);
        } else {
            Cell nextCell = objectCell.getNeighbor(nextStep);
            //object left field
            if (nextCell == null) {
                Gdx.app.log(CatchInFieldGame.class.getSimpleName(), "Leave the field");
                goToChoosenState(false);
            } else {
                //object moves to the next cell
                objectCell = nextCell;
                Gdx.app.log(CatchInFieldGame.class.getSimpleName(), "Go to cell " + getCellIndex(objectCell));
            }
        }
    }

    /**
     * Priority: step straight off the field; else follow a shortest path to any border cell; else
     * the longest path inside the enclosed area; else null, meaning the object is trapped.
     */
    private Cell.Direction getNextStep() {
        Cell.Direction escapeDirection;

        escapeDirection = objectCell.getAnyDirectionWithoutNeighbor();

        if (escapeDirection != null) {
            Gdx.app.log(CatchInFieldGame.class.getSimpleName(), "Can leave field if go " + escapeDirection);
        } else {
            //try to find the shortest path to any border cell
            List<List<Cell.Direction>> escapePaths = new ArrayList<List<Cell.Direction>>();
            ShortestPathFinder pathFinder = new ShortestPathFinder(field, objectCell);

            for (int xAxis : Arrays.asList(0, FIELD_WIDTH - 1)) { //left and right borders
                for (int yAxis = 0; yAxis < FIELD_HEIGHT; yAxis++) {
                    Cell cellAtBoard = field.get(yAxis).get(xAxis);
                    escapePaths.add(pathFinder.getShortestPathTo(cellAtBoard));
                }
            }
            for (int yAxis : Arrays.asList(0, FIELD_HEIGHT - 1)) { //top and bottom borders
                for (int xAxis = 0; xAxis < FIELD_WIDTH; xAxis++) {
                    Cell cellAtBoard = field.get(yAxis).get(xAxis);
                    escapePaths.add(pathFinder.getShortestPathTo(cellAtBoard));
                }
            }
            // The shuffle runs before the strict < comparison, so a random path wins among
            // equal-length paths instead of always the first border cell checked.
            Collections.shuffle(escapePaths);
            List<Cell.Direction> shortestPath = null;
            int shortestPathLength = Integer.MAX_VALUE;
            for (List<Cell.Direction> path : escapePaths) {
                // A null path means that border cell cannot be reached.
                if (path != null && path.size() < shortestPathLength) {
                    shortestPathLength = path.size();
                    shortestPath = path;
                }
            }
            if (shortestPath != null && !shortestPath.isEmpty()) {
                Gdx.app.log(CatchInFieldGame.class.getSimpleName(), "Target cell is " + getCellIndex(shortestPath));
                escapeDirection = shortestPath.get(0);
            } else {
                //try to find path to remotest not closed cell
                List<Cell.Direction> longestPath = pathFinder.getLongestPath();
                if(longestPath != null && !longestPath.isEmpty()) {
                    Gdx.app.log(CatchInFieldGame.class.getSimpleName(), "Object is closed. Target is the remotest cell " + getCellIndex(longestPath));
                    escapeDirection = longestPath.get(0);
                }else{
                    //object is closed by closed cells
                    escapeDirection = null;
                }
            }
        }

        return escapeDirection;
    }

    /** for current cell at the board **/
    public int getCellIndex(Cell cell) {
        for(int i = 0; i < FIELD_HEIGHT; i++) {
            for (int j = 0; j < FIELD_WIDTH; j++) {
                if(field.get(i).get(j) == cell) {
                    return i * FIELD_WIDTH + j;
                }
            }
        }
        return -999;
    }

    /** for the target neighbors path **/
    private int getCellIndex(List<Cell.Direction> path) {
        Cell currentCell = objectCell;
        for (Cell.Direction direction : path) {
            currentCell = currentCell.getNeighbor(direction);
        }

        return getCellIndex(currentCell);
    }

    @Override
    protected ASingleRenderer getSingleRenderer() {
        return new CatchInFieldRenderer(this);
    }

    @Override
    public ISingleGameTouchHandler getTouchHandlerForRunning() {
        return CatchInFieldPositions.getInstance();
    }

    public List<List<Cell>> getField() {
        return field;
    }

    public Cell getObjectCell() {
        return objectCell;
    }

    /** returns an string representation of an id for current game for getting results,
     * depending on game options (start closed cells)
     */
    @Override
    public String getId(){
        // The start closed cells count is part of the id, so results are kept apart per setting.
        return super.getId() + "_with" + START_CLOSED_CELLS_NUMBER_KEY + "_" + startArguments.get(START_CLOSED_CELLS_NUMBER_KEY);
    }

}
