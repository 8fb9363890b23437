/*
 * Pool that builds the critical-hit images that showFloatingImage borrows. newObject is reached
 * only when the pool has no freed image to hand out, and FloatingImageTask gives each image back.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Pool;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.GameAssets;

class CriticalHitPool extends Pool<Image> {
  final GameHud hud;
  CriticalHitPool(GameHud owner) {
    this.hud = owner;
  }

  protected Image createCriticalHitImage() {
    Skin skin = ServiceLocator.getInstance().get(GameAssets.class).getSkin();
    Image img = new Image(skin.getDrawable("critical_hit"));
    // Touch is disabled so the image cannot swallow clicks meant for the HUD controls beneath it.
    img.setTouchable(Touchable.disabled);
    img.pack();
    // A centered origin makes the scale-up in showFloatingImage grow the image from its middle.
    img.setOrigin(img.getWidth() / 2, img.getHeight() / 2);
    return img;
  }

  @Override
  protected Image newObject() {
    return createCriticalHitImage();
  }
}
