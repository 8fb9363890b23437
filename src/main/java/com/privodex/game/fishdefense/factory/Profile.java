/*
 * Holds the player's persistent state and the game's config tables, and loads and saves them as
 * one encrypted JSON file. Construction loads every table first, then reads profile_defense.dat
 * from Platform.dataDir and decrypts it with the static saveKey. It fills the fish, item, mission,
 * user and tank data from the file, or seeds a starter profile when the file is absent. Callers
 * change that state through addItem, consumeItem, setFishLevel and updateMission, and update()
 * writes it back through save() once 60 units of delta have built up. Saving goes through write(),
 * which emits the keys parseProfile reads; the key itself is derived once, at class load, from an
 * asset.
 */
package com.privodex.game.fishdefense.factory;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.core.app.service.ServiceLocator;
import com.google.inject.Singleton;
import com.privodex.game.fishdefense.component.DropComponent;
import com.privodex.game.fishdefense.model.CategoryLevel;
import com.privodex.game.fishdefense.model.SkillLevelTable;
import com.privodex.game.fishdefense.model.SkillEffectCalculator;
import com.privodex.game.fishdefense.model.ItemTable;
import com.privodex.game.fishdefense.model.TankUpgradeTable;
import com.privodex.game.fishdefense.model.SpellTable;
import com.privodex.game.fishdefense.model.SpawnTable;
import com.privodex.game.fishdefense.model.LevelTable;
import com.privodex.game.fishdefense.model.LevelInfo;
import com.privodex.game.fishdefense.model.MissionResult;
import com.privodex.game.fishdefense.model.QuestData;
import com.privodex.game.fishdefense.model.SkillData;
import com.privodex.game.fishdefense.model.ItemStore;
import com.privodex.game.fishdefense.model.PlayerProgress;
import com.privodex.game.fishdefense.model.TankTable;
import com.privodex.game.fishdefense.model.TankSpellTable;
import com.privodex.game.fishdefense.model.EnemyInfoTable;
import com.privodex.game.fishdefense.model.PlayerData;
import com.privodex.game.fishdefense.model.ItemStock;
import com.privodex.game.fishdefense.model.EffectTable;
import com.privodex.game.fishdefense.model.FishLevelTable;
import com.privodex.game.fishdefense.model.TowerLevelTable;
import com.privodex.game.fishdefense.model.FishDialogTable;
import com.privodex.game.fishdefense.model.WaveTable;
import com.privodex.game.fishdefense.model.BulletTable;
import com.privodex.game.fishdefense.model.SpellInfoTable;
import com.privodex.game.fishdefense.model.DropTable;
import com.privodex.game.fishdefense.model.FishInfoTable;
import com.privodex.game.fishdefense.platform.Platform;
import com.privodex.game.fishdefense.util.ConfigFiles;
import com.privodex.game.fishdefense.util.SaveCipher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

/**
 * As a Guice singleton, an injector hands out one shared instance, and its constructor does all
 * loading and seeding.
 */
@Singleton
public class Profile implements Json.Serializable
{

