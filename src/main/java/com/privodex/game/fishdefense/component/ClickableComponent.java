/*
 * An ECS component that maps each DecoratorData kind to the decorator entity shown for it, so an
 * entity carries at most one decorator per kind; the setDecorator, put, remove and contains
 * methods go through the same map.
 */
package com.privodex.game.fishdefense.component;

import com.ecs.Component;
import com.ecs.Entity;
import com.badlogic.gdx.utils.ObjectMap;

/**
 * The decorator entities put on an entity, one per DecoratorData.
 */
public class ClickableComponent implements Component {
    public ObjectMap<DecoratorData, Entity> decorators = new ObjectMap<DecoratorData, Entity>();

    public Entity getDecorator(DecoratorData data) {
        // Gives null when no decorator of this kind is stored.
        return decorators.get(data);
    }

    public void putDecorator(DecoratorData data, Entity decorator) {
        // Putting a second entity for the same kind replaces the first, which this map then no
        // longer holds.
        decorators.put(data, decorator);
    }

    public Entity removeDecorator(DecoratorData data) {
        return decorators.remove(data);
    }

    public boolean hasDecorator(DecoratorData data) {
        return decorators.containsKey(data);
    }

    public void setDecorator(DecoratorData data, Entity decorator) { putDecorator(data, decorator); }

    public void put(DecoratorData data, Entity decorator) { putDecorator(data, decorator); }

    public Entity remove(DecoratorData data) { return removeDecorator(data); }

    public boolean contains(DecoratorData data) { return hasDecorator(data); }

    @Override
    public void reset() {
        // Only the map is emptied; the decorator entities themselves are left as they are.
        decorators.clear();
    }
}
