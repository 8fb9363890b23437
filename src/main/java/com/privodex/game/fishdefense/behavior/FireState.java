/*
 * Makes the entity stand still and fire one bullet once a separate charge-effect animation has
 * played past the weapon's duration, then leaves the state after fireDelay seconds. onEnter
 * creates the charge effect and keeps its animation component, and update watches that component's
 * clock to choose the firing moment. fire builds the bullet from the weapon's initial speed, the
 * shooter's facing and the profile's missile data. The weapon must be assigned before onEnter on
 * each use, because reset clears it.
 */
package com.privodex.game.fishdefense.behavior;

import com.ecs.Entity;
import com.ecs.Engine;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.component.FrameAnimationComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.factory.EntityFactory2;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.model.BulletInfo;
import com.privodex.game.fishdefense.resource.atlas.AnimationAtlas;
import com.privodex.game.fishdefense.system.StackFSMSystem;
import com.privodex.game.fishdefense.projectile.ShootAnimation;

public class FireState extends BaseState {
    public static final int typeId = StateIds.nextId();

    public float elapsed = 0;
    public float fireDelay = 1.0f;
    public int bulletType;
    /**
     * Index into the profile's missile data that chooses this shot's BulletInfo.
     */
    public int entityIndex;
    public float speed;

    FrameAnimationComponent chargeComponent;
    ShootAnimation weapon;
    /**
     * Ensures only one bullet per entry. Only reset clears it, so reusing the state without reset
     * fires nothing.
     */
    private boolean fired;

    public FireState() {
        stateType = typeId;
    }

    private void fire(Engine engine, Entity shooter) {
        OffsetComponent o = ComponentMappers.offsets.get(shooter);
        SpriteComponent s = ComponentMappers.sprites.get(shooter);
        float bulletVelX = weapon.getBullet().getInitialSpeed();
        // The bullet moves only horizontally; facing left negates the speed, so a speed of 300
        // becomes -300.
        bulletVelX *= s.facingRight ? 1 : -1;
        BulletInfo bi = ServiceLocator.getInstance().get(Profile.class).missileData.get(entityIndex);
        EntityFactory2.createBullet(engine, o.x, o.y, bulletVelX, 0, bulletType, bi, speed);
    }

    @Override
    protected void update(Engine engine, StackFSMSystem fsm, Entity entity, float timeStep) {
        elapsed += timeStep;

        // If the charge effect has no animation component, the state ends at once without firing.
        if (chargeComponent == null) {
            complete(engine, fsm, entity, timeStep);
            return;
        }

        float weaponTime = chargeComponent.stateTime;
        if (!fired) {
            // The effect's clock decides the firing moment. With a duration of 0.6 s, the bullet
            // leaves on the first update where the effect's stateTime passes 0.6.
            if (weaponTime > weapon.getDuration()) {
                // Throw bullet
                fired = true;
                fire(engine, entity);
            }
        }

        // Leaving is timed by elapsed alone, so the state completes after fireDelay even if no
        // bullet was fired yet.
        if (elapsed > fireDelay) {
            complete(engine, fsm, entity, timeStep);
        }
    }

    @Override
    protected void onEnter(Engine engine, StackFSMSystem fsm, Entity entity, float st) {
        super.onEnter(engine, fsm, entity, st);
        elapsed = 0;

        VectorComponent vel = ComponentMappers.vectors.get(entity);
        SpriteComponent sprite = ComponentMappers.sprites.get(entity);
        OffsetComponent offset = ComponentMappers.offsets.get(entity);
        FrameAnimationComponent frame = ComponentMappers.frameAnimations.get(entity);

        vel.vx = 0;
        vel.vy = 0;
        frame.setAnimation(ServiceLocator.getInstance().get(AnimationAtlas.class).getAnimation(sprite.textureName));


        // Spawn charging bullet
        Entity chargeEntity = EntityFactory.createShootEffect(engine, offset.x, offset.y, weapon, sprite.facingRight, 1.5f);
        // The component is kept so that update can read the effect's stateTime on later frames.
        chargeComponent = ComponentMappers.frameAnimations.get(chargeEntity);
    }

    @Override
    public void reset() {
        super.reset();
        elapsed = 0;
        fired = false;
        weapon = null;
    }
}
