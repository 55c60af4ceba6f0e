/*
 * Draws the constellation round: figures drifting between the header and the answer buttons, the
 * numbered buttons, an arrow to the right answer and a static rules example. Textures for every
 * game are picked up front in the constructor, while the motion for a game is created lazily on
 * its first frame. Both lists are indexed by the game's games counter minus one, so games must be
 * rendered in order, one after another.
 */
package com.soltaza.mind_games.single_games.constellation;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.AtlasTextureRegion;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.helper.movable_coordinates.MovingFigureCoordinates;
import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.soltaza.mind_games.single_games.SingleGamePositions;
import com.soltaza.mind_games.states.StatePositions;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.List;

public class ConstellationRenderer extends ASingleRenderer {

    /**
     * Figure names are built from these indices, so every set/figure combination below these
     * bounds must exist as a TextureRegionName constant.
     */
    private static final int QUANTITY_FIGURES_IN_SET = 6;
    private static final int QUANTITY_FIGURE_SETS = 2;
    private ConstellationGame game;
    private ConstellationPositions gamePositions;

    /**
     * Grows by one entry per game, appended by getFiguresCoordinates; its size tells which games
     * already have motion.
     */
    private List<MovingFigureCoordinates> movingFigureCoordinates;
    /**
     * One list of MAX_STARS textures per game, so any star count up to MAX_STARS can be drawn from
     * it.
     */
    private List<List<AtlasTextureRegion>> texturesToDraw;

    public ConstellationRenderer(ASingleGame game) {
        super(game);

        this.game = (ConstellationGame) game;
        gamePositions = ConstellationPositions.getInstance();

        movingFigureCoordinates = new ArrayList<MovingFigureCoordinates>();

        // init textures to draw for all games
        texturesToDraw = new ArrayList<List<AtlasTextureRegion>>();
        initTexturesToDraw(texturesToDraw);
    }

    private void initTexturesToDraw(List<List<AtlasTextureRegion>> texturesToDraw) {
        // init textures to draw
        for (int i = 0; i < game.getGamesQuantityToPlay(); i++) {
            // init texture set to draw
            int randomFigureSetIndex = (int) (Math.random() * QUANTITY_FIGURE_SETS);

            List<AtlasTextureRegion> gameTextures = new ArrayList<AtlasTextureRegion>();
            for (int j = 0; j < ConstellationGame.MAX_STARS; j++) {
                int randomFigureIndexInSet = (int) (Math.random() * QUANTITY_FIGURES_IN_SET);
                // valueOf throws IllegalArgumentException if the assembled name has no matching
                // constant.
                TextureRegionName textureName =
                        TextureRegionName.valueOf(
                                TextureRegionName.CONSTELLATION_GAME_SET_.toString() + randomFigureSetIndex
                                + TextureRegionName._FIGURE_.toString() + randomFigureIndexInSet);
                gameTextures.add(AssetLoader.getAtlasTextureRegionByName(textureName));
            }

            texturesToDraw.add(gameTextures);
        }
    }

    @Override
    protected void renderRunning() {
        drawFigures();
        drawInputChoose();
    }

    private void drawFigures() {
        // render figures
        List<AtlasTextureRegion> gameTextures = texturesToDraw.get(game.getGamesCounter() - 1);
        List<Vector3> figuresCoordinates = getFiguresCoordinates();
        for (int i = 0; i < game.getQuantityFigures(); i++) {

            gameRenderer.drawTextureCenterWithRotation(gameTextures.get(i),
                    figuresCoordinates.get(i));
        }
    }

