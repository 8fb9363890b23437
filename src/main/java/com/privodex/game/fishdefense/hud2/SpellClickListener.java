/*
 * Acts only when the click lands on the bar's firstSpell while that button reports ready. Under
 * the game loop's lock it looks up the tank's spell info for key 6 at the current level, then
 * posts event 2013 carrying a count and level from that info. It also shows a flash on the HUD's
 * screen and writes value1i back into spellValues under key 6.
 */
package com.privodex.game.fishdefense.hud2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.event.GameEvent;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.logic.GameLoop;
import com.privodex.game.fishdefense.model.TankSpellInfo;

class SpellClickListener extends ClickListener {
    final SpellBar panel;
    SpellClickListener(SpellBar panel) {
        this.panel = panel;
    }

    @Override public void clicked (InputEvent event, float x, float y) {
        Actor actor = event.getListenerActor();
        if (panel.firstSpell == actor && panel.firstSpell.isReady()) {
            GameLoop loop = ServiceLocator.getInstance().get(GameLoop.class);
            // The finally block releases the lock even if a lookup or the post throws. The lock is
            // held while the code posts to the loop's event queue and changes the profile.
            loop.lock();
            try {
                Profile profile = ServiceLocator.getInstance().get(Profile.class);
                int level = profile.tank.getSpellLevel(6);
                TankSpellInfo info = profile.tankSpellData.getSpell(6, level);

                GameEvent event2 = GameEvent.create(2013);
                // The cast truncates the float, so a value1f of 3.7 becomes 3. The same truncated
                // number also goes to showFlash below.
                event2.count = (int)info.value1f;
                event2.level = info.value2i;

                loop.clock.eventQueue.postEvent(event2);
                panel.state.getScreen().showFlash("data/textures/fever_red.png", (int)info.value1f);

                // After this write, spellValues holds the same number that refresh() uses as the
                // button's maximum.
                profile.tank.spellValues.put(6, info.value1i);

            } finally {
                loop.unlock();
            }
        }
    }
}
