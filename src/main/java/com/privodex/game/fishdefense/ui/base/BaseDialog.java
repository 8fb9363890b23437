package com.privodex.game.fishdefense.ui.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.I18nManager;

/**
 * Frame of the game's dialogs: a background, an optional title bar, a close button in the top
 * left corner, a content table and one action button, shown modal. The action button reports
 * "ok" to result() and then hides the dialog; the close button only hides it.
 */
public class BaseDialog extends Dialog {
	/** The action button; okButton and actionButton are the same button, actionLabel its label. */
	public TextButton okButton, actionButton;
	public Label actionLabel;
	public Button cancelButton;
	private final Drawable backdrop;
	private float dialogWidth, dialogHeight;

	public BaseDialog(Skin skin) {
		super("", new WindowStyle(ServiceLocator.getInstance().get(GameAssets.class).getChineseFont(), Color.WHITE,
				skin.getDrawable("dlg_black_bg")));
		GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
		setMovable(false);
		getTitleTable().setVisible(false);
		getTitleLabel().setAlignment(1);

		// Copies of the drawables, so a dialog that resizes its button leaves the others alone.
		TextButtonStyle style = new TextButtonStyle(skin.newDrawable("btn_green_normal"),
				skin.newDrawable("btn_green_press"), null, assets.getChineseFont());
		okButton = actionButton = new TextButton(ServiceLocator.getInstance().get(I18nManager.class).getText("text_confirm"), style);
		actionLabel = okButton.getLabel();
		button(okButton, "ok");
		getButtonTable().padBottom(20);

		cancelButton = new Button(skin.getDrawable("ic_arrow_left"));
		cancelButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				hide();
			}
		});
		addActor(cancelButton);

		// 60% black over the whole stage while the dialog is up
		backdrop = new TextureRegionDrawable(new TextureRegion(assets.getBlackTexture())).tint(new Color(0, 0, 0, 0.6f));
	}

	/** closeOnly hides the action button; closeable shows the close button. */
	public void setButtons(boolean closeOnly, boolean closeable) {
		okButton.setVisible(!closeOnly);
		cancelButton.setVisible(closeable);
	}

	public void configureButtons(boolean closeOnly, boolean closeable) {
		setButtons(closeOnly, closeable);
	}

	public void setButtonsVisible(boolean closeOnly, boolean closeable) {
		setButtons(closeOnly, closeable);
	}

	public void setCloseable(boolean closeable) {
		cancelButton.setVisible(closeable);
	}

	/** Size used when the dialog is shown; show() packs the dialog to it. */
	public void setDialogSize(float width, float height) {
		dialogWidth = width;
		dialogHeight = height;
		setSize(width, height);
		invalidateHierarchy();
	}

	public void setContent(Table content, float top, float left, float bottom, float right) {
		getContentTable().add(content).expand().fill().pad(top, left, bottom, right);
	}

	public void caption(Table content, float top, float left, float bottom, float right) {
		setContent(content, top, left, bottom, right);
	}

	public void setBackdrop(boolean dimmed) {
		getStyle().stageBackground = dimmed ? backdrop : null;
	}

	public void setupTitleBar() {
		setTitleVisible(true);
	}

	public void setTitleVisible(boolean visible) {
		getTitleTable().setVisible(visible);
		padTop(visible ? 70 : 0);
		// The children are clipped to inside the padding, the title table is not: under a title
		// bar the close button goes in the title table.
		(visible ? getTitleTable() : this).addActor(cancelButton);
		// Last child, so hit first: the content may reach under the title bar.
		getTitleTable().toFront();
	}

	public void setTitleText(String title) {
		getTitleLabel().setText(title);
	}

	public void setTitle(String title) {
		setTitleText(title);
	}

	@Override
	public float getPrefWidth() {
		return dialogWidth > 0 ? dialogWidth : super.getPrefWidth();
	}

	@Override
	public float getPrefHeight() {
		return dialogHeight > 0 ? dialogHeight : super.getPrefHeight();
	}

	@Override
	public void layout() {
		super.layout();
		// The same place, from the title table's corner (padLeft, height - padTop) when it is in it.
		boolean inTitle = cancelButton.getParent() == getTitleTable();
		cancelButton.setPosition(10 - (inTitle ? getPadLeft() : 0), (inTitle ? getPadTop() : getHeight()) - cancelButton.getHeight() - 10);
	}
}
