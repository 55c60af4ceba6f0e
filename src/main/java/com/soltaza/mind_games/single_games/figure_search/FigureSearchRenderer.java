/*
 * Draws and hit-tests the figure search round: nine distinct figures move over the lower screen
 * while a row of slots under the header shows the targets still to find. renderRunning notices a
 * new game by comparing its own counter with the game's, rebuilds figures, slot layout and motion
 * in initNewGame, then each frame moves every figure to its current coordinates.
 * calculateInputOnTouch reads those stored coordinates and resolves overlaps against the target
 * list that FigureSearchGame shrinks as targets are found.
 */
package com.soltaza.mind_games.single_games.figure_search;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.AtlasTextureRegion;
import com.soltaza.mind_games.helper.InputHandler;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.helper.movable_coordinates.MovingFigureCoordinates;
import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.soltaza.mind_games.single_games.ISingleGameTouchHandler;
import com.soltaza.mind_games.single_games.SingleGamePositions;
import com.soltaza.mind_games.single_games.bound_figure.BoundFigureRenderer;
import com.soltaza.mind_games.states.StatePositions;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.List;

public class FigureSearchRenderer extends ASingleRenderer implements ISingleGameTouchHandler {

    public static final String MULTI_STRING_KEY_ROLES_MORE_FIGURES = "MULTI_STRING_KEY_ROLES_MORE_FIGURES";
    private FigureSearchGame game;
    /**
     * Number of games this renderer has laid out; falling behind the game's counter means a new
     * game has started.
     */
    private int gameCounter;

    private TextureRegion figureBackground;
    // figures to search positions
    private List<Vector2> figureToSearchPositions;
    /**
     * Target textures in the order the game picked them, so index i belongs to slot i.
     */
    private List<AtlasTextureRegion> figuresToSearch;
    private Vector2 figureToSearchSize;
    private Vector2 figureBackgroundSize;

    private List<RenderableFigure> renderableFigures;
    private MovingFigureCoordinates movingFigureCoordinates;

    public FigureSearchRenderer(ASingleGame game) {
        super(game);
        this.game = (FigureSearchGame) game;

        figureBackground = AssetLoader.getAtlasTextureRegionByName(
                TextureRegionName.ARITHMETIC_GAME_NUMBER_BUTTON).getTextureRegion();
    }

    @Override
    protected void renderRunning() {

        // initNewGame copies the current target ids, so it must run before any target of the new
        // game is removed.
        if (gameCounter < game.getGamesCounter()) {
            gameCounter++;
            initNewGame();
        }

        List<Vector3> actualCoordinates = movingFigureCoordinates.getCoordinates(game.getCurrentTime());

        for (int i = 0; i < FigureSearchGame.FIGURES_FOR_CHOOSING; i++) {
            RenderableFigure figure = renderableFigures.get(i);
            // Storing coordinates on each figure lets calculateInputOnTouch test where the figure
            // was last drawn.
            figure.setCoordinates(actualCoordinates.get(i));
            figure.render();
        }

        // render figure search positions
        for (Vector2 position : figureToSearchPositions) {
            // Every slot keeps its background, so a found target leaves an empty slot.
            gameRenderer.drawTextureCenter(figureBackground, position, figureBackgroundSize);
        }

        // render figures to search
        int quantityFiguresAlreadyFound = game.getQuantityFiguresToSearch() - game.getFigureIdsToSearch().size();
        for (int i = quantityFiguresAlreadyFound; i < game.getQuantityFiguresToSearch(); i++) {

            gameRenderer.drawTextureCenter(figuresToSearch.get(i).getTextureRegion(),
                    figureToSearchPositions.get(i),
                    figureToSearchSize);
        }
    }

