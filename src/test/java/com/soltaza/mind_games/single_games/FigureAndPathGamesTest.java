/*
 * Plays the labyrinth, match arithmetic, constellation, bound figure and calculate-figures levels
 * through the inherited `game` harness. Each test computes the right inputs from the level's
 * state, plays rounds until the state leaves `RUNNING` and checks the win. Then `repeatIfOver`
 * restarts the level, and one wrong input is checked to lose. `start` waits 0.5 s after starting,
 * which is where the 0.5 s expected times come from. `assertWon` compares both the level's timer
 * and the stored best time.
 */
package com.soltaza.mind_games.single_games;

import com.soltaza.mind_games.AndroidStart;
import com.soltaza.mind_games.AndroidStartTest;
import com.soltaza.mind_games.MindGame;
import com.soltaza.mind_games.game_event.GameEvent;
import com.soltaza.mind_games.helper.labyrinth.Cell;
import com.soltaza.mind_games.helper.labyrinth.Labyrinth;
import com.soltaza.mind_games.single_games.ASingleGame.State;
import com.soltaza.mind_games.single_games.arithmetic.ArithmeticPositions;
import com.soltaza.mind_games.single_games.bound_figure.BoundFigureGame;
import com.soltaza.mind_games.single_games.bound_figure.BoundFigurePositions;
import com.soltaza.mind_games.single_games.calculate_figures.CalculateFiguresGame;
import com.soltaza.mind_games.single_games.constellation.ConstellationGame;
import com.soltaza.mind_games.single_games.constellation.ConstellationPositions;
import com.soltaza.mind_games.single_games.labyrinth.LabyrinthGame;
import com.soltaza.mind_games.single_games.match_arithmetic.DigitRenderer;
import com.soltaza.mind_games.single_games.match_arithmetic.MatchArithmeticGame;
import com.badlogic.gdx.math.Vector2;

