/*
 * readTables runs once before the tests, parses every config table into static fields and collects
 * the region names and i18n keys that the rows mention into two lists. The first test checks that
 * specific rows exist and that references between tables resolve; the second feeds each fish
 * model's components through their loaders. The UI test checks both the fixed REGIONS string and
 * the collected regions against the loaded skin and atlas, and the bundle test does the same for
 * KEYS and the collected keys, so those two tests depend on the lists filled in setup.
 */
package com.privodex.game.fishdefense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.core.assets.sound.SoundAsset;
import com.ecs.Engine;
import com.privodex.game.fishdefense.componentloader.ActionSetLoader;
import com.privodex.game.fishdefense.componentloader.BoundsLoader;
import com.privodex.game.fishdefense.componentloader.ComponentLoader;
import com.privodex.game.fishdefense.componentloader.HomingLoader;
import com.privodex.game.fishdefense.componentloader.PositionLoader;
import com.privodex.game.fishdefense.componentloader.SpriteLoader;
import com.privodex.game.fishdefense.componentloader.VelocityLoader;
import com.privodex.game.fishdefense.factory.FishConfigs;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.factory.SoundCatalog;
import com.privodex.game.fishdefense.model.AchievementDef;
import com.privodex.game.fishdefense.model.BulletTable;
import com.privodex.game.fishdefense.model.DefenderInfo;
import com.privodex.game.fishdefense.model.DropInfo;
import com.privodex.game.fishdefense.model.DropTable;
import com.privodex.game.fishdefense.model.EffectTable;
import com.privodex.game.fishdefense.model.EnemyInfo;
import com.privodex.game.fishdefense.model.EnemyInfoTable;
import com.privodex.game.fishdefense.model.FishDialog;
import com.privodex.game.fishdefense.model.FishDialogTable;
import com.privodex.game.fishdefense.model.FishInfoTable;
import com.privodex.game.fishdefense.model.FishLevelTable;
import com.privodex.game.fishdefense.model.ItemInfo;
import com.privodex.game.fishdefense.model.ItemStore;
import com.privodex.game.fishdefense.model.ItemTable;
import com.privodex.game.fishdefense.model.LevelTable;
import com.privodex.game.fishdefense.model.QuestData;
import com.privodex.game.fishdefense.model.QuestDef;
import com.privodex.game.fishdefense.model.ShopItem;
import com.privodex.game.fishdefense.model.SkillData;
import com.privodex.game.fishdefense.model.SkillInfo;
import com.privodex.game.fishdefense.model.SkillLevelEntry;
import com.privodex.game.fishdefense.model.SkillLevelTable;
import com.privodex.game.fishdefense.model.SpawnEntry;
import com.privodex.game.fishdefense.model.SpawnTable;
import com.privodex.game.fishdefense.model.BattleSpellInfo;
import com.privodex.game.fishdefense.model.SpellInfoTable;
import com.privodex.game.fishdefense.model.SpellTable;
import com.privodex.game.fishdefense.model.TankSpellInfo;
import com.privodex.game.fishdefense.model.TankSpellTable;
import com.privodex.game.fishdefense.model.TankTable;
import com.privodex.game.fishdefense.model.TankUpgrade;
import com.privodex.game.fishdefense.model.TankUpgradeTable;
import com.privodex.game.fishdefense.model.TowerInfo;
import com.privodex.game.fishdefense.model.TowerLevelTable;
import com.privodex.game.fishdefense.model.WaveTable;
import com.privodex.game.fishdefense.util.ConfigFiles;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The files under assets/ that the code opens by a fixed path: each is there and loads, the tables
 * hold the rows a new profile, the tank and the first mission use, and every region and i18n key
 * the code or the tables name exists. Runs with assets/ as the working directory.
 */
