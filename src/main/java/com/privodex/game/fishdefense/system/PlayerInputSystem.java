/*
 * Turns touch input into game actions. Every touch is forwarded to CheckClick, which has this
 * system as its click handler and so can call handleClick to mark the entity under the finger or
 * drop an item there. A drag beyond slop sends a collect event at each drag point. A touch held
 * still for over 500 ms makes each interval tick drop one item at the current finger position. The
 * touch callbacks and processEntities share the touch-state fields, which touchUp and
 * setTouchDisabled reset; initGame must set the game and scene, and initialize must fetch the
 * other systems, before any touch arrives.
 */
package com.privodex.game.fishdefense.system;

import com.ecs.Aspect;
import com.ecs.systems.IntervalBatchSystem;
import com.ecs.Entity;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.TimeUtils;
import com.c.a.b.b_2;
import com.c.a.d.c_2;
import com.privodex.game.fishdefense.DropTables;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.event.GameEvent;
import com.privodex.game.fishdefense.event.MarkerComponent;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.factory.FishDefenseGame;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.input.FishManipulator;
import com.privodex.game.fishdefense.screen.FeverScreen;
import com.privodex.game.fishdefense.system.edu.BatchCollectBonusSystem;
import com.core.app.service.ServiceLocator;

/**
 * อ่านค่าจาก Touch Input เพื่อใช้สำหรับ ทอยกิ๊ฟไปยังสัตว์ที่อยู่ตำแหน่งที่สัมผัสหรือลากเป็นทาง
 */
public class PlayerInputSystem extends IntervalBatchSystem implements InputProcessor, CheckClick.ClickHandler {
	b_2 director;
	FishManipulator fishManipulater;
	BatchCollectBonusSystem batchCollectBonusSystem;
	FeverScreen scene;
	FishDefenseGame game;
	DispatchEventSystem des;

	CheckClick checkClick = new CheckClick(this);
	/**
	 * Entities searched by handleClick, taken in initialize from BoundsSystem's active list.
	 */
	com.ecs.utils.EntityArray<Entity> entityBounds;
	/**
	 * Drag threshold in raw screen coordinates, checked per axis against the touch-down point.
	 */
	float slop = 10;
	/**
	 * True while a held touch is dropping items on each tick; set by processEntities, cleared by
	 * touchUp or by disabling.
	 */
	boolean batchDropFood;
	boolean consideDrag;
	boolean disabled;
	float downX, downY;

	/**
	 * Scratch vector reused by every unproject in this class; its values are read right after each
	 * call, before anything else overwrites them.
	 */
	Vector3 tempV3 = new Vector3();
	/**
	 * Touch-down time in milliseconds from TimeUtils.millis, or -1 when no touch is held.
	 */
	long touchDownTime = -1;

	InputEvent uselessEvent = new InputEvent();
	float currentX;
	float currentY;

	@SuppressWarnings("unchecked")
	public PlayerInputSystem() {
		// 0.15 is the interval passed to IntervalBatchSystem for the calls to processEntities that
		// drive hold-to-drop.
		super(Aspect.d(), 0.15f);
	}

	/**
	 * เก็บเอเลี่ยนทั้งหมดในลำแหน่งที่แตะ
	 */
	private void batchCollect(int screenX, int screenY, int scale) {
		// Screen coordinates are unprojected through the battle scene camera; the event carries
		// the world point truncated to int, so 120.7 becomes 120.
		tempV3.set(screenX, screenY, 0);
		scene.getCamera().unproject(tempV3);
		float x = tempV3.x;
		float y = tempV3.y;
		// The engine lock is held only around the dispatch, and finally releases it even if
		// sending throws.
		game.getEngine().lock();
		try {
			GameEvent clickEvent = GameEvent.create(2001);
			clickEvent.count = (int) x;
			clickEvent.level = (int) y;
			clickEvent.scale = scale;
			des.sendEvent(clickEvent);
		} finally {
			game.getEngine().unlock();
		}
	}

