/*
 * Draws one tile of the level-choosing grid: a main icon across the top of the tile and, once the
 * level is won, a timer icon with the best time and medal badges laid over the icon's lower edge.
 * All geometry is computed once in the constructor from the tile center and size. Callers then
 * only update the open and won flags, the best time and the achievement set through the setters
 * before calling render. Textures are looked up through AssetLoader during construction.
 */
package com.soltaza.mind_games.states.playing_state;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.AtlasTextureRegion;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.single_games.SingleGameAchievement;
import com.badlogic.gdx.math.Vector2;

import java.util.HashSet;
import java.util.Set;

public class ChoosableLevelRenderer {
    private Vector2 levelCenter;
    private Vector2 levelSize;

    private boolean isLevelWon;
    private boolean isLevelOpen;
    private float bestTime;
    /**
     * Starts as an empty set so render can run before setAchievements is called. The setter stores
     * the caller's set itself, so later changes to that set show up in the next render.
     */
    private Set<SingleGameAchievement> achievements = new HashSet<>();

    private GameRenderer gameRenderer;
    private AtlasTextureRegion levelIcon;
    private Vector2 levelIconSize;
    private Vector2 levelIconPosition;

    private AtlasTextureRegion levelClosedIcon;

    private AtlasTextureRegion timerIcon;
    private Vector2 timerIconSize;
    private Vector2 timerIconPosition;
    private Vector2 playedTimePositionTextLeft;

    private Vector2 achievementSize;
    private Vector2 achievementSilverPos;
    private Vector2 achievementBronzePos;
    private Vector2 achievementGoldPos;

    public ChoosableLevelRenderer(Vector2 levelCenter, Vector2 levelSize) {
        this.levelCenter = levelCenter;
        this.levelSize = levelSize;
        gameRenderer = GameRenderer.getGameRenderer();
        init();
    }

    private void init(){
        // main background
        levelIcon = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.LOGO_MAIN_MINI_EMPTY_CLOUD);
        levelClosedIcon = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.LOGO_BLACK_WHITE);
        // The width/height ratio comes from the open icon only. The closed icon is drawn into the
        // same size, so it is stretched if its own ratio differs.
        float originalRatio = levelIcon.getDisplaySize().x / levelIcon.getDisplaySize().y;

        // The icon is 70% of the tile width, its height keeps the ratio, and its top edge sits on
        // the tile's top edge. Example: a 200x150 tile centered at (100,300) with ratio 2 gives a
        // 140x70 icon, top y 375 and center y 340.
        float iconWidth = levelSize.x * 0.70f;
        float iconHeight = iconWidth / originalRatio;
        levelIconSize = new Vector2(iconWidth, iconHeight);
        float levelTopY = levelCenter.y + levelSize.y / 2;
        levelIconPosition = new Vector2(levelCenter.x, levelTopY - iconHeight / 2);

        // timer

        timerIcon = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.TIMER);
        // The timer's center is half its width in from the tile's left edge and half its height
        // below the icon's bottom edge. That places it in the tile's left corner just under the
        // icon.
        timerIconSize = timerIcon.getDisplaySize();

        // x y is center position
        timerIconPosition = new Vector2(
                levelCenter.x - levelSize.x / 2 + timerIconSize.x / 2,
                levelTopY - iconHeight - timerIconSize.y / 2
        );

        // x y is left middle position
        playedTimePositionTextLeft = new Vector2(
                timerIconPosition.x + timerIconSize.x / 2,
                timerIconPosition.y
        );

        // achievements

        achievementSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.SINGLE_GAME_ACHIEVEMENT_GOLD).getDisplaySize().scl(0.8f);

        // Silver is centered horizontally on the icon, with its bottom edge on the icon's bottom
        // edge.
        achievementSilverPos = new Vector2(
                levelIconPosition.x,
                levelIconPosition.y - levelIconSize.y / 2 + achievementSize.y / 2
        );

        // Bronze sits left of silver by 4/5 of a badge width and is raised by a third of its
        // height. Example: a 50-wide, 30-high badge gives offsets of 40 and 10, so the two badges
        // overlap by 10 pixels.
        achievementBronzePos = new Vector2(
                achievementSilverPos.x - achievementSize.x * 4 / 5,
                achievementSilverPos.y + achievementSize.y / 3
        );

        // Gold mirrors bronze to the right at the same height.
        achievementGoldPos = new Vector2(
                achievementSilverPos.x + achievementSize.x * 4 / 5,
                achievementBronzePos.y
                );
    }

    /**
     * The closed icon is shown unless the level is flagged open. The time and medals depend only
     * on isLevelWon, not on isLevelOpen.
     */
    public void render() {
        AtlasTextureRegion iconToShow = isLevelOpen ? levelIcon : levelClosedIcon;
        gameRenderer.drawTextureCenter(
                iconToShow.getTextureRegion(),
                levelIconPosition,
                levelIconSize
        );

        if (isLevelWon) {
            gameRenderer.drawTextureCenter(
                    timerIcon.getTextureRegion(),
                    timerIconPosition,
                    timerIconSize
            );

            // The text is anchored by its left-middle point, right after the timer icon's right
            // edge.
            gameRenderer.drawTextLeft(
                    gameRenderer.getAsStringWithNPositionsAfterComma(bestTime),
                    playedTimePositionTextLeft
            );

            // The set's iteration order decides which overlapping badge is drawn on top. Each
            // medal still always lands at its fixed position.
            for(SingleGameAchievement achievement : achievements) {
                Vector2 achievementPos;
                TextureRegionName achievementTextureName;

                switch (achievement) {
                    case BRONZE:
                        achievementPos = achievementBronzePos;
                        achievementTextureName = TextureRegionName.SINGLE_GAME_ACHIEVEMENT_BRONZE;
                        break;
                    case SILVER:
                        achievementPos = achievementSilverPos;
                        achievementTextureName = TextureRegionName.SINGLE_GAME_ACHIEVEMENT_SILVER;
                        break;
                    case GOLD:
                        achievementPos = achievementGoldPos;
                        achievementTextureName = TextureRegionName.SINGLE_GAME_ACHIEVEMENT_GOLD;
                        break;
                    // Any other achievement value is skipped, so nothing is drawn for it.
                    default: continue;
                }
                gameRenderer.drawTextureCenter(
                        achievementTextureName,
                        achievementPos,
                        achievementSize
                );
            }
        }
    }

    public Vector2 getLevelCenter() {
        return levelCenter;
    }

    public Vector2 getLevelSize() {
        return levelSize;
    }

    public void setBestTime(float bestTime) {
        this.bestTime = bestTime;
    }

    public void setIsLevelOpen(boolean isLevelOpen) {
        this.isLevelOpen = isLevelOpen;
    }

    public void setIsLevelWon(boolean isLevelWon) {
        this.isLevelWon = isLevelWon;
    }

    public void setAchievements(Set<SingleGameAchievement> achievements) {
        this.achievements = achievements;
    }
}