    public Profile()
    {
        fishInfos = new IntMap<CategoryLevel>();
        userItems = new IntMap<ItemStock>();
        missionResults = new IntMap<MissionResult>();
        json = new Json();
        jsonReader = new JsonReader();
        // Tables must load first: loadConfigs binds SkillEffectCalculator to this profile before
        // parseProfile asks it to recompute, and it sets the reward bases that addItem uses.
        loadConfigs();
        String content = null;
        File file = new File(Platform.dataDir, "profile_defense.dat");
        if(file.exists())
            try
            {
                BufferedReader reader = new BufferedReader(new FileReader(file));
                // Lines are appended without their line breaks, so the encrypted text reaches
                // decrypt as one unbroken string.
                StringBuffer buffer = new StringBuffer();
                try
                {
                    do
                    {
                        String line = reader.readLine();
                        if(line == null)
                            break;
                        buffer.append(line);
                    } while(true);
                }
                finally
                {
                    reader.close();
                }
                content = buffer.toString();
            }
            catch(Exception exception)
            {
                // A save that is there but can't be read is not taken for a new profile, whose
                // next save would overwrite it.
                throw new RuntimeException(exception);
            }
        // content is null only when the file is absent, which starts a fresh profile.
        if(content == null)
        {
            fishInfos.put(100, new CategoryLevel(100, 0));
            // addItem reads tank only for items 5006 and 5007, so this call for item 4001 works
            // while tank is still null.
            addItem(4001, 100);
            missionResults.put(1, new MissionResult(1));
            isNewProfile = true;
        } else
        {
            // Decrypts with the key from the static block, then parses the JSON and copies each
            // section into the fields.
            parseProfile(jsonReader.parse(SaveCipher.decrypt(content, saveKey)));
        }
        // tank is still null for a fresh profile and for a save without a tank entry; both get the
        // same starter tank with 5000 money, fish 100 twice, fish 106 and three tank spells.
        if(tank == null)
        {
            tank = new PlayerProgress();
            tank.bindData(this);
            tank.money.set(5000);
            tank.addFish(100);
            tank.addFish(100);
            tank.upgradeTankSpell(2);
            tank.upgradeTankSpell(1);
            tank.upgradeTankSpell(5);
            tank.addFish(106);
        } else
        {
            // bindData runs on both branches, so a tank read from the save is linked to this
            // profile as well.
            tank.bindData(this);
        }
        // Each call passes an achievement id and the current value of its measure; these are
        // recomputed on every construction, whether the profile is new or loaded.
        tank.updateAchievementMax(7, tank.getCapacity());
        tank.updateAchievementMax(8, tank.countFishTypes());
        tank.updateAchievementMax(12, tank.currentLevelInfo.level);
        tank.updateAchievementMax(10, tank.money.get());
        tank.updateAchievementMax(9, tank.getTankSpellCount());
        tank.updateAchievementMax(14, tank.getTotalSkillLevel());
        tank.updateAchievementMax(13, getTotalMissionScore());
        // New profiles and saves without userInfo get a default PlayerData; stats is then the same
        // object as userInfo, not a separate one.
        if(userInfo == null)
            userInfo = new PlayerData();
        stats = userInfo;
    }

    /**
     * Each key is optional, and a missing one leaves the constructor's defaults: empty maps and a
     * null userInfo or tank. Entries are keyed by their own id fields, so a later duplicate in an
     * array replaces an earlier one.
     */
    private void parseProfile(JsonValue root)
    {
        JsonValue fishInfoArray = root.get("fishInfo");
        if(fishInfoArray != null)
        {
            for(int i = 0; i < fishInfoArray.size; i++)
            {
                JsonValue entry = fishInfoArray.get(i);
                CategoryLevel categoryLevel = json.readValue(CategoryLevel.class, entry);
                fishInfos.put(categoryLevel.category, categoryLevel);
            }

        }
        JsonValue userInfoValue = root.get("userInfo");
        if(userInfoValue != null)
            userInfo = json.readValue(PlayerData.class, userInfoValue);
        JsonValue missionArray = root.get("missionResult");
        if(missionArray != null)
        {
            int missionCount = missionArray.size;
            for(int i = 0; i < missionCount; i++)
            {
                JsonValue entry = missionArray.get(i);
                MissionResult missionResult = json.readValue(MissionResult.class, entry);
                missionResults.put(missionResult.missionId, missionResult);
            }

        }
        JsonValue itemArray = root.get("userItems");
        if(itemArray != null)
        {
            int itemCount = itemArray.size;
            for(int i = 0; i < itemCount; i++)
            {
                JsonValue entry = itemArray.get(i);
                ItemStock itemStock = json.readValue(ItemStock.class, entry);
                // Stocks of item 2001 are dropped on load, so they never survive a save and
                // reload.
                if(itemStock.itemId != 2001)
                    userItems.put(itemStock.itemId, itemStock);
            }

        }
        JsonValue tankValue = root.get("tank");
        if(tankValue != null)
            tank = json.readValue(PlayerProgress.class, tankValue);
        // Runs once, after every section of the save has been read.
        ServiceLocator.get().getService(SkillEffectCalculator.class).recompute();
    }

