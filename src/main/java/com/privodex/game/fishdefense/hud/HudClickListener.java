/*
 * Shared click handler for the HUD's buttons and counter panel. It plays the click sound, then
 * picks an action by comparing the actor it is attached to with each GameHud button.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.factory.SoundManager;

class HudClickListener extends ClickListener {
  final GameHud hud;
  HudClickListener(GameHud owner) {
    this.hud = owner;
  }

  @Override
  public void clicked(InputEvent event, float x, float y) {
    // getListenerActor is the actor this listener was added to, not the deeper actor that was hit,
    // which lets one instance serve every button.
    Actor source = event.getListenerActor();
    ServiceLocator.getInstance().get(SoundManager.class).playEffect("sfx_click.ogg");
    if (source == hud.settingsButton) {
      hud.screen.getGame().getUiController().showSettings();
    } else if (source == hud.shopButton) {
      hud.screen.getGame().getUiController().showShop();
    } else if (source == hud.menuButton) {
      hud.screen.getGame().getUiController().showMenu();
    } else if (source == hud.achievementButton) {
      hud.screen.getGame().getUiController().showAchievements();
      hud.setAchievementTipVisible(false);
    } else if (source == hud.leaderboardButton) {
      hud.screen.getGame().getEngine().getOwner().signIn();
    } else if (source == hud.mapButton) {
      Profile profile = ServiceLocator.getInstance().get(Profile.class);
      if (profile.userInfo.missionCountdown > 0) {
        I18nManager i18n = ServiceLocator.getInstance().get(I18nManager.class);
        // Integer division rounds partial minutes up: 61 seconds gives (61 - 1) / 60 + 1 = 2
        // minutes, while 60 seconds gives 1.
        int minutes = Math.round((profile.userInfo.missionCountdown - 1) / 60 + 1);
        hud.screen.getGame().getUiController().showPayDialog(i18n.getText("tip_pay_to_start_mission"), minutes, new MissionStartCallback(this, profile, minutes));
      } else {
        hud.screen.getGame().getScreenManager().a(1007, null);
      }
    } else if (source == hud.questButton) {
      Profile profile = ServiceLocator.getInstance().get(Profile.class);
      I18nManager i18n = ServiceLocator.getInstance().get(I18nManager.class);
      // An empty quest list shows a tip instead of the quest view; in both cases the quest tip is
      // hidden afterwards.
      if (profile.userInfo.quests.size == 0) {
        hud.screen.getGame().getTipPanel().showTip(i18n.getText("tip_quest_empty"));
      } else {
        hud.screen.getGame().getUiController().showQuests();
      }
      hud.setQuestTipVisible(false);
    } 
  }
}
