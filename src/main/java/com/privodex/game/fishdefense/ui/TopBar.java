/*
 * Builds a bar of two clickable groups, coins with diamonds and the summed skill level, and
 * reports their clicks to an optional SpellBarListener. refresh rereads the profile's numbers, and
 * relayout fits the width to them and centres the bar on its parent; refresh alone does not
 * resize.
 */
package com.privodex.game.fishdefense.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.Profile;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * Top centre of the tank screen: coins and diamonds (a click opens the shop) and the fishes'
 * total skill level (a click opens the skill panel).
 */
public class TopBar extends Table {
	private final Label coinLabel, diamondLabel, skillLabel;
	/**
	 * Separate tables so each group carries its own click listener and hit area.
	 */
	private final Table money = new Table(), skills = new Table();
	private SpellBarListener listener;

	public TopBar() {
		GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
		Skin skin = assets.getSkin();
		LabelStyle style = new LabelStyle(assets.getChineseFont(), Color.WHITE);
		setBackground(skin.getDrawable("things_top_bg"));

		money.add(new Image(skin.getDrawable("pic_money_top"), Scaling.fit)).size(50);
		money.add(coinLabel = new Label("0", style)).padRight(20);
		money.add(new Image(skin.getDrawable("ic_diamond"), Scaling.fit)).size(50);
		money.add(diamondLabel = new Label("0", style));
		skills.add(new Image(skin.getDrawable("skill1"), Scaling.fit)).size(50);
		skills.add(skillLabel = new Label("0", style));
		GameHelper.disableChildTouch(money);
		GameHelper.disableChildTouch(skills);
		money.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Until setListener is called, clicks are ignored.
				if (listener != null) listener.onShopRequested();
			}
		});
		skills.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (listener != null) listener.onPanelRequested();
			}
		});
		add(money).padLeft(20);
		add(skills).padLeft(30).padRight(20);
		// Called at construction so the labels show real values at once, which needs Profile in
		// the ServiceLocator already.
		refresh();
	}

	public void setListener(SpellBarListener listener) {
		this.listener = listener;
	}

	public void refresh() {
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		// A fixed US format groups digits the same way on every device: 1234567 shows as
		// "1,234,567".
		NumberFormat format = NumberFormat.getIntegerInstance(Locale.US);
		coinLabel.setText(format.format(profile.tank.coins.get()));
		diamondLabel.setText(format.format(profile.userInfo.diamonds.get()));
		skillLabel.setText(String.format("Lv.%d", profile.tank.getTotalSkillLevel()));
	}

	/** Takes the width of the new numbers and stays centred on its parent. */
	public void relayout() {
		setWidth(getPrefWidth());
		// Example: parent 1280 wide and bar 600 wide gives x = (1280 - 600) / 2 = 340; with no
		// parent only the width changes.
		if (getParent() != null) setX((getParent().getWidth() - getWidth()) / 2);
	}
}
