/*
 * Configures a MovementComponent for tracking from optional JSON keys, then calls reset once every
 * field is filled.
 */
package com.privodex.game.fishdefense.componentloader;

import com.ecs.Component;
import com.ecs.Engine;
import com.badlogic.gdx.utils.JsonValue;
import com.privodex.game.fishdefense.component.MovementComponent;

public class HomingLoader implements ComponentLoader {

  @Override
  public Component load(Engine engine, JsonValue value) {
    MovementComponent component = engine.e(MovementComponent.class);
    // The defaults are 3 for duration, 300 for max_tracking_velocity and 600 for
    // approach_distance_len2. Targets and offsets default to 0, and turn_animation_name defaults
    // to null.
    component.duration = value.getFloat("duration", 3.0f);
    component.targetX = value.getFloat("target_x", 0.0f);
    component.targetY = value.getFloat("target_y", 0.0f);
    component.offsetX = value.getFloat("offset_x", 0.0f);
    component.offsetY = value.getFloat("offset_y", 0.0f);
    component.turnAnimationName = value.getString("turn_animation_name", null);
    component.speed = value.getFloat("max_tracking_velocity", 300.0f);
    component.approachDistanceLen2 = value.getFloat("approach_distance_len2", 600.0f);
    // reset runs last, after all the loaded values have been assigned.
    component.reset();
    return component;
  }
}
