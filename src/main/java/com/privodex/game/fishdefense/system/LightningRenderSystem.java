/*
 * Hands each TargetComponent's trail to one shared TrailRenderer as soon as its entity is
 * inserted, then calls f() on that entity. Every processing pass draws the renderer once with the
 * camera taken in initGame. initGame has to run before the first insertion, since the renderer
 * that trails are submitted to is created there.
 */
package com.privodex.game.fishdefense.system;

import com.ecs.Aspect;
import com.ecs.utils.EntityArray;
import com.ecs.ComponentMapper;
import com.ecs.Entity;
import com.ecs.EntityProcessingSystem;
import com.badlogic.gdx.graphics.Camera;
import com.privodex.game.fishdefense.component.TargetComponent;
import com.privodex.game.fishdefense.effect.GameModule;
import com.privodex.game.fishdefense.effect.TrailRenderer;
import com.privodex.game.fishdefense.factory.FishDefenseGame;

public class LightningRenderSystem extends EntityProcessingSystem implements GameModule {
    ComponentMapper<TargetComponent> lrm;
    TrailRenderer lightningRenderer;
    Camera camera;

    @SuppressWarnings("unchecked")
    public LightningRenderSystem() {
        super(Aspect.b(TargetComponent.class));
    }

    @Override
    public void initGame(FishDefenseGame game) {
        camera = game.getCamera();
        lightningRenderer = new TrailRenderer();  // used to render lightning strikes
    }

    @Override
    protected void initialize() {
        super.initialize();
        // The mapper is fetched in initialize, and inserted reads it.
        lrm = world.c(TargetComponent.class);
    }

    @Override
    protected void inserted(Entity entityId) {
        super.inserted(entityId);
        TargetComponent tc = lrm.a(entityId);
        // The trail can only be reached through the entity, so it is read and submitted before f()
        // is called on it.
        tc.trail.submit(lightningRenderer);
        entityId.f();
    }

    @Override
    protected void processEntities(EntityArray<Entity> entities) {
        // The entity list is ignored; the renderer is drawn once per pass even when no matching
        // entity exists.
        lightningRenderer.render(camera, world.a);
    }
}
