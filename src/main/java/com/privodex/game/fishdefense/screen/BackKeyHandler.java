/*
 * Handles the back key for GameScreen: posts event 1021 on the event bus while the mission dialog
 * shows, otherwise returns a visible prepare screen to the mission dialog.
 */
package com.privodex.game.fishdefense.screen;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputAdapter;
import com.framework.core.service.EventBus;
import com.core.app.service.ServiceLocator;

class BackKeyHandler extends InputAdapter {
    
    final GameScreen screen;
    BackKeyHandler(GameScreen screen) {
        this.screen = screen;
    }
    
    @Override
    public boolean keyDown(int keycode) {
        if(keycode == Keys.BACK) {
            if(this.screen.mainMenu.isVisible()) {
                ServiceLocator.getInstance().get(EventBus.class).post(1021, null);
            }else if(this.screen.levelMenu != null && this.screen.levelMenu.isVisible()) {
                this.screen.showMainMenu();
            }
            
        }
        // Returns the InputAdapter default, false, so the key is not consumed and later processors
        // still receive it.
        return super.keyDown(keycode);
    }
}
