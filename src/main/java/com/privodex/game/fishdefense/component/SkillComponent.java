package com.privodex.game.fishdefense.component;

import com.ecs.Component;
import com.privodex.game.fishdefense.model.TowerLevelInfo;

/**
 * The timed skill of a cube fish. Its TowerLevelInfo row is read as info, config, level and skill.
 */
public class SkillComponent implements Component {
    public TowerLevelInfo info, config, level, skill;

    public float elapsed;
    public float nextCooldown;
    public float cooldownTimer;

    @Override
    public void reset() {
        info = config = level = skill = null;
        elapsed = nextCooldown = cooldownTimer = 0;
    }
}
