/*
 * Holds a coin icon and a number, hidden and untouchable until show sets the number and plays a
 * fade in, a hold and a fade out.
 */
package com.privodex.game.fishdefense.ui;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.GameAssets;

/**
 * Popup after a tank level-up: the coin icon and the bonus the new level brought (the 3016/3007
 * payload), shown for two seconds.
 */
public class TipPopup extends Table {
	private final Label valueLabel;

	public TipPopup(BitmapFont font) {
		add(new Image(ServiceLocator.getInstance().get(GameAssets.class).getSkin().getDrawable("ic_coins"))).size(60).padRight(10);
		add(valueLabel = new Label("0", new LabelStyle(font, Color.WHITE)));
		setTouchable(Touchable.disabled);
		setVisible(false);
	}

	public void show(int value) {
		valueLabel.setText(String.valueOf(value));
		// Drops a sequence still playing, so a second show restarts the timing instead of being
		// hidden early by the first one.
		clearActions();
		setVisible(true);
		// Alpha is set to 0 first so a popup already on screen also fades in again; 0.3 + 2 + 0.3
		// = 2.6 s after the call it is hidden.
		addAction(sequence(alpha(0), fadeIn(0.3f), delay(2f), fadeOut(0.3f), visible(false)));
	}
}
