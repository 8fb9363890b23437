/*
 * Keeps a render loop going on the event bus. Each type-1 event requests one libGDX frame, then
 * sends another type-1 event carrying game.globalVolume, so frames continue as long as those
 * events keep arriving.
 */
package com.privodex.game.fishdefense.factory;

import com.badlogic.gdx.Gdx;
import com.privodex.game.event.BaseEventListener;
import com.privodex.game.event.EventBus;
import com.privodex.game.event.GameEvent;

class RenderListener extends BaseEventListener
{
    public @Override void onEvent(GameEvent event)
    {
        if (event.type == 1)
        {
            Gdx.graphics.requestRendering();
            // Asks for the next frame again after the frame interval (ms).
            sendEvent(1, game.globalVolume);
        }
    }
    
    final FishDefenseGame game;
    RenderListener(final FishDefenseGame fishDefenseGame, EventBus eventBus)
    {
        super(eventBus);
        this.game = fishDefenseGame;
    }
}
