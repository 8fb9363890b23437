/*
 * Keeps the sell dialog's quantity, quantity label and total price in step with the slider on
 * every change, whether from dragging or from setValue(). The owner's itemDef must already be set.
 */
package com.privodex.game.fishdefense.ui.panel;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class SellSliderListener extends ChangeListener {

    final SellItemDialog owner;

    SellSliderListener(SellItemDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void changed( ChangeEvent event, Actor actor) {
        owner.quantity = (int) owner.quantitySlider.getValue();
        owner.quantityLabel.setText(""+ owner.quantity);
        owner.totalPriceLabel.setText( String.valueOf(owner.itemDef.sellPrice * (int) owner.quantitySlider.getValue()) );
    }
}
