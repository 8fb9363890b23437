/*
 * Runs the libGDX application for the fish defense game and routes numbered messages to scenes,
 * dialogs and the ECS engine. create builds services, the screen manager and the logo screen and
 * starts a worker thread; message 1006 later runs startGame, which builds the tutorial and battle
 * scenes and then wires the engine systems. The large a(...) switch handles each message id: it
 * starts and stops levels, spends and grants coins, stars and diamonds, and drives the tutorial
 * scene and tip panel. Any code that touches the ECS world does so between engine.lock() and
 * engine.unlock(). render drains Runnables queued by postRunnable and draws an extra particle
 * trail once the game has started.
 */
package com.privodex.game.fishdefense.factory;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.privodex.game.audio.EffectPlayer;
import com.privodex.game.data.FishLevelUtils;
import com.privodex.game.data.FishRecipeUtils;
import com.privodex.game.event.BaseEventListener;
import com.privodex.game.thread.WorkerThread;
import com.privodex.game.fishdefense.DropTables;
import com.privodex.game.fishdefense.GamePreferences;
import com.privodex.game.fishdefense.ScreenLayout;
import com.privodex.game.fishdefense.camera.CameraShaker;
import com.privodex.game.fishdefense.logic.GameLoop;
import com.privodex.game.fishdefense.message.ColoredText;
import com.privodex.game.fishdefense.event.GameEvent;
import com.privodex.game.fishdefense.event.MarkerComponent;
import com.privodex.game.fishdefense.ui.panel.DialogCallback;
import com.privodex.game.fishdefense.ui.panel.Messages;
import com.privodex.game.fishdefense.resource.atlas.AnimationAtlas;
import com.privodex.game.fishdefense.gui.widget.HelpDialog;
import com.privodex.game.fishdefense.ui.panel.SettingsDialog;
import com.privodex.game.fishdefense.ui.panel.ShopPanel;
import com.privodex.game.fishdefense.hud.BattleLayer;
import com.privodex.game.fishdefense.hud.ScoreHud;
import com.privodex.game.fishdefense.input.DragInputHandler;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.effect.GameModule;
import com.privodex.game.fishdefense.effect.SkillEventHandler;
import com.privodex.game.fishdefense.model.BattleResult;
import com.privodex.game.fishdefense.model.ComboCounter;
import com.privodex.game.fishdefense.model.DefenderInfo;
import com.privodex.game.fishdefense.model.EffectConfig;
import com.privodex.game.fishdefense.model.FloatingText;
import com.privodex.game.fishdefense.model.LevelInfo;
import com.privodex.game.fishdefense.model.SavedFish;
import com.privodex.game.fishdefense.model.ShopItem;
import com.privodex.game.fishdefense.model.TowerInfo;
import com.privodex.game.fishdefense.inject.CoreProvider;
import com.privodex.game.fishdefense.inject.PlayerProvider;
import com.privodex.game.fishdefense.screen.FeverScreen;
import com.privodex.game.fishdefense.screen.GameScreen;
import com.privodex.game.fishdefense.screen.PlayScreen;
import com.privodex.game.fishdefense.screen.LogoScreen;
import com.privodex.game.fishdefense.system.DispatchEventSystem;
import com.privodex.game.fishdefense.system.MissionSystem;
import com.privodex.game.fishdefense.system.PlayerInputSystem;
import com.privodex.game.fishdefense.system.SpriteRenderSystem;
import com.privodex.game.fishdefense.system.game.GameControllerSystem;
import com.privodex.game.fishdefense.system.game.GameSpriteRenderSystem;
import com.privodex.game.fishdefense.achievement.AchievementManager;
import com.privodex.game.fishdefense.ui.MessageBar;
import com.privodex.game.fishdefense.ui.UiController;
import com.core.app.service.ServiceLocator;

public class FishDefenseGame extends ApplicationAdapter implements com.c.a.c.c_2 {

    /**
     * Checked in render together with started and inputProcessor.c() before the particle trail is
     * drawn; nothing in this class sets it to false.
     */
    boolean renderEnabled = true;
    /**
     * Filled by postRunnable and drained in FIFO order by render after the screen manager's
     * per-frame call; removePendingRunnable drops an entry by identity.
     */
    private Array<Runnable> pendingRunnables;
    b.a.b_2 inputProcessor;
    b.a.a.a_2 lightEffect;
    Texture levelTexture;
    Camera camera;
    /**
     * Makes initScenes do its setup only once, even though startGame calls it each time it runs.
     */
    boolean initialized;
    /**
     * Set by pause and cleared by resume; isActive reports false while it is set.
     */
    boolean paused;

    /**
     * Set as the last step of startGame, so render's particle block and messages 1020 and 1025 do
     * nothing until the scenes, systems and input are all built.
     */
    boolean started;

    /**
     * Passed to cameraShaker.update every frame once a camera exists.
     */
    Vector2 referenceSize = new Vector2(640.0F, 360.0F);
    Vector3 tmpVector = new Vector3();
    /**
     * Read from GamePreferences in initRendering and replaced by setGlobalVolume.
     */
    int globalVolume;
    /**
     * Created unstarted in the constructor, started in initRendering, and quit in dispose; its
     * looper backs the RenderListener.
     */
    private final WorkerThread renderThread;
    /**
     * Bound to renderThread's looper, so messages sent to it are handled on that thread.
     */
    private BaseEventListener renderer;

    // Systems
    MissionSystem missionSystem;
    /**
     * Taken directly from engine.clock rather than looked up by class like the other systems.
     */
    DispatchEventSystem dispatchSystem;
    PlayerInputSystem playerInput;
    GameControllerSystem gameController;

    // Game's core
    GameLoop engine;
    /**
     * Per-battle state such as coins, stars, starLevel and the defender list, reset through setup
     * in startLevel.
     */
    BattleResult playerData;
    FishConfigs configData;
    /**
     * Stored player profile; its stats, tank and levels are read here, and message 1002 saves it.
     */
    Profile levelData;

