/*
 * Runs a puzzle in which a fixed graph of nodes, chosen by level, starts scattered over shuffled
 * circle positions, and the player drags nodes until no two edges cross. WebRenderer reports
 * touches by node index and moves node positions through the shared list from getNodes. On every
 * touch release, onTouchUp rebuilds all edges as Line objects and ends the game as won once no
 * pair intersects.
 */
package com.soltaza.mind_games.single_games.web;

import com.soltaza.mind_games.helper.movable_coordinates.MovingFigureCoordinates;
import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.soltaza.mind_games.single_games.ISingleGameTouchDraggedHandler;
import com.soltaza.mind_games.single_games.ISingleGameTouchHandler;
import com.soltaza.mind_games.single_games.ISingleGameTouchUpHandler;
import com.soltaza.mind_games.single_games.SingleGameName;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WebGame extends ASingleGame {

    /**
     * Key under which the Level is stored in startArguments by the constructor and read back by
     * initNewGame and getId.
     */
    private static final String KEY_LEVEL = "keyLevel";

    public enum Level {_1, _2}

    /**
     * Replaced by each initNodes method on a new game; the renderer refers to nodes by their index
     * in this list.
     */
    private List<Node> nodes;

    public WebGame(int gamesNumber, float timeLimit, Level level) {
        super(gamesNumber, timeLimit, SingleGameName.WEB, false, KEY_LEVEL, level);
    }

    @Override
    protected void initNewGame() {
        Level level = (Level) startArguments.get(KEY_LEVEL);
        switch (level) {
            case _1:
                initNodesLevel1();
                break;
            case _2:
                initNodesLevel2();
                break;
        }
        // One coordinate is requested per node, bounded by the renderer's play band, and the
        // shuffle makes the placement around the circle independent of graph order.
        List<Vector3> startPositions = new MovingFigureCoordinates(nodes.size(), MovingFigureCoordinates.Trajectory.CIRCLE, WebRenderer.BOTTOM_LIMIT_Y, WebRenderer.TOP_LIMIT_Y, WebRenderer.NODE_SIZE).getCoordinates(0);
        Collections.shuffle(startPositions);
        for (int i = 0; i < startPositions.size(); i++) {
            Vector3 position = startPositions.get(i);
            nodes.get(i).setPosition(position.x, position.y);
        }
    }

    /**
     * Level 1 graph: 15 nodes and 24 edges, each edge added once from its lower-index end.
     */
    private void initNodesLevel1() {
        nodes = new ArrayList<Node>();
        for (int i = 0; i <= 14; i++) {
            nodes.add(new Node());
        }
        nodes.get(0).addNeighbor(nodes.get(1));
        nodes.get(0).addNeighbor(nodes.get(5));
        nodes.get(1).addNeighbor(nodes.get(2));
        nodes.get(1).addNeighbor(nodes.get(5));
        nodes.get(2).addNeighbor(nodes.get(3));
        nodes.get(2).addNeighbor(nodes.get(6));
        nodes.get(3).addNeighbor(nodes.get(4));
        nodes.get(3).addNeighbor(nodes.get(7));
        nodes.get(4).addNeighbor(nodes.get(8));
        nodes.get(5).addNeighbor(nodes.get(6));
        nodes.get(5).addNeighbor(nodes.get(9));
        nodes.get(6).addNeighbor(nodes.get(7));
        nodes.get(6).addNeighbor(nodes.get(9));
        nodes.get(7).addNeighbor(nodes.get(8));
        nodes.get(7).addNeighbor(nodes.get(10));
        nodes.get(8).addNeighbor(nodes.get(11));
        nodes.get(9).addNeighbor(nodes.get(10));
        nodes.get(9).addNeighbor(nodes.get(12));
        nodes.get(10).addNeighbor(nodes.get(11));
        nodes.get(10).addNeighbor(nodes.get(12));
        nodes.get(11).addNeighbor(nodes.get(13));
        nodes.get(12).addNeighbor(nodes.get(13));
        nodes.get(12).addNeighbor(nodes.get(14));
        nodes.get(13).addNeighbor(nodes.get(14));
    }

    /**
     * Level 2 graph: 21 nodes and 35 edges; node 16 has no list of its own and gets its edges from
     * 7, 11 and 15.
     */
    private void initNodesLevel2() {
        nodes = new ArrayList<Node>();
        for (int i = 0; i <= 20; i++) {
            nodes.add(new Node());
        }
        nodes.get(0).addNeighbor(nodes.get(1));
        nodes.get(0).addNeighbor(nodes.get(4));
        nodes.get(1).addNeighbor(nodes.get(2));
        nodes.get(1).addNeighbor(nodes.get(4));
        nodes.get(2).addNeighbor(nodes.get(3));
        nodes.get(2).addNeighbor(nodes.get(5));
        nodes.get(3).addNeighbor(nodes.get(5));
        nodes.get(3).addNeighbor(nodes.get(6));
        nodes.get(4).addNeighbor(nodes.get(8));
        nodes.get(4).addNeighbor(nodes.get(9));
        nodes.get(5).addNeighbor(nodes.get(9));
        nodes.get(5).addNeighbor(nodes.get(10));
        nodes.get(6).addNeighbor(nodes.get(7));
        nodes.get(6).addNeighbor(nodes.get(11));
        nodes.get(7).addNeighbor(nodes.get(16));
        nodes.get(8).addNeighbor(nodes.get(9));
        nodes.get(8).addNeighbor(nodes.get(12));
        nodes.get(8).addNeighbor(nodes.get(13));
        nodes.get(9).addNeighbor(nodes.get(10));
        nodes.get(10).addNeighbor(nodes.get(11));
        nodes.get(10).addNeighbor(nodes.get(14));
        nodes.get(11).addNeighbor(nodes.get(15));
        nodes.get(11).addNeighbor(nodes.get(16));
        nodes.get(12).addNeighbor(nodes.get(13));
        nodes.get(12).addNeighbor(nodes.get(17));
        nodes.get(13).addNeighbor(nodes.get(14));
        nodes.get(13).addNeighbor(nodes.get(18));
        nodes.get(14).addNeighbor(nodes.get(15));
        nodes.get(14).addNeighbor(nodes.get(19));
        nodes.get(15).addNeighbor(nodes.get(16));
        nodes.get(15).addNeighbor(nodes.get(19));
        nodes.get(17).addNeighbor(nodes.get(18));
        nodes.get(18).addNeighbor(nodes.get(19));
        nodes.get(18).addNeighbor(nodes.get(20));
        nodes.get(19).addNeighbor(nodes.get(20));
    }

    @Override
    protected boolean onTouchRunning(int touchedNodeIndex) {
        // -999 is the renderer's marker for a touch that hit no node, so any touch that picked a
        // node is accepted.
        return touchedNodeIndex != -999;
    }

    /**
     * Because Line equality ignores direction, an edge listed from both of its nodes is stored
     * once in the set.
     */
    public void onTouchUp() {
        Set<Line> webLines = new HashSet<Line>();
        for (Node node : nodes) {
            for (Node neighbor : node.getNeighbors()) {
                webLines.add(new Line(node.getPosition(), neighbor.getPosition()));
            }
        }
        List<Line> lines = new ArrayList<Line>(webLines);
        // The scan returns at the first crossing, leaving the game running. The inner loop starts
        // at 1, so it also compares a line with itself, which yields false because its endpoints
        // are shared.
        for (int i = 0; i < lines.size() - 1; i++) {
            Line line1 = lines.get(i);
            for (int j = 1; j < lines.size(); j++) {
                Line line2 = lines.get(j);
                if (line1.intersectsLine(line2)) return;
            }
        }
        // Reached only when no pair of edges intersects, which counts as the winning state.
        goToChoosenState(true);
    }


    @Override
    protected ASingleRenderer getSingleRenderer() {
        return getRenderer();
    }

    @Override
    public ISingleGameTouchHandler getTouchHandlerForRunning() {
        return getRenderer();
    }

    @Override
    public ISingleGameTouchUpHandler getTouchUpHandler() {
        return getRenderer();
    }

    @Override
    public ISingleGameTouchDraggedHandler getTouchDraggedHandler() {
        return getRenderer();
    }

    /**
     * Created on first request; all four handler getters return this same instance, so touch, drag
     * and release share drag state.
     */
    private WebRenderer getRenderer() {
        if (renderer == null) {
            renderer = new WebRenderer(this);
        }
        return (WebRenderer) renderer;
    }

    /**
     * Returns the live list, and the renderer changes node positions through it.
     */
    public List<Node> getNodes() {
        return nodes;
    }

    @Override
    public String getId() {
        // The Level enum name is appended as is, so level _1 gives an id ending in "_level_1".
        return super.getId() + "_level" + startArguments.get(KEY_LEVEL);
    }

}
