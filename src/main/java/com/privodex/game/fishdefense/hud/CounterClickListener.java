/*
 * Opens the tank panel when the count part of the counter panel is clicked, the same panel a
 * status bar click opens.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class CounterClickListener extends ClickListener {
  final GameHud hud;
  CounterClickListener(GameHud owner) {
    this.hud = owner;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    hud.screen.getGame().getUiController().showTankPanel();
  }
}