    // Audio, UI and resource managers
    com.c.a.b.b_2 screenManager;
    SoundManager soundManager;
    CameraShaker cameraShaker;
    MessageBar tipPanel;
    UiController uiController;
    AchievementManager achievementManager;
    GameAssets assets;

    // Scene views
    com.c.a.d.c_2 startScreen;
    DragInputHandler gameInput;
    /**
     * Created once in initScenes; mapScene later reuses its viewport.
     */
    FeverScreen battleScene;
    /**
     * Created lazily on the first showMapScene call and kept afterwards.
     */
    GameScreen mapScene;
    /**
     * Created in startGame; its camera becomes the camera used for shaking and particle drawing.
     */
    PlayScreen educationScene;

    // Dialogs
    HelpDialog tutorialDialog;
    ShopPanel shopDialog;
    SettingsDialog settingsDialog;

    /**
     * Holds every engine system that implements GameModule, gathered by initSystems;
     * getGameListeners returns this live array.
     */
    final Array<GameModule> gameListeners;

    // Singleton instance
    public static FishDefenseGame instance;

    /**
     * Runs under the engine lock. When a mission is running and GameHelper finds an entity at (x,
     * y), the MarkerComponent taken from the world is pointed at it and sent through the dispatch
     * system; touches that hit nothing, or that arrive with no mission running, are dropped.
     */
    private void sendTouch(final int x, final int y) {
        engine.lock();
        if (missionSystem.isRunning()) {
            final com.ecs.Entity targetEnt = GameHelper.findTargetAt((float) x, (float) y);
            if (targetEnt != null) {
                final MarkerComponent marker = engine.clock.world.d(MarkerComponent.class);
                marker.entity = targetEnt;

                dispatchSystem.sendEvent(marker);
            }
        }
        engine.unlock();
    }

    /**
     * An actionId of -1 returns input to the player and stops scripted control; any other id turns
     * player touch off and hands the screen and id to the controller. startLevel uses id 2 for the
     * battle scene and message 3009 uses id 1 for the tutorial scene.
     */
    private void toggleControl(final com.c.a.d.c_2 screen, final int actionId) {
        if (actionId == -1) {
            playerInput.setTouchDisabled(false);
            gameController.stopControl();
        } else {
            playerInput.setTouchDisabled(true);
            gameController.startControl(screen, actionId);
        }
    }

    /**
     * Only stores the engine and prepares the worker thread and queues; the thread is not started
     * until create calls initRendering.
     */
    public FishDefenseGame(GameLoop engine) {
        pendingRunnables = new Array<Runnable>();
        this.engine = engine;
        this.renderThread = new WorkerThread("RenderingThread");

        gameListeners = new Array<>();
    }

    /**
     * False before create, after dispose, while paused, and until startGame has finished.
     */
    public static boolean isActive() {
        return instance != null && !instance.isPaused()
                && instance.started;
    }

    /**
     * Turns off continuous rendering, so frames are drawn only when requested. The thread is
     * started before its looper is handed to RenderListener, and the listener then gets message 1.
     */
    private void initRendering() {
        globalVolume = GamePreferences.getGlobalVolume();
        Gdx.graphics.setContinuousRendering(false);
        renderThread.start();

        renderer = new RenderListener(this, renderThread.getLooper());
        renderer.sendMessage(1);
    }

    private void loadStaticData() {
        FishLevelUtils.load();
        FishRecipeUtils.load();

    }

    /**
     * Runs under the engine lock once startGame has built the scenes, because each system's
     * initGame receives this game and may reach them.
     */
    private void initSystems() {
        engine.lock();
        final com.ecs.Engine gameEngine = engine.clock.world;
        missionSystem = gameEngine.b(MissionSystem.class);
        dispatchSystem = engine.clock.dispatchSystem;
        playerInput = gameEngine.b(PlayerInputSystem.class);
        gameController = gameEngine.b(GameControllerSystem.class);

        playerInput.initGame(this);
        gameController.initGame(this);

        // Reference some systems in game engine
        com.ecs.utils.EntityArray<com.ecs.EntityProcessingSystem> systemArray = gameEngine.f();
        int n = systemArray.b();
        for (int i = 0; i < n; i++) {
            com.ecs.EntityProcessingSystem sys = systemArray.a(i);
            // Every engine system that implements GameModule is initialised with this game and
            // kept in gameListeners. Message 4 goes out only after all of them are registered.
            if (sys instanceof GameModule) {
                ((GameModule) sys).initGame(this);
                gameListeners.add(((GameModule) sys));
            }
        }
        dispatchSystem.sendEmptyMessage(4);

        engine.unlock();
    }

    /**
     * Runs on message 1006. The order matters: assets are finished first, then the scenes,
     * graphics linking, music, tip panel, UI controller and tutorial scene. Only then are the
     * engine systems wired (initSystems) and the input added to both scenes (initBattleInput).
     * started is set last.
     */
    private void startGame() {
        System.out.println("starGame start... ");
        // Each elapsed time is printed to standard output as milliseconds since the matching
        // TimeUtils.millis() snapshot.
        long t = TimeUtils.millis();
        assets.finishLoading();
        assets.initialize();

        initScenes();
        System.out.println("after prepare elapsed=" + (TimeUtils.millis() - t));

        t = TimeUtils.millis();
        final AnimationCache spriteCache = ServiceLocator.getInstance().get(AnimationCache.class);
        ServiceLocator.getInstance().get(AnimationAtlas.class).connect(spriteCache);
        System.out.println("connect Graphics elapsed=" + (TimeUtils.millis() - t));

        t = TimeUtils.millis();
        achievementManager = ServiceLocator.getInstance().get(AchievementManager.class);

        soundManager.playBgm();
        // The tip panel must exist before the first-run tip below and before any message handler
        // that shows tips.
        tipPanel = new MessageBar(this);

        uiController = new UiController(this);

        t = TimeUtils.millis();
        educationScene = new PlayScreen(this);

        screenManager.a(educationScene);
        System.out.println("constuct eduScene elapsed=" + (TimeUtils.millis() - t));
        // From here on render can shake the camera, because it skips the shaker while camera is
        // null.
        camera = educationScene.getCamera();

        t = TimeUtils.millis();

        initSystems();
        initBattleInput();

        // On the first run guide flag 1 is not set yet. The stored flags are updated with it and a
        // tip with id 1001 is shown for 8 seconds, so later starts skip this.
        if (!GuideState.hasGuideFlag(1)) {
            levelData.stats.tutorialFlags = GuideState.addGuideFlag(1);

            tipPanel.showMessage(1001, null, 8.0F);
        }
        started = true;
    }

