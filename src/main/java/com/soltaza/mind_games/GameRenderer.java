/*
 * Singleton that draws each frame in a virtual coordinate space 1000 units wide, with its height
 * scaled to the screen's aspect ratio. render clears the screen, opens the sprite batch and both
 * shape renderers, lets the current state renderer draw through the helper methods, overlays any
 * toast message, then closes all three. The draw helpers therefore belong inside render, between
 * those begin and end calls. Text helpers measure with one shared GlyphLayout, and drawText
 * reports the drawn text's bounds in one shared DisplayCoordinates object. setStateRenderer must
 * be called before the first render.
 */
package com.soltaza.mind_games;

import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.AtlasTextureRegion;
import com.soltaza.mind_games.helper.DisplayCoordinates;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.helper.toast_message.ToastMessage;
import com.soltaza.mind_games.states.AStateRenderer;
import com.soltaza.mind_games.states.StatePositions;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;

import java.util.Arrays;

public class GameRenderer
{
    public static final int WIDTH = 1000;
    /**
     * Integer arithmetic: a 1080×1920 portrait screen gives 1920*1000/1080 = 1777. It is computed
     * at class load, so Gdx.graphics must exist when GameRenderer is first used.
     */
    public static final int HEIGHT = Gdx.graphics.getHeight() * GameRenderer.WIDTH / Gdx.graphics.getWidth();
    public static final Vector2 SCREEN_SIZE = new Vector2(GameRenderer.WIDTH, GameRenderer.HEIGHT);
    /**
     * HEIGHT / 2 is integer division done before widening, so a height of 1777 gives 888, not
     * 888.5.
     */
    public static final Vector2 CENTER = new Vector2((float) GameRenderer.WIDTH / 2, GameRenderer.HEIGHT / 2);

    private static GameRenderer gameRenderer;
    private AStateRenderer stateRenderer;

    private SpriteBatch spriteBatch;
    private ShapeRenderer lineShapeRenderer;
    private ShapeRenderer filledShapeRenderer;
    private BitmapFont font;
    private GlyphLayout fontLayout;
    /**
     * Height of one line of the default font after its scale change, measured once in the
     * constructor.
     */
    private final float HEIGHT_ONE_TEXT_LINE;

    private DisplayCoordinates renderedTextCoordinates;

    private GameRenderer()
    {
        OrthographicCamera cam = new OrthographicCamera();
        // yDown false puts the origin at the bottom-left with y growing upward; all three
        // renderers share this projection.
        cam.setToOrtho(false, GameRenderer.WIDTH, GameRenderer.HEIGHT);

        spriteBatch = new SpriteBatch();
        spriteBatch.setProjectionMatrix(cam.combined);

        lineShapeRenderer = new ShapeRenderer();
        lineShapeRenderer.setProjectionMatrix(cam.combined);
        lineShapeRenderer.setColor(Color.BLACK);

        filledShapeRenderer = new ShapeRenderer();
        filledShapeRenderer.setProjectionMatrix(cam.combined);
        filledShapeRenderer.setColor(Color.BLACK);

        font = AssetLoader.font;
        // BitmapFontData.scale adds to the current scale, so -0.5 turns 1.0 into 0.5. The fonts
        // are shared AssetLoader objects, and getGameRenderer constructs only one instance, so
        // this shrink is applied once.
        float fontScale = -.5f;
        font.getData().scale(fontScale);
        font.setColor(Color.BLACK);
        fontLayout = new GlyphLayout();
        fontLayout.setText(font, "any text to define the height of one line");
        // Measured after the scale change, so the value matches the half-size font.
        HEIGHT_ONE_TEXT_LINE = fontLayout.height;
        AssetLoader.customFont.getData().scale(fontScale);

        renderedTextCoordinates = new DisplayCoordinates();
    }

