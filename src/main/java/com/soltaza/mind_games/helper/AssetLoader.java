/*
 * Loads and holds the graphics, fonts, localized strings and sounds that the rest of the program
 * reads through static members. load builds one atlas texture and carves it into named regions via
 * splitAtlas. It then creates several font objects from a single font file, loads the string
 * tables, applies the language saved in preferences and asks SoundController to load its sounds.
 * Callers then fetch regions by TextureRegionName and the strings object through the static
 * getters, and fonts through the public fields. All state is static and filled only by load, so
 * load must run before any getter or field is used, and dispose releases the texture, fonts and
 * sounds.
 */
package com.soltaza.mind_games.helper;

import com.soltaza.mind_games.MindGame;
import com.soltaza.mind_games.helper.app_strings.ApplicationStrings;
import com.soltaza.mind_games.helper.app_strings.ApplicationStringsLoader;
import com.soltaza.mind_games.single_games.color_word.ColorWordGame;
import com.soltaza.mind_games.states.menu_state.AppLanguage;
import com.soltaza.mind_games.states.menu_state.MenuHandler;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every member is static, so the whole program shares one set of assets held here.
 */
public class AssetLoader {

    //path prefix for assets(textures, sounds, fonts...)
    public static String pathToAssets = "";

    //main fonts
    public static BitmapFont font, customFont;
    //font array for color word game
    public static List<BitmapFont> colorWordGameFonts;

    //atlas texture
    private static Texture atlas;

    //class ApplicationStrings
    private static ApplicationStrings appStrings;

    /**
     * Lookup table from name to region, replaced as a whole by each call to load and read only by
     * getAtlasTextureRegionByName.
     */
    private static Map<TextureRegionName, AtlasTextureRegion> atlasTextureRegions;

    /**
     * The step order matters: the atlas must exist before splitAtlas, and the strings must exist
     * before their language is set. Texture and BitmapFont allocate OpenGL resources in libGDX, so
     * this must run on the thread that owns the graphics context, after the application has
     * started.
     */
    public static void load() {
        Gdx.app.log("AssetLoader", "loading textures");
        // The file is read through Gdx.files.internal, i.e. from the application's packaged
        // assets. If the file is missing, the Texture constructor throws, and load stops before
        // any other field is set.
        atlas = new Texture(Gdx.files.internal(pathToAssets + "texture_atlas_background_height_1000.png"));

        // Must follow the atlas assignment because splitAtlas passes the static atlas into each
        // region; called earlier it would hand every region a null texture.
        atlasTextureRegions = splitAtlas();

        //fonts
        FileHandle fontfile = Gdx.files.internal(pathToAssets + "font/ConsolasSize100Bold.fnt");
        // One FileHandle serves every font below. Each BitmapFont constructor call reads and
        // parses the file again, giving each instance its own glyph data, so scaling or recoloring
        // one leaves the others unchanged.
        font = new BitmapFont(fontfile);
        customFont = new BitmapFont(fontfile);

        // A fresh list is built on each load with MAX_NUMBER_COLOR_WORD_PAIRS independent fonts.
        // For example, a value of 4 yields four fonts, and a value of 0 or less leaves the list
        // empty.
        colorWordGameFonts = new ArrayList<BitmapFont>();
        for (int i = 0; i < ColorWordGame.MAX_NUMBER_COLOR_WORD_PAIRS; i++)
            colorWordGameFonts.add(new BitmapFont(fontfile));

        //application strings
        appStrings = loadStrings();

        //application language
        String appLang = MindGame.preferences.getString(
                MenuHandler.LANGUAGE_KEY, MenuHandler.DEFAULT_LANGUAGE.toString());
        // The stored preference goes through AppLanguage.valueOf; when the key is absent, the
        // default language's string is used instead. valueOf needs an exact enum constant name, so
        // any other stored string throws IllegalArgumentException, and the sound loading below
        // never happens.
        appStrings.setLanguage(AppLanguage.valueOf(appLang));

        //loading sounds
        SoundController.getInstance().load();

        // Reached only if every step above finished without throwing.
        Gdx.app.log("AssetLoader", "textures loaded");
    }

