/*
 * Returns a bare VelocityComponent and never reads the JSON value.
 */
package com.privodex.game.fishdefense.componentloader;

import com.ecs.Component;
import com.ecs.Engine;
import com.badlogic.gdx.utils.JsonValue;
import com.privodex.game.fishdefense.component.VelocityComponent;

public class EmptyComponentLoader implements ComponentLoader {

  @Override
  public Component load(Engine engine, JsonValue value) {
    // Whatever the block holds, the result is the same component with no fields set by this
    // loader.
    return engine.e(VelocityComponent.class);
  }
}
