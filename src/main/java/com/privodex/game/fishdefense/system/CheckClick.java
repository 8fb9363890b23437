package com.privodex.game.fishdefense.system;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

/**
 * Tells a tap from a drag for an input system: a touch that comes up inside the tap square
 * around its touch-down point, and never left it, is a click; the owner's handleClick then gets
 * the screen point of the touch-up.
 */
public class CheckClick {

	/** The system that owns a CheckClick. */
	public interface ClickHandler {
		void handleClick(float screenX, float screenY);
	}

	/** Half the side of the tap square in screen pixels, the same slop the systems use for a drag. */
	float tapSquareSize = 10;

	private final ClickHandler handler;
	/** -1 while no touch is followed. */
	private int pressedPointer = -1;
	private boolean inTapSquare;
	private float touchDownX, touchDownY;

	public CheckClick(ClickHandler handler) {
		this.handler = handler;
	}

	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		pressedPointer = pointer;
		touchDownX = x;
		touchDownY = y;
		inTapSquare = true;
		return true;
	}

	public void touchDragged(InputEvent event, float x, float y, int pointer) {
		// Once outside the tap square, the touch stays a drag until it comes up.
		if (pointer == pressedPointer && !isInTapSquare(x, y)) {
			inTapSquare = false;
		}
	}

	public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
		if (pointer != pressedPointer) {
			return;
		}
		pressedPointer = -1;
		if (inTapSquare && isInTapSquare(x, y)) {
			handler.handleClick(x, y);
		}
	}

	private boolean isInTapSquare(float x, float y) {
		return Math.abs(x - touchDownX) <= tapSquareSize && Math.abs(y - touchDownY) <= tapSquareSize;
	}
}
