/*
 * Builds every widget once in the constructor, which ends with resetLayout, the public method that
 * returns them to a battle's opening state. Widgets report player actions only outward: event
 * codes on the EventBus, or for spells a GameEvent queued into the GameLoop under its lock. Game
 * code pushes state back through the setters, while coins, star level and spell cooldown are read
 * live from the shared BattleResult.
 */
package com.privodex.game.fishdefense.hud;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.moveTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.parallel;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar.ProgressBarStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Scaling;
import com.core.app.service.ServiceLocator;
import com.framework.core.service.EventBus;
import com.gameframework.core.action.CallbackAction;
import com.privodex.game.fishdefense.GamePreferences;
import com.privodex.game.fishdefense.event.GameEvent;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.factory.FishConfigs;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.hud2.CoinCounter;
import com.privodex.game.fishdefense.hud2.FrameDrawable;
import com.privodex.game.fishdefense.hud2.IconImage;
import com.privodex.game.fishdefense.hud2.SpellButton;
import com.privodex.game.fishdefense.hud2.UpgradeCard;
import com.privodex.game.fishdefense.logic.GameLoop;
import com.privodex.game.fishdefense.message.ColoredText;
import com.privodex.game.fishdefense.model.BattleResult;
import com.privodex.game.fishdefense.model.DefenderInfo;
import com.privodex.game.fishdefense.model.BattleSpellInfo;
import com.privodex.game.fishdefense.model.TowerInfo;
import com.privodex.game.fishdefense.screen.FeverScreen;

/**
 * In-battle HUD of the FeverScreen: stage number and coins, wave progress with a gift, three stars
 * with the star-buy button (2006), the speed toggle, the defender bar (a drag onto the field
 * places the defender, 2001), a collapsible side panel with the selected defender's UpgradeCard
 * (2005), the unlocked battle spells (1010), floating labels, and the 3-2-1 announcement that ends
 * in finish().
 */
public class BattleLayer extends Group {
	final FeverScreen screen;
	final Skin skin;
	/**
	 * Read during field initialisation, so BattleResult must already be registered with the
	 * ServiceLocator when a layer is built.
	 */
	final BattleResult result = ServiceLocator.getInstance().get(BattleResult.class);
	/**
	 * Floating labels come from here in showFloatingText; resetLayout frees any still attached
	 * when a battle restarts.
	 */
	Pool labelPool = new LabelPool(this);
	/** Announcement images still to show after the current one. */
	int remainingCount = -1;

	Label levelLabel;
	CoinCounter coinCounter;
	ProgressBar waveBar;
	Image gift;
	Image[] stars = new Image[3];
	StarButton starButton;
	Label speedButton;
	DefenderBar defenderBar;
	HorizontalGroup spellBar;
	SidePanel sidePanel;
	PanelButton panelButton;
	UpgradeCard upgradeCard;

