/*
 * Keeps the dots in step with the Grid by polling it instead of listening for changes. The count
 * and selected fields cache what was last applied. setPageCount must run before setPage, because
 * setPage only repaints the first count children and rejects any index at or past count.
 */
package com.privodex.game.fishdefense.hud2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.SnapshotArray;
import com.core.app.service.ServiceLocator;
import com.framework.core.ui.Grid;
import com.privodex.game.fishdefense.factory.GameAssets;

/**
 * Row of page dots under a paged grid. It starts with three dots, the first focused, but count
 * stays 0 until setPageCount, so setPage() ignores every index before that. act() follows the
 * grid's page count and current page.
 */
public class GridPane extends HorizontalGroup {

    private final Grid grid;
    private int selected;
    private int count;

    public GridPane(Grid grid) {
        this.grid = grid;
        init();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // This runs every frame but only rebuilds when the page count or page differs from the
        // cached values, so drawables are not swapped each tick.
        if (grid.getPageCount() != count || grid.getCurrentPage() != selected) {
            setPageCount(grid.getPageCount());
            setPage(grid.getCurrentPage());
        }
    }

    private void init() {
        GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
        Skin skin = assets.getSkin();

        for ( int i = 0; i < 3; i++ ) {
            Image image = new Image(skin.getDrawable(i == 0 ? "ic_dot_focus" : "ic_dot_unfocus"));
            addActor(image);
        }

        space(10);

    }

    public void setPage(int index) {
        // An index at or past count leaves selected unchanged, so act() sees a mismatch again and
        // retries on later frames.
        if ( index >= count ) {
            return;
        }

        selected = index;

        GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
        Skin skin = assets.getSkin();

        SnapshotArray<Actor> children = getChildren();
        // The cast assumes every child is an Image, which holds as long as only init and
        // setPageCount add children. With count 3 and index 1, dots 0 and 2 get the unfocus
        // drawable and dot 1 the focus drawable.
        for ( int i = 0; i < count; i++ ) {
            Image image = (Image)children.get(i);
            image.setDrawable(skin.getDrawable(i == index ? "ic_dot_focus" : "ic_dot_unfocus"));
        }
    }

    public void setPageCount(int count) {
        this.count = count;

        SnapshotArray<Actor> children = getChildren();

        // Shrinking pops dots from the end. With five dots and a count of 2, three are removed and
        // the first two stay. A count of 0 removes them all.
        if ( count < children.size ) {
            while ( children.size > count ) {
                children.peek().remove();
            }
        } else {
            GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
            Skin skin = assets.getSkin();

            int i = 0;
            // Surviving dots are made visible again but keep whatever focus drawable they had
            // until setPage repaints them.
            for ( ; i < children.size; i++ ) {
                Actor actor = children.get(i);
                actor.setVisible(true);
            }
            // New dots are always unfocused. Call setPage() afterwards to mark the current page.
            for (; i < count; i++ ) {
                Image image = new Image(skin.getDrawable("ic_dot_unfocus"));
                addActor(image);
            }
        }
    }
}
