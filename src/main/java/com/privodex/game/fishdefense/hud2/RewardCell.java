/*
 * Builds a shop cell on the mall_things_bg background in three rows: a CoinCounter on top, a large
 * icon filling the middle, and a diamond image with a count label at the bottom. setReward
 * forwards its drawable and amount to the counter, while setCount and setIcon update the other two
 * rows. draw paints the table first and then, only when overlay is non-null, a sprite pinned to
 * the cell's top edge.
 */
package com.privodex.game.fishdefense.hud2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.GameAssets;

public class RewardCell extends Table {

    private Sprite overlay;
    private Image icon;
    private Label countLabel;
    private CoinCounter coinCounter;

    public RewardCell() {
        init();
    }

    private void init() {
        GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
        Skin skin = assets.getSkin();

        setBackground(skin.getDrawable("mall_things_bg"));

        // The row is fixed at 40 units high, and expandX with center keeps the counter centred
        // across the full cell width.
        add(coinCounter = new CoinCounter()).height(40).padTop(20).padRight(10).expandX().center();
        row();
        // expand() gives this middle row the leftover height, so the icon grows with the cell
        // while the top and bottom rows keep their fixed sizes.
        add(icon = new Image(skin.getDrawable("mall_money4"), Scaling.fit)).expand().center();

        LabelStyle style = new LabelStyle();
        style.font = assets.getChineseFont();

        row();
        HorizontalGroup group = new HorizontalGroup();
        group.addActor(new Image(skin.getDrawable("ic_diamond"), Scaling.fit));
        group.addActor(countLabel = new Label("6.00", style));
        // A fixed height of 60 keeps the diamond row's size independent of the font, and the
        // 3-unit bottom pad keeps it off the background's lower edge.
        add(group).height(60).padBottom(3);

    }

    public void setCount(int count) {
        // For example, 12 becomes " x 12". The leading space is the only gap between the diamond
        // and the number, since the group sets no spacing.
        countLabel.setText(String.format(" x %d", count));
    }

    public void setIcon(Drawable drawable) {
        icon.setDrawable(drawable);
    }

    public void setReward(Drawable drawable, int amount) {
        coinCounter.setIcon(drawable);
        coinCounter.setAmount(amount);
    }

    @Override public void draw (Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if ( overlay != null ) {
            // The sprite sits 15 units in from the left, with its top edge level with the cell's
            // top edge.
            overlay.setPosition(getX() + 15, getY() + getHeight() - overlay.getHeight());
            overlay.draw(batch, parentAlpha);
        }
    }
}
