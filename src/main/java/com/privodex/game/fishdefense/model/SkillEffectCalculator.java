/*
 * Combines the player's owned fish skills into one FishSkillEffect per fish category and applies
 * it to entities. bind must run first, since recompute reads the tank's skills and both skill
 * tables through the bound Profile. recompute rebuilds the map from scratch, and getEffect and
 * applyEffect only read what it last stored.
 */
package com.privodex.game.fishdefense.model;

import com.ecs.Entity;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.Json.Serializable;
import com.badlogic.gdx.utils.JsonValue;
import com.google.inject.Singleton;
import com.privodex.game.fishdefense.factory.Profile;

import java.util.Iterator;

@Singleton
public class SkillEffectCalculator implements Serializable{

	Profile context;
	
	SkillData upgradeTable;
	SkillLevelTable skillTable;
	
	/**
	 * Fish category to combined effect; getEffect returns null for a category absent here.
	 */
	IntMap<FishSkillEffect> effects = new IntMap<FishSkillEffect>();
	
	public SkillEffectCalculator() {
	}


	private void iterateKeys() {
		IntMap.Keys keys = effects.keys();
		while (keys.hasNext) {
			keys.next();
		}
	}
	
	public FishSkillEffect getEffect(final int fishId) {
		return effects.get(fishId);
	}
	
	public void recompute() {
		// Clearing first means a category whose skills are no longer owned loses its effect.
		effects.clear();
		
		Iterator<IntMap.Entry<FishSkill>> it = context.tank.skills.iterator();
		//遍历category
		Array<SkillLevelEntry> entriesToApply = new Array<SkillLevelEntry>();
		
		while (it.hasNext()) {
			IntMap.Entry<FishSkill> e = it.next();
			int category = e.key;
			FishSkill fs = e.value;
			
			Array<SkillLevelEntry> entries = context.fishSkillData.getByCategory(category);
			if (entries == null) {
				continue;
			}
			//遍历等级
			for (int i = 0, n = entries.size; i < n; ++i) {
				SkillLevelEntry sle = entries.get(i);
				// Every row at or below the owned level counts: owned level 2 with rows at levels
				// 1, 2 and 3 applies the rows for levels 1 and 2.
				if (sle.level <= fs.level) {
					//可应用
					entriesToApply.add(sle);
				}
			}
		}
		
		//计算效果
		for (int i = 0, n = entriesToApply.size; i < n; ++i) {
			SkillLevelEntry sle = entriesToApply.get(i);
			SkillInfo sd = upgradeTable.getSkill(sle.skillId);
			
			FishSkillEffect fse = effects.get(sle.fishCategory);
			if (fse == null) {
				fse = new FishSkillEffect();
				effects.put(sle.fishCategory, fse);
			}
			//累计增益和负面效果
			switch (sd.type) {
			case 1:
				fse.hpScale = Math.max(fse.hpScale, sd.value);
				break;
			case 2:
				fse.apScale = Math.max(fse.apScale, sd.value);
				break;
			case 3:
				fse.damageRate = Math.max(fse.damageRate, sd.value);
				break;
			case 4:
				fse.hpScale = Math.min(fse.hpScale, -sd.value);
				break;
			case 5:
				fse.apScale = Math.min(fse.apScale, -sd.value);
				break;
			case 6:
				fse.priceScale= Math.min(fse.priceScale, -sd.value);
				break;
				
			case 7:
				fse.critScale = Math.max(fse.critScale, sd.value);
				break;
				
			case 10:
				fse.fireRate = Math.max(fse.fireRate, sd.value);
				break;
			}
		}
		
		iterateKeys();
		
	}


	public void applyEffect(Entity entity, int fishId) {
		FishSkillEffect skillEffect = effects.get(fishId);
		// An entity whose category has no effect is left untouched.
		if(skillEffect!=null)
		skillEffect.applyTo(entity);
	}


	public void bind(Profile profile) {
		context = profile;
		upgradeTable = profile.skillData;
		skillTable = profile.fishSkillData;
	}
	
	@Override
	public void read(Json json, JsonValue jsonData) {
		
	}

	@Override
	public void write(Json json) {
		
	}

}
