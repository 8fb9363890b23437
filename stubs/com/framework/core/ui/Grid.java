// Stand-in for the maker's paged grid widget (one class for the 4 Grid names).
package com.framework.core.ui;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;
import com.badlogic.gdx.utils.Array;

/**
 * Lays its items out in cells of rows x cols, filled row by row (or column by column when not
 * vertical). Without paging, further items go on below (or to the right); with paging, each
 * rows x cols items make a page, one page shows at a time, and a fling or scrollToPage moves to
 * another page.
 */
public class Grid extends WidgetGroup {
    private final int rows;
    private final int cols;
    private final Array<Actor> items = new Array<Actor>();
    private float spaceX, spaceY;
    private float padTop, padLeft, padBottom, padRight;
    private boolean vertical = true;
    private boolean paging;
    private int page;
    /** The page shown at the left edge, fractional while scrolling. */
    private float scroll, scrollFrom, scrollTime, scrollDuration;

    public Grid(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
        addListener(new ActorGestureListener() {
            @Override
            public void fling(InputEvent event, float velocityX, float velocityY, int button) {
                if (paging && Math.abs(velocityX) > Math.abs(velocityY)) {
                    scrollToPage(velocityX < 0 ? page + 1 : page - 1, 300);
                }
            }
        });
    }

    public void addItem(Actor item) {
        items.add(item);
        addActor(item);
    }

    public Actor getItem(int index) {
        return items.get(index);
    }

    public int getCount() {
        return items.size;
    }

    public int getItemCount() {
        return getCount();
    }

    public Array<Actor> getItems() {
        return items;
    }

    /** Takes every item out of the grid and adds it to the given array. */
    public void collectItems(Array<Actor> out) {
        for (Actor item : items) {
            out.add(item);
            item.remove();
        }
        items.clear();
    }

    /** Lays the items out again and moves to the given page over millis. */
    public void layoutItems(int page, int millis) {
        invalidate();
        scrollToPage(page, millis);
    }

    public void setSpacing(float x, float y) {
        spaceX = x;
        spaceY = y;
        invalidateHierarchy();
    }

    public void setPadding(float top, float left, float bottom, float right) {
        padTop = top;
        padLeft = left;
        padBottom = bottom;
        padRight = right;
        invalidateHierarchy();
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
        invalidate();
    }

    public void setPaging(boolean paging) {
        this.paging = paging;
        invalidate();
    }

    public int getCurrentPage() {
        return page;
    }

    public int getPageCount() {
        return paging ? Math.max(1, (items.size + rows * cols - 1) / (rows * cols)) : 1;
    }

    public void scrollToPage(int page, int millis) {
        this.page = MathUtils.clamp(page, 0, getPageCount() - 1);
        scrollFrom = scroll;
        scrollTime = 0;
        scrollDuration = millis / 1000f;
        if (millis <= 0) {
            scroll = this.page;
        }
        invalidate();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (scroll != page) {
            scrollTime += delta;
            float t = Math.min(1f, scrollTime / scrollDuration);
            scroll = t >= 1f ? page : Interpolation.pow2Out.apply(scrollFrom, page, t);
            invalidate();
        }
    }

    @Override
    public void layout() {
        float cellWidth = (getWidth() - padLeft - padRight - spaceX * (cols - 1)) / cols;
        float cellHeight = (getHeight() - padTop - padBottom - spaceY * (rows - 1)) / rows;
        int perPage = rows * cols;
        for (int i = 0; i < items.size; i++) {
            int itemPage = paging ? i / perPage : 0;
            int n = paging ? i % perPage : i;
            int row = vertical ? n / cols : n % rows;
            int col = vertical ? n % cols : n / rows;
            float x = padLeft + col * (cellWidth + spaceX) + (itemPage - scroll) * getWidth();
            float y = getHeight() - padTop - cellHeight - row * (cellHeight + spaceY);
            items.get(i).setBounds(x, y, cellWidth, cellHeight);
        }
    }

    @Override
    public float getPrefWidth() {
        float cell = 0;
        for (Actor item : items) {
            cell = Math.max(cell, item instanceof Layout ? ((Layout) item).getPrefWidth() : item.getWidth());
        }
        return padLeft + padRight + cols * cell + spaceX * (cols - 1);
    }

    @Override
    public float getPrefHeight() {
        float cell = 0;
        for (Actor item : items) {
            cell = Math.max(cell, item instanceof Layout ? ((Layout) item).getPrefHeight() : item.getHeight());
        }
        return padTop + padBottom + rows * cell + spaceY * (rows - 1);
    }

    /** With paging, only the current page shows and takes touches. */
    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        if (!paging) {
            super.draw(batch, parentAlpha);
            return;
        }
        batch.flush();
        if (clipBegin(getX(), getY(), getWidth(), getHeight())) {
            super.draw(batch, parentAlpha);
            batch.flush();
            clipEnd();
        }
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        if (paging && (x < 0 || y < 0 || x >= getWidth() || y >= getHeight())) {
            return null;
        }
        return super.hit(x, y, touchable);
    }
}
