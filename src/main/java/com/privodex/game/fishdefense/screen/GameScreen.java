/*
 * Hosts a mission dialog built with the screen and a prepare screen built on first use, and
 * switches visibility between them. A back key handler is added to the input multiplexer on attach
 * and removed on detach, and it reads the two package-private menu fields directly. The one-line
 * methods near the end forward to showLevel, showMainMenu and refreshMainMenu.
 */
package com.privodex.game.fishdefense.screen;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.c.a.d.c_2;
import com.privodex.game.fishdefense.factory.FishDefenseGame;
import com.privodex.game.fishdefense.hud.MissionDialog;
import com.privodex.game.fishdefense.hud.PrepareScreen;

/**
 * Screen showing the mission dialog and, on demand, the prepare screen.
 * 
 *
 */
public class GameScreen extends c_2 {
    PrepareScreen levelMenu;
    InputAdapter inputHandler = new BackKeyHandler(this);
    /** Reference back to the game. */
    FishDefenseGame game;
    MissionDialog mainMenu;

    /** Creates the screen. */
    public GameScreen(Viewport uiViewport, int gameWidth, int gameHeight,
            SpriteBatch batch, FishDefenseGame game) {
        super(uiViewport, gameWidth, gameHeight, batch);
        this.game = game;
       
        mainMenu = new MissionDialog(this);
        this.addWidget(mainMenu);
    }

    @Override
    public void attachInput() {
        super.attachInput();
        //register event for backkey
        this.getInputMultiplexer().addProcessor(this.inputHandler);
    }

    public void showLevel(int missionId) {
        // levelMenu stays null until the first showLevel call, which is why showMainMenu and the
        // back key handler test it for null.
        if (this.levelMenu == null) {
            this.levelMenu = new PrepareScreen(this);
            this.addWidget(levelMenu);
        }
        this.mainMenu.setVisible(false);
        // The mission is set before updateState so that the update runs against the new mission
        // id.
        this.levelMenu.setMission(missionId);
        this.levelMenu.setVisible(true);
        this.levelMenu.updateState();
    }

    public FishDefenseGame getGame() {
        return game;
    }
    
    public void refreshMainMenu() {
        this.mainMenu.refresh();
    }
    
    public void showMainMenu() {
        this.mainMenu.setVisible(true);
        if(this.levelMenu != null) {
            this.levelMenu.setVisible(false);
        }
    }

    public MissionDialog getMainMenu() {
        return mainMenu;
    }   

    public MissionDialog getMapLayer() { return getMainMenu(); }

    public void selectNode(int missionId) { showLevel(missionId); }

    public void reload() { refreshMainMenu(); }

    public void resetView() { showMainMenu(); }
    
    @Override
    public void detachInput() {
        super.detachInput();
        // Removes the same handler instance added in attachInput, so attach and detach must be
        // called in pairs.
        this.getInputMultiplexer().removeProcessor(this.inputHandler);
    }
}
