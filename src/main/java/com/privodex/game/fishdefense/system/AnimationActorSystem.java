/*
 * Selects entities that hold both an active and a sprite component and visits each one every frame
 * without changing anything on it.
 */
package com.privodex.game.fishdefense.system;

import com.ecs.Aspect;
import com.ecs.systems.EntitySystem;
import com.ecs.Entity;
import com.privodex.game.fishdefense.component.ActiveComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;

public class AnimationActorSystem extends EntitySystem {
    public AnimationActorSystem() {
	super(Aspect.all(ActiveComponent.class, SpriteComponent.class));
    }

    @Override
    protected void process(Entity e) {
    }
}
