// Stands in for the game's entity-component-system library, written from its callers.
package com.ecs.managers;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.ecs.Entity;
import com.ecs.Manager;
import com.ecs.manager.NamedEntities;
import com.ecs.utils.EntityArray;

/**
 * Entities filed under group names. A group's bag is made once and kept current, so callers may
 * hold it; a deleted entity leaves all its groups.
 */
public class GroupManager extends Manager implements NamedEntities {
	private final ObjectMap<String, EntityArray<Entity>> entitiesByGroup = new ObjectMap<String, EntityArray<Entity>>();
	private final ObjectMap<Entity, Array<String>> groupsByEntity = new ObjectMap<Entity, Array<String>>();

	public void add(Entity e, String group) {
		EntityArray<Entity> entities = getEntities(group);
		if (!entities.contains(e)) {
			entities.add(e);
			Array<String> groups = groupsByEntity.get(e);
			if (groups == null) {
				groups = new Array<String>();
				groupsByEntity.put(e, groups);
			}
			groups.add(group);
		}
	}

	public void remove(Entity e, String group) {
		getEntities(group).remove(e);
		Array<String> groups = groupsByEntity.get(e);
		if (groups != null) {
			groups.removeValue(group, false);
		}
	}

	public EntityArray<Entity> getEntities(String group) {
		EntityArray<Entity> entities = entitiesByGroup.get(group);
		if (entities == null) {
			entities = new EntityArray<Entity>();
			entitiesByGroup.put(group, entities);
		}
		return entities;
	}

	public boolean isInGroup(Entity e, String group) {
		Array<String> groups = groupsByEntity.get(e);
		return groups != null && groups.contains(group, false);
	}

	@Override
	public EntityArray<Entity> getEntity(String group) {
		return getEntities(group);
	}

	@Override
	protected void deleted(Entity e) {
		Array<String> groups = groupsByEntity.remove(e);
		if (groups != null) {
			for (int i = 0; i < groups.size; i++) {
				getEntities(groups.get(i)).remove(e);
			}
		}
	}

	public void tag(Entity e, String group) { add(e, group); }
	public void b(Entity e, String group) { remove(e, group); }
	public EntityArray<Entity> a(String group) { return getEntities(group); }
}
