/*
 * Handles a click on a quest row's accept button by finding the quest that row was bound to. If
 * that quest is completed, it pays each of the quest's rewards into the profile, removes the
 * quest, redraws the quest window and closes it once no quests remain. It then posts event code
 * 3001 and plays the completion sound. A click on an uncompleted quest changes nothing.
 */
package com.privodex.game.fishdefense.ui.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.framework.core.service.EventBus;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.DropTables;
import com.privodex.game.fishdefense.factory.AnimationCache;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.factory.SoundManager;
import com.privodex.game.fishdefense.model.Quest;
import com.privodex.game.fishdefense.model.QuestDef;
import com.privodex.game.fishdefense.ui.MessageBar;

class QuestClaimListener extends ClickListener {

    final QuestWindow owner;

    QuestClaimListener(QuestWindow owner) {
        this.owner = owner;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        Actor actor = event.getListenerActor();
        // The listener actor is the accept button, and its parent is the QuestRow whose user
        // object QuestRow.bind set to the shown Quest.
        Quest quest = (Quest) actor.getParent().getUserObject();

        I18nManager i18n = ServiceLocator.get().get(I18nManager.class );
        AnimationCache animations = ServiceLocator.get().get(AnimationCache.class );

        // is solved
        if( quest.isCompleted() ){
            Profile profile = ServiceLocator.get().get( Profile.class );
            QuestDef def = profile.questData.getQuestDef( quest.questId );
            MessageBar messageBar = owner.screen.getHud().getMessageBar();

            // rewardTypes and rewardAmounts are parallel arrays, so amounts needs at least as many
            // entries as types. Each amount is multiplied by the quest's rewardMultiplier, e.g. 50
            // coins with multiplier 3 adds 150.
            int sz = def.rewardTypes.length;
            for( int i = 0 ; i < sz ; i++ ) {
                int rewardType = def.rewardTypes[i];
                int rewardValue = def.rewardAmounts[i];

                switch( rewardType ){
                    case 0: {
                        // Type 0 takes one item id from the gold drop table and grants that item
                        // in the multiplied amount, showing its animation on the message bar.
                        int item = DropTables.goldDrops.poll();
                        profile.addItem( item , rewardValue * quest.rewardMultiplier );

                        messageBar.showItem( animations.getAnimation( profile.itemData.getItemInfo( item ).spriteName )
                                , rewardValue*quest.rewardMultiplier );
                        break;
                    }
                    case 1: {
                        profile.tank.coins.add( rewardValue*quest.rewardMultiplier );

                        messageBar.show( i18n.getFormatted( "tip_gain_coin"
                                , String.valueOf( rewardValue*quest.rewardMultiplier ) ), Color.YELLOW );
                        break;
                    }
                    case 2: {
                        profile.userInfo.diamonds.add( rewardValue*quest.rewardMultiplier );
                        break;
                    }
                    // Types other than 0, 1 and 2 are used directly as item ids, so the id must
                    // exist in itemData for the sprite lookup.
                    default: {
                        profile.addItem( rewardType , rewardValue * quest.rewardMultiplier );
                        messageBar.showItem( animations.getAnimation( profile.itemData.getItemInfo( rewardType ).spriteName )
                                        , rewardValue*quest.rewardMultiplier );
                    }
                }
            }
            // Removal is by identity, matching the exact Quest object the row was bound to; it
            // happens before refresh() so the rows rebind to the shortened list.
            profile.userInfo.quests.removeValue( quest, true );

            owner.refresh();

            if( profile.userInfo.quests.size==0 ){
                owner.hide();
            }

            EventBus eventBus = ServiceLocator.get().get(EventBus.class );
            eventBus.post( 3001 , null );

            SoundManager sounds = ServiceLocator.get().get(SoundManager.class );
            sounds.playEffect( "sfx_quest_complete.ogg" );
        }
    }
}