    /**
     * Needs both battleScene and educationScene to exist, because the same processor is added to
     * both scenes' input multiplexers.
     */
    private void initBattleInput() {
        inputProcessor = new b.a.b_2(10, battleScene);
        inputProcessor.b = 10;
        inputProcessor.a = 10;

        lightEffect = new b.a.a.a_2();
        lightEffect.e = 20.0F;

        lightEffect.g = Color.WHITE;


        // Spell 5's level selects the gradient texture, and -1 falls back to index 0; for example,
        // level 2 loads DropTables.gradientPaths[2].
        int i = levelData.tank.getSpellLevel(5);
        if (i == -1) {

            levelTexture = new Texture(Gdx.files.internal(DropTables.gradientPaths[0]));
        } else {
            levelTexture = new Texture(Gdx.files.internal(DropTables.gradientPaths[i]));
        }
        battleScene.getInputMultiplexer().addProcessor(inputProcessor);
        educationScene.getInputMultiplexer().addProcessor(inputProcessor);

    }

    // Stops the mission, clears the battle scene and resets the countdown
    private void stopMissionAndReset() {
        missionSystem.stopMission();


        battleScene.clear();

        // The countdown is set back to 600 each time the mission is stopped this way.
        levelData.stats.missionCountdown = 600;
    }

    /**
     * Does its work only on the first call. The guide state is loaded from the stored tutorial
     * flags before startGame checks flag 1.
     */
    public void initScenes() {

        if (!initialized) {

            playerData = ServiceLocator.getInstance().get(BattleResult.class);
            levelData = ServiceLocator.getInstance().get(Profile.class);
            GuideState.setGuideState(levelData.stats.tutorialFlags);
            configData = ServiceLocator.getInstance().get(FishConfigs.class);

            // The viewport is sized from the screen manager's values, and its camera is a new
            // orthographic camera.
            FitViewport viewport = new FitViewport(screenManager.c(), screenManager.d(), new OrthographicCamera());

            battleScene = new FeverScreen(viewport, Gdx.graphics.getWidth(),
                    Gdx.graphics.getHeight(), screenManager.e(), this);
            gameInput = new DragInputHandler(battleScene);

            EffectPlayer effectPlayer = new EffectPlayer();

            // soundManager is set in create, so initScenes must run after create.
            soundManager.setPlayer(effectPlayer);


            initialized = true;
        }
    }


    /**
     * Only stores the value; nothing else in this class reacts to the change.
     */
    public void setGlobalVolume(int volume) {
        globalVolume = volume;
    }

    @Override
    public void create() {
        // instance is set first so that isActive and any code reached during the rest of create
        // can find the game.
        instance = this;
        // Starts the worker thread, then loads the level and recipe tables and initialises the
        // providers before the screen manager is fetched and set up.
        initRendering();
        loadStaticData();
        ServiceLocator.getInstance().get(CoreProvider.class).init();
        ServiceLocator.getInstance().get(PlayerProvider.class).init();

        screenManager = ServiceLocator.getInstance().get(com.c.a.b.b_2.class);

        screenManager.a(new SpriteBatch());

        screenManager.d(0.0f);
        screenManager.b(0.0f);
        screenManager.c(0.0f);
        screenManager.a(0.0f);

        I18nManager localizer = ServiceLocator.getInstance().get(I18nManager.class);
        // Localised strings are loaded before any screen is created, because the tip and dialog
        // code reads them through I18nManager.
        localizer.load();

        screenManager.a(1280, 720);

        screenManager.a(this);


        // Assets and sound are taken from the ServiceLocator here, before LogoScreen is built and
        // before initScenes later uses soundManager.
        assets = ServiceLocator.getInstance().get(GameAssets.class);
        soundManager = ServiceLocator.getInstance().get(SoundManager.class);

        soundManager.init();

        startScreen = new LogoScreen(this);
        screenManager.a(startScreen);
        // Sets libGDX to catch the back key, so it reaches the game's input handling instead of
        // being left to the system.
        Gdx.input.setCatchBackKey(true);

        cameraShaker = new CameraShaker();
    }

    /**
     * The Runnable runs on the render thread during the next render call, after the screen
     * manager's per-frame call.
     */
    public void postRunnable(Runnable r) {
        pendingRunnables.add(r);
    }

    /**
     * The battle scene is frozen before the tip dialog opens; the callback goes to the UI
     * controller with the message.
     */
    public void showSpellTip(String message, DialogCallback assets) {
        battleScene.freeze();
        uiController.showSpellTip(message, assets);
    }

