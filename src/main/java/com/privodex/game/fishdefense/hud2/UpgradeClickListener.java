/*
 * Answers a click on an upgrade card's arrow by playing the click sound, then dispatching event
 * 2005 on the EventBus. The payload is a ColoredText whose first field is the card's stageId and
 * whose second is its level.
 */
package com.privodex.game.fishdefense.hud2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.framework.core.service.EventBus;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.SoundManager;
import com.privodex.game.fishdefense.message.ColoredText;

class UpgradeClickListener extends ClickListener {


    final UpgradeCard card;

    UpgradeClickListener(UpgradeCard card) {
        this.card = card;
    }

    @Override public void clicked (InputEvent event, float x, float y) {

        ServiceLocator.getInstance().get(SoundManager.class).playEffect("sfx_click.ogg");

        // A new object is built for each click, carrying the card's values at click time, so a
        // later refresh of the card does not change what was sent.
        ColoredText text = new ColoredText();
        text.first = card.stageId;
        text.second = card.level;

        ServiceLocator.getInstance().get(EventBus.class)
                .dispatch(2005, text);
    }
}
