/*
 * Advances the tutorial dialog by one line on each click on the scrim or the text label it is
 * attached to.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class TutorialClickListener extends ClickListener {
    final TutorialDialog owner;

    TutorialClickListener(TutorialDialog owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        owner.showNextLine();
    }
}
