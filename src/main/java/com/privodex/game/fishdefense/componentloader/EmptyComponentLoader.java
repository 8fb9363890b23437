package com.privodex.game.fishdefense.componentloader;

import com.b.b_2;
import com.b.n;
import com.badlogic.gdx.utils.JsonValue;
import com.privodex.game.fishdefense.component.VelocityComponent;

public class EmptyComponentLoader implements ComponentLoader {

  @Override
  public b_2 load(n engine, JsonValue value) {
    // No fields are read; the JSON block is ignored entirely.
    return engine.e(VelocityComponent.class);
  }
}