	public BattleLayer(FeverScreen screen) {
		this.screen = screen;
		setSize(screen.getWidth(), screen.getHeight());
		// Only the widgets take touches; taps elsewhere reach the battle field below.
		setTouchable(Touchable.childrenOnly);
		GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
		skin = assets.getSkin();

		Table top = new Table();
		top.setBounds(0, getHeight() - 80, getWidth(), 80);
		levelLabel = new Label("", new LabelStyle(assets.getNumberFont(), Color.WHITE));
		levelLabel.setFontScale(0.5f);
		top.add(levelLabel).padLeft(20);
		top.add(coinCounter = new CoinCounter()).padLeft(20);
		ProgressBarStyle barStyle = new ProgressBarStyle();
		barStyle.background = skin.getDrawable("progress_bar_bg");
		barStyle.knobBefore = skin.getDrawable("progress_bar_fg");
		// Range 0 to 1 with step 0.01, so the bar shows the fraction of waves done that moveGift
		// computes.
		waveBar = new ProgressBar(0, 1, 0.01f, false, barStyle);
		waveBar.setAnimateDuration(0.5f);
		top.add(waveBar).width(400).expandX();
		for (int i = 0; i < stars.length; i++) {
			top.add(stars[i] = new Image(skin.getDrawable("ic_start_unfocus"), Scaling.fit)).size(50);
		}
		top.add(starButton = new StarButton()).padLeft(10);
		// The game's speed, x1 or x2 (GameLoop.toggleSpeed).
		top.add(speedButton = new Label("x1", new LabelStyle(assets.getChineseFont(), Color.WHITE))).padLeft(10).padRight(20);
		speedButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				screen.getGame().getEngine().toggleSpeed();
				speedButton.setText("x1".contentEquals(speedButton.getText()) ? "x2" : "x1");
			}
		});
		addActor(top);
		// Layout runs now so waveBar has its final position and width before resetLayout calls
		// moveGift, which reads them to place the gift.
		top.layout();
		gift = new Image(skin.getDrawable("ic_gift"));
		// The gift is added after the top bar so it draws over the wave bar, and it ignores
		// touches so it never blocks the bar.
		gift.setTouchable(Touchable.disabled);
		addActor(gift);

		defenderBar = new DefenderBar();
		defenderBar.setPosition(20, 10);
		addActor(defenderBar);
		addActor(spellBar = new HorizontalGroup().space(10));

		sidePanel = new SidePanel();
		sidePanel.add(upgradeCard = new UpgradeCard());
		// pack gives the panel its size now; resetLayout positions the panel and the arrow from
		// its width and height.
		sidePanel.pack();
		addActor(sidePanel);
		panelButton = new PanelButton();
		panelButton.addListener(new PanelToggleListener(this));
		addActor(panelButton);
		// Runs last because it touches the stars, defender bar, spell bar, gift and side panel
		// built above.
		resetLayout();
	}

	public DefenderBar getDefenderBar() {
		return defenderBar;
	}

	public StarButton getStarButton() {
		return starButton;
	}

	public void setDefenders(Array<DefenderInfo> defenders) {
		defenderBar.setDefenders(defenders);
	}

	public void setLevel(int level) {
		levelLabel.setText(String.format("Stage %d", level));
	}

	public void setCoins(int coins) {
		coinCounter.setAmount(coins);
	}

	/** Back to the start of a battle: no stars, no cooldowns, the gift at wave 0, no labels. */
	public void resetLayout() {
		for (Image star : stars) {
			// Stops a showStar pulse still running so the star does not keep scaling after the
			// reset.
			star.clearActions();
			star.setDrawable(skin.getDrawable("ic_start_unfocus"));
		}
		resetCooldowns();
		setSpells();
		// Wave 0 of 1 puts the bar at 0 and the gift on the bar's left end.
		moveGift(0, 1);
		// Backwards because removal shifts later indices; levelLabel and speedButton sit in the
		// top table, so they are not swept.
		for (int i = getChildren().size - 1; i >= 0; i--) {
			Actor child = getChildren().get(i);
			if (child instanceof Label) {
				child.clearActions();
				child.remove();
				labelPool.free(child);
			}
		}
		setCoins(result.coins.get());
		sidePanel.clearActions();
		sidePanel.setVisible(GamePreferences.isMissionWidgetOpened());
		// An open panel sits flush with the right edge; a closed one waits just past it at x =
		// getWidth(), ready for show() to slide in.
		sidePanel.setPosition(GamePreferences.isMissionWidgetOpened() ? getWidth() - sidePanel.getWidth() : getWidth(), 200);
		panelButton.setPosition(getWidth() - panelButton.getWidth(), 200 + sidePanel.getHeight() + 10);
		if (sidePanel.isVisible()) {
			panelButton.showExpanded();
		} else {
			panelButton.showCollapsed();
		}
	}

	/** A button for each battle spell type the tank has unlocked; they share BattleResult's cooldown. */
	void setSpells() {
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		spellBar.clearChildren();
		// Types are scanned from 1 until one has no level-1 spell, so a gap in the type numbers
		// ends the scan early.
		for (int type = 1; profile.battleSpellData.getSpell(type, 1) != null; type++) {
			// Level 0 means not unlocked, so no button; otherwise the tank's current level picks
			// the spell data.
			int level = profile.tank.getLevel(type);
			if (level > 0) {
				spellBar.addActor(new BattleSpellButton(profile.battleSpellData.getSpell(type, level)));
			}
		}
		spellBar.pack();
		spellBar.setPosition(getWidth() - spellBar.getWidth() - 20, 10);
	}

	public void show() {
		setVisible(true);
		startWave();
	}

	/** The 3-2-1 announcement, one image after another (see ImageRemover). */
	public void startWave() {
		remainingCount = 2;
		showNext();
	}

	void showNext() {
		// The drawable name is text followed by remainingCount + 1: 2 gives text3, 0 gives text1.
		Image image = new Image(skin.getDrawable("text" + (remainingCount + 1)));
		image.setTouchable(Touchable.disabled);
		// Centred with the unscaled size; the centred origin makes the 3x scale shrink toward the
		// middle.
		image.setPosition((getWidth() - image.getWidth()) / 2, (getHeight() - image.getHeight()) / 2);
		image.setOrigin(image.getWidth() / 2, image.getHeight() / 2);
		image.setScale(3);
		image.getColor().a = 0;
		// Per image: 0.3 s shrinking from 3x and fading in, 0.4 s hold, 0.3 s fade out, then
		// ImageRemover.
		image.addAction(sequence(parallel(scaleTo(1, 1, 0.3f), fadeIn(0.3f)), delay(0.4f), fadeOut(0.3f),
				CallbackAction.create(new ImageRemover(this, image))));
		addActor(image);
	}

	/**
	 * Nothing is left to wait for (the announcement is over, or a battle tick found nothing
	 * pending): input is switched back on, on the render thread.
	 */
	public void finish() {
		Gdx.app.postRunnable(new InputEnableTask(this));
	}

	/**
	 * After a purchase, a placement or a loss (BattleTickTask, on the engine thread): costs and the
	 * upgrade card follow the levels, on the render thread.
	 */
	public void update() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// Refreshing the bar also refreshes the upgrade card when a slot is selected.
				defenderBar.refresh();
			}
		});
	}

	public void showFloatingText(String text, float x, float y, Color color) {
		Label label = (Label) labelPool.obtain();
		label.setText(text);
		// setColor also sets alpha, so a reused label that its last fadeOut left invisible shows
		// again with the given colour's alpha.
		label.setColor(color);
		// pack sizes the label to the new text so the next line can centre it on (x, y).
		label.pack();
		label.setPosition(x - label.getWidth() / 2, y - label.getHeight() / 2);
		// Rises 60 px while fading out over 0.8 s, then LabelRemover runs.
		label.addAction(sequence(parallel(Actions.moveBy(0, 60, 0.8f, Interpolation.pow2Out), fadeOut(0.8f)),
				run(new LabelRemover(this, label))));
		addActor(label);
	}

	/** Stars above the threshold are needed to place defenders: the unlit stars show a lock. */
	public void lockStars() {
		// Locks run from the first unearned star to the last: starLevel 1 locks stars[1] and
		// stars[2]; starLevel 3 locks none.
		for (int i = result.starLevel.get(); i < stars.length; i++) {
			stars[i].setDrawable(skin.getDrawable("ic_lock"));
		}
	}

	public void showStar(int level) {
		// Level is 1-based: level 1 lights stars[0]; 0 or above 3 throws
		// ArrayIndexOutOfBoundsException.
		Image star = stars[level - 1];
		star.setDrawable(skin.getDrawable("ic_start_focus"));
		star.setOrigin(star.getWidth() / 2, star.getHeight() / 2);
		// scaleTo without a duration jumps to 2x at once, then swings back to 1x over 0.4 s.
		star.addAction(sequence(scaleTo(2, 2), scaleTo(1, 1, 0.4f, Interpolation.swingOut)));
	}

	public void moveGift(int wave, int maxWave) {
		// A maxWave of 0 or less gives 0 instead of dividing by zero; wave 3 of 10 gives 0.3.
		waveBar.setValue(maxWave > 0 ? (float) wave / maxWave : 0);
		// getPercent uses the set value, not the animated one, so the gift aims at the final spot:
		// 0.3 on the 400 px bar is 120 px in.
		float x = waveBar.getParent().getX() + waveBar.getX() + waveBar.getPercent() * waveBar.getWidth();
		float y = waveBar.getParent().getY() + waveBar.getY() + (waveBar.getHeight() - gift.getHeight()) / 2;
		gift.clearActions();
		gift.addAction(moveTo(x - gift.getWidth() / 2, y, 0.5f));
	}

	public void onDefenderPlaced(int category) {
		DefenderSlot slot = defenderBar.find(category);
		if (slot != null) {
			// The cooldown comes from the tower at the slot's current level; act counts it down.
			// An unknown category changes nothing.
			slot.cooldown = slot.tower().defenderCooldown;
		}
	}

	public void onDefenderUpgraded(DefenderInfo defender) {
		defenderBar.refresh();
	}

	public void activateDefender(DefenderInfo defender) {
		DefenderSlot slot = defenderBar.find(defender.category);
		if (slot != null) {
			slot.cooldown = 0;
		}
	}

	public void resetCooldowns() {
		// The cast holds because setDefenders only ever adds DefenderSlot children.
		for (Actor slot : defenderBar.getChildren()) {
			((DefenderSlot) slot).cooldown = 0;
		}
	}

	/** Icon and cost of one star; a click buys it (2006). Cost -1: every star is bought. */
	public class StarButton extends Table {
		final Label costLabel;

		StarButton() {
			add(new Image(skin.getDrawable("ic_star")));
			add(costLabel = new Label("", new LabelStyle(ServiceLocator.getInstance().get(GameAssets.class).getChineseFont(), Color.WHITE)));
			addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					ServiceLocator.getInstance().get(EventBus.class).post(2006, null);
				}
			});
		}

		public void setCost(int cost) {
			setVisible(cost != -1);
			costLabel.setText(String.valueOf(cost));
		}
	}

	/** The mission's defenders. A click selects one for the side panel; a drag places it. */
	public class DefenderBar extends HorizontalGroup {
		DefenderSlot selected;

		DefenderBar() {
			space(10);
		}

		void setDefenders(Array<DefenderInfo> defenders) {
			selected = null;
			clearChildren();
			for (DefenderInfo info : defenders) {
				addActor(new DefenderSlot(info));
			}
			pack();
		}

		DefenderSlot find(int category) {
			for (Actor slot : getChildren()) {
				// First slot with the category wins; null when none matches.
				if (((DefenderSlot) slot).info.category == category) {
					return (DefenderSlot) slot;
				}
			}
			return null;
		}

		public void select(DefenderInfo info) {
			selected = find(info.category);
			refresh();
		}

		void refresh() {
			for (Actor slot : getChildren()) {
				((DefenderSlot) slot).refresh();
			}
			if (selected != null) {
				upgradeCard.refresh(selected.info);
			}
		}
	}

	/** One defender of the bar: portrait and placing cost, dimmed while unaffordable or cooling down. */
	class DefenderSlot extends Table {
		final DefenderInfo info;
		final Label costLabel;
		final IconImage ghost;
		float cooldown;

		DefenderSlot(DefenderInfo info) {
			this.info = info;
			add(new IconImage(new FrameDrawable(info.animation), Scaling.fit)).size(80);
			row();
			add(costLabel = new Label("", new LabelStyle(ServiceLocator.getInstance().get(GameAssets.class).getChineseFont(), Color.WHITE)));
			ghost = new IconImage(new FrameDrawable(info.animation), Scaling.fit);
			ghost.setSize(80, 80);
			ghost.setTouchable(Touchable.disabled);
			addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					defenderBar.select(DefenderSlot.this.info);
				}
			});
			addListener(new DragListener() {
				@Override
				public void dragStart(InputEvent event, float x, float y, int pointer) {
					// Attached to the layer, not the slot, so it can move over the whole field.
					BattleLayer.this.addActor(ghost);
					// One drag call places the ghost under the pointer before the first move
					// event.
					drag(event, x, y, pointer);
				}

				@Override
				public void drag(InputEvent event, float x, float y, int pointer) {
					// Offsets of 40 centre the 80 px ghost on the pointer; stage coordinates match
					// the layer's only while the layer sits at the stage origin.
					ghost.setPosition(event.getStageX() - 40, event.getStageY() - 40);
				}

				@Override
				public void dragStop(InputEvent event, float x, float y, int pointer) {
					ghost.remove();
					// A drop counts only off cooldown and above the defender bar's top; coins are
					// not checked here.
					if (cooldown <= 0 && event.getStageY() > defenderBar.getY() + defenderBar.getHeight()) {
						ColoredText text = new ColoredText();
						text.data = tower();
						text.extra = Integer.valueOf(tower().cost);
						text.first = (int) event.getStageX();
						text.second = (int) event.getStageY();
						ServiceLocator.getInstance().get(EventBus.class).post(2001, text);
					}
				}
			});
			refresh();
		}

		TowerInfo tower() {
			// Looked up on every call so cost and cooldown follow the defender's current level.
			return ServiceLocator.getInstance().get(FishConfigs.class).getBattleFishAt(info.category, info.level);
		}

		void refresh() {
			costLabel.setText(String.valueOf(tower().cost));
			setBackground(defenderBar.selected == this ? skin.getDrawable("view_bg") : null);
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			cooldown = Math.max(0, cooldown - delta);
			// Full opacity only when ready and affordable: cooldown 0 with 50 coins against cost
			// 40 gives 1; any cooldown left gives 0.5.
			getColor().a = cooldown <= 0 && result.coins.get() >= tower().cost ? 1f : 0.5f;
		}
	}

	/** A battle spell: a click while no spell cools down casts it in the engine (1010). */
	class BattleSpellButton extends SpellButton {
		BattleSpellButton(final BattleSpellInfo spell) {
			super(skin.getDrawable(spell.icon));
			setMaxValue(spell.cooldown);
			addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					if (isReady()) {
						GameLoop loop = ServiceLocator.getInstance().get(GameLoop.class);
						// Posting happens only under the loop's lock, and finally releases it even
						// if creating or posting the event throws.
						loop.lock();
						try {
							GameEvent cast = GameEvent.create(1010);
							cast.count = spell.type;
							loop.clock.eventQueue.postEvent(cast);
						} finally {
							loop.unlock();
						}
					}
				}
			});
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			// Every spell button shows the same result.spellCooldown, rounded up: 0.2 s shows 1,
			// only 0 shows 0.
			setValue((int) Math.ceil(result.spellCooldown));
		}
	}

	/** Right-hand panel that slides in and out. */
	class SidePanel extends Table {
		boolean isAnimating() {
			return hasActions();
		}

		void show() {
			setVisible(true);
			// Made visible before sliding so the panel is drawn on the way in; it takes 0.3 s to
			// reach the right-aligned spot.
			addAction(moveTo(BattleLayer.this.getWidth() - getWidth(), getY(), 0.3f, Interpolation.pow2Out));
		}

		void hide() {
			// Visibility drops only after the 0.3 s slide, so the panel is seen leaving.
			addAction(sequence(moveTo(BattleLayer.this.getWidth(), getY(), 0.3f, Interpolation.pow2In), visible(false)));
		}
	}

	/** Arrow that opens and closes the side panel; it points the way the panel will move. */
	class PanelButton extends Image {
		PanelButton() {
			super(skin.getDrawable("ic_arrow_left"));
			setOrigin(getWidth() / 2, getHeight() / 2);
		}

		void showCollapsed() {
			setRotation(0);
		}

		void showExpanded() {
			setRotation(180);
		}
	}
}
