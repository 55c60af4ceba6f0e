/*
 * Builds the ApplicationStrings object that holds every user-visible text in English, German and
 * Russian. Each text is a map from AppLanguage to string, made by strings(). Texts are grouped
 * into app-wide keyed texts, texts per GameManager.State and texts per single game. The keys are
 * StringKeys values, constants of renderers and handlers, colors or booleans. load builds a new
 * set on every call, and nothing here picks a language.
 */
package com.soltaza.mind_games.helper.app_strings;

import com.soltaza.mind_games.GameManager;
import com.soltaza.mind_games.single_games.SingleGameName;
import com.soltaza.mind_games.single_games.calculate_figures.CalculateFiguresRenderer;
import com.soltaza.mind_games.single_games.figure_search.FigureSearchRenderer;
import com.soltaza.mind_games.single_games.timer.TimerRenderer;
import com.soltaza.mind_games.states.menu_state.AppLanguage;
import com.soltaza.mind_games.states.playing_state.PlayingHandler;
import com.badlogic.gdx.graphics.Color;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds all application strings (ENG, GER, RUS)
 */
public class ApplicationStringsLoader {

    /**
     * Each call builds new maps, so two loads share no map instances.
     */
    public ApplicationStrings load() {
        ApplicationStrings appStrings = new ApplicationStrings();
        // The name is the same in all three languages, but it still gets a full map so lookups
        // work alike for every language.
        appStrings.setGameName(strings("Mind Games", "Mind Games", "Mind Games"));
        appStrings.setMultiLanguageStringsByKey(appKeys());
        appStrings.setStateStrings(stateStrings());
        appStrings.setSingleGameStrings(singleGameStrings());
        return appStrings;
    }

    /**
     * Keys are typed as Object, so any value with matching equals and hashCode can serve; here
     * they are StringKeys values.
     */
    private Map<Object, Map<AppLanguage, String>> appKeys() {
        Map<Object, Map<AppLanguage, String>> keys = new HashMap<>();
        // A general error text that is not tied to any one state.
        keys.put(StringKeys.ERROR, strings("Error. Please try again.",
                "Fehler. Bitte erneut versuchen.",
                "Ошибка. Попробуйте еще раз."));
        // %s: "<number> games", %s: summary time
        keys.put(StringKeys.SHARE_RESULT_DESCRIPTION, strings(
                "I have won %s in Mind Games in %s seconds. Can you beat me?",
                "Ich habe %s in Mind Games in %s Sekunden gewonnen. Bist du schneller?",
                "Я прошел %s в Mind Games за %s секунд. Сможешь быстрее?"));
        // Singular and plural words to be combined with a count for the share text's first %s
        // placeholder.
        keys.put(StringKeys.WORD_GAME_SINGLE_FORM, strings("game", "Spiel", "игру"));
        keys.put(StringKeys.WORD_GAMES_PLURAL_FORM, strings("games", "Spiele", "игры"));
        // Message for a rewarded video that is requested before it has loaded.
        keys.put(StringKeys.REWARDED_VIDEO_IS_STILL_NOT_LOADED, strings(
                "The video is not loaded yet. Try again later.",
                "Das Video ist noch nicht geladen. Versuche es später.",
                "Видео еще не загружено. Попробуйте позже."));
        return keys;
    }

