/*
 * A reusable table row that shows one quest: icon, title, progress, description, up to two reward
 * slots and an accept button. The constructor lays out the widgets with placeholder text and
 * default icons. bind() fills them from the quest's QuestDef and localized texts, and stores the
 * quest as the row's user object for the claim listener. Rows are rebound rather than recreated,
 * so anything bind() does not set keeps its earlier value.
 */
package com.privodex.game.fishdefense.ui.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.model.Quest;
import com.privodex.game.fishdefense.model.QuestDef;
import com.privodex.game.fishdefense.effect.GameHelper;

class QuestRow extends Table {
    Label titleLabel;
    Label descLabel;
    Label progressLabel;

    /**
     * Slot 1 is the left reward slot and shows the definition's second reward; it is hidden when
     * there is only one reward.
     */
    Image rewardIcon1;
    Label rewardLabel1;
    /**
     * Slot 2 is the right slot and always shows the first reward.
     */
    Image rewardIcon2;
    Label rewardLabel2;

    Image iconImage;
    /**
     * No listener is attached here; QuestWindow adds the shared claim listener.
     */
    Button acceptButton;

    public QuestRow(){
        GameAssets assets = ServiceLocator.get().get( GameAssets.class );
        Skin skin = assets.getSkin();
        I18nManager i18n = ServiceLocator.get().get(I18nManager.class );

        this.setBackground( skin.getDrawable("view_bg") );
        GameHelper.zeroDrawablePadding( this.getBackground() );
        this.pad( 16f );

        Table table = new Table();

        Label.LabelStyle lblStyle = new Label.LabelStyle( assets.getChineseFont() , Color.WHITE );

        titleLabel = new Label("My Quest Title" , new Label.LabelStyle( assets.getChineseFont() , Color.WHITE ) );
        titleLabel.setFontScale(0.9f);
        descLabel = new Label("Collect Gray Shell 100." , lblStyle );
        descLabel.setFontScale( 0.8f );
        progressLabel = new Label("(100/200)" , lblStyle );
        progressLabel.setFontScale( 0.8f );

        // The middle table has three rows: title and progress first, then the description across
        // both columns, then the bonus caption on the left with the reward slots on the right.
        table.add( titleLabel ).left() ;
        table.add( progressLabel ).expand().left().padLeft( 10f );
        table.row();
        table.add( descLabel ).colspan( 2 ).left();
        table.row();
        table.add( new Label( i18n.getText("label_bonus") , new Label.LabelStyle( assets.getChineseFont() , Color.WHITE ) ) ).left();

        Table bonusTable = new Table();
        bonusTable.add( rewardIcon1 = new Image( skin.getDrawable("ic_coins") ) ).size( 40f );
        bonusTable.add( rewardLabel1 = new Label("x 2000", lblStyle )).padLeft( 5f );
        // Empty 50-pixel cell that separates the two reward slots.
        bonusTable.add().width( 50f );
        bonusTable.add( rewardIcon2 = new Image( skin.getDrawable("ic_diamond") ) ).size( 40f );
        bonusTable.add( rewardLabel2 = new Label("x 2000", lblStyle )).padLeft( 5f );

        table.add( bonusTable ).right();

        this.add( iconImage = new Image() ).pad( 5f );
        this.add( table ).expand().fill().padLeft( 20f ).padRight( 10f );

        acceptButton = new Button( skin.getDrawable( "btn_accept_normal" ) , skin.getDrawable( "btn_accept_press" ) );
        // Starts dimmed to 30% alpha; bind() raises it to full alpha only for a completed quest.
        acceptButton.getColor().a = 0.3f;
        this.add( acceptButton ).pad( 5f ).size( 100f );
    }

