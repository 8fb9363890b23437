// Stands in for the game's entity-component-system library, written from its callers.
package com.ecs;

import java.util.BitSet;

import com.badlogic.gdx.utils.ObjectMap;
import com.ecs.utils.Bag;

/**
 * An id with components. Adding it to the world, telling the world it changed, enabling,
 * disabling and deleting it all take effect at the start of the world's next step.
 */
public class Entity {
	/** The entity's id; -1 once its deletion has been applied. */
	public int a;

	private final Engine world;
	private final ObjectMap<Class<?>, Component> components = new ObjectMap<Class<?>, Component>();
	final BitSet systemBits = new BitSet();
	boolean inWorld;
	boolean enabled = true;
	boolean deleting;

	Entity(Engine world, int id) {
		this.world = world;
		this.a = id;
	}

	public int getId() {
		return a;
	}

	public Engine getWorld() {
		return world;
	}

	public Entity addComponent(Component component) {
		components.put(component.getClass(), component);
		return this;
	}

	public Entity removeComponent(Component component) {
		if (components.get(component.getClass()) == component) {
			components.remove(component.getClass());
		}
		return this;
	}

	public Entity removeComponent(Class<?> type) {
		components.remove(type);
		return this;
	}

	@SuppressWarnings("unchecked")
	public <T> T getComponent(Class<T> type) {
		return (T) components.get(type);
	}

	public Bag<Component> getComponents(Bag<Component> fillBag) {
		for (Component component : components.values()) {
			fillBag.add(component);
		}
		return fillBag;
	}

	void clearComponents() {
		components.clear();
	}

	public void addToWorld() {
		world.added(this);
	}

	public void changedInWorld() {
		world.changed(this);
	}

	public void deleteFromWorld() {
		world.deleted(this);
	}

	public void enable() {
		world.enabled(this);
	}

	public void disable() {
		world.disabled(this);
	}

	/** True from the step that adds it until the step that deletes it. */
	public boolean isActive() {
		return inWorld;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public Entity add(Component component) { return addComponent(component); }
	public Entity a(Component component) { return addComponent(component); }
	public Entity b(Component component) { return removeComponent(component); }
	public Entity a(Class<?> type) { return removeComponent(type); }

	public void build() { addToWorld(); }
	public void finish() { addToWorld(); }
	public void commit() { addToWorld(); }
	public void activate() { addToWorld(); }
	public void addToEngine() { addToWorld(); }
	public void register() { addToWorld(); }
	public void d() { addToWorld(); }

	public void notifyChanged() { changedInWorld(); }
	public void refresh() { changedInWorld(); }
	public void apply() { changedInWorld(); }
	public void e() { changedInWorld(); }

	public void destroy() { deleteFromWorld(); }
	public void delete() { deleteFromWorld(); }
	public void remove() { deleteFromWorld(); }
	public void f() { deleteFromWorld(); }

	@Override
	public String toString() {
		return "Entity[" + a + "]";
	}
}
