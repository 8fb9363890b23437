/*
 * Places its children itself rather than through cells. Child i gets x = i × cellWidth at y 0, so
 * three children with a cellWidth of 80 sit at 0, 80 and 160, and the preferred width is 240. The
 * children's own preferred sizes are ignored.
 */
package com.privodex.game.fishdefense.ui.widget;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.SnapshotArray;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Row whose children each get a cell of the same fixed size, left to right.
 */
public class ItemRow extends WidgetGroup {
	private final int cellWidth;
	private final int cellHeight;

	public ItemRow(int cellWidth, int cellHeight) {
		this.cellWidth = cellWidth;
		this.cellHeight = cellHeight;
	}

	@Override
	public void layout() {
		SnapshotArray<Actor> children = getChildren();
		for (int i = 0; i < children.size; i++) {
			children.get(i).setBounds(i * cellWidth, 0, cellWidth, cellHeight);
		}
	}

	@Override
	public float getPrefWidth() {
		return getChildren().size * cellWidth;
	}

	@Override
	public float getPrefHeight() {
		return cellHeight;
	}
}
