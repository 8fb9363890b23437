/*
 * Runnable that carries a level number from showLevelUpEffect and passes it, boxed as an Integer,
 * to the screen manager.
 */
package com.privodex.game.fishdefense.hud;

class LevelUpMessageTask implements Runnable {
  final GameHud hud;
  private final int level;

  LevelUpMessageTask(GameHud owner, int level) {
    this.hud = owner;
    this.level = level;
  }

  @Override
  public void run() {
    hud.screen.getGame().getScreenManager().a(3007, Integer.valueOf(level));
  }
}
