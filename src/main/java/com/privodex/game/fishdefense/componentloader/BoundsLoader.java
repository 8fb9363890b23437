package com.privodex.game.fishdefense.componentloader;

import com.ecs.Component;
import com.ecs.Engine;
import com.badlogic.gdx.utils.JsonValue;
import com.privodex.game.fishdefense.component.StatusComponent;

public class BoundsLoader implements ComponentLoader {

  @Override
  public Component load(Engine engine, JsonValue value) {
    StatusComponent component = engine.e(StatusComponent.class);
    // Every key is optional. Bounds type defaults to 2, not 0, so an empty block still yields
    // type 2.
    component.radius = value.getFloat("radius", 0.0f);
    component.type = value.getInt("bounds_type", 2);
    component.width = value.getFloat("width", 0.0f);
    component.height = value.getFloat("height", 0.0f);
    component.zIndex = value.getInt("z_index", 0);
    return component;
  }
}
