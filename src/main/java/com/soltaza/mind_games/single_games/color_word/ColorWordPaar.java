/*
 * Holds one displayed word and the color it is drawn in. Only the word can change, which lets a
 * game swap in a mismatching color name.
 */
package com.soltaza.mind_games.single_games.color_word;

import com.badlogic.gdx.graphics.Color;

public class ColorWordPaar
{
  private String word;
  private Color color;

  public ColorWordPaar(String word, Color color)
  {
    this.word = word;
    this.color = color;
  }

  public void setWord(String word)
  {
    this.word = word;
  }

  public String getWord()
  {
    return word;
  }

  public Color getColor()
  {
    return color;
  }

  @Override public String toString()
  {
    return "word: " + word + ", color " + ColorWordGame.colorToString(color);
  }
}
