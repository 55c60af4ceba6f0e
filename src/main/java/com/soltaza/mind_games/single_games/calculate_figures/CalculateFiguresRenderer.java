/*
 * Animates the figure-counting arithmetic game and draws its rules screen. Each frame,
 * renderRunning checks whether the game has advanced to a new round; if so, it picks a random
 * figure texture and restarts the summand iterator. Whenever every current figure has left the
 * screen, the next summand becomes a row of figures crossing the screen; after the last summand, a
 * question mark is shown and the timer is allowed to start. The shared movableFigures list and
 * currentFigureTexture link this per-frame loop to the figure-creation steps, while the keyboard
 * and input are drawn on every frame.
 */
package com.soltaza.mind_games.single_games.calculate_figures;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.AtlasTextureRegion;
import com.soltaza.mind_games.helper.DisplayCoordinates;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.soltaza.mind_games.single_games.arithmetic.ArithmeticPositions;
import com.soltaza.mind_games.single_games.arithmetic.KeyboardRenderer;
import com.soltaza.mind_games.states.StatePositions;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CalculateFiguresRenderer extends ASingleRenderer {
    public static final String MULTI_STRING_KEY_ROLES_BOTH_DIRECTIONS = "MULTI_STRING_KEY_ROLES_BOTH_DIRECTIONS";
    private static final int QUANTITY_POSSIBLY_TEXTURES_FOR_GAME = 6;

    private CalculateFiguresGame game;
    private KeyboardRenderer keyboardRenderer;
    /**
     * Number of rounds this renderer has set up; when the game's counter gets ahead of it,
     * renderRunning starts a new round.
     */
    private int gameCounter;
    /**
     * Supplies one summand per figure wave and is replaced at the start of each round.
     */
    private Iterator<Integer> summandsIterator;
    /**
     * Figures are added and never removed here; those that have left the screen are skipped by
     * MovableFigure itself.
     */
    private List<MovableFigure> movableFigures = new ArrayList<MovableFigure>();
    private AtlasTextureRegion currentFigureTexture; //same for all movable figures in each new game

    public CalculateFiguresRenderer(ASingleGame game) {
        super(game);
        this.game = (CalculateFiguresGame) game;
        this.keyboardRenderer = new KeyboardRenderer();
    }

    @Override
    protected void renderRunning() {
        // Runs before the range check so that the iterator and texture are set before the first
        // summand is read.
        if (gameCounter < game.getGamesCounter()) {
            initNewGame();
            gameCounter++;
        }

        // On an empty list this is true, so the first summand's figures are created on the very
        // first running frame.
        if (allFiguresOutOfRange()) {
            if (summandsIterator.hasNext()) {
                createNextMovableFiguresSet(summandsIterator.next());
            } else {
                //final question mark
                gameRenderer.drawTextCenterBigFont("?", GameRenderer.CENTER.x, ArithmeticPositions.getInstance().betweenResultAndTimeFieldY);
                // Reached on every frame after the summands run out, so the question mark stays
                // visible and the flag is set again each frame.
                game.setCanStartTimer(true);
            }
        }
        if(game.getGameState() == ASingleGame.State.RUNNING){
            drawFigures();
        }

        keyboardRenderer.drawKeyboard();
        keyboardRenderer.drawInput(game.getResultInput());
    }

    /**
     * updates the position of every figure and renders all figures which are not out of range
     */
    private void drawFigures() {
        for(MovableFigure movableFigure : movableFigures){
            movableFigure.updateAndRender();
        }
    }

    /**
     * chooses some figure for the game
     * updates iterator of summands for this game
     */
    private void initNewGame() {
        summandsIterator = game.getSummands().iterator();

        //chose new figure texture randomly
        int figureIndex = (int) (Math.random() * QUANTITY_POSSIBLY_TEXTURES_FOR_GAME);
        // valueOf needs an enum constant named with this prefix plus the index for each index from
        // 0 to 5; otherwise it throws.
        TextureRegionName textureName = TextureRegionName.valueOf(TextureRegionName.QUANTITY_COMPARE_GAME_FIGURE_.toString() + figureIndex);
        currentFigureTexture = AssetLoader.getAtlasTextureRegionByName(textureName);
    }

    /**
     * adds as many new figures as the absolute value of the summand;
     * positive summands start left of the screen and move right, negative ones start right and move left
     * @param summand - given summand for which the figures are created
     */
    private void createNextMovableFiguresSet(int summand) {
        Vector2 startPosition;
        for(int i = 0; i < Math.abs(summand); i++) {
            //create new figure, which should be animated
            float figureWidth = currentFigureTexture.getDisplaySize().x;
            // Figures sit left of the screen, one pitch of 1.25 widths apart; with a width of 40,
            // i = 0, 1, 2 give -20, -70 and -120.
            float figureStartPositionX = 0 - i * figureWidth - figureWidth/2 - i * figureWidth/4;
            // For a negative summand, the same offsets are mirrored past the right edge, so width
            // 40 gives WIDTH + 20, WIDTH + 70, and so on.
            if(summand < 0) figureStartPositionX = -figureStartPositionX + GameRenderer.WIDTH;
            startPosition = new Vector2(figureStartPositionX, ArithmeticPositions.getInstance().betweenResultAndTimeFieldY); //same y for all new figures
            // A summand of 0 adds no figures, so on the next frame everything is still out of
            // range and the following summand is taken.
            movableFigures.add(new MovableFigure(currentFigureTexture, startPosition, (summand > 0)));
        }
    }

    /** checks whether all current figures are out of range **/
    private boolean allFiguresOutOfRange() {
        for(MovableFigure movableFigure : movableFigures){
            if(!movableFigure.isOutOfRange()) return false;
        }
        return true;
    }


    @Override
    public void showTrueInput() {
        Vector2 trueInputAtLoserStatePosition = ArithmeticPositions.getInstance().trueInputAtLoserStatePosition;

        gameRenderer.drawTextCenterWithCustomFont(AssetLoader.colorWordGameFonts.get(0), Color.RED, game.getResult(),
                trueInputAtLoserStatePosition.x, trueInputAtLoserStatePosition.y);
    }

    @Override
    protected String getDescription() {
        String description = super.getDescription();
        // The both-directions variant gets an extra line of rules explaining subtraction.
        if(game instanceof CalculateFiguresGameBothDirections){
            description += "\n" + gameStrings.getStringForCurrentLanguageByKey(MULTI_STRING_KEY_ROLES_BOTH_DIRECTIONS);
        }
        return description;
    }

    @Override
    protected void renderRules(float topDisplayLimit) {
        final TextureRegionName textureName = TextureRegionName.QUANTITY_COMPARE_GAME_FIGURE_0;
        AtlasTextureRegion texture = AssetLoader.getAtlasTextureRegionByName(textureName);
        boolean isOneDirection = !(this.game instanceof CalculateFiguresGameBothDirections);

        //draw first example line of figures
        float spaceBetweenLinesY = texture.getDisplaySize().y * 5 / 4;
        float firstLineY = topDisplayLimit * 2/3; final int figuresFirstLine = 3;
        drawFiguresLineForRule(texture, firstLineY, figuresFirstLine);

        //draw second example line of figures
        float secondLineY = firstLineY - spaceBetweenLinesY; final int figuresSecondLine = (isOneDirection ? 1 : -1) * 2;
        drawFiguresLineForRule(texture, secondLineY, figuresSecondLine);

        //draw result
        float resultLineY = secondLineY - spaceBetweenLinesY;
        String formula = figuresFirstLine + (isOneDirection ? " + " : " - ") + Math.abs(figuresSecondLine) + " =";
        DisplayCoordinates renderedFormulaCoordinates = gameRenderer.drawTextBigFont(formula, Color.BLACK, GameRenderer.CENTER.x, resultLineY,
                GameRenderer.TEXT_ALIGNMENT.CENTER_CENTER, null);
        // The signed sum gives 3 + 2 = 5 or 3 - 2 = 1, and it is drawn in red just right of the
        // formula's measured right edge.
        gameRenderer.drawTextBigFont(" " + (figuresFirstLine + figuresSecondLine), Color.RED,
                renderedFormulaCoordinates.getCoordinates(DisplayCoordinates.Position.RIGHT), resultLineY,
                GameRenderer.TEXT_ALIGNMENT.LEFT_CENTER, null);
    }

    private void drawFiguresLineForRule(AtlasTextureRegion texture, float linePosY, int numberFigures) {
        float figureWidth = texture.getDisplaySize().x;
        float spaceBetweenFigures = figureWidth / 4;

        AtlasTextureRegion arrow = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.RED_ARROW_TO_DOWN);
        // The arrow is drawn rotated by 90 or 270 degrees, so its y size becomes its horizontal
        // extent.
        float arrowWidth = arrow.getDisplaySize().y;
        float posXDiffBetweenFigureAndArrow = figureWidth/2 + arrowWidth/2 + spaceBetweenFigures;

        //draw one figure for each unit of the number
        boolean directionToRight = numberFigures > 0;
        // Stays 0 when numberFigures is 0; otherwise it keeps the value from the last loop pass,
        // so the single arrow follows the outermost figure.
        float arrowPosX = 0f;
        for (int i = 0; i < Math.abs(numberFigures); i++) {
            // Figures start at 4/3 of the panel's left inset and are spaced by 1.25 figure widths.
            float figurePosX = i * figureWidth + figureWidth / 2 + i * spaceBetweenFigures + StatePositions.getInstance().insidePanelLeftPosX * 4f / 3f;
            if(directionToRight) arrowPosX = figurePosX + posXDiffBetweenFigureAndArrow;
            else {
                // Negative counts mirror the figure about the screen width, and the arrow goes on
                // its left side.
                figurePosX = GameRenderer.WIDTH - figurePosX;
                arrowPosX = figurePosX - posXDiffBetweenFigureAndArrow;
            }

            gameRenderer.drawTextureCenter(texture, new Vector2(figurePosX, linePosY));
        }
        //for each figure line is only one arrow
        int rotation = directionToRight ? 90 : 270;
        gameRenderer.drawTextureCenterWithRotation(arrow, new Vector3(arrowPosX, linePosY, rotation));

        //draw current number next to the arrow
        float textPosX = arrowPosX + spaceBetweenFigures + arrowWidth/2;
        GameRenderer.TEXT_ALIGNMENT alignment = GameRenderer.TEXT_ALIGNMENT.LEFT_CENTER;
        // The signed number sits on the far side of the arrow, and its alignment is chosen so that
        // the text grows away from the arrow.
        if(!directionToRight) {
            textPosX = arrowPosX - spaceBetweenFigures - arrowWidth/2;
            alignment = GameRenderer.TEXT_ALIGNMENT.RIGHT_CENTER;
        }
        gameRenderer.drawTextBigFont(numberFigures, Color.BLACK, textPosX, linePosY, alignment, null);
    }

}
