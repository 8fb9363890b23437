// Stands in for the game's entity-component-system library, written from its callers.
package com.ecs.managers;

import com.badlogic.gdx.utils.ObjectMap;
import com.ecs.Entity;
import com.ecs.Manager;
import com.ecs.manager.PetEntities;

/** One entity per tag; a deleted entity loses its tag. */
public class TagManager extends Manager implements PetEntities {
	private final ObjectMap<String, Entity> entitiesByTag = new ObjectMap<String, Entity>();

	public void register(String tag, Entity e) {
		entitiesByTag.put(tag, e);
	}

	public void unregister(String tag) {
		entitiesByTag.remove(tag);
	}

	@Override
	public Entity getEntity(String tag) {
		return entitiesByTag.get(tag);
	}

	public boolean isRegistered(String tag) {
		return entitiesByTag.containsKey(tag);
	}

	@Override
	protected void deleted(Entity e) {
		String tag = entitiesByTag.findKey(e, true);
		while (tag != null) {
			entitiesByTag.remove(tag);
			tag = entitiesByTag.findKey(e, true);
		}
	}
}
