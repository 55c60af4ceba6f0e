/*
 * Base renderer for a state. render draws the menu background, then the subclass's content, then
 * the back button, so later layers paint over earlier ones. Positions come from the shared
 * StatePositions. drawPanelWithHeader gives subclasses a standard panel with a logo, a divider
 * line and centered header text.
 */
package com.soltaza.mind_games.states;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

// Class for rendering state.
public abstract class AStateRenderer {

    protected GameRenderer gameRenderer;
    private StatePositions statePositions;

    public AStateRenderer() {
        this.gameRenderer = GameRenderer.getGameRenderer();
        this.statePositions = StatePositions.getInstance();
    }


    public void render() {
        // Order matters: the background goes first so the state covers it, and the back button
        // goes last so nothing hides it.
        drawBackground();
        drawState();
        drawStaticButtons();
    }


    protected abstract void drawState();


    protected void drawBackground() {
        this.gameRenderer.drawTextureCenter(TextureRegionName.MENU_BACKGROUND, GameRenderer.CENTER, GameRenderer.SCREEN_SIZE);
    }


    private void drawStaticButtons() {
        this.gameRenderer.drawTextureCenter(AssetLoader.getAtlasTextureRegionByName(TextureRegionName.CLOUD_BACK), this.statePositions.backPos);
    }

    /**
     * Draws panel for a scene. Puts passed logo at the left and writes passed text on panel header.
     */
    protected void drawPanelWithHeader(TextureRegion logo, String text) {
        // The panel is drawn first so the logo, line and text appear on top of it.
        this.gameRenderer.drawTextureCenter(AssetLoader.getAtlasTextureRegionByName(TextureRegionName.MENU_PANEL), this.statePositions.panelPos);
        this.gameRenderer.drawTextureCenter(logo, this.statePositions.logoPos, this.statePositions.logoSize);
        this.gameRenderer.drawTextureCenter(AssetLoader.getAtlasTextureRegionByName(TextureRegionName.MENU_LINE), this.statePositions.headerLinePos);
        this.gameRenderer.drawTextCenter(text, this.statePositions.headerTextPos);
    }
}
