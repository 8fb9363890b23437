/*
 * A contract for turning one JSON block into one component for an engine.
 */
package com.privodex.game.fishdefense.componentloader;

import com.ecs.Component;
import com.ecs.Engine;
import com.badlogic.gdx.utils.JsonValue;

public interface ComponentLoader {
  public Component load(Engine engine, JsonValue value);
}
