/*
 * Matches entities with a status component and is created disabled, so the world skips it until it
 * is enabled; at game start it creates a shape renderer, and its batch step leaves the matched
 * entities untouched.
 */
package com.privodex.game.fishdefense.system;

import com.ecs.Aspect;
import com.ecs.EntityProcessingSystem;
import com.ecs.Entity;
import com.ecs.utils.EntityArray;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.privodex.game.fishdefense.component.StatusComponent;
import com.privodex.game.fishdefense.effect.GameModule;
import com.privodex.game.fishdefense.factory.FishDefenseGame;

public class BoundsSystem extends EntityProcessingSystem implements GameModule {

    public BoundsSystem() {
	// The hit areas ("bounds" in the entity files) are StatusComponents; PlayerInputSystem taps them.
	super(Aspect.one(StatusComponent.class));
	// While the system is disabled, the world does not call begin, processEntities or end.
	setDisable(true);
    }

    @Override
    protected void begin() {
	super.begin();
    }

    @Override
    protected void end() {
	super.end();
    }

    @Override
    public void initGame(FishDefenseGame game) {
	shapeRenderer = new ShapeRenderer();
    }

    @Override
    public void initialize() {
	super.initialize();
    }

    @Override
    protected void processEntities(EntityArray<Entity> entities) {
    }

    ShapeRenderer shapeRenderer;
    Camera camera;
}