public class AssetFilesTest {
	/** Regions the code asks the UI atlas for: skin drawables, animations, sprite names of enums. */
	private static final String REGIONS =
			"arrow_b arrow_orange arrow_y balls1 balls2 balls3 balls4 blood bomb1 bomb2 bomb4 bomb_gekko "
			+ "bomb_missile bowler_net box btn_accept_normal btn_accept_press btn_add_normal btn_add_press "
			+ "btn_blue_h btn_blue_n btn_green_normal btn_green_press btn_menu_normal btn_menu_press "
			+ "btn_set_normal btn_set_press btn_shop_normal btn_shop_press btn_things_num_bg_normal "
			+ "btn_things_num_bg_press bubble bubble_alien bubble_alien2 bubble_alien3 bubble_award1 "
			+ "bubble_award2 bubble_award3 bubble_award4 bubble_award_green bubble_exp bubble_healing "
			+ "bubble_kiss bubble_lightning bubble_slow buff_shield bullet_angie bullet_lightbomb "
			+ "bullet_smallsylv bullet_storm button_bg button_bg_pressed card_mask_black checkbox_checked "
			+ "checkbox_uncheck coins_golden complete_bg critical_hit dlg_black_bg fishing_net freezing "
			+ "fx_healing gumbo_charging gumbo_cub_charging guppy_big_move hermit_crab_attack hit1 hit2 hit3 "
			+ "hit4 hit6 hit7 hit_arrow_y hit_ell2 hit_nose hit_stoneman ic_achievement ic_arrow_left ic_coins "
			+ "ic_coins_small ic_diamond ic_diamond_s ic_dot_focus ic_dot_unfocus ic_gift ic_lock ic_shell_big "
			+ "ic_shell_blue ic_shell_golden ic_shell_gray ic_spell2 ic_spell3 ic_spell4 ic_star "
			+ "ic_start_big ic_start_focus ic_start_unfocus ic_tank_exp ico_map ico_map_press icon_arrow_up "
			+ "icon_bg1 icon_bg2 icon_bg3 icon_bg4 icon_bg5 icon_bg6 icon_bg7 icon_bg8 icon_leaderboard "
			+ "icon_music icon_music_off icon_quest icon_sound icon_sound_off icon_start light_circle1 line "
			+ "mall_diamond1 mall_money4 mall_things_bg meryl_move meryl_sing mete2 mete_bg2 mete_sw2 "
			+ "missile_blade missile_blue missile_green missile_pearl missile_red missile_stanley1 "
			+ "missile_stanley2 missile_wheel missile_yellow mission_bg numbfish_charging p_snowflake "
			+ "pic_container pic_expstar pic_money_top pic_score prego_charging prego_move prego_postcharge "
			+ "prego_precharge prepare_bg progress_bar_bg progress_bar_fg protective protective_red "
			+ "protective_yellow red_dot redheart region_bg sealing_purple shark_action shark_charge "
			+ "shoot_anim_b shoot_arrow_y skill1 spell_battle_lightning spell_lightning spell_turtle_die "
			+ "spell_walter_die tab_bg_normal tab_bg_press tank_spell_bonus text1 text2 text3 text_score "
			+ "things_top_bg tip_gantanhao tip_gantanhao_s tip_recycled top_decorator view_bg water_bomb "
			+ "whale_move zone_bg zorf_attack zorf_move ";
	/** i18n keys the code asks for by name. */
	private static final String KEYS =
			"label_bonus magic_boost_name magic_challenge_name magic_double_coin_name magic_recycle_name "
			+ "skill_battle_cry_desc skill_death_sentry_desc skill_mind_blast_desc skill_shout_desc "
			+ "spell_battle_healing_desc spell_battle_lightning_desc spell_battle_rage_desc "
			+ "spell_battle_swipe_desc text_achievement text_back text_claim text_coin text_confirm "
			+ "text_current_capacity text_defender text_drop_game text_enermy text_exp text_extend_condition "
			+ "text_fish text_gain text_item text_magic text_pay text_price text_quantity text_quest text_rate "
			+ "text_rated text_save_battery text_score text_sell text_skill text_smooth text_storehouse "
			+ "text_tank text_top_smooth text_totalmoney text_unit text_unlock tip_battle_spell_swipe_hint "
			+ "tip_big_stuff_swipe_hint tip_billing_cancel tip_billing_failure tip_collect_in_potions "
			+ "tip_condition_tank_level tip_exit_game tip_extend_tank_capacity tip_fish_no_skill "
			+ "tip_fish_own_skills tip_gain_coin tip_gain_quest tip_item_not_open tip_magic_unlock_level_wrong "
			+ "tip_mermaid_cooldown tip_mermaid_healing tip_mermaid_money tip_mermaid_rage tip_mermaid_spell_cd "
			+ "tip_open_bubble_alien tip_pay_to_start_mission tip_play_game tip_potion_capacity tip_quest_empty "
			+ "tip_receive_quest tip_spend_diamond tip_tank_bubble_kiss tip_tank_bubble_slow tip_tap_to_next "
			+ "tip_unlock_at_level tip_unlock_defender_msg tip_unlock_previous_defender tip_upgrade_fish_ok "
			+ "tip_watch_video_bonus tip_watch_video_buff ";

