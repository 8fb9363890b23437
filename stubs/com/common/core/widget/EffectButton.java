// Stand-in for the maker's button widget with a particle effect.
package com.common.core.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * A button that draws a particle effect over its centre while the effect is enabled. A one-shot
 * effect plays once per startEffect(); otherwise it starts again whenever it completes.
 */
public class EffectButton extends Button {
    private ParticleEffect effect;
    private boolean oneShot;
    private boolean effectEnabled = true;

    public EffectButton(Drawable up, Drawable down) {
        super(up, down);
    }

    public void setEffect(ParticleEffect effect, boolean oneShot) {
        this.effect = effect;
        this.oneShot = oneShot;
    }

    public void startEffect() {
        effect.start();
    }

    public void setEffectEnabled(boolean enabled) {
        effectEnabled = enabled;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (effect != null && effectEnabled) {
            effect.update(delta);
            if (!oneShot && effect.isComplete()) {
                effect.start();
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (effect != null && effectEnabled) {
            effect.setPosition(getX() + getWidth() / 2, getY() + getHeight() / 2);
            effect.draw(batch);
        }
    }
}