    /**
     * Returns null if the static block failed to derive the key.
     */
    public static String getSaveKey()
    {
        return saveKey;
    }

    private void loadConfigs()
    {
        // Each table is parsed from its JSON file under config/fishlevel, using the shared json
        // and jsonReader.
        itemData = ItemTable.parse(ConfigFiles.read("config/fishlevel/items.json"), json, jsonReader);
        bombItemData = DropTable.parse(ConfigFiles.read("config/fishlevel/bomb_items.json"), json, jsonReader);
        fishData = FishLevelTable.load(ConfigFiles.read("config/fishlevel/fish_data.json"), json, jsonReader);
        tankData = TankTable.loadLevels(ConfigFiles.read("config/fishlevel/tank.json"), json, jsonReader);
        storeData = ItemStore.parse(ConfigFiles.read("config/fishlevel/store.json"), json, jsonReader);
        skillData = SkillData.parse(ConfigFiles.read("config/fishlevel/skills.json"), json, jsonReader);
        questData = QuestData.parse(ConfigFiles.read("config/fishlevel/quest.json"), json, jsonReader);
        cubFishData = TowerLevelTable.parse(ConfigFiles.read("config/fishlevel/cub_fish.json"), json, jsonReader);
        tankSpellData = TankSpellTable.loadSpells(ConfigFiles.read("config/fishlevel/tank_spell.json"), json, jsonReader);
        fishSkillData = SkillLevelTable.parse(ConfigFiles.read("config/fishlevel/fish_skill.json"), json, jsonReader);
        battleSpellData = SpellInfoTable.parse(ConfigFiles.read("config/fishlevel/battle_spell_premium.json"), json, jsonReader);
        magicPotionData = TankUpgradeTable.parse(ConfigFiles.read("config/fishlevel/magic_potion_premium.json"), json, jsonReader);
        spawnAlienData = SpawnTable.parse(ConfigFiles.read("config/fishlevel/spawn_alien_list.json"), json, jsonReader);
        missionInfoData = LevelTable.parse(ConfigFiles.read("config/fishlevel/mission_info.json"), json, jsonReader);
        missileData = BulletTable.parse(ConfigFiles.read("config/fishlevel/missile.json"), json, jsonReader);
        mermaidSpellData = SpellTable.parse(ConfigFiles.read("config/fishlevel/mermaid_spell.json"), json, jsonReader);
        conversationData = FishDialogTable.parse(ConfigFiles.read("config/fishlevel/conversation.json"), json, jsonReader);
        dropGameData = WaveTable.parse(ConfigFiles.read("config/fishlevel/drop_game.json"), json, jsonReader);
        throwStuffData = EnemyInfoTable.parse(ConfigFiles.read("config/fishlevel/throw_stuff.json"), json, jsonReader);
        eduFishBuffData = EffectTable.load(ConfigFiles.read("config/fishlevel/edu_fish_buff.json"), json, jsonReader);
        achievementData = FishInfoTable.parse(ConfigFiles.read("config/fishlevel/achievement_premium.json"), json, jsonReader);
        // The second names are set to the same table objects, so either field can be used.
        items = itemData; categories = storeData; levels = missionInfoData; bulletInfos = missileData;
        // point1 is truncated to int. These bases turn items 5006 and 5007 into money in
        // addItem.
        reward5006Base = (int)itemData.getItem(5006).point1;
        reward5007Base = (int)itemData.getItem(5007).point1;
        // Binding comes last, once every table field is set.
        ServiceLocator.get().getService(SkillEffectCalculator.class).bind(this);
    }

    public LevelInfo getMissionInfo(int missionId)
    {
        return missionInfoData.getById(missionId);
    }

