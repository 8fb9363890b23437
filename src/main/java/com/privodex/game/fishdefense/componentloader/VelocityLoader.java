/*
 * Sets a VectorComponent's vx and vy from the "velocityX" and "velocityY" keys.
 */
package com.privodex.game.fishdefense.componentloader;

import com.ecs.Component;
import com.ecs.Engine;
import com.badlogic.gdx.utils.JsonValue;
import com.privodex.game.fishdefense.component.VectorComponent;

public class VelocityLoader implements ComponentLoader {

  @Override
  public Component load(Engine engine, JsonValue value) {
    VectorComponent component = engine.e(VectorComponent.class);
    // Neither key has a default, so an entity given this block must list both velocities.
    component.vx = value.getFloat("velocityX");
    component.vy = value.getFloat("velocityY");
    return component;
  }
}
