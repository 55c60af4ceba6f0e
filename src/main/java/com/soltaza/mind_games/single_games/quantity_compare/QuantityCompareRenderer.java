/*
 * Draws the comparison game. Each round shows its figures using two textures, one per set, plus
 * two answer buttons carrying the same textures, so button i stands for set i. Texture pairs for
 * every round are fixed in the constructor. Figure positions come from the static grid in
 * QuantityComparePositions, or, when moving, from one MovingFigureCoordinates created lazily per
 * round; both lookups use the game counter minus one as a 0-based round index. showTrueInput and
 * renderRules point an arrow at the correct button or at the rules example.
 */
package com.soltaza.mind_games.single_games.quantity_compare;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.AtlasTextureRegion;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.helper.movable_coordinates.MovingFigureCoordinates;
import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.soltaza.mind_games.single_games.SingleGamePositions;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * {@link ASingleRenderer} implementation for {@link QuantityCompareGame}<br>
 *
 */
public class QuantityCompareRenderer extends ASingleRenderer {
    /**
     * Constant QUANTITY_TEXTURES_SETS_FOR_GAME - total quantity of different figure textures
     */
    private static final int QUANTITY_TEXTURES_SETS_FOR_GAME = 6;
    //////////////////////////////////////////////////////////////////////////////
    private QuantityCompareGame game;
    /**
     * This is the same singleton the game uses for touch detection, so the drawn buttons and the
     * touch areas coincide.
     */
    private QuantityComparePositions gamePositions;
    /**
     * Field gameNumberToTexturesMap <br>
     * key - current game number (starts from 0)<br>
     * value -  texture set for current game.
     */
    private Map<Integer, List<AtlasTextureRegion>> gameNumberToTexturesMap;
    /**
     * Holds one entry per round, appended on the first draw of that round and indexed by the game
     * counter minus one.
     */
    private List<MovingFigureCoordinates> movingFiguresCoordinates;

    public QuantityCompareRenderer(ASingleGame game) {
        super(game);
        this.game = (QuantityCompareGame) game;
        gamePositions = QuantityComparePositions.getInstance();
        defineTexturesForGame();
        movingFiguresCoordinates = new ArrayList<MovingFigureCoordinates>();
    }

    private void defineTexturesForGame() {
        List<AtlasTextureRegion> allTexturesForGame = new ArrayList<AtlasTextureRegion>();
        for (int i = 0; i < QUANTITY_TEXTURES_SETS_FOR_GAME; i++)
        {
            // Builds enum names by appending 0..5 to the base constant's name. Enum.valueOf throws
            // IllegalArgumentException if any such constant is absent.
            TextureRegionName textureName = TextureRegionName.valueOf(TextureRegionName.QUANTITY_COMPARE_GAME_FIGURE_.toString() + i);
            allTexturesForGame.add(AssetLoader.getAtlasTextureRegionByName(textureName));
        }
        gameNumberToTexturesMap = new HashMap<Integer, List<AtlasTextureRegion>>();
        for (int i = 0; i < game.getGamesQuantityToPlay(); i++)
        {
            // Copying before shuffling keeps the full list intact for later rounds. Taking the
            // first two of six shuffled distinct textures gives each round two different looks.
            List<AtlasTextureRegion> gameTextures = new ArrayList<AtlasTextureRegion>(allTexturesForGame);
            Collections.shuffle(gameTextures);
            gameNumberToTexturesMap.put(i, gameTextures.subList(0, QuantityCompareGame.DIFFERENT_FIGURE_SETS_TO_COMPARE));
        }
    }

    private void addMovingFigureCoordinates()
    {
        // Figure centres stay at least half a figure above the buttons' top edge and half a figure
        // below the header, so whole figures remain in the band between them.
        float bottomLimit = gamePositions.inputPoss.get(0).y + gamePositions.inputSize.y /2 + gamePositions.figureSize.y/2;
        float topLimit = SingleGamePositions.getInstance().headerBottomLimitY - gamePositions.figureSize.y/2;
        movingFiguresCoordinates.add(new MovingFigureCoordinates(game.getFigures().size(), bottomLimit, topLimit, gamePositions.figureSize, 0.9f));
    }

