/*
 * Plays five levels end to end through the inherited `game` harness, working out each correct
 * input from the level's own state and touching or dragging the matching screen point. Each test
 * opens a level with `start`, which asserts it is running. Most tests first lose on purpose with a
 * wrong input, then use `repeatAfterLoss` to get the fresh level object from the playing handler.
 * `assertWon` checks the `WON` state and the best time stored in `MindGame.preferences`. The
 * puzzle helpers search tile states breadth first. The catch-in-field helpers rate every cell the
 * player could close from two distance tables, `stepsOut` and `escapeMoves`.
 */
package com.soltaza.mind_games.single_games;

import com.soltaza.mind_games.AndroidStart;
import com.soltaza.mind_games.AndroidStartTest;
import com.soltaza.mind_games.MindGame;
import com.soltaza.mind_games.single_games.ASingleGame.State;
import com.soltaza.mind_games.single_games.arithmetic.ArithmeticPositions;
import com.soltaza.mind_games.single_games.calculate_figures.CalculateFiguresGame;
import com.soltaza.mind_games.single_games.catch_in_field.CatchInFieldGame;
import com.soltaza.mind_games.single_games.catch_in_field.CatchInFieldPositions;
import com.soltaza.mind_games.single_games.catch_in_field.Cell;
import com.soltaza.mind_games.single_games.color_word.ColorWordGame;
import com.soltaza.mind_games.single_games.color_word.ColorWordPositions;
import com.soltaza.mind_games.single_games.figure_search.FigureSearchGame;
import com.soltaza.mind_games.single_games.figure_search.RenderableFigure;
import com.soltaza.mind_games.single_games.game_set.GameSetGame;
import com.soltaza.mind_games.single_games.order_search.OrderSearchGame;
import com.soltaza.mind_games.single_games.order_search.RenderableNumber;
import com.soltaza.mind_games.single_games.puzzle.PuzzleGame;
import com.soltaza.mind_games.single_games.puzzle.PuzzleRenderer;
import com.soltaza.mind_games.single_games.web.WebGame;
import com.soltaza.mind_games.single_games.web.WebRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import org.junit.Test;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;

public class DragAndSearchGamesTest extends AndroidStartTest {
    /**
     * Seconds waited before acting in a round; every expected best time here is a multiple of it.
     */
    private static final float THINK = 0.5f;
    /**
     * Marks a cell with no way out, both as the start value and as the cap in `escapeMoves`; any
     * count below it means the object can reach the border.
     */
    private static final int NO_WAY = 99;

    @Test
    public void puzzleIsSolvedByDraggingTilesOntoFreeCells() {
        PuzzleGame level = (PuzzleGame) start(11);
        PuzzleRenderer renderer = (PuzzleRenderer) level.getSingleGameRenderer();
        // The centres are looked up with the same index as `getElements`, so a cell index from
        // `changedCell` picks the point to press or release.
        List<Vector2> cells = AndroidStart.field(renderer, "elementCenters");
        for (int round = 0; round < level.getGamesQuantityToPlay(); round++) {
            game.pass(THINK);
            // Each solved state differs from the current one by one tile moved onto the free cell.
            // The drag goes from the cell that becomes free to the cell that was free. `now` is
            // read again before every drag, so each drag must already have been applied.
            for (List<Integer> next : solve(level.getElements(), renderer.getGoal())) {
                List<Integer> now = level.getElements();
                drag(cells.get(changedCell(now, next, true)), cells.get(changedCell(now, next, false)));
            }
            game.pass(1);
        }
        // Two THINK pauses make up the expected best time.
        assertWon(level, 2 * THINK);
    }

    @Test
    public void orderSearchWantsTheNumbersInOrder() {
        OrderSearchGame level = (OrderSearchGame) start(12);
        // The number at index 1 of the list to order is touched before the one the game expects
        // next, so the level is lost.
        touchNumber(level, level.getNumbersToOrder().get(1));
        game.pass(1);
        assertEquals(State.LOSE, level.getGameState());

        level = (OrderSearchGame) repeatAfterLoss();
        game.pass(THINK);
        // Each touch is the number the game reports as next, until the state leaves `RUNNING`.
        while (level.getGameState() == State.RUNNING)
            touchNumber(level, level.getNextTrueNumberInOrder());
        game.pass(1);
        assertWon(level, THINK);
    }

