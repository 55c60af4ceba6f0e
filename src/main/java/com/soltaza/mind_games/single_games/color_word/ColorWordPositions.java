/*
 * Computes the button and word positions once, from the true-button texture size, and caches them
 * in a singleton. It also maps touches on the two buttons to the codes that
 * ColorWordGame.onTouchRunning decodes. The renderer draws at these same positions, so the touch
 * areas and the drawings line up.
 */
package com.soltaza.mind_games.single_games.color_word;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.AtlasTextureRegion;
import com.soltaza.mind_games.helper.InputHandler;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.single_games.ISingleGameTouchHandler;
import com.soltaza.mind_games.single_games.SingleGamePositions;
import com.badlogic.gdx.math.Vector2;

public class ColorWordPositions implements ISingleGameTouchHandler
{
  private static ColorWordPositions colorWordPositionsSingleton;

  public Vector2 inputSize;
  public Vector2 inputTruePos;
  public Vector2 inputFalsePos;

  // General game elements which are initialized in constructor
  public Vector2 wordPos;

  public static ColorWordPositions getInstance()
  {
    if (colorWordPositionsSingleton == null)
    {
      colorWordPositionsSingleton = new ColorWordPositions();
    }
    return colorWordPositionsSingleton;
  }

  private ColorWordPositions()
  {
    // Input
    AtlasTextureRegion inputTrueTextures = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.COLOR_WORD_GAME_INPUT_TRUE);
    inputSize = inputTrueTextures.getDisplaySize();
    inputTruePos = new Vector2(250,inputSize.y);
    inputFalsePos = new Vector2(750,inputSize.y);

    // Inserted words
    float betweenInputAndTimeField = (inputTruePos.y + inputSize.y / 2 + SingleGamePositions.getInstance().headerBottomLimitY)/2;
    wordPos = new Vector2(GameRenderer.CENTER.x, betweenInputAndTimeField);
  }

  // Returns 111 for the "true" input, -1 for the "false" input and -999 otherwise
  @Override public int calculateInputOnTouch(int x, int y)
  {
    // The true area is tested first, so it wins wherever the two areas overlap.
    if (InputHandler.isAreaTouched(x,y,inputTruePos,inputSize))
    {
      return 111;
    }
    else if (InputHandler.isAreaTouched(x,y,inputFalsePos,inputSize))
    {
      return -1;
    }
    else
    {
      return -999;
    }
  }
}
