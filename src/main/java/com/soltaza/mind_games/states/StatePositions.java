/*
 * Computes, once, where the shared back button, logo, menu panel, header line, header text and
 * description text go. It uses atlas region sizes and screen constants, with y growing upward.
 * Every state gets the same instance and the same public Vector2 objects, so changing one moves it
 * for all. AssetLoader's atlas and the GameRenderer must be ready before the first getInstance,
 * because the constructor reads both.
 */
package com.soltaza.mind_games.states;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.badlogic.gdx.math.Vector2;

// has positions and sizes for common state items
public class StatePositions {

    private static StatePositions statePositionsSingleton;

    public Vector2 backSize;
    public Vector2 backPos;
    public Vector2 logoSize;
    public Vector2 logoPos;
    public Vector2 panelPos;
    public Vector2 panelSize;
    public float insidePanelLeftPosX;
    public float insidePanelRightPosX;
    public float insidePanelTopPosY;
    public float insidePanelWidth;

    // panel header
    public Vector2 headerLinePos;
    public Vector2 headerLineSize;
    public Vector2 headerTextPos; // text is centered
    public float headerTextWidth;


    public Vector2 descriptionTextTopLeftPos;
    public float descriptionTextWidth;

    public static StatePositions getInstance() {
        if (statePositionsSingleton == null) {
            statePositionsSingleton = new StatePositions();
        }
        return statePositionsSingleton;
    }

    private StatePositions() {
        this.backSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.CLOUD_BACK).getDisplaySize();
        // Centers the back button so its corner sits at (WIDTH, HEIGHT), flush with the screen
        // corner.
        this.backPos = new Vector2(GameRenderer.WIDTH - this.backSize.x / 2, GameRenderer.HEIGHT - this.backSize.y / 2);

        this.logoSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.LOGO_RATING).getDisplaySize();
        this.logoPos = new Vector2(this.logoSize.x / 2, GameRenderer.HEIGHT - this.logoSize.y / 2);

        this.panelPos = new Vector2(GameRenderer.CENTER.x, GameRenderer.CENTER.y);
        this.panelSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.MENU_PANEL).getDisplaySize();

        float spaceBetweenOuterAndInnerPanel = 25;
        // Inner panel edges are 25 units in from the outer ones. For example, a panel at x 400
        // with width 600 gives left 125, right 675 and width 550.
        this.insidePanelLeftPosX = this.panelPos.x - this.panelSize.x / 2 + spaceBetweenOuterAndInnerPanel;
        this.insidePanelRightPosX = this.panelPos.x + this.panelSize.x / 2 - spaceBetweenOuterAndInnerPanel;
        this.insidePanelTopPosY = this.panelPos.y + this.panelSize.y / 2 - spaceBetweenOuterAndInnerPanel;
        this.insidePanelWidth = this.insidePanelRightPosX - this.insidePanelLeftPosX;

        // The line sits four text lines below the inner top or at the logo's bottom edge,
        // whichever is lower, so it clears both.
        float headerLinePosY = Math.min(this.insidePanelTopPosY - 4 * GameRenderer.getGameRenderer().getHEIGHT_ONE_TEXT_LINE(), this.logoPos.y - this.logoSize.y / 2);
        this.headerLinePos = new Vector2(GameRenderer.CENTER.x, headerLinePosY);
        this.headerLineSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.MENU_LINE).getDisplaySize();

        // Header text x is midway between the logo's right edge and the back button's left edge.
        // Its y is midway between the line center and the inner panel top minus half the line
        // height.
        float betweenLogoAndBackButton = (this.logoPos.x + this.logoSize.x / 2 + this.backPos.x - this.backSize.x / 2) / 2;
        float betweenLineAndPanelTop = this.headerLinePos.y + (this.panelPos.y + this.panelSize.y / 2 - this.headerLinePos.y - this.headerLineSize.y / 2 - spaceBetweenOuterAndInnerPanel) / 2;
        this.headerTextPos = new Vector2(betweenLogoAndBackButton, betweenLineAndPanelTop);
        this.headerTextWidth = this.backPos.x - this.backSize.x / 2 - this.logoPos.x - this.logoSize.x / 2 - 25;

        int spaceToPanelInsideBoard = 40;
        int spaceToHeaderLine = 40;
        // The description starts 40 right of the inner left edge and a full line height plus 40
        // below the line center. Its width leaves 40 on each side.
        this.descriptionTextTopLeftPos = new Vector2(this.insidePanelLeftPosX + spaceToPanelInsideBoard, this.headerLinePos.y - this.headerLineSize.y - spaceToHeaderLine);
        this.descriptionTextWidth = this.insidePanelRightPosX - this.insidePanelLeftPosX - 80;
    }
}
