/*
 * Routes pooled event objects to handlers keyed by each event's exact class. sendEvent dispatches
 * at once, while postEvent queues the event under a lock until the next processSystem run. Every
 * event goes back to its pool after dispatch, whether handled or not, so callers must not keep a
 * reference to an event once it is sent.
 */
package com.privodex.game.fishdefense.system;

import com.core.app.service.ServiceLocator;
import com.ecs.core.pool.PoolItem;
import com.ecs.systems.BaseSystem;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pools;
import com.privodex.game.fishdefense.event.GameEvent;
import com.privodex.game.fishdefense.combat.EventHandler;
import com.privodex.game.fishdefense.logic.GameLoop;

public class DispatchEventSystem extends BaseSystem {

    private ObjectMap<Class<? extends PoolItem>, EventHandler<? extends PoolItem>> eventProcessors = new ObjectMap<Class<? extends PoolItem>, EventHandler<? extends PoolItem>>();
    private Array<PoolItem> pendingEvents = new Array<PoolItem>();
    private Array<PoolItem> processingEvents = new Array<PoolItem>();

    @Override
    protected boolean checkProcessing() {
	// The system runs only when events are queued.
	return pendingEvents.size > 0;
    }

    @Override
    public void initialize() {
	// Handlers registered before the world existed receive it here; later ones receive it in
	// registerEventProcessor.
	for (EventHandler<? extends PoolItem> handler : eventProcessors.values()) {
	    handler.setWorld(world);
	}
    }

    public void postEmptyMessage(int type) {
	GameLoop gameLoop = ServiceLocator.getInstance().get(GameLoop.class);
	gameLoop.lock();
	PoolItem gameEvent = GameEvent.create(type);
	postEvent(gameEvent);
	gameLoop.unlock();
    }

    public <T extends PoolItem> void postEvent(T gameEvent) {
	synchronized (pendingEvents) {
	    pendingEvents.add(gameEvent);
	}
    }

    @Override
    protected void processSystem() {
	synchronized (pendingEvents) {
	    // The queue is moved into a second list under the lock, so handlers run without holding
	    // the lock, and events posted during dispatch wait for the next run.
	    processingEvents.addAll(pendingEvents);
	    pendingEvents.clear();
	}
	int size = processingEvents.size;
	for (int i = 0; i < size; i++) {
	    PoolItem event = processingEvents.get(i);
	    sendEvent(event);
	}
	processingEvents.clear();
    }

    public void registerEventProcessor(Class<? extends PoolItem> cl, EventHandler<? extends PoolItem> handler) {
	eventProcessors.put(cl, handler);
	if (world != null) {
	    handler.setWorld(world);
	}
    }

    public void sendEmptyMessage(int type) {
	PoolItem gameEvent = GameEvent.create(type);
	sendEvent(gameEvent);
    }

    @SuppressWarnings("unchecked")
    public <T extends PoolItem> void sendEvent(T event) {
	// Lookup uses only the runtime class, so a subclass of a registered event type finds no
	// handler and is simply freed.
	EventHandler<? extends PoolItem> eventProcessor = eventProcessors.get(event.getClass());
	if (eventProcessor != null) {
	    try {
		((EventHandler<T>) eventProcessor).process(event, world);
	    } finally {
		Pools.free(event);
	    }
	} else {
	    Pools.free(event);
	}
    }
}