    /**
     * Builds every atlas region by hand and returns them keyed by name. Each region receives the
     * shared atlas, its TextureRegionName, two earlier regions or null, a width and a height, and
     * in a few calls a trailing float. A region can be passed only after its variable is declared,
     * so the construction order is fixed: moving a declaration above a region it references stops
     * the method from compiling.
     */
    private static Map<TextureRegionName, AtlasTextureRegion> splitAtlas() {
        // The only region that receives null for both region arguments; every other region
        // references earlier ones and so traces back to this one.
        AtlasTextureRegion menuBackground = new AtlasTextureRegion(
                atlas, TextureRegionName.MENU_BACKGROUND, null, null, 563, 1000);
        AtlasTextureRegion menuPanel = new AtlasTextureRegion(
                atlas, TextureRegionName.MENU_PANEL, menuBackground, null, 480, 925, 1.1f);
        AtlasTextureRegion menuLine = new AtlasTextureRegion(
                atlas, TextureRegionName.MENU_LINE, menuBackground, menuPanel, 404, 4);




        // The background regions chain on each other: BACKGROUND_1 takes null and MENU_BACKGROUND,
        // and BACKGROUND_2 takes BACKGROUND_1 and MENU_BACKGROUND.
        AtlasTextureRegion menuBackround1 = new AtlasTextureRegion(
                atlas, TextureRegionName.BACKGROUND_1, null, menuBackground, 563, 1000);
        AtlasTextureRegion menuBackround2 = new AtlasTextureRegion(
                atlas, TextureRegionName.BACKGROUND_2, menuBackround1, menuBackground, 563, 1000);
        // BACKGROUND_0 and BACKGROUND_3 both take BACKGROUND_2 as first argument, with null and
        // MENU_BACKGROUND respectively as second, and are 560 wide where the other backgrounds are
        // 563.
        AtlasTextureRegion menuBackround0 = new AtlasTextureRegion(
                atlas, TextureRegionName.BACKGROUND_0, menuBackround2, null, 560, 1000);
        AtlasTextureRegion menuBackround3 = new AtlasTextureRegion(
                atlas, TextureRegionName.BACKGROUND_3, menuBackround2, menuBackground, 560, 1000);


        // SINGLE_GAME_WON is passed into many later regions (panel, buttons, menu items,
        // arithmetic buttons), so its arguments and size feed all of them.
        AtlasTextureRegion singleGameWon = new AtlasTextureRegion(
                atlas, TextureRegionName.SINGLE_GAME_WON, menuBackround0, null, 563, 583);

        AtlasTextureRegion blackTransparentPanel = new AtlasTextureRegion(
                atlas, TextureRegionName.BLACK_TRANSPARENT_PANEL, singleGameWon, null, 172, 306);

        // The two end-of-game buttons share the 213 by 105 size; the red one takes the yellow one
        // as first argument, so yellow must be built first.
        AtlasTextureRegion singleGameEndedButtonYellow = new AtlasTextureRegion(
                atlas, TextureRegionName.BUTTON_YELLOW, menuBackround0, singleGameWon, 213, 105);
        AtlasTextureRegion singleGameEndedButtonRed = new AtlasTextureRegion(
                atlas, TextureRegionName.BUTTON_RED, singleGameEndedButtonYellow, singleGameWon, 213, 105);

        AtlasTextureRegion logoMain = new AtlasTextureRegion(
                atlas, TextureRegionName.LOGO_MAIN, blackTransparentPanel, null, 318, 272);
        // Same two region arguments and the same 318 by 272 size as LOGO_MAIN; only the trailing
        // 4.02f tells the two regions apart.
        AtlasTextureRegion logoMainMini = new AtlasTextureRegion(
                atlas, TextureRegionName.LOGO_MAIN_MINI, blackTransparentPanel, null, 318, 272, 4.02f);

        AtlasTextureRegion logoBlackWhite = new AtlasTextureRegion(
                atlas, TextureRegionName.LOGO_BLACK_WHITE, logoMain, null, 141, 122);
        // LOGO_BLACK_WHITE, LOGO_RATING and LOGO_HELP all take LOGO_MAIN as first argument, and
        // each of the last two takes the one built just before as second, forming a chain.
        AtlasTextureRegion logoRating = new AtlasTextureRegion(
                atlas, TextureRegionName.LOGO_RATING, logoMain, logoBlackWhite, 140, 121);
        AtlasTextureRegion logoHelp = new AtlasTextureRegion(
                atlas, TextureRegionName.LOGO_HELP, logoMain, logoRating, 140, 121);

        // The three menu items share SINGLE_GAME_WON as first argument and are all 450 by 89. Each
        // takes the previous entry as second argument: MENU_PLAY after BLACK_TRANSPARENT_PANEL,
        // then MENU_RATING, then MENU_HELP.
        AtlasTextureRegion menuPlay = new AtlasTextureRegion(
                atlas, TextureRegionName.MENU_PLAY, singleGameWon, blackTransparentPanel, 450, 89);
        AtlasTextureRegion menuRating = new AtlasTextureRegion(
                atlas, TextureRegionName.MENU_RATING, singleGameWon, menuPlay, 450, 89);
        AtlasTextureRegion menuHelp = new AtlasTextureRegion(
                atlas, TextureRegionName.MENU_HELP, singleGameWon, menuRating, 450, 89);

        // CLOUD_BACK ties the menu items to the logo chain by taking MENU_PLAY and LOGO_HELP;
        // CLOUD_UPDATE then follows it with MENU_PLAY and CLOUD_BACK.
        AtlasTextureRegion cloudBack = new AtlasTextureRegion(
                atlas, TextureRegionName.CLOUD_BACK, menuPlay, logoHelp, 114, 82);
        AtlasTextureRegion cloudUpdate = new AtlasTextureRegion(
                atlas, TextureRegionName.CLOUD_UPDATE, menuPlay, cloudBack, 142, 102);

        // The time, time-limit and best-time fields reference the end-of-game button and each
        // other, so they depend on regions from both the background and button groups.
        AtlasTextureRegion singleGameTimeField = new AtlasTextureRegion(
                atlas, TextureRegionName.SINGLE_GAME_TIME_FIELD, menuBackround0, singleGameEndedButtonYellow, 166, 55);
        AtlasTextureRegion singleGameTimeLimitField = new AtlasTextureRegion(
                atlas, TextureRegionName.SINGLE_GAME_TIME_LIMIT_FIELD, menuBackround0, singleGameTimeField, 166, 54);
        AtlasTextureRegion singleGameBestTimeField = new AtlasTextureRegion(
                atlas, TextureRegionName.SINGLE_GAME_BEST_TIME_FIELD, singleGameTimeField, singleGameEndedButtonYellow, 125, 48);
        // SINGLE_GAME_TRUE_INPUT, 230 by 230, later serves as an argument for the arithmetic game
        // regions.
        AtlasTextureRegion singleGameTrueInput = new AtlasTextureRegion(
                atlas, TextureRegionName.SINGLE_GAME_TRUE_INPUT, singleGameEndedButtonRed, singleGameWon, 230, 230);

        // CIRCLE_WHITE starts a cluster of small regions that all hang off
        // SINGLE_GAME_BEST_TIME_FIELD or each other.
        AtlasTextureRegion circle_white = new AtlasTextureRegion(
                atlas, TextureRegionName.CIRCLE_WHITE, singleGameTimeLimitField, singleGameBestTimeField, 55, 55);
        AtlasTextureRegion rating_pos_1 = new AtlasTextureRegion(
                atlas, TextureRegionName.RATING_POSITION_1, circle_white, singleGameBestTimeField, 35, 34);
        // Receives exactly the same region arguments and 35 by 34 size as RATING_POSITION_1, so
        // these two names map to regions built from identical inputs.
        AtlasTextureRegion singleGameAchievement_Gold = new AtlasTextureRegion(
                atlas, TextureRegionName.SINGLE_GAME_ACHIEVEMENT_GOLD, circle_white, singleGameBestTimeField, 35, 34);
        AtlasTextureRegion rating_pos_2 = new AtlasTextureRegion(
                atlas, TextureRegionName.RATING_POSITION_2, circle_white, rating_pos_1, 40, 19);
        AtlasTextureRegion rating_pos_3 = new AtlasTextureRegion(
                atlas, TextureRegionName.RATING_POSITION_3, rating_pos_1, singleGameBestTimeField, 39, 33);
        AtlasTextureRegion rating_pos_4 = new AtlasTextureRegion(
                atlas, TextureRegionName.RATING_POSITION_4, rating_pos_3, singleGameBestTimeField, 34, 30);
        AtlasTextureRegion rating_pos_5 = new AtlasTextureRegion(
                atlas, TextureRegionName.RATING_POSITION_5, rating_pos_4, singleGameBestTimeField, 41, 26);
        // TIMER, 20 by 21, references RATING_POSITION_2 and RATING_POSITION_3, both built just
        // above it.
        AtlasTextureRegion timer = new AtlasTextureRegion(
                atlas, TextureRegionName.TIMER, rating_pos_2, rating_pos_3, 20, 21);
        // SILVER takes RATING_POSITION_3 and RATING_POSITION_4, and BRONZE takes SILVER with
        // RATING_POSITION_4; both share the 35 by 34 size used for GOLD.
        AtlasTextureRegion singleGameAchievement_Silver = new AtlasTextureRegion(
                atlas, TextureRegionName.SINGLE_GAME_ACHIEVEMENT_SILVER, rating_pos_3, rating_pos_4, 35, 34);
        AtlasTextureRegion singleGameAchievement_Bronze = new AtlasTextureRegion(
                atlas, TextureRegionName.SINGLE_GAME_ACHIEVEMENT_BRONZE, singleGameAchievement_Silver, rating_pos_4, 35, 34);
        // References MENU_BACKGROUND and MENU_LINE from the top of the method rather than its
        // neighbors here, and shares the 166 by 54 size of SINGLE_GAME_TIME_LIMIT_FIELD.
        AtlasTextureRegion singleGameEmptyLimitField = new AtlasTextureRegion(
                atlas, TextureRegionName.SINGLE_GAME_EMPTY_LIMIT_FIELD, menuBackground, menuLine, 166, 54);


        // NUMBER, DELETE and ENTER buttons each take the previous one as first argument and
        // SINGLE_GAME_WON as second. Widths are 137, 138 and 137 at a height of 136, and the
        // variable arithmeticGameInputButton is registered under ARITHMETIC_GAME_ENTER_BUTTON.
        AtlasTextureRegion arithmeticGameNumberButton = new AtlasTextureRegion(
                atlas, TextureRegionName.ARITHMETIC_GAME_NUMBER_BUTTON, singleGameTrueInput, singleGameWon, 137, 136);
        AtlasTextureRegion arithmeticGameDeleteButton = new AtlasTextureRegion(
                atlas, TextureRegionName.ARITHMETIC_GAME_DELETE_BUTTON, arithmeticGameNumberButton, singleGameWon, 138, 136);
        AtlasTextureRegion arithmeticGameInputButton = new AtlasTextureRegion(
                atlas, TextureRegionName.ARITHMETIC_GAME_ENTER_BUTTON, arithmeticGameDeleteButton, singleGameWon, 137, 136);
        // The result field sits off SINGLE_GAME_TRUE_INPUT and the number button; the bound-figure
        // run below uses it as its shared second argument.
        AtlasTextureRegion arithmeticGameResultField = new AtlasTextureRegion(
                atlas, TextureRegionName.ARITHMETIC_GAME_RESULT_FIELD, singleGameTrueInput, arithmeticGameNumberButton, 283, 98);

        // RED_ARROW_TO_DOWN references the enter button and CLOUD_UPDATE, and
        // LOGO_MAIN_MINI_EMPTY_CLOUD later references this arrow.
        AtlasTextureRegion red_arrow = new AtlasTextureRegion(
                atlas, TextureRegionName.RED_ARROW_TO_DOWN, arithmeticGameInputButton, cloudUpdate, 51, 69);

        // SINGLE_GAME_SCORE_EMPTY_FIELD takes the result field and number button.
        AtlasTextureRegion SingleGameScoreEmptyField = new AtlasTextureRegion(
                atlas, TextureRegionName.SINGLE_GAME_SCORE_EMPTY_FIELD, arithmeticGameResultField, arithmeticGameNumberButton, 124, 55);

        AtlasTextureRegion logoMainMiniEmpty = new AtlasTextureRegion(
                atlas, TextureRegionName.LOGO_MAIN_MINI_EMPTY_CLOUD, arithmeticGameInputButton, red_arrow, 141, 122);

        //boundFigureGame
        AtlasTextureRegion boundFigureGameFigure0 = new AtlasTextureRegion(
                atlas, TextureRegionName.BOUND_FIGURE_GAME_FIGURE_0, menuBackround0, arithmeticGameResultField, 140, 139);
        // Figures 0 to 7 form a run in which each figure passes the previous one first and
        // ARITHMETIC_GAME_RESULT_FIELD second. Height stays 139, while widths vary between 138 and
        // 140, so each figure keeps its own width.
        AtlasTextureRegion boundFigureGameFigure1 = new AtlasTextureRegion(
                atlas, TextureRegionName.BOUND_FIGURE_GAME_FIGURE_1, boundFigureGameFigure0, arithmeticGameResultField, 140, 139);
        AtlasTextureRegion boundFigureGameFigure2 = new AtlasTextureRegion(
                atlas, TextureRegionName.BOUND_FIGURE_GAME_FIGURE_2, boundFigureGameFigure1, arithmeticGameResultField, 138, 139);
        AtlasTextureRegion boundFigureGameFigure3 = new AtlasTextureRegion(
                atlas, TextureRegionName.BOUND_FIGURE_GAME_FIGURE_3, boundFigureGameFigure2, arithmeticGameResultField, 138, 139);
        AtlasTextureRegion boundFigureGameFigure4 = new AtlasTextureRegion(
                atlas, TextureRegionName.BOUND_FIGURE_GAME_FIGURE_4, boundFigureGameFigure3, arithmeticGameResultField, 140, 139);
        AtlasTextureRegion boundFigureGameFigure5 = new AtlasTextureRegion(
                atlas, TextureRegionName.BOUND_FIGURE_GAME_FIGURE_5, boundFigureGameFigure4, arithmeticGameResultField, 139, 139);
        AtlasTextureRegion boundFigureGameFigure6 = new AtlasTextureRegion(
                atlas, TextureRegionName.BOUND_FIGURE_GAME_FIGURE_6, boundFigureGameFigure5, arithmeticGameResultField, 140, 139);
        AtlasTextureRegion boundFigureGameFigure7 = new AtlasTextureRegion(
                atlas, TextureRegionName.BOUND_FIGURE_GAME_FIGURE_7, boundFigureGameFigure6, arithmeticGameResultField, 140, 139);
        // Figure 8 starts a second run from BACKGROUND_3 with FIGURE_0 as second argument; figures
        // 9 and 10 continue it the same way figures 1 to 7 continue the first run.
        AtlasTextureRegion boundFigureGameFigure8 = new AtlasTextureRegion(
                atlas, TextureRegionName.BOUND_FIGURE_GAME_FIGURE_8, menuBackround3, boundFigureGameFigure0, 139, 139);
        AtlasTextureRegion boundFigureGameFigure9 = new AtlasTextureRegion(
                atlas, TextureRegionName.BOUND_FIGURE_GAME_FIGURE_9, boundFigureGameFigure8, boundFigureGameFigure0, 139, 139);
        AtlasTextureRegion boundFigureGameFigure10 = new AtlasTextureRegion(
                atlas, TextureRegionName.BOUND_FIGURE_GAME_FIGURE_10, boundFigureGameFigure9, boundFigureGameFigure0, 139, 139);

        // Passes an explicit 1f as the trailing argument, unlike most regions.
        AtlasTextureRegion colorMemoryGameInputField = new AtlasTextureRegion(
                atlas, TextureRegionName.COLOR_MEMORY_GAME_INPUT_FIELD, boundFigureGameFigure10, boundFigureGameFigure0, 545, 157, 1f);
        // Inputs 0 to 4, each 151 by 159, start from BACKGROUND_3 and take
        // COLOR_MEMORY_GAME_INPUT_FIELD as second argument, each following the previous input.
        AtlasTextureRegion colorMemoryGameInput0 = new AtlasTextureRegion(
                atlas, TextureRegionName.COLOR_MEMORY_GAME_INPUT_0, menuBackround3, colorMemoryGameInputField, 151, 159);
        AtlasTextureRegion colorMemoryGameInput1 = new AtlasTextureRegion(
                atlas, TextureRegionName.COLOR_MEMORY_GAME_INPUT_1, colorMemoryGameInput0, colorMemoryGameInputField, 151, 159);
        AtlasTextureRegion colorMemoryGameInput2 = new AtlasTextureRegion(
                atlas, TextureRegionName.COLOR_MEMORY_GAME_INPUT_2, colorMemoryGameInput1, colorMemoryGameInputField, 151, 159);
        AtlasTextureRegion colorMemoryGameInput3 = new AtlasTextureRegion(
                atlas, TextureRegionName.COLOR_MEMORY_GAME_INPUT_3, colorMemoryGameInput2, colorMemoryGameInputField, 151, 159);
        AtlasTextureRegion colorMemoryGameInput4 = new AtlasTextureRegion(
                atlas, TextureRegionName.COLOR_MEMORY_GAME_INPUT_4, colorMemoryGameInput3, colorMemoryGameInputField, 151, 159);
        // Set 0 figures, each 42 by 113, continue after INPUT_4 with the same INPUT_FIELD second
        // argument.
        AtlasTextureRegion colorMemoryGameSet0Figure0 = new AtlasTextureRegion(
                atlas, TextureRegionName.COLOR_MEMORY_GAME_SET_0_FIGURE_0, colorMemoryGameInput4, colorMemoryGameInputField, 42, 113);
        AtlasTextureRegion colorMemoryGameSet0Figure1 = new AtlasTextureRegion(
                atlas, TextureRegionName.COLOR_MEMORY_GAME_SET_0_FIGURE_1, colorMemoryGameSet0Figure0, colorMemoryGameInputField, 42, 113);
        AtlasTextureRegion colorMemoryGameSet0Figure2 = new AtlasTextureRegion(
                atlas, TextureRegionName.COLOR_MEMORY_GAME_SET_0_FIGURE_2, colorMemoryGameSet0Figure1, colorMemoryGameInputField, 42, 113);
        AtlasTextureRegion colorMemoryGameSet0Figure3 = new AtlasTextureRegion(
                atlas, TextureRegionName.COLOR_MEMORY_GAME_SET_0_FIGURE_3, colorMemoryGameSet0Figure2, colorMemoryGameInputField, 42, 113);
        AtlasTextureRegion colorMemoryGameSet0Figure4 = new AtlasTextureRegion(
                atlas, TextureRegionName.COLOR_MEMORY_GAME_SET_0_FIGURE_4, colorMemoryGameSet0Figure3, colorMemoryGameInputField, 42, 113);
        AtlasTextureRegion colorMemoryGameSet0Figure5 = new AtlasTextureRegion(
                atlas, TextureRegionName.COLOR_MEMORY_GAME_SET_0_FIGURE_5, colorMemoryGameSet0Figure4, colorMemoryGameInputField, 42, 113);
        // Set 1 starts again from BACKGROUND_3 with INPUT_0 as second argument. Set 2 continues
        // after set 1's last figure, and set 3 restarts from BACKGROUND_3 with SET_1_FIGURE_0.
        AtlasTextureRegion colorMemoryGameSet1Figure0 = new AtlasTextureRegion(
                atlas, TextureRegionName.COLOR_MEMORY_GAME_SET_1_FIGURE_0, menuBackround3, colorMemoryGameInput0, 99, 159);
        AtlasTextureRegion colorMemoryGameSet1Figure1 = new AtlasTextureRegion(
                atlas, TextureRegionName.COLOR_MEMORY_GAME_SET_1_FIGURE_1, colorMemoryGameSet1Figure0, colorMemoryGameInput0, 99, 159);
        AtlasTextureRegion colorMemoryGameSet1Figure2 = new AtlasTextureRegion(
                atlas, TextureRegionName.COLOR_MEMORY_GAME_SET_1_FIGURE_2, colorMemoryGameSet1Figure1, colorMemoryGameInput0, 99, 159);
        AtlasTextureRegion colorMemoryGameSet1Figure3 = new AtlasTextureRegion(
                atlas, TextureRegionName.COLOR_MEMORY_GAME_SET_1_FIGURE_3, colorMemoryGameSet1Figure2, colorMemoryGameInput0, 99, 159);
        AtlasTextureRegion colorMemoryGameSet1Figure4 = new AtlasTextureRegion(
                atlas, TextureRegionName.COLOR_MEMORY_GAME_SET_1_FIGURE_4, colorMemoryGameSet1Figure3, colorMemoryGameInput0, 99, 159);
        AtlasTextureRegion colorMemoryGameSet1Figure5 = new AtlasTextureRegion(
                atlas, TextureRegionName.COLOR_MEMORY_GAME_SET_1_FIGURE_5, colorMemoryGameSet1Figure4, colorMemoryGameInput0, 99, 159);
        AtlasTextureRegion colorMemoryGameSet2Figure0 = new AtlasTextureRegion(
                atlas, TextureRegionName.COLOR_MEMORY_GAME_SET_2_FIGURE_0, colorMemoryGameSet1Figure5, colorMemoryGameInput0, 80, 112);
        AtlasTextureRegion colorMemoryGameSet2Figure1 = new AtlasTextureRegion(
                atlas, TextureRegionName.COLOR_MEMORY_GAME_SET_2_FIGURE_1, colorMemoryGameSet2Figure0, colorMemoryGameInput0, 80, 112);
        AtlasTextureRegion colorMemoryGameSet2Figure2 = new AtlasTextureRegion(
                atlas, TextureRegionName.COLOR_MEMORY_GAME_SET_2_FIGURE_2, colorMemoryGameSet2Figure1, colorMemoryGameInput0, 80, 112);
        AtlasTextureRegion colorMemoryGameSet2Figure3 = new AtlasTextureRegion(
                atlas, TextureRegionName.COLOR_MEMORY_GAME_SET_2_FIGURE_3, colorMemoryGameSet2Figure2, colorMemoryGameInput0, 80, 112);
        AtlasTextureRegion colorMemoryGameSet2Figure4 = new AtlasTextureRegion(
                atlas, TextureRegionName.COLOR_MEMORY_GAME_SET_2_FIGURE_4, colorMemoryGameSet2Figure3, colorMemoryGameInput0, 80, 112);
        AtlasTextureRegion colorMemoryGameSet2Figure5 = new AtlasTextureRegion(
                atlas, TextureRegionName.COLOR_MEMORY_GAME_SET_2_FIGURE_5, colorMemoryGameSet2Figure4, colorMemoryGameInput0, 80, 112);
        AtlasTextureRegion colorMemoryGameSet3Figure0 = new AtlasTextureRegion(
                atlas, TextureRegionName.COLOR_MEMORY_GAME_SET_3_FIGURE_0, menuBackround3, colorMemoryGameSet1Figure0, 92, 172);
        AtlasTextureRegion colorMemoryGameSet3Figure1 = new AtlasTextureRegion(
                atlas, TextureRegionName.COLOR_MEMORY_GAME_SET_3_FIGURE_1, colorMemoryGameSet3Figure0, colorMemoryGameSet1Figure0, 92, 172);
        // SET_3_FIGURE_2 is 93 wide, while the rest of set 3 is 92.
        AtlasTextureRegion colorMemoryGameSet3Figure2 = new AtlasTextureRegion(
                atlas, TextureRegionName.COLOR_MEMORY_GAME_SET_3_FIGURE_2, colorMemoryGameSet3Figure1, colorMemoryGameSet1Figure0, 93, 172);
        AtlasTextureRegion colorMemoryGameSet3Figure3 = new AtlasTextureRegion(
                atlas, TextureRegionName.COLOR_MEMORY_GAME_SET_3_FIGURE_3, colorMemoryGameSet3Figure2, colorMemoryGameSet1Figure0, 92, 172);
        AtlasTextureRegion colorMemoryGameSet3Figure4 = new AtlasTextureRegion(
                atlas, TextureRegionName.COLOR_MEMORY_GAME_SET_3_FIGURE_4, colorMemoryGameSet3Figure3, colorMemoryGameSet1Figure0, 92, 172);
        AtlasTextureRegion colorMemoryGameSet3Figure5 = new AtlasTextureRegion(
                atlas, TextureRegionName.COLOR_MEMORY_GAME_SET_3_FIGURE_5, colorMemoryGameSet3Figure4, colorMemoryGameSet1Figure0, 92, 172);

        // The horizontal and vertical walls use the same two numbers swapped, 157 by 17 and 17 by
        // 157.
        AtlasTextureRegion labyrinth_wall_horizontal = new AtlasTextureRegion(
                atlas, TextureRegionName.LABYRINTH_WALL_HORIZONTAL, colorMemoryGameInput4, colorMemoryGameSet0Figure0, 157, 17);
        AtlasTextureRegion labyrinth_wall_vertical = new AtlasTextureRegion(
                atlas, TextureRegionName.LABYRINTH_WALL_VERTICAL, colorMemoryGameInputField, boundFigureGameFigure0, 17, 157);
        AtlasTextureRegion cloud_with_blue_arrow = new AtlasTextureRegion(
                atlas, TextureRegionName.CLOUD_WITH_BLUE_ARROW, labyrinth_wall_vertical, boundFigureGameFigure0, 155, 111);
        AtlasTextureRegion cloud_with_black_white_arrow = new AtlasTextureRegion(
                atlas, TextureRegionName.CLOUD_WITH_BLACK_WHITE_ARROW, colorMemoryGameSet0Figure5, cloud_with_blue_arrow, 156, 112);
        // The true and false inputs share the 258 by 126 size, which
        // QUANTITY_COMPARE_GAME_INPUT_FIELD also uses below.
        AtlasTextureRegion colorWordGameInputTrue = new AtlasTextureRegion(
                atlas, TextureRegionName.COLOR_WORD_GAME_INPUT_TRUE, colorMemoryGameSet3Figure5, colorMemoryGameSet1Figure0, 258, 126);
        AtlasTextureRegion colorWordGameInputFalse = new AtlasTextureRegion(
                atlas, TextureRegionName.COLOR_WORD_GAME_INPUT_FALSE, colorWordGameInputTrue, colorMemoryGameSet1Figure0, 258, 126);

        //ConstellationGame
        AtlasTextureRegion constellationGameSet0Figure0 = new AtlasTextureRegion(
                atlas, TextureRegionName.CONSTELLATION_GAME_SET_0_FIGURE_0, menuBackround3, colorMemoryGameSet3Figure0, 107, 101);
        // Set 0 sizes repeat in pairs: 107 by 101 for figures 0 and 5, 80 by 94 for 1 and 3, and
        // 102 by 77 for 2 and 4. Each figure is still its own region under its own name.
        AtlasTextureRegion constellationGameSet0Figure1 = new AtlasTextureRegion(
                atlas, TextureRegionName.CONSTELLATION_GAME_SET_0_FIGURE_1, constellationGameSet0Figure0, colorMemoryGameSet3Figure0, 80, 94);
        AtlasTextureRegion constellationGameSet0Figure2 = new AtlasTextureRegion(
                atlas, TextureRegionName.CONSTELLATION_GAME_SET_0_FIGURE_2, constellationGameSet0Figure1, colorMemoryGameSet3Figure0, 102, 77);
        AtlasTextureRegion constellationGameSet0Figure3 = new AtlasTextureRegion(
                atlas, TextureRegionName.CONSTELLATION_GAME_SET_0_FIGURE_3, constellationGameSet0Figure2, colorMemoryGameSet3Figure0, 80, 94);
        AtlasTextureRegion constellationGameSet0Figure4 = new AtlasTextureRegion(
                atlas, TextureRegionName.CONSTELLATION_GAME_SET_0_FIGURE_4, constellationGameSet0Figure3, colorMemoryGameSet3Figure0, 102, 77);
        AtlasTextureRegion constellationGameSet0Figure5 = new AtlasTextureRegion(
                atlas, TextureRegionName.CONSTELLATION_GAME_SET_0_FIGURE_5, constellationGameSet0Figure4, colorMemoryGameSet3Figure0, 107, 101);

        // Set 1 restarts from BACKGROUND_3 with SET_0_FIGURE_0 as second argument, and later
        // figures follow the same chaining as set 0.
        AtlasTextureRegion constellationGameSet1Figure0 = new AtlasTextureRegion(
                atlas, TextureRegionName.CONSTELLATION_GAME_SET_1_FIGURE_0, menuBackround3, constellationGameSet0Figure0, 75, 138);
        AtlasTextureRegion constellationGameSet1Figure1 = new AtlasTextureRegion(
                atlas, TextureRegionName.CONSTELLATION_GAME_SET_1_FIGURE_1, constellationGameSet1Figure0, constellationGameSet0Figure0, 130, 124);
        AtlasTextureRegion constellationGameSet1Figure2 = new AtlasTextureRegion(
                atlas, TextureRegionName.CONSTELLATION_GAME_SET_1_FIGURE_2, constellationGameSet1Figure1, constellationGameSet0Figure0, 88, 123);
        AtlasTextureRegion constellationGameSet1Figure3 = new AtlasTextureRegion(
                atlas, TextureRegionName.CONSTELLATION_GAME_SET_1_FIGURE_3, constellationGameSet1Figure2, constellationGameSet0Figure0, 128, 124);
        AtlasTextureRegion constellationGameSet1Figure4 = new AtlasTextureRegion(
                atlas, TextureRegionName.CONSTELLATION_GAME_SET_1_FIGURE_4, constellationGameSet1Figure3, constellationGameSet0Figure0, 75, 138);
        AtlasTextureRegion constellationGameSet1Figure5 = new AtlasTextureRegion(
                atlas, TextureRegionName.CONSTELLATION_GAME_SET_1_FIGURE_5, constellationGameSet1Figure4, constellationGameSet0Figure0, 88, 123);
        //ConstellationGame end

        AtlasTextureRegion timergame_input_field = new AtlasTextureRegion(
                atlas, TextureRegionName.TIMER_GAME_INPUT_FIELD, constellationGameSet1Figure5, colorWordGameInputTrue, 167, 220);
        // Takes TIMER_GAME_INPUT_FIELD first and COLOR_WORD_GAME_INPUT_TRUE second, the same
        // second argument as the timer field.
        AtlasTextureRegion quantitycompare_game_input_field = new AtlasTextureRegion(
                atlas, TextureRegionName.QUANTITY_COMPARE_GAME_INPUT_FIELD, timergame_input_field, colorWordGameInputTrue, 258, 126);

        // All six figures are 76 by 76 except FIGURE_4, which is 131 wide.
        AtlasTextureRegion quantityCompareGameFigure0 = new AtlasTextureRegion(
                atlas, TextureRegionName.QUANTITY_COMPARE_GAME_FIGURE_0, menuBackround3, constellationGameSet1Figure0, 76, 76);
        AtlasTextureRegion quantityCompareGameFigure1 = new AtlasTextureRegion(
                atlas, TextureRegionName.QUANTITY_COMPARE_GAME_FIGURE_1, quantityCompareGameFigure0, constellationGameSet1Figure0, 76, 76);
        AtlasTextureRegion quantityCompareGameFigure2 = new AtlasTextureRegion(
                atlas, TextureRegionName.QUANTITY_COMPARE_GAME_FIGURE_2, quantityCompareGameFigure1, constellationGameSet1Figure0, 76, 76);
        AtlasTextureRegion quantityCompareGameFigure3 = new AtlasTextureRegion(
                atlas, TextureRegionName.QUANTITY_COMPARE_GAME_FIGURE_3, quantityCompareGameFigure2, constellationGameSet1Figure0, 76, 76);
        AtlasTextureRegion quantityCompareGameFigure4 = new AtlasTextureRegion(
                atlas, TextureRegionName.QUANTITY_COMPARE_GAME_FIGURE_4, quantityCompareGameFigure3, constellationGameSet1Figure0, 131, 76);
        AtlasTextureRegion quantityCompareGameFigure5 = new AtlasTextureRegion(
                atlas, TextureRegionName.QUANTITY_COMPARE_GAME_FIGURE_5, quantityCompareGameFigure4, constellationGameSet1Figure0, 76, 76);

        //matchGame
        AtlasTextureRegion match_vertical = new AtlasTextureRegion(
                atlas, TextureRegionName.MATCH_VERTICAL, constellationGameSet1Figure5, timergame_input_field, 15, 180);
        // The _BW variants are 16 thick where the plain matches are 15.
        AtlasTextureRegion match_vertical_bw = new AtlasTextureRegion(
                atlas, TextureRegionName.MATCH_VERTICAL_BW, match_vertical, timergame_input_field, 16, 180);
        AtlasTextureRegion match_horizontal = new AtlasTextureRegion(
                atlas, TextureRegionName.MATCH_HORIZONTAL, menuBackround3, quantityCompareGameFigure0, 180, 15);
        AtlasTextureRegion match_horizontal_bw = new AtlasTextureRegion(
                atlas, TextureRegionName.MATCH_HORIZONTAL_BW, menuBackround3, match_horizontal, 180, 16);
        // CIRCLE_RED and CIRCLE_GREEN are both 37 by 37, with green following red.
        AtlasTextureRegion circle_red = new AtlasTextureRegion(
                atlas, TextureRegionName.CIRCLE_RED, menuBackround3, match_horizontal_bw, 37, 37);
        AtlasTextureRegion circle_green = new AtlasTextureRegion(
                atlas, TextureRegionName.CIRCLE_GREEN, circle_red, match_horizontal_bw, 37, 37);

        // SOUND_ON, SOUND_OFF, VIBRATION_ON and VIBRATION_OFF each take the previous region first
        // and QUANTITY_COMPARE_GAME_FIGURE_0 second; SOUND_ON is 74 square, the others 75.
        AtlasTextureRegion sound_on = new AtlasTextureRegion(
                atlas, TextureRegionName.SOUND_ON, match_horizontal, quantityCompareGameFigure0, 74, 74);
        AtlasTextureRegion sound_off = new AtlasTextureRegion(
                atlas, TextureRegionName.SOUND_OFF, sound_on, quantityCompareGameFigure0, 75, 75);

        AtlasTextureRegion vibration_on = new AtlasTextureRegion(
                atlas, TextureRegionName.VIBRATION_ON, sound_off, quantityCompareGameFigure0, 75, 75);

        AtlasTextureRegion vibration_off = new AtlasTextureRegion(
                atlas, TextureRegionName.VIBRATION_OFF, vibration_on, quantityCompareGameFigure0, 75, 75);

        // The three language regions share MATCH_VERTICAL_BW as first argument and the 70 by 70
        // size with 9f. Each takes the previous one as second argument, starting from
        // TIMER_GAME_INPUT_FIELD.
        AtlasTextureRegion language_rus = new AtlasTextureRegion(
                atlas, TextureRegionName.LANGUAGE_RUS, match_vertical_bw, timergame_input_field, 70, 70, 9f);
        AtlasTextureRegion language_eng = new AtlasTextureRegion(
                atlas, TextureRegionName.LANGUAGE_ENG, match_vertical_bw, language_rus, 70, 70, 9f);
        AtlasTextureRegion language_ger = new AtlasTextureRegion(
                atlas, TextureRegionName.LANGUAGE_GER, match_vertical_bw, language_eng, 70, 70, 9f);
        // Same 230 by 230 size as SINGLE_GAME_TRUE_INPUT; SINGLE_GAME_TIME_OVER then follows it at
        // 225 by 235.
        AtlasTextureRegion singlegame_false_input = new AtlasTextureRegion(
                atlas, TextureRegionName.SINGLE_GAME_FALSE_INPUT, timergame_input_field, quantitycompare_game_input_field, 230, 230);
        AtlasTextureRegion singlegame_time_over = new AtlasTextureRegion(
                atlas, TextureRegionName.SINGLE_GAME_TIME_OVER, singlegame_false_input, quantitycompare_game_input_field, 225, 235);

        //Facebook logo
        AtlasTextureRegion facebook_logo = new AtlasTextureRegion(
                atlas, TextureRegionName.FACEBOOK_LOGO, vibration_off, quantityCompareGameFigure0, 68, 68);

        //put all created regions into the map, keyed by their names
        Map<TextureRegionName, AtlasTextureRegion> atlasTextureRegions =
                new HashMap<TextureRegionName, AtlasTextureRegion>();

        // The map is filled from the static collection AtlasTextureRegion.allTextureRegions, not
        // from the local variables above, so a region reaches the map only if it is in that
        // collection at this moment. If a name appears more than once, HashMap.put keeps the last
        // region seen for it.
        for (AtlasTextureRegion atlasTextureRegion : AtlasTextureRegion.allTextureRegions)
            atlasTextureRegions.put(atlasTextureRegion.getName(), atlasTextureRegion);

        // This local map shadows the static field of the same name; load assigns the returned map
        // to that field.
        return atlasTextureRegions;
    }


