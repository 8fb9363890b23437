/*
 * Drives the sell dialog's add button. A tap adds one to the quantity, while a long press sets the
 * dialog's holdingDown flag so its act() adds one per frame until the finger lifts. Every touch
 * down and touch up clears the flag, so repeating stops on release and never carries into the next
 * press.
 */
package com.privodex.game.fishdefense.ui.panel;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

class AddButtonGestureListener extends ActorGestureListener {

    final SellItemDialog owner;

    AddButtonGestureListener(SellItemDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public boolean longPress(Actor actor, float x, float y) {
        owner.holdingDown = true;
        return super.longPress(actor, x, y);
    }

    @Override
    public void tap(InputEvent event, float x, float y, int count, int button) {
        owner.incrementQuantity();

        owner.holdingDown = false;
        super.tap(event, x, y, count, button);
    }

    @Override
    public void touchDown(InputEvent event, float x, float y, int pointer, int button) {
        owner.holdingDown = false;
        super.touchDown(event, x, y, pointer, button);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        owner.holdingDown = false;
        super.touchUp(event, x, y, pointer, button);
    }
}
