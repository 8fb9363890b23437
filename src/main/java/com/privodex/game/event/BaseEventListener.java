package com.privodex.game.event;

/**
 * Receives the events sent to it through its EventBus, on that bus's thread.
 */
public abstract class BaseEventListener {
	private final EventBus bus;

	public BaseEventListener(EventBus bus) {
		this.bus = bus;
	}

	public abstract void onEvent(GameEvent event);

	public void sendMessage(int type) {
		sendEvent(type, 0);
	}

	/**
	 * Sends an event of the given type to this listener, due after delay milliseconds.
	 */
	public void sendEvent(int type, long delay) {
		GameEvent event = new GameEvent();
		event.type = type;
		event.listener = this;
		event.due = System.currentTimeMillis() + delay;
		bus.post(event);
	}
}
