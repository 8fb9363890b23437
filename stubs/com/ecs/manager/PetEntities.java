// Stands in for the game's entity-component-system library, written from its callers.
package com.ecs.manager;

import com.ecs.Entity;

/** Looks up an entity registered under a tag such as "pet_mermaid" (the tag manager answers). */
public interface PetEntities {
	Entity getEntity(String tag);
}
