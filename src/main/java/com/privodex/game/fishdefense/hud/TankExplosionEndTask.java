/*
 * Runnable fired as a tank explosion image arrives, which starts the status bar's experience-gain
 * effect.
 */
package com.privodex.game.fishdefense.hud;

class TankExplosionEndTask implements Runnable {
  final GameHud hud;
  TankExplosionEndTask(GameHud owner) {
    this.hud = owner;
  }

  @Override
  public void run() {
    hud.statusBar.playExpGain();
  }
}
