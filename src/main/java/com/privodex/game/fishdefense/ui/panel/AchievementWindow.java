/*
 * Shows every achievement in the player profile as a paged grid of panels inside a closable
 * dialog, with a page control under the grid. The constructor reads the title from I18nManager and
 * builds the content once. Later, refresh() redraws each panel from its already bound definition
 * instead of rebuilding the grid. Closing with a result calls toggleSpeed() on the game loop's
 * owner.
 */
package com.privodex.game.fishdefense.ui.panel;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.core.app.service.ServiceLocator;
import com.framework.core.ui.Grid;
import com.privodex.game.fishdefense.logic.GameLoop;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.model.AchievementDef;
import com.privodex.game.fishdefense.ui.UiController;
import com.privodex.game.fishdefense.ui.base.BaseDialog;
import com.privodex.game.fishdefense.hud2.AchievementPanel;
import com.privodex.game.fishdefense.hud2.GridPane;

public class AchievementWindow extends BaseDialog {

    private UiController screen;

    /**
     * Holds only AchievementPanel items, which lets refresh() cast every item without a check.
     */
    private Grid grid;


    public AchievementWindow( UiController screen, Skin skin ) {
        super(skin);

        this.screen = screen;

        I18nManager i18n = ServiceLocator.get().get(I18nManager.class );

        this.setupTitleBar();
        this.setCloseable( true );
        this.setTitleText( i18n.getText("text_achievement"));

        buildContent();
    }

    private void buildContent(){
        Table cont = new Table();

        Profile profile = ServiceLocator.get().get( Profile.class );

        grid = new Grid( 3 , 2 );
        grid.setPaging( true );

        grid.setSpacing( 6f , 6f );
        grid.setPadding( 10f , 10f , 0f , 10f );

        // One panel per entry in the profile's achievement map, in the map's value iteration
        // order; an empty map leaves an empty grid.
        for( AchievementDef def : profile.achievementData.achievements.values() ) {
            AchievementPanel panel = new AchievementPanel();
            panel.bind( def );
            grid.addItem( panel );
        }

        cont.add( grid ).expand().fill();
        cont.row();
        // The page control is given the grid it sits under and takes a fixed 40-pixel row below
        // it.
        cont.add( new GridPane( grid ) ).center().height( 40f );

        this.setContent( cont , 20f , 30f , 30f , 30f );

        this.setDialogSize( 1100f, 600f );
    }

    public void refresh(){
        int sz = grid.getItemCount();
        for( int i = 0 ; i < sz ; i++ ){
            AchievementPanel panel = (AchievementPanel) grid.getItem( i );
            panel.refresh();
        }
    }

    @Override
    protected void result(Object object) {
        ServiceLocator.get().get( GameLoop.class).getOwner().toggleSpeed();
    }

}
