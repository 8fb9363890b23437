/*
 * Confirm callback for the quest offer raised by RandomEvents. Confirming picks a quest and tries
 * to assign it, passing a value derived from the tank's slot count. Only on success does it play
 * the quest sound and post a QuestMessage to show the tip. Cancelling does nothing.
 */
package com.privodex.game.fishdefense.effect;

import com.privodex.game.fishdefense.factory.FishDefenseGame;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.factory.SoundManager;
import com.privodex.game.fishdefense.model.QuestDef;
import com.privodex.game.fishdefense.ui.panel.PanelCallback;
import com.core.app.service.ServiceLocator;

class QuestReceiver implements PanelCallback {
    private final Profile gameModel;
    private final I18nManager questTexts;

    QuestReceiver(Profile profile, I18nManager texts) {
        gameModel = profile;
        questTexts = texts;
    }

    @Override
    public void onConfirm() {
        QuestDef quest = gameModel.questData.pickQuest();
        int slotCount = gameModel.tank.slots.get();
        // Integer division: 17 slots give 17 / 8 + 1 = 3, and 0 to 7 slots give 1.
        if (gameModel.userInfo.tryAssignQuest(quest, slotCount / 8 + 1)) {
            ServiceLocator.getInstance().get(SoundManager.class).playEffect("sfx_quest_get.ogg");
            FishDefenseGame.instance.postRunnable(new QuestMessage(this, questTexts, quest));
        }
    }

    @Override
    public void onCancel() {
        // do nothing
    }
}
