/*
 * Turns touch input on a scene into game events. startControl registers the system as an input
 * processor on the scene's multiplexer. touchDown and touchUp are passed to CheckClick, which
 * holds this system as its ClickHandler, and touchDragged starts batch collection once the finger
 * moves more than slop from where it went down. batchCollect and handleClick both unproject screen
 * points to world coordinates and send events through the game's dispatch system while the engine
 * is locked. initGame has to be called first, because both of them read game.
 */
package com.privodex.game.fishdefense.system.game;

import com.ecs.systems.BaseSystem;
import com.ecs.Entity;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.c.a.d.c_2;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.event.GameEvent;
import com.privodex.game.fishdefense.event.MarkerComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.FishDefenseGame;
import com.privodex.game.fishdefense.system.CheckClick;
import com.privodex.game.fishdefense.system.DispatchEventSystem;

public class GameControllerSystem extends BaseSystem implements InputProcessor, CheckClick.ClickHandler  {

	/**
	 * These are the values for controllerType; with any other value batchCollect sends nothing.
	 */
	public static final int GAME_CONTROLLER_DROPGAME = 1;
	public static final int GAME_CONTROLLER_BATTLEGAME = 2;

	c_2 controllerScene;
	FishDefenseGame game;
	int controllerType;

	InputEvent uselessEvent = new InputEvent();
	Vector3 tempV3 = new Vector3();
	CheckClick checkClick = new CheckClick(this);
	/**
	 * This is the drag threshold in screen pixels, checked on each axis.
	 */
	float slop = 10;
	
	boolean consideDrag;
	float downX, downY;
	
	private void batchCollect(int screenX, int screenY, int pointer) {
		tempV3.set(screenX, screenY, 0);
		game.getCamera().unproject(tempV3);

		float x = tempV3.x;
		float y = tempV3.y;

		game.getEngine().lock();
		// Event 2008 for battle and 2007 for drop carry the world x in count and the world y in
		// level, truncated to int, so 123.7 becomes 123.
		if (controllerType == GAME_CONTROLLER_BATTLEGAME) {
			GameEvent event = GameEvent.create(2008);
			event.count = (int) x;
			event.level = (int) y;			
			game.getDispatchSystem().sendEvent(event);
		} else if (controllerType == GAME_CONTROLLER_DROPGAME) {
			GameEvent event = GameEvent.create(2007);
			event.count = (int) x;
			event.level = (int) y;	
			game.getDispatchSystem().sendEvent(event);				
		}
		game.getEngine().unlock();
	}

	public final void handleClick(float cx, float cy) {
		tempV3.set(cx, cy, 0);
		game.getCamera().unproject(tempV3);

		float x = tempV3.x;
		float y = tempV3.y;

		game.getEngine().lock();
		DispatchEventSystem system = game.getDispatchSystem();
		
		// The finally block releases the engine lock even if the lookup or the dispatch throws.
		try {
			// A pending drop under the point wins. Otherwise the click becomes a 1009 event
			// carrying the point.
			Entity entity = GameHelper.findEntityAt(ComponentMappers.pendingDrops, x, y);
			if (entity != null) {
				MarkerComponent marker = world.d(MarkerComponent.class);
				marker.entity = entity;
				system.sendEvent(marker);
			} else {
				GameEvent event = GameEvent.create(1009);
				event.count = (int) x;
				event.level = (int) y;
				system.sendEvent(event);
			}
		} finally {
			game.getEngine().unlock();
		}
	}

	public void startControl(c_2 scene, int controllerType) {
		// Detaching from the previous scene first keeps the system from listening on two scenes at
		// once.
		if (controllerScene != null) {
			controllerScene.getInputMultiplexer().removeProcessor(this);
		}

		controllerScene = scene;
		this.controllerType = controllerType;
		controllerScene.getInputMultiplexer().addProcessor(this);
	}

	public void stopControl() {
		if (controllerScene != null) {
			controllerScene.getInputMultiplexer().removeProcessor(this);
			controllerScene = null;
		}
	}

	public void initGame(FishDefenseGame game) {
		this.game = game;
	}
	
	@Override
	protected void processSystem() {
		// empty
	}

	@Override
	public boolean keyDown(int keycode) {
		// Every handler returns false, so the multiplexer keeps passing each event to the
		// processors after this one.
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		downX = screenX;
		downY = screenY;
		// Each new touch counts as a possible click until it moves past slop.
		consideDrag = false;
		checkClick.touchDown(null, screenX, screenY, pointer, button);
		return false;
	}


	/**
	 * Called when a finger or the mouse was moved.
	 *
	 * @param pointer the pointer for the event.
	 * @return whether the input was processed
	 */
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		checkClick.touchDragged(null, screenX, screenY, pointer);
		if (!consideDrag) {
			// After a touch down at (100,100), a drag to (105,108) still counts as a click, while
			// a drag to (112,100) passes the 10 pixel slop.
			if (Math.abs(screenX - downX) > slop || Math.abs(screenY - downY) > slop) {
				consideDrag = true;				
			}
		}
		
		// Once past slop, every further drag point sends a collect event.
		if (consideDrag) {
			batchCollect(screenX, screenY, pointer);
		}
		return false;
	}

	/**
	 * Called when the mouse was moved without any buttons being pressed.
	 *
	 * @return whether the input was processed
	 */
	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	/**
	 * Called when the mouse wheel was scrolled.
	 *
	 * @return whether the input was processed.
	 */
	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// uselessEvent is a reused InputEvent passed here, where touchDown and touchDragged pass
		// null.
		checkClick.touchUp(uselessEvent, screenX, screenY, pointer, button);
		return false;
	}


}
