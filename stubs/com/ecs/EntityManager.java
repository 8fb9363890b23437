// Stands in for the game's entity-component-system library, written from its callers.
package com.ecs;

/** Hands out entity ids and counts entities created, added, deleted and active. */
public class EntityManager extends Manager {
	private int nextId;
	private int active;
	private long created, added, deleted;

	Entity create() {
		created++;
		return new Entity(world, nextId++);
	}

	@Override
	protected void added(Entity e) {
		active++;
		added++;
	}

	@Override
	protected void deleted(Entity e) {
		active--;
		deleted++;
	}

	public int getActiveEntityCount() { return active; }
	public long getTotalCreated() { return created; }
	public long getTotalAdded() { return added; }
	public long getTotalDeleted() { return deleted; }

	public int d() { return getActiveEntityCount(); }
	public long e() { return getTotalCreated(); }
	public long f() { return getTotalAdded(); }
	public long g() { return getTotalDeleted(); }
}
