package com.privodex.game.fishdefense.hud2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.SnapshotArray;
import com.core.engine.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.GameAssets;

/**
 * Row of page dots. It starts with three dots, the first focused, but count stays 0 until
 * setCount, so select() ignores every index before that.
 */
public class PageIndicator extends HorizontalGroup {

    private int selected;
    private int count;

    public PageIndicator() {
        init();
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

    public void select(int index) {
        // An index at or past count is ignored.
        if ( index >= count ) {
            return;
        }

        selected = index;

        GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
        Skin skin = assets.getSkin();

        SnapshotArray<Actor> children = getChildren();
        for ( int i = 0; i < count; i++ ) {
            Image image = (Image)children.get(i);
            image.setDrawable(skin.getDrawable(i == index ? "ic_dot_focus" : "ic_dot_unfocus"));
        }
    }

    public void setCount(int count) {
        this.count = count;

        SnapshotArray<Actor> children = getChildren();

        // Shrinking drops surplus dots from the end. Growing re-shows the existing dots and
        // appends unfocused ones.
        if ( count < children.size ) {
            children.removeRange(count, children.size - 1);
        } else {
            GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
            Skin skin = assets.getSkin();

            int i = 0;
            for ( ; i < children.size; i++ ) {
                Actor actor = children.get(i);
                actor.setVisible(true);
            }
            // New dots are always unfocused. Call select() afterwards to mark the current page.
            for (; i < count; i++ ) {
                Image image = new Image(skin.getDrawable("ic_dot_unfocus"));
                addActor(image);
            }
        }
    }
}
