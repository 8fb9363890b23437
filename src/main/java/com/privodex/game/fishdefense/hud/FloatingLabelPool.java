/*
 * Pool of white labels for showFloatingText, each created with empty text in the font loaded from
 * test2FontPath; FloatingLabelTask returns each label once its animation ends.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Pool;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.GameAssets;

class FloatingLabelPool extends Pool<Label> {
  final GameHud hud;
  FloatingLabelPool(GameHud owner) {
    this.hud = owner;
  }

  protected Label createLabel() {
    GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
    return new Label("", new Label.LabelStyle(assets.loadFont(GameAssets.test2FontPath), Color.WHITE));
  }
  @Override
  protected Label newObject() {
    return createLabel();
  }
}
