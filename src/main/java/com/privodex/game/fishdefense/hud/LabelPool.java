/*
 * Pool of number labels for the battle layer. When no freed label is waiting, newObject builds one
 * with empty text, the GameAssets number font in white and a 0.6 font scale. Freed labels come
 * back as they were freed, so callers set their text.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Pool;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.GameAssets;

class LabelPool extends Pool {
    final BattleLayer owner;

    LabelPool(BattleLayer battlelayer) {
        super();
        this.owner = battlelayer;
    }
    protected Label createLabel() {
        GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
        Label label = new Label("", new LabelStyle(
            assets.getNumberFont(), 
            Color.WHITE));
        label.setFontScale(.6f);
        return label;
    }
    protected Object newObject() {
        return createLabel();
    }
}