    private void initNewGame() {
        // create renderable figures
        renderableFigures = new ArrayList<RenderableFigure>();
        // Removing each chosen name gives nine different textures; the list must hold at least
        // FIGURES_FOR_CHOOSING names.
        List<TextureRegionName> allPossibleTextureNames = BoundFigureRenderer.getAllFigureNames();
        // make sure all 9 textures for figures are different
        for (int i = 0; i < FigureSearchGame.FIGURES_FOR_CHOOSING; i++) {
            int randomFigureIndex = (int) (Math.random() * allPossibleTextureNames.size());
            TextureRegionName textureName = allPossibleTextureNames.remove(randomFigureIndex);
            AtlasTextureRegion texture = AssetLoader.getAtlasTextureRegionByName(textureName);
            renderableFigures.add(new RenderableFigure(texture));
        }

        // setup figures to search positions and textures
        figureBackgroundSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.ARITHMETIC_GAME_NUMBER_BUTTON).getDisplaySize().cpy().scl(1.2f);
        figureToSearchSize = renderableFigures.get(0).getAtlasTextureRegion().getDisplaySize().cpy();
        // scale figureBackgroundSize and figureToSearchSize for many figures to search
        int maxPossibleBackgroundWidth = GameRenderer.WIDTH / game.getQuantityFiguresToSearch();
        if (figureBackgroundSize.x > maxPossibleBackgroundWidth ) {
            float scale = maxPossibleBackgroundWidth / figureBackgroundSize.x;
            figureBackgroundSize.scl(scale);
            figureToSearchSize.scl(scale);
        }

        figureToSearchPositions = new ArrayList<Vector2>();

        float widthAllFigures = game.getQuantityFiguresToSearch() * figureBackgroundSize.x;
        // Equal gaps before, between and after the slots; e.g. 480 wide with two 100-wide slots
        // gives gaps of 280 / 3, about 93.3, and centers near 143.3 and 336.7.
        float spaceBetweenFigures = (GameRenderer.WIDTH - widthAllFigures) / (game.getQuantityFiguresToSearch() + 1);

        // The slot row hangs directly under the header.
        float figuresPositionY = SingleGamePositions.getInstance().headerBottomLimitY - figureBackgroundSize.y / 2;
        for (int i = 0; i < game.getQuantityFiguresToSearch(); i++) {
            float figurePositionX = spaceBetweenFigures +
                    (figureBackgroundSize.x + spaceBetweenFigures) * i +
                    figureBackgroundSize.x / 2;
            figureToSearchPositions.add(new Vector2(figurePositionX, figuresPositionY));
        }

        // setup figures to search
        figuresToSearch = new ArrayList<AtlasTextureRegion>();
        // Id i maps to figure i of renderableFigures, the same index calculateInputOnTouch
        // returns, so ids from the game and touches agree.
        for (int i = 0; i < game.getFigureIdsToSearch().size(); i++) {
            int figureIdToSearch = game.getFigureIdsToSearch().get(i);
            AtlasTextureRegion figureTexture = renderableFigures.get(figureIdToSearch).getAtlasTextureRegion();
            figuresToSearch.add(figureTexture);
        }

