/*
 * Copies an optional "animation_name" string onto the IdComponent returned by engine.e.
 */
package com.privodex.game.fishdefense.componentloader;

import com.ecs.Component;
import com.ecs.Engine;
import com.badlogic.gdx.utils.JsonValue;
import com.privodex.game.fishdefense.component.IdComponent;

public class AnimationLoader implements ComponentLoader {

  @Override
  public Component load(Engine engine, JsonValue value) {
    IdComponent component = engine.e(IdComponent.class);
    // Without the key, animationName is left untouched rather than set to null.
    if (value.has("animation_name")) {
      component.animationName = value.getString("animation_name");
    }
    return component;
  }
}
