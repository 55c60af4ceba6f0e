/*
 * Draws a seven-match digit, plus or minus signs and an equals sign through the shared game
 * renderer, and maps screen touches back to match indexes. The constructor lays out the seven
 * match centres around a digit centre once. renderNumber draws those centres lit or greyed from
 * MatchArithmeticGame's match sets, and getTouchedMatchIndex hit-tests the same positions, so
 * drawn and touched indexes line up. The sign slot sits one digit step to the left of the middle
 * match.
 */
package com.soltaza.mind_games.single_games.match_arithmetic;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.AtlasTextureRegion;
import com.soltaza.mind_games.helper.InputHandler;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class DigitRenderer {

    /**
     * Base unit for the whole layout; halves use integer division, so MATCH_LENGTH / 2 is 62 and
     * MATCH_LENGTH / 4 is 31.
     */
    private static final int MATCH_LENGTH = 125;
    /**
     * 125 + 62 = 187, the horizontal step between neighbouring digit centres, also used to place
     * the sign left of a digit.
     */
    public static final int DISTANCE_BETWEEN_DIGIT_CENTERS = MATCH_LENGTH + (MATCH_LENGTH / 2);

    private static final AtlasTextureRegion MATCH_HOR_TEXT_REG = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.MATCH_HORIZONTAL);
    /**
     * Thickness follows the horizontal match texture's aspect ratio (height over width), scaled to
     * MATCH_LENGTH and truncated to int.
     */
    private static final int MATCH_WIDTH = (int)(MATCH_LENGTH * MATCH_HOR_TEXT_REG.getDisplaySize().y / MATCH_HOR_TEXT_REG.getDisplaySize().x);
    /**
     * Gap kept between neighbouring matches in the layout.
     */
    private static final int DISTANCE_BETWEEN_MATCHES = MATCH_WIDTH / 2;

    /**
     * Full digit height: top and bottom match thickness, two vertical match lengths and four gaps;
     * for instance a width of 20 gives gap 10 and 40 + 250 + 40 = 330.
     */
    public static final int DIGIT_HEIGHT = (DISTANCE_BETWEEN_MATCHES * 4) + (MATCH_LENGTH * 2) + (MATCH_WIDTH * 2);

    private static final Vector2 HORIZONTAL_MATCH_SIZE = new Vector2(MATCH_LENGTH, MATCH_WIDTH);
    private static final Vector2 VERTICAL_MATCH_SIZE = new Vector2(MATCH_WIDTH, MATCH_LENGTH);
    /**
     * The same 62 by 62 size is used for horizontal and vertical matches alike.
     */
    private static final Vector2 MATCH_SIZE_FOR_TOUCH_CHECK = new Vector2(MATCH_LENGTH / 2, MATCH_LENGTH / 2);

    private static final TextureRegion MATCH_HORIZONTAL = MATCH_HOR_TEXT_REG.getTextureRegion();
    private static final TextureRegion MATCH_HORIZONTAL_BW = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.MATCH_HORIZONTAL_BW).getTextureRegion();
    public static final TextureRegion MATCH_VERTICAL = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.MATCH_VERTICAL).getTextureRegion();
    public static final TextureRegion MATCH_VERTICAL_BW = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.MATCH_VERTICAL_BW).getTextureRegion();

    /**
     * Fetched once per instance; the static methods fetch it on each call instead.
     */
    private GameRenderer renderer = GameRenderer.getGameRenderer();
    /**
     * Seven match centres indexed like a seven-segment display: 0 top, 1 upper left, 2 upper
     * right, 3 middle, 4 lower left, 5 lower right, 6 bottom; these are the indexes used by
     * MatchArithmeticGame.DIGIT_TO_MATCH_POSITIONS_MAP.
     */
    private List<Vector2> digitMatchPositions = new ArrayList<Vector2>();
    private Vector2 signPosition;

    /**
     * The order of adds matters because later positions reuse the x or y of indexes 1, 2 and 4;
     * the centre is copied for index 3 so the caller's vector isn't shared.
     */
    public DigitRenderer(Vector2 digitCenter) {
        // The top bar sits one match length plus two gaps above the middle bar, just past the
        // upper vertical matches centred half a length plus one gap up.
        digitMatchPositions.add(new Vector2(digitCenter.x, digitCenter.y + MATCH_LENGTH + DISTANCE_BETWEEN_MATCHES * 2));                                                           //index 0
        digitMatchPositions.add(new Vector2(digitCenter.x - MATCH_LENGTH / 2 - DISTANCE_BETWEEN_MATCHES, digitCenter.y + MATCH_LENGTH / 2 + DISTANCE_BETWEEN_MATCHES));                //index 1
        digitMatchPositions.add(new Vector2(digitCenter.x + MATCH_LENGTH / 2 + DISTANCE_BETWEEN_MATCHES, digitMatchPositions.get(1).y));                                              //index 2
        digitMatchPositions.add(digitCenter.cpy());                                                                                                                                  //index 3
        digitMatchPositions.add(new Vector2(digitMatchPositions.get(1).x, digitCenter.y - MATCH_LENGTH / 2 - DISTANCE_BETWEEN_MATCHES));                                              //index 4
        digitMatchPositions.add(new Vector2(digitMatchPositions.get(2).x, digitMatchPositions.get(4).y));                                                                            //index 5
        digitMatchPositions.add(new Vector2(digitCenter.x, digitCenter.y - MATCH_LENGTH - DISTANCE_BETWEEN_MATCHES * 2));                                                           //index 6
        // Sign slot: the middle match moved 187 to the left, so a sign lines up with the digit's
        // middle bar.
        signPosition = digitMatchPositions.get(3).cpy().add(-DISTANCE_BETWEEN_DIGIT_CENTERS, 0);
    }

    /**
     * Only the absolute value is looked up, so the sign is ignored here; values outside 0..9 have
     * no entry and draw nothing. All seven matches are drawn, those in the set in colour and the
     * rest in black and white, so 7 colours matches 0, 2 and 5.
     */
    public void renderNumber(int number) {
        Set<Integer> matches = MatchArithmeticGame.DIGIT_TO_MATCH_POSITIONS_MAP.get(Math.abs(number));
        if (matches != null) {
            for (int i = 0; i < digitMatchPositions.size(); i++) {
                TextureRegion region;
                Vector2 matchSize;
                // Indexes 0, 3 and 6 are the horizontal bars; all others are vertical.
                if (i == 0 || i == 3 || i == 6) {
                    region = matches.contains(i) ? MATCH_HORIZONTAL : MATCH_HORIZONTAL_BW;
                    matchSize = HORIZONTAL_MATCH_SIZE;
                } else {
                    region = matches.contains(i) ? MATCH_VERTICAL : MATCH_VERTICAL_BW;
                    matchSize = VERTICAL_MATCH_SIZE;
                }
                renderer.drawTextureCenter(region, digitMatchPositions.get(i), matchSize);
            }
        }
    }

    /**
     * The horizontal bar is always drawn; a vertical match crossing it at the same centre turns
     * the minus into a plus.
     */
    public void renderSign(boolean isPositive) {
        renderer.drawTextureCenter(MATCH_HORIZONTAL, signPosition, HORIZONTAL_MATCH_SIZE);
        if (isPositive) {
            renderer.drawTextureCenter(MATCH_VERTICAL, signPosition, VERTICAL_MATCH_SIZE);
        }
    }


    /**
     * Draws two horizontal matches 62 apart, 31 above and 31 below the given centre.
     */
    public static void renderEqual(Vector2 position) {

        GameRenderer renderer = GameRenderer.getGameRenderer();

        Vector2 matchPosition = position.cpy().add(0, MATCH_LENGTH / 4);
        renderer.drawTextureCenter(MATCH_HORIZONTAL, matchPosition, HORIZONTAL_MATCH_SIZE);

        // Moves the same copied vector down by 62, from +31 to -31.
        matchPosition.add(0, -MATCH_LENGTH / 2);
        renderer.drawTextureCenter(MATCH_HORIZONTAL, matchPosition, HORIZONTAL_MATCH_SIZE);
    }

    /**
     * Same drawing as the instance renderSign, but at a caller-given position instead of this
     * digit's sign slot.
     */
    public static void renderSign(Vector2 position, boolean isPositive) {

        GameRenderer renderer = GameRenderer.getGameRenderer();

        renderer.drawTextureCenter(MATCH_HORIZONTAL, position, HORIZONTAL_MATCH_SIZE);
        if (isPositive) {
            renderer.drawTextureCenter(MATCH_VERTICAL, position, VERTICAL_MATCH_SIZE);
        }
    }


    /**
     * @param screenX input touch coordinate
     * @param screenY input touch coordinate
     * @return index of the touched match in this digit, or INPUT_UNDEFINED if input didn't get in any match
     */
    public int getTouchedMatchIndex(int screenX, int screenY) {
        // Indexes are scanned in order and the first hit is returned, so where touch areas overlap
        // the lower index wins.
        for (int i = 0; i < digitMatchPositions.size(); i++) {
            if (InputHandler.isAreaTouched(screenX, screenY, digitMatchPositions.get(i), MATCH_SIZE_FOR_TOUCH_CHECK)) {
                return i;
            }
        }
        return MatchArithmeticGame.INPUT_UNDEFINED;
    }

    /**
     * Returns the internal list itself, so a caller's changes move the positions used for both
     * drawing and touch checks.
     */
    public List<Vector2> getDigitMatchPositions() {
        return digitMatchPositions;
    }
}
