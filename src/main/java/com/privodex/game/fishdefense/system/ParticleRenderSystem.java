/*
 * Renders the particle effects of entities in ParticleSystem's actives, using a SpriteBatch and
 * the camera of the scene returned by getEducationScene. initialize grabs the active array and
 * creates the effect and pool caches, and initGame creates the batch and builds effects for
 * entities already present. Each step draws entities that have an effect and builds one for those
 * that lack it, which are then drawn from the next step. begin and end bracket the draws, so
 * initGame must have created the batch before the first step.
 */
package com.privodex.game.fishdefense.system;

import com.ecs.systems.BaseSystem;
import com.ecs.utils.EntityArray;
import com.ecs.Entity;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.ObjectMap;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.ParticleComponent;
import com.privodex.game.fishdefense.effect.GameModule;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.FishDefenseGame;

public class ParticleRenderSystem extends BaseSystem implements GameModule {
    SpriteBatch spriteBatch;
    Camera camera;
    /**
     * This holds whatever getActives returns and is read again on every step, so it reflects
     * entities added after initialize.
     */
    EntityArray<Entity> particles;
    ObjectMap<String, ParticleEffect> loaded;
    ObjectMap<ParticleEffect, ParticleEffectPool> pools;

    @Override
    public void initGame(FishDefenseGame game) {
        camera = game.getEducationScene().getCamera();
        spriteBatch = new SpriteBatch();

        for (int i = 0, n = particles.b(); i < n; i++) {
            Entity id = particles.a(i);

            ParticleComponent particle = ComponentMappers.particle.a(id);
            OffsetComponent offset = ComponentMappers.offset.a(id);

            initParticleEffect(particle, offset);
        }
    }

    @Override
    protected void initialize() {
        particles = world.b(ParticleSystem.class).getActives();
        // The caches are made here, before initGame, so initParticleEffect already has its maps
        // when initGame builds the first effects.
        loaded = new ObjectMap<>();
        pools = new ObjectMap<>();
    }

    @Override
    protected void begin() {
        spriteBatch.begin();
        spriteBatch.setProjectionMatrix(camera.combined);
    }

    @Override
    protected void processSystem() {
        for (int i = 0, n = particles.b(); i < n; i++) {
            Entity id = particles.a(i);

            ParticleComponent particle = ComponentMappers.particle.a(id);

            // An entity without an effect is skipped for drawing on this step; ParticleSystem also
            // leaves it alone until one is set.
            if (particle.effect != null) {
                particle.effect.draw(spriteBatch);
            } else {
                OffsetComponent offset = ComponentMappers.offset.a(id);
                initParticleEffect(particle, offset);
            }
        }
    }

    @Override
    protected void end() {
        spriteBatch.end();
    }

    private void initParticleEffect(ParticleComponent particle, OffsetComponent offset) {
        // The lookup uses only effectPath, so two components that share the path but differ in
        // imagesPath share whichever images loaded first.
        ParticleEffect effect = loaded.get(particle.effectPath);
        if (effect == null) {
            effect = new ParticleEffect();
            effect.load(Gdx.files.internal(particle.effectPath), Gdx.files
                    .internal(particle.imagesPath));
            loaded.put(particle.effectPath, effect);
        }

        // Pooled entities get an instance from a pool per effect. Unpooled ones get their own copy
        // of the cached effect.
        if (particle.pooled) {
            // One pool exists per cached effect, built with the capacity and maximum of the first
            // pooled component to need it; later components' values are ignored.
            ParticleEffectPool pool = pools.get(effect);
            if (pool == null) {
                pool = new ParticleEffectPool(effect, particle.poolInitialCapacity, particle.poolMax);
                pools.put(effect, pool);
            }

            particle.effect = pool.obtain();

        } else {
            particle.effect = new ParticleEffect(effect);
        }

        // The effect is placed at the offset as it stands at creation time and is not repositioned
        // here afterwards.
        particle.effect.setPosition(offset.x, offset.y);
    }
}
