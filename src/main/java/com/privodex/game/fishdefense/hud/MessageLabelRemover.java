/*
 * Final action of a message label: detaches it from the stack, then returns it to the stack's
 * label pool for reuse.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

class MessageLabelRemover implements Runnable {
	final MessageStack owner;

	private final Label label;

	MessageLabelRemover(MessageStack owner, Label label) {
		this.owner = owner;
		this.label = label;
	}

	@Override
	public void run() {
		label.remove();
		owner.labelPool.free(label);
	}

}
