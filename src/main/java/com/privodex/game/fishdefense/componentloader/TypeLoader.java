package com.privodex.game.fishdefense.componentloader;

import com.b.b_2;
import com.b.n;
import com.badlogic.gdx.utils.JsonValue;
import com.privodex.game.fishdefense.component.IntListComponent;

public class TypeLoader implements ComponentLoader {

  @Override
  public b_2 load(n engine, JsonValue value) {
    IntListComponent component = engine.e(IntListComponent.class);
    // type has no default, so a block without it fails the load.
    component.type = value.getInt("type");
    return component;
  }
}