    private List<Vector3> getFiguresCoordinates() {
        int currentGameNumber = game.getGamesCounter() - 1;

        // The list only grows here, so a size equal to the current index means this game has no
        // motion yet; this holds only if each game is rendered before the next one starts.
        if (movingFigureCoordinates.size() == currentGameNumber) {
            // initiate figures coordinates for this game
            float yTopLimit = SingleGamePositions.getInstance().headerBottomLimitY;
            // The lower limit is the top edge of the answer button row.
            float yBottomLimit = gamePositions.inputPoss.get(0).y + gamePositions.inputBackgroundSize.y / 2;

            // The first texture's size stands for every figure of the game.
            Vector2 figureToDrawSize = texturesToDraw.get(currentGameNumber).get(0).getDisplaySize();
            MovingFigureCoordinates movingFigureCoordinates =
                    new MovingFigureCoordinates(
                            game.getQuantityFigures(),
                            yBottomLimit, yTopLimit, figureToDrawSize);
            this.movingFigureCoordinates.add(movingFigureCoordinates);
        }

        // The coordinates depend on the game's current time, which is how the figures move between
        // frames.
        return movingFigureCoordinates.get(currentGameNumber).getCoordinates(game.getCurrentTime());
    }

    private void drawInputChoose() {
        TextureRegion inputBackground = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.ARITHMETIC_GAME_NUMBER_BUTTON).getTextureRegion();

        //--- draw background circles
        for (int i = 0; i < gamePositions.inputPoss.size(); i++) {
            Vector2 inputPos = gamePositions.inputPoss.get(i);

            gameRenderer.drawTextureCenter(inputBackground,
                    inputPos, gamePositions.inputBackgroundSize);

            int number = i + ConstellationGame.MIN_STARS;
            gameRenderer.drawTextCenterBigFont(number, inputPos.x, inputPos.y);
        }
    }

    @Override
    public void showTrueInput() {
        // The button index is the count minus MIN_STARS, e.g. 8 stars points at button 2; the
        // arrow aims at the top edge of the button row.
        showArrowTo(gamePositions.inputPoss.get(game.getQuantityFigures() - ConstellationGame.MIN_STARS).x,
                gamePositions.inputPoss.get(0).y + gamePositions.inputBackgroundSize.y / 2);
    }

    @Override
    protected void renderRules(float topDisplayLimit) {

        // show example figures and their count
        final String TEXTURE_NAME_PREFIX = TextureRegionName.CONSTELLATION_GAME_SET_.toString() + "0"
                + TextureRegionName._FIGURE_.toString();

        Vector2 figureSize = AssetLoader.getAtlasTextureRegionByName(
                TextureRegionName.valueOf(TEXTURE_NAME_PREFIX + "0")).getDisplaySize();

        StatePositions statePositions = StatePositions.getInstance();
        // The area keeps figure centers half a figure inside the panel; vertically it runs from
        // four fifths of the available height down to half of that top, e.g. a topDisplayLimit of
        // 500 with 40-high figures gives a top of 380 and a bottom of 210.
        float figureLeftLimitX = statePositions.insidePanelLeftPosX + figureSize.x / 2;
        float areaWidth = statePositions.insidePanelRightPosX - figureSize.x / 2 - figureLeftLimitX;
        float figureTopLimitY = (topDisplayLimit * 4) / 5 - figureSize.y / 2;
        float figureBottomLimit = figureTopLimitY / 2 + figureSize.y / 2;
        float areaHeight = figureTopLimitY - figureBottomLimit;

        // Example figures shrink by the area's share of the full screen width.
        float textureScale = areaWidth / GameRenderer.WIDTH;

        List<Vector2> distributedPositions = get9DistributedPositions(figureLeftLimitX, figureBottomLimit, areaWidth, areaHeight);
        for (int i = 0; i < distributedPositions.size(); i++) {
            // Cycles the six set-0 figures starting at 3: 3, 4, 5, 0, 1, 2, 3, 4, 5.
            int textureIndex = (i + 3) % QUANTITY_FIGURES_IN_SET ;
            AtlasTextureRegion texture =
                    AssetLoader.getAtlasTextureRegionByName(
                            TextureRegionName.valueOf(TEXTURE_NAME_PREFIX + textureIndex));
            gameRenderer.drawTextureCenter(texture.getTextureRegion(),
                    distributedPositions.get(i),
                    texture.getDisplaySize().scl(textureScale));
        }

        // The number shown in red is the count of positions placed, drawn one figure height below
        // the area.
        gameRenderer.drawTextBigFont(distributedPositions.size(), Color.RED, GameRenderer.CENTER.x,
                figureBottomLimit - figureSize.y, GameRenderer.TEXT_ALIGNMENT.CENTER_CENTER,
                null);
    }
}
