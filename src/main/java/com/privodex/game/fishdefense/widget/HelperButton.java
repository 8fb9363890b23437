package com.privodex.game.fishdefense.widget;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.Scaling;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.hud2.FrameDrawable;
import com.privodex.game.fishdefense.hud2.IconImage;

/**
 * On/off toggle for the helper: the profile's choice, restored by setUnlocked and flipped by a
 * click. The helper joins the mission only when it is on and available; otherwise the portrait is
 * dimmed, and a lock shows while it is not available.
 */
public class HelperButton extends Stack {
	private final Image checkImage;
	private final Image lockImage;
	private boolean available, on;

	public HelperButton(FrameDrawable portrait) {
		GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
		add(new IconImage(portrait, Scaling.fit));
		add(checkImage = new Image(assets.getSkin().getDrawable("checkbox_uncheck"), Scaling.none));
		add(lockImage = new Image(assets.getSkin().getDrawable("ic_lock"), Scaling.none));
		update();
	}

	public void setAvailable(boolean available) {
		this.available = available;
		update();
	}

	public void setUnlocked(boolean unlocked) {
		setOn(unlocked);
	}

	public void setOn(boolean on) {
		this.on = on;
		update();
	}

	public boolean isOn() {
		return on;
	}

	public boolean isActivated() {
		return on && available;
	}

	private void update() {
		checkImage.setDrawable(ServiceLocator.getInstance().get(GameAssets.class).getSkin().getDrawable(on ? "checkbox_checked" : "checkbox_uncheck"));
		lockImage.setVisible(!available);
		getColor().a = available && on ? 1f : 0.5f;
	}
}