    /**
     * Looks up the level by mapId and does nothing if the profile has none. The local levelData
     * hides the field, so the profile is reached through FishDefenseGame.this.levelData. Callers
     * in this class hold the engine lock.
     */
    public void startLevel(Array<DefenderInfo> eggs, int mapId, int localCode) {

        LevelInfo levelData = FishDefenseGame.this.levelData.getLevel(mapId);

        if (levelData != null) {
            setSpriteRenderingEnabled(true);
            // The battle scene is handed to scripted control with id 2, and player touch is turned
            // off.
            toggleControl(battleScene, 2);
            dispatchSystem.postEmptyMessage(2012);
            playerData.setup(eggs, levelData);
            playerData.coins.set(levelData.startCoins + (com.badlogic.gdx.Application.ApplicationType.Desktop == Gdx.app
                    .getType() ? 0 : 0));

            playerData.levelMode = levelData.levelMode;
            playerData.starLevel.set(0);
            // The defenders are sorted before the bar selects eggs.get(0), so the first one by
            // GameHelper's comparator starts selected; an empty array would fail at that get.
            eggs.sort(GameHelper.defenderComparator);
            BattleLayer hudSetup = battleScene.getBattleLayer();

            hudSetup.setDefenders(eggs);
            hudSetup.setLevel(mapId);
            hudSetup.resetLayout();


            hudSetup.getDefenderBar().select(eggs.get(0));

            GameHelper.reset();

            battleScene.closePopups();

            // Each triple (x, y, count) spawns count units at that point with the sizes 100 and
            // 100. For example, {10, 20, 3} creates three units at (10, 20). A trailing entry that
            // does not fill a triple is ignored by the integer division.
            int spawnData[] = levelData.spawnData;
            com.ecs.Engine gameEngine = FishDefenseGame.this.engine.clock.world;

            // triples of x, y and count
            int n = spawnData.length / 3;

            for (int i = 0; i < n; i++) {
                int x = spawnData[3 * i + 0];
                int y = spawnData[3 * i + 1];
                int count = spawnData[3 * i + 2];

                for (int k = 0; k < count; k++) {
                    EntityFactory.createUnit(gameEngine, x, y, 100.0F, 100.0F, configData);
                }
            }

            // The pet is added only when localCode is 401. The level of the first saved fish with
            // category 401 is used, and the search stops at that fish.
            if (localCode == 401) {
                Array<SavedFish> fishArray = FishDefenseGame.this.levelData.tank.fishList;
                int n2 = fishArray.size;

                int petCode = 0;
                for (int k = 0; k < n2; k++) {
                    SavedFish fishEntry = fishArray.get(k);
                    if (fishEntry.category == 401) {
                        petCode = fishEntry.level.get();
                        break;
                    }
                }

                // A level of 0, or no category 401 item at all, means no pet is created.
                // Otherwise the code is one less than the counter, so counter 3 gives pet code 2.
                if (petCode > 0) {
                    petCode--;
                    EntityFactory2.create(gameEngine, petCode);
                }
            }
            // The star button starts with the first star cost, or -1 when the level has no star
            // costs.
            int bombCategory = -1;
            if (levelData.starCosts.length > 0) {
                bombCategory = levelData.starCosts[0];
            }
            hudSetup.getStarButton().setCost(bombCategory);
            hudSetup.show();

            battleScene.start();

            // Switches to the battle scene with a 500 transition eased by easeInOutCubic. The
            // mission starts after the transition is set, and messages 1004 and 2008 follow.
            com.c.a.d.a.a_2 transition = com.c.a.d.a.a_2.a(battleScene,
                    screenManager.b(), 500,
                    aurelienribon.tweenengine.TweenEquations.easeInOutCubic);
            screenManager.a(transition);

            dispatchSystem.sendEmptyMessage(1011);

            missionSystem.startMission(mapId);
            screenManager.a(1004, null);
            screenManager.a(2008, null);

        }
    }

    /**
     * Exactly one of the two render systems is disabled at a time: true disables
     * SpriteRenderSystem and enables GameSpriteRenderSystem, and false does the reverse.
     */
    public void setSpriteRenderingEnabled(boolean state) {
        engine.getClock().b(SpriteRenderSystem.class).setDisable(state);
        engine.getClock().b(GameSpriteRenderSystem.class).setDisable(!state);
    }

