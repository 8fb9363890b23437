/*
 * Builds and drives the in-game HUD of the play screen. The constructor sizes the group to the
 * screen and lays out the panels and buttons once in buildUi; after that, refresh pushes fresh
 * data into each panel. act runs every frame and keeps the mission countdown label and the map
 * button's effect in step with the profile. Short-lived effects such as floating images, floating
 * text and recycled tips come from pools, and their end-of-animation tasks give them back. The
 * unlock popup and the three corner tips are created on first use and afterwards only shown or
 * hidden.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.SnapshotArray;
import com.gamekit.base.ui.BaseGroup;
import com.core.app.service.ServiceLocator;
import com.common.core.widget.EffectButton;
import com.common.core.widget.ParticleActor;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.factory.SoundManager;
import com.privodex.game.fishdefense.screen.PlayScreen;
import com.privodex.game.fishdefense.ui.CounterPanel;
import com.privodex.game.fishdefense.ui.LowerLeftPanel;
import com.privodex.game.fishdefense.ui.RecycledTip;
import com.privodex.game.fishdefense.ui.RightPanel;
import com.privodex.game.fishdefense.hud2.SpellBar;
import com.privodex.game.fishdefense.ui.StatusBar;
import com.privodex.game.fishdefense.ui.TipPopup;
import com.privodex.game.fishdefense.ui.TopBar;

/**
 * 游戏的 HUD
 * 
 * @see TopBar
 * @see PlayScreen
 */
public class GameHud extends BaseGroup {
  /**
   * Kept for the lazily built tip images and the tank explosion image; buildUi looks the skin up
   * again into a local variable.
   */
  private Skin skin;
  /**
   * One listener instance is attached to every button and to the counter panel, and it tells them
   * apart by the actor it is attached to.
   */
  private ClickListener clickListener = new HudClickListener(this);

  // 顶部
  private TopBar topBar;
  private CounterPanel counterPanel;

  /**
   * Package-private so TankExplosionEndTask can start the experience-gain effect when an explosion
   * image arrives.
   */
  StatusBar statusBar;

  /**
   * Last count passed to setDotCount. It starts at 0 while the dot row is empty, so passing the
   * same count again returns early without touching the row.
   */
  private int dotCount;
  private Pool<RecycledTip> tipPool = new RecycledTipPool(this);
  private TipPopup tipPopup;

  /**
   * Package-private so FloatingLabelTask and FloatingImageTask can free their actors back into
   * these pools.
   */
  Pool<Label> labelPool = new FloatingLabelPool(this);
  Pool<Image> imagePool = new CriticalHitPool(this);

  /**
   * Package-private; the listeners, callbacks and tasks in this package reach the game's UI
   * controller and screen manager through it.
   */
  final PlayScreen screen;

  // 左侧
  private SpellBar upperLeftPanel;

  private RightPanel rightPanel;
  private LowerLeftPanel lowerLeftPanel;

  // 按钮
  Button shopButton; // 商店按钮
  /**
   * These buttons are package-private because HudClickListener chooses its action by comparing the
   * clicked actor with each of them by identity.
   */
  Button settingsButton; // 设置按钮
  Button menuButton; // 菜单按钮

  Button leaderboardButton; // 排行榜按钮
  Button achievementButton; // 成就按钮
  EffectButton mapButton; // 进入相应关卡的按钮
  private HorizontalGroup dotRow;
  private Label timerLabel;
  /**
   * The three tip images start as null and are created on the first call to their matching
   * set...Visible method.
   */
  private WobbleImage menuTip;
  private WobbleImage achievementTip;
  private WobbleImage questTip;
  Button questButton;

  public GameHud(PlayScreen playScreen) {
    this.screen = playScreen;
    // The size is set before buildUi because every position there is computed from getWidth and
    // getHeight.
    setSize(playScreen.getWidth(), playScreen.getHeight());
    skin = ServiceLocator.getInstance().get(GameAssets.class).getSkin();

    buildUi();
  }

