/*
 * Turns a pointer drag across target entities into periodic area hits. Each track call hit-tests
 * the point against the target array; while successive points keep landing on some target, the
 * distances between them are summed. Each time the sum reaches intervalDistance, a HIT1 effect is
 * spawned and event 2009 goes to the DispatchEventSystem, carrying the hit entities, the point and
 * burstDamage. A point that hits nothing ends the drag.
 */
package com.privodex.game.fishdefense.effect;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.ecs.Engine;
import com.ecs.Entity;
import com.ecs.utils.EntityArray;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.StatusComponent;
import com.privodex.game.fishdefense.event.GameEvent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.effect.EffectType;
import com.privodex.game.fishdefense.system.DispatchEventSystem;

public class DragTracker {
    private Engine world;
    private EntityArray<Entity> entities;
    private DispatchEventSystem eventSystem;
    
    /**
     * True while the previous tracked point hit at least one target; only then does the next hit
     * point add distance.
     */
    private boolean  dragging;
    private float lastX;
    private float lastY;
    /**
     * Distance summed since the last burst; any overshoot past intervalDistance is kept rather
     * than dropped.
     */
    private float travelled;
    private float burstDamage = 50;
    private float intervalDistance = 200;
    
    /**
     * Reused on every call; the sent event holds this same array, which the next track call
     * clears.
     */
    private Array<Entity> hitEntities = new Array<Entity>();
    
    public DragTracker(Engine world, EntityArray<Entity> targets) {
        this.world = world;
        this.entities = targets;
        this.eventSystem = world.b(DispatchEventSystem.class);
    }
    
    public void setIntervalDistance(float intervalDistance) {
        this.intervalDistance = intervalDistance;
    }
    
    public void track(float x, float y) {
        final int size = entities.b();

        if (size == 0)
            return;
        
        hitEntities.clear();
        for (int i = 0; i < size; ++i) {
            Entity entity = entities.a(i);
            OffsetComponent oc = ComponentMappers.positionMapper.a(entity);
            StatusComponent sc = ComponentMappers.statusMapper.a(entity);
            
            // Strict bounds: a point exactly on an edge of the box is not a hit. The box is
            // centred on the offset and sized by the status width and height.
            if (oc.x - sc.width / 2.0F < x && x < oc.x + sc.width / 2.0F &&
                    oc.y - sc.height / 2.0F < y && y < oc.y + sc.height / 2.0F) {
                hitEntities.add(entity);
            }
        }
        
        if (hitEntities.size > 0) {
            if (dragging) {
                travelled += Vector2.dst(x, y, lastX, lastY);
                // Example with an interval of 200: travelled 190 plus a 30-unit step gives 220, so
                // one burst fires and 20 carries over; at most one burst fires per call.
                if (travelled >= intervalDistance) {
                    travelled -= intervalDistance;
                    
                    EntityFactory.createEffect(world, x, y, EffectType.HIT1);
                    
                    // The point is sent truncated to ints in count and level, with the damage in
                    // scale.
                    GameEvent gameEvent = GameEvent.obtain(2009);
                    gameEvent.entity = hitEntities;
                    gameEvent.count = (int)x;
                    gameEvent.level = (int)y;
                    gameEvent.scale = burstDamage;
                    eventSystem.sendEvent(gameEvent);
                }
            } else {
                lastX = x;
                lastY = y;
                dragging = true;
            }
            
        } else {
            dragging = false;
        }        
        lastX = x;
        lastY = y;
    }
    
    public void setBurstDamage(float burstDamage) {
        this.burstDamage = burstDamage;
    }
}
