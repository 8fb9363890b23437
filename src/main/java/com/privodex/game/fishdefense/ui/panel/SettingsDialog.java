/*
 * Builds a modal settings dialog with sound and music sliders, mute toggles for each, three
 * frame-interval buttons of which only one can be checked, and a rate button. build() reads the
 * current values from GamePreferences and the SoundManager, attaches the package-private listener
 * classes and lays out the form. Those listeners read this dialog's slider and button fields back.
 * result() checks whether the profile is already rated: on an unrated profile it marks it rated,
 * adds 10 diamonds, posts an event and plays a reward effect. In both cases it then calls lock()
 * on the game loop's owner.
 */
package com.privodex.game.fishdefense.ui.panel;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.privodex.game.fishdefense.GamePreferences;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.factory.SoundManager;
import com.privodex.game.fishdefense.logic.GameLoop;
import com.privodex.game.fishdefense.ui.UiController;
import com.privodex.game.fishdefense.ui.base.BaseDialog;
import com.framework.core.service.EventBus;
import com.core.app.service.ServiceLocator;

public class SettingsDialog extends BaseDialog {
	/**
	 * QualityCheckListener uses this to set the HUD frame interval, and result() uses it to play
	 * the diamond effect.
	 */
	UiController game;
	/** 声音滑条 */
	Slider soundSlider;
	/** 音乐滑条 */
	Slider musicSlider;
	
	/**
	 * These are package-private so that QualityCheckListener can compare the clicked actor with
	 * them and toggle them.
	 */
	Button saveBatteryCheck;
	Button smoothCheck;
	Button topSmoothCheck;
	
	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * build() attaches it to the three buttons.
	 */
	private ClickListener checkListener = new QualityCheckListener(this);
	
	/**
	 * These are created only for a profile that is not yet rated. result() removes them and sets
	 * the fields to null once the reward is granted.
	 */
	private Image diamondIcon;
	private Label diamondLabel;
	
	public SettingsDialog(UiController game, Skin skin) {
		super(skin);
		this.game = game;
		build();
	}
	
