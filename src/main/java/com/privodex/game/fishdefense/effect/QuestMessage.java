/*
 * Runnable that shows the quest-gained tip in yellow. It fills tip_gain_quest with the localized
 * quest title and passes the text to the game's tip panel. QuestReceiver creates it once a quest
 * has been assigned.
 */
package com.privodex.game.fishdefense.effect;

import com.badlogic.gdx.graphics.Color;
import com.privodex.game.fishdefense.factory.FishDefenseGame;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.model.QuestDef;

class QuestMessage implements Runnable {
    final QuestReceiver owner;
    private final I18nManager texts;
    private final QuestDef quest;

    QuestMessage(QuestReceiver receiver, I18nManager i18n, QuestDef questDef) {
        owner = receiver;
        texts = i18n;
        quest = questDef;
    }

    @Override
    public void run() {
        String message = texts.getFormatted("tip_gain_quest", texts.getText(quest.titleKey));
        FishDefenseGame.instance.getTipPanel().show(message, Color.YELLOW);
    }
}
