/*
 * Keeps a puzzle board as a flat list of n*n cells and decides when it matches the renderer's
 * goal. initNewGame fills the list. The renderer calls replaceElementsAndCheckForWon with two cell
 * indexes, which swaps them when one is empty and then compares the board with the goal. One
 * lazily created PuzzleRenderer serves as renderer and as touch, touch-up and drag handler.
 */
package com.soltaza.mind_games.single_games.puzzle;

import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.soltaza.mind_games.single_games.ISingleGameTouchDraggedHandler;
import com.soltaza.mind_games.single_games.ISingleGameTouchHandler;
import com.soltaza.mind_games.single_games.ISingleGameTouchUpHandler;
import com.soltaza.mind_games.single_games.SingleGameName;
import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PuzzleGame extends ASingleGame
{
    /**
     * Marks an empty cell; tiles are numbered from 0, so -1 never clashes with a tile.
     */
    public static final int EMPTY_ELEMENT = -1;
    private static final int NUMBER_EMPTY_ELEMENTS = 2;
    private static final String KEY_PUZZLE_TABLE_SIZE = "keyPuzzleTableSize";
    private List<Integer> elements;

    public PuzzleGame(int trainingsNumber, float timeLimit, int puzzleTableSize)
    {
        super(trainingsNumber, timeLimit, SingleGameName.PUZZLE, false, KEY_PUZZLE_TABLE_SIZE, puzzleTableSize);
    }

    @Override
    protected void initNewGame()
    {
        // The table side the constructor passed to super under KEY_PUZZLE_TABLE_SIZE.
        int puzzleSize = (int) startArguments.get(KEY_PUZZLE_TABLE_SIZE);
        elements = new ArrayList<>();
        // Tiles 0..n*n-3 are shuffled, and the two empty cells go last: a 3x3 table gives seven
        // shuffled tiles followed by -1, -1.
        for (int element = 0; element < puzzleSize * puzzleSize - NUMBER_EMPTY_ELEMENTS; element++)
        {
            elements.add(element);
        }
        Collections.shuffle(elements);
        for (int i = 0; i < NUMBER_EMPTY_ELEMENTS; i++)
        {
            elements.add(EMPTY_ELEMENT);
        }
        Gdx.app.log("PuzzleGame", "Init with following elements " + elements);
    }

    @Override
    protected boolean onTouchRunning(int input)
    {
        // -999 means nothing was touched
        return input != -999;
    }

    public boolean replaceElementsAndCheckForWon(int centerCoordinateFrom, int centerCoordinateTo)
    {
        // A swap needs at least one empty cell; two tiles can't trade places, and on refusal the
        // board stays as it was.
        if (elements.get(centerCoordinateTo) != EMPTY_ELEMENT && elements.get(centerCoordinateFrom) != EMPTY_ELEMENT)
        {
            Gdx.app.log("PuzzleGame", "Cannot move element " + elements.get(centerCoordinateFrom) + " to a not empty element " + elements.get(centerCoordinateTo));
            return false;
        }

        int elementFrom = elements.get(centerCoordinateFrom);
        int elementTo = elements.get(centerCoordinateTo);
        elements.set(centerCoordinateTo, elementFrom);
        elements.set(centerCoordinateFrom, elementTo);

        Gdx.app.log("PuzzleGame", "Changed indexes " + centerCoordinateFrom + " and " + centerCoordinateTo + ". Actual elements are " + elements);

        // Runs after every accepted swap; the true returned reports the swap, not a win.
        checkForWon();
        return true;
    }

    private void checkForWon()
    {
        // Reads the goal through the renderer field, so getRenderer must have created it first.
        // Only the first goal.size() cells are compared, and the first mismatch returns without a
        // state change.
        List<Integer> goal = ((PuzzleRenderer)renderer).getGoal();
        for (int i = 0; i < goal.size(); i++)
        {
            if (goal.get(i) != elements.get(i)) return;
        }
        goToChoosenState(true);
    }

    @Override
    protected ASingleRenderer getSingleRenderer()
    {
        return getRenderer();
    }

    @Override
    public ISingleGameTouchHandler getTouchHandlerForRunning()
    {
        return getRenderer();
    }

    @Override
    public ISingleGameTouchUpHandler getTouchUpHandler()
    {
        return getRenderer();
    }

    @Override
    public ISingleGameTouchDraggedHandler getTouchDraggedHandler()
    {
        return getRenderer();
    }

    /**
     * Creates the renderer on first use and keeps it in the inherited field that checkForWon casts
     * back.
     */
    private PuzzleRenderer getRenderer()
    {
        if (renderer == null)
        {
            renderer = new PuzzleRenderer(this);
        }
        return (PuzzleRenderer)renderer;
    }

    @Override
    public String getId()
    {
        // Appends the cell count, e.g. "_with9elements" for a 3x3 table; initNewGame must have
        // filled elements first.
        return super.getId() + "_with" + elements.size() + "elements";
    }

    public List<Integer> getElements()
    {
        return elements;
    }
}
