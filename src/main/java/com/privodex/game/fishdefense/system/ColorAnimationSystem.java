/*
 * Animates sprite color or alpha from the scale component's elapsed time, chosen by type. Type 1
 * pulses RGB and type 2 loops a short red-green dip. Type 3 fades alpha in and out once, and type
 * 4 blinks alpha. Types 1 and 4 restore the sprite and remove the component at the end of the
 * duration.
 */
package com.privodex.game.fishdefense.system;

import com.ecs.Aspect;
import com.ecs.systems.EntitySystem;
import com.ecs.Entity;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.privodex.game.fishdefense.component.ScaleComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;

public class ColorAnimationSystem extends EntitySystem {

	public ColorAnimationSystem() {
		super(Aspect.all(SpriteComponent.class, ScaleComponent.class));
	}

	@Override
	protected void process(Entity e) {
		SpriteComponent sprite = ComponentMappers.sprite.get(e);
		ScaleComponent scale = ComponentMappers.scale.get(e);
		scale.elapsed += world.delta;
		float progress = scale.elapsed/scale.duration;
		switch (scale.type) {
		case 1:
			float throb = 1000f*Math.abs(MathUtils.cos(scale.elapsed*MathUtils.PI2*scale.frequency));
			sprite.red = throb;
			sprite.green = throb;
			sprite.blue = throb;
			if( progress>=1 ){
				sprite.red = 1;
				sprite.green = 1;
				sprite.blue = 1;
				e.removeComponent( scale );
				e.refresh();
			}
			break;
		case 2:
			if( progress<0.2f ){
				float p = progress/0.2f;
				// Over the first fifth of each cycle p runs from 0 to 1, so red and green fall
				// from 1 to a floor of 0.3 around p 0.5 and then rise back, while blue stays at 1.
				float planeRadius = 1-MathUtils.sin(p*MathUtils.PI);
				sprite.red = Math.max( 0.3f, planeRadius ); 
				sprite.green = sprite.red; 
				sprite.blue = 1; 
			}else{
				if( progress>1f ){
					// Resetting elapsed restarts the cycle, so type 2 repeats and is never removed
					// here.
					scale.elapsed = 0;
				}
				sprite.red = 1; 
				sprite.green = 1; 
				sprite.blue = 1; 
			}
			break;
		case 3:
			float p = Interpolation.pow2Out.apply(progress);
			// Alpha is the sine of the eased progress times pi: 0 at the start, 1 when the eased
			// value is 0.5, and back to 0 at progress 1.
			ComponentMappers.sprite.get( e ).alpha = Math.max( 0, MathUtils.sin( p*MathUtils.PI ) );
			
			break;	
		case 4:
			sprite.alpha = Math.abs( MathUtils.sin( MathUtils.PI2*scale.elapsed/scale.frequency ) );
			if( progress>=1 ){
				sprite.alpha = 1;
				e.removeComponent( scale );
				e.refresh();
			}
			break;
		default:
			break;
		}
	}

}
