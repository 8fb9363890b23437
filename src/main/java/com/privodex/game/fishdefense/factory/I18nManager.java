/*
 * Loads a libGDX I18NBundle from i18n/MyBundle for the JVM default locale and returns plain or
 * formatted strings by key. The get and load overloads only forward.
 */
package com.privodex.game.fishdefense.factory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.I18NBundle;
import com.google.inject.Singleton;

import java.util.Locale;

@Singleton
public class I18nManager {
    /**
     * Null until load or loadBundle runs, so every getter needs one of those calls first.
     */
    I18NBundle bundle;
    
    public String getText(String key) {
        return bundle.get(key);
    }
    
    public String getFormatted(String key, Object... args) {
        return bundle.format(key, args);
    }
    
    public String get(String key) { return getText(key); }

    public String get(String key, Object... args) { return getFormatted(key, args); }

    public void load() { loadBundle(); }

    public void loadBundle() {
        bundle = I18NBundle.createBundle(Gdx.files.internal("i18n/MyBundle"), Locale.getDefault());
    }
}
