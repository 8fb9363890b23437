// Stands in for the game's entity-component-system library, written from its callers.
package com.ecs;

/**
 * Fast access to one component class on entities. Every getter returns null when the entity
 * does not carry the component.
 */
public class ComponentMapper<T> {
	private final Class<T> type;

	public ComponentMapper(Class<T> type) {
		this.type = type;
	}

	public T get(Entity e) {
		return e.getComponent(type);
	}

	public T getSafe(Entity e) {
		return e == null ? null : get(e);
	}

	public boolean has(Entity e) {
		return getSafe(e) != null;
	}

	public T find(Entity e) { return getSafe(e); }
	public T getOrNull(Entity e) { return getSafe(e); }
	public T a(Entity e) { return get(e); }
	public T b(Entity e) { return getSafe(e); }
	public boolean c(Entity e) { return has(e); }
}
