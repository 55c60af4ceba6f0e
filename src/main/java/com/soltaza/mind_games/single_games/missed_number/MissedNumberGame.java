/*
 * Runs a round in which the numbers 0 to quantity-1 are shown shuffled with one left out, and the
 * player must touch the missing one. The quantity travels through the base class's start arguments
 * and is read back on every new round. One lazily created renderer serves both drawing and touch
 * handling.
 */
package com.soltaza.mind_games.single_games.missed_number;

import com.soltaza.mind_games.single_games.ASingleGame;
import com.soltaza.mind_games.single_games.ASingleRenderer;
import com.soltaza.mind_games.single_games.ISingleGameTouchHandler;
import com.soltaza.mind_games.single_games.SingleGameName;
import com.badlogic.gdx.Gdx;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MissedNumberGame extends ASingleGame {
    private static final String QUANTITY_NUMBERS = "quantityNambers";
    private List<Integer> allNumbers, numbersToShow;
    private MissedNumberRenderer renderer;

    public MissedNumberGame(int maxGamesNumber, float timeLeftStartValue) {
        this(maxGamesNumber, timeLeftStartValue, false, 10);
    }

    public MissedNumberGame(int maxGamesNumber, float timeLeftStartValue, boolean withMoving, int quantityNumbers) {
        super(maxGamesNumber, timeLeftStartValue, SingleGameName.MISSED_NUMBER, withMoving, QUANTITY_NUMBERS, quantityNumbers);
    }

    @Override
    protected void initNewGame() {
        allNumbers = new ArrayList<>();
        // The value stored by the constructor under this key is read back here, so each new round
        // rebuilds the lists from it.
        int quantityNumbers = (Integer) startArguments.get(QUANTITY_NUMBERS);
        for (int i = 0; i < quantityNumbers; i++) {
            allNumbers.add(i);
        }
        numbersToShow = new ArrayList<>(allNumbers);
        int randomIndex = (int) (Math.random() * numbersToShow.size());
        // With quantity 10, the range is 0..9; one random entry is dropped, and the remaining nine
        // are shown in shuffled order.
        int missedNumber = numbersToShow.remove(randomIndex);
        Collections.shuffle(numbersToShow);
        Gdx.app.log("MissedNumberGame", "Init with missed number " + missedNumber);
    }

    @Override
    protected boolean onTouchRunning(int input) {
        boolean shouldChoose = false;
        // Values outside the range, such as the renderer's no-hit result, are only logged and
        // leave the round unchanged.
        if (!allNumbers.contains(input)) {
            Gdx.app.log("MissedNumberGame", "The input '" + input + "' is not defined");
        } else {
            // An input is correct only when it is absent from the shown list, which means it is
            // the removed number.
            if (!numbersToShow.contains(input)) {
                shouldChoose = true;
            }
            goToChoosenState(shouldChoose);
            // Any in-range touch counts as handled, whether right or wrong.
            shouldChoose = true;
        }
        return shouldChoose;
    }

    @Override
    protected ASingleRenderer getSingleRenderer() {
        return getRenderer();
    }

    @Override
    public ISingleGameTouchHandler getTouchHandlerForRunning() {
        return getRenderer();
    }

    private MissedNumberRenderer getRenderer() {
        if (renderer == null) {
            renderer = new MissedNumberRenderer(this);
        }
        return renderer;
    }

    public List<Integer> getNumbersToShow() {
        return numbersToShow;
    }

    public List<Integer> getAllNumbers() {
        return allNumbers;
    }

    @Override
    public String getId() {
        // Needs allNumbers from initNewGame; with 10 numbers the suffix is "_with10Numbers".
        return super.getId() + "_with" + allNumbers.size() + "Numbers";
    }
}
