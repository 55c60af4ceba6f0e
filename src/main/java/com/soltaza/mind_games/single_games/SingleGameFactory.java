/*
 * Builds every game in the single-game list from a fixed integer index and answers questions about
 * that list as a whole. createNewGame maps indices 0 to 63 to freshly constructed games and
 * returns null for any other index. getAllGamesDummy probes indices from 0 upward until that first
 * null and caches the instances in a static list. The id list, the total count, id lookups, index
 * lookups and the won-game statistics are all derived from that cached list. A game counts as won
 * when MindGame.preferences holds its best-time key.
 */
package com.soltaza.mind_games.single_games;

import com.soltaza.mind_games.MindGame;
import com.soltaza.mind_games.single_games.arithmetic.ArithmeticGame;
import com.soltaza.mind_games.single_games.bound_figure.BoundFigureGame;
import com.soltaza.mind_games.single_games.calculate_figures.CalculateFiguresGame;
import com.soltaza.mind_games.single_games.calculate_figures.CalculateFiguresGameBothDirections;
import com.soltaza.mind_games.single_games.catch_in_field.CatchInFieldGame;
import com.soltaza.mind_games.single_games.color_memory.ColorMemoryGame;
import com.soltaza.mind_games.single_games.color_word.ColorWordGame;
import com.soltaza.mind_games.single_games.constellation.ConstellationGame;
import com.soltaza.mind_games.single_games.figure_search.FigureSearchGame;
import com.soltaza.mind_games.single_games.game_set.GameSetGame;
import com.soltaza.mind_games.single_games.labyrinth.LabyrinthGame;
import com.soltaza.mind_games.single_games.match_arithmetic.MatchArithmeticGame;
import com.soltaza.mind_games.single_games.missed_number.MissedNumberGame;
import com.soltaza.mind_games.single_games.order_search.OrderSearchGame;
import com.soltaza.mind_games.single_games.puzzle.PuzzleGame;
import com.soltaza.mind_games.single_games.quantity_compare.QuantityCompareGame;
import com.soltaza.mind_games.single_games.timer.TimerGame;
import com.soltaza.mind_games.single_games.web.WebGame;
import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SingleGameFactory {

    /**
     * Positive infinity, so any finite elapsed time compares below it; the game-set cases pass it
     * as the second argument of each component game.
     */
    public final static float WITHOUT_TIME_LIMIT = Float.POSITIVE_INFINITY;
    /**
     * Filled once on first use and then shared. It holds one instance per switch case, in index
     * order, so a position in this list equals the createNewGame index that built it.
     */
    private static List<ASingleGame> allGamesDummy;
    /**
     * Ids of the cached games in the same order as allGamesDummy. This keeps a list position
     * usable as a createNewGame index.
     */
    private static List<String> allGamesIds;

    /**
     * Each call constructs new objects, so two calls with the same index return distinct
     * instances. Indices must stay contiguous from 0, because getAllGamesDummy stops at the first
     * null; a gap would hide every later case from the list and from the statistics.
     */
    public static ASingleGame createNewGame(int index) {
        ASingleGame game;
        switch (index) {
            // Cases 0 to 31 build single games directly. Several game types appear twice here with
            // different arguments, such as ColorWordGame at 0 and 16.
            case 0:
                game = new ColorWordGame(5, 15);
                break;
            case 1:
                game = new QuantityCompareGame(5, 25);
                break;
            case 2:
                game = new TimerGame(2, 2);
                break;
            case 3:
                game = new ColorMemoryGame(2, 30);
                break;
            case 4:
                game = new ArithmeticGame(2, 20);
                break;
            case 5:
                game = new MissedNumberGame(2, 10);
                break;
            case 6:
                game = new LabyrinthGame(2, 25, 10);
                break;
            case 7:
                game = new MatchArithmeticGame(2, 25, 2, 1);
                break;
            case 8:
                game = new ConstellationGame(3, 10);
                break;
            case 9:
                game = new BoundFigureGame(2, 30);
                break;
            case 10:
                game = new CalculateFiguresGame(2, 6);
                break;
            case 11:
                game = new PuzzleGame(2, 60, 3);
                break;
            case 12:
                game = new OrderSearchGame(1, 45);
                break;
            case 13:
                game = new CatchInFieldGame(1, 40, 15);
                break;
            case 14:
                game = new WebGame(1, 50, WebGame.Level._1);
                break;
            case 15:
                game = new FigureSearchGame(3, 10, true, 1);
                break;
            case 16:
                game = new ColorWordGame(5, 10, 3);
                break;
            case 17:
                game = new QuantityCompareGame(5, 15, true);
                break;
            case 18:
                game = new ArithmeticGame(3, 20, 3);
                break;
            case 19:
                game = new MatchArithmeticGame(2, 20, 3, 1);
                break;
            case 20:
                game = new MissedNumberGame(3, 20, true, 15);
                break;
            case 21:
                game = new LabyrinthGame(2, 30, 13);
                break;
            case 22:
                game = new PuzzleGame(1, 75, 4);
                break;
            case 23:
                game = new CalculateFiguresGameBothDirections(2, 4);
                break;
            case 24:
                game = new BoundFigureGame(2, 30, true);
                break;
            case 25:
                game = new WebGame(1, 60, WebGame.Level._2);
                break;
            case 26:
                game = new OrderSearchGame(1, 25, true);
                break;
            case 27:
                game = new FigureSearchGame(2, 15, true, 3);
                break;
            case 28:
                game = new ColorMemoryGame(1, 35, true);
                break;
            case 29:
                game = new CatchInFieldGame(1, 30, 5);
                break;
            case 30:
                game = new MatchArithmeticGame(2, 20, 2, 2);
                break;
            case 31:
                game = new PuzzleGame(1, 99, 5);
                break;
            case 32:
                // Cases 32 to 63 wrap component games in a GameSetGame, each component built with
                // WITHOUT_TIME_LIMIT. Cases 32 to 47 combine two games, 48 to 62 combine three,
                // and 63 combines five.
                game = new GameSetGame(12, Arrays.asList(
                        new ColorWordGame(5, WITHOUT_TIME_LIMIT, 2),
                        new CalculateFiguresGame(2, WITHOUT_TIME_LIMIT)));
                break;
            case 33:
                game = new GameSetGame(25, Arrays.asList(
                        new QuantityCompareGame(3, WITHOUT_TIME_LIMIT),
                        new MissedNumberGame(2, WITHOUT_TIME_LIMIT, false, 15)));
                break;
            case 34:
                game = new GameSetGame(35, Arrays.asList(
                        new ColorMemoryGame(2, WITHOUT_TIME_LIMIT),
                        new LabyrinthGame(2, WITHOUT_TIME_LIMIT, 10)));
                break;
            case 35:
                game = new GameSetGame(20, Arrays.asList(
                        new ArithmeticGame(2, WITHOUT_TIME_LIMIT),
                        new FigureSearchGame(2, WITHOUT_TIME_LIMIT, false, 3)));
                break;
            case 36:
                game = new GameSetGame(30, Arrays.asList(
                        new MatchArithmeticGame(2, WITHOUT_TIME_LIMIT, 2, 1),
                        new PuzzleGame(1, WITHOUT_TIME_LIMIT, 3)));
                break;
            case 37:
                game = new GameSetGame(35, Arrays.asList(
                        new ConstellationGame(3, WITHOUT_TIME_LIMIT),
                        new WebGame(1, WITHOUT_TIME_LIMIT, WebGame.Level._1)));
                break;
            case 38:
                game = new GameSetGame(50, Arrays.asList(
                        new BoundFigureGame(2, WITHOUT_TIME_LIMIT),
                        new CatchInFieldGame(1, WITHOUT_TIME_LIMIT, 15)));
                break;
            case 39:
                game = new GameSetGame(60, Arrays.asList(
                        new OrderSearchGame(1, WITHOUT_TIME_LIMIT),
                        new ColorWordGame(3, WITHOUT_TIME_LIMIT, 3)));
                break;
            case 40:
                game = new GameSetGame(12, Arrays.asList(
                        new CalculateFiguresGameBothDirections(2, WITHOUT_TIME_LIMIT),
                        new QuantityCompareGame(3, WITHOUT_TIME_LIMIT, true)));
                break;
            case 41:
                game = new GameSetGame(25, Arrays.asList(
                        new MissedNumberGame(2, WITHOUT_TIME_LIMIT, true, 15),
                        new LabyrinthGame(1, WITHOUT_TIME_LIMIT, 13)));
                break;
            case 42:
                game = new GameSetGame(25, Arrays.asList(
                        new FigureSearchGame(2, WITHOUT_TIME_LIMIT, true, 3),
                        new MatchArithmeticGame(2, WITHOUT_TIME_LIMIT, 3, 1)));
                break;
            case 43:
                game = new GameSetGame(75, Arrays.asList(
                        new PuzzleGame(1, WITHOUT_TIME_LIMIT, 4),
                        new ConstellationGame(3, WITHOUT_TIME_LIMIT)));
                break;
            case 44:
                game = new GameSetGame(70, Arrays.asList(
                        new WebGame(1, WITHOUT_TIME_LIMIT, WebGame.Level._2),
                        new BoundFigureGame(1, WITHOUT_TIME_LIMIT, true)));
                break;
            case 45:
                game = new GameSetGame(40, Arrays.asList(
                        new CatchInFieldGame(1, WITHOUT_TIME_LIMIT, 10),
                        new ColorWordGame(5, WITHOUT_TIME_LIMIT, 2)));
                break;
            case 46:
                game = new GameSetGame(40, Arrays.asList(
                        new OrderSearchGame(1, WITHOUT_TIME_LIMIT, true),
                        new CalculateFiguresGameBothDirections(2, WITHOUT_TIME_LIMIT)));
                break;
            case 47:
                game = new GameSetGame(40, Arrays.asList(
                        new ColorMemoryGame(1, WITHOUT_TIME_LIMIT, true),
                        new ArithmeticGame(2, WITHOUT_TIME_LIMIT, 3)));
                break;
            case 48:
                game = new GameSetGame(40, Arrays.asList(
                        new FigureSearchGame(1, WITHOUT_TIME_LIMIT, true, 3),
                        new QuantityCompareGame(2, WITHOUT_TIME_LIMIT, true),
                        new LabyrinthGame(1, WITHOUT_TIME_LIMIT, 13)));
                break;
            case 49:
                game = new GameSetGame(99, Arrays.asList(
                        new MissedNumberGame(2, WITHOUT_TIME_LIMIT, true, 15),
                        new MatchArithmeticGame(1, WITHOUT_TIME_LIMIT, 2, 2),
                        new PuzzleGame(1, WITHOUT_TIME_LIMIT, 5)));
                break;
            case 50:
                game = new GameSetGame(45, Arrays.asList(
                        new WebGame(1, WITHOUT_TIME_LIMIT, WebGame.Level._1),
                        new ConstellationGame(2, WITHOUT_TIME_LIMIT),
                        new BoundFigureGame(1, WITHOUT_TIME_LIMIT, true)));
                break;
            case 51:
                game = new GameSetGame(45, Arrays.asList(
                        new CatchInFieldGame(1, WITHOUT_TIME_LIMIT, 5),
                        new CalculateFiguresGameBothDirections(1, WITHOUT_TIME_LIMIT),
                        new ColorWordGame(3, WITHOUT_TIME_LIMIT, 3)));
                break;
            case 52:
                game = new GameSetGame(70, Arrays.asList(
                        new ColorMemoryGame(1, WITHOUT_TIME_LIMIT, false),
                        new ArithmeticGame(1, WITHOUT_TIME_LIMIT, 3),
                        new OrderSearchGame(1, WITHOUT_TIME_LIMIT)));
                break;
            case 53:
                game = new GameSetGame(60, Arrays.asList(
                        new WebGame(1, WITHOUT_TIME_LIMIT, WebGame.Level._2),
                        new QuantityCompareGame(2, WITHOUT_TIME_LIMIT, true),
                        new FigureSearchGame(1, WITHOUT_TIME_LIMIT, true, 3)));
                break;
            case 54:
                game = new GameSetGame(50, Arrays.asList(
                        new LabyrinthGame(1, WITHOUT_TIME_LIMIT, 13),
                        new MissedNumberGame(2, WITHOUT_TIME_LIMIT, true, 15),
                        new MatchArithmeticGame(1, WITHOUT_TIME_LIMIT, 2, 2)));
                break;
            case 55:
                game = new GameSetGame(70, Arrays.asList(
                        new BoundFigureGame(1, WITHOUT_TIME_LIMIT, true),
                        new CalculateFiguresGameBothDirections(1, WITHOUT_TIME_LIMIT),
                        new PuzzleGame(1, WITHOUT_TIME_LIMIT, 4)));
                break;
            case 56:
                game = new GameSetGame(40, Arrays.asList(
                        new ColorWordGame(3, WITHOUT_TIME_LIMIT, 3),
                        new ConstellationGame(2, WITHOUT_TIME_LIMIT),
                        new OrderSearchGame(1, WITHOUT_TIME_LIMIT, true)));
                break;
            case 57:
                game = new GameSetGame(55, Arrays.asList(
                        new ColorMemoryGame(1, WITHOUT_TIME_LIMIT, false),
                        new ArithmeticGame(2, WITHOUT_TIME_LIMIT, 3),
                        new CatchInFieldGame(1, WITHOUT_TIME_LIMIT, 5)));
                break;
            case 58:
                game = new GameSetGame(99, Arrays.asList(
                        new BoundFigureGame(1, WITHOUT_TIME_LIMIT, true),
                        new MatchArithmeticGame(1, WITHOUT_TIME_LIMIT, 2, 2),
                        new PuzzleGame(1, WITHOUT_TIME_LIMIT, 5)));
                break;
            case 59:
                game = new GameSetGame(55, Arrays.asList(
                        new MissedNumberGame(2, WITHOUT_TIME_LIMIT, true, 15),
                        new QuantityCompareGame(2, WITHOUT_TIME_LIMIT, true),
                        new WebGame(1, WITHOUT_TIME_LIMIT, WebGame.Level._1)));
                break;
            case 60:
                game = new GameSetGame(45, Arrays.asList(
                        new CalculateFiguresGameBothDirections(1, WITHOUT_TIME_LIMIT),
                        new ColorMemoryGame(1, WITHOUT_TIME_LIMIT, false),
                        new OrderSearchGame(1, WITHOUT_TIME_LIMIT, true)));
                break;
            case 61:
                game = new GameSetGame(45, Arrays.asList(
                        new ConstellationGame(2, WITHOUT_TIME_LIMIT),
                        new FigureSearchGame(2, WITHOUT_TIME_LIMIT, true, 3),
                        new CatchInFieldGame(1, WITHOUT_TIME_LIMIT, 5)));
                break;
            case 62:
                game = new GameSetGame(40, Arrays.asList(
                        new ArithmeticGame(2, WITHOUT_TIME_LIMIT, 3),
                        new ColorWordGame(3, WITHOUT_TIME_LIMIT, 3),
                        new LabyrinthGame(1, WITHOUT_TIME_LIMIT, 13)));
                break;
            case 63:
                // The largest combination and the last valid index; with indices 0 to 63 the full
                // list holds 64 games.
                game = new GameSetGame(250, Arrays.asList(
                        new CatchInFieldGame(1, WITHOUT_TIME_LIMIT, 5),
                        new ColorMemoryGame(1, WITHOUT_TIME_LIMIT, true),
                        new PuzzleGame(1, WITHOUT_TIME_LIMIT, 5),
                        new WebGame(1, WITHOUT_TIME_LIMIT, WebGame.Level._2),
                        new OrderSearchGame(1, WITHOUT_TIME_LIMIT)));
                break;
            default:
                // Any index outside 0 to 63, negatives included, is logged and yields null.
                // getAllGamesDummy relies on that null as its end marker, so a new game needs the
                // next unused case number.
                Gdx.app.log("SingleGameFactory", "Can not create a game for index " + index);
                game = null;
                break;
        }
        return game;
    }

    /**
     * Built lazily from getAllGamesDummy on the first call; later calls return the same list
     * object, so a caller that modifies it changes what every other caller sees.
     */
    public static List<String> getAllGamesIds() {
        if (allGamesIds == null) {
            allGamesIds = new ArrayList<String>();
            for (ASingleGame game : getAllGamesDummy()) {
                allGamesIds.add(game.getId());
            }
        }
        return allGamesIds;
    }

    /**
     * The returned list is the cache itself, and its games are shared instances. To get a separate
     * game for the same entry, call createNewGame(getGameIndex(game)).
     */
    public static List<ASingleGame> getAllGamesDummy() {
        if (allGamesDummy == null) {
            allGamesDummy = new ArrayList<ASingleGame>();
            // The factory returns null for the first index past the last game
            int gameIndex = 0;
            ASingleGame game = createNewGame(gameIndex);
            // Each non-null result is appended before the index advances. With the current switch
            // this calls createNewGame 65 times, indices 0 through 64, and keeps 64 games.
            while (game!=null) {
                allGamesDummy.add(game);
                gameIndex++;
                game = createNewGame(gameIndex);
            }
        }
        return allGamesDummy;
    }

    /**
     * Counts cached games whose best-time key is present in preferences, regardless of the stored
     * value. For example, if best times exist for indices 0, 5 and 40, the result is 3.
     */
    public static int getQuantityWonGames() {
        int quantityWonGames = 0;
        for (ASingleGame game : getAllGamesDummy()) {
            String bestTimeKey = game.getBestTimeKey();
            // Only presence of the key is tested here, so a stored value of zero still counts as
            // won.
            if (MindGame.preferences.contains(bestTimeKey)) {
                quantityWonGames++;
            }
        }
        return quantityWonGames;
    }

    /**
     * Sums the stored best times of all cached games and rounds the total through MindGame.round.
     */
    public static float getSummaryResultTimeForWonGames() {
        float totalTime = 0;
        for (ASingleGame game : getAllGamesDummy()) {
            String key = game.getBestTimeKey();
            // The default of 0 means a game with no stored best time adds nothing. The sum
            // therefore covers only games that have a time; for example, stored times 12.5 and 30
            // give 42.5 before rounding.
            totalTime += MindGame.preferences.getFloat(key,0);
        }
        return MindGame.round(totalTime);
    }

    /**
     * Size of the cached list, 64 for cases 0 to 63. This also triggers the lazy build on the
     * first call.
     */
    public static int getTotalGamesQuantity() {
        return getAllGamesDummy().size();
    }

    /**
     * Linear scan of the cached list in index order. It returns the shared instance, not a new
     * one, and the first match if several games have the same id.
     */
    public static ASingleGame getDummyGameForId(String gameId) {
        for (ASingleGame game : getAllGamesDummy()) {
            if (game.getId().equals(gameId)) {
                return game;
            }
        }
        // Reached when no cached game has this id.
        return null;
    }

    /**
     * Position of the game's id in the id list, which is also its createNewGame index. Returns -1
     * when the id is absent, and the first position when an id occurs more than once.
     */
    public static int getGameIndex(ASingleGame game) {
        return getAllGamesIds().indexOf(game.getId());
    }
}
