/*
 * Reads the integer "type" key into KindComponent.kind.
 */
package com.privodex.game.fishdefense.componentloader;

import com.ecs.Component;
import com.ecs.Engine;
import com.badlogic.gdx.utils.JsonValue;
import com.privodex.game.fishdefense.component.KindComponent;

public class KindLoader implements ComponentLoader {

  @Override
  public Component load(Engine engine, JsonValue value) {
    KindComponent component = engine.e(KindComponent.class);
    // An absent "type" yields kind 0, so 0 also serves as the default kind.
    component.kind = value.getInt("type", 0);
    return component;
  }
}
