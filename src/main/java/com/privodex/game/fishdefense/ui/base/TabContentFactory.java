package com.privodex.game.fishdefense.ui.base;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Builds a TabBar's content when a tab is first selected.
 */
public interface TabContentFactory {
	Actor createTabContent(int index);

	/** Extra actor shown beside the tab buttons, or null for none. */
	default Actor createTabButtons() {
		return null;
	}
}
