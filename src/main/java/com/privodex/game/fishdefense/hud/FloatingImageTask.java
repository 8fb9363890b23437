/*
 * Runnable run at the end of a floating-image sequence that returns that image to the HUD's image
 * pool for reuse.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

class FloatingImageTask implements Runnable {
  final GameHud hud;
  private final Image image;

  FloatingImageTask(GameHud hud2, Image image) {
    this.hud = hud2;
    this.image = image;
  }

  @Override
  public void run() {
    hud.imagePool.free(image);
  }
}
