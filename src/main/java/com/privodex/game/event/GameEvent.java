package com.privodex.game.event;

/**
 * One message on an EventBus: its type, the listener it goes to and the time it is due.
 */
public class GameEvent {
	public int type;
	long due;
	BaseEventListener listener;
}
