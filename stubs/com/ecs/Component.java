// Stands in for the game's entity-component-system library, written from its callers.
package com.ecs;

/**
 * Data attached to an entity. Components come from a per-class pool, and reset() clears one when
 * its entity is deleted and it goes back to the pool.
 */
public interface Component {
	void reset();
}
