/*
 * Inventory tile built once and then filled per stack: the constructor lays out an empty icon
 * above a count label on the skin's view_bg, and setItem looks up the stack's item, gets its
 * animation, sets the quantity text and stores the stack as user object.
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
import com.privodex.game.fishdefense.model.ItemStock;

/**
 * Inventory tile of one item stack: the item's animation and the quantity. The stack is kept as
 * the user object.
 */
public class SpeciesWidget extends Table {
    private IconImage icon;
    private Label countLabel;

    public SpeciesWidget() {
        GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
        setBackground(assets.getSkin().getDrawable("view_bg"));
        // The icon starts with no drawable and shows nothing until setItem gives it one.
        add(icon = new IconImage(null, Scaling.fit)).expand().fill().pad(8);
        row();
        add(countLabel = new Label("", new LabelStyle(assets.getChineseFont(), Color.WHITE))).padBottom(8);
    }

    public void setItem(ItemStock stock) {
        String animation = ServiceLocator.getInstance().get(Profile.class).itemData.getItem(stock.itemId).spriteName;
        icon.setDrawable(new FrameDrawable(ServiceLocator.getInstance().get(AnimationCache.class).getAnimation(animation)));
        // Shows the quantity as read now, e.g. 3 gives "x 3"; the text changes only when setItem
        // runs again.
        countLabel.setText(String.format("x %d", stock.quantity.get()));
        setUserObject(stock);
    }
}
