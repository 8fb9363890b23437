package com.privodex.game.fishdefense.componentloader;

import com.b.b_2;
import com.b.n;
import com.badlogic.gdx.utils.JsonValue;
import com.privodex.game.fishdefense.component.NamesComponent;

public class ActionSetLoader implements ComponentLoader {

  @Override
  public b_2 load(n engine, JsonValue value) {
    // All four action names are optional. A missing key leaves its field null instead of failing
    // the load.
    NamesComponent component = engine.e(NamesComponent.class);
    component.move = value.getString("move", null);
    component.turn = value.getString("turn", null);
    component.attack = value.getString("attack", null);
    component.eat = value.getString("eat", null);
    return component;
  }
}
