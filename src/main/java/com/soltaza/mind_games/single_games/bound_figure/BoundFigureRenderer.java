/*
 * Draws a running bound-figure round, points at missed bound figures and draws a fixed rules
 * example. Each instance picks nine distinct textures out of eleven and keeps them by figure
 * index, so figure i shows texture i for the renderer's whole life. Input cells show a button with
 * their figure until it is pressed; bound figures are also drawn in the area above the grid,
 * either fixed or moving on a circle driven by the game's current time. Positions come from the
 * shared BoundFigurePositions instance.
 */
package com.soltaza.mind_games.single_games.bound_figure;

import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.AtlasTextureRegion;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.helper.movable_coordinates.MovingFigureCoordinates;
import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.soltaza.mind_games.single_games.SingleGamePositions;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BoundFigureRenderer extends ASingleRenderer {
    /**
     * Must be at least nine, or defineFiguresToShowRandom runs out of names and remove fails on an
     * empty list.
     */
    public static final int NUMBER_LOADED_FIGURE_TEXTURES_TO_CHOOSE = 11;
    private BoundFigureGame game;
    private BoundFigurePositions figurePositions;
    private List<AtlasTextureRegion> figureTexturesToShow;
    private MovingFigureCoordinates movingFigureCoordinates;

    public BoundFigureRenderer(ASingleGame game) {
        super(game);
        this.game = (BoundFigureGame) game;
        figurePositions = BoundFigurePositions.getInstance();
        figureTexturesToShow = new ArrayList<>();
        defineFiguresToShowRandom();
        movingFigureCoordinates = defineMovingBoundFigureCoordinates();
    }

    private void defineFiguresToShowRandom() {
        List<TextureRegionName> allTextiresNameToChoose = getAllFigureNames();
        for (int i = 0; i < BoundFigureGame.NUMBER_INPUT_FIGURES; i++) {
            // Removing each chosen name keeps the nine picks distinct; with eleven names the first
            // pick ranges over 0 to 10 and the ninth over 0 to 2.
            int randomFigureIndex = (int) (Math.random() * allTextiresNameToChoose.size());
            TextureRegionName textureName = allTextiresNameToChoose.remove(randomFigureIndex);
            AtlasTextureRegion texture = AssetLoader.getAtlasTextureRegionByName(textureName);
            figureTexturesToShow.add(texture);
        }
    }

    private MovingFigureCoordinates defineMovingBoundFigureCoordinates() {
        // The moving figure stays between the top edge of the top-row cell holding index 8 and the
        // header's lower limit.
        float bottomLimit = figurePositions.figureInputPoss.get(BoundFigureGame.NUMBER_INPUT_FIGURES-1).y + figurePositions.figureBackgroundSize.y / 2;
        float topLimit = SingleGamePositions.getInstance().headerBottomLimitY;
        // Only one figure is moved, so renderRunning reads just entry 0 of the returned
        // coordinates.
        return new MovingFigureCoordinates(1, MovingFigureCoordinates.Trajectory.CIRCLE, bottomLimit, topLimit, figurePositions.figureBackgroundSize);
    }

    @Override
    public void renderRunning() {
        for (int i = 0; i < BoundFigureGame.NUMBER_INPUT_FIGURES; i++) {
            Figure figure = game.getFigures()[i];
            Vector2 figurePosition = figurePositions.figureInputPoss.get(i);
            AtlasTextureRegion figureTexture = figureTexturesToShow.get(i);
            gameRenderer.drawTextureCenter(TextureRegionName.ARITHMETIC_GAME_NUMBER_BUTTON, figurePosition);

            // A pressed figure leaves an empty button behind, which is how the player sees
            // progress.
            if (!figure.isPressed()) {
                gameRenderer.drawTextureCenter(figureTexture.getTextureRegion(), figurePosition, figurePositions.figureInputSize);
            }

            // Every bound figure is drawn at the same point, one over another, so the three form
            // one combined picture.
            if (figure.isUsed()) {
                if (game.isWithMoving()) {
                    // The coordinates depend only on the current time, so all bound figures share
                    // the same moving spot in a frame.
                    Vector3 boundFigureCoordinates = movingFigureCoordinates.getCoordinates(game.getCurrentTime()).get(0);
                    gameRenderer.drawTextureCenterWithRotation(figureTexture, boundFigureCoordinates);
                } else {
                    gameRenderer.drawTextureCenter(figureTexture.getTextureRegion(), figurePositions.boundFigurePos, figurePositions.figureBackgroundSize);
                }

            }
        }
    }

    public static List<TextureRegionName> getAllFigureNames() {
        List<TextureRegionName> allTextureNames = new ArrayList<>();
        for (int i = 0; i < NUMBER_LOADED_FIGURE_TEXTURES_TO_CHOOSE; i++) {
            // Constant names are built by appending 0 to 10; valueOf throws
            // IllegalArgumentException if one is missing. A new mutable list is returned each
            // call, which the random picker needs because it removes entries.
            TextureRegionName textureName = TextureRegionName.valueOf(TextureRegionName.BOUND_FIGURE_GAME_FIGURE_.toString() + i);
            allTextureNames.add(textureName);
        }
        return allTextureNames;
    }

    @Override
    public void showTrueInput() {
        for (int i = 0; i < BoundFigureGame.NUMBER_INPUT_FIGURES; i++) {
            Figure figure = game.getFigures()[i];
            if (figure.isUsed() && (!figure.isPressed())) {
                Vector2 figurePosition = figurePositions.figureInputPoss.get(i);
                // The arrow aims at the top edge of the figure inside the cell.
                showArrowTo(figurePosition.x, figurePosition.y + figurePositions.figureInputSize.y / 2);
            }
        }
    }

    @Override
    protected void renderRules(float topDisplayLimit) {
        // Fixed example: figures 7, 6, 5, 1, 8 and 3 fill cells 3 to 8, the middle and top rows,
        // and 5, 1 and 3 are the bound ones.
        List<Integer> boundFiguresIndexes = Arrays.asList(5, 1, 3);
        List<Integer> allFigures = Arrays.asList(7, 6, 5, 1, 8, 3);

        int i;
        for (i = 0; i < 6; i++) {
            int figureIndex = allFigures.get(i);
            TextureRegionName textureName = TextureRegionName.valueOf(TextureRegionName.BOUND_FIGURE_GAME_FIGURE_.toString() + figureIndex);
            if (boundFiguresIndexes.contains(figureIndex)) {
                gameRenderer.drawTextureCenter(textureName, figurePositions.boundFigurePos, figurePositions.figureBackgroundSize);
            }

            Vector2 figurePosition = figurePositions.figureInputPoss.get(i + 3);
            gameRenderer.drawTextureCenter(TextureRegionName.ARITHMETIC_GAME_NUMBER_BUTTON, figurePosition);
            gameRenderer.drawTextureCenter(textureName, figurePosition, figurePositions.figureInputSize);
        }

        // Arrows go to list positions 2, 3 and 5, which are cells 5, 6 and 8.
        for (i= 0; i < 6; i++) {
            int figureIndex = allFigures.get(i);
            if (boundFiguresIndexes.contains(figureIndex)) {
                Vector2 figurePosition = figurePositions.figureInputPoss.get(i + 3);
                showArrowTo(figurePosition.x, figurePosition.y + figurePositions.figureInputSize.y / 2);
            }
        }
    }
}
