package com.privodex.game.fishdefense.componentloader;

import com.ecs.Component;
import com.ecs.Engine;
import com.badlogic.gdx.utils.JsonValue;
import com.privodex.game.fishdefense.component.IntListComponent;

public class TypeLoader implements ComponentLoader {

  @Override
  public Component load(Engine engine, JsonValue value) {
    IntListComponent component = engine.e(IntListComponent.class);
    // type has no default, so a block without it fails the load.
    component.task = value.getInt("type");
    // How many items the collector holds (negative: no limit) and gives up per tap.
    component.capacity = value.getInt("capacity", 0);
    component.releaseCount = value.getInt("release_count", 0);
    return component;
  }
}
