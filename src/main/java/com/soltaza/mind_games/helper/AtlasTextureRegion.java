package com.soltaza.mind_games.helper;

import com.soltaza.mind_games.GameRenderer;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

/**
 * A named region of the texture atlas. The region starts right of {@code left} and below {@code top}
 * (at the atlas border if they are null).
 */
public class AtlasTextureRegion {

    public static List<AtlasTextureRegion> allTextureRegions = new ArrayList<AtlasTextureRegion>();

    private final TextureRegionName name;
    private final TextureRegion textureRegion;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final float displayWidth;
    private final float displayHeight;

    /**
     * The region is shown with its size in pixels as size in game units.
     */
    public AtlasTextureRegion(Texture atlas, TextureRegionName name, AtlasTextureRegion left, AtlasTextureRegion top,
                              int width, int height) {
        this(atlas, name, left, top, width, height, width, height);
    }

    /**
     * The region is shown 1/screenWidthFactor of the game screen wide, with the aspect ratio of its pixels
     * (1f: as wide as the screen).
     */
    public AtlasTextureRegion(Texture atlas, TextureRegionName name, AtlasTextureRegion left, AtlasTextureRegion top,
                              int width, int height, float screenWidthFactor) {
        this(atlas, name, left, top, width, height,
                GameRenderer.WIDTH / screenWidthFactor, GameRenderer.WIDTH / screenWidthFactor * height / width);
    }

    private AtlasTextureRegion(Texture atlas, TextureRegionName name, AtlasTextureRegion left, AtlasTextureRegion top,
                               int width, int height, float displayWidth, float displayHeight) {
        this.name = name;
        this.x = left == null ? 0 : left.x + left.width;
        this.y = top == null ? 0 : top.y + top.height;
        this.width = width;
        this.height = height;
        this.displayWidth = displayWidth;
        this.displayHeight = displayHeight;
        this.textureRegion = new TextureRegion(atlas, x, y, width, height);
        allTextureRegions.add(this);
    }

    public TextureRegionName getName() {
        return name;
    }

    public TextureRegion getTextureRegion() {
        return textureRegion;
    }

    /**
     * @return a new vector each call: callers may change it.
     */
    public Vector2 getDisplaySize() {
        return new Vector2(displayWidth, displayHeight);
    }
}
