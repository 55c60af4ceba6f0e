/*
 * Draws the playing state. In choosing mode it shows a header panel, one page of level tiles and a
 * next-page button. In playing mode it hands drawing to the active single game and adds a
 * next-game button after a win. Tile renderers and button geometry come from the shared
 * PlayingPositions instance. Page, open and won facts are read from the handler on every draw, so
 * the renderer keeps no progress of its own.
 */
package com.soltaza.mind_games.states.playing_state;

import com.soltaza.mind_games.helper.AssetLoader;
import com.soltaza.mind_games.helper.InputHandler;
import com.soltaza.mind_games.helper.TextureRegionName;
import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.SingleGameAchievement;
import com.soltaza.mind_games.single_games.SingleGameFactory;
import com.soltaza.mind_games.states.AStateRenderer;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Set;

public class PlayingRenderer extends AStateRenderer {

	private PlayingHandler playingHandler;
	private PlayingPositions playingPositions;
	private TextureRegion logo;

	public PlayingRenderer(PlayingHandler playingHandler) {
		this.playingHandler = playingHandler;
		playingPositions = PlayingPositions.getInstance();
		logo = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.LOGO_MAIN_MINI).getTextureRegion();
	}

	@Override
	protected void drawBackground() {
		// With no game selected the state's default background is drawn; once a game is active,
		// that game's renderer supplies its own.
		if (playingHandler.getCurrentSingleGame() == null) {
			super.drawBackground();
		} else {
			playingHandler.getCurrentSingleGame().getSingleGameRenderer().drawBackground();
		}
	}

	@Override
	protected void drawState() {
		// Only CHOOSING and PLAYING draw anything; any other handler state leaves the screen with
		// just its background.
		switch (playingHandler.getState()) {
		case CHOOSING:
			drawPanelWithHeader(logo, AssetLoader.getApplicationStrings().getGameName());
			drawGamesChoose();
			drawButtonToNextPage();
			break;
		case PLAYING:
			drawPlayingState();
			break;
		}
	}

	private void drawGamesChoose() {
		// The page covers the index range [page * GAMES_PRO_PAGE, page * GAMES_PRO_PAGE +
		// GAMES_PRO_PAGE - 1]. The end is clipped to the last game, so a final partial page draws
		// fewer tiles.
		int startGameIndexOnPage = playingHandler.getPage() * PlayingPositions.GAMES_PRO_PAGE;
		int endGameIndexOnPage = startGameIndexOnPage + PlayingPositions.GAMES_PRO_PAGE - 1;
		// For example, with 9 games per page and 20 games, page 2 starts at 18 and is clipped from
		// 26 to 19, so only two tiles are drawn.
		endGameIndexOnPage = Math.min(endGameIndexOnPage, SingleGameFactory.getTotalGamesQuantity() - 1);
		for (int gameIndex = startGameIndexOnPage; gameIndex <= endGameIndexOnPage; gameIndex++) {
			// Because the start index is a multiple of GAMES_PRO_PAGE, the modulo gives the slot
			// on the page, 0 to GAMES_PRO_PAGE - 1. The same tile renderers are reused for every
			// page, so their flags must be set again on each draw.
			int levelToRenderIndex = gameIndex % PlayingPositions.GAMES_PRO_PAGE;
			ChoosableLevelRenderer levelToRender = playingPositions.choosableLevels.get(levelToRenderIndex);
			boolean isLevelOpen = playingHandler.isGameOpen(gameIndex);
			levelToRender.setIsLevelOpen(isLevelOpen);

			String gameId = SingleGameFactory.getAllGamesIds().get(gameIndex);
			// A game counts as won exactly when a best time has been recorded for its id.
			boolean isLevelWon = PlayingHandler.GAME_ID_TO_BEST_TIME_MAP.containsKey(gameId);
			levelToRender.setIsLevelWon(isLevelWon);

			// Best time and achievements are set only for won games. A tile for an unwon game
			// keeps whatever values it last received.
			if (isLevelWon) {
				float bestScoreOfGame = PlayingHandler.GAME_ID_TO_BEST_TIME_MAP.get(gameId);
				levelToRender.setBestTime(bestScoreOfGame);

				// Achievements are read from a dummy instance built for this id, not from a
				// running game.
				Set<SingleGameAchievement> achievements = SingleGameFactory.getDummyGameForId(gameId).getAchievements();
				levelToRender.setAchievements(achievements);
			}

			levelToRender.render();
		}
	}

	private void drawButtonToNextPage() {
		// The arrow is shown only when a later page exists. A blue arrow means that page is
		// unlocked and a black-and-white arrow means it is locked.
		if (playingHandler.doesNextPageExist()) {
			TextureRegion nextButtonTexture;
			if (playingHandler.isNextPageOpen()) {
				nextButtonTexture = AssetLoader.getAtlasTextureRegionByName(TextureRegionName.CLOUD_WITH_BLUE_ARROW)
						.getTextureRegion();
			} else {
				nextButtonTexture = AssetLoader.getAtlasTextureRegionByName(
						TextureRegionName.CLOUD_WITH_BLACK_WHITE_ARROW).getTextureRegion();
			}
			gameRenderer.drawTextureCenter(nextButtonTexture, playingPositions.nextPageButtonPos,
					playingPositions.nextPageButtonSize);
		}
	}

	private void drawPlayingState() {
		// Assumes a current game is set whenever the state is PLAYING, because it is dereferenced
		// without a null check.
		ASingleGame currentGame = playingHandler.getCurrentSingleGame();
		currentGame.getSingleGameRenderer().drawGame();
		// The next-game button appears only after the current game is won and another game follows
		// it. Its colour shows whether that next game is open.
		if (currentGame.isGameWon() && playingHandler.doesNextGameExist()) {
			TextureRegionName nextGameButtonTextureName;
			if (playingHandler.isNextGameOpen()) {
				nextGameButtonTextureName = TextureRegionName.CLOUD_WITH_BLUE_ARROW;
			} else {
				nextGameButtonTextureName = TextureRegionName.CLOUD_WITH_BLACK_WHITE_ARROW;
			}
			gameRenderer.drawTextureCenter(nextGameButtonTextureName, playingPositions.gameOverButtonNextPos,
					playingPositions.gameOverButtonNextSize);
		}
	}

	/**
	 * Uses the same position and size as the drawn next-game button, so the touch area matches the
	 * picture. It tests only the area, not whether the button is currently shown.
	 */
	public boolean isGameOverNextGameButtonTouched(int x, int y) {
		return InputHandler.isAreaTouched(x, y, playingPositions.gameOverButtonNextPos,
				playingPositions.gameOverButtonNextSize);
	}
}
