/*
 * Reads four JSON config files once, when the object is built, and turns them into per-category
 * lookups for fish data. loadFishConfig first fills two maps of raw JSON nodes keyed by each
 * node's "category" int. It then calls loadEduFish, which groups EduFishLevel rows by category and
 * sorts them by level, and loadBattleFish, which groups TowerInfo rows and sorts them with
 * ValueComparator. All maps are built before the constructor returns, so the getters never see a
 * partly loaded state. Most getters return null for an unknown category, but the cost getters
 * dereference the lookup directly.
 */
package com.privodex.game.fishdefense.factory;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.google.inject.Singleton;
import com.privodex.game.fishdefense.model.EduFishLevel;
import com.privodex.game.fishdefense.model.TowerInfo;
import com.privodex.game.fishdefense.util.ConfigFiles;

/**
 * Guice hands out one shared instance, so the config files are parsed once per injector.
 */
@Singleton
public class FishConfigs
{
    /**
     * Built by loadEduFish; each category's array is sorted by ascending level.
     */
    private IntMap<Array<EduFishLevel>> eduFishByCategory;
    /**
     * Built by loadBattleFish; each category's order comes from ValueComparator, and the
     * index-based getters depend on that order.
     */
    private IntMap<Array<TowerInfo>> battleFishByCategory;
    /**
     * Keyed by each node's category; a later node with the same category replaces the earlier one.
     */
    private IntMap<JsonValue> fishJsonByCategory = new IntMap<>();
    private IntMap<JsonValue> eduJsonByCategory = new IntMap<>();
    /**
     * Holds edu rows whose bossScore is above zero, in file order; these are the same objects that
     * sit in eduFishByCategory.
     */
    private Array<EduFishLevel> specialFish = new Array<>();

    public FishConfigs()
    {
        loadFishConfig(new Json(), new JsonReader());
    }

    private void loadFishConfig(Json json, JsonReader jsonReader)
    {
        //-- load fish json
        JsonValue fishJson = jsonReader.parse(ConfigFiles.loadConfig("config/fish_config.json"));
        JsonValue root = fishJson.get("fish");
        if (root.isArray())
        {
            int elementCount = root.size;
            for (int i = 0; i < elementCount; i++)
            {
                JsonValue fish = root.get(i);
                int category = fish.getInt("category");
                fishJsonByCategory.put(category, fish);
            }
        }
        //-- load edu json
        JsonValue eduJson = jsonReader.parse(ConfigFiles.loadConfig("config/edu_config.json"));
        root = eduJson.get("fish");
        if (root.isArray())
        {
            int count = root.size;
            for (int i = 0; i < count; i++)
            {
                JsonValue edu = root.get(i);
                int category = edu.getInt("category");
                eduJsonByCategory.put(category, edu);
            }
        }
        //-- load edu fish config
        loadEduFish(json, jsonReader);
        //-- load battle fish config
        loadBattleFish(json, jsonReader);
    }

    private void loadEduFish(Json json, JsonReader jsonReader)
    {
        // The parsed root is walked as an array; Json.readValue maps each element onto an
        // EduFishLevel by field name.
        JsonValue fishes = jsonReader.parse(ConfigFiles.loadLevelConfig("config/fishlevel/edu_fish.json"));
        //-- put fishes to list
        eduFishByCategory = new IntMap<>();
        for (int i = 0; i < fishes.size; i++)
        {
            final EduFishLevel eduFish = json.readValue(EduFishLevel.class, fishes.get(i));
            // Rows are grouped by category, and a category's bucket is created the first time a
            // row for it appears.
            Array<EduFishLevel> fishes_t = eduFishByCategory.get(eduFish.category);
            if (fishes_t == null)
            {
                fishes_t = new Array<>();
                eduFishByCategory.put(eduFish.category, fishes_t);
            }
            if (eduFish.bossScore > 0)
            {
                specialFish.add(eduFish);
            }
            fishes_t.add(eduFish);
        }
        //-- sort each category's fishes by level
        FishIdComparator fishCpt = new FishIdComparator(this);
        for (Array<EduFishLevel> fishes_t : eduFishByCategory.values())
        {
            fishes_t.sort(fishCpt);
            // After the sort, peek returns the highest level, and every row in the category stores
            // it. For example, levels 3, 1, 2 sort to 1, 2, 3, and each row gets maxLevel 3.
            for (EduFishLevel row : fishes_t) row.maxLevel = fishes_t.peek().level;
        }
    }

