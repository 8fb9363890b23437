package com.privodex.game.fishdefense.model;

import com.ecs.Entity;
import com.privodex.game.fishdefense.component.HealthBarComponent;
import com.privodex.game.fishdefense.component.HealthComponent;
import com.privodex.game.fishdefense.component.Pet;
import com.privodex.game.fishdefense.factory.ComponentMappers;

/**
 * Combined skill scales for one fish category, written onto an entity's components.
 */
public class FishSkillEffect {
	public float hpScale;
	public float apScale;
	public float priceScale;
	public float damageRate;				//造成伤害百分比加成
	public float critScale;					//暴击倍率加成
	public float fireRate;					//开火速率加成
	public float bulletSpeed;				//子弹速度加成
	public float rangeScale;				//射程倍率加成

	public FishSkillEffect() {
		resetScales();
	}
	
	/**
	 * Only these three scales are reset; the other fields keep their values.
	 */
	public void resetScales() {
		hpScale = apScale = priceScale = 0f;
	}
	
	public void applyTo(Entity entity) {
		// Expects the entity to carry pet, stats, health and health bar components.
		Pet pet = ComponentMappers.petMapper.get(entity);
		// damage is increased, not assigned, so each call adds the row's damage * damageRate again;
		// the fields below are overwritten.
		pet.damage += pet.definition.damage * damageRate;
		pet.critScale = critScale;
		pet.fireRate = fireRate;
		pet.bulletSpeed = bulletSpeed;
		pet.rangeScale = rangeScale;

		//stats
		ComponentMappers.statsMapper.get(entity).power = pet.definition.damage + pet.definition.damage * apScale;
		
		// Power and max HP are base * (1 + scale): damage 10 with apScale 0.2 gives 12, hp 100
		// with hpScale -0.3 gives 70. Current hp is refilled to the new maximum.
		HealthComponent hc = ComponentMappers.healthMapper.get(entity);
		HealthBarComponent hb = ComponentMappers.healthBarMapper.get(entity);
		hc.maxHp = hb.max = pet.definition.hp + pet.definition.hp * hpScale;
		hc.hp = hb.value = hc.maxHp;
	}

	@Override
	public String toString() {
		return "FishSkillContainer [hpScale=" + hpScale + ", apScale=" + apScale + ", priceScale=" + priceScale + "]";
	}
	
}
