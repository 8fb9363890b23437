/*
 * Holds one tower definition read from a JSON object, covering size, cooldowns, damage, health,
 * costs, projectile ids, attack settings and generic parameters; write emits nothing.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class TowerInfo implements Json.Serializable {
	public int category;
	public int level;
	public int sizeX;
	public int sizeY;
	public float cooldown;
	public float dps;
	public float defenderCooldown;
	public float trackingVelocity;
	public int hp;
	public int cost;
	/**
	 * nextCost is read from next_cost as given; no relation to cost is computed here.
	 */
	public int nextCost;
	public int score;
	public int missileId;
	public int bombId;
	public int attackType;
	public int attackTarget;
	public int bonus;
	/**
	 * Generic integer and float parameters copied unchanged from param1i, param2i, param1f and
	 * param2f.
	 */
	public int param1i;
	public int param2i;
	public float param1f;
	public float param2f;
	public int damage;
	public int unlockDiamond;

	@Override
	public void write(Json json) {
	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		category = jsonData.getInt("category");
		level = jsonData.getInt("level");
		sizeX = jsonData.getInt("size_x");
		sizeY = jsonData.getInt("size_y");
		cooldown = jsonData.getFloat("cd");
		dps = jsonData.getFloat("dps");
		hp = jsonData.getInt("hp");
		damage = jsonData.getInt("damage");
		missileId = jsonData.getInt("missile_id");
		attackType = jsonData.getInt("attack_type");
		attackTarget = jsonData.getInt("attack_target");
		defenderCooldown = jsonData.getFloat("defender_cd");
		bonus = jsonData.getInt("bonus");
		param1i = jsonData.getInt("param1i");
		param2i = jsonData.getInt("param2i");
		param1f = jsonData.getFloat("param1f");
		param2f = jsonData.getFloat("param2f");
		trackingVelocity = jsonData.getFloat("tracking_velocity");
		cost = jsonData.getInt("cost");
		nextCost = jsonData.getInt("next_cost");
		score = jsonData.getInt("score");
		bombId = jsonData.getInt("bomb_id");
		unlockDiamond = jsonData.getInt("unlock_diamond");
	}

}
