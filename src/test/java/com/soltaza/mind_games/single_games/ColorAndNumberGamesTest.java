package com.soltaza.mind_games.single_games;

import com.soltaza.mind_games.AndroidStart;
import com.soltaza.mind_games.AndroidStartTest;
import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.MindGame;
import com.soltaza.mind_games.single_games.arithmetic.ArithmeticGame;
import com.soltaza.mind_games.single_games.arithmetic.ArithmeticPositions;
import com.soltaza.mind_games.single_games.color_memory.ColorMemoryGame;
import com.soltaza.mind_games.single_games.color_memory.ColorMemoryPositions;
import com.soltaza.mind_games.single_games.color_memory.Figure;
import com.soltaza.mind_games.single_games.color_word.ColorWordGame;
import com.soltaza.mind_games.single_games.color_word.ColorWordPositions;
import com.soltaza.mind_games.single_games.missed_number.MissedNumberGame;
import com.soltaza.mind_games.single_games.quantity_compare.QuantityCompareGame;
import com.soltaza.mind_games.single_games.quantity_compare.QuantityComparePositions;
import com.soltaza.mind_games.single_games.timer.TimerGame;
import com.soltaza.mind_games.single_games.timer.TimerPositions;
import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ColorAndNumberGamesTest extends AndroidStartTest {
    private static final float THINK = 0.5f;

    @Test
    public void colorWord() {
        ColorWordPositions positions = ColorWordPositions.getInstance();
        play(0, 2.5f, (ColorWordGame level) -> game.touch(level.isMatch() ? positions.inputTruePos : positions.inputFalsePos),
                level -> game.touch(level.isMatch() ? positions.inputFalsePos : positions.inputTruePos));
    }

    @Test
    public void quantityCompare() {
        List<Vector2> inputs = QuantityComparePositions.getInstance().inputPoss;
        play(1, 2.5f, (QuantityCompareGame level) -> game.touch(inputs.get(level.getMajoritySetNumber())),
                level -> game.touch(inputs.get(1 - level.getMajoritySetNumber())));
    }

    @Test
    public void timerCountsOnlyFromZeroAndLosesWhenPressedTooEarly() {
        Vector2 input = TimerPositions.getInstance().inputPos;
        play(2, 1f, (TimerGame level) -> {
            game.pass(-level.getTimer() + THINK);
            game.touch(input);
        }, level -> game.touch(input));
    }

    @Test
    public void colorMemoryCountsNoPreparingTime() {
        ColorMemoryPositions positions = ColorMemoryPositions.getInstance();
        play(3, 1f, (ColorMemoryGame level) -> {
            rememberFigures();
            for (int i = 0; i < ColorMemoryGame.QUANTITY_FIGURES; i++)
                game.touch(positions.inputFigurePoss.get(figureToChoose(level).ordinal()));
        }, level -> {
            rememberFigures();
            game.touch(positions.inputFigurePoss.get((figureToChoose(level).ordinal() + 1) % ColorMemoryGame.QUANTITY_FIGURES));
        });
    }

    @Test
    public void arithmetic() {
        play(4, 1f, (ArithmeticGame level) -> enter(level.getResult()), level -> enter(level.getResult() + 1));
    }

    @Test
    public void missedNumber() {
        play(5, 1f, (MissedNumberGame level) -> touchNumber(level, missedNumber(level)),
                level -> touchNumber(level, level.getNumbersToShow().get(0)));
    }

    /** Opens and starts the level, wins every round thinking THINK seconds before each answer, repeats it and loses it. */
    @SuppressWarnings("unchecked")
    private <T extends ASingleGame> void play(int index, float bestTime, Consumer<T> rightAnswer, Consumer<T> wrongAnswer) {
        T level = (T) game.openLevel(index);
        game.startLevel();
        for (int round = 0; round < level.getGamesQuantityToPlay(); round++) {
            game.pass(THINK);
            rightAnswer.accept(level);
            assertTrue(level.getGameState() == ASingleGame.State.CHOSEN && level.isChosenInputTrue());
            game.pass(1);
        }
        assertEquals(ASingleGame.State.WON, level.getGameState());
        assertEquals(bestTime, MindGame.preferences.getFloat(level.getBestTimeKey(), -1), 0.001f);

        game.touch(SingleGamePositions.getInstance().gameOverButtonRepeatPos);
        level = (T) game.playingHandler().getCurrentSingleGame();
        game.startLevel();
        wrongAnswer.accept(level);
        game.pass(1);
        assertEquals(ASingleGame.State.LOSE, level.getGameState());
    }

    /** Waits out the preparing phase, looks THINK seconds at the figures and touches to hide them. */
    private void rememberFigures() {
        game.pass(2);
        game.pass(THINK);
        game.touch(GameRenderer.CENTER);
    }

    private static ColorMemoryGame.FigureColor figureToChoose(ColorMemoryGame level) {
        return Arrays.stream(level.getFigures()).filter(figure -> figure.getScreenState() == Figure.ScreenState.CHOOSING)
                .findFirst().orElseThrow(AssertionError::new).getFigureColor();
    }

    private void enter(int number) {
        for (char digit : String.valueOf(number).toCharArray())
            game.touch(ArithmeticPositions.getInstance().keyboardButtonsPos.get(digit - '0'));
        game.touch(ArithmeticPositions.getInstance().keyboardButtonsPos.get(11));
    }

    private static int missedNumber(MissedNumberGame level) {
        List<Integer> missed = new ArrayList<>(level.getAllNumbers());
        missed.removeAll(level.getNumbersToShow());
        return missed.get(0);
    }

    private void touchNumber(MissedNumberGame level, int number) {
        List<Integer> buttonNumbers = AndroidStart.field(level.getSingleGameRenderer(), "shuffledInputButtons");
        List<Vector2> buttons = AndroidStart.field(level.getSingleGameRenderer(), "inputButtonsPoss");
        game.touch(buttons.get(buttonNumbers.indexOf(number)));
    }
}
