/*
 * Places an OffsetComponent at the integer "x" and "y" of the block.
 */
package com.privodex.game.fishdefense.componentloader;

import com.ecs.Component;
import com.ecs.Engine;
import com.badlogic.gdx.utils.JsonValue;
import com.privodex.game.fishdefense.component.OffsetComponent;

public class PositionLoader implements ComponentLoader {

  @Override
  public Component load(Engine engine, JsonValue value) {
    OffsetComponent component = engine.e(OffsetComponent.class);
    // Both keys are required. getInt reads the value as an int, so a fractional coordinate is not
    // kept whole.
    component.x = value.getInt("x");
    component.y = value.getInt("y");
    return component;
  }
}
