/*
 * Opens the tank panel when the status bar is clicked, reaching the UI controller through the
 * HUD's play screen and its game.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class BarClickListener extends ClickListener {
  final GameHud hud;
  BarClickListener(GameHud owner) {
    this.hud = owner;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    hud.screen.getGame().getUiController().showTankPanel();
  }
}
