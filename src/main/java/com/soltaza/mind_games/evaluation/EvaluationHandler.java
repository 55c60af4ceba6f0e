/*
 * Decides when to ask the player to rate the game and records the answer in MindGame.preferences.
 * onGameCreated counts app starts. isTimeToAskForEvaluation compares that count and the wins since
 * a stored won-games mark with fixed thresholds, and stops once the game is rated or the ask was
 * declined often enough. evaluate marks the game as rated and opens the store page through the
 * opener that the platform code sets.
 */
package com.soltaza.mind_games.evaluation;

import com.soltaza.mind_games.MindGame;
import com.soltaza.mind_games.helper.toast_message.ToastMessage;
import com.soltaza.mind_games.single_games.SingleGameFactory;
import com.badlogic.gdx.Gdx;

public class EvaluationHandler {

    private static final String NUMBER_APP_STARTS_KEY = "numberAppStartsAfterLastEvaluationAsk";
    private static final String NUMBER_WON_GAMES_KEY = "numberWonGamesAtLastEvaluationAsk";
    private static final String NUMBER_DECLINED_KEY = "numberDeclinedEvaluationAsk";
    private static final String IS_GAME_EVALUATED_KEY = "isGameEvaluated";

    private static final int MIN_NUMBER_APP_STARTS = 3;
    private static final int MIN_NUMBER_NEW_WON_GAMES = 5;
    private static final int MAX_NUMBER_DECLINED = 3;

    private static EvaluationHandler instance;
    /**
     * Null until setEvaluationPageOpener is called; evaluate then logs an error and shows an error
     * toast instead of opening a page.
     */
    private IEvaluationPageOpener evaluationPageOpener;

    private EvaluationHandler() {
    }

    public static EvaluationHandler getInstance() {
        if (instance == null) {
            instance = new EvaluationHandler();
        }
        return instance;
    }

    public void setEvaluationPageOpener(IEvaluationPageOpener evaluationPageOpener) {
        this.evaluationPageOpener = evaluationPageOpener;
    }

    public void onGameCreated() {
        int numberAppStarts = MindGame.preferences.getInteger(NUMBER_APP_STARTS_KEY, 0);
        MindGame.preferences.putInteger(NUMBER_APP_STARTS_KEY, numberAppStarts + 1);
        // to apply changes
        MindGame.preferences.flush();
    }

    public boolean isTimeToAskForEvaluation() {
        // Being rated or reaching three declines ends the asking for good, whatever the counts
        // below say.
        if (MindGame.preferences.getBoolean(IS_GAME_EVALUATED_KEY, false)
                || MindGame.preferences.getInteger(NUMBER_DECLINED_KEY, 0) >= MAX_NUMBER_DECLINED) {
            return false;
        }
        int numberAppStarts = MindGame.preferences.getInteger(NUMBER_APP_STARTS_KEY, 0);
        // Example: 12 won games in total with 5 stored as the mark gives 7 new wins, enough if the
        // app has also started at least 3 times; with no stored mark the total itself counts.
        int numberNewWonGames = SingleGameFactory.getQuantityWonGames()
                - MindGame.preferences.getInteger(NUMBER_WON_GAMES_KEY, 0);
        return numberAppStarts >= MIN_NUMBER_APP_STARTS && numberNewWonGames >= MIN_NUMBER_NEW_WON_GAMES;
    }

    public void evaluate() {
        // Saved and flushed before the page opens, so even a failed open stops further asks.
        MindGame.preferences.putBoolean(IS_GAME_EVALUATED_KEY, true);
        // to apply changes
        MindGame.preferences.flush();
        if (evaluationPageOpener == null) {
            Gdx.app.error("EvaluationHandler", "No evaluation page opener is set but evaluation was called");
            ToastMessage.createError();
        } else {
            // Exceptions from the opener are logged and turned into an error toast rather than
            // passed on to the caller.
            try {
                evaluationPageOpener.openEvaluationPage();
            } catch (Exception e) {
                Gdx.app.error("EvaluationHandler", "Opening the evaluation page failed", e);
                ToastMessage.createError();
            }
        }
    }
}
