/*
 * Tracks a touch-drag on one entity. touchDown unprojects the touch through the camera, looks up a
 * target and zeroes its tracking speed. touchDragged points the target's MovementComponent at the
 * finger and restores the saved speed. touchUp resets the movement and drops the target.
 * dragTarget and savedTrackingVelocity are the state that carries across these three calls, so
 * they must arrive in the order down, drag, up.
 */
package com.privodex.game.fishdefense.input;

import com.ecs.Entity;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector3;
import com.privodex.game.fishdefense.component.MovementComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.c.a.d.c_2;

public class DragInputHandler extends InputAdapter {
  /**
   * This single vector is reused for every event, because unproject overwrites it in place.
   */
  private Vector3 touchPoint = new Vector3();
  
  private Camera camera;
  /**
   * This is the entity under the current touch. It is null when no drag is active, and every drag
   * and up handler checks it first.
   */
  private Entity dragTarget;
  private float touchX;
  private float touchY;
  /**
   * Holds the target's speed from touchDown so touchDragged can put it back after zeroing.
   */
  private float savedTrackingVelocity;

  public DragInputHandler(c_2 scene) {
    // The camera comes from the scene at construction and can be replaced later.
    this.camera = scene.getCamera();
  }

  /**
   * Touches are unprojected through this camera instead of the scene's own.
   */
  public void setCamera(Camera camera) {
    this.camera = camera;
  }

  private Entity findTargetAt(float x, float y) {
    return null;
  }

  
  @Override
  public boolean mouseMoved(int screenX, int screenY) { return false; }
  
  @Override
  public boolean scrolled(float amountX, float amountY) { return false; }
    
  @Override
  public boolean touchDown(int screenX, int screenY, int pointer, int button) {
    touchX = screenX;
    touchY = screenY;
    touchPoint.set(screenX, screenY, 0);
    // This converts screen pixels into world coordinates, which are the units findTargetAt and
    // setTarget work in.
    camera.unproject(touchPoint);
    float x = touchPoint.x;
    float y = touchPoint.y;
    
    dragTarget = findTargetAt(x, y);
    if(dragTarget != null) {
      MovementComponent movement = ComponentMappers.movement.a(dragTarget);
      // The speed is saved before being set to 0, so the entity stops tracking on its own while
      // held.
      savedTrackingVelocity = movement.speed;
      movement.speed = 0.0f;
    }
    // Returning true claims the touch whether or not a target was found.
    return true;
  }
  
  @Override
  public boolean touchDragged(int screenX, int screenY, int pointer) {
    if(dragTarget != null) {
      touchPoint.set(screenX, screenY, 0);
      camera.unproject(touchPoint);
      float x = touchPoint.x;
      float y = touchPoint.y;
      
      MovementComponent movement = ComponentMappers.movement.a(dragTarget);
      // setTarget receives the speed as it stands before the restore below. That is 0 on the first
      // drag event after touchDown and the saved value on later ones.
      movement.setTarget(x, y, movement.speed);
      movement.dragTime = 3.0f;
      movement.speed = savedTrackingVelocity;
    }
    return false;
  }
  
  @Override
  public boolean touchUp(int screenX, int screenY, int pointer, int button) {
    if(dragTarget != null) {
      MovementComponent movement = ComponentMappers.movement.a(dragTarget);
      // The movement is reset, and then the target is cleared, so a later drag without a new
      // touchDown changes nothing.
      movement.reset();
      dragTarget = null;
    }
    return false;
  }
}