	/** Coins, shells, the food a tap spends, the drops the drop tables and the drop game name. */
	private static final int[] ITEMS = {5006, 5007, 5001, 5002, 5003, 5004, 5005, 4001, 4002, 4003, 4004, 2007, 2008,
			2009, 2010, 2011, 2012, 2013, 2014, 1001, 1002, 1003, 1004, 1005, 1006, 1007, 6001, 6002, 6003, 6004, 6005};

	/**
	 * One Json and one JsonReader are shared by every parse call in setup and by the component
	 * test.
	 */
	private static final Json json = new Json();
	private static final JsonReader reader = new JsonReader();

	private static ItemTable items;
	private static TankTable tank;
	private static TankSpellTable tankSpells;
	private static SpellInfoTable battleSpells;
	private static TankUpgradeTable potions;
	private static SpellTable mermaid;
	private static FishInfoTable achievements;
	private static FishConfigs fishConfigs;
	private static FishLevelTable defenders;
	private static BulletTable missiles;
	private static DropTable bombs;
	private static LevelTable missions;
	private static SpawnTable spawns;
	private static ItemStore store;
	private static SkillData skills;
	private static SkillLevelTable fishSkills;
	private static QuestData quests;
	private static FishDialogTable dialogs;
	private static EffectTable buffs;
	private static EnemyInfoTable thrown;
	private static WaveTable dropGame;

	/** Region names and i18n keys that the table rows give. */
	private static final List<String> tableRegions = new ArrayList<String>();
	/**
	 * Both lists keep duplicates, so a repeated name is simply checked again.
	 */
	private static final List<String> tableKeys = new ArrayList<String>();

	/**
	 * Every table lives under config/fishlevel/, so callers pass only the file name, such as
	 * items.json.
	 */
	private static String table(String name) {
		return ConfigFiles.read("config/fishlevel/" + name);
	}

	/**
	 * Varargs lets one call add an icon together with its background, or a single name.
	 */
	private static void names(String... regions) {
		tableRegions.addAll(Arrays.asList(regions));
	}

	private static void keys(String... keys) {
		tableKeys.addAll(Arrays.asList(keys));
	}

