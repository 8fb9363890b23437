package com.privodex.game.fishdefense.componentloader;

import com.b.b_2;
import com.b.n;
import com.badlogic.gdx.utils.JsonValue;
import com.privodex.game.fishdefense.gameplay.component.KindComponent;

public class KindLoader implements ComponentLoader {

  @Override
  public b_2 load(n engine, JsonValue value) {
    KindComponent component = engine.e(KindComponent.class);
    // Unlike TypeLoader, a missing type is allowed here and becomes 0.
    component.type = value.getInt("type", 0);
    return component;
  }
}
