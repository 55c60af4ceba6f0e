/*
 * Looks up display text by key in the current language, falling back to the menu's default
 * language. Subclasses keep their own per-language maps and call getStringForCurrentLanguage on
 * them directly.
 */
package com.soltaza.mind_games.helper.app_strings;

import com.soltaza.mind_games.states.menu_state.AppLanguage;
import com.soltaza.mind_games.states.menu_state.MenuHandler;

import java.util.Map;

/**
 * Class which stores 'MultiLanguageStringsByKey' and provides access to strings according to current language
 */
public class AMultiLanguageStrings {
    private Map<Object, Map<AppLanguage, String>> multiLanguageStringsByKey;
    protected AppLanguage language; //current language

    /**
     * Returns an empty string when no map is set, the map is empty, or the key is missing, since
     * get then yields null.
     */
    public String getStringForCurrentLanguageByKey(Object stringKey) {
        if (multiLanguageStringsByKey != null && !multiLanguageStringsByKey.isEmpty()) {
            return getStringForCurrentLanguage(multiLanguageStringsByKey.get(stringKey));
        }
        return "";
    }

    /**
     * Example: with language unset or lacking a translation, the default-language text is used; if
     * that is missing too the result is an empty string.
     */
    protected String getStringForCurrentLanguage(Map<AppLanguage, String> multiLanguageString) {
        String result = "";
        if (multiLanguageString != null && !multiLanguageString.isEmpty()) {
            if (language != null && multiLanguageString.containsKey(language)) {
                result = multiLanguageString.get(language);
            } else if (multiLanguageString.containsKey(MenuHandler.DEFAULT_LANGUAGE)) {
                result = multiLanguageString.get(MenuHandler.DEFAULT_LANGUAGE);
            }
        }
        return result;
    }

    /**
     * The first call keeps the given map itself, so later calls write their entries into that
     * caller's map. Entries with an existing key replace the old translations.
     */
    public void setMultiLanguageStringsByKey(Map<Object, Map<AppLanguage, String>> multiLanguageStringsByKey) {
        if (this.multiLanguageStringsByKey == null) {
            this.multiLanguageStringsByKey = multiLanguageStringsByKey;
        } else {
            for (Map.Entry<?, Map<AppLanguage, String>> stringsByKey : multiLanguageStringsByKey.entrySet()) {
                this.multiLanguageStringsByKey.put(stringsByKey.getKey(), stringsByKey.getValue());
            }
        }
    }

    public void setLanguage(AppLanguage appLanguage) {
        this.language = appLanguage;
    }
}