	/**
	 * หา entity ที่ตำแหน่งที่แตะ ถ้าไม่เจอจะวางไอเทมที่มีใน profile ลงไปแทน
	 * โดยตำแหน่งที่รับค่ามาเป็น index บน global viewport ซึ่งจะต้อง unproject ออกก่อน
	 */
	public final void handleClick(float screenX, float screenY) {
		tempV3.set(screenX, screenY, 0);
		scene.getCamera().unproject(tempV3);

		float x = tempV3.x;
		float y = tempV3.y;
		game.getEngine().lock();
		try {
			// A null result means no bound entity was found at the world point.
			Entity nearest = GameHelper.findEntityAt(entityBounds, x, y);

			if (nearest == null) {// ไม่เจอ เควสคลิกพื้น
				Profile profile = game.getEngine().data.profile;

				// Ids are tried in DropTables order and only the first one the profile can consume
				// one of is dropped; the return stops after one item, and if none is owned nothing
				// is created.
				for (int id : DropTables.achievementIds) {
					if (profile.consumeItem(id, 1)) {
						Entity e = EntityFactory.create(world, id, x, y, false);
						GameEvent clickEvent = GameEvent.create(2004);
						clickEvent.entity = e;
						des.sendEvent(clickEvent);
						return;
					}
				}
				return;
			}

			// A hit is reported by filling a MarkerComponent from the world with the found entity
			// and dispatching it.
			MarkerComponent markerComponent = world.d(MarkerComponent.class);
			markerComponent.entity = nearest;
			des.sendEvent(markerComponent);
		} finally {
			game.getEngine().unlock();
		}
	}

	public void initGame(FishDefenseGame g) {
		this.game = g;
		scene = game.getBattleScene();
		director = ServiceLocator.getInstance().get(b_2.class);
		c_2 eduScene = game.getEducationScene();

		// This system is added as an input processor on the education scene before a new
		// FishManipulator, which is given the game's camera.
		eduScene.j().addProcessor(this);
		eduScene.j().addProcessor(fishManipulater = new FishManipulator(eduScene));
		fishManipulater.setCamera(g.getCamera());
	}

	@Override
	protected void initialize() {
		super.initialize();
		this.des = world.b(DispatchEventSystem.class);
		this.entityBounds = world.b(BoundsSystem.class).getActives();
		this.batchCollectBonusSystem = world.b(BatchCollectBonusSystem.class);
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	protected void processEntities(com.ecs.utils.EntityArray<Entity> entities) {
		// A hold counts only while a touch is down and has not become a drag; once past 500 ms
		// batchDropFood turns on and is not rechecked until it is reset.
		if (touchDownTime != -1 && !batchDropFood && !consideDrag) {
			long currentTime = TimeUtils.millis();
			batchDropFood = currentTime - touchDownTime > 500;
		}

		// While batching, each tick drops at most one item at the latest finger position, using
		// the same first-consumable rule as handleClick; with 3 of the first id and no other
		// items, exactly three ticks drop something.
		if (batchDropFood) {
			tempV3.set(currentX, currentY, 0);
			scene.getCamera().unproject(tempV3);
			float x = tempV3.x;
			float y = tempV3.y;
			Profile profile = game.getEngine().data.profile;
			for (int id : DropTables.achievementIds) {
				if (profile.consumeItem(id, 1)) {
					Entity e = EntityFactory.create(world, id, x, y, false);
					GameEvent clickEvent = GameEvent.create(2004);
					clickEvent.entity = e;
					des.sendEvent(clickEvent);
					return;
				}
			}
			return;
		}

	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	/**
	 * Disabling also clears hold and drag state, so processEntities stops dropping at once;
	 * enabling changes only the flag.
	 */
	public void setTouchDisabled(boolean b) {
		disabled = b;
		if (b) {
			touchDownTime = -1;
			batchDropFood = false;
			consideDrag = false;
		}
	}

	/**
	 * เก็บ touch
	 */
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		// While disabled, touches are ignored entirely, touchUp included; disabling clears state
		// set by an earlier touchDown.
		if (!disabled) {
			currentX = downX = screenX;
			currentY = downY = screenY;
			consideDrag = false;
			touchDownTime = TimeUtils.millis();
			checkClick.touchDown(null, screenX, screenY, pointer, button);
		}
		// Returning false reports the event as not handled, as every callback here does.
		return false;
	}

	/**
	 * drag เกิน slop จะเรียก batchCollect ต่อเนื่อง
	 */
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		if (!disabled) {
			currentX = screenX;
			currentY = screenY;
			checkClick.touchDragged(null, screenX, screenY, pointer);
			// Down at x=100 and now at x=111 differ by 11 > 10, so the gesture becomes a drag and
			// stays one until the next touchDown.
			if (!consideDrag && (Math.abs(screenX - downX) > slop || Math.abs(screenY - downY) > slop)) {
				consideDrag = true;
			}
			// From then on every drag event, the crossing one included, sends a collect event at
			// the current point.
			if (consideDrag) {
				batchCollect(screenX, screenY, pointer);
			}
		}
		return false;
	}

	/** 
	 * click stage<br/>
	 */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		if (!disabled) {
			checkClick.touchUp(uselessEvent, screenX, screenY, pointer, button);
			// After CheckClick sees the release, hold and drag state are cleared and
			// BatchCollectBonusSystem is told that batching is finished.
			touchDownTime = -1;
			batchDropFood = false;
			consideDrag = false;
			batchCollectBonusSystem.finishBatching();
		}
		
		return false;
	}
}