  /**
   * Actors that are placed relative to another actor are created after it: the status bar before
   * the leaderboard and achievement buttons, the shop button before the menu button, the counter
   * panel before the map button, and the map button before its timer.
   */
  private void buildUi() {
    GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
    Skin skin = assets.getSkin();

    // Top Bar
    topBar = new TopBar();
    // A height of 66 and a top margin of 15 px match the counter panel, so both sit on one line
    // along the top edge; the bar is centered horizontally.
    topBar.setSize(topBar.getPrefWidth(), 66);
    topBar.setPosition((getWidth() - topBar.getWidth()) / 2, getHeight()
        - topBar.getHeight() - 15);
    topBar.setListener(new HudPanelListener(this));
    addActor(topBar);

    // 计数面板
    TextureRegion monsterCountBgUp = skin.getRegion("btn_things_num_bg_normal");
    // The nine-patch keeps 20 px on the left, 46 px on the right, 21 px at the top and 20 px at
    // the bottom unscaled, so the panel can stretch to 230 by 66 with undistorted edges.
    NinePatchDrawable monsterCountDrawableUp = new NinePatchDrawable(new NinePatch(
        monsterCountBgUp, 20, 46, 21, 20));
    TextureRegion monsterCountBgDown = skin.getRegion("btn_things_num_bg_press");
    NinePatchDrawable monsterCountDrawableDown = new NinePatchDrawable(new NinePatch(monsterCountBgDown,
       20, 46, 21, 20));
    counterPanel = new CounterPanel(monsterCountDrawableUp, monsterCountDrawableDown);
    counterPanel.setCountClickListener(new CounterClickListener(this));
    counterPanel.setListClickListener(new ListClickListener(this));
    counterPanel.setText("20/30");
    counterPanel.setSize(230, 66);
    // The right edge sits 20 px in from the screen edge, and the top sits 15 px below the top, the
    // same as the top bar.
    counterPanel.setPosition(getWidth() - 230 - 20,
        getHeight() - 66 - 15);
    // None of the shared listener's branches matches the counter panel, so here it only plays the
    // click sound; opening a panel is left to the count and list listeners set above.
    counterPanel.addListener(this.clickListener);
    addActor(counterPanel);

    // Status bar
    statusBar = new StatusBar();
    statusBar.setSize(250, statusBar.getPrefHeight());
    // Placed top-left, 10 px from the left and top edges; the width is fixed at 250 while the
    // height comes from the bar's preferred size.
    statusBar.setPosition(10, getHeight() - statusBar.getHeight() - 10);
    statusBar.addListener(new BarClickListener(this));
    addActor(statusBar);

    // Bottom buttons

    // 设置按钮
    settingsButton = new Button(skin.getDrawable("btn_set_normal"), skin.getDrawable("btn_set_press"),
       null);
    settingsButton.setSize(100, 100);
    settingsButton.setPosition(20, 10);
    settingsButton.addListener(this.clickListener);
    addActor(settingsButton);

    // 商店按钮
    shopButton = new Button(skin.getDrawable("btn_shop_normal"),
        skin.getDrawable("btn_shop_press"), null);
    shopButton.setSize(100, 100);
    shopButton.setPosition(getWidth() - shopButton.getWidth() - 20, 10);
    shopButton.addListener(this.clickListener);
    addActor(shopButton);

    // 菜单按钮
    menuButton = new Button(skin.getDrawable("btn_menu_normal"),
        skin.getDrawable("btn_menu_press"), null);
    menuButton.setSize(100, 100);
    // The menu button stacks right above the bottom-right shop button: y = 100 + 10 = 110, and it
    // reuses the shop button's width for its x.
    menuButton.setPosition(getWidth() - shopButton.getWidth() - 20,
        shopButton.getHeight() + 10);
    menuButton.addListener(this.clickListener);
    addActor(menuButton);

    // Achievement button & Leaderboard button
    leaderboardButton = new Button(skin.getDrawable("icon_leaderboard"));
    leaderboardButton.pack();
    // Packed to its drawable size and placed directly under the status bar, 20 px from the left
    // edge.
    leaderboardButton.setPosition(20, getHeight() - statusBar.getHeight()
        - leaderboardButton.getHeight() - 10);
    leaderboardButton.addListener(this.clickListener);
    addActor(leaderboardButton);

    // Achievement
    achievementButton = new Button(skin.getDrawable("ic_achievement"));
    achievementButton.pack();
    // Sits on the same row as the leaderboard button, immediately to its right.
    achievementButton.setPosition(20 + leaderboardButton.getWidth(), 
      getHeight() - statusBar.getHeight()
        - leaderboardButton.getHeight() - 10);
    achievementButton.addListener(this.clickListener);
    addActor(achievementButton);

    // Quest
    questButton = new Button(skin.getDrawable("icon_quest"));
    questButton.setSize(70, 70);
    // The quest button is 70 px square; it sits right of the achievement button, with its bottom 5
    // px higher.
    questButton.setPosition(achievementButton.getX() + achievementButton.getWidth(),
        achievementButton.getY() + 5);
    questButton.addListener(this.clickListener);
    addActor(questButton);

    // 进入某个关卡的按钮
    mapButton = new EffectButton(skin.getDrawable("ico_map"),
        skin.getDrawable("ico_map_press"));
    // The particle effect is loaded from internal files each time the HUD is built, with its
    // images looked up in the particles/ui folder.
    ParticleEffect selectionEffect = new ParticleEffect();
    selectionEffect.load(Gdx.files.internal("particles/ui/pic_star2.p"),
        Gdx.files.internal("particles/ui"));
    mapButton.setEffect(selectionEffect, false);
    mapButton.startEffect();
    mapButton.pack();
    // The right edge sits 28 px from the screen edge, with the top touching the bottom of the
    // counter panel.
    mapButton.setPosition(getWidth() - mapButton.getWidth() - 28,
        counterPanel.getY() - mapButton.getHeight());
    mapButton.addListener(this.clickListener);
    addActor(mapButton);

    // 进入某个关卡的计时器
    timerLabel = new Label("09:59", new Label.LabelStyle(assets.getChineseFont(),
        Color.WHITE));
    // Giving the label the map button's width lets centered text sit right under the button.
    timerLabel.setSize(mapButton.getWidth(), 30);
    timerLabel.setAlignment(1); // 居中
    // With a height of 30 and a y 20 px below the button's bottom, the label overlaps the button's
    // lowest 10 px.
    timerLabel.setPosition(mapButton.getX(), mapButton.getY() - 20);
    timerLabel.setFontScale(0.8f);
    addActor(timerLabel);

    // 左边
    upperLeftPanel = new SpellBar(this);
    upperLeftPanel.setSize(60, 120);
    // The position (30, 420) is fixed, unlike the edge-relative controls above, so it does not
    // follow the screen size.
    upperLeftPanel.setPosition(30, 420);
    addActor(upperLeftPanel);

    rightPanel = new RightPanel(this);
    rightPanel.setSize(70, 330);
    // The x follows the screen width, 20 px in from the right edge, while the y is fixed at 210.
    rightPanel.setPosition(getWidth() - rightPanel.getWidth() - 20, 210);
    addActor(rightPanel);

    lowerLeftPanel = new LowerLeftPanel();
    lowerLeftPanel.setSize(67, 280);
    lowerLeftPanel.setPosition(20, 120);
    addActor(lowerLeftPanel);

    // 左上角的点
    dotRow = new HorizontalGroup();
    dotRow.space(2);
    // The row is positioned only by setDotCount after it packs; until then the empty row sits at
    // the group's origin.
    addActor(dotRow);

    // Fills the counter and the status bar once, so they show data before the first full refresh.
    refreshCounter();
    refreshStatus();
  }

