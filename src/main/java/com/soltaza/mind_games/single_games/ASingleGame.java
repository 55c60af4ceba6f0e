/*
 * Runs one timed mini-game as a state machine: INFO until the start button, RUNNING while the
 * clock ticks, CHOSEN for a feedback pause after each answer, then either the next round, LOSE or
 * WON, with SKIPPING as a side path from INFO. Input is handled in two steps:
 * calculateInputOnTouch maps a touch position to a button code for the current state, and onTouch
 * acts on that code. Subclasses supply the rounds (initNewGame), the running-state touch handling
 * and the renderer. Best times, start counts and achievements are kept in MindGame.preferences
 * under keys built from getId, and the best time is also mirrored into PlayingHandler's map.
 */
package com.soltaza.mind_games.single_games;

import com.soltaza.mind_games.MindGame;
import com.soltaza.mind_games.game_event.AEventCreator;
import com.soltaza.mind_games.game_event.GameEvent;
import com.soltaza.mind_games.helper.SoundController;
import com.soltaza.mind_games.helper.VibrationController;
import com.soltaza.mind_games.helper.skipping_state.ISkippingStateOnSuccessHandler;
import com.soltaza.mind_games.helper.skipping_state.SkippingStateController;
import com.soltaza.mind_games.social.SocialNetworkController;
import com.soltaza.mind_games.states.ITouchHandler;
import com.soltaza.mind_games.states.playing_state.PlayingHandler;
import com.soltaza.mind_games.states.rating_state.RatingConstants;
import com.badlogic.gdx.Gdx;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class ASingleGame extends AEventCreator implements ITouchHandler{
	public static final float DEFAULT_HIGH_SCORE_TIME = 999.99f;
	
	// 0.75 of the silver time limit
	private static final float FACTOR_TO_GOLD_TIME = 0.75f;
	/**
	 * Silver is the time limit passed to the constructor as is; gold is derived from it in the
	 * constructor.
	 */
	private final float TIME_LIMIT_SILVER;
	private final float TIME_LIMIT_GOLD;
	
	/** The max game time in seconds. If this time is over the game is lost. **/
	public static final float TIME_LIMIT = 999.99f;
	
	/** The game time which is set when the game is skipped with bronze. */
	private static final float TIME_TO_SKIP_GAME_WITH_BRONZE = 999;
	private static final int MIN_NUMBER_TRYING_PLAYED_BEFORE_SKIP_OPTION_IS_ACTIVE = 1;

	/**
	 * Seconds the CHOSEN state is held, measured by summing update deltas, before the answer is
	 * resolved.
	 */
	private static final int FEEDBACK_TIME_FOR_CHOOSED = 1;
	public enum State {INFO, RUNNING, CHOSEN, LOSE, WON, SKIPPING};
	
	protected State gameState; // = info screen
	protected float currentTime = 0;
	
	private float lastHighScoreTime;
	private boolean hasHighScoreTime;
	/**
	 * Counts the rounds started, including the first one begun in the constructor, so it equals
	 * the number of the round in progress.
	 */
	private int gamesCounter = 0;
	private float showedFeedbackTimeForChoosed;
	private boolean isChosenInputTrue; 

	// should be at the end of the constructor
	protected ASingleRenderer renderer;

	//Game variables
	private SingleGameName gameName;
	/**
	 * Stays null when no start arguments are given; otherwise it is filled from alternating key
	 * and value arguments.
	 */
	protected Map<Object, Object> startArguments;
	private boolean withMoving;
	private final int GAMES_QUANTITY_TO_PLAY;

	/**
	 * Both prefixes are joined with getId, so each game id and round count gets its own preference
	 * entries.
	 */
	private final static String bestTimeKeyPrefix = "bestTimeKeyPrefix";
	private final static String numberStartedGamesKey = "numberStartedGames";

	public ASingleGame(int gamesNumber, float timeLimit, SingleGameName gameName){
		this(gamesNumber, timeLimit, gameName, false);
	}
	
	public ASingleGame(int gamesNumber, float timeLimit, SingleGameName gameName, boolean withMoving){
		this(gamesNumber, timeLimit, gameName, withMoving, new Object[0]);
	}

	/**
	 * The start arguments must come in key/value pairs, because the loop below reads two elements
	 * per pass; an odd count makes the second next() throw NoSuchElementException.
	 */
	public ASingleGame(int gamesNumber, float timeLimit, SingleGameName gameName, boolean withMoving, Object ... startArguments) {
		gameState = State.INFO;
		GAMES_QUANTITY_TO_PLAY = gamesNumber;
		
		TIME_LIMIT_SILVER = timeLimit;
		float goldLimit = timeLimit * FACTOR_TO_GOLD_TIME;
		
		// Gold is 75% of silver, rounded to a whole second above 7 seconds and to the nearest half
		// second below that. Examples: silver 12 gives 9 and then 9; silver 10 gives 7.5, which is
		// not above 7, so it stays 7.5; silver 5 gives 3.75, whose fraction 0.75 is at least
		// 0.666, so gold becomes 4.
		if(goldLimit > 7) TIME_LIMIT_GOLD = Math.round(goldLimit);
		else{
			int goldLimitInt = (int) goldLimit;
			float goldLimitAfterComma = goldLimit - goldLimitInt;
			if(goldLimitAfterComma < 0.333f) goldLimitAfterComma = 0f;
			else if(goldLimitAfterComma < 0.666f) goldLimitAfterComma = 0.5f;
			else goldLimitAfterComma = 1f;
			
			TIME_LIMIT_GOLD = goldLimitInt + goldLimitAfterComma;
		}
		
		this.withMoving = withMoving;
		this.gameName = gameName;
		if(startArguments != null && startArguments.length > 0){
			this.startArguments = new HashMap<Object,Object>();
			Iterator<Object> itr = Arrays.asList(startArguments).iterator();
			while(itr.hasNext()) this.startArguments.put(itr.next(), itr.next());
		}
		
		// initNewGame is called from the constructor, so it runs before any subclass field
		// initializers. The counter is raised afterwards, so it starts at 1.
		initNewGame();

		gamesCounter++;
		
		hasHighScoreTime = loadHighScoreFromPrefs();
		
		// The renderer is built only after the first round and the high score are set up, so it
		// can read both.
		renderer = getSingleRenderer();
		
		// These two handlers receive the won/lose events sent from goToChoosenState.
		addEventHandler(VibrationController.getInstance());
		addEventHandler(SoundController.getInstance());
	}

	private boolean loadHighScoreFromPrefs(){
		boolean hasSavedTime = false;
		
		if(MindGame.preferences.contains(getBestTimeKey())) {
			lastHighScoreTime = MindGame.preferences.getFloat(getBestTimeKey());
			hasSavedTime = true;
		}
		else lastHighScoreTime = DEFAULT_HIGH_SCORE_TIME;
		
		return hasSavedTime;
	}

	protected abstract void initNewGame();
	
	/**
	 * Only INFO, RUNNING and CHOSEN advance with time; LOSE, WON and SKIPPING stay unchanged until
	 * input or requireGameExit changes the state.
	 */
	public void update(float delta){
		switch(gameState){
		case INFO:
			updateInfo();
			break;
		case RUNNING:
			updateRunning(delta);
			break;
		case CHOSEN:
			updateChoosed(delta);
			break;
		default:
			break;
		}
	}

	private void updateInfo(){

	}

	/**
	 * When the clock reaches TIME_LIMIT it is clamped there and counted as a wrong choice, which
	 * leads to LOSE after the feedback pause. The rounded time is the value later compared with
	 * the best time.
	 */
	protected void updateRunning(float delta){
		currentTime += delta;
		if(currentTime >= TIME_LIMIT){
			currentTime = TIME_LIMIT;
			goToChoosenState(false);
		}
		currentTime = MindGame.round(currentTime);
	}

	/**
	 * The clock does not advance here, so the feedback pause is not counted in the game time.
	 * Example with three rounds: the counter is 1 after the constructor, goes to 2 and then 3
	 * after correct answers, and after the third correct answer 3 >= 3 leads to WON.
	 */
	private void updateChoosed(float delta){
		showedFeedbackTimeForChoosed += delta;
		if(isTimeForChoosedFeedbackOver()){
			if(!isChosenInputTrue()){
				gameState = State.LOSE;
			}
			else{
				if(!areAllGamesPlayed()){
					showedFeedbackTimeForChoosed = 0;
					initNewGame();
					gamesCounter++;
					gameState = State.RUNNING;
				}
				else{
					goToWonState();
				}
			}
		}
	}

	/**
	 * Returns -999 when no running handler exists or when the state (CHOSEN) has no mapping.
	 */
	@Override
	public int calculateInputOnTouch(int x, int y) {
		int input;
		switch(gameState){
		case INFO:
			input = getGameOverScreenInputHandler().calculateInfoScreenInput(x, y);
			break;
		case RUNNING:
			if(getTouchHandlerForRunning() != null) input = getTouchHandlerForRunning().calculateInputOnTouch(x, y);
			else input = -999;
			break;
		case LOSE:
		case WON:
			input = getGameOverScreenInputHandler().calculateGameOverScreenInput(x, y);
			break;
		case SKIPPING:
			input = getGameOverScreenInputHandler().getSkippingStateRenderer().calculateInputOnTouch(x, y);
			break;
		default:
			input = -999;
		}
		return input;
	}

	/**
	 * Handles the input from the open touch listener in the current state (INFO, RUNNING, CHOSEN or SKIPPING) and returns if the game handles the input. One step is calculating the touch input, the second step is the input handling.
	 * @param input The pressed button.
	 * @return returns if the game handled the input.
	 */
	public boolean onTouch(int input){
		boolean handled;
		switch(gameState){
		case INFO:
			handled = onTouchInfo(input);
			break;
		case RUNNING:
			handled = onTouchRunning(input);
			break;
		case CHOSEN:
			handled = onTouchChoosed();
			break;
		case SKIPPING:
			handled = onTouchSkipping(input);
			break;
		default:
			handled = false;
		}
		return handled;
	}


	/**
	 * TouchHandler for {@link State#RUNNING}.
	 */
	protected abstract boolean onTouchRunning(int input);

	/**
	 * Code 12 stores the start count and flushes it before switching to RUNNING. That stored count
	 * is what isSkipOptionActive checks. Code 13 is accepted only while skipping is allowed.
	 */
	private boolean onTouchInfo(int input){
		boolean handled;
		switch(input){
		case 12: // start the game
			int gameStartedTimes = MindGame.preferences.getInteger(getNumberStartedGamesKey(), 0);
			gameStartedTimes++;
			MindGame.preferences.putInteger(getNumberStartedGamesKey(), gameStartedTimes);
			MindGame.preferences.flush();

			gameState = State.RUNNING;
			handled = true;
			break;
		case 13: // skip the game
			if(isSkipOptionActive()){
				gameState = State.SKIPPING;
				handled = true;
			}
			else {
				Gdx.app.error("ASingleGame", "The game can not be skipped but this option is chosen.");
				handled = false;
			}
			break;
		default:
			handled = false;
		}
		return handled;
	}

	/**
	 * Code 20 skips with bronze and 21 with silver. Both return true right away, but WON is
	 * reached only when the controller calls onSuccess. The bronze time of 999 is below the 999.99
	 * default, so it counts as bronze only, unless silver is 999 or more. The silver time equals
	 * the silver limit, which earns silver and bronze but not gold, as long as gold is below
	 * silver.
	 */
	public boolean onTouchSkipping(int input){
		boolean handled;
		if(input == 20 && SkippingStateController.isSkippingWithBronzeActive(this)){
			SkippingStateController.skipWithBronze(this, new ISkippingStateOnSuccessHandler() {

				@Override
				public void onSuccess() {
					Gdx.app.log("ASingleGame", "Skip the game " + ASingleGame.this + " with bronze.");
					
					currentTime = TIME_TO_SKIP_GAME_WITH_BRONZE;
					goToWonState();
				}
			});
			handled = true;
		}
		else if(input == 21 && SkippingStateController.isSkippingWithSilverActive(this)){
			SkippingStateController.skipWithSilver(this, SocialNetworkController.NETWORK.FACEBOOK, new ISkippingStateOnSuccessHandler() {

				@Override
				public void onSuccess() {
					Gdx.app.log("ASingleGame", "Skip the game " + ASingleGame.this + " with silver.");
					
					currentTime = TIME_LIMIT_SILVER;
					goToWonState();
				}
			} );
			handled = true;
		}
		else{
			handled = false;
		}
		
		return handled;
	}
	
	private boolean onTouchChoosed() {
		return false;
	}

	/**
	 * @return The touch handler for the game state {@link ASingleGame.State#RUNNING}
	 */
	public abstract ISingleGameTouchHandler getTouchHandlerForRunning();
	
	/**
	 * The comparison is strict, so an equal time is not saved. lastHighScoreTime is not updated
	 * here; getAchievements reloads it from the preferences.
	 */
	private void saveResultIfNewBestScore(){
		if(currentTime < lastHighScoreTime){
			PlayingHandler.GAME_ID_TO_BEST_TIME_MAP.put(getId(), currentTime);//Put the new best time
			MindGame.preferences.putFloat(getBestTimeKey(), currentTime);
			MindGame.preferences.putBoolean(RatingConstants.IS_NEW_INFO_FOR_DB, true);
			MindGame.preferences.flush();
			Gdx.app.log("ASingleGame", "Saved new best time " + currentTime + " for the game " + this);
		}
	}

	public float getCurrentTime(){
		return currentTime;
	}

	private boolean areAllGamesPlayed(){
		return gamesCounter >= GAMES_QUANTITY_TO_PLAY;
	}

	private boolean isTimeForChoosedFeedbackOver(){
		return showedFeedbackTimeForChoosed >= FEEDBACK_TIME_FOR_CHOOSED;
	}

	/**
	 * Sets the flag that updateChoosed reads once the feedback pause is over, and sends the event
	 * to the registered sound and vibration handlers.
	 */
	protected void goToChoosenState(boolean chosenInput){
		gameState = State.CHOSEN;
		isChosenInputTrue = chosenInput;
		
		sendEvent(chosenInput ? GameEvent.SINGLE_GAME_WON : GameEvent.SINGLE_GAME_LOSE);
	}
	
	protected void goToWonState(){
		gameState = State.WON;
		saveResultIfNewBestScore();
	}

	public boolean canIncreaseTimer(){
		return State.RUNNING.equals(gameState);
	}

	public boolean isChosenInputTrue() {
		return isChosenInputTrue;
	}

	/**
	 * Example: a three-round moving game gives gameName followed by
	 * "_WithGameQuantity3_WithMoving". Stored times and start counts are keyed by this id.
	 */
	public String getId(){
		return gameName + "_WithGameQuantity" + GAMES_QUANTITY_TO_PLAY + (isWithMoving() ? "_WithMoving" : "");
	}

	/**
	 * Also refreshes lastHighScoreTime from the preferences. With no saved time the set is empty.
	 */
	public Set<SingleGameAchievement> getAchievements(){
		Set<SingleGameAchievement> rewards;
		
		String bestTimeKey = getBestTimeKey();
		if(!MindGame.preferences.contains(bestTimeKey)) rewards = new HashSet<SingleGameAchievement>();
		else{
			lastHighScoreTime = MindGame.preferences.getFloat(bestTimeKey);
			rewards = getAchievementsForTime(lastHighScoreTime);
		}
		
		return rewards;
	}
	
	/**
	 * @param gameTime The game time in seconds.
	 * @return All achievements which matches the specified game time.
	 */
	public Set<SingleGameAchievement> getAchievementsForTime(float gameTime){
		// Only times in [0, 999.99) earn anything. Example with silver 10 and gold 7.5: a time of
		// 8 earns bronze and silver, and a time of 7.5 earns all three.
		HashSet<SingleGameAchievement> rewards = new HashSet<SingleGameAchievement>();
		
		if(!(gameTime < 0) && !(gameTime >= ASingleGame.DEFAULT_HIGH_SCORE_TIME)){
			rewards.add(SingleGameAchievement.BRONZE);
			
			if(gameTime <= TIME_LIMIT_SILVER){
				rewards.add(SingleGameAchievement.SILVER);
			}
			
			if(gameTime <= TIME_LIMIT_GOLD){
				rewards.add(SingleGameAchievement.GOLD);
			}
		}
		return rewards;
	}

	public ASingleRenderer getSingleGameRenderer(){
		return renderer;
	}

	public ISingleGameTouchDraggedHandler getTouchDraggedHandler(){
		return null;
	}

	public ISingleGameTouchUpHandler getTouchUpHandler(){
		return null;
	}

	public ASingleRenderer getGameOverScreenInputHandler(){
		return renderer;
	}

	protected abstract  ASingleRenderer getSingleRenderer();

	public State getGameState() {
		return gameState;
	}

	public float getLastHighScoreTime() {
		return lastHighScoreTime;
	}

	public int getGamesCounter() {
		return gamesCounter;
	}

	public int getGamesQuantityToPlay() {
		return GAMES_QUANTITY_TO_PLAY;
	}
	
	/**
	 * Adds 1 because the counter already includes the round in progress; in the first of three
	 * rounds it returns 3.
	 */
	public int getGamesNumberLeftToPlay(){
		return GAMES_QUANTITY_TO_PLAY - gamesCounter + 1;
	}
	
	public boolean hasHighScoreTime() {
		return hasHighScoreTime;
	}

	public boolean isWithMoving() {
		return withMoving;
	}

	public boolean isTimeOver() {
		return currentTime >= ASingleGame.TIME_LIMIT;
	}

	public String getBestTimeKey() {
		return bestTimeKeyPrefix + "_" + getId();
	}

	private String getNumberStartedGamesKey() {
		return numberStartedGamesKey + "_" + getId();
	}

	@Override
	public String toString() {
		return "Game index: " + SingleGameFactory.getGameIndex(this) + ", id: " + getId();
	}

	/**
	 * The skip option is active if the game was started at least {@link #MIN_NUMBER_TRYING_PLAYED_BEFORE_SKIP_OPTION_IS_ACTIVE} times,
	 * if the silver achievement was not already reached and if {@link #TIME_LIMIT_SILVER} is not infinite.
	 * @return Returns if the skip option is active for this game.
	 */
	public boolean isSkipOptionActive() {
		// The start count defaults to 0 when it was never stored.
		int gameStartedTimes = MindGame.preferences.getInteger(getNumberStartedGamesKey(),0);
		return gameStartedTimes >= MIN_NUMBER_TRYING_PLAYED_BEFORE_SKIP_OPTION_IS_ACTIVE && ! getAchievements().contains(SingleGameAchievement.SILVER) && TIME_LIMIT_SILVER != Float.POSITIVE_INFINITY; 
	}

	public SingleGameName getGameName() {
		return gameName;
	}

	public boolean isGameFinished() {
		return isGameLosed() || isGameWon();
	}

	public boolean isGameWon() {
		return State.WON.equals(gameState);
	}

	public boolean isGameLosed() {
		return State.LOSE.equals(gameState);
	}

	public float getAchievementLimitTimeSilver() {
		return TIME_LIMIT_SILVER;
	}
	
	public float getAchievementLimitTimeGold() {
		return TIME_LIMIT_GOLD;
	}

	/**
	 * Checks if the game can be closed or should go back to the {@link State#INFO}. The game can not be closed if an exit is required while the state is {@link State#SKIPPING}. In all other cases the game can be closed.
	 * @return Returns if the game can be closed.
	 */
	public boolean requireGameExit() {
		// Leaving SKIPPING returns to INFO instead of closing, so the player gets back to the
		// start screen.
		boolean canExit;
		if(State.SKIPPING.equals(gameState)){
			Gdx.app.log("ASingleGame", "Exit from " + State.SKIPPING + " state is required. Go back to " + State.INFO);
			gameState = State.INFO;
			canExit = false;
		}
		else {
			Gdx.app.log("ASingleGame", "The current state is " + gameState + ". Game can be closed.");
			canExit = true;
		}
		return canExit;
	}
}
