/*
 * Desktop entry point: sets the asset folder prefix, then runs MindGame in a 450 by 800 pixel
 * window titled Mind Games.
 */
package com.soltaza.mind_games;

import com.soltaza.mind_games.helper.AssetLoader;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {
    public static void main(String[] args) {
        // Set before the application is created, since sound file paths are built from this prefix
        // when they load.
        AssetLoader.pathToAssets = "src/main/assets/";
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Mind Games");
        config.setWindowedMode(450, 800);
        new Lwjgl3Application(new MindGame(), config);
    }
}