    @Test
    public void catchInFieldIsWonByTrappingTheObjectAndLostWhenItLeaves() {
        CatchInFieldGame level = (CatchInFieldGame) start(13);
        // closing the top line from the left keeps no way shut: the object runs out
        while (level.getGameState() == State.RUNNING)
            touchCell(cells(level).indexOf(cells(level).stream().filter(cell -> !cell.isClosed() && cell != level.getObjectCell()).findFirst().get()));
        game.pass(1);
        assertEquals(State.LOSE, level.getGameState());

        // the trapping heuristic wins about 19 of 20 fields: a player repeats the level
        for (int tries = 0; tries < 8 && !game.playingHandler().getCurrentSingleGame().isGameWon(); tries++) {
            CatchInFieldGame again = (CatchInFieldGame) repeatAfterLoss();
            game.pass(THINK);
            while (again.getGameState() == State.RUNNING)
                touchCell(trappingCell(again));
            game.pass(1);
        }
        assertWon(game.playingHandler().getCurrentSingleGame(), THINK);
    }

    @Test
    public void webIsWonWhenNoLinesCross() {
        WebGame level = (WebGame) start(14);
        game.pass(THINK);
        // The 15 nodes are taken in list order as 5 + 4 + 3 + 2 + 1 rows. `u` is the horizontal
        // offset, and each row is shifted half a step. Row 0 gives u = -2..2, so node 0 goes to x
        // = 500 - 220 = 280 and y = TOP_LIMIT_Y / 2 + 200 + 15 * 4. Row 1 starts at u = -1.5.
        int node = 0;
        for (int row = 0; row < 5; row++)
            for (int column = 0; column < 5 - row; column++, node++) {
                float u = column + row / 2f - 2;
                // The start point is copied, so it stays fixed even if the node's position vector
                // changes during the drag.
                drag(level.getNodes().get(node).getPosition().cpy(),
                        new Vector2(500 + 110 * u, WebRenderer.TOP_LIMIT_Y / 2 + 200 - 100 * row + 15 * u * u));
            }
        game.pass(1);
        assertWon(level, THINK);
    }

    @Test
    public void figureSearchWantsTheShownFigure() {
        FigureSearchGame level = (FigureSearchGame) start(15);
        // Touching the figure farthest from the one shown makes a wrong answer, so the level is
        // lost.
        Vector3 right = figures(level).get(level.getFigureIdsToSearch().get(0)).getCoordinates();
        game.touch(position(figures(level).stream().max(Comparator.comparing((RenderableFigure figure) -> figure.getCoordinates().dst(right))).get()));
        game.pass(1);
        assertEquals(State.LOSE, level.getGameState());

        level = (FigureSearchGame) repeatAfterLoss();
        for (int round = 0; round < level.getGamesQuantityToPlay(); round++) {
            game.pass(THINK);
            // `figures(level)` is indexed by figure id, so the first id to search picks the right
            // figure.
            game.touch(position(figures(level).get(level.getFigureIdsToSearch().get(0))));
            game.pass(1);
        }
        assertWon(level, 3 * THINK);
    }

    @Test
    public void gameSetPlaysItsGamesOneAfterAnother() {
        ColorWordPositions colorWord = ColorWordPositions.getInstance();
        // `start` has already called `startLevel` once. The set then needs `startLevel` again
        // before each of its games takes input.
        GameSetGame level = (GameSetGame) start(32);
        game.startLevel();
        // The opposite of `isMatch` is the wrong answer.
        game.touch(((ColorWordGame) level.getCurrentGame()).isMatch() ? colorWord.inputFalsePos : colorWord.inputTruePos);
        game.pass(1);
        // One more frame is run before the set's own state is read.
        game.frames(1);
        assertEquals(State.LOSE, level.getGameState());

        level = (GameSetGame) repeatAfterLoss();
        game.startLevel();
        ColorWordGame first = (ColorWordGame) level.getCurrentGame();
        for (int round = 0; round < first.getGamesQuantityToPlay(); round++) {
            game.pass(THINK);
            game.touch(first.isMatch() ? colorWord.inputTruePos : colorWord.inputFalsePos);
            game.pass(1);
        }
        game.frames(1);
        game.startLevel();
        CalculateFiguresGame second = (CalculateFiguresGame) level.getCurrentGame();
        for (int round = 0; round < second.getGamesQuantityToPlay(); round++) {
            // `digit - '0'` turns each character of the result into the index of its keyboard
            // button, so '7' becomes button 7. The button at index 11 is touched after the digits
            // to hand the answer in.
            for (char digit : (second.getResult() + "").toCharArray())
                game.touch(ArithmeticPositions.getInstance().keyboardButtonsPos.get(digit - '0'));
            game.touch(ArithmeticPositions.getInstance().keyboardButtonsPos.get(11));
            game.pass(1);
        }
        game.frames(1);
        // Five THINK pauses make up the expected best time.
        assertWon(level, 5 * THINK);
    }

    /**
     * Unlike the helper in the other game tests, no time is passed after starting.
     */
    private ASingleGame start(int index) {
        ASingleGame level = game.openLevel(index);
        game.startLevel();
        assertEquals(State.RUNNING, level.getGameState());
        return level;
    }

