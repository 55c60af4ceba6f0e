/*
 * Draws the node graph for WebGame and turns touches into node drags. A touch down picks a node by
 * distance and remembers its index, drags move that node within the screen width and play band,
 * and a release clears the index before asking the game to check for crossings. The dragged node
 * and its neighbors are drawn red. The rules screen shows a crossing example with red lines and,
 * below an arrow, the same figure with one node moved so nothing crosses.
 */
package com.soltaza.mind_games.single_games.web;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.soltaza.mind_games.single_games.ISingleGameTouchDraggedHandler;
import com.soltaza.mind_games.single_games.ISingleGameTouchHandler;
import com.soltaza.mind_games.single_games.ISingleGameTouchUpHandler;
import com.soltaza.mind_games.single_games.SingleGamePositions;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WebRenderer extends ASingleRenderer implements ISingleGameTouchHandler, ISingleGameTouchUpHandler, ISingleGameTouchDraggedHandler {

    /**
     * Nodes are placed and dragged only between the screen bottom and the header's lower edge.
     */
    public static final float BOTTOM_LIMIT_Y = 0;
    public static final float TOP_LIMIT_Y = SingleGamePositions.getInstance().headerBottomLimitY;
    /**
     * A 50×50 square used both for drawing circles and for the touch distances in
     * calculateInputOnTouch.
     */
    public static final Vector2 NODE_SIZE = new Vector2(1f, 1f).scl(50);
    private static final TextureRegion CIRCLE_GREEN = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.CIRCLE_GREEN).getTextureRegion();
    private static final TextureRegion CIRCLE_RED = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.CIRCLE_RED).getTextureRegion();

    /**
     * -999 means no node is held; WebGame.onTouchRunning uses the same marker.
     */
    private int nodeIndexToDrag = -999;
    private WebGame game;

    public WebRenderer(ASingleGame game) {
        super(game);
        this.game = (WebGame) game;
    }

    @Override
    protected void renderRunning() {
        // Highlighted nodes are left out of the green pass and drawn red afterwards, so each node
        // is drawn once.
        List<Node> highlightedNodes = new ArrayList<Node>();
        if (nodeIndexToDrag != -999) {
            Node draggedNode = game.getNodes().get(nodeIndexToDrag);
            highlightedNodes.addAll(draggedNode.getNeighbors());
            highlightedNodes.add(draggedNode);
        }
        for (Node node : game.getNodes()) {
            if (!highlightedNodes.contains(node)) {
                gameRenderer.drawTextureCenter(CIRCLE_GREEN, node.getPosition(), NODE_SIZE);
            }
        }
        for (Node node : highlightedNodes) {
            gameRenderer.drawTextureCenter(CIRCLE_RED, node.getPosition(), NODE_SIZE);
        }
        // An edge is skipped once its neighbor has been processed, so an edge present in both
        // nodes' neighbor lists is drawn only once, from the node that comes earlier in the list.
        List<Node> renderedNodes = new ArrayList<Node>();
        for (Node node : game.getNodes()) {
            for (Node neighbor : node.getNeighbors()) {
                if (!renderedNodes.contains(neighbor)) {
                    gameRenderer.drawLine(node.getPosition(), neighbor.getPosition());
                }
            }
            renderedNodes.add(node);
        }
    }

    @Override
    public void onTouchUp(int xGameScreenPosition, int yGameScreenPosition) {
        // Cleared before the crossing check, so the next frame draws no red nodes.
        nodeIndexToDrag = -999;
        game.onTouchUp();
    }

    @Override
    public void onTouchDragged(int xGameScreenPosition, int yGameScreenPosition) {
        // Moves outside the screen or the play band are ignored, and the node stays at its last
        // accepted position.
        if (nodeIndexToDrag == -999
                || xGameScreenPosition < 0 || xGameScreenPosition > GameRenderer.WIDTH
                || yGameScreenPosition < BOTTOM_LIMIT_Y || yGameScreenPosition > TOP_LIMIT_Y) return;
        game.getNodes().get(nodeIndexToDrag).setPosition(xGameScreenPosition, yGameScreenPosition);
    }

    @Override
    public int calculateInputOnTouch(int xGameScreenPosition, int yGameScreenPosition) {
        float nodeRadius = NODE_SIZE.x / 2;
        float smallestDistance = NODE_SIZE.x;
        int touchedNodeIndex = -999;
        for (int i = game.getNodes().size() - 1; i >= 0; i--) {
            float distanceFromTouch = new Vector2(xGameScreenPosition, yGameScreenPosition).sub(game.getNodes().get(i).getPosition()).len();
            if (distanceFromTouch <= nodeRadius) {
                nodeIndexToDrag = i;
                touchedNodeIndex = nodeIndexToDrag;
                break;
            }
            if (distanceFromTouch < smallestDistance) {
                touchedNodeIndex = i;
                smallestDistance = distanceFromTouch;
            }
        }
        if (touchedNodeIndex != -999) nodeIndexToDrag = touchedNodeIndex;
        return touchedNodeIndex;
    }

    @Override
    public void showTrueInput() {

    }

    @Override
    protected void renderRules(float topDisplayLimit) {
        // The example area is 333 wide and centred, its top is at five sixths of the display
        // limit, and its height is a quarter of that top.
        float areaWidth = 333f;
        float areaLeftLimitPosX = GameRenderer.CENTER.x - areaWidth / 2;
        float exampleTopLimitPosY = 5 * topDisplayLimit / 6;
        float areaHeight = exampleTopLimitPosY / 4;

        List<Vector2> examplePositions = Arrays.asList(
                new Vector2(0.2f, 0),
                new Vector2(0.8f, 0.2f),
                new Vector2(0.5f, 1),
                new Vector2(1, 0.6f));
        for (int i = 0; i < examplePositions.size(); i++) {
            Vector2 position = examplePositions.get(i);
            transformNormPos(position, areaWidth, areaLeftLimitPosX, exampleTopLimitPosY, areaHeight);
            gameRenderer.drawTextureCenter(CIRCLE_GREEN, position, NODE_SIZE);
        }
        // Edges 0–3 and 1–2 intersect in this layout and are drawn red to mark the crossing.
        gameRenderer.drawLine(examplePositions.get(0), examplePositions.get(1));
        gameRenderer.drawLine(examplePositions.get(0), examplePositions.get(2));
        gameRenderer.drawLine(examplePositions.get(0), examplePositions.get(3), Color.RED);
        gameRenderer.drawLine(examplePositions.get(1), examplePositions.get(2), Color.RED);
        gameRenderer.drawLine(examplePositions.get(2), examplePositions.get(3));

        float arrowHeight = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.RED_ARROW_TO_DOWN).getDisplaySize().y;
        // The result figure sits below the example by the area height, the arrow height and two
        // node heights.
        float resultTopLimitPosY = exampleTopLimitPosY - areaHeight - arrowHeight - 2 * NODE_SIZE.y;
        showArrowTo(GameRenderer.CENTER.x, NODE_SIZE.y + resultTopLimitPosY);

        // The copy shares the Vector2 objects for points 0–2, so the shift below moves them in
        // place. The example was already drawn, and the vectors are rebuilt on every call.
        List<Vector2> resultPositions = new ArrayList<Vector2>(examplePositions);
        // Moving point 3 to the left of point 0 untangles edge 0–3, so every result edge uses the
        // default colour.
        resultPositions.set(3, transformNormPos(new Vector2(0.1f, 0.6f), areaWidth, areaLeftLimitPosX, exampleTopLimitPosY, areaHeight));
        for (int i = 0; i < resultPositions.size(); i++) {
            Vector2 position = resultPositions.get(i);
            position.add(0, resultTopLimitPosY - exampleTopLimitPosY);
            gameRenderer.drawTextureCenter(CIRCLE_GREEN, position, NODE_SIZE);
        }
        gameRenderer.drawLine(resultPositions.get(0), resultPositions.get(1));
        gameRenderer.drawLine(resultPositions.get(0), resultPositions.get(2));
        gameRenderer.drawLine(resultPositions.get(0), resultPositions.get(3));
        gameRenderer.drawLine(resultPositions.get(1), resultPositions.get(2));
        gameRenderer.drawLine(resultPositions.get(2), resultPositions.get(3));
    }

    /**
     * Mutates and returns its argument: x runs rightward from the left edge and y runs downward
     * from the top. For example, (0.5, 1) becomes (left + 166.5, top − areaHeight).
     */
    private Vector2 transformNormPos(Vector2 normalizedPos, float areaWidth, float areaLeftLimitPosX, float areaTopLimitPosY, float areaHeight) {
        return normalizedPos.scl(areaWidth, -areaHeight).add(areaLeftLimitPosX, areaTopLimitPosY);
    }

}
