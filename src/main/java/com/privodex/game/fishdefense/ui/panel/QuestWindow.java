/*
 * Lists the player's current quests in a closable dialog with a fixed set of three reusable rows.
 * The rows are built once, each with the shared claim listener on its accept button. refresh()
 * binds the profile's first quests to the rows and hides unused ones. It must run before the
 * window is shown, since the rows hold placeholder text until then, and QuestClaimListener calls
 * it again after each claim.
 */
package com.privodex.game.fishdefense.ui.panel;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.core.app.service.ServiceLocator;
import com.core.engine.ui.GridGroup;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.model.Quest;
import com.privodex.game.fishdefense.ui.UiController;
import com.privodex.game.fishdefense.ui.base.BaseDialog;

public class QuestWindow extends BaseDialog {

    UiController screen;

    GridGroup questGrid;

    /**
     * One listener instance serves all three accept buttons; it tells quests apart through the
     * clicked button's parent row.
     */
    ClickListener claimListener = new QuestClaimListener(this);

    public QuestWindow( UiController screen, Skin skin ) {
        super(skin);

        this.screen = screen;

        I18nManager i18n = ServiceLocator.get().get(I18nManager.class );

        this.setupTitleBar();
        this.setCloseable( true );
        this.setTitleText( i18n.getText("text_quest"));

        this.buildContent();
    }

    private void buildContent(){
        Table view = new Table();

        GridGroup grid = new GridGroup( 3 , 1 , true );
        this.questGrid = grid;
        grid.setSpacing( 0f , 10f );

        // Three rows cap the window at three quests shown at a time.
        for( int i = 0 ; i < 3 ; i++ ){
            QuestRow row = new QuestRow();
            row.acceptButton.addListener( claimListener );
            grid.addActor( row );
        }

        view.add( grid ).expand().fill().pad( 20f );

        this.setContent( view , 20f , 20f , 20f , 20f );

        this.setDialogSize( 800f , 600f );
    }

    public void refresh(){
        Profile profile = ServiceLocator.get().get(Profile.class );
        Array<Quest> quests = profile.userInfo.quests;

        SnapshotArray array = questGrid.getChildren();
        int sz = array.size;
        // Row i shows quest i. With two quests the third row is hidden, and quests past the third
        // are not shown.
        for( int i = 0 ; i < sz ; i++ ){
            QuestRow row = (QuestRow) array.get( i );
            if( i < quests.size ) {
                Quest quest = quests.get( i );
                row.setVisible(true);
                row.bind(quest );
            } else {
                row.setVisible(false);
            }
        }
    }
}
