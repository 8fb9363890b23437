/*
 * Runs on a one-second interval over spell entities. Each tick adds to a spell's elapsed time and,
 * once that passes the cooldown, calls SpellActions.applyEffect and then reset.
 */
package com.privodex.game.fishdefense.system.edu;

import com.ecs.Aspect;
import com.ecs.Entity;
import com.ecs.systems.IntervalEntitySystem;
import com.privodex.game.fishdefense.component.SpellComponent;
import com.privodex.game.fishdefense.effect.SpellActions;
import com.privodex.game.fishdefense.factory.ComponentMappers;

/** Applies each enabled spell's effect whenever its cooldown elapses */
public class EduSpellSystem extends IntervalEntitySystem {
	public EduSpellSystem() {		
		super(Aspect.b(SpellComponent.class), 1);
	}

	@Override
	protected void process(Entity spellEntity) {
		SpellComponent spell = ComponentMappers.spell.get(spellEntity);
		
		// Suspended or silenced spells do not accumulate time.
		if (spell.suspended || spell.silenced) {
			return;
		}
		
		spell.elapsed += getInterval();
		// The comparison is strict, so a cooldown of 3 fires on the fourth tick. Subtracting keeps
		// the overshoot, so elapsed 4 leaves 1 before reset runs.
		if (spell.elapsed > spell.cooldown)
		{
			spell.elapsed -= spell.cooldown;
			
			SpellActions.applyEffect(world, spellEntity, spell);
			spell.reset();
		}
	}
}