  /**
   * 更新关卡倒计时
   */
  private void updateTimer() {
    int timeRemain = ServiceLocator.getInstance().get(Profile.class).userInfo.missionCountdown;
    // For example, 125 seconds remaining gives 125 / 60 = 2 and 125 % 60 = 5, shown as "02:05"; at
    // zero or below the label hides and the map button's effect is switched back on.
    if (timeRemain > 0) {
      timerLabel.setVisible(true);
      timerLabel.setText(String.format("%02d:%02d", timeRemain / 60,
          timeRemain % 60));
      mapButton.setEffectEnabled(false);
    } else {
      timerLabel.setVisible(false);
      mapButton.setEffectEnabled(true);
    }
  }

  @Override
  public void refresh() {
    super.refresh();
    // The top bar is refreshed and then relaid out, in that order; every other panel gets a single
    // refresh call.
    refreshTopBar();
    relayoutTopBar();
    refreshUpperLeft();
    refreshRightPanel();
    refreshCounter();
    refreshStatus();
    refreshLowerLeft();
  }

  /**
   * 在屏幕的指定位置飘移浮于屏幕的图片
   * 
   * @param x
   *          中心 X 坐标
   * @param y
   *          中心 Y 坐标
   */
  public void showFloatingImage(float x, float y) {
    Image image = imagePool.obtain();
    // The image grows from 0 to full size over 0.5 s with a swing, holds for 1 s, fades over 0.4
    // s, and is then freed by FloatingImageTask, about 1.9 s in all. alpha(1f) comes first because
    // a reused image was left faded out by its previous run.
    SequenceAction action = Actions.sequence(Actions.scaleTo(0, 0),
        Actions.alpha(1f), Actions.scaleTo(1f, 1f, 0.5f, Interpolation.swing),
        Actions.delay(1f), Actions.fadeOut(0.4f, Interpolation.exp5),
        Actions.run(new FloatingImageTask(this, image)));
    image.addAction(action);
    // Offsetting by half the packed size puts the image's center on (x, y).
    image.setPosition(x - image.getWidth() / 2, y - image.getHeight() / 2);
    addActor(image);
  }