    public void render()
    {
        Gdx.gl.glClearColor(0.5f, 0.5f, 0.5f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // All three renderers stay open for the whole state render, so a state may call any mix of
        // sprite, line and filled-shape helpers without beginning or ending anything itself.
        spriteBatch.begin();
        lineShapeRenderer.begin(ShapeType.Line);
        filledShapeRenderer.begin(ShapeType.Filled);
        stateRenderer.render();
        // Drawn after the state so the toast lands above the state's sprites.
        showToastMessage();
        spriteBatch.end();
        lineShapeRenderer.end();
        filledShapeRenderer.end();
    }

    public static GameRenderer getGameRenderer()
    {
        // Created lazily and unsynchronized. The constructor reads AssetLoader fonts, so the first
        // call must come after the assets are loaded.
        if (gameRenderer == null)
        {
            gameRenderer = new GameRenderer();
        }
        return gameRenderer;
    }

    /**
     * deprecated -> use {@link #drawText(Object, Vector2, TEXT_ALIGNMENT, Float)}
     */
    @Deprecated
    public void drawTextCenter(Object objectToDrawAsText, Vector2 centerCoordinates)
    {
        drawTextCenter(objectToDrawAsText, centerCoordinates.x, centerCoordinates.y);
    }

    /**
     * deprecated -> use {@link #drawText(Object, float, float, TEXT_ALIGNMENT, Float)}
     */
    @Deprecated
    public void drawTextCenter(Object objectToDrawAsText, float x, float y)
    {
        fontLayout.setText(font, String.valueOf(objectToDrawAsText));
        // font.draw takes the top-left of the text, so x moves left by half the width and y moves
        // up by half the height.
        font.draw(spriteBatch, fontLayout, (x - fontLayout.width / 2), (y + fontLayout.height / 2));
    }

    /**
     * deprecated -> use {@link #drawText(Object, float, float, TEXT_ALIGNMENT, Float)}
     */
    @Deprecated
    public void drawTextCenter(Object objectToDrawAsText, float x, float y, float width)
    {
        // With a wrap width and Align.center, the layout centers each line inside width, so
        // drawing starts at the box's left edge, x - width/2.
        fontLayout.setText(font, String.valueOf(objectToDrawAsText), font.getColor(), width, Align.center, true);
        font.draw(spriteBatch, fontLayout, (x - width / 2), (y + fontLayout.height / 2));
    }

    @Deprecated
    public void drawTextCenterWithCustomFont(BitmapFont font, Color color, Object objectToDrawAsText, float centerX, float centerY)
    {
        font.setColor(color);
        // The color is set on the passed font itself, so it stays for later draws with that font.
        GlyphLayout fontLayout = new GlyphLayout(font, String.valueOf(objectToDrawAsText));
        font.draw(spriteBatch, fontLayout, (centerX - fontLayout.width / 2), (centerY + fontLayout.height / 2));
    }

    /**
     * deprecated -> use {@link #drawTextBigFont(Object, Color, float, float, TEXT_ALIGNMENT, Float)}
     */
    @Deprecated
    public void drawTextCenterBigFont(Object objectToDrawAsText, float x, float y)
    {
        drawTextCenterWithCustomFont(AssetLoader.colorWordGameFonts.get(0), Color.BLACK, objectToDrawAsText, x, y);
    }

    /**
     * deprecated -> use {@link #drawTextBigFont(Object, Color, float, float, TEXT_ALIGNMENT, Float)}
     */
    @Deprecated
    public void drawTextCenterBigFont(Object objectToDrawAsText, Vector2 position)
    {
        drawTextCenterBigFont(objectToDrawAsText, position.x, position.y);
    }

    /**
     * deprecated -> use {@link #drawText(Object, float, float, TEXT_ALIGNMENT, Float)}
     */
    @Deprecated
    public void drawTextRight(Object objectToDrawAsText, Vector2 rightXCenterYPos)
    {
        drawTextRight(objectToDrawAsText, rightXCenterYPos.x, rightXCenterYPos.y);
    }

    /**
     * deprecated -> use {@link #drawText(Object, float, float, TEXT_ALIGNMENT, Float)}
     */
    @Deprecated
    public void drawTextRight(Object objectToDrawAsText, float rightBoard, float centerY)
    {
        fontLayout.setText(font, String.valueOf(objectToDrawAsText));
        // Example: text 120 wide with rightBoard 900 starts at x 780.
        float leftBoard = rightBoard - fontLayout.width;
        float topBoard = centerY + fontLayout.height / 2;
        font.draw(spriteBatch, fontLayout, leftBoard, topBoard);
    }

    /**
     * deprecated -> use {@link #drawText(Object, float, float, TEXT_ALIGNMENT, Float)}
     */
    @Deprecated
    public void drawTextLeft(Object objectToDrawAsText, Vector2 leftXCenterYPos)
    {
        drawTextLeft(objectToDrawAsText, leftXCenterYPos.x, leftXCenterYPos.y);
    }

    /**
     * deprecated -> use {@link #drawText(Object, float, float, TEXT_ALIGNMENT, Float)}
     */
    @Deprecated
    public void drawTextLeft(Object objectToDrawAsText, float leftBoardX, float centerY)
    {
        fontLayout.setText(font, String.valueOf(objectToDrawAsText));
        float topBoard = centerY + fontLayout.height / 2;
        font.draw(spriteBatch, fontLayout, leftBoardX, topBoard);
    }

    public DisplayCoordinates drawText(Object objectToDrawAsText, Vector2 coordinate, TEXT_ALIGNMENT alignment,
                                       Float targetWidthToWrap)
    {
        return drawText(objectToDrawAsText, coordinate.x, coordinate.y, alignment, targetWidthToWrap);
    }

    public DisplayCoordinates drawText(Object objectToDrawAsText, float coordinateX, float coordinateY,
                                       TEXT_ALIGNMENT alignment, Float targetWidthToWrap)
    {
        return drawText(font, font.getColor(), objectToDrawAsText, coordinateX, coordinateY,
                alignment, targetWidthToWrap);
    }

    public DisplayCoordinates drawText(Object objectToDrawAsText, Color color,
                                       float coordinateX, float coordinateY, TEXT_ALIGNMENT alignment,
                                       Float targetWidthToWrap)
    {
        return drawText(font, color, objectToDrawAsText, coordinateX, coordinateY, alignment, targetWidthToWrap);
    }

    public DisplayCoordinates drawTextBigFont(Object objectToDrawAsText, Color color,
                                              float coordinateX, float coordinateY, TEXT_ALIGNMENT alignment, Float targetWidthToWrap)
    {
        return drawText(AssetLoader.colorWordGameFonts.get(0), color, objectToDrawAsText,
                coordinateX, coordinateY, alignment, targetWidthToWrap);
    }

    private DisplayCoordinates drawText(BitmapFont font, Color color, Object objectToDrawAsText,
                                        float coordinateX, float coordinateY, TEXT_ALIGNMENT alignment, Float targetWidthToWrap)
    {
        // Wrapping is on exactly when a wrap width is given; otherwise the layout is built for
        // width 0.
        float targetWidth = (targetWidthToWrap == null) ? 0 : (float) targetWidthToWrap;
        fontLayout.setText(font, String.valueOf(objectToDrawAsText), color, targetWidth, alignment.align,
                targetWidthToWrap != null);

        float verticalOffset = 0;
        switch (alignment)
        {
            case LEFT_TOP:
            case RIGHT_TOP:
            break;
            case LEFT_CENTER:
            case CENTER_CENTER:
            case RIGHT_CENTER:
                verticalOffset = fontLayout.height / 2;
            break;
            case LEFT_BOTTOM:
            case RIGHT_BOTTOM:
                verticalOffset = fontLayout.height;
            break;
        }

        float horizontalOffset = 0;
        // With a wrap width, the text box begins at x for LEFT, at x - width/2 for CENTER and at x
        // - width for RIGHT. Example: CENTER_CENTER with width 400 at x 500 gives a box spanning
        // 300..700.
        switch (alignment)
        {
            case LEFT_TOP:
            case LEFT_CENTER:
            case LEFT_BOTTOM:
            break;
            case CENTER_CENTER:
                horizontalOffset = -targetWidth / 2;
            break;
            case RIGHT_TOP:
            case RIGHT_CENTER:
            case RIGHT_BOTTOM:
                horizontalOffset = -targetWidth;
            break;
        }

        float leftBoard = coordinateX + horizontalOffset;
        float topBoard = coordinateY + verticalOffset;
        font.draw(spriteBatch, fontLayout, leftBoard, topBoard);

        // Without a wrap width the text is aligned around coordinateX itself, so the reported left
        // edge moves left: centered text 200 wide at x 500 reports left 400 and right 600. With a
        // wrap width, left is the box edge and right is left plus the measured text width.
        if (targetWidth == 0 && alignment == TEXT_ALIGNMENT.CENTER_CENTER)
        {
            leftBoard -= fontLayout.width / 2;
        } else if (targetWidth == 0 && (alignment.align & Align.right) != 0)
        {
            leftBoard -= fontLayout.width;
        }
        float rightBoard = leftBoard + fontLayout.width;
        float bottomBoard = topBoard - fontLayout.height;
        renderedTextCoordinates.setCoordinates(DisplayCoordinates.Position.LEFT, leftBoard);
        renderedTextCoordinates.setCoordinates(DisplayCoordinates.Position.RIGHT, rightBoard);
        renderedTextCoordinates.setCoordinates(DisplayCoordinates.Position.TOP, topBoard);
        renderedTextCoordinates.setCoordinates(DisplayCoordinates.Position.BOTTOM, bottomBoard);
        // The same object is overwritten by every drawText call, so a caller needing two results
        // must read the first before drawing again.
        return renderedTextCoordinates;
    }

    @Deprecated
    public void drawTextLeftWithCustomFont(BitmapFont font, Color color, String text, Vector2 position)
    {
        font.setColor(color);
        GlyphLayout fontLayout = new GlyphLayout(font, text);
        font.draw(spriteBatch, fontLayout, position.x, position.y + fontLayout.height / 2);
    }

    public void drawTextureCenter(AtlasTextureRegion atlasTextureRegion, Vector2 centerCoordinates)
    {
        drawTextureCenter(atlasTextureRegion.getTextureRegion(), centerCoordinates,
                atlasTextureRegion.getDisplaySize());
    }

    public void drawTextureCenter(TextureRegionName textureRegionName, Vector2 centerCoordinates)
    {
        AtlasTextureRegion atlasTextureRegion = AssetLoader.getAtlasTextureRegionByName(textureRegionName);
        drawTextureCenter(atlasTextureRegion.getTextureRegion(), centerCoordinates,
                atlasTextureRegion.getDisplaySize());
    }

    public void drawTextureCenter(TextureRegion textureRegion, Vector2 centerCoordinates, Vector2 size)
    {
        // Example: size 100×50 centered at (500, 300) is drawn from (450, 275).
        float x = centerCoordinates.x - size.x / 2;
        float y = centerCoordinates.y - size.y / 2;
        spriteBatch.draw(textureRegion, x, y, size.x, size.y);
    }

    public void drawTextureCenter(TextureRegionName textureRegionName, Vector2 centerCoordinates, Vector2 size)
    {
        AtlasTextureRegion atlasTextureRegion = AssetLoader.getAtlasTextureRegionByName(textureRegionName);
        drawTextureCenter(atlasTextureRegion.getTextureRegion(), centerCoordinates, size);
    }

    /**
     * Rotate center of given image
     *
     * @param atlasTextureRegion
     * @param coordinates        x - center x position on display, y - center y position on display, z -
     *                           rotation angle in degrees
     */
    public void drawTextureCenterWithRotation(AtlasTextureRegion atlasTextureRegion, Vector3 coordinates)
    {
        // The batch rotates counterclockwise around the region's lower-left corner (origin 0,0),
        // so that corner is placed at the center minus the rotated half-size vector. Example: 90°
        // with size 100×40 at (500, 300) puts the corner at (520, 250), and the rotated image then
        // spans x 480..520 and y 250..350, centered on the target.
        float rotationRadian = (float) ((coordinates.z * Math.PI) / 180.0);
        float sinRotation = (float) Math.sin(rotationRadian);
        float cosRotation = (float) Math.cos(rotationRadian);
        Vector2 figureSize = atlasTextureRegion.getDisplaySize();
        float leftDownCornerX = coordinates.x + (figureSize.y * sinRotation - figureSize.x * cosRotation) / 2;
        float leftDownCornerY = coordinates.y - (figureSize.x * sinRotation + figureSize.y * cosRotation) / 2;

        spriteBatch.draw(atlasTextureRegion.getTextureRegion(), leftDownCornerX, leftDownCornerY, 0, 0,
                figureSize.x, figureSize.y, 1, 1, coordinates.z);
    }

    public String getAsStringWithNPositionsAfterComma(float originNumber)
    {
        String originNumberString = String.valueOf(originNumber);

        // Counts the digits after the point in Float.toString's output, then truncates or pads to
        // NUMBERS_AFTER_COMMA_IN_TIME places. Examples with 2 places: 3.14159 has 5 digits, diff
        // -3, three characters cut, giving 3.14 (truncated, not rounded); 2.5 has 1 digit, diff 1,
        // one zero appended, giving 2.50.
        int originPositionsAfterComma = Arrays.asList(originNumberString.split("\\.")).get(1).length();
        int diffToMaxNumber = MindGame.NUMBERS_AFTER_COMMA_IN_TIME - originPositionsAfterComma;
        if (diffToMaxNumber <= 0)
        {
            originNumberString = originNumberString.substring(0, originNumberString.length() + diffToMaxNumber);
        } else
        {
            for (int i = 0; i < diffToMaxNumber; i++)
                originNumberString += "0";
        }
        return originNumberString;
    }

    public void drawLine(Vector2 start, Vector2 end)
    {
        drawLine(start, end, Color.BLACK);
    }

    public void drawLine(Vector2 start, Vector2 end, Color color)
    {
        // The color stays set on the shared line renderer until another call changes it.
        lineShapeRenderer.setColor(color);
        lineShapeRenderer.line(start, end);
    }

    public void drawFilledRectangle(float xLeftBottom, float yLeftBottom, float width, float height, Color color)
    {
        filledShapeRenderer.setColor(color);
        filledShapeRenderer.rect(xLeftBottom, yLeftBottom, width, height);
    }

    public float getHEIGHT_ONE_TEXT_LINE()
    {
        return HEIGHT_ONE_TEXT_LINE;
    }

    public void setStateRenderer(AStateRenderer stateRenderer) {
        this.stateRenderer = stateRenderer;
    }

    private void showToastMessage(){
        String message = ToastMessage.getActualMessage();
        if (message != null) {
            // The background is 90% of the panel width and 1/14 of the screen height (integer
            // division), centered horizontally with its lower edge 50 units above the bottom.
            Vector2 backgroundSize = new Vector2(StatePositions.getInstance().panelSize.x * 9 / 10, HEIGHT / 14);
            Vector2 messagePosition = new Vector2(CENTER.x, backgroundSize.y / 2 + 50);
            drawTextureCenter(TextureRegionName.ARITHMETIC_GAME_NUMBER_BUTTON, messagePosition, backgroundSize);
            // The message wraps within the background's width and is centered on the same point.
            drawText(message, messagePosition, TEXT_ALIGNMENT.CENTER_CENTER, backgroundSize.x);
        }
    }

    /**
     * Pairs each placement with the libGDX Align bits given to GlyphLayout. drawText adds the
     * vertical placement itself through its offsets.
     */
    public enum TEXT_ALIGNMENT {
        LEFT_BOTTOM(Align.bottomLeft),
        LEFT_CENTER(Align.left),
        LEFT_TOP(Align.topLeft),
        CENTER_CENTER(Align.center),
        RIGHT_BOTTOM(Align.bottomRight),
        RIGHT_CENTER(Align.right),
        RIGHT_TOP(Align.topRight);

        final int align;
        TEXT_ALIGNMENT(int align) {
            this.align = align;
        }
    }
}