    public LevelInfo getLevel(int missionId) { return getMissionInfo(missionId); }

    /**
     * Serializes through write(), encrypts with saveKey and overwrites the whole file; an
     * IOException is only printed, so the caller is not told that saving failed.
     */
    public void save()
    {
        String content = json.toJson(this);
        try
        {
            File file = new File(Platform.dataDir, "profile_defense.dat");
            FileWriter writer = new FileWriter(file);
            try
            {
                writer.write(SaveCipher.encrypt(content, saveKey));
            }
            finally
            {
                writer.close();
            }
            return;
        }
        catch(IOException ioexception)
        {
            ioexception.printStackTrace();
        }
    }

    /**
     * Example: with a delta of 0.016 per frame, saveTimer passes 60 after about 3750 calls; any
     * excess over 60 is discarded when the timer is reset to 0.
     */
    public void update(float delta)
    {
        userInfo.gameTime = delta + userInfo.gameTime;
        saveTimer = delta + saveTimer;
        if(saveTimer > 60F)
        {
            save();
            saveTimer = 0.0F;
        }
    }

    /**
     * Levels only rise: with level 3 stored, setFishLevel(c, 2) keeps 3 and setFishLevel(c, 5)
     * stores 5. An unknown category is created at the given level.
     */
    public void setFishLevel(int category, int level)
    {
        CategoryLevel categoryLevel = fishInfos.get(category);
        if(categoryLevel == null)
        {
            CategoryLevel created = new CategoryLevel(category, level);
            fishInfos.put(category, created);
            return;
        } else
        {
            int best = Math.max(categoryLevel.level, level);
            categoryLevel.level = best;
            return;
        }
    }

    /**
     * A stored result is replaced only on strictly more stars. With 2 stars and score 900 stored,
     * a run with 2 stars and score 1500 changes nothing. A run with 3 stars replaces stars, time,
     * coins and score together, even if the new score is lower.
     */
    public void updateMission(int missionId, int score, int stars, int coins, int time)
    {
        MissionResult missionResult = missionResults.get(missionId);
        if(missionResult == null)
        {
            MissionResult created = new MissionResult();
            created.missionId = missionId;
            created.stars = stars;
            created.time = time;
            created.coins = coins;
            created.score = score;
            missionResults.put(missionId, created);
        } else
        if(stars > missionResult.stars)
        {
            missionResult.stars = stars;
            missionResult.time = time;
            missionResult.coins = coins;
            missionResult.score = score;
        }
    }

    /**
     * Forwards to updateMission, whose parameters are in a different order: score comes before
     * stars there.
     */
    public void saveLevelResult(int missionId, int stars, int score, int time, int coins) { updateMission(missionId, score, stars, coins, time); }

    /**
     * Each drop adds exactly one of its item.
     */
    public void onRewardEvent(DropComponent dropcomponent)
    {
        addItem(dropcomponent.itemId, 1);
    }

    /**
     * Sums score over every stored mission result; returns 0 when there are none.
     */
    public int getTotalMissionScore()
    {
        int total = 0;
        Iterator<MissionResult> iterator = missionResults.values().iterator();
        do
        {
            if(!iterator.hasNext())
                break;
            MissionResult missionResult = iterator.next();
            total += missionResult.score;
        } while(true);
        return total;
    }

    public CategoryLevel getFishInfo(int category)
    {
        return fishInfos.get(category);
    }

    public CategoryLevel getDefender(int category) { return getFishInfo(category); }

    public void unlockDefender(int category, int level) { setFishLevel(category, level); }

    public void unlockItem(int itemId) { addItem(itemId, 1); }

