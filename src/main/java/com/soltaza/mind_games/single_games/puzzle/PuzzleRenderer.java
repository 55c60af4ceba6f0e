/*
 * Draws a sliding-picture puzzle board and turns touch drags into moves. The logo texture is cut
 * into an N×N grid of pieces, and cell centres are laid out to fit the area below the header. The
 * pieces, their backing panels and the grid lines are then drawn from game.getElements(). A touch
 * selects a cell; each drag step into an orthogonally adjacent cell is passed to
 * game.replaceElementsAndCheckForWon, and touch-up makes a last step and clears the selection.
 * init must run in the constructor after game is assigned, and definePuzzlePicture depends on
 * elementCenters built by defineTableSizes.
 */
package com.soltaza.mind_games.single_games.puzzle;

import com.soltaza.mind_games.GameRenderer;
import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.AtlasTextureRegion;
import com.soltaza.mind_games.helper.InputHandler;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.soltaza.mind_games.single_games.ISingleGameTouchDraggedHandler;
import com.soltaza.mind_games.single_games.ISingleGameTouchHandler;
import com.soltaza.mind_games.single_games.ISingleGameTouchUpHandler;
import com.soltaza.mind_games.single_games.SingleGamePositions;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PuzzleRenderer extends ASingleRenderer implements ISingleGameTouchHandler,
		ISingleGameTouchUpHandler, ISingleGameTouchDraggedHandler {

	/**
	 * Sentinel for "no cell selected"; calculateInputOnTouch reports it to callers as -999
	 * instead.
	 */
	private static final int NOT_MOVABLE_INDEX = -1;
	
	private Vector2 cellSize;
	
	private List<Vector2> elementCenters;
	/**
	 * Cell currently held by the player; it follows the piece as successful drag steps move it.
	 */
	private int elementToMoveIndex;
	
	/**
	 * Element value to its picture piece; values with no entry (the empty elements) are skipped
	 * when drawing.
	 */
	private Map<Integer, TextureRegion> elementToPictureMap;
	/**
	 * Solved order of element values per cell, built alongside the picture pieces so cell i of the
	 * goal shows the piece cut from grid position i.
	 */
	private List<Integer> goal;
	
	private PuzzleGame game;
	private TextureRegion textureToPuzzle;

	public PuzzleRenderer(ASingleGame game) {
		super(game);
		this.game = (PuzzleGame)game;
		init();
		
	}
	
	private void init(){
		textureToPuzzle = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.LOGO_MAIN)
				.getTextureRegion();
		
		elementToMoveIndex = NOT_MOVABLE_INDEX;
		
		defineTableSizes();
		definePuzzlePicture();
	}
	
	/**
	 * Fits the grid to the limiting side while keeping the texture's aspect ratio. Example: a
	 * 500×500 texture in a 1000-wide, 800-high area gives widthFactor 2 and heightFactor 1.6, so
	 * height limits; with N=5, cellHeight = 160 and cellWidth = 160 / 1 = 160.
	 */
	private void defineTableSizes(){
		int gameAreaWidth = GameRenderer.WIDTH;
		float widthFactor = (float)gameAreaWidth / textureToPuzzle.getRegionWidth();
		int gameAreaHeight = SingleGamePositions.getInstance().headerBottomLimitY;
		float heightFactor = (float)gameAreaHeight / textureToPuzzle.getRegionHeight(); 
		
		// N comes from the element count; a non-square count is truncated by the int cast.
		int tableNxN = (int)Math.sqrt(game.getElements().size());
		float puzzleTextureHeightToWidth = (float)textureToPuzzle.getRegionHeight() / textureToPuzzle.getRegionWidth();
		
		float cellWidth;
		float cellHeight;
		
		if (widthFactor < heightFactor){
			//width is the limiting side
			//...recalc height
			cellWidth = (float)gameAreaWidth / tableNxN;
			cellHeight = cellWidth * puzzleTextureHeightToWidth;
			
		} else {
			//height is the limiting side
			//...recalc width
			cellHeight = (float)gameAreaHeight / tableNxN;
			cellWidth = cellHeight / puzzleTextureHeightToWidth;  
		}
		
		cellSize = new Vector2(cellWidth, cellHeight);
		
		// Top edge of the grid, placing the grid's vertical centre at half the area height.
		float firstElementTopLimitY = gameAreaHeight / 2 + cellSize.y * tableNxN / 2f;
		
		float firstElementLeftLimitX = GameRenderer.CENTER.x - cellSize.x * tableNxN / 2f;
		
		
		elementCenters = new ArrayList<>();
		for (int line = 0; line < tableNxN; line++){
			float lineCenterY = firstElementTopLimitY - cellSize.y / 2f - line * cellSize.y;
			for (int column = 0; column < tableNxN; column++){
				float columnCenterX = cellSize.x / 2f + firstElementLeftLimitX + column * cellSize.x;
				elementCenters.add(new Vector2(columnCenterX, lineCenterY));
			}
		}
		
	}
	
	/**
	 * Piece sizes use integer division, so leftover texture pixels at the right and bottom are
	 * never shown.
	 */
	private void definePuzzlePicture(){
		int tableNxN = (int)Math.sqrt(elementCenters.size());
		
		int picturePartWidthInCell = textureToPuzzle.getRegionWidth() / tableNxN;
		int picturePartHeightInCell = textureToPuzzle.getRegionHeight() / tableNxN;
		
		elementToPictureMap = new HashMap<>();
		goal = new ArrayList<>();
		
		int elementToAddToGoal = 0;
		for (int line = 0; line < tableNxN; line++){
			for (int column = 0; column < tableNxN; column++){
				
				// Example for N=3: cells 0 and 2 are empty and pieces 0..6 fill cells 1 and 3..8,
				// giving goal [E,0,1,2,3,4,5,6,E].
				int cellIndex = line * tableNxN + column;
				
				//top-left and top-right cells stay empty
				if (cellIndex == 0 || cellIndex == tableNxN - 1){
					goal.add(PuzzleGame.EMPTY_ELEMENT);
					continue;
				}
				
				goal.add(elementToAddToGoal);
				elementToPictureMap.put(elementToAddToGoal, 
						new TextureRegion(
								textureToPuzzle, 
								column * picturePartWidthInCell, 
								line * picturePartHeightInCell,
								picturePartWidthInCell,
								picturePartHeightInCell));
				
				elementToAddToGoal++;
				
			}
		}
		
		// For N=5 the goal would be [E,0,1,2,E,3,...]; values 3 and 7 sit in cells 5 and 9 and are
		// blanked in both the game state and the goal. Both values must be present in
		// game.getElements(), since indexOf must find them for set to succeed.
		if (tableNxN == 5){
			for (int cellToRemove : Arrays.asList(3, 7)){
				int indexToRemove = game.getElements().indexOf(cellToRemove);
				game.getElements().set(indexToRemove, PuzzleGame.EMPTY_ELEMENT);
				
				indexToRemove = goal.indexOf(cellToRemove);
				goal.set(indexToRemove, PuzzleGame.EMPTY_ELEMENT);
				
				elementToPictureMap.remove(cellToRemove);
			}
		}
		
		Gdx.app.log("PuzzleRenderer", "Goal order: " + goal);
		
	}

	
	@Override
	protected void renderRunning() {
		//draw empty cell for each element
		//draw puzzle picture for each cell
		for (int i = 0; i < game.getElements().size(); i++){
			int element = game.getElements().get(i);
			TextureRegion picturePart = elementToPictureMap.get(element);
			
			if (picturePart == null){
				continue;
			}
			
			gameRenderer.drawTextureCenter(TextureRegionName.BLACK_TRANSPARENT_PANEL, elementCenters.get(i),
					cellSize);
			gameRenderer.drawTextureCenter(picturePart, elementCenters.get(i), cellSize);
		}
		
		drawGrid();
		
	}
	
	/**
	 * Builds the grid lines with line thickness cellWidth / 20.
	 */
	private void drawGrid(){
		int tableNxN = (int)Math.sqrt(elementCenters.size());
		
		float tableHeight = tableNxN * cellSize.y;
		Vector2 verticalGridLineSize = new Vector2(cellSize.x / 20, tableHeight);
		TextureRegion verticalWall = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.LABYRINTH_WALL_VERTICAL)
				.getTextureRegion();
		
		float tableWidth = tableNxN * cellSize.x;
		Vector2 horizontalGridLineSize = new Vector2(tableWidth, verticalGridLineSize.x);
		TextureRegion horizontalWall = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.LABYRINTH_WALL_HORIZONTAL)
				.getTextureRegion();
		
		// The table centre is derived from cell 0's top-left corner, so lines span the whole grid
		// whatever its offset.
		float tableCenterX = elementCenters.get(0).x - cellSize.x / 2f + tableWidth / 2f;
		float tableCenterY = elementCenters.get(0).y + cellSize.y / 2f - tableHeight / 2f;
		
		Vector2 gridLineCenter = new Vector2();
		// Each diagonal cell (for N=3: 0, 4, 8) adds its left and top line, giving N of each; the
		// last cell adds the closing right and bottom lines.
		for (int i = 0; i  < elementCenters.size(); i = i + tableNxN + 1){   //walk along the diagonal cells
			Vector2 elementPosition = elementCenters.get(i); 
			
			float leftLineX = elementPosition.x - cellSize.x / 2f;
			gridLineCenter.set(leftLineX, tableCenterY);
			gameRenderer.drawTextureCenter(verticalWall, gridLineCenter, verticalGridLineSize); 


			float upperLineY = elementPosition.y + cellSize.y / 2f;
			gridLineCenter.set(tableCenterX, upperLineY);
			gameRenderer.drawTextureCenter(horizontalWall, gridLineCenter, horizontalGridLineSize);		

			if (i == elementCenters.size() - 1){
				//draw down and right lines
				float rightLineX = elementPosition.x + cellSize.x / 2f;
				gridLineCenter.set(rightLineX, tableCenterY);
				gameRenderer.drawTextureCenter(verticalWall, gridLineCenter, verticalGridLineSize); 

				
				float bottomLineY = elementPosition.y - cellSize.y / 2f;
				gridLineCenter.set(tableCenterX, bottomLineY);
				gameRenderer.drawTextureCenter(horizontalWall, gridLineCenter, horizontalGridLineSize);		
			}
		}
		
	}

	@Override
	public int calculateInputOnTouch(int xGameScreenPosition, int yGameScreenPosition) {
		elementToMoveIndex = getElementIndex(xGameScreenPosition, yGameScreenPosition); 
		// Stores the touched cell for later drag steps and returns its index, or -999 when the
		// touch misses the grid.
		return elementToMoveIndex == NOT_MOVABLE_INDEX ? -999 : elementToMoveIndex;
	}

	@Override
	public void showTrueInput() {
		//empty implementation
	}

	@Override
	public void onTouchUp(int xGameScreenPosition, int yGameScreenPosition) {
		// Treats release as a final drag step at the release point, then always ends the
		// selection.
		onTouchDragged(xGameScreenPosition, yGameScreenPosition);
		elementToMoveIndex = NOT_MOVABLE_INDEX;
	}

	@Override
	public void onTouchDragged(int xGameScreenPosition, int yGameScreenPosition) {
		int draggedToIndex = getElementIndex(xGameScreenPosition, yGameScreenPosition);
		// A step outside the grid or to a non-adjacent cell drops the selection, so the player
		// must touch again to continue.
		if (!isValidMoving(elementToMoveIndex, draggedToIndex)){
			elementToMoveIndex = NOT_MOVABLE_INDEX;
			return;
		}
		
		boolean wereElementsReplaced = game.replaceElementsAndCheckForWon(elementToMoveIndex, draggedToIndex);
		if (wereElementsReplaced){
			// Moving the selection to the target lets one continuous drag carry a piece across
			// several cells.
			elementToMoveIndex = draggedToIndex;
		}
	}
	
	private int getElementIndex(int xGameScreenPosition, int yGameScreenPosition){
		for (int i = 0; i < elementCenters.size(); i++){
			if (InputHandler.isAreaTouched(xGameScreenPosition, yGameScreenPosition,
					elementCenters.get(i), cellSize)){
				return i;
			}
		}
		return NOT_MOVABLE_INDEX;
	}
	
	/**
	 * Accepts the same cell or one orthogonal neighbour. With N=3, 4→5 passes and 4→8 fails as
	 * diagonal. 2→3 fails because the columns differ by 2, so the step from a row's end to the
	 * next row's start is not adjacent.
	 */
	private boolean isValidMoving(int indexBefore, int indexAfter){
		if (indexBefore == NOT_MOVABLE_INDEX || indexAfter == NOT_MOVABLE_INDEX){
			return false;
		}
		
		int puzzleSize = (int)Math.sqrt(elementCenters.size());
		
		//check lines. moving by more than 1 line is not valid
		int lineBefore = indexBefore / puzzleSize;
		int lineAfter = indexAfter / puzzleSize;
		int linesMoved = Math.abs(lineAfter - lineBefore);
		if (linesMoved > 1){
			return false;
		}
		
		//check columns. 
		int columnBefore = indexBefore % puzzleSize;  //what column
		int columnAfter = indexAfter % puzzleSize;
		int columnsMoved = Math.abs(columnAfter - columnBefore);
		if (columnsMoved > 1){
			return false;
		}
		
		//diagonal moves are not allowed
		if (columnsMoved == 1 && linesMoved == 1){
			return false;
		}
		
		return true;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<Integer> getGoal() {
		return goal;
	}

	@Override
	protected AtlasTextureRegion getBackgroundTextureRegion() {
		// Arrays.asList is fixed-size, but shuffle only swaps entries, so each call picks one of
		// the two names at random.
		List<String> notLightBackgroundTextureNames = Arrays.asList(
				TextureRegionName.BACKGROUND_ + "0",
				TextureRegionName.BACKGROUND_ + "3");
		Collections.shuffle(notLightBackgroundTextureNames);
		String randomizedBackgroundName = notLightBackgroundTextureNames.get(0);
		
		// valueOf requires the concatenated name to match a TextureRegionName constant exactly.
		return AssetLoader.getAtlasTextureRegionByName(TextureRegionName.valueOf(randomizedBackgroundName));
	}
	
	/**
	 * Draws a fixed 3×3 example independent of the game state: 600 units wide and centred, with
	 * its top at four fifths of topDisplayLimit.
	 */
	@Override
	protected void renderRules(float topDisplayLimit){
		TextureRegion textureToPuzzle = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.LOGO_MAIN)
				.getTextureRegion();
		
		int tableNxN = 3;
		int picturePartWidthInCell = textureToPuzzle.getRegionWidth() / tableNxN;
		int picturePartHeightInCell = textureToPuzzle.getRegionHeight() / tableNxN;
		
		List<TextureRegion> puzzledTextures = new ArrayList<>();
		for (int line = 0; line < tableNxN; line++){
			for (int column = 0; column < tableNxN; column++){
				puzzledTextures.add(new TextureRegion(
						textureToPuzzle, 
						column * picturePartWidthInCell, 
						line * picturePartHeightInCell,
						picturePartWidthInCell,
						picturePartHeightInCell));
			}
		}
		
		float totalWidth = 600;
		float cellWidth = totalWidth / tableNxN;
		// Scales the height by the piece ratio so pieces keep the texture's proportions.
		float cellHeight = (picturePartHeightInCell * cellWidth) / picturePartWidthInCell;
		Vector2 cellSize = new Vector2(cellWidth, cellHeight);
		
		float puzzleTopLimitY = 4f * topDisplayLimit / 5f;
		float topLinePosY = puzzleTopLimitY - cellHeight / 2f;
		
		float puzzleLeftLimitX = GameRenderer.CENTER.x - totalWidth / 2f;
		float leftColumnPosX = puzzleLeftLimitX + cellWidth / 2;
		
		List<Vector2> cellPositions = new ArrayList<>();
		for (int line = 0; line < tableNxN; line++){
			for (int column = 0; column < tableNxN; column++){
				cellPositions.add(new Vector2(leftColumnPosX + column * cellWidth, 
						topLinePosY - line * cellHeight));
			}
		}
				
		// Key is the piece index and value the target cell. Piece 0 is left out, and no piece
		// targets cell 4, so cells 0 and 4 are empty. Piece 4 sits in cell 1 above the empty cell
		// 4, and piece 1 sits in cell 2.
		for (Map.Entry<Integer, Integer> cellPosition : new HashMap<Integer, Integer>(){
			{
				put(1, 2);
				put(3, 3);
				put(4, 1);
				put(5, 5);
				put(6, 6);
				put(7, 7);
				put(8, 8);
			}} .entrySet()){
			
			Vector2 position = cellPositions.get(cellPosition.getValue());
			
			gameRenderer.drawTextureCenter(TextureRegionName.BLACK_TRANSPARENT_PANEL, position, cellSize);
			gameRenderer.drawTextureCenter(puzzledTextures.get(cellPosition.getKey()), position, cellSize);		
		
		}
		
		
		//draw vertical lines
		TextureRegion verticalWall = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.LABYRINTH_WALL_VERTICAL)
				.getTextureRegion();
		
		Vector2 verticalGridLineSize = new Vector2(cellSize.x / 20f, tableNxN * cellHeight);
		
		float centerPuzzleY = puzzleTopLimitY - tableNxN * cellHeight / 2f;
		// The N+1 vertical lines sit on column boundaries, spanning the grid height around its
		// vertical centre.
		for (int i = 0; i <= tableNxN; i++){
			gameRenderer.drawTextureCenter(verticalWall, new Vector2(puzzleLeftLimitX + i * cellWidth, centerPuzzleY),
					verticalGridLineSize);
		}
		
		//draw horizontal lines
		TextureRegion horizontalWall = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.LABYRINTH_WALL_HORIZONTAL)
				.getTextureRegion();
		
		Vector2 horizontalGridLineSize = new Vector2(totalWidth, verticalGridLineSize.x);
		
		// The N+1 horizontal lines sit on row boundaries, each spanning the full 600 width.
		for (int i = 0; i <= tableNxN; i++){
			gameRenderer.drawTextureCenter(horizontalWall,
					new Vector2(GameRenderer.CENTER.x, puzzleTopLimitY - i * cellHeight),
					horizontalGridLineSize);
		}
		
		AtlasTextureRegion arrow = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.RED_ARROW_TO_DOWN);
		float arrowWidth = arrow.getDisplaySize().x;
		float arrowLength = arrow.getDisplaySize().y;
		// Each arrow overlaps the cell edge it starts from by a quarter of its length.
		float arrowPositionOffset = arrowLength / 4f;
		// The first arrow hangs below cell 1 toward the empty cell 4, with a red "1" to its right.
		Vector2 arrowPosition = new Vector2(GameRenderer.CENTER.x, 
				cellPositions.get(1).y - cellHeight / 2f - arrowLength / 2f + arrowPositionOffset);
		gameRenderer.drawTextureCenter(arrow, arrowPosition);
		gameRenderer.drawTextBigFont(1, Color.RED, arrowPosition.x + arrowWidth / 2f, arrowPosition.y,
				GameRenderer.TEXT_ALIGNMENT.LEFT_CENTER, null);
		
		
		// The second arrow sits on the boundary between cells 1 and 2, and z carries its
		// 270-degree rotation. Its red "2" is placed one arrow width above it.
		Vector3 arrowPosWithRotation = new Vector3(cellPositions.get(2).x - cellWidth / 2f - arrowLength / 2f + arrowPositionOffset,
				cellPositions.get(2).y, 270f);
		gameRenderer.drawTextureCenterWithRotation(arrow, arrowPosWithRotation);	
		gameRenderer.drawTextBigFont(2, Color.RED, arrowPosWithRotation.x, 
				arrowPosWithRotation.y + arrowWidth, GameRenderer.TEXT_ALIGNMENT.CENTER_CENTER, null);

	}

}
