/*
 * Completion callback that removes an image and counts down the owner's remainingCount. While the
 * count is still zero or more, it shows the next one; otherwise it finishes the owner only when
 * enemyEntities.b() returns 0.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.gameframework.core.action.Callback;
import com.privodex.game.fishdefense.factory.ComponentMappers;

class ImageRemover implements Callback {
    final BattleLayer owner;
    private final Image image;

    ImageRemover(BattleLayer battlelayer, Image image1) {
        owner = battlelayer;
        image = image1;
    }
    public void onComplete() {
        image.remove();
        owner.remainingCount--;
        if (owner.remainingCount >= 0) {
            owner.showNext();
        } else if (ComponentMappers.enemyEntities.b() == 0) {
            owner.finish();
        }
    }
}
