package com.soltaza.mind_games.helper;

// Borders of something drawn on the game screen (e.g. a text), in game units.
public class DisplayCoordinates {

    private final float[] coordinates = new float[Position.values().length];

    public DisplayCoordinates() {
    }

    public void setCoordinates(Position position, float coordinate) {
        coordinates[position.ordinal()] = coordinate;
    }

    public float getCoordinates(Position position) {
        return coordinates[position.ordinal()];
    }

    public enum Position {LEFT, RIGHT, TOP, BOTTOM}
}
