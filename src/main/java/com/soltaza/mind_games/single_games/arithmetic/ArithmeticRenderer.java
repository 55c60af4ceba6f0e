/*
 * Draws the running round of ArithmeticGame: the formula, the keypad and the typed answer. It
 * shows the correct sum in red after a loss and draws a sample formula with its answer on the
 * rules screen. Formula strings are built once per round, keyed by the game counter.
 */
package com.soltaza.mind_games.single_games.arithmetic;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.DisplayCoordinates;
import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.badlogic.gdx.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public class ArithmeticRenderer extends ASingleRenderer {

    private ArithmeticGame game;

    private KeyboardRenderer keyboardRenderer;

    private ArithmeticPositions arithmeticPositions;

    /**
     * The cache maps a game counter to its formula string, so the string concatenation runs once
     * per round instead of every frame.
     */
    private Map<Integer, String> formulas;



    public ArithmeticRenderer(ASingleGame game){
        super(game);

        this.game = (ArithmeticGame) game;
        this.keyboardRenderer = new KeyboardRenderer();
        this.arithmeticPositions = ArithmeticPositions.getInstance();

        this.formulas = new HashMap<Integer, String>();
    }



    @Override
    protected void renderRunning() {
        drawFormula();
        keyboardRenderer.drawKeyboard();
        keyboardRenderer.drawInput(game.getResultInput());
    }

    private void drawFormula(){
        final int gameCounter = game.getGamesCounter();

        if(!formulas.containsKey(gameCounter)){
            String formula = "";
            for(int summand : game.getSummands()){
                // Each summand gets a " + " or " - " prefix, and then the first three characters
                // are cut off. For [45, -18] this builds " + 45 - 18" and then "45 - 18 = ?". The
                // first summand is never negative, so the dropped operator is always a plus.
                formula += (summand >= 0 ? " + " : " - ");
                formula += Math.abs(summand);
            }
            formula = formula.substring(3);
            formula += " = ?";
            formulas.put(gameCounter, formula);
        }

        gameRenderer.drawTextCenterBigFont(formulas.get(gameCounter), arithmeticPositions.formulaPos.x, arithmeticPositions.formulaPos.y);
    }

    @Override
    public void showTrueInput() {
        // The correct sum is drawn in red with the first color-word font, just above the result
        // field.
        gameRenderer.drawTextCenterWithCustomFont(AssetLoader.colorWordGameFonts.get(0), Color.RED, game.getResult(), arithmeticPositions.trueInputAtLoserStatePosition.x,arithmeticPositions.trueInputAtLoserStatePosition.y);
    }

    @Override
    protected void renderRules(float topDisplayLimit) {
        // The sample formula is drawn at two thirds of the top limit, and its answer three formula
        // heights below it, using the measured text height.
        float formulaPosY = 2*topDisplayLimit/3.0f;
        DisplayCoordinates formulaBoards = gameRenderer.drawTextBigFont("45 - 18 = ?", Color.BLACK, GameRenderer.CENTER.x, formulaPosY, GameRenderer.TEXT_ALIGNMENT.CENTER_CENTER, null);
        float formulaHeight = formulaBoards.getCoordinates(DisplayCoordinates.Position.TOP) - formulaBoards.getCoordinates(DisplayCoordinates.Position.BOTTOM);
        gameRenderer.drawTextBigFont("27", Color.RED, GameRenderer.CENTER.x, formulaPosY - 3*formulaHeight, GameRenderer.TEXT_ALIGNMENT.CENTER_CENTER, null);
    }
}
