// Stands in for the game's entity-component-system library, written from its callers.
package com.ecs;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pools;
import com.ecs.core.pool.PoolItem;
import com.ecs.utils.EntityArray;

/**
 * The world: it holds the systems and managers, creates entities, components and events, and
 * on each step applies the entity changes made since the last one and runs the active systems.
 */
public class Engine {
	/** Seconds of the current step; {@link #a} and {@link #delta} always hold the same value. */
	public float a;
	public float delta;

	private final EntityArray<EntityProcessingSystem> systems = new EntityArray<EntityProcessingSystem>();
	private final Array<Manager> managers = new Array<Manager>();
	private final EntityManager entityManager;
	private final ComponentManager componentManager;

	private final Array<Entity> added = new Array<Entity>();
	private final Array<Entity> changed = new Array<Entity>();
	private final Array<Entity> disabled = new Array<Entity>();
	private final Array<Entity> enabled = new Array<Entity>();
	private final Array<Entity> deleted = new Array<Entity>();
	private final Array<Entity> batch = new Array<Entity>();

	public Engine() {
		entityManager = setManager(new EntityManager());
		componentManager = setManager(new ComponentManager());
	}

	public <T extends Manager> T setManager(T manager) {
		manager.world = this;
		managers.add(manager);
		return manager;
	}

	public <T extends EntityProcessingSystem> T setSystem(T system) {
		return setSystem(system, false);
	}

	/** A passive system is not run by the world's step, only when its owner calls its process(). */
	public <T extends EntityProcessingSystem> T setSystem(T system, boolean passive) {
		system.world = this;
		system.index = systems.size();
		system.setPassive(passive);
		systems.add(system);
		return system;
	}

	public void initialize() {
		for (int i = 0; i < managers.size; i++) {
			managers.get(i).initialize();
		}
		for (int i = 0; i < systems.size(); i++) {
			systems.get(i).initialize();
		}
	}

	public void setDelta(float delta) {
		this.delta = delta;
		this.a = delta;
	}

	public float getDelta() {
		return delta;
	}

	public void process() {
		applyChanges();
		for (int i = 0; i < systems.size(); i++) {
			EntityProcessingSystem system = systems.get(i);
			if (!system.isPassive()) {
				system.process();
			}
		}
	}

	public Entity createEntity() {
		return entityManager.create();
	}

	public void addEntity(Entity e) {
		e.addToWorld();
	}

	public <T extends Component> T createComponent(Class<T> type) {
		return componentManager.obtain(type);
	}

	public <T extends PoolItem> T createEvent(Class<T> type) {
		return Pools.obtain(type);
	}

	public EntityArray<EntityProcessingSystem> getSystems() {
		return systems;
	}

	/** The system, or else the manager, of the given class. */
	public <T> T getSystem(Class<T> type) {
		for (int i = 0; i < systems.size(); i++) {
			if (systems.get(i).getClass() == type) {
				return type.cast(systems.get(i));
			}
		}
		return getManager(type);
	}

	/** The first manager that is an instance of the given class or interface. */
	public <T> T getManager(Class<T> type) {
		for (int i = 0; i < managers.size; i++) {
			if (type.isInstance(managers.get(i))) {
				return type.cast(managers.get(i));
			}
		}
		return null;
	}

	public <T> ComponentMapper<T> getMapper(Class<T> type) {
		return new ComponentMapper<T>(type);
	}

	public EntityManager getEntityManager() {
		return entityManager;
	}

	public ComponentManager getComponentManager() {
		return componentManager;
	}

	void added(Entity e) {
		added.add(e);
	}

	void changed(Entity e) {
		changed.add(e);
	}

	void enabled(Entity e) {
		enabled.add(e);
	}

	void disabled(Entity e) {
		disabled.add(e);
	}

	void deleted(Entity e) {
		if (!e.deleting) {
			e.deleting = true;
			deleted.add(e);
		}
	}

	/** Applies the queued changes; changes made while applying them are applied in the same call. */
	private void applyChanges() {
		while (added.size + changed.size + disabled.size + enabled.size + deleted.size > 0) {
			take(added);
			for (int i = 0; i < batch.size; i++) {
				Entity e = batch.get(i);
				if (!e.inWorld && !e.deleting) {
					e.inWorld = true;
					for (int m = 0; m < managers.size; m++) {
						managers.get(m).added(e);
					}
				}
				check(e);
			}
			take(changed);
			for (int i = 0; i < batch.size; i++) {
				for (int m = 0; m < managers.size; m++) {
					managers.get(m).changed(batch.get(i));
				}
				check(batch.get(i));
			}
			take(disabled);
			for (int i = 0; i < batch.size; i++) {
				batch.get(i).enabled = false;
				for (int m = 0; m < managers.size; m++) {
					managers.get(m).disabled(batch.get(i));
				}
				check(batch.get(i));
			}
			take(enabled);
			for (int i = 0; i < batch.size; i++) {
				batch.get(i).enabled = true;
				for (int m = 0; m < managers.size; m++) {
					managers.get(m).enabled(batch.get(i));
				}
				check(batch.get(i));
			}
			take(deleted);
			for (int i = 0; i < batch.size; i++) {
				Entity e = batch.get(i);
				boolean wasInWorld = e.inWorld;
				e.inWorld = false;
				check(e);
				for (int m = 0; m < managers.size; m++) {
					if (wasInWorld || managers.get(m) != entityManager) {
						managers.get(m).deleted(e);
					}
				}
				componentManager.freeComponents(e);
				e.a = -1;
			}
		}
	}

	private void take(Array<Entity> queue) {
		batch.clear();
		batch.addAll(queue);
		queue.clear();
	}

	private void check(Entity e) {
		for (int i = 0; i < systems.size(); i++) {
			systems.get(i).check(e);
		}
	}

	public <T extends EntityProcessingSystem> T a(T system) { return setSystem(system); }
	public <T extends EntityProcessingSystem> T a(T system, boolean passive) { return setSystem(system, passive); }
	public <T extends Manager> T a(T manager) { return setManager(manager); }
	public <T extends Manager> T a(Class<T> type) { return getManager(type); }
	public void a() { initialize(); }
	public void a(float delta) { setDelta(delta); }
	public void g() { process(); }
	public float d() { return getDelta(); }
	public <T> T b(Class<T> type) { return getSystem(type); }
	public <T> ComponentMapper<T> c(Class<T> type) { return getMapper(type); }
	public Entity e() { return createEntity(); }
	public <T extends Component> T e(Class<T> type) { return createComponent(type); }
	public <T extends Component> T obtainComponent(Class<T> type) { return createComponent(type); }
	public <T extends PoolItem> T d(Class<T> type) { return createEvent(type); }
	public <T extends PoolItem> T obtainEvent(Class<T> type) { return createEvent(type); }
	public <T> T getRegistry(Class<T> type) { return getManager(type); }
	public EntityArray<EntityProcessingSystem> f() { return getSystems(); }
	public EntityManager b() { return getEntityManager(); }
	public ComponentManager c() { return getComponentManager(); }
}
