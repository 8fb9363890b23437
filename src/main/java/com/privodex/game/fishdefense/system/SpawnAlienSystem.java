/*
 * Spawns one random alien from the fixed id list at a random point in the screen layout's centre
 * panel whenever more than 2 of accumulated world.a have passed and fewer than 30 aliens exist.
 */
package com.privodex.game.fishdefense.system;

import com.ecs.systems.BaseSystem;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.privodex.game.fishdefense.ScreenLayout;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.factory.FishDefenseGame;

public class SpawnAlienSystem extends BaseSystem{
	int [] fish ={201,205,203,202,204,206,305,207,303};
	private FishDefenseGame game;
	private float elapsed;

	public SpawnAlienSystem(FishDefenseGame game) {
		this.game = game;
	}
	
	@Override
	protected boolean checkProcessing() {
		return true;
	}
	@Override
	protected void processSystem() {
		elapsed += world.a;
		// The timer resets only on a spawn, so at 30 or more aliens it keeps growing and a spawn
		// follows as soon as the count drops.
		if(elapsed > 2 && ComponentMappers.aliens.b() <30){
			elapsed = 0;
			Rectangle rect = ScreenLayout.centerPanel;
			float x = MathUtils.random(rect.x,rect.x+rect.width);
			float y = MathUtils.random(rect.y,rect.height+rect.y);
			// MathUtils.random(int) is inclusive, so any index from 0 to 8 can be picked.
			EntityFactory.create(world, fish[MathUtils.random(fish.length-1)], 0, x, y, game.getConfigData());
		}
	}
}
