package com.privodex.game.fishdefense.componentloader;

import com.b.b_2;
import com.b.n;
import com.badlogic.gdx.utils.JsonValue;
import com.privodex.game.fishdefense.component.IdComponent;

public class AnimationLoader implements ComponentLoader {

  @Override
  public b_2 load(n engine, JsonValue value) {
    IdComponent component = engine.e(IdComponent.class);
    // The guard means a missing key keeps the animation name the component already holds, instead
    // of throwing.
    if (value.has("animation_name")) {
      component.animationName = value.getString("animation_name");
    }
    return component;
  }
}
