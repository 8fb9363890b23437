// Stand-in for the director library's Layer (netthreads-libgdx), one class for the BaseGroup and BaseView names.
package com.gamekit.base.ui;

import com.badlogic.gdx.scenes.scene2d.Group;

/** A layer of a scene: a group whose content can be refreshed from the game's data. */
public class BaseGroup extends Group {

    /** Hook: layers override it to update their widgets from the game's data. */
    public void refresh() {
    }
}
