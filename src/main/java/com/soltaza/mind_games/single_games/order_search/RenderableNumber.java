/*
 * Pairs one number with the position it is drawn at. getPosition returns the held vector itself,
 * which the renderer overwrites every frame in moving mode.
 */
package com.soltaza.mind_games.single_games.order_search;

import com.soltaza.mind_games.GameRenderer;
import com.badlogic.gdx.math.Vector2;

public class RenderableNumber
{
    private int number;
    private Vector2 position;

    public RenderableNumber(int number, Vector2 position)
    {
        this.number = number;
        this.position = position;
    }

    public void render()
    {
        GameRenderer.getGameRenderer().drawTextCenter(number, position);
    }

    public int getNumber()
    {
        return number;
    }

    public Vector2 getPosition()
    {
        return position;
    }
}