    @Override
    public boolean a(com.c.a.c.b_2 message) {
        switch (message.a()) {

            case 1000: {
                return false;
            }
            case 1001: {
                // The null check lets this id arrive before initScenes has created the battle
                // scene.
                if (battleScene != null) {
                    battleScene.closePopups();
                }
                return true;
            }

            case 1002: {

                // The profile is saved while the engine lock is held, the same lock taken around
                // world access elsewhere.
                engine.lock();

                levelData.save();

                engine.unlock();

                return true;

            }

            case 1003: {
                // The ColoredText carries the defender array in data, the map id in first and the
                // local code in second; startLevel runs under the engine lock.
                ColoredText popupData = (ColoredText) message.b();
                Array<DefenderInfo> fishInfoArray = (Array<DefenderInfo>) popupData.data;
                engine.lock();

                startLevel(fishInfoArray, popupData.first, popupData.second);
                engine.unlock();
                return true;

            }

            case 1004: {
                // Copies the current battle coin count into the battle layer; several cases below
                // send 1004 after changing coins.
                battleScene.getBattleLayer().setCoins(playerData.coins.get());
                return false;
            }

            case 1005: {
                engine.stop();
                return false;
            }

            case 1006: {
                startGame();
                return true;
            }

            case 1007: {
                showMapScene();
                return true;
            }

            case 1008: {
                return true;
            }
            case 1009: {
                // The Integer argument selects a map node. A 500 easeInOutCubic transition is
                // built only when mapScene differs from screenManager.b().
                mapScene.selectNode((Integer) message.b());

                if (screenManager.b() != mapScene) {
                    com.c.a.d.a.a_2 transition = com.c.a.d.a.a_2.a(mapScene, screenManager.b(), 500,
                            aurelienribon.tweenengine.TweenEquations.easeInOutCubic);
                    screenManager.a(transition);
                }
                return true;
            }
            case 1010: {
                // confirm message
                String confirmMsg = (String) message.b();
                uiController.showConfirm(confirmMsg);
                return true;
            }
            case 1011: {

                // Message and Spell Category
                ColoredText colorText = (ColoredText) message.b();
                showSpellTip(colorText.data == null ? "" : colorText.data.toString(),
                        (DialogCallback) colorText.extra);

                return true;
            }
            case 1012: {
                showHelpDialog();
                return true;
            }

            case 1013: {
                showShopDialog();
                return true;
            }
            case 1014: {
                // This case and 1015 are identical except for the message id sent with the
                // finished level's id.
                battleScene.closePopups();
                missionSystem.stopMission();
                GameHelper.reset();

                screenManager.a(1009,
                        Integer.valueOf(playerData.levelId));

                return true;

            }
            case 1015: {
                battleScene.closePopups();
                missionSystem.stopMission();
                GameHelper.reset();
                screenManager.a(1007,
                        Integer.valueOf(playerData.levelId));
                return true;

            }

            case 1016: {
                return true;
            }

            case 1017: {

                showSettingsDialog();
                return true;

            }

            case 1018: {
                battleScene.getBattleLayer().startWave();

                return true;
            }
            case 1019: {
                // A null argument gives a default shake of 0.3; otherwise the Float argument is
                // used as given.
                if (message.b() == null) {
                    cameraShaker.shake(0.3f);
                } else {
                    cameraShaker.shake((Float) message.b());
                }

                return true;
            }
            // The Vector2 touch reaches the tutorial controller only after startGame has finished
            // and only while educationScene equals screenManager.b().
            case 1020: {
                // Touch pressed
                if (started && screenManager.b() == educationScene) {
                    Vector2 vec = (Vector2) message.b();
                    educationScene.getIntroController().touchDown(vec.x, vec.y);
                }
                return true;

            }

            case 1021: {
                com.badlogic.gdx.scenes.scene2d.actions.AlphaAction openAlphaAct = Actions.alpha(1.0f);
                educationScene.addAction(openAlphaAct);
                screenManager.a(educationScene);
                return true;
            }

            case 1022: {
                FloatingText ft = (FloatingText) message.b();

                // Floating texts that arrive with no mission running are dropped.
                if (missionSystem.isRunning()) {
                    battleScene.getBattleLayer().showFloatingText(ft.text, ft.x, ft.y, ft.color);
                }
                return true;
            }

            case 1023: {
                tipPanel.showTip(message.b().toString());
                return true;
            }

            case 1024: {
                tipPanel.showTip(ServiceLocator.getInstance().get(I18nManager.class)
                        .get("tip_battle_spell_swipe_hint"));
                return true;
            }

            case 1025: {
                if (started) {
                    ColoredText handler = (ColoredText) message.b();
                    tipPanel.showColoredTip(handler.data.toString(), (Color) handler.extra);
                }
                return true;
            }

            case 1026: {
                // Runs the Runnable at once, inside message handling; a null argument is ignored.
                Runnable act = (Runnable) message.b();
                if (act != null) {
                    act.run();
                }
                return true;
            }

            case Messages.PURCHASE_SUCCESS: {
                // A diamond pack (type 3) was paid for through billing; a coin pack costs its
                // price in diamonds.
                ShopItem pack = (ShopItem) message.b();
                if (pack.type == 3) {
                    levelData.userInfo.addDiamonds(pack.amount);
                } else if (levelData.userInfo.spendDiamonds(pack.price)) {
                    levelData.tank.addMoney(pack.amount);
                } else {
                    uiController.showDiamondShortage();
                    return true;
                }
                screenManager.a(3004, null);
                return true;
            }

            case 2001: {

                // Places a defender under the engine lock. When the star count equals
                // starThreshold, the battle layer locks its stars, and placement only happens
                // while stars are above the threshold and a mission runs.
                engine.lock();

                if (GameRules.starThreshold
                        .getValue() == playerData.stars.get()) {
                    battleScene.getBattleLayer().lockStars();
                }

                if (GameRules.starThreshold
                        .getValue() < playerData.stars
                        .get() && missionSystem.isRunning()) {
                    ColoredText popupData = (ColoredText) message.b();
                    TowerInfo towerInfo = (TowerInfo) popupData.data;
                    int category = towerInfo.category;
                    int level = towerInfo.level;

                    // A category of -1 or a cost of -1 cancels placement, as does too few coins.
                    // For example, 120 coins and a cost of 100 leave 20 coins and spawn the
                    // defender at (first, second).
                    if (category != -1) {
                        int cost = (Integer) popupData.extra;

                        if (cost != -1 && playerData.coins.get() >= cost) {
                            playerData.coins.subtract(cost);
                            GameHelper.spawnDefender(
                                    FishDefenseGame.this.engine.clock.world, category,
                                    level, popupData.first, popupData.second);
                            battleScene.getBattleLayer().onDefenderPlaced(category);

                            soundManager.play("sfx_drop_defender.ogg");
                            screenManager.a(1004, null);
                            screenManager.a(2008, null);

                        }
                    }
                }
                engine.unlock();
                return false;

            }

            case 2002: {

                // A Number argument is added to both the current coins and the earned total; any
                // other argument breaks out to the final return false.
                if (message.b() instanceof Number) {
                    int coin = ((Number) message.b()).intValue();
                    playerData.coins.add(coin);
                    playerData.earnedCoins.add(coin);

                    screenManager.a(1004, null);

                    return false;
                }
                break;
            }

            case 2004: {
                // The int array must hold at least two values, which are passed to moveGift in
                // order.
                int[] customHandler = (int[]) message.b();
                battleScene.getBattleLayer().moveGift(customHandler[0], customHandler[1]);
                return false;
            }

            case 2005: {
                int category = ((ColoredText) message.b()).first;
                int n = playerData.defenders.size;
                DefenderInfo defender = null;
                // Linear search; the first defender with a matching category is upgraded.
                for (int i = 0; i < n; i++) {
                    DefenderInfo info = playerData.defenders.get(i);
                    if (info.category == category) {
                        defender = info;
                        break;
                    }
                }

                if (defender != null) {
                    // The cost comes from the defender's current level, and -1 means no further
                    // upgrade. For example, level 2 with cost 150 and 200 coins gives level 3 and
                    // 50 coins, and both are recorded as the last upgrade.
                    int cost = configData.getUpgradeCost(category, defender.level);
                    if (cost != -1 && playerData.coins.get() >= cost) {
                        defender.level++;
                        playerData.coins.subtract(cost);
                        playerData.lastUpgradedCategory = defender.category;
                        playerData.lastUpgradedLevel = defender.level;

                        screenManager.a(1004, null);
                        battleScene.getBattleLayer().onDefenderUpgraded(defender);
                        soundManager.play("sfx_upgrade_defender.ogg");
                    }
                }

                return false;
            }
            case 2006: {
                LevelInfo data = levelData.levels
                        .find(missionSystem.getCurrentLevel());

                // starLevel indexes starCosts. For example, with costs {100, 200, 300}, starLevel
                // 1 and 250 coins, 200 is paid, starLevel becomes 2 and the button shows 300.
                // After the third star is bought the button gets -1.
                int starCount = playerData.starLevel.get();
                if (data.starCosts.length > starCount
                        && playerData.coins
                        .get() >= data.starCosts[starCount]) {

                    playerData.coins.subtract(data.starCosts[starCount]);
                    playerData.stars.add(1);
                    playerData.starLevel.add(1);
                    // The star image and sound are shown only while the new star level is below 4;
                    // the cost and coin updates happen at every level.
                    if (playerData.starLevel.get() < 4) {
                        battleScene.getBattleLayer().showStar(playerData.starLevel.get());
                        soundManager.play("sfx_get_star.ogg");
                    }

                    if (data.starCosts.length > playerData.starLevel.get()) {
                        battleScene.getBattleLayer().getStarButton()
                                .setCost(data.starCosts[playerData.starLevel.get()]);
                    } else {
                        battleScene.getBattleLayer().getStarButton().setCost(-1);
                    }
                    screenManager.a(2007, null);
                    screenManager.a(1004, null);

                }
                return false;
            }

            case 2007: {
                // Each 2007 posts a new BattleTickTask to the engine, and 2008 does nothing but
                // send another 2007.
                engine.post(new BattleTickTask(this));
                return false;
            }
            case 2008: {
                screenManager.a(2007, null);
                return false;

            }
            case 2009: {
                DefenderInfo info = (DefenderInfo) message.b();

                battleScene.getBattleLayer().activateDefender(info);

                return true;
            }
            case 2011: {

                ColoredText data = (ColoredText) message.b();
                // The ColoredText's first and second are used as the touch coordinates.
                sendTouch(data.first, data.second);
                return true;
            }
            case 2013: {
                stopMissionAndReset();
                return true;
            }

            case 2014: {
                Integer id = (Integer) message.b();
                SkillEventHandler.cancel(id);
                return false;
            }
            case 2015: {
                if (battleScene != null) {
                    tipPanel.showTip(ServiceLocator.getInstance().get(I18nManager.class)
                            .get("tip_battle_spell_swipe_hint"));
                    // The I18nManager tip is shown before the flag, and both are skipped until
                    // battleScene exists.
                    battleScene.showFlag((Integer) message.b());
                }
                return true;

            }

            case 2016: {
                // x holds the tip type, y and z its values
                Vector3 tipData = (Vector3) message.b();
                int tipType = (int) tipData.x;
                I18nManager locale = ServiceLocator.getInstance().get(I18nManager.class);
                switch (tipType) {
                    case 1:
                        // Fractions are shown as percentages and truncated: y = 0.25 shows 25.
                        tipPanel.showColoredTip(locale.get("tip_mermaid_rage", (int) (tipData.y * 100.0F),
                                (int) (tipData.z * 100.0F)), Color.YELLOW);
                        return false;
                    case 2:
                        tipPanel.showColoredTip(locale.get("tip_mermaid_healing", (int) tipData.y), Color.YELLOW);
                        return false;
                    case 3:
                        tipPanel.showColoredTip(locale.get("tip_mermaid_money"), Color.YELLOW);
                        return false;
                    case 4:
                        battleScene.getBattleLayer().resetCooldowns();
                        tipPanel.showColoredTip(locale.get("tip_mermaid_cooldown"), Color.YELLOW);
                        return false;
                    case 5:
                        // Unlike cases 1 to 4, this case ends with break; it still reaches return
                        // false.
                        playerData.resetSpellCooldown();
                        tipPanel.showColoredTip(locale.get("tip_mermaid_spell_cd"), Color.YELLOW);
                        break;
                    default:
                        break;
                }
                return false;
            }

            case 3001: {
                educationScene.getIntroController().finish();
                return false;

            }
            case 3002: {
                educationScene.getIntroController().releasePop();
                return false;
            }

            case 3004: {
                educationScene.getIntroController().onFishKissed();
                if (mapScene != null) {
                    mapScene.getMapLayer().refresh();
                }
                return false;
            }

            case 3005: {
                // The MissileUpdateTask is run 0.1 seconds later by an action added to
                // screenManager.b(). Meanwhile the success tip shows at once and 1002 saves the
                // profile.
                Action gotoMap = Actions.run(new MissileUpdateTask(this));

                Action delay = Actions.delay(0.1f, gotoMap);

                screenManager.b().addAction(delay);

                String okText = ServiceLocator.getInstance().get(I18nManager.class)
                        .get("tip_upgrade_fish_ok");
                tipPanel.showColoredTip(okText, Color.GREEN);
                screenManager.a(1002, null);
                return false;

            }

            case 3006: {
                if (educationScene != null) {
                    educationScene.getIntroController().previewLevelUp(
                            (Boolean) message.b()
                    );
                }

                return true;
            }
            case 3007: {

                int level = (Integer) message.b();
                // The pop is dropped at the given level before the tutorial controller is
                // finished.
                educationScene.getIntroController().dropPop(level);
                educationScene.getIntroController().finish();
                return false;
            }

            case 3008: {
                Vector2 joy = (Vector2) message.b();

                if (screenManager.b() == educationScene) {
                    educationScene.getIntroController().analogTouch(joy.x, joy.y);
                }

                return false;
            }

            case 3009: {
                // Under the lock, sprite rendering is switched to the game renderer, 1011 is sent
                // and control goes to the tutorial scene with id 1. The scene's tutorial starts
                // after the lock is released.
                engine.lock();
                setSpriteRenderingEnabled(true);
                dispatchSystem.sendEmptyMessage(1011);
                toggleControl(educationScene, 1);
                engine.unlock();

                educationScene.startTutorial();
                return true;
            }

            case 3010: {

                if (screenManager.b() == educationScene) {
                    // The Vector3's z is passed as an int, followed by x and y. The HUD is updated
                    // only while it has a parent, and its score is read from the shared
                    // ComboCounter.
                    Vector3 data = (Vector3) message.b();
                    ScoreHud hud = educationScene.getScoreHud();

                    if (hud != null && hud.hasParent()) {
                        hud.update((int) data.z, data.x, data.y);
                        hud.setScore(ServiceLocator.getInstance().get(
                                ComboCounter.class).total);
                    }
                }
                return true;
            }

            case 3011: {
                // Mirrors 3009: rendering is switched back, scripted control stops, 1012 is sent
                // and touch returns to the player. The tutorial is then stopped and the
                // ComboCounter argument is shown as the result.
                engine.lock();
                setSpriteRenderingEnabled(false);
                gameController.stopControl();
                dispatchSystem.sendEmptyMessage(1012);
                playerInput.setTouchDisabled(false);
                engine.unlock();
                educationScene.stopTutorial();

                uiController
                        .showResult((ComboCounter) message.b());

                return true;

            }

            case 3012:

                educationScene.getIntroController().touchUp();
                educationScene.getIntroController().resetTouch();

                return true;

            case 3013: {
                if (screenManager.b() == educationScene) {
                    FloatingText floatText = (FloatingText) message.b();
                    educationScene.getIntroController().showText(floatText.text, floatText.x, floatText.y);

                }
                return true;
            }
            case 3014: {
                educationScene.getIntroController().showFishAlert(true);
                return true;
            }

            case 3015: {
                educationScene.getIntroController().showPopFocus(true);
                return true;
            }

            case 3016: {
                int starCount = (Integer) message.b();
                educationScene.getIntroController().showBuff(starCount);
                educationScene.getIntroController().releasePop();
                // Applause
                soundManager.play("applause-heavy.ogg");
                return true;
            }

            case 3017: {
                EffectConfig config = (EffectConfig) message.b();
                I18nManager locale = ServiceLocator.getInstance().get(I18nManager.class);
                // The category's name key is translated first and then placed into the note text,
                // with the duration truncated to an int.
                String categoryName = locale.get(levelData.categories.find(config.category).nameKey);
                String buffTip = locale.get(config.noteText, categoryName, (int) config.duration);

                tipPanel.showColoredTip(buffTip, Color.WHITE);
                return true;
            }

            case 3018: {
                int ratio = (Integer) message.b();
                educationScene.showFever("data/textures/fever_blue.png", ratio);

                I18nManager locale = ServiceLocator.getInstance().get(I18nManager.class);
                String buffTip = locale.get("tip_tank_bubble_kiss", ratio);
                tipPanel.showColoredTip(buffTip, Color.YELLOW);
                return false;
            }

            case 3019: {
                ColoredText handler = (ColoredText) message.b();
                Vector2 pos = (Vector2) handler.data;
                // The amount comes from first and the position from data: first = 15 shows
                // "+15Exp" at that point, with a bonus effect there.
                educationScene.getIntroController().showText(String.format("+%dExp", handler.first),
                        pos.x, pos.y);
                educationScene.getIntroController().playBonus(pos.x, pos.y);

                return false;
            }
            case 3020: {
                educationScene.getIntroController().showBalloon();

                return true;

            }

            case 3021: {
                educationScene.getIntroController().stopSpin((Integer) message.b());
                return true;
            }

            case 4001: {
                // The Integer argument picks an action. 6 grants 3 diamonds with a reward
                // animation and sound and then sends 3004. 9 to 12 post a GameEvent of type 2020
                // under the engine lock, and other values do nothing.
                switch ((Integer) message.b()) {

                    case 6:
                        Skin spriteLibrary = ServiceLocator.getInstance().get(GameAssets.class)
                                .getSkin();

                        Profile profile = ServiceLocator.getInstance().get(Profile.class);

                        Animation animation = new Animation(
                                1.0F,
                                spriteLibrary.getRegion("ic_diamond_s")
                        );


                        profile.stats.addDiamonds(3);
                        tipPanel.showReward(animation, 3);
                        ServiceLocator.getInstance().get(SoundManager.class).play("cached_diamond.wav");
                        ServiceLocator.getInstance().get(com.c.a.b.b_2.class).a(3004, null);

                        return true;
                    case 9:
                        engine.lock();
                        GameEvent event = GameEvent.obtain(2020);

                        // Cases 9 to 12 differ only in the count given to the event (7001, 7002,
                        // 7003, 7005); each uses level 120.
                        event.count = 7001;
                        event.level = 120;
                        dispatchSystem.postEvent(event);
                        engine.unlock();

                        return true;
                    case 10:
                        engine.lock();
                        GameEvent event1 = GameEvent.obtain(2020);

                        event1.count = 7002;
                        event1.level = 120;
                        dispatchSystem.postEvent(event1);
                        engine.unlock();
                        return true;
                    case 11:
                        engine.lock();
                        GameEvent event2 = GameEvent.obtain(2020);
                        event2.count = 7003;
                        event2.level = 120;
                        dispatchSystem.postEvent(event2);
                        engine.unlock();
                        return true;

                    case 12:
                        engine.lock();
                        GameEvent event3 = GameEvent.obtain(2020);
                        event3.count = 7005;
                        event3.level = 120;
                        dispatchSystem.postEvent(event3);
                        engine.unlock();
                        return true;

                    default:
                        return true;
                }
            }

            default:
                break;
        }

        return false;
    }