  /**
   * 设置左上角的点数量
   * 
   * @param count
   *          点的数量
   */
  public void setDotCount(int count) {
    if (this.dotCount == count) {
      return;
    }

    this.dotCount = count;
    SnapshotArray<Actor> children = dotRow.getChildren();
    if (children.size > count) {
      // 删除一些点
      while (children.size > count && children.size > 0) {
        children.first().remove();
      }
    } else {
      // 增加一些点，点越多颜色越深
      Skin skin = ServiceLocator.getInstance().get(GameAssets.class).getSkin();
      // For example, a count of 3 gives 0.2 + 0.3 = 0.5 alpha. Only dots added in this call get
      // that alpha; dots already in the row keep the alpha from the call that made them.
      float alpha = 0.2f + count * 0.1f;
      for (int i = children.size; i < count; ++i) {
        Image img = new Image(skin.getDrawable("red_dot"));
        img.getColor().a = alpha;
        dotRow.addActor(img);
      }
    }

    // Packing first gives the row its new height, so the row's top lands 6 px below the HUD's top,
    // at x = 20.
    dotRow.pack();
    float y = getHeight() - dotRow.getHeight() - 6;
    dotRow.setPosition(20, y);
  }

  /**
   * 显示浮于屏幕的文字
   * 
   * @param text
   *          要显示的文字
   * @param x
   *          中心 X 坐标
   * @param y
   *          中心 Y 坐标
   */
  public void showFloatingText(String text, float x, float y) {
    Label label = labelPool.obtain();
    label.setText(text);
    // The label starts at six times its size and shrinks to normal while fading in for 0.3 s,
    // holds for 0.3 s, then fades out while rising 100 px over 0.3 s, before FloatingLabelTask
    // removes and frees it.
    SequenceAction action = Actions.sequence(Actions.scaleTo(6, 6),
        Actions.parallel(Actions.scaleTo(1, 1, 0.3f), Actions.fadeIn(0.3f)),
        Actions.delay(0.3f),
        Actions.parallel(Actions.fadeOut(0.3f),
            Actions.moveBy(0f, 100f, 0.3f, Interpolation.pow2Out)),
        Actions.run(new FloatingLabelTask(this, label)));
    // Packing after setText sizes the label to the new text; both the centered origin and the
    // bounds around (x, y) depend on that size.
    label.pack();
    label.setOrigin(label.getWidth() / 2, label.getHeight() / 2);
    label.setBounds(x - label.getWidth() / 2, y - label.getHeight() / 2,
        label.getWidth(), label.getHeight());
    addActor(label);
    label.addAction(action);
  }
  
