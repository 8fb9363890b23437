/*
 * Vertical group that shows one profile item looked up by id: its animated icon, taken from the
 * animation cache by the item's sprite name, above a label with the item's point1 value.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.model.ItemInfo;
import com.privodex.game.fishdefense.factory.AnimationCache;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.hud2.FrameDrawable;
import com.privodex.game.fishdefense.hud2.IconImage;

class TankInfoGroup extends VerticalGroup {
  final ScoreHud owner;
  public TankInfoGroup(ScoreHud owner, int id) {
    this.owner = owner;

    GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
    AnimationCache cache = ServiceLocator.getInstance().get(AnimationCache.class);

    ItemInfo info = ServiceLocator.getInstance().get(Profile.class).items.getItem(id);

    // The icon is added first, so it sits above the label in the group's default top-to-bottom
    // order.
    IconImage img = new IconImage(new FrameDrawable(cache.getAnimation(info.spriteName)));
    addActor(img);

     // The cast drops the fraction, so a point1 of 12.7 shows as "12".
     Label label = new Label(String.valueOf((int)info.point1), new Label.LabelStyle(
        assets.getChineseFont(), Color.WHITE));
    addActor(label);
  }
}