    public void removePendingRunnable(Runnable runnable) {
        // The true flag makes libGDX's Array compare by identity, so only that exact Runnable
        // instance is removed.
        pendingRunnables.removeValue(runnable, true);
    }

    public Array<GameModule> getGameListeners() {
        return gameListeners;
    }

    /**
     * The map screen is built on first use with the battle scene's viewport, then reloaded and its
     * view reset on every call. The 500 transition runs only when the map is not
     * screenManager.b().
     */
    public void showMapScene() {
        if (mapScene == null) {
            mapScene = new GameScreen(battleScene.getViewport(), Gdx.graphics
                    .getWidth(), Gdx.graphics.getHeight(), screenManager.e(), this);
        }
        mapScene.reload();
        mapScene.resetView();

        if (screenManager.b() != mapScene) {
            com.c.a.d.a.a_2 transition = com.c.a.d.a.a_2.a(mapScene, screenManager.b(), 500,
                    aurelienribon.tweenengine.TweenEquations.easeInOutCubic);
            screenManager.a(transition);
        }
    }

    // Called when the Application is destroyed. Preceded by a call to pause().
    @Override
    public void dispose() {
        // The screen manager is disposed and the worker thread quit before the shared assets,
        // atlas and sound are released. instance is cleared last, so isActive then returns false.
        screenManager.dispose();
        renderThread.quit();

        ServiceLocator.getInstance().get(GameAssets.class).dispose();
        ServiceLocator.getInstance().get(AnimationAtlas.class).clear();
        ServiceLocator.getInstance().get(SoundManager.class).release();

        engine = null;
        instance = null;
    }

