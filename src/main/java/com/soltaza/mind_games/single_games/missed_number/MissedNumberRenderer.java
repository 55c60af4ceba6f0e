/*
 * Lays out a grid of number buttons at the bottom of the screen, with the shown numbers above it,
 * either as static text or as figures moving on billiard trajectories. The button order is
 * shuffled once in the constructor and kept in shuffledInputButtons, so drawing, touch decoding
 * and the hint arrow must all go through that list. The constructor reads the game's number list,
 * so the game must already be initialised.
 */
package com.soltaza.mind_games.single_games.missed_number;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.InputHandler;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.helper.movable_coordinates.MovingFigureCoordinates;
import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.soltaza.mind_games.single_games.ISingleGameTouchHandler;
import com.soltaza.mind_games.single_games.SingleGamePositions;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MissedNumberRenderer extends ASingleRenderer implements ISingleGameTouchHandler {
    private static final int INPUT_BUTTONS_IN_LINE = 5;
    private static final int MAX_NUMBERS_TO_SHOW_IN_LINE = 10;
    private MissedNumberGame game;
    private TextureRegion numberBackground;
    private Vector2 inputSize;
    private List<Vector2> inputButtonsPoss;
    private List<Integer> shuffledInputButtons; //maps button position index to input value
    private Vector2 numbersToShowPos;
    private List<MovingFigureCoordinates> movingFigureCoordinates;

    public MissedNumberRenderer(ASingleGame game) {
        super(game);
        this.game = (MissedNumberGame) game;
        numberBackground = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.ARITHMETIC_GAME_NUMBER_BUTTON).getTextureRegion();
        int inputWidth = 200;
        inputSize = new Vector2(inputWidth, inputWidth);
        inputButtonsPoss = new ArrayList<>();
        List<Integer> allNumbers = this.game.getAllNumbers();
        // Row count is the ceiling of numbers / 5: 10 numbers give 2 rows and 11 give 3.
        int linesTogether = allNumbers.size() / INPUT_BUTTONS_IN_LINE + (allNumbers.size() % INPUT_BUTTONS_IN_LINE != 0 ? 1 : 0);
        float inputTopBoardY = linesTogether * inputSize.y;
        float firstLinePosY = inputTopBoardY - inputSize.y / 2;
        for (int i = 0; i < allNumbers.size(); i++) {
            int line = i / INPUT_BUTTONS_IN_LINE;
            int column = i % INPUT_BUTTONS_IN_LINE;
            // Buttons fill rows left to right from x = 0 and from the top row down. With 10
            // numbers, row centres are y = 300 and 100, and column centres are x = 100, 300 … 900.
            Vector2 position = new Vector2((column + 0.5f) * inputSize.x, firstLinePosY - line * inputSize.y);
            inputButtonsPoss.add(position);
        }
        shuffledInputButtons = new ArrayList<>();
        for (int i = 0; i < inputButtonsPoss.size(); i++) {
            shuffledInputButtons.add(i);
        }
        // Slot i shows value shuffledInputButtons[i]; shuffling happens only here, so the layout
        // stays fixed for this renderer's life.
        Collections.shuffle(shuffledInputButtons);
        // Two thirds of the way up from the grid top to the header bottom. With a header at 1600
        // and a grid top at 400, this gives 400 + 1200 * 2 / 3 = 1200.
        float numbersToShowPosY = (SingleGamePositions.getInstance().headerBottomLimitY - inputTopBoardY) * 2 / 3 + inputTopBoardY;
        numbersToShowPos = new Vector2(GameRenderer.CENTER.x, numbersToShowPosY);
        if (game.isWithMoving()) {
            movingFigureCoordinates = initMovingFigureCoordinates();
        }
    }

    private List<MovingFigureCoordinates> initMovingFigureCoordinates() {
        int numberSize = GameRenderer.HEIGHT / 20;
        // Slot 0 is in the top row, so its upper edge is the top of the grid.
        float bottomLimit = inputButtonsPoss.get(0).y + inputSize.y / 2 + numberSize; //top of the first input line + numberSize
        float topLimit = SingleGamePositions.getInstance().headerBottomLimitY - numberSize;
        List<MovingFigureCoordinates> movingFigureCoordinates = new ArrayList<>();
        // One trajectory set per round, each moving quantity - 1 figures, matching the count of
        // shown numbers.
        for (int i = 0; i < game.getGamesQuantityToPlay(); i++) {
            movingFigureCoordinates.add(new MovingFigureCoordinates(game.getAllNumbers().size() - 1, MovingFigureCoordinates.Trajectory.BILLIARDS,
                    bottomLimit, topLimit, new Vector2(numberSize, numberSize), 0.5f));
        }
        return movingFigureCoordinates;
    }

    @Override
    protected void renderRunning() {
        drawNumbersToShow();
        drawInputChoose();
    }

    private void drawNumbersToShow() {
        if (game.isWithMoving()) {
            drawMovingNumber();
        } else {
            drawStaticNumber();
        }
    }

    private void drawMovingNumber() {
        // The games counter is treated as 1-based, and figure i carries the i-th shown number.
        List<Vector3> coordinates = movingFigureCoordinates.get(game.getGamesCounter() - 1).getCoordinates(game.getCurrentTime());
        for (int i = 0; i < game.getNumbersToShow().size(); i++) {
            Vector3 numberCoordinate = coordinates.get(i);
            gameRenderer.drawTextCenter(game.getNumbersToShow().get(i), numberCoordinate.x, numberCoordinate.y);
        }
    }

    private void drawStaticNumber() {
        List<Integer> numbers = game.getNumbersToShow();
        if (numbers.size() <= MAX_NUMBERS_TO_SHOW_IN_LINE) {
            String numbersToShow = numbers.toString();
            // Strips the brackets from the list's text form "[a, b, c]", leaving "a, b, c".
            numbersToShow = numbersToShow.substring(1, numbersToShow.length() - 1);
            gameRenderer.drawTextCenter(numbersToShow, numbersToShowPos);
        } else {
            //numbers.size > MAX_NUMBERS_TO_SHOW_IN_LINE --> 2 lines
            String numbersToShow = "";
            for (int i = 0; i < numbers.size(); i++) {
                numbersToShow += String.valueOf(numbers.get(i));
                // The line break follows the element at position size / 2, so 11 numbers split 5
                // then 6, and 12 split 6 and 6.
                numbersToShow += i + 1 == numbers.size() / 2 ? "\n" : ", ";
            }
            // Drops the trailing ", " left after the last number.
            numbersToShow = numbersToShow.substring(0, numbersToShow.length() - 2);
            gameRenderer.drawTextCenter(numbersToShow, numbersToShowPos);
        }
    }

    private void drawInputChoose() {
        for (int i = 0; i < shuffledInputButtons.size(); i++) {
            int inputButton = shuffledInputButtons.get(i);
            Vector2 position = inputButtonsPoss.get(i);
            gameRenderer.drawTextureCenter(numberBackground, position, inputSize);
            gameRenderer.drawTextCenterBigFont(inputButton, position.x, position.y);
        }
    }

    @Override
    public void showTrueInput() {
        int missedNumber = 0;
        for (int i = 0; i < game.getAllNumbers().size(); i++) {
            // Exactly one value is missing, so the first value absent from the shown list is the
            // answer.
            if (!game.getNumbersToShow().contains(i)) {
                missedNumber = i;
                break;
            }
        }
        // Finds the slot showing that value, since slots are shuffled.
        int inputIndex = shuffledInputButtons.indexOf(missedNumber);
        Vector2 trueInputPosition = inputButtonsPoss.get(inputIndex);
        // The arrow targets the button's top edge.
        showArrowTo(trueInputPosition.x, trueInputPosition.y + inputSize.y / 2);
    }

    @Override
    public int calculateInputOnTouch(int x, int y) {
        for (int i = 0; i < inputButtonsPoss.size(); i++) {
            if (InputHandler.isAreaTouched(x, y, inputButtonsPoss.get(i), inputSize)) return shuffledInputButtons.get(i);
        }
        // A value outside the number range, which the game logs and otherwise ignores.
        return -999;
    }

    @Override
    protected void renderRules(float topDisplayLimit) {
        //Numbers 0..9 without missedNumber are drawn in a grid,
        //missedNumber is drawn below them
        int missedNumber = 5;
        float areaWidth = 600f;
        float areaLeftLimitX = GameRenderer.CENTER.x - areaWidth / 2;
        // The sample grid occupies the band between three fifths and four fifths of the display
        // limit.
        float areaTopLimitY = 4 * topDisplayLimit / 5;
        float areaBottomLimit = 3 * topDisplayLimit / 5;
        float areaHeight = areaTopLimitY - areaBottomLimit;
        List<Vector2> distributedPositions = get9DistributedPositions(areaLeftLimitX, areaBottomLimit, areaWidth, areaHeight);
        //Maps shown numbers to distributed position indexes
        Map<Integer, Vector2> numberToPositionMap = new HashMap<>();
        //0,1,2,3,4 index numbers --> 0,1,2,3,4 number
        //missed number = 5 --> skipped
        //5,6,7,8 index numbers --> 6,7,8,9 number //increased on 1
        for (int i = 0; i < missedNumber; i++) {
            numberToPositionMap.put(i, distributedPositions.get(i));
        }
        // Numbers 6 and up shift down one position to fill the gap left by 5; the loop ends at the
        // position count so 9 takes the last slot.
        for (int i = missedNumber + 1; i <= distributedPositions.size(); i++) {
            numberToPositionMap.put(i, distributedPositions.get(i - 1));
        }
        //Draw all positions
        for (Map.Entry<Integer, Vector2> numberWithPosition : numberToPositionMap.entrySet()) {
            gameRenderer.drawText(numberWithPosition.getKey(), numberWithPosition.getValue(), GameRenderer.TEXT_ALIGNMENT.CENTER_CENTER, null);
        }
        // The missing number is drawn large in red one eighth of the display limit below the grid
        // band; with a limit of 1000, that is at y = 600 - 125 = 475.
        gameRenderer.drawTextBigFont(missedNumber, Color.RED, GameRenderer.CENTER.x,
                areaBottomLimit - topDisplayLimit / 8, GameRenderer.TEXT_ALIGNMENT.CENTER_CENTER, null);
    }
}
