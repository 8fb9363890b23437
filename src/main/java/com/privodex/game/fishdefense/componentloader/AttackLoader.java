package com.privodex.game.fishdefense.componentloader;

import com.b.b_2;
import com.b.n;
import com.badlogic.gdx.utils.JsonValue;
import com.privodex.game.fishdefense.component.CooldownComponent;

public class AttackLoader implements ComponentLoader {

  @Override
  public b_2 load(n engine, JsonValue value) {
    CooldownComponent component = engine.e(CooldownComponent.class);
    // cd, damage and attack_type are required, and libGDX throws if any is missing. Only bias has
    // a default, zero.
    component.cooldown = value.getFloat("cd");
    component.damage = value.getFloat("damage");
    component.attackType = value.getInt("attack_type");
    component.bias = value.getFloat("bias", 0.0f);
    return component;
  }
}