	/** Parses every table the way Profile and FishConfigs do and gathers the names its rows give. */
	@BeforeClass
	public static void readTables() {
		// Boot runs before the first table read, so each read below happens with the headless
		// setup in place.
		HeadlessTestSupport.boot();
		// A table that fails to parse throws here, which fails every test in the class rather than
		// one.
		items = ItemTable.parse(table("items.json"), json, reader);
		bombs = DropTable.parse(table("bomb_items.json"), json, reader);
		defenders = FishLevelTable.load(table("fish_data.json"), json, reader);
		tank = TankTable.loadLevels(table("tank.json"), json, reader);
		store = ItemStore.parse(table("store.json"), json, reader);
		skills = SkillData.parse(table("skills.json"), json, reader);
		quests = QuestData.parse(table("quest.json"), json, reader);
		TowerLevelTable.parse(table("cub_fish.json"), json, reader);
		tankSpells = TankSpellTable.loadSpells(table("tank_spell.json"), json, reader);
		fishSkills = SkillLevelTable.parse(table("fish_skill.json"), json, reader);
		battleSpells = SpellInfoTable.parse(table("battle_spell_premium.json"), json, reader);
		potions = TankUpgradeTable.parse(table("magic_potion_premium.json"), json, reader);
		spawns = SpawnTable.parse(table("spawn_alien_list.json"), json, reader);
		missions = LevelTable.parse(table("mission_info.json"), json, reader);
		missiles = BulletTable.parse(table("missile.json"), json, reader);
		mermaid = SpellTable.parse(table("mermaid_spell.json"), json, reader);
		dialogs = FishDialogTable.parse(table("conversation.json"), json, reader);
		dropGame = WaveTable.parse(table("drop_game.json"), json, reader);
		thrown = EnemyInfoTable.parse(table("throw_stuff.json"), json, reader);
		buffs = EffectTable.load(table("edu_fish_buff.json"), json, reader);
		achievements = FishInfoTable.parse(table("achievement_premium.json"), json, reader);
		// Built once and shared; the first test looks up edu fish, battle fish and fish JSON
		// through it.
		fishConfigs = new FishConfigs();

		// Ids missing from the item table are skipped here so setup does not throw; the first test
		// then reports each missing one by id.
		for (int id : ITEMS) {
			ItemInfo item = items.getItem(id);
			if (item != null) {
				names(item.spriteName);
				keys(item.name, item.desc);
			}
		}
		// Every level of every tank spell type contributes its icon, its icon background and both
		// text keys.
		for (Array<TankSpellInfo> levels : tankSpells.getSpellsByType().values()) {
			for (TankSpellInfo spell : levels) {
				names(spell.icon, spell.iconBg);
				keys(spell.name, spell.desc);
			}
		}
		for (Array<BattleSpellInfo> levels : battleSpells.byType.values()) {
			for (BattleSpellInfo spell : levels) {
				names(spell.icon);
				keys(spell.name, spell.desc);
			}
		}
		for (Array<TankUpgrade> levels : potions.byType.values()) {
			for (TankUpgrade potion : levels) {
				names(potion.icon);
				keys(potion.name, potion.desc);
			}
		}
		// Achievements are keyed by id, so each definition adds one icon plus its title and
		// description keys.
		for (AchievementDef def : achievements.byId.values()) {
			names(def.icon);
			keys(def.title, def.description);
		}
		for (DefenderInfo defender : defenders.getById().values()) {
			names(defender.spriteName);
			keys(defender.name, defender.description);
		}
		// Mission ids are scanned from 1 upward and the scan stops at the first id with no row, so
		// a gap hides every later mission from the key check; missiles and quests below are
		// scanned the same way.
		for (int id = 1; missions.getById(id) != null; id++) {
			keys(missions.getById(id).info);
		}
		for (int id = 1; missiles.getById(id) != null; id++) {
			names(missiles.getById(id).spriteName);
		}
		for (ShopItem product : store.items.values()) {
			names(product.icon);
			// Only products with a category above 0 name an animation region; the icon is
			// collected for every product.
			if (product.category > 0) {
				names(product.animationName);
			}
			// A product's name key is optional, and a null one is skipped.
			if (product.nameKey != null) {
				keys(product.nameKey);
			}
		}
		for (Array<SkillLevelEntry> entries : fishSkills.getCategoryMap().values()) {
			for (SkillLevelEntry entry : entries) {
				// Each entry's skillId must resolve, because the fields of the returned skill are
				// read at once.
				SkillInfo skill = skills.getSkill(entry.skillId);
				names(skill.iconName);
				keys(skill.nameKey, skill.descKey);
			}
		}
		for (int id = 1; quests.getQuestDef(id) != null; id++) {
			QuestDef quest = quests.getQuestDef(id);
			names(quest.iconName);
			keys(quest.titleKey, quest.descKey);
		}
		// Only conversation group 1001 is scanned; a line whose fishId is "-1" adds its text key
		// but no region, while any other fishId is itself taken as a region name.
		for (FishDialog line : dialogs.getByGroup(1001)) {
			keys(line.say);
			if (!"-1".equals(line.fishId)) {
				names(line.fishId);
			}
		}
		for (EnemyInfo info : thrown.infos) {
			names(info.spriteName);
		}
		// For categories 100 and 106 only the level-1 buff's note text is collected, and find must
		// return a row or setup throws.
		for (int category : new int[] {100, 106}) {
			keys(buffs.find(category, 1).noteText);
		}
	}

