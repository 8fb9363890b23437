/*
 * Shows the tank's current capacity and the diamond price of one more slot, and carries out that
 * purchase when the action button is used. buildUi lays out the widgets once, with placeholder
 * text. refresh() rewrites every label from the Profile service and must be called before the
 * dialog shows real values. result() reads the price again from the Profile rather than from the
 * labels. It then either spends the diamonds and grows capacity by one, or sends the player to the
 * diamond-shortage screen.
 */
package com.privodex.game.fishdefense.ui.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.framework.core.service.EventBus;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.factory.SoundManager;
import com.privodex.game.fishdefense.achievement.AchievementManager;
import com.privodex.game.fishdefense.ui.UiController;
import com.privodex.game.fishdefense.ui.base.BaseDialog;

public class CapacityUpgradeDialog extends BaseDialog {
	UiController screen;
	Label priceLabel;
	public CapacityUpgradeDialog(UiController screen, Skin skin) {
		super(skin);
		this.screen = screen;
		buildUi();
	}
	
	/**
	 * Used only in refresh() to build the price text on the action button, e.g. price 60 gives "x
	 * 60".
	 */
	String priceFormat = "x %d";
	private void buildUi() {
		GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
		Skin skin = assets.getSkin();
		I18nManager i18n = ServiceLocator.getInstance().get(I18nManager.class);
		
		Table root = new Table();
		
		LabelStyle textStyle = new LabelStyle(assets.getChineseFont(), Color.WHITE);
		Table left = new Table();
		// The container picture spans both columns, so the capacity label and the "+1" gain label
		// sit side by side beneath it.
		left.add(new Image(skin.getDrawable("pic_container"))).expand().center().colspan(2);
		capacityLabel = new Label("", textStyle);
		gainLabel = new Label("+1",new LabelStyle(assets.getChineseFont(), Color.YELLOW));
		left.row();
		left.add(capacityLabel).expand().right().padRight(10);
		left.add(gainLabel).expand().left().width(60);
		
		Table right = new Table();
		right.setBackground(skin.getDrawable("view_bg"));
		GameHelper.zeroDrawablePadding(right.getBackground());
		
		right.add(new Label(i18n.getText("text_extend_condition"), textStyle)).expandX().center().padTop(10);
		Table conditionWrap = new Table();
		conditionWrap.setBackground(skin.getDrawable("zone_bg"));
		GameHelper.zeroDrawablePadding(conditionWrap.getBackground());
		
		conditionWrap.add(new Image(skin.getDrawable("ic_diamond"), Scaling.fit)).width(100).right().padLeft(15);
		// This text lasts only until refresh(), which always overwrites priceLabel.
		priceLabel = new Label("x 60", new LabelStyle(assets.getChineseFont(), Color.WHITE));
		conditionWrap.add(priceLabel).expand().fill().left();
		
		conditionWrap.row();
		conditionWrap.add(new Image(skin.getDrawable("line"))).expandX().center().height(1).pad(2, 10, 2, 10).fillX().colspan(2);
		
		conditionWrap.row();
		// The level 28 here is shown only until refresh() sets the real required level or hides
		// the label.
		conditionWrap.add(conditionLabel = new Label(i18n.getFormatted("tip_condition_tank_level", 28), textStyle)).colspan(2).center().height(70).padBottom(10);
		
		right.row();
		right.add(conditionWrap).pad(10, 20, 20, 20).height(180).expand().fill();
		
		root.add(left).width(250).fillY();
		root.add(right).width(290).fillY();
		
		setContent(root, 50, 50, 20, 50);
		
		Image diamondIcon = new Image(skin.getDrawable("ic_diamond"));
		diamondIcon.setSize(60, 60);
		diamondIcon.setPosition(100, 20);
		// A disabled child is skipped by scene2d hit detection, so a touch on the icon lands on
		// the action button that holds it.
		diamondIcon.setTouchable(Touchable.disabled);
		
		bonusLabel = new Label("x 60", textStyle);
		bonusLabel.setTouchable(Touchable.disabled);
		bonusLabel.setPosition(160, 32);
		
		actionButton.setText(i18n.getText("text_pay"));
		// The label cell is narrowed and padded so the button's text leaves room for the icon and
		// price that are added as free children at fixed positions.
		actionButton.getLabelCell().padRight(120).padBottom(10).width(150);
		actionButton.addActor(diamondIcon);
		actionButton.addActor(bonusLabel);
		
		configureButtons(false, true);
		setDialogSize(700, 400);
	}
	
	Label capacityLabel;
	Label gainLabel;
	Label bonusLabel;
	Label conditionLabel;
	
	/**
	 * A price of -1 means no further upgrade: the button is disabled and both price spots show
	 * "Max". Otherwise, with price 60, priceLabel and bonusLabel both read "x 60" and the button
	 * is enabled. A required level of -1 hides the condition line.
	 */
	public void refresh() {
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		I18nManager i18n = ServiceLocator.getInstance().get(I18nManager.class);
		int price = profile.tank.getUpgradePrice();
		capacityLabel.setText(i18n.getFormatted("text_current_capacity", profile.tank.getCapacity()));
		if (price == -1) {
			gainLabel.setText("");
			priceLabel.setText("Max!");
			actionButton.setDisabled(true);
			bonusLabel.setText("Max");
		} else {
			priceLabel.setText("x "+price);
			gainLabel.setText("+1");

			actionButton.setDisabled(false);
			bonusLabel.setText(String.format(priceFormat, price));
		}
		
		int level = profile.tank.getRequiredLevel();
		if (level != -1) {
			conditionLabel.setVisible(true);
			conditionLabel.setText(i18n.getFormatted("tip_condition_tank_level", level));
		} else {
			conditionLabel.setVisible(false);
		}
	}

	@Override
	protected void result(Object object) {
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		int price = profile.tank.getUpgradePrice();
		if (price == -1) {
			
		} else {
			if (profile.userInfo.spendDiamonds(price)) {
				profile.tank.capacity.add(1);
				
				ServiceLocator.getInstance().get(AchievementManager.class).updateProgress(7, profile.tank.getCapacity());
				
				ServiceLocator.getInstance().get(EventBus.class).post(3004, null);
				ServiceLocator.getInstance().get(EventBus.class).post(3002, null);
				
				I18nManager i18n = ServiceLocator.getInstance().get(I18nManager.class);
				screen.getHud().getTipView().show(i18n.getText("tip_extend_tank_capacity"));
				ServiceLocator.getInstance().get(SoundManager.class).playEffect("warwarning.wav");
			} else {
				screen.showDiamondShortage();
			}
		}
	}
}
