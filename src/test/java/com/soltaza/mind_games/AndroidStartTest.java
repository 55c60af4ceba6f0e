package com.soltaza.mind_games;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Base of the tests that run the game from its Android start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidStart.ShadowAndroidGraphics.class, instrumentedPackages = "com.badlogic.gdx.backends.android")
public abstract class AndroidStartTest {
    protected AndroidStart game;

    @Before
    public void startGame() {
        game = new AndroidStart();
    }
}
