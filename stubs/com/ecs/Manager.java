// Stands in for the game's entity-component-system library, written from its callers.
package com.ecs;

/**
 * World-wide bookkeeping that is told about every entity as it is added, changed, enabled,
 * disabled and deleted.
 */
public abstract class Manager {
	protected Engine world;

	protected void initialize() {}
	protected void added(Entity e) {}
	protected void changed(Entity e) {}
	protected void enabled(Entity e) {}
	protected void disabled(Entity e) {}
	protected void deleted(Entity e) {}

	public Engine getWorld() {
		return world;
	}
}
