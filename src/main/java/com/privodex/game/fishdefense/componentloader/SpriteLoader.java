/*
 * Builds a SpriteComponent from a sprite JSON block. Only "name", "size_x" and "size_y" are
 * required, and each other key has a default.
 */
package com.privodex.game.fishdefense.componentloader;

import com.ecs.Component;
import com.ecs.Engine;
import com.badlogic.gdx.utils.JsonValue;
import com.privodex.game.fishdefense.component.SpriteComponent;

public class SpriteLoader implements ComponentLoader {
    
  @Override
  public Component load(Engine engine, JsonValue value) {
    SpriteComponent component = engine.e(SpriteComponent.class);
    // These three getters have no default, so a block without them throws.
    component.textureName = value.getString("name");
    component.width = value.getInt("size_x");
    component.height = value.getInt("size_y");
    component.flipX = value.getBoolean("flip_x", false);
    component.rotation = value.getFloat("rotation", 0.0f);
    // rows and cols default to 1, which describes a grid holding a single frame.
    component.rows = value.getInt("rows", 1);
    component.cols = value.getInt("cols", 1);
    // A missing colour defaults to a white, fully opaque tint of 1, 1, 1, 1.
    component.red = value.getFloat("r", 1.0f);
    component.green = value.getFloat("g", 1.0f);
    component.blue = value.getFloat("b", 1.0f);
    component.alpha = value.getFloat("a", 1.0f);
    // start and end both default to -1 when the keys are absent.
    component.start = value.getInt("start", -1);
    component.end = value.getInt("end", -1);
    component.additive = value.getBoolean("additive", false);
    // The default is 1/20 = 0.05 seconds per frame, which is 20 frames each second.
    component.frameDuration = value.getFloat("frame_duration", 1.0f/20.0f);
    return component;
  }

}
