package com.privodex.game.fishdefense.input;

import com.c.a.d.c_2;

/**
 * The drag handler as the tank scene sets it up: PlayerInputSystem adds it to the scene's input
 * and gives it the game camera.
 */
public class FishManipulator extends DragInputHandler {

  public FishManipulator(c_2 scene) {
    super(scene);
  }
}
