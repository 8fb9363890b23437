/*
 * Drives background bubbles with two timers fed by the world delta, run once per frame in this
 * order: roughly every half second, every bubble in the shared list gets a new random sideways
 * speed and fades by 5%, and every 2 to 6 seconds one or two new bubbles spawn at random x
 * positions.
 */
package com.privodex.game.fishdefense.system;

import com.ecs.systems.BaseSystem;
import com.ecs.utils.EntityArray;
import com.ecs.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.effect.GameModule;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.factory.FishDefenseGame;

public class BubbleSystem extends BaseSystem implements GameModule {
    private float generateDelta;
    private float updateDelta;
    private float nextUpdateDelta = 1f;
    private float nextGenerationDelta;
    
    private void updateBubbles(){
	updateDelta += world.getDelta();
	// The threshold is subtracted rather than zeroed, so overshoot carries over; with updateDelta
	// 1.1 against a wait of 1, 0.1 counts toward the next update.
	if( updateDelta>nextUpdateDelta ){
	    updateDelta -= nextUpdateDelta;
	    nextUpdateDelta = MathUtils.random( 0.5f, 0.6f );
	    
	    EntityArray<Entity> bubbles = ComponentMappers.bubbles;
	    for (int i = 0, m = bubbles.size(); i < m; i++) {
		Entity bubble = bubbles.get( i );
		VectorComponent v = ComponentMappers.vector.get( bubble );
		v.vx = MathUtils.random( -15, 15 );
		
		SpriteComponent s = ComponentMappers.sprite.get( bubble );
		// Alpha decays geometrically, so after 20 updates it is about 0.36 of its starting value.
		s.alpha*=0.95f;
	    }
	    
	}
    }
    
    private void updateGenerateBubbles(){
	generateDelta+=world.getDelta();
	if( generateDelta>nextGenerationDelta ){
	    generateDelta -= nextGenerationDelta;
	    nextGenerationDelta = 2 + MathUtils.random()*4;
	    int quantities = MathUtils.random( 1, 2 );
	    for (int i = 0; i < quantities; i++) {
		EntityFactory.createBubble( world
			, MathUtils.random()*Gdx.graphics.getWidth()
			, quantities*10 );
	    }
	    MathUtils.randomBoolean( 0.1f );
	}
    }
    
    @Override
    public void initGame(FishDefenseGame game) {
	
    }

    @Override
    public void initialize() {
	// The first spawn waits one second; each later wait is 2 + random()*4, which falls between 2
	// and 6 seconds.
	nextGenerationDelta = 1f;
    }

    @Override
    protected void processSystem() {
	updateBubbles();
	updateGenerateBubbles();
    }
}
