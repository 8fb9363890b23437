/*
 * One row of the skill list: an icon, a name and a wrapped description, filled by setData from a
 * SkillInfo through the localization service. The dim overlay and lock icon are added with
 * addActor rather than as table cells, so the table layout ignores them. layout() then places them
 * by hand over the row. setUnlocked shows both when the skill is locked and hides them when it is
 * unlocked.
 */
package com.privodex.game.fishdefense.ui.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.hud2.SkillIcon;
import com.privodex.game.fishdefense.model.SkillInfo;

class SkillItem extends Table {
	final SkillListDialog owner;
	
	public SkillItem(SkillListDialog owner) {
		this.owner = owner;
		buildUi();
	}
	
	SkillIcon icon;
	Label nameLabel;
	Image dimImage;
	Image lockImage;
	Label descriptionLabel;
	boolean unlocked;
	private void buildUi() {
		GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
		Skin skin = assets.getSkin();
		
		setBackground(skin.getDrawable("view_bg"));
		GameHelper.zeroDrawablePadding(getBackground());
		pad(16);
		
		dimImage = new Image(assets.getBlackTexture());
		// An alpha of 0.65 lets the row show faintly through the black overlay.
		dimImage.getColor().a = 0.65f;
		
		lockImage = new Image(skin.getDrawable("ic_lock"));
		lockImage.pack();
		
		icon = new SkillIcon(skin.getDrawable("skill1"));
		add(icon).padLeft(10).padRight(10).padTop(10);
		
		Table right = new Table();
		LabelStyle textStyle = new LabelStyle(assets.getChineseFont(), Color.WHITE);
		right.add(nameLabel = new Label("Skill name", textStyle)).left().expandX();
		right.row();
		
		// The placeholder text is replaced by setData; wrapping and top-left alignment let longer
		// descriptions fill the cell.
		right.add(descriptionLabel = new Label("use as ssse abc heello workd my abdc is it ok. \naaabb", textStyle)).fill().expand().padTop(10);
		descriptionLabel.setWrap(true);
		descriptionLabel.setFontScale(0.8f);
		descriptionLabel.setAlignment(Align.topLeft);
		
		add(right).expand().fill().pad(20, 0, 20, 0);
		
		// Children draw in the order they are added. The overlay therefore covers the cells added
		// above, and the lock drawn next sits on top of the overlay.
		addActor(dimImage);
		
		addActor(lockImage);
	}
	
	public void setData(SkillInfo data) {
		Skin skin = ServiceLocator.getInstance().get(GameAssets.class).getSkin();
		I18nManager i18n = ServiceLocator.getInstance().get(I18nManager.class);
		icon.setIcon(skin.getDrawable(data.iconName));
		
		nameLabel.setText(i18n.getText(data.nameKey));
		descriptionLabel.setText(i18n.getText(data.descriptionKey));
	}
	
	public void setUnlocked(boolean unlocked) {
		this.unlocked = unlocked;
		dimImage.setVisible(!this.unlocked);
		lockImage.setVisible(!this.unlocked);
	}

	@Override
	public void layout() {
		super.layout();
		// The overlay is inset 8 on each side, so a 600 by 200 row gives bounds (8, 8, 584, 184).
		// The lock is centred, e.g. a 40-wide lock in that row sits at x 280.
		dimImage.setBounds(8, 8, getWidth() - 8 * 2, getHeight() - 8 * 2);
		lockImage.setPosition((getWidth() - lockImage.getWidth()) / 2, (getHeight() - lockImage.getHeight()) / 2);
	}
}
