/*
 * Same counting round, but each summand randomly gets a minus sign, and the signs are then
 * adjusted so the answer to enter is always positive.
 */
package com.soltaza.mind_games.single_games.calculate_figures;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.List;

public class CalculateFiguresGameBothDirections extends CalculateFiguresGame {
    public CalculateFiguresGameBothDirections(int maxGamesNumber, float timeLeftStartValue) {
        super(maxGamesNumber, timeLeftStartValue);
    }

    @Override
    protected void initNewGame() {
        super.initNewGame();
        List<Integer> signedSummands = new ArrayList<>();

        for (int summand : summands) {
            // Math.random() > 0.5 gives each sign about even odds.
            signedSummands.add(summand * (Math.random() > 0.5 ? 1 : -1));
        }
        summands = signedSummands;
        updateResult();

        // keep the result positive
        if (result < 0) {
            // Flipping every sign turns a negative sum into its positive opposite, so -7 becomes
            // 7.
            List<Integer> reverseSummand = new ArrayList<>();
            for (int summand : summands) {
                reverseSummand.add(summand * (-1));
            }
            summands = reverseSummand;
        } else if (result == 0) {
            // A zero sum gets its last summand raised by one, so the result becomes 1; a last
            // summand of -5 turns into -4.
            int lastSummand = summands.remove(summands.size()-1);
            lastSummand++;
            summands.add(lastSummand);
        }
        updateResult();
        Gdx.app.log("CalculateFiguresGameWithBothDirections", "Init game with summands " + summands + ", result: " + result);
    }

    @Override
    public String getId() {
        // The suffix gives this variant an id of its own, apart from the base game.
        return super.getId() + "_withBothDirections";
    }
}
