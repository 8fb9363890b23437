/*
 * An ECS component holding one shield power value, set to 0 on reset.
 */
package com.privodex.game.fishdefense.component;

import com.ecs.Component;

public class ShieldComponent implements Component {
    public float power;

    @Override
    public void reset() {
        power = 0;
    }
}
