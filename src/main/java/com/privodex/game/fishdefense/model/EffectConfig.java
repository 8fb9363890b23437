/*
 * One effect definition read from a JSON row, identified by category and type, carrying a buff
 * type, duration, boost rate, one int and one float parameter, a note text and a DecoratorData.
 */
package com.privodex.game.fishdefense.model;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;
import com.privodex.game.fishdefense.component.DecoratorData;

public class EffectConfig implements Serializable {
	public int category;
	public int type;
	public int buffType;
	public float duration;
	public DecoratorData decorator;
	public String noteText;
	public float boostRate;
	public int param1;
	public float paramFloat1;
	
	@Override
	public void read(Json json, JsonValue jsonData) {
		category = jsonData.getInt("category");
		type = jsonData.getInt("type");
		buffType = jsonData.getInt("buff_type");
		duration = jsonData.getFloat("duration");
		// getString without a default throws when note_text is absent, so every row needs it.
		noteText = jsonData.getString("note_text");
		// The decorator string is turned into a DecoratorData by name through valueOf.
		decorator = DecoratorData.valueOf(jsonData.getString("decorator"));
		boostRate = jsonData.getFloat("boost_rate");
		param1 = jsonData.getInt("parami1");
		paramFloat1 = jsonData.getFloat("paramf1");
	}

	@Override
	public void write(Json json) {
	}
}