    /**
     * Items 5006 and 5007 are turned into money at reward base times amount, doubled when
     * tank.tankMagic has key 7002. For example, a base of 50 and amount 3 give 150, or 300 when
     * doubled. Item 1008 goes to userInfo as diamonds. Any other id is added to its existing stock
     * or gets a new one. The money and diamond paths need tank or userInfo to be set.
     */
    public void addItem(int itemId, int amount)
    {
        if(itemId == 5006)
        {
            if(tank.tankMagic.containsKey(7002))
            {
                tank.money.add(reward5006Base * amount * 2);
                return;
            }
            PlayerProgress progress = tank;
            int reward = reward5006Base * amount;
            progress.money.add(reward);
            return;
        }
        if(itemId == 5007)
        {
            if(tank.tankMagic.containsKey(7002))
            {
                tank.money.add(reward5007Base * amount * 2);
                return;
            }
            PlayerProgress progress = tank;
            int reward = reward5007Base * amount;
            progress.money.add(reward);
            return;
        }
        if(itemId == 1008)
        {
            userInfo.addDiamonds(amount);
            return;
        }
        ItemStock itemStock = userItems.get(itemId);
        if(itemStock != null)
        {
            itemStock.quantity.add(amount);
            return;
        } else
        {
            ItemStock created = new ItemStock(itemId, amount);
            userItems.put(itemId, created);
            return;
        }
    }

    /**
     * Returns 0 when there is no stock, which includes a stock that consumeItem drained to zero.
     */
    public int getItemCount(int itemId)
    {
        int count = 0;
        ItemStock itemStock = userItems.get(itemId);
        if(itemStock != null)
            count = itemStock.quantity.get();
        return count;
    }

    /**
     * All or nothing: an amount of 0 returns true without any lookup. A missing stock, or one with
     * fewer than amount, is left as it is and the method returns false. A stock drained to exactly
     * 0 is removed from the map, so save() then omits it.
     */
    public boolean consumeItem(int itemId, int amount)
    {
        boolean consumed = true;
        if(amount != 0)
        {
            ItemStock itemStock = userItems.get(itemId);
            if(itemStock != null && itemStock.quantity.get() >= amount)
            {
                itemStock.quantity.consume(amount);
                if(itemStock.quantity.get() == 0)
                    userItems.remove(itemId);
            } else
            {
                consumed = false;
            }
        }
        return consumed;
    }

    /**
     * Creates an empty result only for a mission that LevelTable knows and that has no result yet;
     * an existing result is never reset.
     */
    public void ensureMission(int missionId)
    {
        if(!missionResults.containsKey(missionId) && missionInfoData.getById(missionId) != null)
            missionResults.put(missionId, new MissionResult(missionId));
    }

    public MissionResult getMissionResult(int missionId)
    {
        return missionResults.get(missionId);
    }

    /**
     * Left empty; loading goes through parseProfile in the constructor, not through Json reading a
     * Profile.
     */
    @Override
    public void read(Json reader, JsonValue value)
    {
    }

    /**
     * Emits the keys that parseProfile reads. fishInfo is always written, even when empty.
     * userItems and missionResult are written only when non-empty, and tank only when set;
     * parseProfile handles a missing key by skipping it. The skill entry is the
     * SkillEffectCalculator service itself.
     */
    @Override
    public void write(Json out)
    {
        out.writeArrayStart("fishInfo");
        Iterator<IntMap.Entry<CategoryLevel>> entryIterator = fishInfos.entries().iterator();

        do
        {
            if(!entryIterator.hasNext())
                break;
            IntMap.Entry<CategoryLevel> entry = entryIterator.next();
            out.writeValue(entry.value);
        } while(true);
        out.writeArrayEnd();
        out.writeValue("userInfo", userInfo);
        if(tank != null)
            out.writeValue("tank", tank);
        out.writeValue("skill", ServiceLocator.get().getService(SkillEffectCalculator.class));
        if(userItems.size > 0)
        {
            out.writeArrayStart("userItems");
            Iterator<ItemStock> itemIterator = userItems.values().iterator();
            do
            {
                if(!itemIterator.hasNext())
                    break;
                ItemStock itemStock = itemIterator.next();
                out.writeValue(itemStock);
            } while(true);
            out.writeArrayEnd();
        }
        if(missionResults.size > 0)
        {
            out.writeArrayStart("missionResult");
            Iterator<MissionResult> missionIterator = missionResults.values().iterator();
            do
            {
                if(!missionIterator.hasNext())
                    break;
                MissionResult missionResult = missionIterator.next();
                out.writeValue(missionResult);
            } while(true);
            out.writeArrayEnd();
        }
    }

