/*
 * Builds a tile once with an empty icon and a blank level, then setFish fills both from a saved
 * fish: the category picks the store entry, whose animation name is resolved through
 * AnimationCache.
 */
package com.privodex.game.fishdefense.hud2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.AnimationCache;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.model.SavedFish;

/**
 * Inventory tile of one fish: its animation and its level.
 */
public class FishWidget extends Table {
    private IconImage icon;
    private Label levelLabel;

    public FishWidget() {
        GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
        setBackground(assets.getSkin().getDrawable("view_bg"));
        // Starts without a drawable; the icon expands to fill the cell inside 8 px padding.
        add(icon = new IconImage(null, Scaling.fit)).expand().fill().pad(8);
        row();
        add(levelLabel = new Label("", new LabelStyle(assets.getChineseFont(), Color.WHITE))).padBottom(8);
    }

    public void setFish(SavedFish fish) {
        Profile profile = ServiceLocator.getInstance().get(Profile.class);
        String animation = profile.storeData.getFish(fish.category).animationName;
        // A new FrameDrawable each call, so the animation restarts from state time 0 whenever the
        // fish changes.
        icon.setDrawable(new FrameDrawable(ServiceLocator.getInstance().get(AnimationCache.class).getAnimation(animation)));
        // Level 5 shows Lv.5.
        levelLabel.setText(String.format("Lv.%d", fish.level.get()));
    }
}
