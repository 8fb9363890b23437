// Stands in for the game's entity-component-system library, written from its callers.
package com.ecs;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.ecs.utils.Bag;

/**
 * Keeps one pool of components per class. A component is handed out from its pool (or newly
 * made) and goes back, reset, when its entity is deleted.
 */
public class ComponentManager extends Manager {
	private final ObjectMap<Class<?>, Array<Component>> pools = new ObjectMap<Class<?>, Array<Component>>();
	private final Bag<Component> scratch = new Bag<Component>();
	private long created, freed;

	@SuppressWarnings("unchecked")
	public <T extends Component> T obtain(Class<T> type) {
		Array<Component> pool = pools.get(type);
		if (pool != null && pool.size > 0) {
			return (T) pool.pop();
		}
		try {
			T component = type.getDeclaredConstructor().newInstance();
			created++;
			return component;
		} catch (ReflectiveOperationException ex) {
			throw new RuntimeException("Cannot create component " + type.getName(), ex);
		}
	}

	public void free(Component component) {
		component.reset();
		Array<Component> pool = pools.get(component.getClass());
		if (pool == null) {
			pool = new Array<Component>(false, 16);
			pools.put(component.getClass(), pool);
		}
		pool.add(component);
		freed++;
	}

	void freeComponents(Entity e) {
		scratch.clear();
		e.getComponents(scratch);
		for (int i = 0; i < scratch.size(); i++) {
			free(scratch.get(i));
		}
		scratch.clear();
		e.clearComponents();
	}

	public long getTotalCreated() { return created; }
	public long getTotalFreed() { return freed; }

	public long c() { return getTotalCreated(); }
	public long d() { return getTotalFreed(); }
}
