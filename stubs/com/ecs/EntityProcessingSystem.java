// Stands in for the game's entity-component-system library, written from its callers.
package com.ecs;

import com.ecs.utils.EntityArray;

/**
 * The base of every system: it keeps the entities that match its aspect (its actives), is told
 * as entities come to match (inserted) or stop matching (removed), and processes them as a batch.
 */
public abstract class EntityProcessingSystem {
	protected Engine world;
	int index;

	private final Aspect aspect;
	private final EntityArray<Entity> actives = new EntityArray<Entity>();
	private boolean passive;
	private boolean disabled;

	public EntityProcessingSystem(Aspect aspect) {
		this.aspect = aspect;
	}

	/** One pass: skipped while disabled or when checkProcessing() declines. */
	public void process() {
		if (!disabled && checkProcessing()) {
			begin();
			processEntities(actives);
			end();
		}
	}

	protected void initialize() {}

	protected void begin() {}

	protected void end() {}

	protected boolean checkProcessing() {
		return true;
	}

	protected abstract void processEntities(EntityArray<Entity> entities);

	protected void inserted(Entity e) {}

	protected void removed(Entity e) {}

	final void check(Entity e) {
		boolean contains = e.systemBits.get(index);
		boolean interested = e.inWorld && e.enabled && aspect.matches(e);
		if (interested && !contains) {
			e.systemBits.set(index);
			actives.add(e);
			inserted(e);
		} else if (!interested && contains) {
			e.systemBits.clear(index);
			actives.remove(e);
			removed(e);
		}
	}

	public EntityArray<Entity> getActives() {
		return actives;
	}

	public Engine getWorld() {
		return world;
	}

	public void setDisable(boolean disabled) {
		this.disabled = disabled;
	}

	public boolean isDisabled() {
		return disabled;
	}

	public void setPassive(boolean passive) {
		this.passive = passive;
	}

	public boolean isPassive() {
		return passive;
	}
}