    private void loadBattleFish(Json json, JsonReader jsonReader)
    {
        JsonValue fishes = jsonReader.parse(ConfigFiles.loadLevelConfig("config/fishlevel/battle_fish.json"));
        //-- put fishes to list
        battleFishByCategory = new IntMap<>();
        for (int i = 0; i < fishes.size; i++)
        {
            // Each element becomes one TowerInfo and is grouped by its category, in the same way
            // as the edu rows.
            final TowerInfo t = json.readValue(TowerInfo.class, fishes.get(i));
            Array<TowerInfo> ts = battleFishByCategory.get(t.category);
            if (ts == null)
            {
                ts = new Array<>();
                battleFishByCategory.put(t.category, ts);
            }
            ts.add(t);
        }
        //-- sort each category's fishes
        ValueComparator cpt = new ValueComparator(this);
        for (Array<TowerInfo> ts : battleFishByCategory.values())
        {
            ts.sort(cpt);
        }
    }

    /**
     * fishId is used as the category key; the result is null if no fish node had that category.
     */
    public JsonValue getFishJson(int fishId)
    {
        return fishJsonByCategory.get(fishId);
    }

    public JsonValue getFishConfig(int fishId) { return getFishJson(fishId); }

    public JsonValue getEduFishJson(int fishId)
    {
        return eduJsonByCategory.get(fishId);
    }

    /**
     * Scans the category's level-sorted rows for an exact level match and returns the first hit,
     * or null when the category or level is absent.
     */
    public EduFishLevel findEduFish(int category, int level)
    {
        Array<EduFishLevel> fishes = eduFishByCategory.get(category);
        if (fishes != null)
        {
            final int amount = fishes.size;
            for (int i = 0; i < amount; i++)
            {
                final EduFishLevel f = fishes.get(i);
                if (f.level == level)
                {
                    return f;
                }
            }
        }

        return null;
    }

    public EduFishLevel getTopEduFish(int category)
    {
        Array<EduFishLevel> cateFishes = eduFishByCategory.get(category);
        // The last element is the highest level because of the sort in loadEduFish. A bucket is
        // only created when a row is added, so a stored array is never empty.
        return cateFishes != null ? cateFishes.get(cateFishes.size - 1) : null;
    }

    public Array<TowerInfo> getBattleFishes(int category)
    {
        return battleFishByCategory.get(category);
    }

    /**
     * Returns null for an unknown category or for an index at or past the size.
     */
    public TowerInfo getBattleFishAt(int category, int index)
    {
        Array<TowerInfo> fishes = battleFishByCategory.get(category);
        return fishes != null &&
                fishes.size > index ?
                fishes.get(index) : null;
    }

    /**
     * Returns the live array, so any change a caller makes is seen by later callers.
     */
    public Array<EduFishLevel> getSpecialFish()
    {
        return specialFish;
    }

    /**
     * Unlike getBattleFishAt, this does no null or range check: an unknown fishId throws
     * NullPointerException, and an out-of-range index throws from Array.get.
     */
    public int getBattleFishCost(int fishId, int index)
    {
        Array<TowerInfo> ts = battleFishByCategory.get(fishId);
        return ts.get(index).cost;
    }

    public int getBattleFishNextCost(int fishId, int index)
    {
        Array<TowerInfo> ts = battleFishByCategory.get(fishId);
        return ts.get(index).nextCost;
    }

    /**
     * The upgrade cost is the nextCost of the row at index within the fish's category.
     */
    public int getUpgradeCost(int fishId, int index) { return getBattleFishNextCost(fishId, index); }

}