    /**
     * The old texture is disposed before the new one is loaded. The gradient is chosen by spell
     * 5's level with the same rule as initBattleInput, where -1 maps to index 0.
     */
    public void reloadLevelTexture() {
        if (levelTexture != null) {
            levelTexture.dispose();
        }
        int i = levelData.tank.getSpellLevel(5);
        if (i == -1) {

            levelTexture = new Texture(Gdx.files.internal(DropTables.gradientPaths[0]));
        } else {
            levelTexture = new Texture(Gdx.files.internal(DropTables.gradientPaths[i]));
        }
    }

    public GameControllerSystem getGameController() {
        return gameController;
    }

    public PlayerInputSystem getPlayerInput() {
        return playerInput;
    }

    public Camera getCamera() {
        return camera;
    }

    public DispatchEventSystem getDispatchSystem() {
        return dispatchSystem;
    }

    public GameLoop getEngine() {
        return engine;
    }

    public UiController getUiController() {
        return uiController;
    }

    public MessageBar getTipPanel() {
        return tipPanel;
    }

    /**
     * Built once with the UI controller and the asset skin, then shown on screenManager.b() each
     * time.
     */
    public void showShopDialog() {
        if (shopDialog == null) {
            shopDialog = new ShopPanel(uiController, ServiceLocator.getInstance()
                    .get(GameAssets.class).getSkin());
        }
        shopDialog.show(screenManager.b());
    }

