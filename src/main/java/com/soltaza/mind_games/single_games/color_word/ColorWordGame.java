/*
 * Runs one color-word round. initNewGame picks 1 to 3 distinct colors, each paired with its own
 * localized name. Half of the time it then overwrites one pair's word with a randomly picked color
 * name. The player answers with the touch codes from ColorWordPositions, and onTouchRunning
 * compares that answer with isMatch, which holds only when every pair's word names its own color.
 * The renderer reads the same list through getPairsForGame.
 */
package com.soltaza.mind_games.single_games.color_word;

import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.soltaza.mind_games.single_games.ISingleGameTouchHandler;
import com.soltaza.mind_games.single_games.SingleGameName;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ColorWordGame extends ASingleGame
{
  /**
   * Below this chance no word is swapped, so the round keeps all words correct.
   */
  private static final float RIGHT_COLOR_PROBABILITY = 0.5f;

  private static final String COLOR_WORD_PAIR_QUANTITY = "colorWordPairQuantity";

  public static final int MAX_NUMBER_COLOR_WORD_PAIRS = 3;

  private List<ColorWordPaar> pairsForGame;

  public ColorWordGame(int maxGamesNumber, float timeLeftStartValue)
  {
    this(maxGamesNumber, timeLeftStartValue, 1);
  }

  public ColorWordGame(int maxGamesNumber, float timeLeftStartValue, int paarsQuantity)
  {
    super(maxGamesNumber, timeLeftStartValue, SingleGameName.COLOR_WORD, false, COLOR_WORD_PAIR_QUANTITY, paarsQuantity);
  }

  @Override protected boolean onTouchRunning(int inputType)
  {
    // -999: undefined input, 111: "true" input
    if(inputType == -999)
    {
      Gdx.app.log("ColorWordGame", "undefined input");
      return false;
    }
    else
    {
      // The answer is right when the pressed button agrees with isMatch. For example, a mismatched
      // round (isMatch false) answered with the false button (-1) gives false == false, which is
      // correct. Any code other than -999 and 111 counts as pressing false.
      boolean isCorrectAnswer = (inputType == 111) == isMatch();
      goToChoosenState(isCorrectAnswer);
    }
    return true;
  }

  @Override protected ASingleRenderer getSingleRenderer()
  {
    return new ColorWordRenderer(this);
  }

  @Override public ISingleGameTouchHandler getTouchHandlerForRunning()
  {
    return ColorWordPositions.getInstance();
  }

  @Override protected void initNewGame()
  {
    // The value is read under the same key the constructors pass to the superclass. Values above
    // MAX_NUMBER_COLOR_WORD_PAIRS fall back to 1, and it is expected to be at least 1 for subList
    // and the word swap below.
    int pairsQuantity = (Integer) startArguments.get(COLOR_WORD_PAIR_QUANTITY);
    if (pairsQuantity > MAX_NUMBER_COLOR_WORD_PAIRS)
    {
      Gdx.app.log("ColorWordGame", "Max supported number of colors is " + MAX_NUMBER_COLOR_WORD_PAIRS + ", but a game with " + pairsQuantity + " colors was required. Initialize the game with 1 color instead");
      pairsQuantity = 1;
    }
    List<ColorWordPaar> allColors = Arrays.asList(
        createColorWordPaar(Color.BLUE),
        createColorWordPaar(Color.RED),
        createColorWordPaar(Color.CYAN),
        createColorWordPaar(Color.PURPLE),
        createColorWordPaar(Color.YELLOW),
        createColorWordPaar(Color.WHITE),
        createColorWordPaar(Color.GREEN));

    // Shuffling and then taking the first pairsQuantity entries gives distinct colors in random
    // order, and the result is copied out of the subList view.
    Collections.shuffle(allColors);
    pairsForGame = new ArrayList<>(allColors.subList(0,pairsQuantity));
    boolean trueProbability = Math.random() < RIGHT_COLOR_PROBABILITY;
    if (!trueProbability)
    {
      // Choose a random word
      String randomWord = allColors.get((int) (Math.random() * allColors.size())).getWord();
      //choose pair for which the word shall get changed
      int randomIndexWithFalseNextWord = (int) (Math.random() * pairsForGame.size());
      pairsForGame.get(randomIndexWithFalseNextWord).setWord(randomWord);
    }
    Gdx.app.log("ColorWordGame","initialized game with " + pairsForGame + ". Game is " + isMatch());
  }

  public boolean isMatch()
  {
    for (ColorWordPaar colorWordPair : pairsForGame)
    {
      if (!isTruePair(colorWordPair))
      {
        return false;
      }
    }
    return true;
  }


  /**
   * Compares case-insensitively with the current language's name for the color, so a newly created
   * pair stays true until setWord changes it.
   */
  public static boolean isTruePair(ColorWordPaar colorWordPair)
  {
    String realColorName = colorToString(colorWordPair.getColor());
    return colorWordPair.getWord().equalsIgnoreCase(realColorName);
  }

  public static String colorToString(Color color)
  {
    return AssetLoader.getApplicationStrings().getSingleGameStrings(SingleGameName.COLOR_WORD).getStringForCurrentLanguageByKey(color);
  }

  @Override public String getId()
  {
    // Appending the pair count gives rounds with different pair counts different ids; pairsForGame
    // must already be set.
    return super.getId() + "_withPaarsQuantity" + pairsForGame.size();
  }

  public List<ColorWordPaar> getPairsForGame()
  {
    return pairsForGame;
  }

  private static ColorWordPaar createColorWordPaar(Color color)
  {
    return new ColorWordPaar(colorToString(color), color);
  }


}
