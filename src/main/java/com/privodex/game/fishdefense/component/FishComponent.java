package com.privodex.game.fishdefense.component;

import com.ecs.Component;
import com.privodex.game.fishdefense.model.EduFishLevel;
import com.privodex.game.fishdefense.model.SavedFish;
import com.privodex.game.fishdefense.model.SavedUnit;
import com.privodex.game.fishdefense.projectile.ShootAnimation;

/**
 * A fish unit. Placement sets its save record and its level row; readers use several names for
 * each: state, tankFish, fish, info and stats are the tank fish's SavedFish (null for a unit), wild
 * and timedEffect the unit's SavedUnit (null for a tank fish), and level, config, definition and
 * data its EduFishLevel.
 */
public class FishComponent implements Component {
    public SavedFish state, tankFish, fish, info, stats;
    public SavedUnit wild, timedEffect;
    public EduFishLevel level, config, definition, data, type;

    public ShootAnimation weapon;

    public int bonusA, bonusB;
    public float bonusC, bonusD, bonusAttack;
    public float pullBoost;
    public float spread;
    public float baseX, baseY, extraX, extraY;

    /**
     * ClearFlagSystem calls this every frame, so it clears only the bonuses that buffs add each
     * frame; the records survive.
     */
    @Override
    public void reset() {
        bonusA = bonusB = 0;
        bonusC = bonusD = bonusAttack = pullBoost = spread = 0;
        baseX = baseY = extraX = extraY = 0;
    }
}
