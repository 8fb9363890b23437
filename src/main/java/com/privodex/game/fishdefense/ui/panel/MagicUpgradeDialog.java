/*
 * Shows one shop magic and upgrades it. The spell type comes from the MagicSkillLevel data of the
 * ShopItem user object. refresh looks up the spell's current level in the profile, loads that
 * level's TankSpellInfo into info, and fills the labels and the cost rows that FishUpgradeDialog
 * builds. show always refreshes first, so info is current when result runs. result pays the cost
 * in info, raises the spell, copies the new level into the ShopItem count and posts two bus
 * events.
 */
package com.privodex.game.fishdefense.ui.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.core.app.service.ServiceLocator;
import com.framework.core.service.EventBus;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.model.ShopItem;
import com.privodex.game.fishdefense.model.TankSpellInfo;
import com.privodex.game.fishdefense.ui.UiController;
import com.privodex.game.fishdefense.ui.base.BaseDialog;

/**
 * A magic from the shop (user object: ShopItem whose data is a MagicSkillLevel): icon, name,
 * level and description of its tank spell, and what the next level costs in coins and shells.
 * The action button pays the cost and raises the spell one level.
 */
public class MagicUpgradeDialog extends BaseDialog {

	final UiController screen;
	private Image icon;
	private Label nameLabel, levelLabel, descLabel, coinLabel;
	/**
	 * One label per FishUpgradeDialog.SHELLS entry; addCostRows builds them and showCosts fills
	 * them.
	 */
	private final Label[] shellLabels = new Label[FishUpgradeDialog.SHELLS.length];
	private Table costTable;
	/**
	 * Holds the level entry that refresh loaded. result pays this entry's cost, so refresh must
	 * set it before the action button is used.
	 */
	private TankSpellInfo info;

	public MagicUpgradeDialog(UiController screen, Skin skin) {
		super(skin);
		this.screen = screen;
		LabelStyle style = new LabelStyle(ServiceLocator.getInstance().get(GameAssets.class).getChineseFont(), Color.WHITE);

		Table left = new Table();
		// refresh replaces this drawable with the spell's own icon.
		left.add(icon = new Image(skin.getDrawable("ic_spell4"), Scaling.fit)).size(120);
		left.row();
		left.add(nameLabel = new Label("", style));
		left.row();
		left.add(levelLabel = new Label("", style));

		Table right = new Table();
		right.add(descLabel = new Label("", style)).expandX().fillX();
		descLabel.setWrap(true);
		descLabel.setFontScale(0.8f);
		descLabel.setAlignment(Align.topLeft);
		right.row();
		costTable = new Table();
		coinLabel = FishUpgradeDialog.addCostRows(costTable, skin, style, shellLabels);
		right.add(costTable).expand().top().padTop(10);

		Table root = new Table();
		root.add(left).width(240).fillY();
		root.add(right).expand().fill();
		setContent(root, 20, 20, 10, 20);
		setBackdrop(true);
		setDialogSize(900, 560);
	}

	private int spellType() {
		// Casts without checks: the user object must be a ShopItem whose data is a
		// MagicSkillLevel, or a ClassCastException follows.
		return ((MagicSkillLevel) ((ShopItem) getUserObject()).data).magic.itemId();
	}

	/** Reads the spell's current level entry; a spell not learned yet shows its first level. */
	public void refresh() {
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		I18nManager i18n = ServiceLocator.getInstance().get(I18nManager.class);
		int level = profile.tank.getSpellLevel(spellType());
		// Levels below 1 read the level-1 entry, while the label clamps to 0. A spell at level 0
		// shows Lv.0 with the text and costs of level 1; at level 3 it shows Lv.3 and the level-3
		// entry.
		info = profile.tankSpellData.getSpell(spellType(), Math.max(1, level));

		icon.setDrawable(ServiceLocator.getInstance().get(GameAssets.class).getSkin().getDrawable(info.icon));
		nameLabel.setText(i18n.getText(info.name));
		levelLabel.setText(String.format("Lv.%d", Math.max(0, level)));
		descLabel.setText(GameHelper.describeItem(info));
		// nextId -1: the spell is at its top level.
		costTable.setVisible(info.nextId != -1);
		okButton.setDisabled(info.nextId == -1);
		// The five shell costs go to showCosts as one array in this fixed order, next to the coin
		// cost.
		int[] costs = {info.fraCost, info.mirCost, info.mndCost, info.edeCost, info.actCost};
		FishUpgradeDialog.showCosts(coinLabel, shellLabels, profile, info.coinCost, costs);
	}

	@Override
	public Dialog show(Stage stage) {
		// Refreshing before showing opens the dialog on the profile's current state and sets info.
		refresh();
		return super.show(stage);
	}

	@Override
	protected void result(Object object) {
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		// Because of &&, the upgrade runs only if the payment succeeded; the count update and the
		// events follow only when both calls return true.
		if (GameHelper.tryPayItemCost(info, profile) && profile.tank.upgradeTankSpell(spellType())) {
			((ShopItem) getUserObject()).count = profile.tank.getSpellLevel(spellType());
			// coins changed, and the progress is saved
			ServiceLocator.getInstance().get(EventBus.class).post(3001, null);
			ServiceLocator.getInstance().get(EventBus.class).post(1002, null);
		}
	}
}
