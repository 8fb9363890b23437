/*
 * Builds a shop card on a background: a CoinLabel with the reward at the top, an item icon filling
 * the middle and a price label at the bottom. setItem fills all three from a ShopItem, looking up
 * the icon drawable by name in the skin and always using the diamond drawable for the reward.
 */
package com.privodex.game.fishdefense.hud2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.model.ShopItem;

public class ItemCard extends Table {
	private Image icon;
	private Label priceLabel;
	private CoinLabel coinLabel;

	public ItemCard() {
		buildLayout();
	}

	private void buildLayout() {
		GameAssets assets = ServiceLocator.getInstance()
				.get(GameAssets.class);
		Skin skin = assets.getSkin();

		setBackground(skin.getDrawable("mall_things_bg"));
		coinLabel = new CoinLabel();
		// The fixed 40 height keeps the reward row the same size on every card.
		add(coinLabel).height(40).padTop(20).expandX().center();

		row();
		// Scaling.fit keeps the icon's aspect ratio while it fills the expanding middle cell.
		add(icon = new Image(skin.getDrawable("mall_diamond1"), Scaling.fit))
				.expand().center();

		LabelStyle style = new LabelStyle();
		style.font = assets.getChineseFont();
		row();
		add(priceLabel = new Label("$ 6.00", new LabelStyle(assets
				.getChineseFont(), Color.WHITE))).padBottom(15);
	}

	public void setPrice(int price) {
		// The price is an integer with no decimals, so 6 is shown as "HK$ 6".
		priceLabel.setText(String.format("HK$ %d", price));
	}

	public void setIcon(Drawable iconDrawable) {
		icon.setDrawable(iconDrawable);
	}

	public void setReward(Drawable rewardIcon, int rewardAmount) {
		coinLabel.setIcon(rewardIcon);
		coinLabel.setAmount(rewardAmount);
	}

	public void setItem(ShopItem item) {
		Skin skin = ServiceLocator.getInstance().get(GameAssets.class).getSkin();
		setIcon(skin.getDrawable(item.icon));
		setPrice(item.price);
		setReward(skin.getDrawable("ic_diamond"), item.amount);
	}
}
