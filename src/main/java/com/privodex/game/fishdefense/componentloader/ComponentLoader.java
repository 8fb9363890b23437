package com.privodex.game.fishdefense.componentloader;

import com.b.b_2;
import com.b.n;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Each implementation fills one component type from a single JSON block.
 */
public interface ComponentLoader {
  public b_2 load(n engine, JsonValue value);
}
