/*
 * Arranges buttons in a row 6 units apart and registers each one in a ButtonGroup. With that
 * group's defaults, checking one button unchecks the others.
 */
package com.privodex.game.fishdefense.hud2;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;

public class ToggleButtonRow extends HorizontalGroup {

    private ButtonGroup group = new ButtonGroup<>();

    public ToggleButtonRow () {
        space(6);
    }

    public void check(int index) {
        // An index past the last button is ignored. Indexes follow the order in which addButton
        // was called.
        if ( index < group.getButtons().size ) {
            ((Button)group.getButtons().get(index)).setChecked(true);
        }
    }

    public void addButton(Button button) {
        addActor(button);
        group.add(button);
    }
}
