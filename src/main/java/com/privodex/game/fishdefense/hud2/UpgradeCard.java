/*
 * Shows one defender's upgrade card: an animated icon hanging half off the left edge, five stars
 * with a coin price, and an up-arrow button whose clicks go to UpgradeClickListener. refresh()
 * loads category, level and next-level cost from FishConfigs, then resets the stars and disables
 * the button. Each frame, act() checks whether the BattleResult coins cover the cost and the level
 * is below maxLevel. updateState reacts only when that answer changes, enabling the button and
 * blinking the next-level star, or disabling and hiding them.
 */
package com.privodex.game.fishdefense.hud2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.SnapshotArray;
import com.core.app.service.ServiceLocator;
import com.core.engine.ui.GridGroup;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.factory.AnimationCache;
import com.privodex.game.fishdefense.factory.FishConfigs;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.model.BattleResult;
import com.privodex.game.fishdefense.model.DefenderInfo;
import com.privodex.game.fishdefense.model.TowerInfo;
import com.privodex.game.fishdefense.ui.view.IconButton;

public class UpgradeCard extends Table {
    Label priceLabel;
    IconButton arrowButton;
    int cost, stageId, level, maxLevel;
    GridGroup stars;
    boolean available;
    IconImage image;


    public UpgradeCard() {
        init();
    }

    private void init () {
        GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
        Skin skin = assets.getSkin();

        AnimationCache animations = ServiceLocator.getInstance().get(AnimationCache.class);

        NinePatchDrawable draw = (NinePatchDrawable) skin.getDrawable("card_mask_black");
        // The skin's nine-patch is copied so the 0.4 alpha tints this card only, not the shared
        // patch.
        NinePatch patch = new NinePatch(draw.getPatch());
        patch.getColor().a = 0.4f;
        draw = new NinePatchDrawable(patch);
        // A minimum of 120 by 70 sets the card's smallest size, and the icon's vertical centring
        // below relies on that 70.
        draw.setMinWidth (120);
        draw.setMinHeight(70);
        GameHelper.zeroDrawablePadding(draw);
        setBackground(draw);

        image = new IconImage(new FrameDrawable(animations.getAnimation("zorf_move")));
        image.setScaling(Scaling.fit);
        image.pack();
        // x = -width/2 centres the icon on the card's left border. y centres it within the 70-unit
        // minimum height, so a 50-high icon sits at y 10. The icon is added with addActor rather
        // than into a cell, so table layout never moves it.
        image.setPosition(-image.getWidth() / 2, (draw.getMinHeight() - image.getHeight()) / 2);
        addActor(image);

        VerticalGroup desc = new VerticalGroup();
        stars = new GridGroup(1, 5);
        // Star i stands for level i. refresh() shows stars 0 through level, so level 2 shows three
        // stars.
        for ( int i = 0; i < 5; i++) {
            Image imageStar = new Image(skin.getDrawable("ic_start_focus"));
            stars.addActor(imageStar);
        }
        desc.addActor(stars);

        HorizontalGroup coins = new HorizontalGroup();
        LabelStyle labelStyle = new LabelStyle(assets.getChineseFont(), Color.WHITE);

        coins.addActor(new Label("", labelStyle));
        coins.addActor(new Image(skin.getDrawable("ic_coins_small")));
        coins.addActor(priceLabel = new Label(":10000", labelStyle));
        priceLabel.setColor(Color.WHITE);

        desc.addActor(coins);
        desc.left();
        // pad(5) resets all four sides, so the second padLeft(30) is the one that keeps the
        // 30-unit left gap.
        this.add(desc).padLeft(30).pad (5).padLeft(30);

        arrowButton = new IconButton( skin.getDrawable("icon_arrow_up"));
        this.add(arrowButton).width(70).height(70).pad(5);
        arrowButton.addListener(new UpgradeClickListener(this));


    }

    private void updateState( boolean available ) {
        // Acting only on a change stops the blink from being restarted on every frame.
        if ( this.available != available ) {
            this.available = available;
            arrowButton.setDisabled(!this.available);

            SnapshotArray<Actor> children = stars.getChildren();
            if ( available ) {
                // Star level + 1 marks the next level. At level 4 its index, 5, is out of range,
                // so nothing blinks.
                if ( level + 1 < children.size ) {
                    Actor actor = children.get(level + 1);
                    actor.setVisible(true);
                    actor.clearActions();
                    // Each fade takes 0.8 seconds, giving a 1.6-second loop that repeats until
                    // clearActions.
                    actor.addAction(Actions.forever(Actions.sequence(Actions.fadeIn(.8f, Interpolation.exp5), Actions.fadeOut(.8f, Interpolation.exp5))));
                }
            } else {
                // The blinking action is cleared in refresh() or before the next blink starts, not here.
                if ( level + 1 < children.size ) {
                    Actor actor = children.get(level + 1);
                    actor.setVisible(false);
                }
            }
        }
    }

    public void refresh(DefenderInfo tower) {
        stageId = tower.category;
        level = tower.level;
        maxLevel = tower.maxLevel;

        // Resetting available without touching the stars means the next act() that finds the
        // upgrade affordable goes back through updateState and starts the blink for the new level.
        available = false;

        FishConfigs fishConfigs = ServiceLocator.getInstance().get(FishConfigs.class);
        TowerInfo info = fishConfigs.getBattleFishAt(tower.category, tower.level);
        // A nextCost of -1 means there is no further level. The label shows Max, and act() treats
        // a cost of -1 as unavailable.
        if ( info.nextCost == -1) {
            priceLabel.setText("Max");
        } else {
            priceLabel.setText(":" + info.nextCost);
        }
        cost = info.nextCost;
        arrowButton.setDisabled(true);

        image.setDrawable(new FrameDrawable(tower.animation));

        SnapshotArray<Actor> children = stars.getChildren();
        for ( int i = 0, size = children.size; i < size; i++) {
            Actor actor = children.get(i);
            // Clearing actions and restoring alpha to 1 undoes any blink, since a fade may have
            // left a star partly transparent.
            actor.clearActions();
            if ( i <= level ) {
                actor.setVisible(true);
                actor.getColor().a = 1;
            } else {
                actor.setVisible(false);
            }
        }
    }

    @Override public void act (float delta) {
        super.act(delta);

        BattleResult profile = ServiceLocator.getInstance().get(BattleResult.class);
        // For example, with cost 500, 600 coins, level 2 and maxLevel 4, the upgrade counts as
        // available.
        if ( cost != -1 && profile.coins.get() >= cost && level < maxLevel ) {
            updateState(true);
        }
        else {
            updateState(false);
        }
    }
}
