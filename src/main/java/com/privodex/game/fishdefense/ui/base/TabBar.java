package com.privodex.game.fishdefense.ui.base;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.privodex.game.fishdefense.hud2.ToggleButtonRow;

/**
 * A row of tab buttons over a content area. Each tab's content is built by the factory the first
 * time the tab is selected and kept; the first added tab is selected at once.
 */
public class TabBar extends Table {
	private final TabContentFactory factory;
	private final ToggleButtonRow buttons = new ToggleButtonRow();
	private final Array<Actor> contents = new Array<Actor>();
	private final Cell<Actor> contentCell;
	private TabHost host;
	private int selectedIndex = -1;

	public TabBar(TabContentFactory factory) {
		this.factory = factory;
		// The tab row starts right of the dialog's close button.
		add(buttons).left().expandX().padLeft(40);
		Actor extra = factory.createTabButtons();
		add(extra).right();
		row();
		contentCell = add().colspan(2).expand().fill().padTop(10);
	}

	public void addTab(TextButton button) {
		final int index = contents.size;
		contents.add(null);
		buttons.addButton(button);
		button.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				selectTab(index);
			}
		});
		if (selectedIndex == -1) selectTab(0);
	}

	public void selectTab(int index) {
		buttons.check(index);
		if (contents.get(index) == null) contents.set(index, factory.createTabContent(index));
		contentCell.setActor(contents.get(index));
		selectedIndex = index;
		if (host != null) host.onTabChanged(index);
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void setTabHost(TabHost host) {
		this.host = host;
	}
}