import org.junit.Test;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FigureAndPathGamesTest extends AndroidStartTest {

    @Test
    public void labyrinthIsWalkedThroughItsOpenWallsToTheGoal() {
        LabyrinthGame level = (LabyrinthGame) start(6);
        // Exactly one move into a wall is tried in the whole test.
        boolean wallTried = false;
        while (level.getGameState() == State.RUNNING) {
            Labyrinth labyrinth = level.getLabyrinth();
            Vector2 position = level.getCurrentPlayerCellPosition().cpy();
            // The player is pressed on their own cell. Then the finger is dragged cell by cell
            // along the shortest open path and released on the goal.
            game.press(cellCenter(level, position).x, cellCenter(level, position).y);
            for (Vector2 next : pathToGoal(level)) {
                // Before the first real step, one drag goes across a wall, and the player must
                // stay on the cell.
                Vector2 walled = wallTried ? null : walledNeighbour(labyrinth, position);
                if (walled != null) {
                    dragTo(level, walled);
                    assertEquals(position, level.getCurrentPlayerCellPosition());
                    wallTried = true;
                }
                dragTo(level, next);
                assertEquals(next, level.getCurrentPlayerCellPosition());
                position = next;
            }
            game.release(cellCenter(level, position).x, cellCenter(level, position).y);
            // Releasing on the goal puts the round in `CHOSEN`. Then one second passes before the
            // next round or the result.
            assertEquals(State.CHOSEN, level.getGameState());
            game.pass(1);
        }
        assertTrue(wallTried);
        assertWon(level, 0.5f);
    }

    @Test
    public void matchArithmeticIsWonByTheRightMatchAndLostByAnother() {
        MatchArithmeticGame level = (MatchArithmeticGame) start(7);
        // Array cell so the lambda can change the count.
        int[] wonEvents = {0};
        level.addEventHandler(event -> wonEvents[0] += event == GameEvent.SINGLE_GAME_WON ? 1 : 0);
        int rightMoves = 0;
        while (level.getGameState() == State.RUNNING) {
            touchMatch(level, matchMove(level, true));
            rightMoves++;
            game.pass(1);
        }
        assertWon(level, 0.5f);
        // One `SINGLE_GAME_WON` event is expected per round solved.
        assertEquals(rightMoves, wonEvents[0]);

        int[] wrong;
        // Assigns the restarted level and looks for a wrong move in its formula. If none exists,
        // that round is solved right and the search goes on in the next one.
        while ((wrong = matchMove(level = (MatchArithmeticGame) repeatIfOver(), false)) == null) {
            touchMatch(level, matchMove(level, true));
            game.pass(1);
        }
        touchMatch(level, wrong);
        game.pass(1);
        assertEquals(State.LOSE, level.getGameState());
    }

    @Test
    public void constellationIsWonByCountingTheStars() {
        ConstellationGame level = (ConstellationGame) start(8);
        List<Vector2> inputs = ConstellationPositions.getInstance().inputPoss;
        while (level.getGameState() == State.RUNNING) {
            // The input index is the star count minus `MIN_STARS`, so `MIN_STARS` stars use input
            // 0.
            game.touch(inputs.get(level.getQuantityFigures() - ConstellationGame.MIN_STARS));
            game.pass(1);
        }
        assertWon(level, 0.5f);

        level = (ConstellationGame) repeatIfOver();
        // One answer higher, wrapping the last input around to 0, is always wrong.
        game.touch(inputs.get((level.getQuantityFigures() - ConstellationGame.MIN_STARS + 1) % inputs.size()));
        game.pass(1);
        assertEquals(State.LOSE, level.getGameState());
    }

    @Test
    public void boundFigureIsWonByTouchingTheBoundFigures() {
        BoundFigureGame level = (BoundFigureGame) start(9);
        Map<Integer, Vector2> inputs = BoundFigurePositions.getInstance().figureInputPoss;
        while (level.getGameState() == State.RUNNING) {
            // Touches each used figure among the `NUMBER_INPUT_FIGURES` inputs.
            for (int i = 0; i < BoundFigureGame.NUMBER_INPUT_FIGURES; i++)
                if (level.getFigures()[i].isUsed())
                    game.touch(inputs.get(i));
            game.pass(1);
        }
        assertWon(level, 0.5f);

        level = (BoundFigureGame) repeatIfOver();
        // Index of the first figure that is not used, which is a wrong touch.
        int unbound = 0;
        while (level.getFigures()[unbound].isUsed())
            unbound++;
        game.touch(inputs.get(unbound));
        game.pass(1);
        assertEquals(State.LOSE, level.getGameState());
    }

    @Test
    public void calculateFiguresIsWonByTheSumOfTheFlownFigures() {
        playCalculateFigures(10);
    }

    @Test
    public void calculateFiguresBothDirectionsIsWonByTheSignedSum() {
        playCalculateFigures(23);
    }

    private void playCalculateFigures(int index) {
        CalculateFiguresGame level = (CalculateFiguresGame) start(index);
        while (level.getGameState() == State.RUNNING) {
            enterAfterFigures(level, level.getSummands().stream().mapToInt(Integer::intValue).sum());
            game.pass(1);
        }
        assertWon(level, 1f);

        level = (CalculateFiguresGame) repeatIfOver();
        // One more than the result is a wrong answer.
        enterAfterFigures(level, level.getResult() + 1);
        game.pass(1);
        assertEquals(State.LOSE, level.getGameState());
    }

    private void enterAfterFigures(CalculateFiguresGame level, int result) {
        // Steps frame by frame until `canIncreaseTimer` is true. The cap of 10000 frames makes the
        // test fail instead of hanging.
        for (int frame = 0; !level.canIncreaseTimer(); frame++) {
            assertTrue(frame < 10000);
            game.frames(1);
        }
        game.pass(0.5f);
        for (char digit : String.valueOf(result).toCharArray())
            game.touch(ArithmeticPositions.getInstance().keyboardButtonsPos.get(digit - '0'));
        // Checks that the keyboard took every digit before the button at index 11 hands the answer
        // in.
        assertEquals(result, level.getResultInput());
        game.touch(ArithmeticPositions.getInstance().keyboardButtonsPos.get(11));
    }

    private ASingleGame start(int index) {
        ASingleGame level = game.openLevel(index);
        game.startLevel();
        assertEquals(State.RUNNING, level.getGameState());
        game.pass(0.5f);
        return level;
    }

    private void assertWon(ASingleGame level, float seconds) {
        assertEquals(State.WON, level.getGameState());
        assertEquals(seconds, level.getCurrentTime(), 0.001f);
        // A tolerance of 0 requires the stored best to be exactly the level's time.
        assertEquals(level.getCurrentTime(), MindGame.preferences.getFloat(level.getBestTimeKey(), -1f), 0f);
    }

    /** Repeat on the game-over screen if the level is over, then start: the level runs again with new tasks. */
    private ASingleGame repeatIfOver() {
        // A level that is not finished is returned as it is. Won and lost screens have different
        // repeat buttons, and the level is read back because repeating makes a new one.
        ASingleGame level = game.playingHandler().getCurrentSingleGame();
        if (level.isGameFinished()) {
            SingleGamePositions positions = SingleGamePositions.getInstance();
            game.touch(level.isGameWon() ? positions.gameOverButtonRepeatPos : positions.gameOverButtonRepeatPos_lost);
            level = game.playingHandler().getCurrentSingleGame();
            game.startLevel();
        }
        assertEquals(State.RUNNING, level.getGameState());
        return level;
    }

    // ---- match arithmetic: {digit, match} moving one match; right makes the formula correct, wrong keeps it false
    private static int[] matchMove(MatchArithmeticGame level, boolean right) {
        List<Integer> formula = level.getFormula();
        for (int digit = 0; digit < formula.size(); digit++)
            for (int match = 0; match <= 6; match++) {
                // Signs are dropped for the match lookup and put back from the original formula.
                Set<Integer> matches = new HashSet<>(MatchArithmeticGame.DIGIT_TO_MATCH_POSITIONS_MAP.get(Math.abs(formula.get(digit))));
                // `add` returns false when the match is already there, and `remove` returns false
                // when it is absent; either way the move is skipped.
                if (level.isMatchAdding() ? !matches.add(match) : !matches.remove(match))
                    continue;
                for (Map.Entry<Integer, Set<Integer>> entry : MatchArithmeticGame.DIGIT_TO_MATCH_POSITIONS_MAP.entrySet())
                    if (entry.getValue().equals(matches)) {
                        List<Integer> changed = new ArrayList<>(formula);
                        changed.set(digit, (level.getOriginalFormula().get(digit) < 0 ? -1 : 1) * entry.getKey());
                        int sum = 0;
                        for (int i = 0; i < changed.size() - 1; i++)
                            sum += changed.get(i);
                        if ((sum == changed.get(changed.size() - 1)) == right)
                            return new int[]{digit, match};
                    }
            }
        return null;
    }

    private void touchMatch(MatchArithmeticGame level, int[] move) {
        // The renderers are indexed like the formula, and each renderer's match positions are
        // indexed like the match numbers.
        List<DigitRenderer> digits = AndroidStart.field(level.getSingleGameRenderer(), "digitRenderers");
        game.touch(digits.get(move[0]).getDigitMatchPositions().get(move[1]));
    }

    // ---- labyrinth: cells are (column, line), line 0 at the top; the renderer's own offset and cell size
    private Vector2 cellCenter(LabyrinthGame level, Vector2 cell) {
        com.soltaza.mind_games.helper.labyrinth.LabyrinthRenderer renderer = AndroidStart.field(level.getSingleGameRenderer(), "labyrinthRenderer");
        int size = renderer.getCellSize();
        // The line is flipped to count from the bottom, scaled by the cell size and moved to the
        // cell's centre, then shifted by the renderer. With height 5 and size 40, cell (1, 0)
        // gives (60, 180) before the offset.
        return renderer.addOffset(new Vector2(cell.x, level.getLabyrinth().getHeight() - 1 - cell.y).scl(size).add(size / 2, size / 2));
    }

    private void dragTo(LabyrinthGame level, Vector2 cell) {
        Vector2 center = cellCenter(level, cell);
        game.dragTo(center.x, center.y);
        // One frame lets the move be applied before the position is checked.
        game.frames(1);
    }

    private static final Map<Cell.Direction, Vector2> STEPS = new HashMap<>();
    static {
        STEPS.put(Cell.Direction.LEFT, new Vector2(-1, 0));
        STEPS.put(Cell.Direction.RIGHT, new Vector2(1, 0));
        STEPS.put(Cell.Direction.UP, new Vector2(0, -1));
        STEPS.put(Cell.Direction.DOWN, new Vector2(0, 1));
    }

    private static List<Vector2> pathToGoal(LabyrinthGame level) {
        Labyrinth labyrinth = level.getLabyrinth();
        // Parent of each reached cell, keyed by `Vector2`. Vectors compare by value, so equal
        // coordinates find the same entry.
        Map<Vector2, Vector2> previous = new HashMap<>();
        ArrayDeque<Vector2> queue = new ArrayDeque<>();
        Vector2 start = level.getCurrentPlayerCellPosition().cpy();
        previous.put(start, start);
        queue.add(start);
        while (!queue.isEmpty()) {
            Vector2 cell = queue.poll();
            for (Map.Entry<Cell.Direction, Vector2> step : STEPS.entrySet())
                if (labyrinth.getCell((int) cell.x, (int) cell.y).canGoTo(step.getKey())) {
                    Vector2 next = cell.cpy().add(step.getValue());
                    // Only the first way to reach a cell is kept, so the path is a shortest one.
                    if (previous.putIfAbsent(next, cell) == null)
                        queue.add(next);
                }
        }
        List<Vector2> path = new ArrayList<>();
        // Walks back from the goal. The path holds every cell after the start, and it is empty if
        // the player already stands on the goal.
        for (Vector2 cell = level.getGoalCell(); !cell.equals(start); cell = previous.get(cell))
            path.add(0, cell);
        return path;
    }

    private static Vector2 walledNeighbour(Labyrinth labyrinth, Vector2 cell) {
        for (Map.Entry<Cell.Direction, Vector2> step : STEPS.entrySet()) {
            Vector2 next = cell.cpy().add(step.getValue());
            boolean inside = next.x >= 0 && next.y >= 0 && next.x < labyrinth.getWidth() && next.y < labyrinth.getHeight();
            // A neighbour inside the field that `canGoTo` rules out lies across a wall. Only the
            // first such neighbour in the map's order is returned.
            if (inside && !labyrinth.getCell((int) cell.x, (int) cell.y).canGoTo(step.getKey()))
                return next;
        }
        return null;
    }
}
