/*
 * Builds a matchstick arithmetic puzzle from a correct one-digit equation and tracks the player's
 * match moves until the equation is correct or the moves run out. initNewGame reads the start
 * arguments and generates originalFormula, a correct equation whose last element is the result. It
 * then derives formula by swapping one or two numbers for digits one match away, retrying until
 * formula is wrong. Each touch arrives as digitIndex * 10 + matchIndex; addMatch or removeMatch
 * edits that digit's match set, maps it back to a digit and writes it into formula. isMatchAdding
 * fixes for the whole round whether matches are added or removed.
 */
package com.soltaza.mind_games.single_games.match_arithmetic;

import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.soltaza.mind_games.single_games.ISingleGameTouchHandler;
import com.soltaza.mind_games.single_games.SingleGameName;
import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MatchArithmeticGame extends ASingleGame {

    /**
     * Sentinel for a touch that hit no match, also used in updateFormula for "no digit found"; it
     * is negative, unlike any valid digitIndex * 10 + matchIndex.
     */
    static final int INPUT_UNDEFINED = -999;

    /**
     * Lit match indexes for each digit, in DigitRenderer's layout (0 top, 3 middle, 6 bottom, 1
     * and 2 upper, 4 and 5 lower verticals). The sets are shared, so callers copy them before
     * changing them.
     */
    public static final Map<Integer, Set<Integer>> DIGIT_TO_MATCH_POSITIONS_MAP = new HashMap<Integer, Set<Integer>>();
    static {
        DIGIT_TO_MATCH_POSITIONS_MAP.put(0, new HashSet<Integer>(Arrays.asList(0, 1, 2, 4, 5, 6)));
        DIGIT_TO_MATCH_POSITIONS_MAP.put(1, new HashSet<Integer>(Arrays.asList(2, 5)));
        DIGIT_TO_MATCH_POSITIONS_MAP.put(2, new HashSet<Integer>(Arrays.asList(0, 2, 3, 4, 6)));
        DIGIT_TO_MATCH_POSITIONS_MAP.put(3, new HashSet<Integer>(Arrays.asList(0, 2, 3, 5, 6)));
        DIGIT_TO_MATCH_POSITIONS_MAP.put(4, new HashSet<Integer>(Arrays.asList(1, 2, 3, 5)));
        DIGIT_TO_MATCH_POSITIONS_MAP.put(5, new HashSet<Integer>(Arrays.asList(0, 1, 3, 5, 6)));
        DIGIT_TO_MATCH_POSITIONS_MAP.put(6, new HashSet<Integer>(Arrays.asList(0, 1, 3, 4, 5, 6)));
        DIGIT_TO_MATCH_POSITIONS_MAP.put(7, new HashSet<Integer>(Arrays.asList(0, 2, 5)));
        DIGIT_TO_MATCH_POSITIONS_MAP.put(8, new HashSet<Integer>(Arrays.asList(0, 1, 2, 3, 4, 5, 6)));
        DIGIT_TO_MATCH_POSITIONS_MAP.put(9, new HashSet<Integer>(Arrays.asList(0, 1, 2, 3, 5, 6)));
    }

    /**
     * Digit to the digits reachable by adding exactly one match, e.g. 5 plus match 4 gives 6 and 5
     * plus match 2 gives 9; digits 2, 4, 7 and 8 have no entry.
     */
    private static final Map<Integer, List<Integer>> DIGIT_TO_DIGITS_WITH_MATCH_ADDITION = new HashMap<Integer, List<Integer>>();
    static {
        DIGIT_TO_DIGITS_WITH_MATCH_ADDITION.put(0, Arrays.asList(8));
        DIGIT_TO_DIGITS_WITH_MATCH_ADDITION.put(1, Arrays.asList(7));
        DIGIT_TO_DIGITS_WITH_MATCH_ADDITION.put(3, Arrays.asList(9));
        DIGIT_TO_DIGITS_WITH_MATCH_ADDITION.put(5, Arrays.asList(6, 9));
        DIGIT_TO_DIGITS_WITH_MATCH_ADDITION.put(6, Arrays.asList(8));
        DIGIT_TO_DIGITS_WITH_MATCH_ADDITION.put(9, Arrays.asList(8));
    }

    private static final Map<Integer, List<Integer>> DIGIT_TO_DIGITS_WITH_MATCH_REMOVING = new HashMap<Integer, List<Integer>>();
    static {
        // Inverts the addition map so each target lists its sources: 8 to 0, 6 and 9 (order
        // follows HashMap iteration), 9 to 3 and 5, 6 to 5, 7 to 1.
        for (Map.Entry<Integer, List<Integer>> additionMapping : DIGIT_TO_DIGITS_WITH_MATCH_ADDITION.entrySet()) {
            for (int digit : additionMapping.getValue()) {
                if (!DIGIT_TO_DIGITS_WITH_MATCH_REMOVING.containsKey(digit)) {
                    DIGIT_TO_DIGITS_WITH_MATCH_REMOVING.put(digit, new ArrayList<Integer>());
                }
                DIGIT_TO_DIGITS_WITH_MATCH_REMOVING.get(digit).add(additionMapping.getKey());
            }
        }
    }


    /**
     * Keys passed to the super constructor next to their values and later read back from
     * startArguments.
     */
    private static String NUMBER_OF_SUMMANDS = "numberOfSummands";
    private static String NUMBER_OF_MATCH_MOVEMENTS = "numberOfMatchMovements";

    /**
     * The puzzle shown to the player and edited by touches; a mutable copy, unlike
     * originalFormula, which is a fixed-size Arrays.asList.
     */
    private List<Integer> formula;
    /**
     * The correct equation the puzzle came from; updateFormula takes signs from it.
     */
    private List<Integer> originalFormula;
    /**
     * Moves left to the player; set from the start argument and decremented by each accepted move.
     */
    private int numberMatchesToChange;
    /**
     * True means the generator removed matches and the player must add them back.
     */
    private boolean isMatchAdding;

    private MatchArithmeticRenderer renderer;

    public MatchArithmeticGame(int gamesNumber, float timeLimit, int numberSummands, int numberMatchMovements) {
        super(gamesNumber, timeLimit, SingleGameName.MATCH_ARITHMETIC, false, NUMBER_OF_SUMMANDS, numberSummands, NUMBER_OF_MATCH_MOVEMENTS, numberMatchMovements);
    }

    @Override
    protected void initNewGame() {

        // Out-of-range values are logged and replaced, so only 1 or 2 moves and 2 or 3 summands
        // reach the generators.
        numberMatchesToChange = (Integer)startArguments.get(NUMBER_OF_MATCH_MOVEMENTS);
        if (numberMatchesToChange < 1 || numberMatchesToChange > 2) {
            Gdx.app.log("MatchArithmeticGame", "Game with " + numberMatchesToChange + " matches to change is unsupported. Use 1 instead.");
            numberMatchesToChange = 1;
        }

        int summandsNumber = (Integer)startArguments.get(NUMBER_OF_SUMMANDS);
        if (summandsNumber < 2 || summandsNumber > 3) {
            Gdx.app.log("MatchArithmeticGame", "Game with " + summandsNumber + " summands is unsupported. Use 2 instead.");
            summandsNumber = 2;
        }

        // Only these two pairs get dedicated generators; every other pair, including 3 summands
        // with 2 moves, uses the two-summand one-move generator.
        if (summandsNumber == 3 && numberMatchesToChange == 1) {
            initFormula_3Summands_1MatchChanging();
        } else if (summandsNumber == 2 && numberMatchesToChange == 2) {
            boolean success = initFormula_2Summands_2MatchChanging();
            if (!success) {
                Gdx.app.log("MatchArithmeticGame", "Cannot " + (isMatchAdding ? "remove" : "add") + " any matches more in formula " + formula + ". Init again.");
                // Regenerates from scratch; after the recursive call returns, the while check
                // below still runs on the new formula.
                initNewGame();
            }
        } else {
            initFormula_2Summands_1MatchChanging();
        }

        // A single swap always breaks the equation, since each replacement differs from its
        // source, but a second swap can restore it, e.g. 3 + 0 = 3 to 9 + 0 = 3 to 9 + 0 = 9, so
        // generation repeats. Each retry re-reads the arguments and resets numberMatchesToChange.
        while (isFormulaCorrect(formula)) {
            Gdx.app.log("MatchArithmeticGame", "Generated formula " + formula + " is already correct. Init again.");
            initNewGame();
        }
        Gdx.app.log("MatchArithmeticGame", "Created the formula " + formula + " from original formula " + originalFormula +
                " with " + numberMatchesToChange + " matches to " + (isMatchAdding ? "add" : "remove"));
    }

    /**
     * Method generates such task like 2 + 3 = 4, that some match should be added/removed to make formula valid
     */
    private void initFormula_2Summands_1MatchChanging() {
        // Coin flip for the round; it also picks which map the first summand is drawn from.
        isMatchAdding = Math.random() > 0.5 ? true : false;

        Map<Integer, List<Integer>> mapping = getDigitMapping(isMatchAdding);

        // The first summand comes from the mapping's keys, so index 0, the replacement fallback,
        // always has a replacement.
        List<Integer> allNumbers = new ArrayList<Integer>(mapping.keySet());
        Collections.shuffle(allNumbers);
        int firstSummand = allNumbers.get(0);
        int secondSummand;
        // Keeps every number to one digit: above 5 the second summand runs from 0 down to -first,
        // so the result is 0..first; otherwise it is 0..9-first, so the result is at most 9. For
        // example, a first summand of 8 gives 0 to -8.
        if (firstSummand > 5) {
            secondSummand = -(int)(Math.random() * (firstSummand + 1));
        } else {
            secondSummand = (int)(Math.random() * (9 - firstSummand + 1));
        }
        int result = firstSummand + secondSummand;

        // Correct by construction; formula is derived from it next.
        originalFormula = Arrays.asList(firstSummand, secondSummand, result);
        initFormulaWith1DigitChanging(originalFormula);
    }

    /**
     * Method generates difficult task like 2 + 3 + 1 = 4, that some match should be added/removed to make formula valid
     */
    private void initFormula_3Summands_1MatchChanging() {

        initFormula_2Summands_1MatchChanging();

        // formula still holds the three-element list from the call above, so this picks the result
        // of the two-summand equation.
        int currentResult = originalFormula.get(formula.size() - 1);
        int thirdSummand;
        // Same range rule as for the second summand, keeping the new result within 0..9.
        if (currentResult <= 5) {
            thirdSummand = (int)(Math.random() * (9 - currentResult + 1));
        } else {
            thirdSummand = -(int)(Math.random() * (currentResult + 1));
        }

        // Repeats the swap on the four-element equation, replacing the formula built by the
        // two-summand step.
        originalFormula = Arrays.asList(originalFormula.get(0), originalFormula.get(1), thirdSummand, currentResult + thirdSummand);
        initFormulaWith1DigitChanging(originalFormula);
    }

    /**
     * Method generates the task with 2 summands and 2 matches to change. E.g.: 2 + 3 = 8.
     * Two matches should be added (or two removed) to make formula valid
     */
    private boolean initFormula_2Summands_2MatchChanging() {

        // Applies one swap, then a second on the already changed formula, possibly on the same
        // number, e.g. 5 to 6 and then 6 to 8 when the player must remove matches. originalFormula
        // stays the correct equation; false means the second pass found nothing to change.
        initFormula_2Summands_1MatchChanging();
        return initFormulaWith1DigitChanging(formula);
    }

    /**
     * Starts at a random index and scans towards the end for the first number whose absolute value
     * has replacements, falling back to index 0 if none is found. E.g. [3, 5, 8] with the addition
     * map and start 2: 8 has no entry, so 3 at index 0 becomes 9. A replacement is drawn at random
     * and the sign is kept.
     */
    private boolean initFormulaWith1DigitChanging(List<Integer> basicFormula) {
        Map<Integer, List<Integer>> mapping = getDigitMapping(isMatchAdding);
        // Works on a copy, so basicFormula, often originalFormula, stays unchanged.
        formula = new ArrayList<Integer>(basicFormula);
        int indexOfNumberInFormulaToChange = 0;
        int randomNumberIndex = (int)(Math.random() * formula.size());
        for (int i = randomNumberIndex; i < formula.size(); i++) {
            int numberToChange = Math.abs(formula.get(i));
            if (mapping.containsKey(numberToChange)) {
                indexOfNumberInFormulaToChange = i;
                break;
            }
        }
        int numberToChange = formula.get(indexOfNumberInFormulaToChange);

        boolean hasReplacement;
        int key = Math.abs(numberToChange);
        // Reached only when index 0 has no replacement either; formula then equals basicFormula.
        if (!mapping.containsKey(key)) {
            hasReplacement = false;
        } else {
            List<Integer> possibleReplacements = mapping.get(key);
            int randomIndex = (int) (Math.random() * possibleReplacements.size());
            int replacement = possibleReplacements.get(randomIndex);
            // Zero counts as positive, so a 0 becomes +8.
            formula.set(indexOfNumberInFormulaToChange, (numberToChange >= 0 ? 1 : -1) * replacement);
            hasReplacement = true;
        }
        return hasReplacement;
    }

    /**
     * Deliberately inverted: when the player must add matches, the puzzle is built by removing
     * them, so the one-match-fewer map is used.
     */
    private Map<Integer, List<Integer>> getDigitMapping(boolean isMatchAdding) {
        return isMatchAdding ? DIGIT_TO_DIGITS_WITH_MATCH_REMOVING : DIGIT_TO_DIGITS_WITH_MATCH_ADDITION;
    }


    /**
     * Sums all elements but the last and compares the sum with the last, so [9, -4, 5] is correct.
     */
    private boolean isFormulaCorrect(List<Integer> formula) {
        int summandsResult = 0;
        for (int i = 0; i < formula.size() - 1; i++) {
            summandsResult += formula.get(i);
        }
        return summandsResult == formula.get(formula.size() - 1);
    }


    /**
     * @param touchedDigitAndMatch - take undefined INPUT_UNDEFINED to emulate updating screen without real updating of the Game
     */
    @Override
    protected boolean onTouchRunning(int touchedDigitAndMatch) {

        boolean handled = false;

        if (touchedDigitAndMatch == INPUT_UNDEFINED) {
            Gdx.app.log("MatchArithmeticGame", "undefined input");
        } else {
            // Decodes digitIndex * 10 + matchIndex, so 23 means match 3 of number 2; digitIndex
            // counts all numbers including the result.
            int digitIndex = touchedDigitAndMatch / 10;
            if (digitIndex >= formula.size()) {
                Gdx.app.log("MatchArithmeticGame", "there are only " + formula.size() + " digits in formula, but was " + digitIndex + " index required");
            } else {
                int matchIndex = touchedDigitAndMatch % 10;
                // Indexes 7 to 9 lie outside a digit's matches 0..6.
                if (matchIndex > 6) {
                    Gdx.app.log("MatchArithmeticGame", "there are only 6 matches in a digit, but was " + matchIndex + " match index required");
                } else {
                    // A move counts only when it turns the number into another real digit;
                    // rejected touches leave the counter unchanged.
                    boolean isRightMovement = isMatchAdding ? addMatch(digitIndex, matchIndex) : removeMatch(digitIndex, matchIndex);
                    if (isRightMovement) {
                        numberMatchesToChange--;

                        boolean isCorrect = isFormulaCorrect(formula);
                        // The round is won as soon as the formula is correct, even with moves
                        // left, and lost only once moves run out with a wrong formula, since
                        // isCorrect is false on that branch.
                        if (isCorrect) {
                            goToChoosenState(true);
                        } else if (numberMatchesToChange <= 0) {
                            goToChoosenState(isCorrect);
                        }
                        handled = true;
                    }
                }
            }
        }
        return handled;
    }

    private boolean addMatch(int digitIndex, int matchIndex) {

        boolean updated;

        if (!checkActionIsPossible(true, digitIndex, matchIndex)) {
            updated = false;
        } else {

            // Works on the absolute value; updateFormula restores the sign.
            int digitInFormula = Math.abs(formula.get(digitIndex));
            Set<Integer> currentMatchesInDigit = DIGIT_TO_MATCH_POSITIONS_MAP.get(digitInFormula);

            // we need to get copy because old Set is used in map
            Set<Integer> updatedMatches = new HashSet<Integer>(currentMatchesInDigit);
            updatedMatches.add(matchIndex);

            // Fails and leaves formula unchanged when the new set is no digit, e.g. adding match 4
            // to 7 gives {0, 2, 4, 5}.
            updated = updateFormula(updatedMatches, digitIndex);
        }
        return updated;
    }

    private boolean removeMatch(int digitIndex, int matchIndex) {

        boolean updated = false;

        checkActionIsPossible(false, digitIndex, matchIndex);

        // Passes only when the match is currently lit.
        if (checkActionIsPossible(false, digitIndex, matchIndex)) {

            int digitInFormula = Math.abs(formula.get(digitIndex));
            Set<Integer> currentMatchesInDigit = DIGIT_TO_MATCH_POSITIONS_MAP.get(digitInFormula);

            // we need to get copy because old Set is used in map
            Set<Integer> updatedMatches = new HashSet<Integer>(currentMatchesInDigit);
            updatedMatches.remove(matchIndex);

            // E.g. removing match 3 from 8 leaves {0, 1, 2, 4, 5, 6}, which is 0.
            updated = updateFormula(updatedMatches, digitIndex);
        }

        return updated;
    }

    private boolean checkActionIsPossible(boolean isAddingAction, int digitIndex, int matchIndex) {
        int digitInFormula = Math.abs(formula.get(digitIndex));
        Set<Integer> currentMatchesInDigit = DIGIT_TO_MATCH_POSITIONS_MAP.get(digitInFormula);

        boolean isPossible;
        // Adding needs the match absent and removing needs it present, so equal booleans mean the
        // action is refused.
        if (currentMatchesInDigit.contains(matchIndex) == isAddingAction) {
            Gdx.app.log("MatchArithmeticGame", "Cannot " + (isAddingAction ? "add " : "remove ") + matchIndex + " match into " + digitInFormula + " digit. This match is already set");
            isPossible = false;
        } else {
            isPossible = true;
        }
        return isPossible;
    }

    private boolean updateFormula(Set<Integer> matches, int digitIndex) {

        boolean updated = false;

        int newDigit = INPUT_UNDEFINED;
        // Set.equals compares contents, so the copied set matches the map's set for the same
        // digit; each digit has its own set, so at most one key matches.
        for (Map.Entry<Integer, Set<Integer>> mapping : DIGIT_TO_MATCH_POSITIONS_MAP.entrySet()) {
            if (mapping.getValue().equals(matches)) {
                newDigit = mapping.getKey();
                break;
            }
        }
        if (newDigit == INPUT_UNDEFINED) {
            Gdx.app.log("MatchArithmeticGame", "There is no digit for this match combination " + matches);
        } else {
            // The sign comes from originalFormula at the same index, not from the current formula.
            boolean isOldDigitNegative = (originalFormula.get(digitIndex) < 0 ? true : false);
            formula.set(digitIndex, (isOldDigitNegative ? -1 : 1) * newDigit);
            Gdx.app.log("MatchArithmeticGame", "Change " + digitIndex + " digit in formula to " + newDigit +
                    " according to matches position " + matches + ". New formula is " + formula);
            updated = true;
        }
        return updated;
    }

    @Override
    protected ASingleRenderer getSingleRenderer() {
        // Renderer and touch handler are one lazily created instance.
        return getRenderer();
    }

    @Override
    public ISingleGameTouchHandler getTouchHandlerForRunning() {
        return getRenderer();
    }


    private MatchArithmeticRenderer getRenderer() {
        if (renderer == null) {
            renderer = new MatchArithmeticRenderer(this);
        }
        return renderer;
    }

    @Override
    public String getId() {
        // With 2 summands and 1 move this appends "_with2numberOfSummands_with1movements", giving
        // each configuration its own id.
        return super.getId() + "_with" + startArguments.get(NUMBER_OF_SUMMANDS) + "numberOfSummands_with" + startArguments.get(NUMBER_OF_MATCH_MOVEMENTS) + "movements";
    }


    /**
     * Returns the live list that touches edit.
     */
    public List<Integer> getFormula() {
        return formula;
    }

    public List<Integer> getOriginalFormula() {
        return originalFormula;
    }

    public int getNumberMatchesToChange() {
        return numberMatchesToChange;
    }

    public boolean isMatchAdding() {
        return isMatchAdding;
    }
}