  /***
   * 设置是否要提示主菜单可用
   * @param visible 是否显示提示
   */
  public void setMenuTipVisible(boolean visible) {
    if (menuTip == null) {
      // Built only on the first call and stacked into the menu button's table with 40 px of left
      // and 50 px of bottom padding; later calls only toggle visibility.
      menuTip = new WobbleImage(this, skin.getDrawable("tip_gantanhao"),
          Scaling.fit);
      menuButton.stack(menuTip).pad(0, 40, 50, 0);
      menuTip.pack();
      // A centered origin lets WobbleImage rotate the tip about its middle.
      menuTip.setOrigin(menuTip.getWidth() / 2, menuTip.getHeight() / 2);
    }
    menuTip.setVisible(visible);
  }
  
  @Override public void act(float delta) {
    super.act(delta);
    // The timer is refreshed every frame after the children act, so the label tracks the profile's
    // countdown without any explicit call.
    updateTimer();
  }

  public PlayScreen getScreen() {
    return screen;
  }

  // Names FishDefenseGame calls these by (through PlayScreen.getIntroController()).
  public void touchDown(float x, float y) { showFloatingImage(x, y); }
  public void playBonus(float x, float y) { showTankExplosion(x, y); }
  public void analogTouch(float x, float y) { showRecycledTip(x, y); }
  public void showText(String text, float x, float y) { showFloatingText(text, x, y); }
  public void previewLevelUp(boolean visible) { setMenuTipVisible(visible); }
  public void showFishAlert(boolean visible) { setAchievementTipVisible(visible); }
  public void showPopFocus(boolean visible) { setQuestTipVisible(visible); }
  public void showBuff(int level) { showLevelUpEffect(level); }
  public void dropPop(int id) { showUnlockPopup(id); }
  public void stopSpin(int count) { setDotCount(count); }
  public void releasePop() { refreshCounter(); }
  public void showBalloon() { refreshUpperLeft(); }
  /**
   * Each alias only forwards; finish, onFishKissed, touchUp and resetTouch all trigger the full
   * refresh.
   */
  public void finish() { refresh(); }
  public void onFishKissed() { refresh(); }
  public void touchUp() { refresh(); }
  public void resetTouch() { refresh(); }

  public void showTankExplosion(float x, float y) {
    Image img = new Image(skin.getDrawable("ic_tank_exp"));
    img.pack();
    img.setOrigin(img.getWidth() / 2, img.getHeight() / 2);
    // moveTo places the lower-left corner, so the image jumps with that corner to (x, y). It then
    // flies to the fixed point (20, 640) while fading over 1 s, both easing with pow2In, and
    // TankExplosionEndTask runs on arrival before the image is removed. A new image is made on
    // every call.
    SequenceAction action = Actions.sequence(
      Actions.moveTo(x, y),
      Actions.parallel(
        Actions.moveTo(20f, 640f, 1f, Interpolation.pow2In),
        Actions.fadeOut(1f, Interpolation.pow2In)
      ),
      Actions.run(new TankExplosionEndTask(this)),
      Actions.removeActor()
    );
    img.addAction(action);
    addActor(img);
  }

