/*
 * Draws the color memory game. The constructor gives each round its own random figure texture set,
 * with no set used twice. If the game moves its figures, it also sets up a billiards flight area
 * between the input field and the header. Each running frame first reads the moving coordinates
 * for the game's current time, then draws the figures, and the figures read those coordinates, so
 * this order is required. Figures are drawn according to the game's running state and each
 * figure's screen state, using the last texture of a set as the hidden figure, and the input panel
 * is drawn below them. A static rules illustration and an arrow hint toward the correct input
 * button are also provided.
 */
package com.soltaza.mind_games.single_games.color_memory;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.AtlasTextureRegion;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.helper.movable_coordinates.MovingFigureCoordinates;
import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.soltaza.mind_games.single_games.SingleGamePositions;
import com.soltaza.mind_games.states.StatePositions;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColorMemoryRenderer extends ASingleRenderer {
    /**
     * Size of the pool that rounds draw sets from without replacement, so the games to play must
     * not exceed this.
     */
    private static final int QUANTITY_FIGURE_SETS = 4;
    private List<AtlasTextureRegion> inputTextures;
    /**
     * Keyed by 0-based round; each list holds the QUANTITY_FIGURES colored textures in color order
     * followed by one extra texture, the hidden figure.
     */
    private Map<Integer, List<AtlasTextureRegion>> gameNumberToFigureTexturesMap;
    /**
     * Filled in renderRunning only when figures move and read by figure slot in
     * drawMemorisedFigure.
     */
    private List<Vector3> actuellCoordinates;
    private MovingFigureCoordinates movingFigureCoordinates;
    private ColorMemoryGame game;
    private ColorMemoryPositions gamePositions;

    public ColorMemoryRenderer(ASingleGame game) {
        super(game);
        this.game = (ColorMemoryGame)game;
        gamePositions = ColorMemoryPositions.getInstance();

        defineTextures();
        // movingFigureCoordinates stays null without moving; each use of it or of
        // actuellCoordinates is guarded by isWithMoving.
        if (game.isWithMoving()) {
            movingFigureCoordinates = defineMovingFigureCoordinates();
        }
    }

    private void defineTextures() {
        List<Integer> figureSetNumbers = new ArrayList<>();

        for (int i = 0; i < QUANTITY_FIGURE_SETS; i++) {
            figureSetNumbers.add(i);
        }

        gameNumberToFigureTexturesMap = new HashMap<>();
        for (int gameNumber = 0; gameNumber < game.getGamesQuantityToPlay(); gameNumber++) {
            // Removing the drawn number keeps sets distinct across rounds: with 4 sets and 2
            // rounds, the first pick is from 4 and the second from the remaining 3.
            int randomFigureSetNumber = figureSetNumbers.remove((int)(Math.random() * figureSetNumbers.size()));

            List<AtlasTextureRegion> figureTexturesForGame = new ArrayList<>();
            // Runs one past QUANTITY_FIGURES so the hidden-figure texture ends up last; valueOf
            // throws if a composed name has no matching enum constant.
            for (int j = 0; j < ColorMemoryGame.QUANTITY_FIGURES + 1; j++) {
                TextureRegionName textureName = TextureRegionName.valueOf(TextureRegionName.COLOR_MEMORY_GAME_SET_.toString() +
                        randomFigureSetNumber + TextureRegionName._FIGURE_.toString() + j);

                figureTexturesForGame.add(AssetLoader.getAtlasTextureRegionByName(textureName));
            }

            gameNumberToFigureTexturesMap.put(gameNumber, figureTexturesForGame);
        }

        inputTextures = new ArrayList<>();
        for (int i = 0; i < ColorMemoryGame.QUANTITY_FIGURES; i++) {
            TextureRegionName textureName = TextureRegionName.valueOf(TextureRegionName.COLOR_MEMORY_GAME_INPUT_.toString() + i);
            inputTextures.add(AssetLoader.getAtlasTextureRegionByName(textureName));
        }
    }

    private MovingFigureCoordinates defineMovingFigureCoordinates() {
        // define field where figures can fly
        float bottomLimit = gamePositions.inputFieldPos.y + gamePositions.inputFieldSize.y / 2 + gamePositions.rememberedFigureSize.y / 2;
        SingleGamePositions singleGamePositions = SingleGamePositions.getInstance();
        float topLimit = singleGamePositions.headerBottomLimitY - gamePositions.rememberedFigureSize.y / 2;

        return new MovingFigureCoordinates(ColorMemoryGame.QUANTITY_FIGURES,
                MovingFigureCoordinates.Trajectory.BILLIARDS, bottomLimit, topLimit, gamePositions.rememberedFigureSize);
    }

    @Override
    protected void renderRunning() {
        if (game.isWithMoving()) {
            // Positions are computed from game time rather than accumulated per frame.
            actuellCoordinates = movingFigureCoordinates.getCoordinates(game.getCurrentTime());
        }

        drawRemeberedFigures();
        drawInput();
    }

    private void drawRemeberedFigures() {
        // Other running states draw no figures, only the input panel.
        switch (game.getRunningState()) {
            case PREPARE_REMEMBERING:
                drawPrepareRemembering();
                break;
            case REMEMBERING:
                drawFiguresRemembering();
                break;
            case CHOOSING:
                drawFiguresChoosing();
                break;
        }
    }

    private void drawPrepareRemembering() {
        // Map keys start at 0, so the game's round counter is reduced by one to find the current
        // round's set.
        List<AtlasTextureRegion> figureTexturesForCurrentGame = gameNumberToFigureTexturesMap.get(game.getGamesCounter() - 1);
        // Before the colors are revealed every slot shows the hidden texture.
        AtlasTextureRegion umknownFigure = figureTexturesForCurrentGame.get(figureTexturesForCurrentGame.size() - 1);

        for (int i = 0; i < game.getFigures().length; i++) {
            drawMemorisedFigure(umknownFigure, i, false);
        }
    }

    private void drawFiguresRemembering() {
        List<AtlasTextureRegion> figureTexturesForCurrentGame = gameNumberToFigureTexturesMap.get(game.getGamesCounter() - 1);

        for (int i = 0; i < game.getFigures().length; i++) {
            int figureIndex = getFigureIndexFor(game.getFigures()[i].getFigureColor());
            drawMemorisedFigure(figureTexturesForCurrentGame.get(figureIndex), i, false);
        }
    }

    private void drawFiguresChoosing() {
        List<AtlasTextureRegion> figureTexturesForCurrentGame = gameNumberToFigureTexturesMap.get(game.getGamesCounter() - 1);

        for (int i = 0; i < game.getFigures().length; i++) {
            Figure figure = game.getFigures()[i];
            int textureIndex;
            boolean isChoosing = false;
            int figureIndex = getFigureIndexFor(figure.getFigureColor());

            // REMEMBERING and CHOSEN show the real color; REMEMBERED and CHOOSING show the hidden
            // texture, and CHOOSING also switches drawMemorisedFigure to its enlarged or
            // choosing-position form. The default case logs and returns, which skips this figure
            // and all later ones for the frame.
            switch (figure.getScreenState()) {
                case REMEMBERING:
                case CHOSEN:
                    textureIndex = figureIndex;
                    break;
                case REMEMBERED:
                    textureIndex = figureTexturesForCurrentGame.size() - 1;
                    break;
                case CHOOSING:
                    textureIndex = figureTexturesForCurrentGame.size() - 1;
                    isChoosing = true;
                    break;
                default:
                    Gdx.app.log("ColorMemoryRenderer", "Can not define figure state");
                    return;
            }

            drawMemorisedFigure(figureTexturesForCurrentGame.get(textureIndex), i, isChoosing);
        }
    }

    /**
     * Linear scan giving the color's position in FigureColor.values(), which matches texture order
     * within a set; for example, the third constant yields 2. A color matching none leaves the
     * counter at the last index.
     */
    private int getFigureIndexFor(ColorMemoryGame.FigureColor color) {
        int colorIndex = -1;
        for (ColorMemoryGame.FigureColor figureColor : ColorMemoryGame.FigureColor.values()) {
            colorIndex++;
            if (color == figureColor)
                break;
        }
        return colorIndex;
    }

    private void drawInput() {
        gameRenderer.drawTextureCenter(
                AssetLoader.getAtlasTextureRegionByName(TextureRegionName.COLOR_MEMORY_GAME_INPUT_FIELD), gamePositions.inputFieldPos);

        for (int i = 0; i < ColorMemoryGame.QUANTITY_FIGURES; i++) {
            gameRenderer.drawTextureCenter(inputTextures.get(i).getTextureRegion(),
                    gamePositions.inputFigurePoss.get(i), gamePositions.inputFigureSize);
        }
    }

    /**
     * figureIndex is the slot in the game's figure array and indexes either actuellCoordinates or
     * the fixed position lists.
     */
    private void drawMemorisedFigure(AtlasTextureRegion figureToDraw, int figureIndex, boolean isChoosing) {
        if (game.isWithMoving()){
            Vector3 coordinates = actuellCoordinates.get(figureIndex);
            Vector2 coordinatesXY = new Vector2(coordinates.x, coordinates.y);

            if (isChoosing) {
                // cpy keeps the texture's own display size vector from being scaled by scl.
                float choosingFigureSizeFactor = 1.5f;
                gameRenderer.drawTextureCenter(figureToDraw.getTextureRegion(),
                        coordinatesXY, figureToDraw.getDisplaySize().cpy().scl(choosingFigureSizeFactor));
            } else {
                gameRenderer.drawTextureCenter(figureToDraw, coordinatesXY);
            }
        } else {
            // Without moving, a figure being chosen uses a separate fixed position list instead of
            // its remembered position.
            gameRenderer.drawTextureCenter(figureToDraw, isChoosing ? gamePositions.choosingFigurePoss.get(figureIndex)
                    : gamePositions.rememberedFigurePoss.get(figureIndex));
        }
    }

    @Override
    public void showTrueInput() {
        for (int i = 0; i < game.getFigures().length; i++) {
            Figure figure = game.getFigures()[i];
            // Only the first figure in CHOOSING gets the hint, hence the break.
            if (figure.getScreenState() == Figure.ScreenState.CHOOSING) {
                int textureIndex = getFigureIndexFor(figure.getFigureColor());
                Vector2 positionTrueInput = gamePositions.inputFigurePoss.get(textureIndex);
                // The arrow targets the input button of that figure's color, offset up by half the
                // input field height.
                showArrowTo(positionTrueInput.x, positionTrueInput.y +
                        gamePositions.inputFieldSize.y / 2);
                break;
            }
        }
    }

    @Override
    protected void renderRules(float topDisplayLimit) {
        // The illustration always uses set 0, with texture index 5 of that set drawn as the hidden
        // figure.
        String textureNamePrefix = TextureRegionName.COLOR_MEMORY_GAME_SET_ + "0" + TextureRegionName._FIGURE_;

        TextureRegionName choosingFigureTexture = TextureRegionName.valueOf(textureNamePrefix + 5);

        // Panel inner width minus a 20 unit margin; dividing by GameRenderer.WIDTH gives the scale
        // that fits figures into the panel.
        float screenWidth = StatePositions.getInstance().insidePanelRightPosX -
                StatePositions.getInstance().insidePanelLeftPosX - 20f;
        float figureSizeScale = screenWidth/GameRenderer.WIDTH;
        Vector2 figureSize = AssetLoader.getAtlasTextureRegionByName(
                TextureRegionName.valueOf(textureNamePrefix + 0))
                .getDisplaySize().scl(figureSizeScale);

        // calculate position x for figures
        List<Float> figurePossX = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            // Five columns spaced screenWidth/5 around the center: i = 2 sits on CENTER.x and i =
            // 0 sits two spacings to the left.
            float figurePosX = GameRenderer.CENTER.x + (i - 2) * screenWidth / 5;
            figurePossX.add(figurePosX);
        }

        // The first row is placed at four fifths of the top display limit.
        float rememberingLinePosY = (4 * topDisplayLimit) / 5;

        // draw nonchoosing
        TextureRegionName textureName;
        for (int i = 0; i < ColorMemoryGame.QUANTITY_FIGURES; i++) {
            textureName = TextureRegionName.valueOf(textureNamePrefix + i);
            gameRenderer.drawTextureCenter(textureName,
                    new Vector2(figurePossX.get(i), rememberingLinePosY), figureSize);
        }

        AtlasTextureRegion arrow = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.RED_ARROW_TO_DOWN);
        // Half a figure, plus half an arrow, plus 40; the same gap is used from the first row down
        // to the arrow and from the arrow down to the second row.
        float posDiffBetweenLineAndArrowY = figureSize.y / 2 + arrow.getDisplaySize().y / 2 + 40;
        float arrowPosY = rememberingLinePosY - posDiffBetweenLineAndArrowY;
        gameRenderer.drawTextureCenter(arrow, new Vector2(GameRenderer.CENTER.x, arrowPosY));

        // Column 3 plays the figure being chosen: it is drawn half a figure lower than the rest of
        // the second row, with its answer button beneath it.
        int figureIndexToChoose = 3;
        float rememberedLinePosY = arrowPosY - posDiffBetweenLineAndArrowY;
        float figureToChoosePosY = rememberedLinePosY - figureSize.y / 2;

        // draw choosing
        for (int i = 0; i < figureIndexToChoose; i++) {
            gameRenderer.drawTextureCenter(choosingFigureTexture,
                    new Vector2(figurePossX.get(i), rememberedLinePosY), figureSize);
        }
        gameRenderer.drawTextureCenter(choosingFigureTexture,
                new Vector2(figurePossX.get(figureIndexToChoose), figureToChoosePosY), figureSize);
        for (int i = figureIndexToChoose + 1; i < ColorMemoryGame.QUANTITY_FIGURES; i++) {
            gameRenderer.drawTextureCenter(choosingFigureTexture,
                    new Vector2(figurePossX.get(i), rememberedLinePosY), figureSize);
        }

        // draw answer
        AtlasTextureRegion answerTexture = AssetLoader.getAtlasTextureRegionByName(
                TextureRegionName.valueOf(TextureRegionName.COLOR_MEMORY_GAME_INPUT_ + "" + figureIndexToChoose));
        Vector2 answerSize = gamePositions.inputFigureSize.cpy().scl(figureSizeScale);
        // The answer is centered so its top edge meets the bottom edge of the lowered figure.
        float answerPosY = figureToChoosePosY - figureSize.y / 2 - answerSize.y / 2;
        gameRenderer.drawTextureCenter(answerTexture.getTextureRegion(),
                new Vector2(figurePossX.get(figureIndexToChoose), answerPosY), answerSize);
    }
}