    /**
     * One StateStrings per GameManager.State that shows text; the second argument holds a short
     * name and the third a longer text, or null where the state has none.
     */
    private List<StateStrings> stateStrings() {
        List<StateStrings> states = new ArrayList<>();

        StateStrings playing = new StateStrings(GameManager.State.PLAYING, strings("Play", "Spielen", "Играть"), null);
        // The %d in this message is a format placeholder; if it is filled with String.format, the
        // argument must be an integer type, as a float would throw.
        Map<Object, Map<AppLanguage, String>> playingKeys = new HashMap<>();
        // %d: minimum achievement points
        playingKeys.put(PlayingHandler.PLAYING_STATE_GAME_LINE_IS_NOT_OPEN_MSG_KEY, strings(
                "Get %d medal points in the line above.",
                "Hol %d Medaillenpunkte in der Zeile davor.",
                "Нужно %d очков за медали в ряду выше."));
        // Keyed by a constant that PlayingHandler defines, not by a StringKeys value.
        playing.setMultiLanguageStringsByKey(playingKeys);
        states.add(playing);

        // Rating texts cover the name dialog and the status line of a rating update.
        StateStrings rating = new StateStrings(GameManager.State.RATING, strings("Rating", "Rangliste", "Рейтинг"), null);
        Map<Object, Map<AppLanguage, String>> ratingKeys = new HashMap<>();
        // %d: max name length
        ratingKeys.put(StringKeys.RATING_INPUT_NAME_DIALOG_TITLE, strings(
                "Your name (max. %d characters)", "Dein Name (max. %d Zeichen)", "Ваше имя (макс. %d символов)"));
        // Text offered in the name dialog before the player types a name.
        ratingKeys.put(StringKeys.RATING_INPUT_NAME_DEFAULT_TEXT, strings("Player", "Spieler", "Игрок"));
        ratingKeys.put(StringKeys.RATING_LAST_UPDATE_MSG, strings("Last update:", "Letztes Update:", "Обновлено:"));
        ratingKeys.put(StringKeys.RATING_UPDATING_MSG, strings("Updating...", "Aktualisiere...", "Обновление..."));
        // Together with the two lines above, these are the three status texts of a rating update:
        // last update, updating and failed.
        ratingKeys.put(StringKeys.RATING_UPDATE_FAILED_MSG, strings("Update failed.", "Update fehlgeschlagen.", "Ошибка обновления."));
        rating.setMultiLanguageStringsByKey(ratingKeys);
        states.add(rating);

        // The help text states the medal rules (1 to 3 points per level, 8 points in a line open
        // the next line); these numbers are only wording here, so changing the rules in code does
        // not change this text.
        StateStrings help = new StateStrings(GameManager.State.HELP, strings("Help", "Hilfe", "Помощь"), strings(
                "Win a level for bronze, be fast for silver or gold (1, 2, 3 points). 8 points in a line open the next line.",
                "Gewinne ein Level für Bronze, sei schnell für Silber oder Gold (1, 2, 3 Punkte). 8 Punkte in einer Zeile öffnen die nächste.",
                "Победа дает бронзу, скорость - серебро или золото (1, 2, 3 очка). 8 очков в ряду открывают следующий ряд."));
        Map<Object, Map<AppLanguage, String>> helpKeys = new HashMap<>();
        // Captions for the help page, one for each key.
        helpKeys.put(StringKeys.HELP_ACHIEVEMENT_DESCRIPTION, strings(
                "Medal and its time limit", "Medaille und ihr Zeitlimit", "Медаль и ее лимит времени"));
        helpKeys.put(StringKeys.HELP_CURRENT_TIME_DESCRIPTION, strings(
                "Your current time", "Deine aktuelle Zeit", "Ваше текущее время"));
        helpKeys.put(StringKeys.HELP_GAME_COUNTER_DESCRIPTION, strings(
                "Rounds left", "Verbleibende Runden", "Осталось раундов"));
        helpKeys.put(StringKeys.HELP_BEST_TIME_DESCRIPTION, strings(
                "Your best time", "Deine Bestzeit", "Ваше лучшее время"));
        // Lead-in texts for the rating and sharing actions on the help page; both end with a
        // colon.
        helpKeys.put(StringKeys.HELP_EVALUATE_GAME, strings(
                "Do you like the game? Rate it:", "Gefällt dir das Spiel? Bewerte es:", "Нравится игра? Оцените ее:"));
        helpKeys.put(StringKeys.HELP_SHARE_RESULT, strings(
                "Share your result:", "Teile dein Ergebnis:", "Поделитесь результатом:"));
        help.setMultiLanguageStringsByKey(helpKeys);
        states.add(help);

        // No keyed texts are set for the evaluation state, only its name and description.
        states.add(new StateStrings(GameManager.State.EVALUATION, strings("Rate the game", "Spiel bewerten", "Оцените игру"), strings(
                "Do you enjoy Mind Games? Please rate it in the store. It helps us a lot!",
                "Gefällt dir Mind Games? Bitte bewerte es im Store. Das hilft uns sehr!",
                "Вам нравится Mind Games? Пожалуйста, оцените игру в магазине. Это нам очень поможет!")));

        // Exit has only its short text, with no description and no keys.
        states.add(new StateStrings(GameManager.State.EXIT, strings("Exit?", "Beenden?", "Выйти?"), null));
        return states;
    }

