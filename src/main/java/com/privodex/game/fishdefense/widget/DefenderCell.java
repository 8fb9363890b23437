/*
 * Keeps four flags and derives the cell's visuals from them in update, which each method that
 * changes a flag calls. selected drives the check mark; locked shows or hides the unlock button
 * and dims the portrait; unlockable sets the button's alpha. unlockCost is stored for the caller
 * to read back. The check mark is a plain actor rather than a table cell, so layout places it by
 * hand.
 */
package com.privodex.game.fishdefense.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.hud2.FrameDrawable;
import com.privodex.game.fishdefense.hud2.IconImage;

/**
 * Defender choice cell: the portrait takes the select listener and, while the cell is locked, the
 * unlock button under it (lock, diamond, cost) takes the unlock listener; both are direct children
 * of the cell. A fixed cell (preset mission) is selected and unlocked. A check mark shows the
 * selection, a background the focus.
 */
public class DefenderCell extends Table {
	private final IconImage portrait;
	private final Table unlockButton;
	private final Label costLabel;
	private final Image checkImage;
	private final Skin skin;
	/**
	 * All flags start false: a new cell is unselected, unlocked and not unlockable, with the
	 * unlock button hidden.
	 */
	private boolean selected, fixed, locked, unlockable;
	private int unlockCost;

	public DefenderCell(FrameDrawable drawable) {
		GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
		skin = assets.getSkin();
		add(portrait = new IconImage(drawable, Scaling.fit)).expand().fill();
		row();
		unlockButton = new Table();
		unlockButton.add(new Image(skin.getDrawable("ic_lock")));
		unlockButton.add(new Image(skin.getDrawable("ic_diamond"), Scaling.fit)).size(30);
		unlockButton.add(costLabel = new Label("", new LabelStyle(assets.getChineseFont(), Color.WHITE)));
		add(unlockButton).height(40);
		// addActor bypasses the table's cells, so the table layout neither sizes nor places the
		// check mark.
		addActor(checkImage = new Image(skin.getDrawable("checkbox_checked")));
		update();
	}

	public void setSelectListener(ClickListener listener) {
		portrait.addListener(listener);
	}

	public void setUnlockListener(ClickListener listener) {
		unlockButton.addListener(listener);
	}

	public boolean isSelected() {
		return selected;
	}

	public void toggleSelected() {
		selected = !selected;
		update();
	}

	public boolean isFixed() {
		return fixed;
	}

	/**
	 * Fixing forces selected and unlocked, but leaves unlockable and the cost as they were.
	 */
	public void markFixed() {
		fixed = true;
		selected = true;
		locked = false;
		update();
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked, int cost) {
		this.locked = locked;
		unlockCost = cost;
		// Any call to setLocked ends the fixed state, even with locked set to false.
		fixed = false;
		costLabel.setText(String.valueOf(cost));
		update();
	}

	public void setFocused(boolean focused) {
		setBackground(focused ? skin.getDrawable("view_bg") : null);
	}

	public boolean isUnlockable() {
		return unlockable;
	}

	public void setUnlockable(boolean unlockable) {
		this.unlockable = unlockable;
		update();
	}

	public int getUnlockCost() {
		return unlockCost;
	}

	private void update() {
		checkImage.setVisible(selected);
		unlockButton.setVisible(locked);
		// A locked cell that is not unlockable still shows its button, at half alpha.
		unlockButton.getColor().a = unlockable ? 1f : 0.5f;
		portrait.getColor().a = locked ? 0.5f : 1f;
	}

	@Override
	public void layout() {
		super.layout();
		// Once the cells are laid out, the check mark moves to the top-right corner; y grows
		// upward in scene2d.
		checkImage.setPosition(getWidth() - checkImage.getWidth(), getHeight() - checkImage.getHeight());
	}
}
