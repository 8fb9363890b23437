/*
 * A confirmation dialog for spending diamonds. It shows a wrapping message above a line with tip
 * text, a diamond icon and a yellow price. Build it once, then call open() with the text, price,
 * stage and a DialogCallback. Confirming reaches onConfirm through result(), and the cancel
 * button's own listener calls onCancel.
 */
package com.privodex.game.fishdefense.ui.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Align;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.ui.base.BaseDialog;
import com.core.app.service.ServiceLocator;

import java.text.NumberFormat;
import java.util.Locale;

public class SpendDiamondDialog extends BaseDialog {
	/**
	 * Replaced on each open() call. While it is null, neither confirm nor cancel does anything.
	 */
	DialogCallback callback;
	Label messageLabel;
	Label countLabel;
	
	public SpendDiamondDialog(Skin skin) {
		super(skin);
		I18nManager i18n = ServiceLocator.getInstance().get(I18nManager.class);
		GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
		LabelStyle lbStyle = new LabelStyle();
		lbStyle.font = assets.getChineseFont();
		lbStyle.fontColor = Color.WHITE;
		Label tipLabel = new Label(i18n.getText("tip_spend_diamond"), lbStyle);
		
		HorizontalGroup group = new HorizontalGroup();
		group.addActor(tipLabel);
		group.addActor(new Image(skin.getDrawable("ic_diamond")));
		
		// open() replaces this starting text with the real price.
		countLabel = new Label(" x 10", lbStyle);
		countLabel.setColor(Color.YELLOW);
		group.addActor(countLabel);
		
		getContentTable().add(messageLabel = new Label("", lbStyle)).center().expand().pad(60, 50, 0, 50).fill();
		messageLabel.setAlignment(Align.center);
		messageLabel.setWrap(true);
		getContentTable().row();
		getContentTable().add(group).center().expand();
		
		
		setBackdrop(true);
		okButton.setText(i18n.getText("text_confirm"));
		setButtons(false, true);
		pad(20, 0, 0, 0);
		setDialogSize(600, 250);
		
		// Cancel is reported through this separate click listener, because result() forwards only
		// the "ok" result.
		cancelButton.addListener(new ConfirmCancelListener(this));
	}
	
	public void open(String text, int price, Stage stage, DialogCallback callback) {
		this.callback = callback;
		messageLabel.setText(text);
		// Locale.US groups thousands with commas whatever the device locale, so 1500 becomes " x
		// 1,500".
		countLabel.setText(" x "+ NumberFormat.getInstance(Locale.US).format(price));
		show(stage);
	}
	
	@Override
	protected void result(Object object) {
		// Only the "ok" result calls onConfirm; any other result object is ignored here.
		if (callback != null && object == "ok") callback.onConfirm();
	}
}