    ////////////////////////////////////////////////////////////////////////////

    @Override
    protected void renderRunning() {
        // Map keys are 0-based and the lookup uses the counter minus one, so a counter of 1 reads
        // key 0.
        List<AtlasTextureRegion> texturesForCurrentGame = gameNumberToTexturesMap.get(game.getGamesCounter() - 1);
        drawFigures(texturesForCurrentGame);
        for (int i = 0; i < gamePositions.inputPoss.size(); i++)
        {
            Vector2 position = gamePositions.inputPoss.get(i);
            gameRenderer.drawTextureCenter(TextureRegionName.QUANTITY_COMPARE_GAME_INPUT_FIELD, position);
            // Texture i on button i ties the button to set i, which is the index the game compares
            // with the majority set.
            gameRenderer.drawTextureCenter(texturesForCurrentGame.get(i), position);
        }

    }

    private void drawFigures(List<AtlasTextureRegion> texturesForCurrentGame) {
        List<Integer> figures = game.getFigures();
        for (int i = 0; i < figures.size(); i++)
        {
            Vector2 positionToDraw;
            if (game.isWithMoving())
            {
                // Coordinates are added only while the list is shorter than the counter, i.e. on
                // the first frame of a new round. This relies on the counter rising by one per
                // round.
                if (movingFiguresCoordinates.size() < game.getGamesCounter())
                {
                    addMovingFigureCoordinates();
                }
                // Entry i follows figure i; only x and y are used and the third component is
                // dropped.
                Vector3 coordinatesWithRotation = movingFiguresCoordinates.get(game.getGamesCounter()-1).getCoordinates(game.getCurrentTime()).get(i);
                positionToDraw = new Vector2(coordinatesWithRotation.x, coordinatesWithRotation.y);
            }else
            {
                positionToDraw = gamePositions.figurePoss.get(i);
            }
            // The figure's stored set index selects which of the round's two textures is drawn.
            gameRenderer.drawTextureCenter(texturesForCurrentGame.get(figures.get(i)), positionToDraw);
        }
    }

    @Override
    public void showTrueInput() {
        int majoritySetNumber = game.getMajoritySetNumber();
        Vector2 position = gamePositions.inputPoss.get(majoritySetNumber);
        // The arrow targets the top edge of the correct button.
        showArrowTo(position.x, position.y + gamePositions.inputSize.y/2 );
    }

    @Override
    protected void renderRules(float topDisplayLimit) {
        float areaWidth = 666.0f;
        float areaLeftLimitX = GameRenderer.CENTER.x - areaWidth/2;
        // Example: for topDisplayLimit 1500 the area's top is 1200, its height 400 and its bottom
        // 800, so the answer row sits at y 400.
        float areaTopLimit = topDisplayLimit * 4 / 5;
        float areaHeight = areaTopLimit / 3;
        float areaBottomLimit = areaTopLimit - areaHeight;
        List<Vector2> distributedPositions = get9DistributedPositions(areaLeftLimitX, areaBottomLimit, areaWidth, areaHeight);
        AtlasTextureRegion texture1 = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.QUANTITY_COMPARE_GAME_FIGURE_0);
        AtlasTextureRegion texture2 = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.QUANTITY_COMPARE_GAME_FIGURE_1);
        // Even indices take the first texture, giving 5 against 4. The first texture is therefore
        // the larger set, and the arrow marks its button at x 333.
        for (int i = 0; i < 9; i++)
        {
            gameRenderer.drawTextureCenter(i % 2 == 0 ? texture1 : texture2, distributedPositions.get(i));
        }
        float answerPosY = (areaBottomLimit /2);
        gameRenderer.drawTextureCenter(texture1, new Vector2(333.0f, answerPosY));
        gameRenderer.drawTextureCenter(texture2, new Vector2(666.0f, answerPosY));
        gameRenderer.drawTextBigFont(">", Color.RED, GameRenderer.CENTER.x, answerPosY, GameRenderer.TEXT_ALIGNMENT.CENTER_CENTER, null);
        showArrowTo(333.0f, answerPosY + texture1.getDisplaySize().y /2);
    }


}
