/*
 * Maps an action-set JSON block onto a NamesComponent: "move", "turn" and "eat" each fill one
 * field, and any key that is absent leaves its field null.
 */
package com.privodex.game.fishdefense.componentloader;

import com.ecs.Component;
import com.ecs.Engine;
import com.badlogic.gdx.utils.JsonValue;
import com.privodex.game.fishdefense.component.NamesComponent;

public class ActionSetLoader implements ComponentLoader {

  @Override
  public Component load(Engine engine, JsonValue value) {
    NamesComponent component = engine.e(NamesComponent.class);
    component.move = value.getString("move", null);
    component.turn = value.getString("turn", null);
    // The single "attack" string goes into four fields at once, so actionAnimation,
    // attackAnimation, animationName and spawnAnimation always start out equal, or all null.
    component.actionAnimation = component.attackAnimation = component.animationName = component.spawnAnimation = value.getString("attack", null);
    component.eatAnimation = value.getString("eat", null);
    return component;
  }
}