    /**
     * Builds one SingleGameStrings per SingleGameName, each through game(), which adds the texts
     * shared by all games.
     */
    private List<SingleGameStrings> singleGameStrings() {
        List<SingleGameStrings> games = new ArrayList<>();

        games.add(game(SingleGameName.ARITHMETIC,
                strings("Arithmetic", "Kopfrechnen", "Арифметика"),
                strings("Solve the example and enter the result.",
                        "Löse die Aufgabe und gib das Ergebnis ein.",
                        "Решите пример и введите ответ.")));

        games.add(game(SingleGameName.BOUND_FIGURE,
                strings("Bound Figure", "Verbundene Figur", "Составная фигура"),
                strings("The big figure is made of three small ones. Tap all three.",
                        "Die große Figur besteht aus drei kleinen. Tippe alle drei an.",
                        "Большая фигура состоит из трех маленьких. Нажмите на все три.")));

        // Count Figures also has a keyed rule text, added below.
        SingleGameStrings calculateFigures = game(SingleGameName.CALCULATE_FIGURES,
                strings("Count Figures", "Figuren zählen", "Считай фигуры"),
                strings("Count the figures passing by, then enter how many there were.",
                        "Zähle die vorbeiziehenden Figuren und gib ihre Anzahl ein.",
                        "Считайте проходящие фигуры, затем введите их количество."));
        Map<Object, Map<AppLanguage, String>> calculateFiguresKeys = new HashMap<>();
        // Key defined in CalculateFiguresRenderer, for rounds where figures move both ways.
        calculateFiguresKeys.put(CalculateFiguresRenderer.MULTI_STRING_KEY_ROLES_BOTH_DIRECTIONS, strings(
                "Figures moving to the left are subtracted.",
                "Figuren, die nach links ziehen, werden abgezogen.",
                "Фигуры, идущие влево, вычитаются."));
        calculateFigures.setMultiLanguageStringsByKey(calculateFiguresKeys);
        games.add(calculateFigures);

        games.add(game(SingleGameName.CATCH_IN_FIELD,
                strings("Catch in the Field", "Fang im Feld", "Поймай в поле"),
                strings("Tap green cells to close them. The logo steps after each tap. Trap it before it escapes.",
                        "Tippe grüne Felder an, um sie zu schließen. Das Logo zieht nach jedem Tipp. Fange es, bevor es entkommt.",
                        "Закрывайте зеленые клетки касанием. После каждого хода логотип делает шаг. Поймайте его, пока он не сбежал.")));

        games.add(game(SingleGameName.COLOR_MEMORY,
                strings("Color Memory", "Farbgedächtnis", "Память на цвета"),
                strings("Remember the color of each figure and tap the screen. Then choose the color of the marked figure.",
                        "Merke dir die Farbe jeder Figur und tippe auf den Bildschirm. Wähle dann die Farbe der markierten Figur.",
                        "Запомните цвет каждой фигуры и коснитесь экрана. Затем выберите цвет отмеченной фигуры.")));

        // Color Word also needs a word for every color it can show, added below.
        SingleGameStrings colorWord = game(SingleGameName.COLOR_WORD,
                strings("Color Word", "Farbwort", "Цвет и слово"),
                strings("Does each word name the color it is written in? Tap yes or no.",
                        "Nennt jedes Wort die Farbe, in der es steht? Tippe ja oder nein.",
                        "Совпадает ли каждое слово с цветом, которым оно написано? Ответьте да или нет."));
        Map<Object, Map<AppLanguage, String>> colorKeys = new HashMap<>();
        // Keyed by libGDX Color constants; Color.equals and hashCode compare the color components,
        // so any Color with the same RGBA values finds its word, not only these instances.
        colorKeys.put(Color.BLUE, strings("Blue", "Blau", "Синий"));
        colorKeys.put(Color.RED, strings("Red", "Rot", "Красный"));
        colorKeys.put(Color.CYAN, strings("Cyan", "Türkis", "Голубой"));
        colorKeys.put(Color.PURPLE, strings("Purple", "Lila", "Фиолетовый"));
        colorKeys.put(Color.YELLOW, strings("Yellow", "Gelb", "Желтый"));
        colorKeys.put(Color.WHITE, strings("White", "Weiß", "Белый"));
        // A color missing from these seven entries has no word in the map.
        colorKeys.put(Color.GREEN, strings("Green", "Grün", "Зеленый"));
        colorWord.setMultiLanguageStringsByKey(colorKeys);
        games.add(colorWord);

        games.add(game(SingleGameName.CONSTELLATION,
                strings("Constellation", "Sternbild", "Созвездие"),
                strings("Count the figures and tap their number.",
                        "Zähle die Figuren und tippe ihre Anzahl an.",
                        "Посчитайте фигуры и выберите их количество.")));

        // Figure Search also has a keyed rule text, added below.
        SingleGameStrings figureSearch = game(SingleGameName.FIGURE_SEARCH,
                strings("Figure Search", "Figurensuche", "Поиск фигур"),
                strings("Find the figure shown at the top and tap it.",
                        "Finde die oben gezeigte Figur und tippe sie an.",
                        "Найдите фигуру, показанную вверху, и нажмите на нее."));
        Map<Object, Map<AppLanguage, String>> figureSearchKeys = new HashMap<>();
        // Key defined in FigureSearchRenderer, for rounds with more than one figure to find.
        figureSearchKeys.put(FigureSearchRenderer.MULTI_STRING_KEY_ROLES_MORE_FIGURES, strings(
                "Find them one by one from left to right.",
                "Finde sie der Reihe nach von links nach rechts.",
                "Ищите их по очереди слева направо."));
        figureSearch.setMultiLanguageStringsByKey(figureSearchKeys);
        games.add(figureSearch);

        // The description ends with a colon because the games of the set are not part of this
        // text.
        games.add(game(SingleGameName.GAME_SET,
                strings("Game Set", "Spielserie", "Серия игр"),
                strings("Win these games one after another:",
                        "Gewinne diese Spiele nacheinander:",
                        "Пройдите эти игры одну за другой:")));

        games.add(game(SingleGameName.LABYRINTH,
                strings("Labyrinth", "Labyrinth", "Лабиринт"),
                strings("Lead the logo through the labyrinth to the bottom right corner. Tap or drag the way.",
                        "Führe das Logo durch das Labyrinth in die rechte untere Ecke. Tippe oder ziehe den Weg.",
                        "Проведите логотип через лабиринт в правый нижний угол. Нажимайте или ведите пальцем.")));

        SingleGameStrings matchArithmetic = game(SingleGameName.MATCH_ARITHMETIC,
                strings("Match Arithmetic", "Streichholzrechnen", "Задачи со спичками"),
                strings("The equation is wrong. Add or remove matches to make it right.",
                        "Die Gleichung ist falsch. Lege oder entferne Streichhölzer, bis sie stimmt.",
                        "Равенство неверно. Добавьте или уберите спички, чтобы оно стало верным."));
        // Keyed by Boolean; an autoboxed isMatchAdding result finds its entry, since
        // Boolean.equals compares values, and %d takes the number of matches as an integer.
        Map<Object, Map<AppLanguage, String>> matchKeys = new HashMap<>();
        // key: game.isMatchAdding(), %d: matches to change
        matchKeys.put(Boolean.TRUE, strings("Matches to add: %d", "Streichhölzer hinzufügen: %d", "Добавьте спички: %d"));
        matchKeys.put(Boolean.FALSE, strings("Matches to remove: %d", "Streichhölzer entfernen: %d", "Уберите спички: %d"));
        matchArithmetic.setMultiLanguageStringsByKey(matchKeys);
        games.add(matchArithmetic);

        games.add(game(SingleGameName.MISSED_NUMBER,
                strings("Missing Number", "Fehlende Zahl", "Пропущенное число"),
                strings("All numbers from 0 up are shown except one. Tap the missing number.",
                        "Alle Zahlen ab 0 bis auf eine sind zu sehen. Tippe die fehlende Zahl an.",
                        "Показаны все числа от 0, кроме одного. Выберите пропущенное число.")));

        games.add(game(SingleGameName.ORDER_SEARCH,
                strings("In Order", "Der Reihe nach", "По порядку"),
                strings("Tap all numbers in ascending order.",
                        "Tippe alle Zahlen in aufsteigender Reihenfolge an.",
                        "Нажимайте на все числа по возрастанию.")));

        games.add(game(SingleGameName.PUZZLE,
                strings("Puzzle", "Puzzle", "Пазл"),
                strings("Put the picture together: drag the pieces into the free cells.",
                        "Setze das Bild zusammen: Ziehe die Teile in die freien Felder.",
                        "Соберите картинку: перетаскивайте части в свободные клетки.")));

        games.add(game(SingleGameName.QUANTITY_COMPARE,
                strings("Which Is More?", "Was ist mehr?", "Чего больше?"),
                strings("Which figures are more? Tap that kind.",
                        "Welche Figuren gibt es mehr? Tippe diese Sorte an.",
                        "Каких фигур больше? Выберите их.")));

        // Timer also needs a unit word and a too-early message, added below.
        SingleGameStrings timer = game(SingleGameName.TIMER,
                strings("Timer", "Timer", "Таймер"),
                strings("The countdown disappears. Keep counting and tap the button exactly at 0. Tapping too early loses.",
                        "Der Countdown verschwindet. Zähle weiter und tippe genau bei 0. Zu früh getippt verliert.",
                        "Отсчет исчезает. Считайте дальше и нажмите кнопку ровно на 0. Раньше времени - проигрыш."));
        Map<Object, Map<AppLanguage, String>> timerKeys = new HashMap<>();
        // The unit word written after a seconds value, in each language's short form.
        timerKeys.put(TimerRenderer.MULTI_STRING_KEY_SECOND, strings("sec", "Sek.", "сек"));
        // The label for a tap before 0, which the description says loses the round.
        timerKeys.put(TimerRenderer.MULTI_STRING_KEY_TOO_EARLY, strings("too early!", "zu früh!", "слишком рано!"));
        timer.setMultiLanguageStringsByKey(timerKeys);
        games.add(timer);

        games.add(game(SingleGameName.WEB,
                strings("Web", "Netz", "Паутина"),
                strings("Drag the circles so that no lines cross.",
                        "Ziehe die Kreise so, dass sich keine Linien kreuzen.",
                        "Перетащите круги так, чтобы линии не пересекались.")));

        return games;
    }

