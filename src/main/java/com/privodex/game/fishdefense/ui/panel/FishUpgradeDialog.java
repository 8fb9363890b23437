package com.privodex.game.fishdefense.ui.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import com.core.app.service.ServiceLocator;
import com.framework.core.service.EventBus;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.event.GameEvent;
import com.privodex.game.fishdefense.factory.AnimationCache;
import com.privodex.game.fishdefense.factory.FishConfigs;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.hud2.FrameDrawable;
import com.privodex.game.fishdefense.hud2.IconImage;
import com.privodex.game.fishdefense.hud2.SkillDetailPanel;
import com.privodex.game.fishdefense.logic.GameLoop;
import com.privodex.game.fishdefense.model.EduFishLevel;
import com.privodex.game.fishdefense.model.FishSkill;
import com.privodex.game.fishdefense.model.SavedFish;
import com.privodex.game.fishdefense.model.ShopItem;
import com.privodex.game.fishdefense.ui.UiController;
import com.privodex.game.fishdefense.ui.base.BaseDialog;

/**
 * One fish: animation, name, level and skills, and what the next level costs in exp, coins and
 * shells (held/needed). The user object is a tank fish (SavedFish), which the action button
 * upgrades through the engine (event 2006, answered by 3005) and the move button moves between
 * the tank and the storehouse, or a shop fish (ShopItem), shown without costs.
 */
public class FishUpgradeDialog extends BaseDialog {
	static final int[] SHELLS = {5001, 5002, 5003, 5004, 5005};
	private static final String[] SHELL_ICONS = {"ic_shell_gray", "ic_shell_golden", "ic_shell_blue", "ic_shell_big", "ic_star"};

	final UiController screen;
	private IconImage icon;
	private Label nameLabel, levelLabel, expLabel, coinLabel;
	private final Label[] shellLabels = new Label[SHELLS.length];
	private SkillDetailPanel skillPanel;
	private Table costTable;
	/** Moves a tank fish to the storehouse, or a stored fish into the tank. */
	public TextButton moveButton;

	public FishUpgradeDialog(UiController screen, Skin skin) {
		super(skin);
		this.screen = screen;
		GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
		I18nManager i18n = ServiceLocator.getInstance().get(I18nManager.class);
		LabelStyle style = new LabelStyle(assets.getChineseFont(), Color.WHITE);

		Table left = new Table();
		left.add(icon = new IconImage(null, Scaling.fit)).size(200);
		left.row();
		left.add(nameLabel = new Label("", style));
		left.row();
		left.add(levelLabel = new Label("", style));

		Table right = new Table();
		right.add(skillPanel = new SkillDetailPanel()).expandX().fillX();
		// The panel keeps the fish's skill (or null) as its user object.
		skillPanel.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				FishSkill skill = (FishSkill) skillPanel.getUserObject();
				if (skill != null) FishUpgradeDialog.this.screen.showSkillPanel(skill);
			}
		});
		right.row();
		costTable = new Table();
		costTable.add(new Label(i18n.getText("text_exp"), style)).right();
		costTable.add(expLabel = new Label("", style)).left().padLeft(10);
		costTable.row();
		coinLabel = addCostRows(costTable, skin, style, shellLabels);
		right.add(costTable).expand().top().padTop(10);

		Table root = new Table();
		root.add(left).width(240).fillY();
		root.add(right).expand().fill();
		setContent(root, 20, 20, 10, 20);
		button(moveButton = new TextButton("", okButton.getStyle()), "move");
		setBackdrop(true);
		setDialogSize(900, 640);
	}

	/** Reads the fish (user object) and the profile again. */
	public void refresh() {
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		I18nManager i18n = ServiceLocator.getInstance().get(I18nManager.class);
		SavedFish fish = getUserObject() instanceof SavedFish ? (SavedFish) getUserObject() : null;
		int category = fish != null ? fish.category : ((ShopItem) getUserObject()).category;

		ShopItem species = profile.storeData.getFish(category);
		icon.setDrawable(new FrameDrawable(ServiceLocator.getInstance().get(AnimationCache.class).getAnimation(species.animationName)));
		nameLabel.setText(i18n.getText(species.nameKey));
		levelLabel.setText(fish != null ? String.format("Lv.%d", fish.level.get()) : "");
		skillPanel.setSkills(profile.fishSkillData.getSkills(category), profile.tank.skills.get(category));

		EduFishLevel next = fish != null ? ServiceLocator.getInstance().get(FishConfigs.class).findEduFish(category, fish.level.get()) : null;
		// expCost -1: the fish is at its top level.
		boolean upgradable = next != null && next.expCost != -1;
		costTable.setVisible(upgradable);
		okButton.setVisible(fish != null);
		moveButton.setVisible(fish != null);
		if (fish != null) moveButton.setText(i18n.getText(fish.isActive() ? "text_storehouse" : "text_tank"));
		okButton.setDisabled(!upgradable || !GameHelper.canSummonUnit(fish));
		if (upgradable) {
			int[] needs = {next.quantity1, next.quantity2, next.quantity3, next.quantity4, next.quantity5};
			expLabel.setText(String.format("%d/%d", (int) fish.exp.get(), next.expCost));
			showCosts(coinLabel, shellLabels, profile, next.coinCost, needs);
		}
	}

	/** Adds the coin row and a row for each shell to the cost table; returns the coin label. */
	static Label addCostRows(Table costTable, Skin skin, LabelStyle style, Label[] shellLabels) {
		Label coinLabel;
		costTable.add(new Image(skin.getDrawable("ic_coins"))).size(40).right();
		costTable.add(coinLabel = new Label("", style)).left().padLeft(10);
		for (int i = 0; i < SHELLS.length; i++) {
			costTable.row();
			costTable.add(new Image(skin.getDrawable(SHELL_ICONS[i]))).size(40).right();
			costTable.add(shellLabels[i] = new Label("", style)).left().padLeft(10);
		}
		return coinLabel;
	}

	/** Shows what is held against what is needed, for the coins and each shell. */
	static void showCosts(Label coinLabel, Label[] shellLabels, Profile profile, int coinCost, int[] needs) {
		coinLabel.setText(String.format("%d/%d", profile.tank.coins.get(), coinCost));
		for (int i = 0; i < SHELLS.length; i++) {
			shellLabels[i].setText(String.format("%d/%d", profile.getItemCount(SHELLS[i]), needs[i]));
		}
	}

	@Override
	public Dialog show(Stage stage) {
		refresh();
		return super.show(stage);
	}

	@Override
	protected void result(Object object) {
		SavedFish fish = (SavedFish) getUserObject();
		if (object == "move") {
			// A full tank takes no more fish: the tank's extension is offered instead.
			if (!fish.isActive() && ServiceLocator.getInstance().get(Profile.class).tank.isFishFull()) {
				screen.showTankPanel();
				return;
			}
			if (fish.isActive()) fish.deactivate();
			else fish.activate();
		}
		GameLoop loop = ServiceLocator.getInstance().get(GameLoop.class);
		loop.lock();
		try {
			// 2006 upgrades the fish (answered by 3005); 3003 brings the tank's fish in line with
			// the active ones.
			GameEvent event = GameEvent.create(object == "move" ? 3003 : 2006);
			event.entity = fish;
			loop.clock.events.postEvent(event);
		} finally {
			loop.unlock();
		}
		if (object == "move") {
			ServiceLocator.getInstance().get(EventBus.class).post(1002, null);
			screen.getItemPanel().refreshTab();
		}
	}
}
