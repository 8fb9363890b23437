package com.privodex.game.fishdefense.ui;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Scaling;

/**
 * "Recycled" tip over a picked-up item: it rises and fades, then leaves the screen and goes back
 * to its pool.
 */
public class RecycledTip extends Image {
	private final Pool<RecycledTip> pool;

	public RecycledTip(Drawable drawable, Scaling scaling, Pool<RecycledTip> pool) {
		super(drawable, scaling);
		this.pool = pool;
	}

	public void play() {
		clearActions();
		addAction(Actions.sequence(Actions.alpha(1),
				Actions.parallel(Actions.moveBy(0, 60, 1f), Actions.sequence(Actions.delay(0.6f), Actions.fadeOut(0.4f))),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						remove();
						pool.free(RecycledTip.this);
					}
				})));
	}
}
