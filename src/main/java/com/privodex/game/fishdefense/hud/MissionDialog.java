/*
 * Full-screen mission dialog: a background table holds an InfoPanel, with a back button at the top
 * left and two number buttons at the top right showing the total mission score and the diamond
 * count. The constructor sizes the group to the GameScreen, builds the actors, then calls refresh,
 * so the values come from Profile at once. Callers use refresh after score or panel changes and
 * refreshDiamond when only the diamond balance moved.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.core.app.service.ServiceLocator;
import com.gamekit.base.ui.BaseGroup;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.screen.GameScreen;
import com.privodex.game.fishdefense.ui.view.InfoPanel;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.widget.NumberButton;

public class MissionDialog extends BaseGroup {

	/**
	 * Built at field initialisation, before the constructor body runs, so it already exists when
	 * buildUi attaches it to the back button.
	 */
	ClickListener backListener = new BackButtonListener(this);

	TextButton backButton;

	GameScreen owner;

	InfoPanel infoPanel;

	NumberButton startButton;

	NumberButton diamondButton;

	public MissionDialog(GameScreen owner) {
		this.owner = owner;
		setSize(owner.getWidth(), owner.getHeight());
		buildUi();
		refresh();
	}

	private void buildUi() {
		GameAssets a = ServiceLocator.getInstance().get(GameAssets.class);
		Skin skin = a.getSkin();
		Table table = new Table();
		table.setFillParent(true);
		table.setBackground(skin.getDrawable("mission_bg"));

		infoPanel = new InfoPanel();

		// The empty 90-pixel row keeps the panel below the back button and counters, which are
		// positioned absolutely rather than through the table.
		table.add().height(90);
		table.row();
		table.add(infoPanel).expand().fill().padLeft(30).padRight(30);
		table.row();
		table.add().height(10);

		addActor(table);

		TextButtonStyle style = new TextButtonStyle(skin.getDrawable("btn_green_normal"), skin.getDrawable("btn_green_press"), null, a.getFont());

		GameHelper.zeroDrawablePadding(style.up);
		GameHelper.zeroDrawablePadding(style.down);

		backButton = new TextButton(ServiceLocator.getInstance().get(I18nManager.class).getText("text_back"), style);
		backButton.addListener(backListener);
		backButton.setSize(180, 82);
		backButton.getLabelCell().padBottom(16);
		// Placed from the top: y is the dialog height minus the 82-pixel button height minus a
		// 20-pixel margin.
		backButton.setPosition(40, getHeight() - backButton.getHeight() - 20);
		addActor(backButton);

		//历史分数和关卡数
		TextureRegion upNumRegion = skin.getRegion("btn_things_num_bg_normal");
		// Nine-patch borders are 20 left, 46 right, 21 top and 20 bottom pixels, so stretching to
		// the 175 by 42 minimum keeps the region's edges intact.
		NinePatch upPatch = new NinePatch(upNumRegion, 20, 46, 21, 20);
		NinePatchDrawable upDrawable = new NinePatchDrawable(upPatch);
		TextureRegion downNumRegion = skin.getRegion("btn_things_num_bg_press");
		NinePatch downNumPatch = new NinePatch(downNumRegion, 20, 46, 21, 20);
		NinePatchDrawable downDrawable = new NinePatchDrawable(downNumPatch);

		upDrawable.setMinWidth(175);
		upDrawable.setMinHeight(42);

		TextureRegion topRegion = skin.getRegion("things_top_bg");
		NinePatch topNumPatch = new NinePatch(topRegion, 38, 38, 30, 30);
		NinePatchDrawable topNumDrawable = new NinePatchDrawable(topNumPatch);

		// 星级按钮
		NinePatchDrawable upD = new NinePatchDrawable(upDrawable);
		// upD wraps upDrawable in a separate NinePatchDrawable, so narrowing the start button to
		// 140 pixels leaves the diamond button at 175.
		upD.setMinWidth(140);

		startButton = new NumberButton(upD, downDrawable, skin.getDrawable("ic_start_big"));

		diamondButton = new NumberButton(upDrawable, downDrawable, skin.getDrawable("ic_diamond"));
		diamondButton.setClickListener(new DiamondClickListener(this));
		Container cntr = new Container<NumberButton>(startButton);
		cntr.setBackground(topNumDrawable, false);

		NinePatchDrawable copy = new NinePatchDrawable(topNumPatch);

		Container dameondContainer = new Container<NumberButton>(diamondButton);
		dameondContainer.setBackground(copy);
		dameondContainer.setSize(240, 66);
		// The diamond container is anchored 40 pixels from the right and 24 from the top. The
		// start container is placed 10 pixels to its left on the same y, so the start container
		// must be positioned after this line.
		dameondContainer.setPosition(getWidth() - dameondContainer.getWidth() - 40, getHeight() - 24 - dameondContainer.getHeight());

		cntr.setSize(200, 66);
		cntr.setPosition(dameondContainer.getX() - cntr.getWidth() - 10, dameondContainer.getY());

		addActor(cntr);
		addActor(dameondContainer);

		cntr.padRight(6);
	}

	public void refresh() {

		Profile profile = ServiceLocator.getInstance().get(Profile.class);

		infoPanel.refresh();
		// button
		startButton.setValue(profile.getTotalMissionScore());

		diamondButton.setValue(profile.userInfo.diamond.get());
	}

	/**
	 * Updates only the diamond counter, leaving the info panel and score untouched.
	 */
	public void refreshDiamond() {
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		diamondButton.setValue(profile.userInfo.diamond.get());
	}

}
