package com.privodex.game.fishdefense.component;

import com.ecs.Component;

/**
 * A dropped item: its ids and types, the amount and value it gives, and its collected state.
 */
public class DropComponent implements Component {
    public int itemId;
    public int itemType;
    public int itemSubtype;
    public int type;
    public int kind;
    public int dropType;
    public int category;
    public int thingType;
    public int mode;
    public int state;
    public int amount;
    public int value;
    public int bonus;

    public boolean collected;
    public boolean collectable = true;
    public boolean released;

    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public boolean isCollected() {
        return collected;
    }

    public void setCollectable(boolean collectable) {
        this.collectable = collectable;
    }

    public void setReleased(boolean released) {
        this.released = released;
    }

    /**
     * A collected item or one that can't be collected is locked.
     */
    public boolean isLocked() {
        return collected || !collectable;
    }

    public boolean isAvailable() {
        return !isLocked() && !released;
    }

    @Override
    public void reset() {
        itemId = itemType = itemSubtype = type = kind = dropType = category = thingType = 0;
        mode = state = amount = value = bonus = 0;
        collected = released = false;
        collectable = true;
    }
}
