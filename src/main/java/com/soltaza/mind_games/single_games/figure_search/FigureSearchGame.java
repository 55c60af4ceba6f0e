/*
 * Runs a figure search round in which the player must touch several distinct target figures, in a
 * fixed order, among FIGURES_FOR_CHOOSING moving ones. initNewGame picks the target ids,
 * FigureSearchRenderer maps each id to a figure and turns touches into ids, and onTouchRunning
 * consumes targets from the head of the list, which the renderer also reads to show what remains.
 */
package com.soltaza.mind_games.single_games.figure_search;

import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.soltaza.mind_games.single_games.ISingleGameTouchHandler;
import com.soltaza.mind_games.single_games.SingleGameName;
import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.List;

public class FigureSearchGame extends ASingleGame {

    /**
     * Key under which the target count goes to the base class in the start arguments and is read
     * back in initNewGame.
     */
    private static final String QUANTITY_FIGURES_TO_SEARCH = "quantityFiguresToSearch";
    public static final int FIGURES_FOR_CHOOSING = 9;

    private int quantityFiguresToSearch;
    // id is the index of the figure in the renderer
    private List<Integer> figureIdsToSearch;

    private FigureSearchRenderer renderer;

    public FigureSearchGame(int gamesNumber, float timeLimit, boolean withMoving, int quantityFiguresToSearch) {
        super(gamesNumber, timeLimit, SingleGameName.FIGURE_SEARCH, withMoving,
                QUANTITY_FIGURES_TO_SEARCH, quantityFiguresToSearch);
    }

    @Override
    protected void initNewGame() {
        // The count must not exceed FIGURES_FOR_CHOOSING; more would call remove on an empty pool
        // and throw IndexOutOfBoundsException.
        quantityFiguresToSearch = (Integer) startArguments.get(QUANTITY_FIGURES_TO_SEARCH);
        // init game with figure ids to search
        figureIdsToSearch = new ArrayList<Integer>();
        List<Integer> allPossibleFigureIds = new ArrayList<Integer>();
        for (int i = 0; i < FigureSearchGame.FIGURES_FOR_CHOOSING; i++) {
            allPossibleFigureIds.add(i);
        }
        // make sure no two figures to search are the same
        for (int i = 0; i < quantityFiguresToSearch; i++) {
            // Drawing from a shrinking pool of 0..8 gives distinct ids in random order, and that
            // order is the order the player must find them in.
            int randomIdIndex = (int) (Math.random() * allPossibleFigureIds.size());
            int figureId = allPossibleFigureIds.remove(randomIdIndex);
            figureIdsToSearch.add(figureId);
        }

        Gdx.app.log(FigureSearchGame.class.getSimpleName(), "Init game with figure ids " + figureIdsToSearch);
    }

    @Override
    protected boolean onTouchRunning(int button) {
        boolean result;
        if (button >= 0 && button < FIGURES_FOR_CHOOSING) {
            // Only the head of the list is accepted; e.g. with [4, 1], touching 4 leaves [1] and
            // the round goes on, touching 1 next ends it as won, and touching 7 at either step
            // ends it as lost.
            int rightFigureId = figureIdsToSearch.get(0);
            boolean isRight = button == rightFigureId;
            if (isRight) {
                figureIdsToSearch.remove(0);
            }

            if (!isRight || figureIdsToSearch.isEmpty()) {
                goToChoosenState(isRight);
            }

            result = true;
        } else  {
            Gdx.app.log(FigureSearchGame.class.getSimpleName(), "wrong input " + button);
            result = false;
        }
        return result;
    }

    @Override
    protected ASingleRenderer getSingleRenderer() {
        return getRenderer();
    }

    @Override
    public ISingleGameTouchHandler getTouchHandlerForRunning() {
        return getRenderer();
    }

    /**
     * One renderer per game serves as both renderer and touch handler, so touches are tested
     * against the same figures that are drawn.
     */
    private FigureSearchRenderer getRenderer() {

        if(renderer == null) {
            renderer = new FigureSearchRenderer(this);
        }
        return renderer;
    }

    public List<Integer> getFigureIdsToSearch() {
        return figureIdsToSearch;
    }

    public int getQuantityFiguresToSearch() {
        return quantityFiguresToSearch;
    }

    @Override
    public String getId() {
        // Rounds with different target counts get different ids, e.g. a suffix _with2figures.
        return super.getId() + "_with" + quantityFiguresToSearch + "figures";
    }
}
