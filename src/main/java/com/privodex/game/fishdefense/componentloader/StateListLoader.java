/*
 * Turns a JSON array of objects holding "state_name" into state objects via TrackingStateLookup
 * and pushes them in array order.
 */
package com.privodex.game.fishdefense.componentloader;

import com.ecs.Component;
import com.ecs.Engine;
import com.badlogic.gdx.utils.JsonValue;
import com.privodex.game.fishdefense.component.StateStackComponent;
import com.privodex.game.fishdefense.effect.TrackingStateLookup;

public class StateListLoader implements ComponentLoader {

  @Override
  public Component load(Engine engine, JsonValue value) {
    StateStackComponent component = engine.e(StateStackComponent.class);
    // Anything other than an array is skipped, and the component comes back with nothing pushed.
    if(value.isArray()) {
      for(int i = 0; i < value.size; i++) {
        JsonValue stateValue = value.get(i);
        // Every element must carry "state_name", or getString throws and loading stops partway.
        String stateName = stateValue.getString("state_name");
        component.push(TrackingStateLookup.lookup(stateName));
      }
    }
    return component;
  }

}
