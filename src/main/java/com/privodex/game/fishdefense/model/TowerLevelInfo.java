/*
 * Holds one tower level definition read from JSON, copying some values into second fields so
 * callers can read them under either name.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

public class TowerLevelInfo implements Json.Serializable {
	public int category;
	public int level;
	
	public int width;
	public int height;
	public int energy;
	public float life, hp;
	public float cooldownOffset;
	public float dropInterval;
	
	public int slot1;
	public int slot2;
	public float cooldown;
	public float damage;
	public int trackingVelocity;
	
	public int skillType;
	public int parami1;
	public int parami2;
	public float paramf1;
	public float paramf2;
	// The skill parameters under the names the skills use.
	public int quantity2, quantity4, quantity5;

	@Override
	public void write(Json json) {
	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		this.category = jsonData.getInt("category");
		this.level = jsonData.getInt("level");
		this.damage = jsonData.getFloat("damage");
		// tracking_velocity is read as an int here.
		this.trackingVelocity = jsonData.getInt("tracking_velocity");
		
		this.width = jsonData.getInt("width");
		this.height = jsonData.getInt("height");
		this.energy = jsonData.getInt("energy");
		// life and hp both start from the life key, so they begin equal.
		this.life = this.hp = jsonData.getFloat("life");
		this.dropInterval = jsonData.getFloat("drop_interval");
		this.slot1 = jsonData.getInt("slot1");
		this.slot2 = jsonData.getInt("slot2");
		// cd and cd_offset fill cooldown and cooldownOffset.
		this.cooldown = jsonData.getFloat("cd");
		this.cooldownOffset = jsonData.getFloat("cd_offset");
		// parami1 and quantity4 share one value, as do parami2 and quantity5.
		this.parami1 = this.quantity4 = jsonData.getInt("parami1");
		this.parami2 = this.quantity5 = jsonData.getInt("parami2");
		this.paramf1 = jsonData.getFloat("paramf1");
		// The cast truncates toward zero: paramf1 2.9 gives 2, and -1.5 gives -1.
		this.quantity2 = (int) this.paramf1;
		this.paramf2 = jsonData.getFloat("paramf2");
		this.skillType = jsonData.getInt("skill_type");
	}

}
