/*
 * Opens the thing list when the list part of the counter panel is clicked, reaching the UI
 * controller through the HUD's screen and game.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class ListClickListener extends ClickListener {
  final GameHud hud;
  ListClickListener(GameHud owner) {
    this.hud = owner;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    hud.screen.getGame().getUiController().showThingList();
  }
}
