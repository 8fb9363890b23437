/*
 * Fills a CooldownComponent from an attack JSON block, where "cd", "damage" and "attack_type" are
 * required.
 */
package com.privodex.game.fishdefense.componentloader;

import com.ecs.Component;
import com.ecs.Engine;
import com.badlogic.gdx.utils.JsonValue;
import com.privodex.game.fishdefense.component.CooldownComponent;

public class AttackLoader implements ComponentLoader {

  @Override
  public Component load(Engine engine, JsonValue value) {
    CooldownComponent component = engine.e(CooldownComponent.class);
    // These getters have no default, so libGDX throws when the key is missing. Note that "damage"
    // is stored in offset.
    component.cooldown = value.getFloat("cd");
    component.offset = value.getFloat("damage");
    component.action = value.getInt("attack_type");
    // The "bias" key is optional and falls back to 0.
    component.randomRange = value.getFloat("bias", 0.0f);
    return component;
  }
}