    /**
     * Creates a new ApplicationStringsLoader on each call and returns its result unchanged; load
     * then sets the language on it.
     */
    private static ApplicationStrings loadStrings() {
        return new ApplicationStringsLoader().load();
    }

    /**
     * Returns the instance stored by the last load, or null before load has run. Every caller gets
     * the same object, so any change made through it by one caller is visible to the others.
     */
    public static ApplicationStrings getApplicationStrings() {
        return appStrings;
    }

    /**
     * Plain HashMap lookup: a name without a region yields null rather than throwing. Calling this
     * before load throws NullPointerException because the map field is still null.
     */
    public static AtlasTextureRegion getAtlasTextureRegionByName(TextureRegionName textureRegionName) {
        return atlasTextureRegions.get(textureRegionName);
    }

    /**
     * Releases what load created; calling it before load throws NullPointerException at
     * atlas.dispose().
     */
    public static void dispose() {
        atlas.dispose();
        font.dispose();
        customFont.dispose();
        // The loop variable font hides the static field of the same name inside the loop, so only
        // list entries are disposed here; the field itself was disposed above.
        for (BitmapFont font : colorWordGameFonts)
            font.dispose();
        // Sounds are released through SoundController, matching its load call in load, after the
        // texture and fonts have been released.
        SoundController.getInstance().dispose();
        Gdx.app.log("AssetLoader", "textures disposed");
    }
}