	private void build(){
		Table form = new Table();
		GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
		Skin skin = assets.getSkin();
		I18nManager i18n = ServiceLocator.getInstance().get(I18nManager.class);
		LabelStyle lbStyle = new LabelStyle();
		lbStyle.font = assets.getChineseFont();
		lbStyle.fontColor = Color.WHITE;
		// The labels start as whole percentages of the stored 0..1 volumes, so 0.75 is shown as
		// "75".
		Label percentLabel = new Label(String.valueOf((int) (GamePreferences.getSoundVolume() * 100)), lbStyle);
		Label musicLabel = new Label(String.valueOf((int) (GamePreferences.getMusicVolume() * 100)), lbStyle);
		
		// 创建滑条样式
		Slider.SliderStyle sliderStyle = new Slider.SliderStyle();
		sliderStyle.background = skin.getDrawable("progress_bar_fg");
		sliderStyle.knob = skin.getDrawable("mete_sw2");
		sliderStyle.knobAfter = skin.getDrawable("mete_bg2");
		// Both sliders share this one style object, so any change made to it later affects both of
		// them.
		sliderStyle.background.setLeftWidth(0);
		sliderStyle.background.setRightWidth(0);
		sliderStyle.knobAfter.setLeftWidth(0);
		sliderStyle.knobAfter.setRightWidth(0);
		soundSlider = new Slider(0, 100, 1, false, sliderStyle);
		musicSlider = new Slider(0, 100, 1, false, sliderStyle);
		// The values are set before any listener is attached, so these calls do not write a volume
		// back to the sound manager.
		soundSlider.setValue(GamePreferences.getSoundVolume() * 100);
		musicSlider.setValue(GamePreferences.getMusicVolume() * 100);
		SoundManager sp = ServiceLocator.getInstance().get(SoundManager.class);
		soundSlider.addListener(new SoundSliderListener(this, percentLabel, sp));
		musicSlider.addListener(new MusicSliderListener(this, musicLabel, sp));
		// The sound icon follows isSoundOn, while the music icon follows whether the music volume
		// is above zero. The toggle listeners use the same two tests.
		Drawable iconDraw = sp.isSoundOn() ? skin.getDrawable("icon_sound") : skin.getDrawable("icon_sound_off");
		Image soundIcon = new Image(iconDraw, Scaling.fit);
		soundIcon.addListener(new SoundToggleListener(this, sp, soundIcon, skin));
		Drawable musicIconDraw = sp.getMusicVolume() > 0 ? skin.getDrawable("icon_music") : skin.getDrawable("icon_music_off");
		Image musicIcon = new Image(musicIconDraw);
		musicIcon.addListener(new MusicToggleListener(this, sp, musicIcon, skin));
		// Each volume row holds a 90-pixel icon, a slider that takes the remaining width and a
		// 50-pixel label. An empty 40-pixel row separates the sound and music rows.
		form.add(soundIcon).center().padRight(0).size(90);
		form.add(soundSlider).expandX().fillX().center();
		form.add(percentLabel).width(50).padLeft(10).center();
		
		form.row();
		form.add().colspan(3).height(40);
		form.row();
		form.add(musicIcon).center().padRight(0).size(90);
		form.add(musicSlider).expandX().fillX().center();
		form.add(musicLabel).width(50).padLeft(10).center();
		
		HorizontalGroup checkGroup = new HorizontalGroup();
		// drawableChecked holds the unchecked image and is passed as the button's up image.
		// drawableCheck holds the checked image and is passed as its checked image.
		Drawable drawableCheck = skin.getDrawable("checkbox_checked");
		Drawable drawableChecked = skin.getDrawable("checkbox_uncheck");
		checkGroup.addActor(new Label(i18n.getText("text_save_battery"), lbStyle));
		checkGroup.addActor(saveBatteryCheck = new Button(drawableChecked, null, drawableCheck));
		checkGroup.addActor(new Label(i18n.getText("text_smooth"), lbStyle));
		checkGroup.addActor(smoothCheck = new Button(drawableChecked, null, drawableCheck));
		checkGroup.addActor(new Label(i18n.getText("text_top_smooth"), lbStyle));
		checkGroup.addActor(topSmoothCheck = new Button(drawableChecked, null, drawableCheck));
		checkGroup.space(20);
		saveBatteryCheck.addListener(checkListener);
		smoothCheck.addListener(checkListener);
		topSmoothCheck.addListener(checkListener);
		// Building the ButtonGroup registers it on the three buttons. With libGDX's default limit
		// of one checked button, checking one button unchecks the others.
		@SuppressWarnings("unused")
		ButtonGroup<Button> group = new ButtonGroup<Button>(saveBatteryCheck, smoothCheck, topSmoothCheck);
		// This restores the stored interval. 16 and 50 select their own buttons, and any other
		// value, 25 included, selects the smooth button. setChecked fires no click, so the
		// preference is not rewritten here.
		int interval = GamePreferences.getInterval();
		if (interval == 16) topSmoothCheck.setChecked(true);
		else if (interval == 50) saveBatteryCheck.setChecked(true);
		else smoothCheck.setChecked(true);
		
		form.row();
		form.add(checkGroup).colspan(3).center().padTop(10);
	
		caption(form, 50, 50, 30, 50);
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		// For an unrated profile, the OK button becomes a rate button. A diamond icon and an "x
		// 10" label are placed on it at fixed positions and made untouchable, so a press on them
		// still reaches the button.
		if (!profile.userInfo.rated) {
			diamondIcon = new Image(skin.getDrawable("ic_diamond"));
			diamondIcon.setSize(60, 60);
			diamondIcon.setPosition(150, 20);
			diamondIcon.setTouchable(Touchable.disabled);
			diamondLabel = new Label("x 10", lbStyle);
			diamondLabel.setTouchable(Touchable.disabled);
			diamondLabel.setPosition(210, 32);
			okButton.setText(i18n.getText("text_rate"));
			// The right padding of 120 leaves room for the icon at x 150 and the label at x 210.
			okButton.getLabelCell().padRight(120).padBottom(10).width(150);
			okButton.addActor(diamondIcon);
			okButton.addActor(diamondLabel);
			// These minimum widths change the button style's own drawables. result() sets them to
			// 200 after the reward is granted.
			okButton.getStyle().up.setMinWidth(300);
			okButton.getStyle().down.setMinWidth(300);
		} else {
			okButton.setText(i18n.getText("text_rated"));
		}
		setButtons(false, true);
		setBackdrop(true);
		setDialogSize(800, 400);
	}
	
	@Override
	protected void result(Object object) {
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		if (profile.userInfo.rated) {
			ServiceLocator.getInstance().get(GameLoop.class).getOwner().lock();
		} else {
			Skin skin = ServiceLocator.getInstance().get(GameAssets.class).getSkin();
			I18nManager i18n = ServiceLocator.getInstance().get(I18nManager.class);
			// The flag is set before the reward is granted, so later results take the branch that
			// only locks, and the 10 diamonds are added once per profile.
			profile.userInfo.rated = true;
			profile.userInfo.addDiamonds(10);
			// 通知钻石数量变化
			ServiceLocator.getInstance().get(EventBus.class).post(3004, null);
			// 播放动画
			Animation anim = new Animation(1.0f, skin.getRegion("ic_diamond_s"));
			game.getHud().getEffects().play(anim, 10);
			ServiceLocator.getInstance().get(SoundManager.class).playSound("cached_diamond.wav");
			// Removes the reward overlays from the button and drops the references to them.
			if (diamondIcon != null) {
				diamondIcon.remove();
				diamondIcon = null;
			}
			if (diamondLabel != null) {
				diamondLabel.remove();
				diamondLabel = null;
			}
			okButton.setText(i18n.getText("text_rated"));
			// Puts the label cell's padding back to the layout used for the rated state.
			okButton.getLabelCell().pad(0, 0, 10, 0).width(150);
			okButton.getStyle().up.setMinWidth(200);
			okButton.getStyle().down.setMinWidth(200);
			ServiceLocator.getInstance().get(GameLoop.class).getOwner().lock();
		}
	}
}
