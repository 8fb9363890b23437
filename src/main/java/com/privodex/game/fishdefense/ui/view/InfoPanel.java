/*
 * Rebuilds the mission buttons from the profile on each refresh and reports clicks through the
 * event bus. refresh walks mission ids from 1 until getMissionInfo returns null, so the ids must
 * run without gaps. Each button carries its id as its user object, and one shared listener reads
 * the id back from the clicked button.
 */
package com.privodex.game.fishdefense.ui.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.core.app.service.ServiceLocator;
import com.framework.core.service.EventBus;
import com.framework.core.ui.Grid;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.hud2.GridPane;
import com.privodex.game.fishdefense.model.MissionResult;

/**
 * Paged list of the missions with their best stars. The first mission and every mission after a
 * won one are open; a click on an open mission posts 1009 with its id.
 */
public class InfoPanel extends Table {
	private final Grid grid = new Grid(2, 5);

	/**
	 * All buttons share this listener; getListenerActor gives the button it was attached to.
	 */
	private final ClickListener missionListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			Button button = (Button) event.getListenerActor();
			// A disabled Button still passes clicks to listeners added to it, so the lock is
			// checked here.
			if (!button.isDisabled()) {
				ServiceLocator.getInstance().get(EventBus.class).post(1009, button.getUserObject());
			}
		}
	};

	public InfoPanel() {
		grid.setPaging(true);
		grid.setSpacing(20, 20);
		add(grid).expand().fill();
		row();
		add(new GridPane(grid)).height(40).center();
	}

	public void refresh() {
		GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
		Skin skin = assets.getSkin();
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		LabelStyle style = new LabelStyle(assets.getChineseFont(), Color.WHITE);

		// Clearing both the items and the children first keeps repeated refreshes from stacking
		// duplicate buttons.
		grid.getItems().clear();
		grid.clearChildren();
		for (int id = 1; profile.getMissionInfo(id) != null; id++) {
			MissionResult result = profile.getMissionResult(id);
			MissionResult before = profile.getMissionResult(id - 1);
			Button button = new Button(skin.getDrawable("btn_blue_h"), skin.getDrawable("btn_blue_n"));
			// Mission 1 is never locked. For id 3 the lock depends on the result of id 2, and a
			// missing result counts as zero stars.
			button.setDisabled(id > 1 && (before == null || before.stars == 0));
			button.add(new Label(String.format("%02d", id), style)).colspan(3);
			button.row();
			for (int n = 0; n < 3; n++) {
				boolean lit = result != null && n < result.stars;
				// A locked button shows three locks in place of stars; an open one lights the
				// first result.stars of them.
				button.add(new Image(skin.getDrawable(button.isDisabled() ? "ic_lock" : lit ? "ic_start_focus" : "ic_start_unfocus")));
			}
			button.setUserObject(Integer.valueOf(id));
			button.addListener(missionListener);
			grid.addItem(button);
		}
	}
}