	/**
	 * Checks that the rows the game reads at fixed ids or levels exist, then follows references
	 * from fish to missiles, drop packages and items.
	 */
	@Test
	public void tablesHoldTheRowsOfANewProfileTheShopAndTheFirstMission() {
		for (int id : ITEMS) {
			assertNotNull("item " + id, items.getItem(id));
		}
		// Tank levels 1 to 3 must all exist, and the third must carry exp -1.
		for (int level = 1; level <= 3; level++) {
			assertNotNull("tank level " + level, tank.getLevel(level));
		}
		assertEquals(-1, tank.getLevel(3).exp);
		// a level-1 row for each type the profile learns or unlocks
		for (int type = 1; type <= 6; type++) {
			assertNotNull("tank spell " + type, tankSpells.getSpell(type, 1));
		}
		for (int type = 1; type <= 4; type++) {
			assertNotNull("battle spell " + type, battleSpells.get(type, 1));
		}
		// keys().toArray() yields the IntArray of potion types and the second toArray() the plain
		// int[], so every type present, however many, needs a level-1 row.
		for (int type : potions.byType.keys().toArray().toArray()) {
			assertNotNull("potion " + type, potions.get(type, 1));
		}
		for (int type = 1; type <= 5; type++) {
			assertNotNull("mermaid spell " + type, mermaid.findBySpellLevel(type, 1));
		}
		for (int type = 1; type <= 15; type++) {
			AchievementDef def = achievements.byId.get(type);
			assertNotNull("achievement " + type, def);
			// Thresholds and rewards are read in pairs by index, so the two arrays must be the
			// same length; for example, 3 thresholds need 3 rewards.
			assertEquals(def.thresholds.length, def.rewards.length);
		}

		// the tank's fish, the defenders of the map and the aliens of mission 1, with what they drop and fire
		List<Integer> categories = new ArrayList<Integer>();
		for (int category : new int[] {100, 106}) {
			assertNotNull(fishConfigs.findEduFish(category, 1));
			assertNotNull(fishConfigs.getEduFishJson(category));
			assertNotNull(items.getItem(fishConfigs.findEduFish(category, 1).slot1));
			assertNotNull(store.getFish(category));
			assertNotNull(fishSkills.getByCategory(category));
			assertNotNull(buffs.find(category, 1));
		}
		// Categories gathered here, from the defenders and then from spawn group 1, are checked
		// together in the loop below; a category found in both is checked twice.
		for (int category : defenders.getById().keys().toArray().toArray()) {
			categories.add(category);
		}
		assertTrue(missions.getById(1) != null && missions.getById(2) != null);
		for (SpawnEntry entry : spawns.getGroup(1).entries) {
			// An alien spawns at a category and level pair, so the pair, not just the category,
			// must resolve to a battle fish.
			assertNotNull(fishConfigs.getBattleFishAt(entry.category, entry.level));
			categories.add(entry.category);
		}
		for (int category : categories) {
			assertNotNull(fishConfigs.getFishJson(category).getString("name"));
			for (TowerInfo tower : fishConfigs.getBattleFishes(category)) {
				assertNotNull("missile " + tower.missileId, missiles.getById(tower.missileId));
				// A bombId of 0 or less means no drop package, so only positive ids are followed
				// to their drops, and every drop's item must be in the item table.
				if (tower.bombId > 0) {
					for (DropInfo drop : bombs.getByPackage(tower.bombId)) {
						assertNotNull(items.getItem(drop.itemId));
					}
				}
			}
		}
		// The thrown-stuff row chosen for a score of 2300 must point at an existing drop package.
		assertNotNull(bombs.getByPackage(thrown.getByScore(2300).bombId));
		assertTrue(dropGame.size() > 0);
		assertTrue(dialogs.getByGroup(1001).size > 0);
		assertNotNull(quests.pickQuest());
	}

	/**
	 * Parses both fish config files afresh and, for every fish in each, runs the six loaders on
	 * the matching component and checks that each yields a result; names and loaders are paired by
	 * index, so the two arrays must stay in the same order.
	 */
	@Test
	public void fishModelsGiveTheComponentsTheirLoadersRead() {
		// One Engine serves every load, and the loaders receive it alongside the component JSON.
		Engine engine = new Engine();
		String[] names = {"position", "bounds", "sprite", "tracking_object", "velocity", "action_container"};
		ComponentLoader[] loaders = {new PositionLoader(), new BoundsLoader(), new SpriteLoader(), new HomingLoader(),
				new VelocityLoader(), new ActionSetLoader()};
		for (String file : new String[] {"config/fish_config.json", "config/edu_config.json"}) {
			for (JsonValue fish : reader.parse(ConfigFiles.read(file)).get("fish")) {
				JsonValue components = fish.get("components");
				for (int i = 0; i < names.length; i++) {
					assertNotNull(file + " " + names[i], loaders[i].load(engine, components.get(names[i])));
				}
				// The first state of each fish's stack_fsm must be tracking_state.
				assertEquals("tracking_state", components.get("stack_fsm").get(0).getString("state_name"));
			}
		}
	}

