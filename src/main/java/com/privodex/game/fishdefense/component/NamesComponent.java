/*
 * Holds the animation names an entity uses for moving, turning, acting, attacking, spawning and
 * eating.
 */
package com.privodex.game.fishdefense.component;

import com.ecs.Component;

public class NamesComponent implements Component {


    public String move;
    public String turn;
    public String actionAnimation, attackAnimation, animationName, spawnAnimation;
    public String eatAnimation;


    @Override
    public void reset() {
        // Clears all the animation names.
        move = turn = actionAnimation = attackAnimation = animationName = spawnAnimation = eatAnimation = null;
    }
}
