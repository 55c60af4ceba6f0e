/*
 * Draws a color-word round as a stack of pair rows around ColorWordPositions.wordPos. Each row is
 * a field texture with the pair's word written in its own color, and the true and false buttons
 * sit below. On request it also draws an arrow to the correct button. renderRules draws two
 * example rows, one matching and one not, each followed by the button that answers it. Row
 * positions are computed in the constructor, so the game's pair list must be set before this
 * renderer is built.
 */
package com.soltaza.mind_games.single_games.color_word;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.AtlasTextureRegion;
import com.soltaza.mind_games.helper.DisplayCoordinates;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.soltaza.mind_games.states.StatePositions;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.List;

public class ColorWordRenderer extends ASingleRenderer
{
  private List<Vector2> colorWordPaarPositions;

  private ColorWordGame game;
  private ColorWordPositions gamePositions;
  private List<BitmapFont> fonts;

  public ColorWordRenderer(ASingleGame game)
  {
    super(game);
    this.game = (ColorWordGame) game;
    gamePositions = ColorWordPositions.getInstance();
    fonts = AssetLoader.colorWordGameFonts;
    init();
  }

  private void init()
  {
    // Row height is taken from the color-memory field texture, which is also drawn behind each
    // row.
    float paarHeight = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.COLOR_MEMORY_GAME_INPUT_FIELD).getDisplaySize().y;
    Vector2 center = gamePositions.wordPos;
    // Rows are stacked one field height apart around the word center. With 3 pairs, height h and
    // center y c, topLimitY is c + 1.5h and the rows land at c + h, c and c - h.
    float topLimitY = center.y + paarHeight/2 * game.getPairsForGame().size();
    colorWordPaarPositions = new ArrayList<>();
    for (int i = 0; i < game.getPairsForGame().size(); i++)
    {
      float positionY = topLimitY - paarHeight/2 - i*paarHeight;
      colorWordPaarPositions.add(new Vector2(GameRenderer.CENTER.x, positionY));
    }
  }

  @Override public void renderRunning()
  {
    for (int i = 0; i < game.getPairsForGame().size(); i++)
    {
      gameRenderer.drawTextureCenter(AssetLoader.getAtlasTextureRegionByName(TextureRegionName.COLOR_MEMORY_GAME_INPUT_FIELD), colorWordPaarPositions.get(i));
      ColorWordPaar paar = game.getPairsForGame().get(i);
      // Each row uses the font at its own index, so fonts must hold at least as many entries as
      // there are pairs.
      gameRenderer.drawTextCenterWithCustomFont(fonts.get(i), paar.getColor(), paar.getWord(), colorWordPaarPositions.get(i).x, colorWordPaarPositions.get(i).y);
    }

    gameRenderer.drawTextureCenter(AssetLoader.getAtlasTextureRegionByName(TextureRegionName.COLOR_WORD_GAME_INPUT_TRUE), gamePositions.inputTruePos);
    gameRenderer.drawTextureCenter(AssetLoader.getAtlasTextureRegionByName(TextureRegionName.COLOR_WORD_GAME_INPUT_FALSE), gamePositions.inputFalsePos);
  }

  @Override public void showTrueInput()
  {
    // The arrow points at the top edge of whichever button isMatch marks as correct; both buttons
    // share the same y.
    float posX = game.isMatch() ? gamePositions.inputTruePos.x : gamePositions.inputFalsePos.x;
    float posY = gamePositions.inputFalsePos.y + gamePositions.inputSize.y/2;
    showArrowTo(posX, posY);
  }

  @Override protected void renderRules(float topDisplayLimit)
  {
    // True condition
    float trueEntryPosY = 4 * topDisplayLimit/5;
    // The matching example sits at four fifths of topDisplayLimit and the mismatching one at half
    // that, two fifths. Blue written in blue is a true pair, and the blue name drawn in red is a
    // false one.
    ColorWordPaar truePair = new ColorWordPaar(ColorWordGame.colorToString(Color.BLUE), Color.BLUE);
    renderColorWordPairRules(trueEntryPosY, truePair);

    // False condition
    float falseEntryPosY = trueEntryPosY/2;
    ColorWordPaar falsePair = new ColorWordPaar(ColorWordGame.colorToString(Color.BLUE), Color.RED);
    renderColorWordPairRules(falseEntryPosY, falsePair);
  }

  private void renderColorWordPairRules(float posY, ColorWordPaar colorWordPair)
  {
    float colorWordPosX = StatePositions.getInstance().insidePanelLeftPosX + 50;

    // Down-arrow
    AtlasTextureRegion arrow = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.RED_ARROW_TO_DOWN);
    float arrowWidth = arrow.getDisplaySize().y; // Use y-size of the arrow so the landscape version would become portrait orientation
    DisplayCoordinates colorWordBoardCoordinates = gameRenderer.drawTextBigFont(colorWordPair.getWord(), colorWordPair.getColor(), colorWordPosX, posY, GameRenderer.TEXT_ALIGNMENT.LEFT_CENTER, null);
    // The arrow sits one arrow width right of the word's right edge and is turned 90 degrees. The
    // colored block starts three quarters of an arrow width further right.
    float arrowPosX = colorWordBoardCoordinates.getCoordinates(DisplayCoordinates.Position.RIGHT) + arrowWidth;
    gameRenderer.drawTextureCenterWithRotation(arrow, new Vector3(arrowPosX, posY, 90));

    // Displayed color-word pair
    float rectangleLeftX = arrowPosX + 3*arrowWidth/4;
    float wordWidth = colorWordBoardCoordinates.getCoordinates(DisplayCoordinates.Position.RIGHT) - colorWordBoardCoordinates.getCoordinates(DisplayCoordinates.Position.LEFT);
    float wordHeight = colorWordBoardCoordinates.getCoordinates(DisplayCoordinates.Position.TOP) - colorWordBoardCoordinates.getCoordinates(DisplayCoordinates.Position.BOTTOM);
    gameRenderer.drawFilledRectangle(rectangleLeftX, posY + 10, wordWidth, 3*wordHeight/2, colorWordPair.getColor());
    gameRenderer.drawTextBigFont(colorWordPair.getWord(), Color.BLACK, rectangleLeftX, posY - 10, GameRenderer.TEXT_ALIGNMENT.LEFT_TOP, null);

    // Input
    boolean isTruePair = ColorWordGame.isTruePair(colorWordPair);
    AtlasTextureRegion input = AssetLoader.getAtlasTextureRegionByName(isTruePair ? TextureRegionName.COLOR_WORD_GAME_INPUT_TRUE : TextureRegionName.COLOR_WORD_GAME_INPUT_FALSE);
    Vector2 inputSize = input.getDisplaySize().scl(0.7f);
    gameRenderer.drawTextureCenter(input.getTextureRegion(), new Vector2(GameRenderer.CENTER.x, posY - 3*wordHeight/2 - inputSize.y/2), inputSize);
  }
}
