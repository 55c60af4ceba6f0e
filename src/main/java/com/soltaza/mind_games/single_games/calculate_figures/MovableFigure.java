package com.soltaza.mind_games.single_games.calculate_figures;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AtlasTextureRegion;
import com.badlogic.gdx.math.Vector2;

/**
 * A figure that moves horizontally by a fixed step each frame until it is beyond the screen edge
 * it is heading for.
 */
public class MovableFigure {

    /**
     * The step is not scaled by frame time, so the on-screen speed depends on the frame rate.
     */
    private static final int SPEED = 14; //units per frame

    private AtlasTextureRegion atlasTextureRegion;
    private Vector2 position;
    private boolean isPositiveDirection;

    public MovableFigure(AtlasTextureRegion atlasTextureRegion, Vector2 position, boolean isPositiveDirection){
        this.atlasTextureRegion = atlasTextureRegion;
        // The vector is changed in place by every update, so each figure needs its own instance.
        this.position = position;
        this.isPositiveDirection = isPositiveDirection;
    }

    /** moves and renders the figure if it is still in range, otherwise does nothing
     */
    public void updateAndRender(){
        // Once out of range a figure is neither moved nor drawn, so it stays out of range for
        // good.
        if(!isOutOfRange()) {
            position.add(((isPositiveDirection ? 1 : -1) * SPEED), 0);
            GameRenderer.getGameRenderer().drawTextureCenter(atlasTextureRegion, position);
        }
    }

    /**
     * check if figure is out of range depending on its direction of movement:
     * beyond the right screen edge for positive and beyond the left screen edge for negative direction
     * @return is true if figure is out of screen range
     */
    public boolean isOutOfRange(){
        boolean outOfRange = true;
        if(isPositiveDirection){
            // position is the center, so it must pass the edge by a full width. That leaves half a
            // width of margin before it counts as gone.
            outOfRange = (position.x - atlasTextureRegion.getDisplaySize().x >= GameRenderer.WIDTH);
        }else {
            outOfRange = (position.x + atlasTextureRegion.getDisplaySize().x <= 0);
        }
        return outOfRange;
    }
}
