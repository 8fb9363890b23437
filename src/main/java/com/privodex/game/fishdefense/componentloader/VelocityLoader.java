package com.privodex.game.fishdefense.componentloader;

import com.b.b_2;
import com.b.n;
import com.badlogic.gdx.utils.JsonValue;
import com.privodex.game.fishdefense.component.VectorComponent;

public class VelocityLoader implements ComponentLoader {

  @Override
  public b_2 load(n engine, JsonValue value) {
    VectorComponent component = engine.e(VectorComponent.class);
    // Both keys are required and spelled in camelCase, unlike the snake_case keys in the other
    // loaders.
    component.velocityX = value.getFloat("velocityX");
    component.velocityY = value.getFloat("velocityY");
    return component;
  }
}
