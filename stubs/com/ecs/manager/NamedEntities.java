// Stands in for the game's entity-component-system library, written from its callers.
package com.ecs.manager;

import com.ecs.Entity;
import com.ecs.utils.EntityArray;

/** Looks up the entities filed under a name, such as "edu_boss" (the group manager answers). */
public interface NamedEntities {
	EntityArray<Entity> getEntity(String name);
}
