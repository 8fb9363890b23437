/*
 * Skill slot icon scaled with Scaling.fit, which keeps its aspect ratio inside its bounds; setIcon
 * swaps the drawable in place.
 */
package com.privodex.game.fishdefense.hud2;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;

/**
 * Icon of one skill slot.
 */
public class SkillIcon extends IconImage {

    public SkillIcon(Drawable icon) {
        super(icon, Scaling.fit);
    }

    public void setIcon(Drawable icon) {
        setDrawable(icon);
    }
}
