/*
 * Holds one atlas texture and a 3D position, and draws the texture centred at that position with
 * rotation through the shared GameRenderer, so callers move the figure by setting its coordinates
 * before rendering.
 */
package com.soltaza.mind_games.single_games.figure_search;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AtlasTextureRegion;
import com.badlogic.gdx.math.Vector3;

public class RenderableFigure {
    private Vector3 coordinates;
    private AtlasTextureRegion atlasTextureRegion;

    public RenderableFigure(AtlasTextureRegion texture) {
        this.atlasTextureRegion = texture;
        this.coordinates = new Vector3();
    }

    public void render(){
            GameRenderer.getGameRenderer().drawTextureCenterWithRotation(
                atlasTextureRegion, coordinates);
    }
    /**
     * Copies the components into the figure's own vector, so the caller may reuse or change its
     * vector afterwards.
     */
    public void setCoordinates(Vector3 coordinates){
        this.coordinates.x = coordinates.x;
        this.coordinates.y = coordinates.y;
        this.coordinates.z = coordinates.z;
    }

    public AtlasTextureRegion getAtlasTextureRegion() {
        return atlasTextureRegion;
    }

    public Vector3 getCoordinates() {
        return coordinates;
    }
}
