/*
 * Holds one row of per-category, per-level fish stats, filled from JSON through libGDX's
 * Json.Serializable hook. read copies each listed key into its field. A few keys fill more than
 * one field: hp fills hp, maxHp and maxHealth, and damage fills damage and attack. write adds
 * nothing of its own, and toString lists most loaded values for logging.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;

public class EduFishLevel implements Serializable {
  public int category;
  public int level;
  /**
   * Filled from the key next_exp, not a key named after the field; next_money, next_diamond,
   * parami* and paramf* likewise map to fields with different names.
   */
  public int expCost;
  public int coinCost;
  public int nextDiamond;
  public float cd;
  public float skillRate;
  public int ability;
  public int width;
  public int height;
  public int damage, attack;
  public int slot1;
  public int slot2;
  public int hp, maxHp, maxHealth;
  public int trackingVelocity;
  public float capacity;
  public float cdOffset;
  public int bossScore;
  public int sellPrice;
  public int bombId;
  public float paramFloat1;
  public float paramFloat2;
  public float paramFloat3;
  public int paramInt1;
  public int paramInt2;
  public int paramInt3;
  public int quantity1;
  public int quantity2;
  public int quantity3;
  public int quantity4;
  public int quantity5;
  public float dropInterval;
  public int eduSkillType;
  public int kissAction;
  public float kissDuration;
  // Highest level of the category, set by FishConfigs after loading.
  public int maxLevel;
  // A shield roll's chance and result (DropRates).
  public float chance, rate;
  
  @Override
  public void read(Json json, JsonValue jsonData) {
    // getInt and getFloat without a default throw when the key is absent, so every key read here
    // must be present in each row or the whole load fails.
    category = jsonData.getInt("category");
    level = jsonData.getInt("level");
    // One hp value seeds all three fields, so a row with hp 120 starts as hp 120, maxHp 120 and
    // maxHealth 120.
    hp = maxHp = maxHealth = jsonData.getInt("hp");
    ability = jsonData.getInt("ability");
    // Both damage and attack take the same damage key, so they start equal.
    damage = attack = jsonData.getInt("damage");
    trackingVelocity = jsonData.getInt("tracking_velocity");
    expCost = jsonData.getInt("next_exp");
    width = jsonData.getInt("width");
    height = jsonData.getInt("height");
    coinCost = jsonData.getInt("next_money");
    nextDiamond = jsonData.getInt("next_diamond");
    quantity1 = jsonData.getInt("quantity1");
    quantity2 = jsonData.getInt("quantity2");
    quantity3 = jsonData.getInt("quantity3");
    quantity4 = jsonData.getInt("quantity4");
    quantity5 = jsonData.getInt("quantity5");
    // drop_interval, skill_rate, cd, capacity, cd_offset, the paramf keys and kiss_duration are
    // the only keys read as floats; all other keys are read as ints.
    dropInterval = jsonData.getFloat("drop_interval");
    slot1 = jsonData.getInt("slot1");
    slot2 = jsonData.getInt("slot2");
    skillRate = jsonData.getFloat("skill_rate");
    cd = jsonData.getFloat("cd");
    capacity = jsonData.getFloat("capacity");
    cdOffset = jsonData.getFloat("cd_offset");
    paramInt1 = jsonData.getInt("parami1");
    paramInt2 = jsonData.getInt("parami2");
    paramInt3 = jsonData.getInt("parami3");
    paramFloat1 = jsonData.getFloat("paramf1");
    paramFloat2 = jsonData.getFloat("paramf2");
    paramFloat3 = jsonData.getFloat("paramf3");
    eduSkillType = jsonData.getInt("edu_skill_type");
    bossScore = jsonData.getInt("boss_score");
    sellPrice = jsonData.getInt("sell_price");
    bombId = jsonData.getInt("bomb_id");
    kissAction = jsonData.getInt("kiss_action");
    kissDuration = jsonData.getFloat("kiss_duration");
  }

  
  /**
   * Writes no fields, so serializing an instance with Json produces an object without the stats
   * read above.
   */
  @Override
  public void write(Json json) {
  }

  @Override
  public String toString() {
    // Uses the JSON-style names paramf and parami for the parameter fields, matching the keys read
    // in read.
    return "EduFishLevel [category=" + category + ", level=" + level + ", width=" + width + ", height="
        + height + ", hp=" + hp + ", ability=" + ability + ", damage=" + damage + ", trackingVelocity="
        + trackingVelocity + ", expCost=" + expCost + ", coinCost=" + coinCost + ", nextDiamond="
        + nextDiamond + ", quantity1=" + quantity1 + ", quantity2=" + quantity2 + ", quantity3="
        + quantity3 + ", quantity4=" + quantity4 + ", quantity5=" + quantity5 + ", dropInterval="
        + dropInterval + ", slot1=" + slot1 + ", slot2=" + slot2 + ", skillRate=" + skillRate
        + ", capacity=" + capacity + ", cd=" + cd + ", cdOffset=" + cdOffset + ", paramf1=" + paramFloat1
        + ", paramf2=" + paramFloat2 + ", paramf3=" + paramFloat3 + ", parami1=" + paramInt1
        + ", parami2=" + paramInt2 + ", parami3=" + paramInt3 + ", bossScore=" + bossScore
        + ", sellPrice=" + sellPrice + ", bombId=" + bombId + ", eduSkillType=" + eduSkillType + "]";
  }
}
