/*
 * Pay-dialog callback for starting a mission before its countdown ends. On confirm it spends the
 * minute count shown in the dialog, and only when that succeeds does it clear the countdown and
 * continue as a free map click would; cancel does nothing.
 */
package com.privodex.game.fishdefense.hud;

import com.privodex.game.fishdefense.ui.panel.DialogCallback;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.effect.GameHelper;

class MissionStartCallback implements DialogCallback {
  final HudClickListener listener;
  private final Profile mission;
  private final int minutes;
  MissionStartCallback(HudClickListener listener, Profile mission, int minutes) {
    this.listener = listener;
    this.mission = mission;
    this.minutes = minutes;
  }

  @Override public void onConfirm() {
    // Too few diamonds: nothing is spent and the countdown stays.
    if (!mission.userInfo.spend(minutes)) {
      listener.hud.screen.getGame().getUiController().showDiamondShortage();
      return;
    }
    // With the countdown at 0, updateTimer hides the timer and a later map click skips the pay
    // dialog.
    mission.userInfo.missionCountdown = 0;
    GameHelper.dispatch(3004, null);
    listener.hud.screen.getGame().getScreenManager().a(1007, null);
  }

  @Override public void onCancel() {
  }
}
