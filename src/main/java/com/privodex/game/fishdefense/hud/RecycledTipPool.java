/*
 * Pool that makes the recycled tips that showRecycledTip borrows; each new tip gets the
 * "tip_recycled" drawable, scaled to fit, and is handed this pool itself.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Scaling;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.ui.RecycledTip;

class RecycledTipPool extends Pool<RecycledTip> {
  final GameHud hud;
  RecycledTipPool(GameHud owner) {
    this.hud = owner;
  }

  protected RecycledTip createTip() {
    Skin skin = ServiceLocator.getInstance().get(GameAssets.class).getSkin();
    return new RecycledTip(skin.getDrawable("tip_recycled"), Scaling.fit, this);
  }
  @Override
  protected RecycledTip newObject() {
    return createTip();
  }
}
