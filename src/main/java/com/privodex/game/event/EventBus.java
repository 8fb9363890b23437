package com.privodex.game.event;

import java.util.PriorityQueue;

/**
 * The message queue of one worker thread. Events wait until they are due and are then handed to
 * their listener on the thread that runs loop(), earliest first.
 */
public class EventBus {
	private final PriorityQueue<GameEvent> queue = new PriorityQueue<GameEvent>(11,
			(a, b) -> Long.compare(a.due, b.due));
	private boolean quit;

	synchronized void post(GameEvent event) {
		queue.add(event);
		notifyAll();
	}

	/**
	 * Delivers events until quit() is called.
	 */
	public void loop() {
		while (true) {
			GameEvent event;
			synchronized (this) {
				long wait = waitTime();
				while (!quit && wait >= 0) {
					try {
						wait(wait);
					} catch (InterruptedException e) {
						return;
					}
					wait = waitTime();
				}
				if (quit) {
					return;
				}
				event = queue.poll();
			}
			event.listener.onEvent(event);
		}
	}

	/**
	 * Milliseconds until the first event is due (0 meaning wait without end when the queue is
	 * empty), or -1 when one is due now.
	 */
	private long waitTime() {
		if (queue.isEmpty()) {
			return 0;
		}
		long wait = queue.peek().due - System.currentTimeMillis();
		return wait > 0 ? wait : -1;
	}

	public synchronized void quit() {
		quit = true;
		notifyAll();
	}
}
