/*
 * Marks one wall segment as closed or open. Cell shares one instance between two neighbours, and
 * it starts closed.
 */
package com.soltaza.mind_games.helper.labyrinth;

public class Wall {

    private boolean isExisting;

    public Wall() {
        isExisting = true; //wall exist by default
    }

    public boolean isExisting() {
        return isExisting;
    }

    public void setIsExisting(boolean isExisting) {
        this.isExisting = isExisting;
    }
}
