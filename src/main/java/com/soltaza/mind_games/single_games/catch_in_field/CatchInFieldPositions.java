package com.soltaza.mind_games.single_games.catch_in_field;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.InputHandler;
import com.soltaza.mind_games.single_games.ISingleGameTouchHandler;
import com.soltaza.mind_games.single_games.SingleGamePositions;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

/**
 * A single shared instance holds the cell layout, computed once from GameRenderer.WIDTH. It also
 * maps touches to cell indexes.
 */
public class CatchInFieldPositions implements ISingleGameTouchHandler {
    private static CatchInFieldPositions catchInFieldPositionsSingleton;

    public Vector2 cellSize; //each cell on the board has an size equals (w x h) to circumscribed rectangle
    public List<List<Vector2>> cellPositions; //cells positions =  coordinates of its center

    public static CatchInFieldPositions getInstance() {
        if (catchInFieldPositionsSingleton == null) {
            catchInFieldPositionsSingleton = new CatchInFieldPositions();
        }
        return catchInFieldPositionsSingleton;
    }

    private CatchInFieldPositions(){
        // With WIDTH 1150: cellWidth 100, gapX 5, cellSize 95.
        float cellWidth = GameRenderer.WIDTH / 11.5f; //eleven cells plus the half cell offset of odd lines, includes gaps
        float gapX = cellWidth/20f; //between two neighbors in horizontal axisX

        //set constant cell width equals height
        cellSize = new Vector2(1f, 1f).scl((cellWidth - gapX));

        //calculate the positions of the each cell, counts from top left to bottom right
        float centerY = SingleGamePositions.getInstance().headerBottomLimitY/2;
        // The field is centered vertically on half of headerBottomLimitY. Lines are cellSize.y
        // apart with no vertical gap.
        float topLeftCellCenterY = centerY + ((CatchInFieldGame.FIELD_HEIGHT * cellSize.y) / 2);

        float posX; //depending on current line
        float posY;
        cellPositions = new ArrayList<List<Vector2>>();

        for(int y = 0; y < CatchInFieldGame.FIELD_HEIGHT; y++) {
            List<Vector2> line = new ArrayList<Vector2>();
            posY = topLeftCellCenterY - y * cellSize.y;
            for (int x = 0; x < CatchInFieldGame.FIELD_WIDTH; x++) {
                // Pitch is cellSize + gapX = cellWidth. With the numbers above, column 10 of an
                // odd line has its center at 47.5 + 1000 + 47.5 = 1095 and its right edge at
                // 1142.5, inside 1150.
                posX = cellSize.x/2 + (gapX + cellSize.x) * x; //x - column of cells
                if(y % 2 != 0) posX += cellSize.x/2; //half offset to right for odd lines
                line.add(new Vector2(posX, posY));
            }
            cellPositions.add(line);
        }
    }

    @Override
    public int calculateInputOnTouch(int x, int y) {
        //if the current cell is touched the index of the argument area is returned and -999 otherwise
        for(int i = 0; i < cellPositions.size(); i++){
            // Every line has the same length, so index i*11+j matches the game's decoding.
            int cellsInLine = cellPositions.get(0).size(); //all lines in current game with same length
            for(int j = 0; j < cellsInLine; j++){
                // The first matching cell in row order wins if touch areas overlap.
                if(InputHandler.isAreaTouched(x,y, cellPositions.get(i).get(j), cellSize)){
                    return i * cellsInLine + j;
                }
            }
        }
        // -999 is the "no cell" value that onTouchRunning rejects.
        return -999;
    }
}