    public void showSettingsDialog() {
        if (settingsDialog == null) {
            settingsDialog = new SettingsDialog(uiController, ServiceLocator.getInstance()
                    .get(GameAssets.class).getSkin());
        }
        settingsDialog.show(screenManager.b());
    }

    /**
     * Unlike the shop and settings dialogs, this one is built from the skin alone, without the UI
     * controller.
     */
    public void showHelpDialog() {
        if (tutorialDialog == null) {
            tutorialDialog = new HelpDialog(
                    ServiceLocator.getInstance()
                            .get(GameAssets.class).getSkin());
        }
        tutorialDialog.show(screenManager.b());
    }

    public boolean isPaused() {
        return paused;
    }

    @Override
    public void pause() {
        super.pause();
        // Only the flag is set, so isActive returns false until resume.
        this.paused = true;

        System.err.println("paused=true Pause");

    }

    public FishConfigs getConfigData() {
        return configData;
    }

    public PlayScreen getEducationScene() {
        return educationScene;
    }

    @Override
    public void render() {
        // The shaker needs the camera taken in startGame, so it is skipped until then.
        if (camera != null) {
            cameraShaker.update(Gdx.graphics.getDeltaTime(), camera,
                    referenceSize);
        }
        screenManager.a();

        // The size is checked again after each run, so Runnables posted while the queue drains
        // also run in this frame.
        while (pendingRunnables.size > 0) {
            pendingRunnables.removeIndex(0).run();
        }

        /**
         * Draw Particle Effects
         */
        if (renderEnabled && started && inputProcessor.c()) {
            Gdx.gl20.glEnable(3042);
            Gdx.gl20.glBlendFunc(770, 771);

            levelTexture.bind();

            lightEffect.a(inputProcessor.a());
            lightEffect.a(camera);


            engine.lock();

            EntityFactory.createParticleEffect(engine.clock.world, inputProcessor.c,
                    inputProcessor.d,

                    "particles/papaw/tail1.p",
                    "particles/papaw/", true);

            engine.unlock();
        }


    }

    @Override
    public void resize(int i, int i1) {
        // The new size goes to the screen manager, and ScreenLayout recomputes its values.
        super.resize(i, i1);
        screenManager.b(i, i1);
        ScreenLayout.update();
    }

    @Override
    public void resume() {
        super.resume();
        // Clearing the flag lets isActive report true again once the game has started.
        this.paused = false;
        System.err.println("paused=false Resume");

    }

    public FeverScreen getBattleScene() {
        return battleScene;
    }

    public com.c.a.b.b_2 getScreenManager() {
        return screenManager;
    }
}
