// Stands in for the game's entity-component-system library, written from its callers.
package com.ecs;

/**
 * The component classes an entity must carry to be processed by a system. Every entity that
 * has all of them matches; the empty aspect matches none.
 */
public class Aspect {
	private final Class<?>[] required;

	private Aspect(Class<?>[] required) {
		this.required = required;
	}

	public static Aspect all(Class<?>... types) {
		return new Aspect(types);
	}

	/** Callers read every listed component without a null check, so this requires all of them too. */
	public static Aspect one(Class<?>... types) {
		return new Aspect(types);
	}

	public static Aspect empty() {
		return new Aspect(new Class<?>[0]);
	}

	public static Aspect b(Class<?>... types) { return all(types); }
	public static Aspect c(Class<?>... types) { return all(types); }
	public static Aspect d() { return empty(); }

	public boolean matches(Entity e) {
		if (required.length == 0) {
			return false;
		}
		for (Class<?> type : required) {
			if (e.getComponent(type) == null) {
				return false;
			}
		}
		return true;
	}
}