        // init coordinates for moving figures
        Vector2 figureSize = figuresToSearch.get(0).getDisplaySize();
        float topLimit = figureToSearchPositions.get(0).y - figureBackgroundSize.y / 2;
        movingFigureCoordinates = new MovingFigureCoordinates(FigureSearchGame.FIGURES_FOR_CHOOSING, 0, topLimit, figureSize, .5f);
    }


    @Override
    public int calculateInputOnTouch(int x, int y) {
        // All figures are tested with the first figure's size, at the coordinates stored by the
        // last render, so renderRunning must have run for the current game.
        Vector2 figureSize = renderableFigures.get(0).getAtlasTextureRegion().getDisplaySize();
        Vector2 figurePosition = new Vector2();
        List<Integer> touchedFigures = new ArrayList<Integer>();
        for (int i = 0; i < FigureSearchGame.FIGURES_FOR_CHOOSING; i++) {
            Vector3 currentFigureCoordinates = renderableFigures.get(i).getCoordinates();
            figurePosition.set(currentFigureCoordinates.x, currentFigureCoordinates.y);
            if (InputHandler.isAreaTouched(x, y, figurePosition, figureSize)) {
                touchedFigures.add(i);
            }
        }

        Gdx.app.log(FigureSearchRenderer.class.getSimpleName(), "Following figures were touched " + touchedFigures);

        int nextFigureShouldBeSearch;
        // No hit gives -999, which the game rejects as outside 0..8; with overlapping figures the
        // expected target wins if it is among them, otherwise the lowest touched index is returned
        // and judged wrong.
        if (touchedFigures.isEmpty()) {
            nextFigureShouldBeSearch = -999;
        } else {
            // by default choose the first figure to search as touch input
            nextFigureShouldBeSearch = game.getFigureIdsToSearch().get(0);

            if (!touchedFigures.contains(nextFigureShouldBeSearch)) {
                // if it's not touched choose the first figure it touched
                // in case we touched several figures
                nextFigureShouldBeSearch = touchedFigures.get(0);
            }
        }

        return nextFigureShouldBeSearch;
    }

    @Override
    public void showTrueInput() {
        // The arrow points at the figure currently expected, offset from its center by half its
        // display width.
        int figureIdToSearch = game.getFigureIdsToSearch().get(0);
        RenderableFigure figure = renderableFigures.get(figureIdToSearch);
        Vector3 coordinates = figure.getCoordinates();
        float size = figure.getAtlasTextureRegion().getDisplaySize().x;
        showArrowTo(coordinates.x, coordinates.y + size / 2);
    }

    @Override
    protected String getDescription() {
        String description = super.getDescription();
        // The extra rule text is added only when more than one figure must be found.
        if (game.getQuantityFiguresToSearch() > 1) {
            description += "\n" +
                    gameStrings.getStringForCurrentLanguageByKey(MULTI_STRING_KEY_ROLES_MORE_FIGURES);
        }
        return description;
    }

    @Override
    protected void renderRules(float topDisplayLimit) {
        AtlasTextureRegion figure = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.BOUND_FIGURE_GAME_FIGURE_3);
        Vector2 figureSize = figure.getDisplaySize();
        StatePositions statePositions = StatePositions.getInstance();
        float figureLeftLimitX = statePositions.insidePanelLeftPosX;

        // Example figures shrink to three quarters of the panel's right edge taken as a share of
        // the screen width.
        float textureScale = (statePositions.insidePanelRightPosX / GameRenderer.WIDTH) * 0.75f;

        figureSize.scl(textureScale);

        // draw figure background

        Vector2 backgroundSize = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.ARITHMETIC_GAME_NUMBER_BUTTON).
        getDisplaySize().cpy().scl(1.2f).scl(textureScale);

        // The slot holding the figure to find is centered horizontally, with its top edge at four
        // fifths of topDisplayLimit.
        Vector2 figurePosition = new Vector2(GameRenderer.CENTER.x, (topDisplayLimit * 4) / 5 - backgroundSize.y / 2 );
        gameRenderer.drawTextureCenter(figureBackground, figurePosition, backgroundSize);

        // draw first figure
        gameRenderer.drawTextureCenter(figure.getTextureRegion(), figurePosition, figureSize);

        // draw 4 other figures in check mark configuration
        float firstFigureX = figureLeftLimitX + figureSize.x;
        // The other figures start one figure width in from the panel edge and one figure height
        // below the slot.
        float firstFigureY = figurePosition.y - backgroundSize.y / 2 - figureSize.y;
        // first 3 figures
        gameRenderer.drawTextureCenter(TextureRegionName.BOUND_FIGURE_GAME_FIGURE_6,
                new Vector2(firstFigureX, firstFigureY), figureSize);
        // This second figure uses the same texture as the slot, so the arrow on its top edge marks
        // it as the answer.
        float figurePosX = firstFigureX + figureSize.x;
        float figurePosY = firstFigureY - figureSize.y / 2;
        gameRenderer.drawTextureCenter(TextureRegionName.BOUND_FIGURE_GAME_FIGURE_3,
                new Vector2(figurePosX, figurePosY), figureSize);
        // arrow to show correct figure
        showArrowTo(figurePosX, figureSize.y/2 + figurePosY);
        // The next two figures step right and up, then right and down, forming the check mark with
        // the last one drawn below the first.
        figurePosX += figureSize.x * 3 / 4;
        figurePosY += figureSize.y / 2;
        gameRenderer.drawTextureCenter(TextureRegionName.BOUND_FIGURE_GAME_FIGURE_9,
                new Vector2(figurePosX, figurePosY), figureSize);
        figurePosX += figureSize.x * 2 / 3;
        figurePosY -= figureSize.y * 2 / 3 ;
        gameRenderer.drawTextureCenter(TextureRegionName.BOUND_FIGURE_GAME_FIGURE_7,
                new Vector2(figurePosX, figurePosY), figureSize);
        // last figure
        figurePosX = firstFigureX + figureSize.x / 2;
        figurePosY = firstFigureY - figureSize.y;
        gameRenderer.drawTextureCenter(TextureRegionName.BOUND_FIGURE_GAME_FIGURE_1,
                new Vector2(figurePosX, figurePosY), figureSize);
    }
}
