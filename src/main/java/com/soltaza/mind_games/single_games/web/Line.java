/*
 * Models a segment between two Vector2 endpoints and tests whether two segments cross by comparing
 * the signs of cross products, where segments that share an endpoint never count as crossing.
 * Equality ignores endpoint order, and the hash is an order-free sum so it agrees with equals.
 */
package com.soltaza.mind_games.single_games.web;

import com.badlogic.gdx.math.Vector2;

public class Line {

    private Vector2 a;
    private Vector2 b;

    public Line(Vector2 a, Vector2 b) {
        this.a = a;
        this.b = b;
    }

    public boolean intersectsLine(Line other) {
        // A zero product passes the <= 0 test, so an endpoint lying exactly on the other segment
        // counts as crossing.
        return !a.equals(other.a) && !a.equals(other.b) && !b.equals(other.a) && !b.equals(other.b)
                && computeSquare(a, b, other.a) * computeSquare(a, b, other.b) <= 0
                && computeSquare(other.a, other.b, a) * computeSquare(other.a, other.b, b) <= 0;
    }

    // Signed doubled area of triangle abc; its sign tells on which side of ab the point c lies.
    private float computeSquare(Vector2 a, Vector2 b, Vector2 c) {
        return (b.x - a.x) * (c.y - a.y) - (b.y - a.y) * (c.x - a.x);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Line)) return false;
        Line line = (Line) o;
        return (a.equals(line.a) && b.equals(line.b)) || (a.equals(line.b) && b.equals(line.a));
    }

    @Override
    public int hashCode() {
        return a.hashCode() + b.hashCode();
    }

}
