/*
 * Click handler that toggles the owner's side panel. Clicks during its animation are ignored.
 * Otherwise it hides or shows the panel, switches the panel button to its collapsed or expanded
 * look, and stores the new open state in GamePreferences.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.privodex.game.fishdefense.GamePreferences;

class PanelToggleListener extends ClickListener {
    final BattleLayer owner;

    PanelToggleListener(BattleLayer battlelayer) {
        super();
        this.owner = battlelayer;
    }
    public void clicked(InputEvent event, float x, float y) {
        if (owner.sidePanel.isAnimating())
            return;
        
        if (owner.sidePanel.isVisible()) {
            owner.sidePanel.hide();
            owner.panelButton.showCollapsed();
            GamePreferences.setPanelOpen(false);
            
        } else {
            owner.sidePanel.show();
            owner.panelButton.showExpanded();
            GamePreferences.setPanelOpen(true);
        }
    }
}