  /**
   * 
   * @param level 升级到这一等级
   */
  public void showLevelUpEffect(int level) {
    // The effect is loaded anew on every call and centered on the HUD; the level travels in a
    // LevelUpMessageTask handed to the particle actor.
    ParticleEffect levelUpEffect = new ParticleEffect();
    levelUpEffect.load(
      Gdx.files.internal("particles/ui/tanklevelup/upgrade.p"), 
      Gdx.files.internal("particles/ui/tanklevelup/"));
    ParticleActor effectActor = new ParticleActor(levelUpEffect, true, new LevelUpMessageTask(this, level));
    effectActor.setPosition(getWidth() / 2f, getHeight() / 2f);
    addActor(effectActor);
    effectActor.start();
  }

  public void setAchievementTipVisible(boolean visible) {
    if (achievementTip == null) {
      achievementTip = new WobbleImage(this, skin.getDrawable("tip_gantanhao_s"),
          Scaling.fit);
      achievementTip.pack();
      // The position (50, 40) is relative to the achievement button, because the tip is added as
      // the button's child.
      achievementTip.setPosition(50, 40);
      // Disabling touch lets clicks on the tip fall through to the achievement button that
      // contains it.
      achievementTip.setTouchable(Touchable.disabled);
      achievementButton.addActor(achievementTip);
      achievementTip.setOrigin(achievementTip.getWidth() / 2,
          achievementTip.getHeight() / 2);
    }
    achievementTip.setVisible(visible);
  }

  /**
   * Each refresh helper forwards to one panel; refresh calls all of them, while the aliases
   * releasePop and showBalloon call single ones.
   */
  public void refreshCounter() {
    counterPanel.refresh();
  }

  /**
   * 显示回收提示
   */
  public void showRecycledTip(float x, float y) {
    RecycledTip tip = tipPool.obtain();
    tip.play();
    // The tip is drawn 64 px left of x, with its bottom at y.
    tip.setPosition(x - 64, y);
    addActor(tip);
  }

  /**
   * 显示解锁了某个新物品的弹框
   * 
   * @param id item id
   */
  public void showUnlockPopup(int id) {
    if (tipPopup == null) {
      GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
      tipPopup = new TipPopup(assets.loadFont(GameAssets.scoreFontPath));
      // Created once, added before pack, and centered 50 px above the middle. Later calls reuse it
      // and, like the first call, play the unlock sound and show the given item id.
      addActor(tipPopup);
      tipPopup.pack();
      tipPopup.setPosition(
        (getWidth() - tipPopup.getWidth()) / 2,
        (getHeight() - tipPopup.getHeight()) / 2 + 50);
    }
    
    ServiceLocator.getInstance().get(SoundManager.class).playEffect("equip-unlock.ogg");
    tipPopup.show(id);
  }

  public void setQuestTipVisible(boolean visible) {
    if (questTip == null) {
      questTip = new WobbleImage(this, skin.getDrawable("tip_gantanhao_s"),
          Scaling.fit);
      questTip.pack();
      // Placed like the achievement tip, at (50, 40) inside the quest button, and made untouchable
      // so clicks reach the button.
      questTip.setPosition(50, 40);
      questTip.setTouchable(Touchable.disabled);
      questButton.addActor(questTip);
      questTip.setOrigin(questTip.getWidth() / 2, questTip.getHeight() / 2);
    }
    questTip.setVisible(visible);
  }

  public void refreshLowerLeft() {
    lowerLeftPanel.refresh();
  }

  public void refreshStatus() {
    statusBar.refresh();
  }

  public void refreshTopBar() {
    topBar.refresh();
  }

  public void relayoutTopBar() {
    topBar.relayout();
  }

  public void refreshUpperLeft() {
    upperLeftPanel.refresh();
  }

  public void refreshRightPanel() {
    rightPanel.refresh();
  }

}