    /**
     * The lost screen's repeat button makes a new level, so it is read back from the handler
     * instead of reusing the old reference.
     */
    private ASingleGame repeatAfterLoss() {
        game.touch(SingleGamePositions.getInstance().gameOverButtonRepeatPos_lost);
        game.startLevel();
        return game.playingHandler().getCurrentSingleGame();
    }

    /**
     * The -1 default means a best time that was never stored fails the check. The tolerance is
     * 0.001 s.
     */
    private static void assertWon(ASingleGame level, float seconds) {
        assertEquals(State.WON, level.getGameState());
        assertEquals(seconds, MindGame.preferences.getFloat(level.getBestTimeKey(), -1f), 0.001f);
    }

    /**
     * A full gesture: press at `from`, move to `to`, release there.
     */
    private void drag(Vector2 from, Vector2 to) {
        game.press(from.x, from.y);
        game.dragTo(to.x, to.y);
        game.release(to.x, to.y);
    }

    // ---- puzzle: the states from the start to the goal, each moving one tile onto a free cell beside it (breadth first)
    private static List<List<Integer>> solve(List<Integer> start, List<Integer> goal) {
        // Side length of the square board, e.g. 9 elements give 3.
        int size = (int) Math.sqrt(start.size());
        // Maps each reached state to the state it came from. `start` maps to itself, which marks
        // the root.
        Map<List<Integer>, List<Integer>> previous = new HashMap<>(Map.of(start, start));
        Deque<List<Integer>> queue = new ArrayDeque<>(List.of(start));
        while (!previous.containsKey(goal)) {
            List<Integer> state = queue.poll();
            for (int cell = 0; cell < state.size(); cell++)
                for (int free : new int[]{cell - size, cell + size, cell % size > 0 ? cell - 1 : -1, cell % size < size - 1 ? cell + 1 : -1})
                    if (free >= 0 && free < state.size() && state.get(free) == PuzzleGame.EMPTY_ELEMENT) {
                        List<Integer> moved = new ArrayList<>(state);
                        Collections.swap(moved, cell, free);
                        // `putIfAbsent` returns null only for a state not reached before. So each
                        // state is queued once, and breadth-first order gives a path with the
                        // fewest moves.
                        if (previous.putIfAbsent(moved, state) == null)
                            queue.add(moved);
                    }
        }
        LinkedList<List<Integer>> path = new LinkedList<>();
        // Walks back from `goal` and adds each state at the front. The result runs from the first
        // move to `goal` and leaves out `start`.
        for (List<Integer> state = goal; !state.equals(start); state = previous.get(state))
            path.addFirst(state);
        return path;
    }

    /** The cell a tile leaves (tileLeaves) or the free cell it goes to between two states. */
    private static int changedCell(List<Integer> now, List<Integer> next, boolean tileLeaves) {
        // The loop has no bound and stops at the first matching cell. With now = [A, E] and next =
        // [E, A] (E empty), `tileLeaves` true gives 0 and false gives 1.
        for (int cell = 0; ; cell++)
            if (!now.get(cell).equals(next.get(cell)) && (next.get(cell) == PuzzleGame.EMPTY_ELEMENT) == tileLeaves)
                return cell;
    }

    private void touchNumber(OrderSearchGame level, int number) {
        List<RenderableNumber> numbers = AndroidStart.field(level.getSingleGameRenderer(), "renderableNumbers");
        // Reads the renderer's private list and touches the first entry showing `number`.
        game.touch(numbers.stream().filter(renderable -> renderable.getNumber() == number).findFirst().get().getPosition());
    }

    private static List<RenderableFigure> figures(FigureSearchGame level) {
        return AndroidStart.field(level.getSingleGameRenderer(), "renderableFigures");
    }

    private static Vector2 position(RenderableFigure figure) {
        // The z coordinate is dropped.
        return new Vector2(figure.getCoordinates().x, figure.getCoordinates().y);
    }

    // ---- catch in field: cells numbered line by line, as CatchInFieldPositions and the game's input count them
    private static List<Cell> cells(CatchInFieldGame level) {
        // The field's lines are joined in order, so a cell's list index is line * FIELD_WIDTH +
        // column.
        return level.getField().stream().flatMap(List::stream).collect(Collectors.toList());
    }

    private void touchCell(int cell) {
        // The index is split back into line (`cell / FIELD_WIDTH`) and column (`cell %
        // FIELD_WIDTH`).
        game.touch(CatchInFieldPositions.getInstance().cellPositions.get(cell / CatchInFieldGame.FIELD_WIDTH).get(cell % CatchInFieldGame.FIELD_WIDTH));
    }

