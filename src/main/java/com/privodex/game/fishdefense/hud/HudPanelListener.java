/*
 * Top-bar listener: a shop request opens the shop and then switches its dialog to tab index 3, and
 * a panel request opens the skill panel.
 */
package com.privodex.game.fishdefense.hud;

import com.privodex.game.fishdefense.ui.SpellBarListener;

class HudPanelListener implements SpellBarListener {
  final GameHud hud;
  HudPanelListener(GameHud owner) {
    hud = owner;
  }
  
  @Override public void onShopRequested() {
    hud.screen.getGame().getUiController().showShop();
    hud.screen.getGame().getUiController().getShopDialog().selectTab(3);
  }
  
  @Override public void onPanelRequested() {
    hud.screen.getGame().getUiController().showSkillPanel();
  }
}
