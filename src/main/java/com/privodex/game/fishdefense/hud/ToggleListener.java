/*
 * Click handler that flips the preparation screen's mermaid pet button and stores the new state in
 * the player's profile.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.Profile;

class ToggleListener extends ClickListener {
    final PrepareScreen owner;

    ToggleListener(PrepareScreen owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        owner.merylButton.setOn(!owner.merylButton.isOn());
        // Reads the button back after flipping, so the profile matches what the button shows.
        ServiceLocator.getInstance().get(
                Profile.class).userInfo.usePetMermaid = (owner.merylButton.isOn());
    }
}