    /**
     * Looks up the quest's definition by questId; all text, icons and reward slots come from it.
     */
    public void bind( Quest quest ){
        Profile profile = ServiceLocator.get().get( Profile.class );
        Skin skin = ServiceLocator.get().get(GameAssets.class).getSkin();
        I18nManager i18n = ServiceLocator.get().get(I18nManager.class );

        QuestDef def = profile.questData.getQuestDef( quest.questId );

        titleLabel.setText( i18n.getText( def.titleKey ) );
        // The description is formatted with the quest's target count, not its progress.
        descLabel.setText( i18n.getFormatted( def.descKey , quest.targetCount ) );

        iconImage.setDrawable( skin.getDrawable( def.iconName ) );

        // The first reward goes to the right slot. Coins, diamonds and item ids 5001 to 5005 show
        // the amount times rewardMultiplier, e.g. amount 100 at multiplier 2 shows "x 200". Type 0
        // always shows a gift icon with "x 1". A type not listed here leaves the slot's previous
        // icon and text in place.
        int rewardType = def.rewardTypes[0];
        if( rewardType==1 ){
            rewardIcon2.setDrawable( skin.getDrawable("ic_coins") );
            rewardLabel2.setText( "x " + (def.rewardAmounts[0]*quest.rewardMultiplier ) );
        } else if( rewardType==2 ){
            rewardIcon2.setDrawable( skin.getDrawable("ic_diamond") );
            rewardLabel2.setText( "x " + (def.rewardAmounts[0]*quest.rewardMultiplier ) );
        } else if( rewardType==0 ){
            rewardIcon2.setDrawable( skin.getDrawable("ic_gift") );
            rewardLabel2.setText( "x 1" );
        } else if( rewardType==5001 ){
            rewardIcon2.setDrawable( skin.getDrawable("ic_shell_gray") );
            rewardLabel2.setText( "x " + (def.rewardAmounts[0]*quest.rewardMultiplier ) );
        } else if( rewardType==5002 ){
            rewardIcon2.setDrawable( skin.getDrawable("ic_shell_golden") );
            rewardLabel2.setText( "x " + (def.rewardAmounts[0]*quest.rewardMultiplier ) );
        } else if( rewardType==5003 ){
            rewardIcon2.setDrawable( skin.getDrawable("ic_shell_blue") );
            rewardLabel2.setText( "x " + (def.rewardAmounts[0]*quest.rewardMultiplier ) );
        } else if( rewardType==5004 ){
            rewardIcon2.setDrawable( skin.getDrawable("ic_shell_big") );
            rewardLabel2.setText( "x " + (def.rewardAmounts[0]*quest.rewardMultiplier ) );
        } else if( rewardType==5005 ){
            rewardIcon2.setDrawable( skin.getDrawable("ic_star") );
            rewardLabel2.setText( "x " + (def.rewardAmounts[0]*quest.rewardMultiplier ) );
        }

        // Shows current progress over target, e.g. 40 of 100 gives "(40/100)".
        progressLabel.setText( String.format( "(%d/%d)" , quest.progress.get() , quest.targetCount ) );

        // The second reward uses the same mapping in the left slot. With one reward the left slot
        // is hidden, and each bind sets visibility in both branches so reused rows never keep a
        // stale slot showing.
        if( def.rewardTypes.length>1 ){
            rewardIcon1.setVisible( true );
            rewardLabel1.setVisible( true );

            rewardType = def.rewardTypes[1];
            if( rewardType==1 ){
                rewardIcon1.setDrawable( skin.getDrawable("ic_coins") );
                rewardLabel1.setText( "x " + (def.rewardAmounts[1]*quest.rewardMultiplier ) );
            } else if( rewardType==2 ){
                rewardIcon1.setDrawable( skin.getDrawable("ic_diamond") );
                rewardLabel1.setText( "x " + (def.rewardAmounts[1]*quest.rewardMultiplier ) );
            }  else if( rewardType==0 ){
                rewardIcon1.setDrawable( skin.getDrawable("ic_gift") );
                rewardLabel1.setText( "x 1" );
            }  else if( rewardType==5001 ){
                rewardIcon1.setDrawable( skin.getDrawable("ic_shell_gray") );
                rewardLabel1.setText( "x " + (def.rewardAmounts[1]*quest.rewardMultiplier ) );
            } else if( rewardType==5002 ){
                rewardIcon1.setDrawable( skin.getDrawable("ic_shell_golden") );
                rewardLabel1.setText( "x " + (def.rewardAmounts[1]*quest.rewardMultiplier ) );
            } else if( rewardType==5003 ){
                rewardIcon1.setDrawable( skin.getDrawable("ic_shell_blue") );
                rewardLabel1.setText( "x " + (def.rewardAmounts[1]*quest.rewardMultiplier ) );
            } else if( rewardType==5004 ){
                rewardIcon1.setDrawable( skin.getDrawable("ic_shell_big") );
                rewardLabel1.setText( "x " + (def.rewardAmounts[1]*quest.rewardMultiplier ) );
            } else if( rewardType==5005 ){
                rewardIcon1.setDrawable( skin.getDrawable("ic_star") );
                rewardLabel1.setText( "x " + (def.rewardAmounts[1]*quest.rewardMultiplier ) );
            }
        } else {
            rewardIcon1.setVisible( false );
            rewardLabel1.setVisible( false );
        }

        // Alpha and disabled state both follow isCompleted(), so an unfinished quest shows a
        // faded, disabled button.
        acceptButton.getColor().a = quest.isCompleted()?1f:0.3f;
        acceptButton.setDisabled( !quest.isCompleted() );

        // QuestClaimListener reads this through the accept button's parent to know which quest was
        // claimed.
        this.setUserObject( quest );
    }
}
