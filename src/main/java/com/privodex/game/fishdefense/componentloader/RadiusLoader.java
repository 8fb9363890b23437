/*
 * Reads a "radius" value into a TimerComponent.
 */
package com.privodex.game.fishdefense.componentloader;

import com.ecs.Component;
import com.ecs.Engine;
import com.badlogic.gdx.utils.JsonValue;
import com.privodex.game.fishdefense.component.TimerComponent;

public class RadiusLoader implements ComponentLoader {

  @Override
  public Component load(Engine engine, JsonValue value) {
    TimerComponent component = engine.e(TimerComponent.class);
    // The fallback is 100 when the key is missing, not 0.
    component.radius = value.getFloat("radius", 100f);
    return component;
  }
}