    /**
     * @return game strings holding the keys every game reads (own map instance per game)
     */
    private SingleGameStrings game(SingleGameName name, Map<AppLanguage, String> title, Map<AppLanguage, String> description) {
        // Each call makes a new key map and new string maps, so changing one game's texts cannot
        // affect another game's.
        SingleGameStrings gameStrings = new SingleGameStrings(name, title, description);
        Map<Object, Map<AppLanguage, String>> keys = new HashMap<>();
        // Buttons and field captions of the game-over view, the same for every game.
        keys.put(StringKeys.SINGLE_GAME_GAME_OVER_REPEAT_BUTTON, strings("Repeat", "Nochmal", "Еще раз"));
        keys.put(StringKeys.SINGLE_GAME_GAME_OVER_TO_GAMES_BUTTON, strings("Levels", "Levels", "Уровни"));
        keys.put(StringKeys.SINGLE_GAME_GAME_OVER_CURRENT_TIME_FIELD_DESCRIPTION, strings("Time:", "Zeit:", "Время:"));
        keys.put(StringKeys.SINGLE_GAME_GAME_OVER_BEST_TIME_FIELD_DESCRIPTION, strings("Best:", "Rekord:", "Рекорд:"));
        // Skip texts: bronze by video, silver by sharing, gold never by skipping; these rewards
        // are only wording here.
        keys.put(StringKeys.SINGLE_GAME_SKIP_GAME, strings("Skip", "Überspringen", "Пропустить"));
        keys.put(StringKeys.SINGLE_GAME_SKIPPING_DESCRIPTION, strings(
                "Skip this level and get a medal:",
                "Überspringe dieses Level und hol dir eine Medaille:",
                "Пропустите уровень и получите медаль:"));
        keys.put(StringKeys.SINGLE_GAME_SKIPPING_BRONZE_ACTION_DESCRIPTION, strings(
                "Watch a video: bronze", "Video ansehen: Bronze", "Посмотреть видео: бронза"));
        keys.put(StringKeys.SINGLE_GAME_SKIPPING_SILVER_ACTION_DESCRIPTION, strings(
                "Share on Facebook: silver", "Auf Facebook teilen: Silber", "Поделиться в Facebook: серебро"));
        keys.put(StringKeys.SINGLE_GAME_SKIPPING_GOLD_ACTION_DESCRIPTION, strings(
                "Gold only by playing!", "Gold nur durch Spielen!", "Золото - только игрой!"));
        gameStrings.setMultiLanguageStringsByKey(keys);
        return gameStrings;
    }

    /**
     * EnumMap keeps its entries in AppLanguage order and rejects null keys but accepts null
     * strings; each map holds ENG, GER and RUS, so a lookup by any of the three finds a value.
     */
    private static Map<AppLanguage, String> strings(String eng, String ger, String rus) {
        Map<AppLanguage, String> strings = new EnumMap<>(AppLanguage.class);
        strings.put(AppLanguage.ENG, eng);
        strings.put(AppLanguage.GER, ger);
        strings.put(AppLanguage.RUS, rus);
        return strings;
    }
}
