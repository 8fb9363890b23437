/*
 * Holds the AchievementPanel it was built for and forwards clicks to it.
 */
package com.privodex.game.fishdefense.hud2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

/**
 * Claims the panel's achievement reward.
 */
class AchievementClaimListener extends ClickListener {
    final AchievementPanel owner;

    AchievementClaimListener(AchievementPanel owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // Click position is ignored; every click calls claim.
        owner.claim();
    }
}
