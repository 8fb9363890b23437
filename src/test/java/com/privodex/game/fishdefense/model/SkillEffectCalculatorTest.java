/*
 * Tests SkillEffectCalculator on a Profile built without its constructor, holding only a skill
 * level table, a skill table and an empty PlayerProgress. giveSkill sets a fish skill's level;
 * recompute then derives each category's effect, which getEffect returns.
 */
package com.privodex.game.fishdefense.model;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.privodex.game.fishdefense.factory.Profile;
import java.lang.reflect.Field;
import org.junit.Before;
import org.junit.Test;
import sun.misc.Unsafe;

public class SkillEffectCalculatorTest {
	private Profile profile;
	private final SkillEffectCalculator calculator = new SkillEffectCalculator();

	@Before
	public void setUp() throws Exception {
		// A bare profile: only the two tables and the skills that recompute reads, no config files.
		Field f = Unsafe.class.getDeclaredField("theUnsafe");
		f.setAccessible(true);
		// allocateInstance creates the object without running any constructor, so no config files
		// load and every other field stays null or zero.
		profile = (Profile) ((Unsafe) f.get(null)).allocateInstance(Profile.class);
		Json json = new Json();
		JsonReader reader = new JsonReader();
		profile.fishSkillData = SkillLevelTable.parse("["
				+ "{fish_category:100,skill_id:1,level:1,exp:10},"
				+ "{fish_category:100,skill_id:2,level:2,exp:20},"
				+ "{fish_category:100,skill_id:3,level:3,exp:30},"
				+ "{fish_category:101,skill_id:4,level:1,exp:10}]", json, reader);
		profile.skillData = SkillData.parse("["
				+ "{id:1,type:1,value:0.2,name:n,desc:d,icon:i},"
				+ "{id:2,type:1,value:0.1,name:n,desc:d,icon:i},"
				+ "{id:3,type:1,value:0.5,name:n,desc:d,icon:i},"
				+ "{id:4,type:4,value:0.3,name:n,desc:d,icon:i}]", json, reader);
		profile.tank = new PlayerProgress();
		calculator.bind(profile);
	}

	private void giveSkill(int category, int level) {
		FishSkill skill = new FishSkill();
		skill.category = category;
		skill.level = level;
		profile.tank.fishSkills.put(category, skill);
	}

	@Test
	public void unlockedTiersKeepTheLargestBonusOnly() {
		giveSkill(100, 2);
		// Effects are read after recompute, from what it last derived.
		calculator.recompute();
		// Tiers 1 (0.2) and 2 (0.1) apply and do not add up; tier 3 (0.5) is above the level.
		assertEquals(0.2f, calculator.getEffect(100).hpScale, 1e-6f);
	}

	@Test
	public void penaltyTypesNegateTheValue() {
		giveSkill(101, 1);
		calculator.recompute();
		// Skill 4 has type 4, so its 0.3 becomes -0.3 for category 101 at level 1.
		assertEquals(-0.3f, calculator.getEffect(101).hpScale, 1e-6f);
	}
}
