package com.soltaza.mind_games.single_games.web;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

public class Node {

    private final Vector2 position;
    private final List<Node> neighbors;

    public Node() {
        position = new Vector2();
        neighbors = new ArrayList<Node>();
    }

    /**
     * Links both nodes with each other: the link holds both ways and is added only once.
     */
    public void addNeighbor(Node neighbor) {
        if (!neighbors.contains(neighbor)) {
            neighbors.add(neighbor);
            neighbor.addNeighbor(this);
        }
    }

    public List<Node> getNeighbors() {
        return neighbors;
    }

    public Vector2 getPosition() {
        return position;
    }

    public void setPosition(float x, float y) {
        position.set(x, y);
    }
}
