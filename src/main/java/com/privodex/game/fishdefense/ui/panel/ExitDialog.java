/*
 * Asks the player to confirm quitting, and closes the application when the dialog's action is
 * taken. The constructor builds one centred message label. It labels the action button with the
 * localized confirm text and sizes the dialog to 500 by 250.
 */
package com.privodex.game.fishdefense.ui.panel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.ui.UiController;
import com.privodex.game.fishdefense.ui.base.BaseDialog;

public class ExitDialog extends BaseDialog {
	private UiController screen;
	public ExitDialog(UiController screen, Skin skin) {
		super(skin);
		this.screen = screen;
		Table root = new Table();
		
		GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
		I18nManager i18n = ServiceLocator.getInstance().get(I18nManager.class);
		LabelStyle textStyle = new LabelStyle(assets.getChineseFont(), Color.WHITE);
		
		Label label = new Label(i18n.getText("tip_exit_game"), textStyle);
		// Centre alignment together with expand().fill() keeps the message centred in the whole
		// content area.
		label.setAlignment(Align.center);
		root.add(label).expand().fill();
		
		actionButton.setText(i18n.getText("text_confirm"));
		
		setContent(root, 40, 40, 40, 40);
		
		configureButtons(false, true);
		setDialogSize(500, 250);
	}

	@Override
	protected void result(Object object) {
		Gdx.app.exit();
	}

}