	/**
	 * Loads the UI assets, fonts and background texture, then resolves every region by name in the
	 * skin and the atlas and decodes the loose textures.
	 */
	@Test
	public void uiAssetsLoadWithEveryRegionTheCodeAndTablesName() {
		GameAssets assets = new GameAssets();
		// finishLoading is called before initialize, and every get and getSkin call below comes
		// after both.
		assets.finishLoading();
		assets.initialize();
		assertNotNull(assets.loadFont(GameAssets.scoreFontPath));
		assertNotNull(assets.loadFont(GameAssets.test2FontPath));
		assertNotNull(assets.getNumberFont());
		assertNotNull(assets.getSmallFont());
		assertNotNull(assets.get(GameAssets.missionBgPath, Texture.class));

		Skin skin = assets.getSkin();
		// trim removes the trailing space both constants end with, so the split yields only names;
		// a double space inside would yield an empty name and fail the test.
		for (String region : REGIONS.trim().split(" ")) {
			assertNotNull(region, skin.getDrawable(region));
		}
		// card_mask_black must come back as a nine-patch, not a plain region drawable.
		assertTrue(skin.getDrawable("card_mask_black") instanceof NinePatchDrawable);
		TextureAtlas atlas = assets.get(GameAssets.uiAtlasPath, TextureAtlas.class);
		// Table regions are looked up in the atlas directly, where a missing name gives null and
		// trips the assertion with that name as the message.
		for (String region : tableRegions) {
			assertNotNull(region, atlas.findRegion(region));
		}
		for (String texture : new String[] {"data/textures/sign.png", "data/textures/bar_green.png",
				"data/textures/bar_gray.png", "data/textures/fever_red.png", "data/textures/fever_blue.png"}) {
			// Constructing a Texture reads and decodes the file immediately, so a missing or
			// corrupt image throws here.
			new Texture(Gdx.files.internal(texture));
		}
		for (String texture : DropTables.gradientPaths) {
			new Texture(Gdx.files.internal(texture));
		}
		assets.dispose();
	}

	@Test
	public void bundleHasEveryKeyTheCodeAndTablesAskFor() {
		I18nManager i18n = new I18nManager();
		// loadBundle must run before any lookup.
		i18n.loadBundle();
		for (String key : KEYS.trim().split(" ")) {
			assertNotNull(key, i18n.getText(key));
		}
		// Keys gathered from the tables are checked the same way, so a table that names an absent
		// key fails with that key as the message.
		for (String key : tableKeys) {
			assertNotNull(key, i18n.getText(key));
		}
		// Checks formatting too: the rage description takes 20, 10 and 5 in that order and must
		// render exactly this sentence.
		assertEquals("Attack +20%, speed +10% for 5 seconds.", i18n.getFormatted("spell_battle_rage_desc", 20, 10, 5));
	}

	@Test
	public void particleEffectsLoadAndEverySoundIsAnAudioFile() throws IOException {
		// Each pair is an effect file and the directory its images are loaded from.
		String[][] effects = {{"particles/ui/pic_star2.p", "particles/ui"},
				{"particles/ui/tanklevelup/upgrade.p", "particles/ui/tanklevelup/"},
				{"particles/ui/bonus/star.p", "particles/ui/bonus"}, {"particles/bomb/papaw_explode.p", "particles/bomb"},
				{"particles/papaw/tail1.p", "particles/papaw/"}, {"particles/bullet_tail/tail1.p", "particles/bullet_tail"},
				{"particles/bullet_tail/tail_blade.p", "particles/bullet_tail"}};
		for (String[] effect : effects) {
			ParticleEffect particles = new ParticleEffect();
			particles.load(Gdx.files.internal(effect[0]), Gdx.files.internal(effect[1]));
			// Every listed effect must have exactly one emitter.
			assertEquals(effect[0], 1, particles.getEmitters().size);
			particles.dispose();
		}

		// Every path registered in the sound cache is checked, plus two ogg files added by hand.
		List<String> sounds = new ArrayList<String>();
		for (SoundAsset sound : SoundCatalog.soundCache.values()) {
			sounds.add(sound.path);
		}
		sounds.add("sounds/bgm.ogg");
		sounds.add("logo.ogg");
		for (String path : sounds) {
			FileHandle file = Gdx.files.internal(path);
			// Only the first 12 bytes are read, which is enough for every signature tested below.
			byte[] head = new byte[12];
			InputStream in = file.read();
			assertEquals(path, 12, in.read(head));
			in.close();
			// ISO-8859-1 maps each byte to one char, so the first four bytes compare as a
			// four-letter string.
			String magic = new String(head, 0, 4, "ISO-8859-1");
			if (path.endsWith(".ogg")) {
				assertEquals(path, "OggS", magic);
			} else if (path.endsWith(".wav")) {
				// A WAV file starts with a RIFF header whose format tag WAVE sits at bytes 8 to
				// 11.
				assertEquals(path, "WAVE", new String(head, 8, 4, "ISO-8859-1"));
			} else {
				// Any other extension is treated as MP3: it passes if it starts with an ID3 tag or
				// if its first byte is 0xFF, the start of an MPEG frame sync.
				assertTrue(path, magic.startsWith("ID3") || (head[0] & 0xff) == 0xff);
			}
		}
	}
}