    /**
     * The cell to close so that, wherever the object goes on a shortest way out, it stands where it needs most moves to
     * escape a closer who always blocks its best way; once no way is left, a cell beside it.
     */
    private static int trappingCell(CatchInFieldGame level) {
        List<Cell> cells = cells(level);
        // For each cell, the indices of its existing neighbours; a null neighbour in a direction
        // is left out.
        int[][] neighbours = cells.stream().map(cell -> Arrays.stream(Cell.Direction.values()).map(cell::getNeighbor)
                .filter(Objects::nonNull).mapToInt(cells::indexOf).toArray()).toArray(int[][]::new);
        // A working copy: each candidate is closed here for a trial and opened again afterwards.
        boolean[] closed = new boolean[cells.size()];
        for (int cell = 0; cell < closed.length; cell++)
            closed[cell] = cells.get(cell).isClosed();
        int object = cells.indexOf(level.getObjectCell());
        List<Integer> beside = Arrays.stream(neighbours[object]).boxed().collect(Collectors.toList());
        long best = Long.MIN_VALUE;
        int bestCell = -1;
        // Each open cell other than the object's is tried. Its value is the worst outcome among
        // the object's moves that bring it one step closer to the border.
        for (int cell = 0; cell < closed.length; cell++) {
            if (closed[cell] || cell == object)
                continue;
            closed[cell] = true;
            int[] steps = stepsOut(neighbours, closed);
            // Starts as the maximum, one lower for cells not beside the object. When the object
            // has no shortening move left, a cell beside it wins.
            long value = Long.MAX_VALUE - (beside.contains(cell) ? 0 : 1);
            for (int next : neighbours[object])
                if (steps[object] < NO_WAY && !closed[next] && steps[next] == steps[object] - 1)
                    value = Math.min(value, steps[next] == 0 ? Long.MIN_VALUE : rate(neighbours, closed, steps, next));
            closed[cell] = false;
            // `bestCell < 0` takes the first candidate even if its value is `Long.MIN_VALUE`. On
            // equal values the earlier cell stays.
            if (bestCell < 0 || value > best) {
                best = value;
                bestCell = cell;
            }
        }
        return bestCell;
    }

    private static long rate(int[][] neighbours, boolean[] closed, int[] steps, int at) {
        int[] escape = escapeMoves(neighbours, closed);
        // Escape counts of the open neighbours, each capped at 30, so a `NO_WAY` neighbour adds
        // 30.
        long around = Arrays.stream(neighbours[at]).filter(n -> !closed[n]).map(n -> Math.min(escape[n], 30)).sum();
        // The escape count weighs most, then the distance, then `around`. Escape 3, steps 2 and
        // around 45 give 3,002,045.
        return escape[at] * 1_000_000L + steps[at] * 1000L + around;
    }

    /** Steps from each cell to the nearest open border cell (one with fewer than six neighbours). */
    private static int[] stepsOut(int[][] neighbours, boolean[] closed) {
        int[] steps = new int[closed.length];
        Deque<Integer> queue = new ArrayDeque<>();
        for (int cell = 0; cell < closed.length; cell++) {
            // Every open border cell is a source at 0, and closed cells start unreached. The
            // search is then breadth first from all sources at once.
            steps[cell] = !closed[cell] && neighbours[cell].length < 6 ? 0 : NO_WAY;
            if (steps[cell] == 0)
                queue.add(cell);
        }
        while (!queue.isEmpty()) {
            int cell = queue.poll();
            for (int next : neighbours[cell])
                if (!closed[next] && steps[next] == NO_WAY) {
                    steps[next] = steps[cell] + 1;
                    queue.add(next);
                }
        }
        return steps;
    }

    /** Moves the object needs to leave when each move is answered by blocking its best way: 1 + its second best neighbour. */
    private static int[] escapeMoves(int[][] neighbours, boolean[] closed) {
        int[] moves = new int[closed.length];
        for (int cell = 0; cell < closed.length; cell++)
            moves[cell] = !closed[cell] && neighbours[cell].length < 6 ? 0 : NO_WAY;
        for (boolean changed = true; changed; ) {
            changed = false;
            for (int cell = 0; cell < closed.length; cell++) {
                // Finds the smallest and second smallest counts among the open neighbours. The
                // closer blocks the best one, so the object must take the second.
                int first = NO_WAY, second = NO_WAY;
                for (int next : neighbours[cell])
                    if (!closed[next] && moves[next] < first) {
                        second = first;
                        first = moves[next];
                    } else if (!closed[next] && moves[next] < second)
                        second = moves[next];
                // Values only fall, so the loop ends. A cell whose open neighbours have 0, 0 and 2
                // gets 1; with 0 and 2 it gets 3. `NO_WAY + 1` never lowers a value.
                if (!closed[cell] && second + 1 < moves[cell]) {
                    moves[cell] = second + 1;
                    changed = true;
                }
            }
        }
        return moves;
    }
}