    /**
     * Runs once at class load, before any constructor, so saveKey is ready for the first decrypt.
     * Any exception is printed and leaves saveKey null.
     */
    static 
    {
        try
        {
            String name = "key.data";
            InputStream stream = Platform.assets.open(name);
            byte data[] = new byte[stream.available()];
            stream.read(data, 0, data.length);
            String encoded = new String(data);
            char mask[] = "XOR_MASK_PLACEHOLDER".toCharArray();
            char source[] = encoded.toCharArray();
            int length = source.length;
            int maskLength = mask.length;
            char unmasked[] = new char[length];
            // XOR with the repeating mask, then ROT13
            for(int i = 0; i < length; i++)
                unmasked[i] = (char)(source[i] ^ mask[i % maskLength]);

            String unmaskedText = new String(unmasked);
            char rotated[] = unmaskedText.toCharArray();
            int rotatedLength = rotated.length;
            for(int i = 0; i < rotatedLength; i++)
            {
                char c = rotated[i];
                // '\r' is 13, so a–m and A–M move up 13 letters and n–z and N–Z move down 13: 'a'
                // becomes 'n' and 'n' becomes 'a'. Other characters are kept.
                if(c >= 'a' && c <= 'm')
                    c += '\r';
                else
                if(c >= 'A' && c <= 'M')
                    c += '\r';
                else
                if(c >= 'n' && c <= 'z')
                    c -= '\r';
                else
                if(c >= 'N' && c <= 'Z')
                    c -= '\r';
                rotated[i] = c;
            }

            // Keeps 8 characters, at indices 36 to 43. Text shorter than 44 characters throws
            // here, and the catch below reports it.
            saveKey = (new String(rotated)).substring(36, 44);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Static and package-private; it is shared by every instance and read through getSaveKey by
     * others.
     */
    static String saveKey;
    /**
     * stats is set to the same object as userInfo at the end of the constructor.
     */
    public PlayerData userInfo, stats;
    public boolean isNewProfile;
    /**
     * Null only during construction; after it finishes, the constructor has always set it.
     */
    public PlayerProgress tank;
    public ItemTable itemData, items;
    public DropTable bombItemData;
    public FishLevelTable fishData;
    public TankTable tankData;
    public ItemStore storeData, categories;
    public SkillData skillData;
    public QuestData questData;
    public TowerLevelTable cubFishData;
    public TankSpellTable tankSpellData;
    public SkillLevelTable fishSkillData;
    public SpellInfoTable battleSpellData;
    public TankUpgradeTable magicPotionData;
    public SpawnTable spawnAlienData;
    public LevelTable missionInfoData, levels;
    public BulletTable missileData, bulletInfos;
    public SpellTable mermaidSpellData;
    public FishDialogTable conversationData;
    public WaveTable dropGameData;
    public EnemyInfoTable throwStuffData;
    public EffectTable eduFishBuffData;
    public FishInfoTable achievementData;
    /**
     * Keyed by fish category; each value holds the best level reached.
     */
    public IntMap<CategoryLevel> fishInfos;
    /**
     * Keyed by item id; entries exist only while their quantity is above 0 after a consume.
     */
    public IntMap<ItemStock> userItems;
    /**
     * Keyed by mission id; each value holds the best-star result so far.
     */
    public IntMap<MissionResult> missionResults;
    Json json;
    JsonReader jsonReader;
    /**
     * Seconds of delta accumulated since the last periodic save.
     */
    public float saveTimer;
    /**
     * Money per unit of item 5006, from point1 in the item table, truncated to int.
     */
    public int reward5006Base;
    public int reward5007Base;

}
