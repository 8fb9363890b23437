/*
 * Image that wobbles in a loop. For 1.5 s after each reset it rocks through three sine cycles of
 * up to 20 degrees, then rests until more than 4 s have passed.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;

class WobbleImage extends Image {
  private float elapsed;
  final GameHud hud;
  public WobbleImage(GameHud hud2, Drawable drawable, Scaling fit) {
    super(drawable, fit);
    this.hud = hud2;
  }

  @Override
  public void act(float delta) {
    super.act(delta);
    elapsed += delta;
    if (elapsed <= 1.5f) {
      // At an elapsed time of 1.5 the eased value is 1 and sin(6π) is 0, so the rocking ends level
      // with no jump.
      setRotation(MathUtils.sin(Interpolation.pow2Out.apply(elapsed / 1.5f) * MathUtils.PI2 * 3f) * 20);
    } else {
      setRotation(0f);
    }
    if (elapsed > 4) {
      elapsed = 0;
    }
  }
}
