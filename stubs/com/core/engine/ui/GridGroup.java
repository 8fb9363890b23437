// Stand-in for the maker's grid group widget (one class for the 3 GridGroup names).
package com.core.engine.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;
import com.badlogic.gdx.utils.SnapshotArray;

/**
 * Lays its children out row by row in cells of rows x cols (further children go on below). With
 * fill, each child takes its whole cell; otherwise it keeps its preferred size, centred in the cell.
 */
public class GridGroup extends WidgetGroup {
    private final int rows;
    private final int cols;
    private final boolean fill;
    private float spaceX, spaceY;

    public GridGroup(int rows, int cols) {
        this(rows, cols, false);
    }

    public GridGroup(int rows, int cols, boolean fill) {
        this.rows = rows;
        this.cols = cols;
        this.fill = fill;
    }

    public void setSpacing(float x, float y) {
        spaceX = x;
        spaceY = y;
        invalidateHierarchy();
    }

    @Override
    public void layout() {
        float cellWidth = (getWidth() - spaceX * (cols - 1)) / cols;
        float cellHeight = (getHeight() - spaceY * (rows - 1)) / rows;
        SnapshotArray<Actor> children = getChildren();
        for (int i = 0; i < children.size; i++) {
            Actor child = children.get(i);
            float x = (i % cols) * (cellWidth + spaceX);
            float y = getHeight() - cellHeight - (i / cols) * (cellHeight + spaceY);
            if (fill) {
                child.setBounds(x, y, cellWidth, cellHeight);
            } else {
                float width = Math.min(cellWidth, prefWidth(child));
                float height = Math.min(cellHeight, prefHeight(child));
                child.setBounds(x + (cellWidth - width) / 2, y + (cellHeight - height) / 2, width, height);
            }
        }
    }

    @Override
    public float getPrefWidth() {
        float cell = 0;
        for (Actor child : getChildren()) {
            cell = Math.max(cell, prefWidth(child));
        }
        return cols * cell + spaceX * (cols - 1);
    }

    @Override
    public float getPrefHeight() {
        float cell = 0;
        for (Actor child : getChildren()) {
            cell = Math.max(cell, prefHeight(child));
        }
        return rows * cell + spaceY * (rows - 1);
    }

    private static float prefWidth(Actor actor) {
        return actor instanceof Layout ? ((Layout) actor).getPrefWidth() : actor.getWidth();
    }

    private static float prefHeight(Actor actor) {
        return actor instanceof Layout ? ((Layout) actor).getPrefHeight() : actor.getHeight();
    }
}
