/*
 * Runnable that ends a floating-text animation by first detaching the label from the HUD and then
 * freeing it to the label pool.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

class FloatingLabelTask implements Runnable {
  final GameHud hud;
  private final Label label;

  FloatingLabelTask(GameHud hud2, Label label) {
    this.hud = hud2;
    this.label = label;
  }

  @Override
  public void run() {
    label.remove();
    hud.labelPool.free(label);
  }
}
