/*
 * Platform hook that EvaluationHandler.evaluate calls to show the game's rating page.
 */
package com.soltaza.mind_games.evaluation;

public interface IEvaluationPageOpener {

    void openEvaluationPage();
}
