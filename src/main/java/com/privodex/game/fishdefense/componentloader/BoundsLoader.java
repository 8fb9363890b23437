package com.privodex.game.fishdefense.componentloader;

import com.b.b_2;
import com.b.n;
import com.badlogic.gdx.utils.JsonValue;
import com.privodex.game.fishdefense.component.StatusComponent;

public class BoundsLoader implements ComponentLoader {

  @Override
  public b_2 load(n engine, JsonValue value) {
    StatusComponent component = engine.e(StatusComponent.class);
    // Every key is optional. Bounds type defaults to 2, not 0, so an empty block still yields
    // boundsType 2.
    component.radius = value.getFloat("radius", 0.0f);
    component.boundsType = value.getInt("bounds_type", 2);
    component.width = value.getFloat("width", 0.0f);
    component.height = value.getFloat("height", 0.0f);
    component.zIndex = value.getInt("z_index", 0);
    return component;
  }
}
