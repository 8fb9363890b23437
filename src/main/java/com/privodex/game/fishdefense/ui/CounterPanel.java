/*
 * Button that shows a count text and splits clicks by position: one internal ClickListener
 * compares the click's x with the right padding edge and forwards the event to the list or count
 * listener given through the setters. refresh fills the text from the profile's tank.
 */
package com.privodex.game.fishdefense.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.Profile;

/**
 * Fish count over tank capacity ("20/30"). The background's right part (outside its right inset)
 * is the list button; a click there goes to the list listener, anywhere else to the count one.
 */
public class CounterPanel extends Button {
	private final Label countLabel;
	private ClickListener countListener, listListener;

	public CounterPanel(NinePatchDrawable up, NinePatchDrawable down) {
		super(up, down);
		countLabel = new Label("", new LabelStyle(ServiceLocator.getInstance().get(GameAssets.class).getChineseFont(), Color.WHITE));
		countLabel.setAlignment(Align.center);
		// The label is not touchable, so hits over it resolve to the button itself.
		countLabel.setTouchable(Touchable.disabled);
		add(countLabel).expand().fill();
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// With width 200 and right padding 50 the edge is 150: a click at x 160 goes to
				// the list listener, one at x 150 to the count listener.
				ClickListener target = x > getWidth() - getPadRight() ? listListener : countListener;
				// A side with no listener set ignores the click.
				if (target != null) target.clicked(event, x, y);
			}
		});
	}

	public void setCountClickListener(ClickListener listener) {
		countListener = listener;
	}

	public void setListClickListener(ClickListener listener) {
		listListener = listener;
	}

	public void setText(String text) {
		countLabel.setText(text);
	}

	/** Active fish over capacity. */
	public void refresh() {
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		setText(profile.tank.countCompletedFish() + "/" + profile.tank.getCapacity());
	}
}
