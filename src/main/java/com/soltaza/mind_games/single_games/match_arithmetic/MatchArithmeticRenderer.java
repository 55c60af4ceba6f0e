/*
 * Draws a matchstick arithmetic puzzle. The summand digits sit in one row above an equal sign, the
 * result digit is centred below it, and the rules text sits between the summands and the header.
 * init computes the layout once from the formula length. The same per-digit renderers are then
 * used to draw the formula, to turn touches into match inputs, and to mark with arrows the matches
 * where the current formula differs from the original.
 */
package com.soltaza.mind_games.single_games.match_arithmetic;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.soltaza.mind_games.single_games.ISingleGameTouchHandler;
import com.soltaza.mind_games.single_games.SingleGameName;
import com.soltaza.mind_games.single_games.SingleGamePositions;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MatchArithmeticRenderer extends ASingleRenderer implements ISingleGameTouchHandler {
    private MatchArithmeticGame game;
    private List<DigitRenderer> digitRenderers;
    private Vector2 equalPosition, rulesPosition;

    public MatchArithmeticRenderer(ASingleGame game) {
        super(game);
        this.game = (MatchArithmeticGame) game;
        init();
    }

    private void init() {
        int headerBottomLimitY = SingleGamePositions.getInstance().headerBottomLimitY;
        equalPosition = new Vector2(GameRenderer.CENTER.x, headerBottomLimitY / 2);
        float summandsPosY = equalPosition.y + DigitRenderer.DIGIT_HEIGHT;
        float resultPosY = equalPosition.y - DigitRenderer.DIGIT_HEIGHT;
        digitRenderers = new ArrayList<>();
        int digitsInFormula = game.getFormula().size(); // Summands and result digit
        // Counts layout slots in the summand row, alternating digit and sign. A three-entry
        // formula (two summands and a result) gives (3 - 1) * 2 - 1 = 3 slots.
        int summandDigitsInFormula = (digitsInFormula - 1) * 2 - 1; // Summand digits with signs between them
        // The slot count is always odd, so integer halving picks the middle slot. For 3 slots, 3 /
        // 2 = 1, so the first digit lands one spacing left of centre and the next digit two
        // spacings further right, leaving the centre slot for the sign.
        float firstDigitPositionX = GameRenderer.CENTER.x - summandDigitsInFormula / 2 * DigitRenderer.DISTANCE_BETWEEN_DIGIT_CENTERS;
        for (int i = 0; i < game.getFormula().size() - 1; i++) {
            Vector2 digitPosition = new Vector2(i * 2 * DigitRenderer.DISTANCE_BETWEEN_DIGIT_CENTERS + firstDigitPositionX, summandsPosY);
            digitRenderers.add(new DigitRenderer(digitPosition));
        }
        //Result digit
        digitRenderers.add(new DigitRenderer(new Vector2(GameRenderer.CENTER.x, resultPosY)));
        // Midpoint between the header bottom and the top edge of the summand row.
        float betweenSummandsAndHeaderY = (headerBottomLimitY + summandsPosY + DigitRenderer.DIGIT_HEIGHT / 2) / 2;
        rulesPosition = new Vector2(GameRenderer.CENTER.x, betweenSummandsAndHeaderY);
    }

    @Override
    protected void renderRunning() {
        for (int i = 0; i < game.getFormula().size(); i++) {
            int number = game.getFormula().get(i);
            digitRenderers.get(i).renderNumber(number);
            // Signs belong to every summand except the first; index 0 and the last (result) entry
            // get none.
            boolean withSign = i > 0 && i < game.getFormula().size() - 1;
            if (withSign) {
                // The sign comes from the original formula, so it stays as the puzzle started even
                // while the shown digit changes.
                digitRenderers.get(i).renderSign(game.getOriginalFormula().get(i) >= 0);
            }
        }
        DigitRenderer.renderEqual(equalPosition);
        int matchesToChange = game.getNumberMatchesToChange();
        // The localized template is chosen by whether matches are to be added, then filled with
        // the number of matches to change.
        String rules = String.format(AssetLoader.getApplicationStrings().getSingleGameStrings(SingleGameName.MATCH_ARITHMETIC)
                .getStringForCurrentLanguageByKey(game.isMatchAdding()), matchesToChange);
        gameRenderer.drawTextCenter(rules, rulesPosition.x, rulesPosition.y, GameRenderer.WIDTH);
    }

    @Override
    public int calculateInputOnTouch(int xGameScreenPosition, int yGameScreenPosition) {
        for (int digitIndex = 0; digitIndex < digitRenderers.size(); digitIndex++) {
            int touchedMatchIndex = digitRenderers.get(digitIndex).getTouchedMatchIndex(xGameScreenPosition, yGameScreenPosition);
            if (touchedMatchIndex != MatchArithmeticGame.INPUT_UNDEFINED) {
                // Packs digit and match into one int, e.g. digit 2 and match 4 give 24. The
                // packing stays unambiguous only while match indices are below 10, and the first
                // digit that reports a hit wins.
                return digitIndex * 10 + touchedMatchIndex;
            }
        }
        //Not touched any digit match
        return MatchArithmeticGame.INPUT_UNDEFINED;
    }

    @Override
    public void showTrueInput() {
        for (int i = 0; i < game.getFormula().size(); i++) {
            int currentDigit = game.getFormula().get(i);
            int originalDigit = game.getOriginalFormula().get(i);
            if (currentDigit != originalDigit) {
                // Match sets are looked up by absolute value, so a negative stored value uses the
                // same matches as its magnitude.
                Set<Integer> currentMatches = MatchArithmeticGame.DIGIT_TO_MATCH_POSITIONS_MAP.get(Math.abs(currentDigit));
                Set<Integer> originalMatches = MatchArithmeticGame.DIGIT_TO_MATCH_POSITIONS_MAP.get(Math.abs(originalDigit));
                // Collects the matches present in only one of the two digits, i.e. those that must
                // change to get from one digit to the other.
                Set<Integer> difference = new HashSet<>();
                for (int match : currentMatches) {
                    if (!originalMatches.contains(match)) {
                        difference.add(match);
                    }
                }
                for (int match : originalMatches) {
                    if (!currentMatches.contains(match)) {
                        difference.add(match);
                    }
                }
                for (int match : difference) {
                    Vector2 matchPosition = digitRenderers.get(i).getDigitMatchPositions().get(match);
                    showArrowTo(matchPosition.x, matchPosition.y);
                }
            }
        }
    }

    @Override
    protected void renderRules(float topDisplayLimit) {
        float equalPosY = topDisplayLimit / 2;
        // Both offsets are capped so the sample stays inside a short area: the formula rises by at
        // most four fifths of a digit height, and the answer drops by at most one digit height.
        float formulaPosY = equalPosY + Math.min((topDisplayLimit - equalPosY) / 2, DigitRenderer.DIGIT_HEIGHT * 4 / 5);
        float answerPosY = equalPosY - Math.min(equalPosY / 2, DigitRenderer.DIGIT_HEIGHT);
        //FORMULA
        DigitRenderer digit9 = new DigitRenderer(new Vector2(GameRenderer.CENTER.x - DigitRenderer.DISTANCE_BETWEEN_DIGIT_CENTERS, formulaPosY));
        digit9.renderNumber(9);
        // false selects the same sign that renderRunning draws for a negative original value.
        DigitRenderer.renderSign(new Vector2(GameRenderer.CENTER.x, formulaPosY), false);
        DigitRenderer digit5 = new DigitRenderer(new Vector2(GameRenderer.CENTER.x + DigitRenderer.DISTANCE_BETWEEN_DIGIT_CENTERS, formulaPosY));
        digit5.renderNumber(5);
        //EQUAL
        DigitRenderer.renderEqual(new Vector2(GameRenderer.CENTER.x, equalPosY));
        DigitRenderer answerDigit = new DigitRenderer(new Vector2(GameRenderer.CENTER.x, answerPosY));
        answerDigit.renderNumber(3);
        Vector2 matchPosition = digit9.getDigitMatchPositions().get(4);
        showArrowTo(matchPosition.x, matchPosition.y);
    }
}
