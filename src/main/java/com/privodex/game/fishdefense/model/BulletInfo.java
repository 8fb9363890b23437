/*
 * Holds one bullet row from a JSON table; read pulls every field from a named key with no default,
 * so a row missing any of these keys makes JsonValue throw. BulletTable.parse creates each
 * instance through Json.readValue, which calls read.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;

public class BulletInfo implements Serializable {
	public int id;
	public String spriteName;
	public int width, height;
	public float velocity, damage, rotVelocity, scaleRate;
	public boolean rotateAim, additive, headRight, bullet, hasMarker;
	public int damageType;
	public String particleFile, particleDir, hitEffect;
	public String launchSfx, hitSfx;
	
	@Override
	public void read(Json json, JsonValue jsonData) {
		id = jsonData.getInt("id");
		spriteName = jsonData.getString("sprite_name");
		width = jsonData.getInt("width");
		height = jsonData.getInt("height");
		velocity = jsonData.getFloat("velocity");
		damage = jsonData.getFloat("damage");
		rotVelocity =jsonData.getFloat("rot_velocity");
		scaleRate =jsonData.getFloat("scale_rate");
		
		rotateAim =jsonData.getBoolean("rotate_aim");
		additive =jsonData.getBoolean("additive");
		headRight =jsonData.getBoolean("head_right");
		bullet =jsonData.getBoolean("bullet");
		
		damageType = jsonData.getInt("damage_type");
		particleFile = jsonData.getString("particle_file");
		// A value of "0" in particle_file, particle_dir or hit_effect means none: these three
		// fields become null, so users test for null, while launch_sfx and hit_sfx keep the string
		// exactly as read.
		if ("0".equals(particleFile)) particleFile = null;
		particleDir = jsonData.getString("particle_dir");
		if ("0".equals(particleDir)) particleDir = null;
		hitEffect = jsonData.getString("hit_effect");
		if ("0".equals(hitEffect)) hitEffect = null;
		launchSfx = jsonData.getString("launch_sfx");
		hitSfx = jsonData.getString("hit_sfx");
	}

	@Override
	public void write(Json json) {
		
	}
}
