/*
 * Fills a NameComponent with a state string and an optional action name.
 */
package com.privodex.game.fishdefense.componentloader;

import com.ecs.Component;
import com.ecs.Engine;
import com.badlogic.gdx.utils.JsonValue;
import com.privodex.game.fishdefense.component.NameComponent;

public class StateLoader implements ComponentLoader {

  @Override
  public Component load(Engine engine, JsonValue value) {
    NameComponent component = engine.e(NameComponent.class);
    // An absent "state" becomes the string "NONE", while an absent "action_name" stays null.
    component.state = value.getString("state", "NONE");
    component.actionName = value.getString("action_name", null);
    return component;
  }
}
