/*
 * Builds every kind of game entity from engine-pooled components. Each static builder gets an
 * entity from the engine and attaches components filled from its arguments, fixed sizes or data
 * fetched through ServiceLocator (Profile item and missile tables, FishConfigs JSON), and usually
 * tags a group. Most builders end with build; createDropItem and createBomb call engine.addEntity;
 * createDecorator and createBackground return the entity with neither. The fish builders load
 * components from JSON through ComponentRegistry before patching position and firing a trigger, so
 * the JSON must supply the components they then fetch. The closing one-liners forward other names
 * and overloads to these builders.
 */
package com.privodex.game.fishdefense.factory;

import com.ecs.Engine;
import com.ecs.Entity;
import com.ecs.managers.GroupManager;
import com.ecs.utils.EntityArray;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.component.MarkerComponent;
import com.privodex.game.fishdefense.component.CapacityComponent;
import com.privodex.game.fishdefense.component.TagComponent;
import com.privodex.game.fishdefense.component.HealthComponent;
import com.privodex.game.fishdefense.component.MissileComponent;
import com.privodex.game.fishdefense.component.ProgressComponent;
import com.privodex.game.fishdefense.component.ParticleComponent;
import com.privodex.game.fishdefense.component.LabelComponent;
import com.privodex.game.fishdefense.component.GroupComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.ChildGroupComponent;
import com.privodex.game.fishdefense.component.TintComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.RenderLayer;
import com.privodex.game.fishdefense.component.FrameAnimationComponent;
import com.privodex.game.fishdefense.component.StateComponent;
import com.privodex.game.fishdefense.component.StateStackComponent;
import com.privodex.game.fishdefense.component.HealthBarComponent;
import com.privodex.game.fishdefense.component.MovementComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.component.DropComponent;
import com.privodex.game.fishdefense.component.StatusComponent;
import com.privodex.game.fishdefense.component.ChainAttack;
import com.privodex.game.fishdefense.component.Attach;
import com.privodex.game.fishdefense.component.DecoratorData;
import com.privodex.game.fishdefense.component.ClickableComponent;
import com.privodex.game.fishdefense.component.BoundsComponent;
import com.privodex.game.fishdefense.effect.ComponentRegistry;
import com.privodex.game.fishdefense.effect.EffectType;
import com.privodex.game.fishdefense.behavior.BobState;
import com.privodex.game.fishdefense.behavior.JitterState;
import com.privodex.game.fishdefense.behavior.StateFactory;
import com.privodex.game.fishdefense.model.SkillEffectCalculator;
import com.privodex.game.fishdefense.model.ItemInfo;
import com.privodex.game.fishdefense.model.BulletInfo;
import com.privodex.game.fishdefense.model.EnemyInfo;
import com.privodex.game.fishdefense.model.DropInfo;
import com.privodex.game.fishdefense.model.GameSettings;
import com.privodex.game.fishdefense.model.SavedUnit;
import com.privodex.game.fishdefense.model.SavedFish;
import com.privodex.game.fishdefense.projectile.ShootAnimation;
import com.privodex.game.fishdefense.util.Probability;

/**
 * Has only static members and no fields. Builders still depend on shared state: the effect lists
 * and group helper in ComponentMappers, and the Profile, FishConfigs, SoundManager and
 * SkillEffectCalculator services. Those must be reachable before a builder that uses them is
 * called.
 */
public class EntityFactory {
	
	/**
	 * Builds a 75 by 81 "box" at (x, y) with velocity (0, -60), a BobState behaviour and
	 * ProgressComponent kind 2. The StatusComponent repeats the sprite size, so its area matches
	 * the drawn picture. Award bubbles share the "npc" group, so code that reads that group must
	 * tell the two apart by ProgressComponent.kind.
	 */
	public static Entity createNpc(Engine engine, float x, float y) {
		Entity entity = engine.createEntity();
		
		SpriteComponent sprite = engine.createComponent(SpriteComponent.class);
		sprite.layer = RenderLayer.PARTICLES;
		sprite.textureName = "box";
		sprite.width = 75;
		sprite.height = 81;
		sprite.originX = sprite.width/2;
		sprite.originY = sprite.height/2;
		entity.add(sprite);
		
		OffsetComponent offset = engine.createComponent(OffsetComponent.class);
		offset.x = x;
		offset.y = y;
		entity.add(offset);
		
		StatusComponent status = engine.createComponent(StatusComponent.class);
		status.width = 75;
		status.height = 81;
		status.type = 2;
		status.range = 1000;
		entity.add(status);
		
		CapacityComponent capacity = engine.createComponent(CapacityComponent.class);
		capacity.capacity = 20;
		entity.add(capacity);
		
		VectorComponent vector = engine.createComponent(VectorComponent.class);
		vector.vx = 0;
		vector.vy = -60;
		entity.add(vector);
		
		StateStackComponent stateStack = engine.createComponent(StateStackComponent.class);
		stateStack.setInitialState(StateFactory.obtain(BobState.class));
		entity.add(stateStack);
		
		ProgressComponent prog = engine.createComponent(ProgressComponent.class);
		prog.kind = 2;
		entity.add(prog);
		
		ComponentMappers.groups.add(entity, "npc");
		
		entity.build();
		return entity;
	}
	
	/**
	 * Builds a straight-flying projectile whose look, hit effect and optional trail come from
	 * bulletInfo. Its velocity is fixed at (vx, vy). The type argument only chooses which shared
	 * effect list the hit component points at, and value is copied into that component. If
	 * damageType is neither 1 nor 2, the bullet gets no hit component at all.
	 */
	public static Entity createBullet(Engine engine, float x, float y, float vx, float vy, 
			int type, BulletInfo bulletInfo, float value) {
		
		Entity entity = engine.createEntity();
		
		OffsetComponent position = engine.createComponent(OffsetComponent.class);
		position.x = x;
		position.y = y;
		entity.add(position);
		
		SpriteComponent sprite = engine.createComponent(SpriteComponent.class);
		sprite.textureName = bulletInfo.spriteName;
		sprite.width = bulletInfo.width;
		sprite.height = bulletInfo.height;
		sprite.alpha = 1;
		sprite.originX = sprite.width / 2;
		sprite.originY = sprite.height / 2;
		sprite.layer = RenderLayer.PARTICLES;
		
		// The art faces one way, so the sprite is mirrored only when the bullet flies the other
		// way. Right-facing art with vx = -200 gives flipX true. Left-facing art with the same vx
		// gives false. When vx is 0, neither test passes, so the sprite is never flipped.
		if(bulletInfo.headRight) {
			sprite.flipX = (vx < 0)?true:false;
		} else {
			sprite.flipX = (vx > 0)?true:false;
		}

		// The launch sound plays while the entity is still being assembled, before build. A null
		// launchSfx skips it silently.
		if(bulletInfo.launchSfx!=null) ServiceLocator.getInstance().get(SoundManager.class).playEffect(bulletInfo.launchSfx);

		entity.add(sprite);
		
		StatusComponent status = engine.createComponent(StatusComponent.class);
		status.type = 2;
		status.width = sprite.width;
		status.height = sprite.height;
		entity.add(status);
		
		// damageType chooses the hit component: 1 attaches a ChildGroupComponent, 2 a
		// GroupComponent. Both receive the same target list, value and effect type. Any other
		// damageType leaves the bullet with no hit component.
		switch(bulletInfo.damageType) {
	
			case 1: {
				ChildGroupComponent dmgImg = engine.createComponent(ChildGroupComponent.class);
				EntityArray<Entity> clist;
				// type 2 points at rearEffects and type 4 at backEffects. Every other type,
				// including 0 and negative values, falls through to frontEffects.
				if(type == 2) {
					clist = ComponentMappers.rearEffects;
				} else if(type == 4) {
					clist = ComponentMappers.backEffects;
				} else {
					clist = ComponentMappers.frontEffects;
				}
				dmgImg.targets = clist;
				// EffectType.valueOf needs hitEffect to spell an existing constant exactly. A
				// misspelt name throws IllegalArgumentException, and a null name throws
				// NullPointerException, so the bullet is never finished.
				dmgImg.effectType = EffectType.valueOf(bulletInfo.hitEffect);
				dmgImg.value = value;
				entity.add(dmgImg);
				break;
			}
			case 2: {
				GroupComponent dmgImg = engine.createComponent(GroupComponent.class);
				EntityArray<Entity> clist;
				if(type == 2) {
					clist = ComponentMappers.rearEffects;
				} else if(type == 4) {
					clist = ComponentMappers.backEffects;
				} else {
					clist = ComponentMappers.frontEffects;
				}
				dmgImg.targets = clist;
				dmgImg.value = value;
				dmgImg.effectType = EffectType.valueOf(bulletInfo.hitEffect); 
				entity.add(dmgImg);
				break;
			}

		}

		
		VectorComponent vector = engine.createComponent(VectorComponent.class);
		vector.vx = vx;
		vector.vy = vy;
		entity.add(vector);
		
		MissileComponent missile = engine.createComponent(MissileComponent.class);
		entity.add(missile);
		
		CapacityComponent capacity = engine.createComponent(CapacityComponent.class);
		capacity.capacity = 5;
		entity.add(capacity);

		// A particle trail is attached only when bulletInfo has both the effect file and its image
		// directory. Either one null means no LabelComponent. The trail interval is fixed at 0.1
		// whatever the bullet speed.
		if(bulletInfo.particleFile != null && bulletInfo.particleDir != null) {
			LabelComponent label = engine.createComponent(LabelComponent.class);
			label.particleFile = bulletInfo.particleFile;
			label.particleDir = bulletInfo.particleDir;
			label.interval = .1f;
			entity.add(label);
		}

		entity.add(engine.createComponent(TagComponent.class));
		ComponentMappers.groups.add(entity, "bullet");
		
		entity.build();
		return entity;
	}
	
	/**
	 * Builds a rising, jittering bubble whose texture and ProgressComponent kind come from itemId.
	 * It joins the "npc" group and is told apart by kind: 1 for the reward bubbles, 5 to 10 for
	 * the special ones.
	 */
	public static Entity createAwardBubble(Engine engine, float x, float y, int itemId) {
		Entity entity = engine.createEntity();
		
		ProgressComponent prog = engine.createComponent(ProgressComponent.class);
		prog.kind = 1;
		prog.itemId = itemId;
		entity.add(prog);
		
		SpriteComponent sprite = engine.createComponent(SpriteComponent.class);
		// IDs 2002 to 2006 keep kind 1 and gain a rewardId; 2003 maps to 1002, but 2004 maps to
		// 1004, so rewardIds are not the itemId minus 1000. IDs 2007 to 2009 share kind 5 with
		// different textures. An ID outside 2002 to 2014 matches no case and keeps kind 1, with no
		// texture name and no rewardId set.
		switch(itemId) {
			case 2002 : {
				sprite.textureName = "bubble_award_green";
				prog.rewardId = 1001;
				break;
			}
			case 2003 : {
				sprite.textureName = "bubble_award1";
				prog.rewardId = 1002;
				break;
			}
			case 2004 : {
				sprite.textureName = "bubble_award2";
				prog.rewardId = 1004;
				break;
			}
			case 2005 : {
				sprite.textureName = "bubble_award3";
				prog.rewardId = 1005;
				break;
			}
			case 2006 : {
				sprite.textureName = "bubble_award4";
				prog.rewardId = 1006;
				break;
			}				
			case 2007 : {
				prog.kind = 5;
				sprite.textureName = "bubble_alien";
				break;
			}
			case 2008 : {
				prog.kind = 5;
				sprite.textureName = "bubble_alien2";
				break;
			}
			case 2009 : {
				prog.kind = 5;
				sprite.textureName = "bubble_alien3";
				break;
			}	
			case 2010 : {
				prog.kind = 7;
				sprite.textureName = "bubble_lightning";
				break;
			}
			case 2011 : {
				prog.kind = 6;
				sprite.textureName = "bubble_exp";
				break;
			}
			case 2012 : {
				prog.kind = 9;
				sprite.textureName = "bubble_slow";
				break;
			}
			case 2013 : {
				prog.kind = 8;
				sprite.textureName = "bubble_healing";
				break;
			}
			case 2014 : {
				prog.kind = 10;
				sprite.textureName = "bubble_kiss";
				break;
			}						
		}
		
		sprite.width = 60;
		sprite.height = 60;
		sprite.layer = RenderLayer.PARTICLES;
		entity.add(sprite);
		
		OffsetComponent offset = engine.createComponent(OffsetComponent.class);
		offset.x = x;
		offset.y = y;
		entity.add(offset);
		
		VectorComponent vector = engine.createComponent(VectorComponent.class);
		// Rise speed is picked once per bubble in the range 50 to 80 (MathUtils.random() returns a
		// value from 0 up to 1), so bubbles spawned together drift apart.
		vector.vy = 50 + MathUtils.random()*30;
		entity.add(vector);
		
		StatusComponent status = engine.createComponent(StatusComponent.class);
		// The 92 by 92 status area is larger than the 60 by 60 sprite, so the bubble's area
		// extends 16 units past each edge of the picture.
		status.width = 92;
		status.height = 92;
		status.range = 1000;
		status.type = 2;
		entity.add(status);
		
		entity.add(engine.createComponent(FrameAnimationComponent.class));
		
		StateStackComponent stateStack = engine.createComponent(StateStackComponent.class);
		stateStack.setInitialState(StateFactory.obtain(JitterState.class));
		entity.add(stateStack);
		
		CapacityComponent capacity = engine.createComponent(CapacityComponent.class);
		capacity.capacity = 20;
		entity.add(capacity);
		
		ComponentMappers.groups.add(entity, "npc");
		
		entity.build();
		return entity;
	}
	
	/**
	 * Builds a homing projectile described by the missileData entry for missileId, which must
	 * exist. MovementComponent aims it at target and starts it at the configured velocity, capped
	 * at 600. MissileComponent keeps the config and level. The last argument, named speed, is
	 * stored in MissileComponent.damage, not in any movement field.
	 */
	public static Entity createMissile(Engine engine, float x, float y, Entity target, int missileId, int level, float speed) {
		Entity entity = engine.createEntity();
				
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		BulletInfo mInfo = profile.missileData.get(missileId);
		
		OffsetComponent position = engine.createComponent(OffsetComponent.class);
		position.x = x;
		position.y = y;
		entity.add(position);
		
		// The MarkerComponent is present only when the config's hasMarker flag is set; otherwise
		// the missile carries none.
		if(mInfo.hasMarker) {
			entity.add(engine.createComponent(MarkerComponent.class));
		}
		
		SpriteComponent sprite = engine.createComponent(SpriteComponent.class);
		
		sprite.textureName = mInfo.spriteName;
		sprite.width = mInfo.width;
		sprite.height = mInfo.height;
		sprite.alpha = 1;
		sprite.originX = sprite.width / 2;
		sprite.originY = sprite.height / 2;
		sprite.additive = mInfo.additive;
		
		// Like the bullet builder, the launch sound plays here during assembly, and only when
		// launchSfx is not null.
		if(mInfo.launchSfx!=null) ServiceLocator.getInstance().get(SoundManager.class).playEffect(mInfo.launchSfx);
		
		sprite.layer = RenderLayer.PARTICLES;
		entity.add(sprite);
		
		StatusComponent status = engine.createComponent(StatusComponent.class);
		status.type = 2;
		status.width = sprite.width;
		status.height = sprite.height;
		entity.add(status); 
		
		MovementComponent move = engine.createComponent(MovementComponent.class);
		move.setTarget(target, .1f);
		move.speed = mInfo.velocity;
		move.maxSpeed = 600;
		entity.add(move);
		
		StateStackComponent stateStack = engine.createComponent(StateStackComponent.class);
		// The missile starts in the default state from StateFactory, while the npc and bubble
		// builders use BobState and JitterState.
		stateStack.setInitialState(StateFactory.createDefault());
		entity.add(stateStack);
		
		MissileComponent mScale = engine.createComponent(MissileComponent.class);
		mScale.config = mInfo;
		mScale.damage = speed;
		mScale.level =  level;
		entity.add(mScale);
		
		CapacityComponent capacity = engine.createComponent(CapacityComponent.class);
		capacity.capacity = 30;
		entity.add(capacity);
		
		VectorComponent vector = engine.createComponent(VectorComponent.class);
		// The VectorComponent carries only a spin taken from rotVelocity; its vx and vy are not
		// set here, so movement is configured through MovementComponent.
		vector.rotationSpeed = mInfo.rotVelocity;
		entity.add(vector);
		
		if(mInfo.particleFile != null && mInfo.particleDir != null) {
			LabelComponent label = engine.createComponent(LabelComponent.class);
			label.particleFile = mInfo.particleFile;
			label.particleDir = mInfo.particleDir;
			label.interval = .1f;
			entity.add(label);
		}
		
		// A non-zero scaleRate makes the missile start at 0.3 scale, with a TintComponent holding
		// the bounds 0 and 1 and the rate. When scaleRate is 0, no TintComponent is added and the
		// sprite keeps its default scale.
		if(mInfo.scaleRate != 0) {
			TintComponent tint = engine.createComponent(TintComponent.class);
			tint.minScale = 0;
			tint.maxScale = 1;
			tint.scaleRate = mInfo.scaleRate;
			sprite.scaleX = sprite.scaleY = .3f;
			entity.add(tint);
		}
		
		// Grouping goes through the engine's GroupManager system instead of
		// ComponentMappers.groups, which the bullet and npc builders use.
		engine.getSystem(GroupManager.class).add(entity, "missile");
		
		entity.build();
		return entity;
	}
	
	public static Entity createEffect(Engine engine, float x, float y, EffectType type) {
		return createEffect(engine, x, y, type, 1f);
	}

	/**
	 * Builds a one-shot sprite-sheet animation for an EffectType. Sheet layout, frame count,
	 * additive blending and the CapacityComponent value all come from the type, and the scale is
	 * applied to both axes. The short overload passes scale 1. No group is assigned.
	 */
	public static Entity createEffect(Engine engine, float x, float y, EffectType type, float scale) {
		Entity entity = engine.createEntity();
		
		OffsetComponent offset = engine.createComponent(OffsetComponent.class);
		offset.x = x;
		offset.y = y;
		entity.add(offset);
		
		SpriteComponent sprite = engine.createComponent(SpriteComponent.class);
		sprite.textureName = type.getSpriteName();
		sprite.animated = true;
		sprite.scaleX = scale;
		sprite.scaleY = scale;
		sprite.frameCount = type.getFrameCount();
		sprite.rows = type.getRows();
		sprite.cols = type.getCols();
		sprite.additive = type.getAdditive();
		sprite.layer = RenderLayer.PARTICLES;
		sprite.playMode = PlayMode.NORMAL;
		entity.add(sprite);
		
		TagComponent tag = engine.createComponent(TagComponent.class);
		entity.add(tag);
		
		CapacityComponent capacity = engine.createComponent(CapacityComponent.class);
		capacity.capacity = type.getLifetime();
		entity.add(capacity);
		
		entity.build();
		return entity;
	}
	
	/**
	 * Builds a muzzle animation placed at (x, y) shifted by the animation's own offset. It has a
	 * fixed capacity of 1.1. The same interval feeds sprite.frame and the FrameAnimationComponent
	 * frame duration.
	 */
	public static Entity createShootAnimation(Engine engine, float x, float y, ShootAnimation shoot, boolean flip, float scale) {

		Entity entity = engine.createEntity();
		
		OffsetComponent offset = engine.createComponent(OffsetComponent.class);
		offset.x = x + shoot.getOffsetX();
		offset.y = y + shoot.getOffsetY();
		entity.add(offset);
		
		SpriteComponent sprite = engine.createComponent(SpriteComponent.class);
		sprite.textureName = shoot.getAnimationName();
		sprite.frame = shoot.getInterval();
		sprite.animated = true;
		sprite.frameCount = shoot.getFrameCount();
		sprite.scaleX = sprite.scaleY = scale;
		sprite.layer = RenderLayer.PARTICLES;
		
		// flipX works out to flip XOR isLooping. flip true with a looping animation gives false,
		// flip true with a non-looping one gives true, and with flip false the looping flag is
		// copied straight through.
		if(flip) {
			if(shoot.isLooping()) {
				sprite.flipX = false;
			} else {
				sprite.flipX = true;
			}
		} else {
			sprite.flipX = shoot.isLooping();
		}
		
		FrameAnimationComponent anim = engine.createComponent(FrameAnimationComponent.class);
		anim.frameDuration = shoot.getInterval();
		entity.add(anim);
		
		entity.add(sprite);
		
		entity.add(engine.createComponent(TagComponent.class));
		
		CapacityComponent capacity = engine.createComponent(CapacityComponent.class);
		capacity.capacity = 1.1f;
		entity.add(capacity);
		
		entity.build();
		
		return entity;
	}
	
	public static Entity createDropItem(Engine engine, int itemId, float x, float y) {
		return createDropItem(engine, itemId, x, y, true);
	}
	
	/**
	 * Builds a falling pickup for an item, which must exist in Profile.itemData. With randomWidth
	 * it scatters the spawn point, animates the sheet in a loop at 15 frames per second and sizes
	 * its status area 1.3 times the sprite. It joins "dropable" and is passed to engine.addEntity
	 * instead of being built with build.
	 */
	public static Entity createDropItem(Engine engine, int itemId, float x, float y, boolean randomWidth) {
		ItemInfo item = ServiceLocator.getInstance().get(Profile.class).itemData.get(itemId);
		Entity entity = engine.createEntity();
		
		OffsetComponent offset = engine.createComponent(OffsetComponent.class);
		// MathUtils.random(int, int) includes both ends. With randomWidth, (100, 200) can become
		// anything from (80, 220) to (120, 240) in whole units. Without it, the point is used
		// unchanged.
		offset.x = x + (randomWidth?MathUtils.random(-20, 20):0);
		offset.y = y + (randomWidth?MathUtils.random(20, 40):0);
		entity.add(offset);
		
		VectorComponent vector = engine.createComponent(VectorComponent.class);
		vector.vx = 0;
		// The fall speed follows the shared GameSettings.dropSpeed setting, minus 80. For example,
		// a dropSpeed of 0 gives a vy of -80.
		vector.vy = GameSettings.dropSpeed - 80;
		entity.add(vector);
		
		SpriteComponent sprite = engine.createComponent(SpriteComponent.class);
		sprite.width = item.spriteWidth;
		sprite.height = item.spriteHeight;
		sprite.cols = item.spriteCols;
		sprite.rows = item.spriteRows;
		sprite.textureName = item.spriteName;
		sprite.layer = RenderLayer.PARTICLES;
		entity.add(sprite);
		
		FrameAnimationComponent anim = engine.createComponent(FrameAnimationComponent.class);
		anim.playMode = PlayMode.LOOP;
		anim.frameDuration = 1f/15f;
		entity.add(anim);
		
		StatusComponent status = engine.createComponent(StatusComponent.class);
		status.type = 2;
		// The status area is scaled up from the sprite, so a 40 by 40 sprite gets a 52 by 52 area.
		// Only subtype 1 items are marked special.
		status.width = sprite.width * 1.3f;
		status.height = sprite.height * 1.3f;
		status.range = 1000;
		entity.add(status);
		
		if(item.itemSubtype == 1) {
			status.special = true;
		}
		
		DropComponent item2 = engine.createComponent(DropComponent.class);
		item2.itemId = item.id;
		// The item type is copied into all four DropComponent type fields, so any of them can be
		// read and will agree.
		item2.itemType = item2.type = item2.category = item2.dropType = item.itemType;
		item2.itemSubtype = item.itemSubtype;
		entity.add(item2);

		engine.getSystem(GroupManager.class).add(entity, "dropable");
		engine.addEntity(entity);
		
		return entity;
	}
	
	
	/**
	 * Builds a cub from the EduFish JSON for fishId. The order matters: the components must be
	 * loaded before the offset can be fetched and positioned, and triggerEnd runs last with the
	 * final position and petId.
	 */
	public static Entity createCub(Engine engine, int fishId, int petId, float x, float y) {
		FishConfigs fishConfigs = ServiceLocator.getInstance().get(FishConfigs.class);
		
		Entity entity = engine.createEntity();
		ComponentRegistry.loadComponents(engine, fishConfigs.getEduFishJson(fishId).get("components"), entity);
		
		entity.add(engine.createComponent(FrameAnimationComponent.class));
		
		// The offset is fetched, not created, so the JSON components must include an
		// OffsetComponent. Otherwise there is nothing to position.
		OffsetComponent offset = ComponentMappers.offsets.get(entity);
		offset.x = x;
		offset.y = y;
		
		ComponentRegistry.triggerEnd(engine, entity, fishId, petId);
		
		ComponentMappers.groups.add(entity, "cub");
		
		entity.build();

		return entity;
	}
	
	/**
	 * Builds a fish from FishConfigs JSON. It loads the components, places the loaded offset, adds
	 * a tag and fires ComponentRegistry.trigger with the category. It then adds every group name
	 * listed in the model and applies skill effects before build, so those effects are in place
	 * before the entity is finished.
	 */
	public static Entity createFish(Engine engine, int fishId, int category, float x, float y, FishConfigs fishConfigs) {
		Entity entity = engine.createEntity();
		JsonValue fishModel = fishConfigs.getFishJson(fishId);
		ComponentRegistry.loadComponents(engine, fishModel.get("components"), entity);
		
		OffsetComponent offset = ComponentMappers.offsets.get(entity);
		offset.x = x;
		offset.y = y;
		
		entity.add(engine.createComponent(TagComponent.class));
		
		// Only fishId 301 has an appearance sound; every other ID falls through without one.
		switch(fishId) {
			case 301:
				ServiceLocator.getInstance().get(SoundManager.class).playEffect("alien_appear_gus.ogg");
				break;
		}
		
		ComponentRegistry.trigger(engine, entity, fishId, category);
		
		// The model must have a "group" array of strings. Each entry is added in turn, so an
		// entity can belong to several groups, and an empty array leaves it in none.
		JsonValue groups = fishModel.get("group");
		GroupManager gm = engine.getSystem(GroupManager.class);
		for(int i=0; i < groups.size; i++) {
			gm.add(entity, groups.getString(i));
		}
		
		ServiceLocator.getInstance().get(SkillEffectCalculator.class).applyEffect(entity, fishId);
		
		entity.build();
		return entity;
	}
	
	/**
	 * Builds a sprite that follows target through an Attach with zero offset, drawn on the
	 * DECORATOR layer and spun by the data's rotation speed. sw and sh replace the data's size
	 * only when neither is -1. A single -1 makes both fall back to the data. The entity is
	 * returned without build or addEntity.
	 */
	public static Entity createDecorator(Engine engine, DecoratorData data, Entity target, int sw, int sh) {
		Entity entity = engine.createEntity();
		
		entity.add(engine.createComponent(OffsetComponent.class));

		SpriteComponent sprite = engine.createComponent(SpriteComponent.class);
		
		if(sw != -1 && sh != -1) {
			sprite.width = sw;
			sprite.height = sh;
		} else {
			sprite.width = data.getWidth();
			sprite.height = data.getHeight();
		}
		sprite.textureName = data.getTextureName();
		sprite.alpha = data.getAlpha();
		sprite.frame = data.getFrame();
		sprite.layer = RenderLayer.DECORATOR;
		sprite.cols = data.getCols();
		sprite.rows = data.getRows();
		sprite.additive = data.isAdditive();
		sprite.originX = sprite.width / 2;
		sprite.originY = sprite.height / 2;
		entity.add(sprite);
		
		entity.add(engine.createComponent(FrameAnimationComponent.class));
		
		VectorComponent vec = engine.createComponent(VectorComponent.class);
		vec.rotationSpeed = data.getRotSpeed();
		entity.add(vec);
		
		Attach attach = engine.createComponent(Attach.class);
		attach.offsetX = 0;
		attach.offsetY = 0;
		attach.target = target;
		entity.add(attach);
		
		engine.getSystem(GroupManager.class).add(entity, "decorators");
		
		return entity;
	}
	
	/**
	 * Builds a large enemy thrown up from below the screen. Its health and health bar come from
	 * eInfo, and it carries ProgressComponent kind 4 with eInfo attached. The start x is anywhere
	 * from 0 to 1280, and the start y is between 100 and 300 units below zero.
	 */
	public static Entity createBigStuff(Engine engine, EnemyInfo eInfo) {
		float startX = MathUtils.random(1280);
		float startY = -MathUtils.random(100, 300);
		float endY = 600 - startY;

		// launch speed that lets the object rise to y = 600 against a deceleration of g
		float g = 100;
		// From v² = 2·g·h with h = endY. For startY = -200, endY = 800, v2 = 160000, velocity =
		// 400 and timeToFall = 4. If the vertical speed drops by g each second, that is the time
		// to the peak.
		float v2 = 2 * g * endY;
		float velocity = (float) Math.sqrt(v2);
		float timeToFall = velocity/g;
		// Spreads the distance to x = 640 over the whole up-and-down time of 2·timeToFall. For
		// startX = 0 and timeToFall = 4, vx = 640 / 8 = 80.
		float vx = (640 - startX) / (timeToFall * 2);
		float vy = velocity;
		
		Entity entity = engine.createEntity();
		
		OffsetComponent offset = engine.createComponent(OffsetComponent.class);
		offset.x = startX;
		offset.y = startY;
		entity.add(offset);
		
		VectorComponent vector = engine.createComponent(VectorComponent.class);
		// Doubling vx makes the flight cover twice the distance to 640 in the full 2·timeToFall.
		// In the example, 160 × 8 = 1280, so the object ends mirrored at 1280 − startX.
		vector.vx = vx*2;
		vector.vy = vy;
		entity.add(vector);
		
		BoundsComponent bounds = engine.createComponent(BoundsComponent.class);
		bounds.startY = -100;
		entity.add(bounds);
		
		SpriteComponent sprite = engine.createComponent(SpriteComponent.class);
		sprite.width = eInfo.width;
		sprite.height = eInfo.height;
		sprite.layer = RenderLayer.PARTICLES;
		sprite.textureName = eInfo.spriteName;
		sprite.originX = sprite.width / 2;
		sprite.originY = sprite.height / 2;
		entity.add(sprite);
		
		
		CapacityComponent capacity = engine.createComponent(CapacityComponent.class);
		capacity.capacity = 15;
		entity.add(capacity);
		
		StatusComponent status = engine.createComponent(StatusComponent.class);
		status.type = 2;
		status.width = sprite.width;
		status.height = sprite.height;
		status.range = 1000;
		entity.add(status);
		
		ProgressComponent progress = engine.createComponent(ProgressComponent.class);
		progress.kind = 4;
		progress.data = eInfo;
		entity.add(progress);
		
		HealthComponent health = engine.createComponent(HealthComponent.class);
		health.hp = health.maxHp = eInfo.hp;
		entity.add(health);
		
		HealthBarComponent healthBar = engine.createComponent(HealthBarComponent.class);
		healthBar.offsetY = -1;
		healthBar.max = healthBar.value = health.maxHp;
		healthBar.width = eInfo.width;
		// eInfo.level picks the bar colour from the palette, clamped to the last entry. Level 1
		// uses entry 0, and any level past the palette's length reuses the last colour. The level
		// is expected to be at least 1.
		healthBar.color = HealthBarComponent.palette[Math.min(eInfo.level-1, HealthBarComponent.palette.length-1)];
		entity.add(healthBar);
		
		ComponentMappers.groups.add(entity, "big_stuff");
		
		entity.build();
		return entity;
	}
	
	/**
	 * Builds a boss from the EduFish JSON for the saved unit's category and places it at the start
	 * point. ComponentRegistry.trigger applies the saved unit's data, and only afterwards is the
	 * health bar seeded from the HealthComponent. That ordering lets the bar show the saved
	 * current and max HP; the JSON or trigger must supply that HealthComponent.
	 */
	public static Entity createEduBoss(Engine engine, SavedUnit savedUnit, FishConfigs fishConfigs, float startX, float startY) {
		
		Entity entity = engine.createEntity();
		ComponentRegistry.loadComponents(engine, fishConfigs.getEduFishJson(savedUnit.category).get("components"), entity);
		
		entity.add(engine.createComponent(FrameAnimationComponent.class));
		
		OffsetComponent offset = ComponentMappers.offsets.get(entity);
		offset.x = startX;
		offset.y = startY;
		
		ComponentRegistry.trigger(engine, entity, savedUnit);
		HealthComponent hp = ComponentMappers.healths.get(entity);
		
		HealthBarComponent healthBar = engine.createComponent(HealthBarComponent.class);
		healthBar.offsetY = 0;
		healthBar.max = hp.maxHp;
		healthBar.value = hp.hp;
		entity.add(healthBar);

		ComponentMappers.groups.add(entity, "edu_boss");
		
		entity.build();
		
		return entity;
	}
	
	/**
	 * Builds a saved fish the same way as the boss, but also makes it clickable and gives it a
	 * StateComponent slot. It joins "edu_fish" through GroupManager.
	 */
	public static Entity createEduFish(Engine engine, SavedFish savedFish, float startX, float startY, FishConfigs fishConfigs) {

		Entity entity = engine.createEntity();
		ComponentRegistry.loadComponents(engine, fishConfigs.getEduFishJson(savedFish.category).get("components"), entity);
		entity.add(engine.createComponent(FrameAnimationComponent.class));
		entity.add(engine.createComponent(ClickableComponent.class));
		// The slot for one-off states such as the eat animation (CombatEventSystem).
		entity.add(engine.createComponent(StateComponent.class));
		
		OffsetComponent offset = ComponentMappers.offsets.get(entity);
		offset.x = startX;
		offset.y = startY;
		
		ComponentRegistry.trigger(engine, entity, savedFish);
		HealthComponent hp = ComponentMappers.healths.get(entity);
		
		HealthBarComponent healthBar = engine.createComponent(HealthBarComponent.class);
		healthBar.offsetY = 0;
		healthBar.max = hp.maxHp;
		healthBar.value = hp.hp;
		entity.add(healthBar);
		
		// Categories 210 and 402 ignore startY after the trigger and sit at a fraction of their
		// sprite height. With a 120-high sprite, 210 gets y = 60 and 402 gets y = 40. Both checks
		// must stay after the trigger, because the sprite size comes from the loaded components.
		if(savedFish.category == 210) {
			offset.y = ComponentMappers.sprites.get(entity).height / 2;
		}
		
		if(savedFish.category == 402) {
			offset.y = ComponentMappers.sprites.get(entity).height / 3;
		}
		
		
		engine.getSystem(GroupManager.class).add(entity, "edu_fish");
		entity.build();

		return entity;
	}
	

	
	/**
	 * Builds an additive, centred sprite on the BACKGROUND layer. It gets no group, no velocity
	 * and no lifetime, and the entity is returned without build, unlike the particle builders.
	 */
	public static Entity createBackground(Engine engine, String name, int width, int height, float x, float y) {
		Entity background = engine.createEntity();
		
		OffsetComponent offset = engine.createComponent(OffsetComponent.class);
		offset.x = x;
		offset.y = y;
		background.add(offset);
		
		SpriteComponent sprite = engine.createComponent(SpriteComponent.class);
		sprite.width = width;
		sprite.height = height;
		sprite.textureName = name;
		sprite.layer = RenderLayer.BACKGROUND;
		sprite.additive = true;
		sprite.originX = width / 2;
		sprite.originY = height / 2;
		background.add(sprite);
		
		return background;
	}
	
	/**
	 * Does nothing while FishDefenseGame.isActive() is false, so callers get no feedback and no
	 * entity. The loop argument is stored in ParticleComponent.pooled.
	 */
	public static void createParticle(Engine engine, float x, float y, String file, String dir, boolean loop) {
		if(FishDefenseGame.isActive()) {
			Entity entity = engine.createEntity();
			
			OffsetComponent offset = engine.createComponent(OffsetComponent.class);
			offset.x = x;
			offset.y = y;
			entity.add(offset);
			
			ParticleComponent label = engine.createComponent(ParticleComponent.class);
			label.effectPath = file;
			label.imagesPath = dir;
			label.pooled = loop;
			entity.add(label);
			
			entity.build();
		}
		
	}
	
	/**
	 * Spawns a drop scattered around the start point. An itemId missing from itemData is ignored
	 * silently. The entity starts with vy = 150, has BoundsComponent values of -100 and -80, and
	 * joins "dropable" before build.
	 */
	public static void createDropItemFx(Engine engine, int itemId, float startX, float startY, float debit) {
		ItemInfo item = ServiceLocator.getInstance().get(Profile.class).itemData.get(itemId);
		if(item!=null) {
			Entity entity = engine.createEntity();
			
			OffsetComponent offset = engine.createComponent(OffsetComponent.class);
			// debit sets the horizontal scatter half-width. A debit of 30 places x anywhere within
			// 30 of startX, and 0 places it exactly on startX. The y offset is always 30 to 80
			// above startY.
			offset.x = startX + MathUtils.random(-debit, debit);
			offset.y = startY + MathUtils.random(30, 80);
			entity.add(offset);
			
			VectorComponent vector = engine.createComponent(VectorComponent.class);
			vector.vx = 0;
			vector.vy = 150;
			entity.add(vector);
			
			SpriteComponent sprite = engine.createComponent(SpriteComponent.class);
			sprite.width = item.spriteWidth;
			sprite.height = item.spriteHeight;
			sprite.cols = item.spriteCols;
			sprite.rows = item.spriteRows;
			sprite.textureName = item.spriteName;
			sprite.layer = RenderLayer.PARTICLES;
			entity.add(sprite);
			
			FrameAnimationComponent anim = engine.createComponent(FrameAnimationComponent.class);
			anim.playMode = PlayMode.LOOP;
			anim.frameDuration = 1f/15f;
			// A random start time from 0 up to 1 puts copies spawned together on different frames,
			// so they do not animate in step.
			anim.stateTime = MathUtils.random();
			entity.add(anim);
			
			StatusComponent status = engine.createComponent(StatusComponent.class);
			status.type = 2;
			status.width = sprite.width;
			status.height = sprite.height;
			status.range = 1000;
			entity.add(status);
			
			BoundsComponent bounds = engine.createComponent(BoundsComponent.class);
			bounds.startY = -100;
			bounds.endY =  -80;
			entity.add(bounds);
			
			DropComponent drop = engine.createComponent(DropComponent.class);
			drop.itemId = item.id;
			drop.itemType = drop.type = drop.category = drop.dropType = item.itemType;
			entity.add(drop);
			
			ComponentMappers.groups.add(entity, "dropable");

			entity.build();
		}
		
	}

	
	/**
	 * Creates a bare entity that holds only a ChainAttack, copying the source's current position,
	 * damage, strike count, interval and range. The position is copied, not linked, so later
	 * movement of the source does not move the chain origin. The source must already have an
	 * OffsetComponent.
	 */
	public static void addChainAttack(Engine engine, Entity source, int damage, int maxChains, float speed, float range) {
		Entity entity = engine.createEntity();
		OffsetComponent offset = ComponentMappers.offsets.get(source);
		
		ChainAttack chain = engine.createComponent(ChainAttack.class);
		chain.damage = damage;
		chain.interval = speed;
		chain.x = offset.x;
		chain.y = offset.y;
		chain.max = maxChains;
		chain.range = range;
		chain.source = source;
		
		entity.add(chain).build();
	}
	
	/**
	 * Spawns 12 to 20 rising bubbles around the start point. Each is placed within 10 units
	 * sideways and 60 vertically, rises at 80 to 110 with alpha 0.8, and gets no group.
	 */
	public static void createBubbles(Engine engine, float startX, float startY) {
		int num = MathUtils.random(12, 20);
		for(int i = 0; i < num; i++) {
			Entity entity = engine.createEntity();
			
			OffsetComponent offset = engine.createComponent(OffsetComponent.class);
			offset.x = startX+MathUtils.random(-10, 10);
			offset.y = startY+MathUtils.random(-60, 60);
			entity.add(offset);
			
			VectorComponent vector = engine.createComponent(VectorComponent.class);
			vector.vx = 0;
			vector.vy = 80+MathUtils.random()*30;
			entity.add(vector);
			
			// The size is truncated to an int from 3 plus up to 12, so bubbles are 3 to 14 units
			// across. The random capacity below gives values from 4 up to 9.
			int size = (int) (3 + MathUtils.random()*12);
			SpriteComponent sprite = engine.createComponent(SpriteComponent.class);
			sprite.width = size;
			sprite.height = size;
			sprite.alpha = .8f;
			sprite.textureName = "bubble";
			sprite.layer = RenderLayer.PARTICLES;
			entity.add(sprite);
			
			CapacityComponent capacity = engine.createComponent(CapacityComponent.class);
			capacity.capacity = 4+MathUtils.random()*5;
			entity.add(capacity);
			
			entity.build();
		}
	}
	
	/**
	 * Builds a falling bomb item moving down at 100 with a front-layer HIT2 child effect. Its
	 * value is the item's point1. A missing itemId prints an error to stderr and creates nothing.
	 * Like createDropItem, it is passed to engine.addEntity instead of build.
	 */
	public static void createBomb(Engine engine, float startX, float startY, int itemId) {
		ItemInfo item = ServiceLocator.getInstance().get(Profile.class).itemData.get(itemId);
		if(item!=null) {
			Entity entity = engine.createEntity();
			
			OffsetComponent offset = engine.createComponent(OffsetComponent.class);
			offset.x = startX;
			offset.y = startY;
			entity.add(offset);
			
			VectorComponent vector = engine.createComponent(VectorComponent.class);
			vector.vx = 0;
			vector.vy = -100;
			entity.add(vector);
			
			SpriteComponent sprite = engine.createComponent(SpriteComponent.class);
			sprite.width = item.spriteWidth;
			sprite.height = item.spriteHeight;
			sprite.cols = item.spriteCols;
			sprite.rows = item.spriteRows;
			sprite.textureName = item.spriteName;
			sprite.layer = RenderLayer.PARTICLES;
			entity.add(sprite);
			
			StatusComponent status = engine.createComponent(StatusComponent.class);
			status.type = 2;
			status.width = sprite.width;
			status.height = sprite.height;
			status.range = 1000;
			entity.add(status);

			ChildGroupComponent childEffect = engine.createComponent(ChildGroupComponent.class);
			childEffect.targets = ComponentMappers.frontEffects;
			childEffect.value = item.point1;
			childEffect.effectType = EffectType.HIT2;
			entity.add(childEffect);
			
			DropComponent drop = engine.createComponent(DropComponent.class);
			drop.itemId = item.id;
			drop.itemType = drop.type = drop.category = drop.dropType = item.itemType;
			drop.itemSubtype = item.itemSubtype;
			entity.add(drop);
			
			entity.add(engine.createComponent(TagComponent.class));
			
			engine.getSystem(GroupManager.class).add(entity, "dropable");
			
			engine.addEntity(entity);
		} else {
			System.err.println("create bomb id="+itemId+" not found");
		}
	}
	
	/**
	 * Spawns the loot listed in bombItemData for bombId. An unknown or empty list returns at once.
	 * Each entry gets its own Probability.roll, and each entry that passes can spawn one or more
	 * copies, scattered up to 40 sideways and 30 to 80 up.
	 */
	public static void createBombDrops(Engine engine, int bombId, float startX, float startY) {
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		Array<DropInfo> drops = profile.bombItemData.get(bombId);
		if(drops == null || drops.size == 0) return;

		int size = drops.size;
		for(int i = 0; i < size; i++) {
			DropInfo data = drops.get(i);
			if(Probability.roll(data.probability)) {
				// A probability above 1 doubles as a copy count, truncated. 2.7 gives 2 copies and
				// 3.0 gives 3. Any value of 1 or below gives a single copy when the roll passes.
				int loop = (data.probability > 1f)?(int)data.probability:1;
				ItemInfo item;
				for(int j = 0; j < loop; j++) {
					// There is no null check on the looked-up item here, unlike createDropItemFx.
					// Every itemId listed in bombItemData must therefore exist in itemData.
					item = profile.itemData.get(data.itemId);
					
					Entity entity = engine.createEntity();
					
					OffsetComponent offset = engine.createComponent(OffsetComponent.class);
					offset.x = startX + MathUtils.random(-40f, 40f);
					offset.y = startY + MathUtils.random(30, 80);
					entity.add(offset);
					
					VectorComponent vector = engine.createComponent(VectorComponent.class);
					vector.vx = 0;
					vector.vy = 150;
					entity.add(vector);
					
					SpriteComponent sprite = engine.createComponent(SpriteComponent.class);
					sprite.width = item.spriteWidth;
					sprite.height = item.spriteHeight;
					sprite.cols = item.spriteCols;
					sprite.rows = item.spriteRows;
					sprite.textureName = item.spriteName;
					sprite.layer = RenderLayer.PARTICLES;
					entity.add(sprite);
					
					FrameAnimationComponent anim = engine.createComponent(FrameAnimationComponent.class);
					anim.playMode = PlayMode.LOOP;
					anim.frameDuration = 1f/15f;
					anim.stateTime = MathUtils.random();
					entity.add(anim);
					
					StatusComponent status = engine.createComponent(StatusComponent.class);
					status.type = 2;
					status.width = sprite.width;
					status.height = sprite.height;
					status.range = 1000;
					entity.add(status);
					
					BoundsComponent bounds = engine.createComponent(BoundsComponent.class);
					bounds.startY = -100;
					bounds.endY =  -80;
					entity.add(bounds);
					
					DropComponent drop = engine.createComponent(DropComponent.class);
					drop.itemId = item.id;
					drop.itemType = drop.type = drop.category = drop.dropType = item.itemType;
					entity.add(drop);
					
					ComponentMappers.groups.add(entity, "dropable");
					
					engine.addEntity(entity);
				}
			}
		}
	}
	

	
	/**
	 * Spawns exactly two "redheart" sprites near the start point. Each is 10 to 21 units across,
	 * rises at 50 to 80 and has a capacity from 2 up to 4. They are grouped as "bubble", although
	 * createBubbles assigns no group.
	 */
	public static void createHearts(Engine engine, float startX, float startY) {
		int num = 2;
		for(int i = 0; i < num; i++) {
			Entity entity = engine.createEntity();
			
			OffsetComponent offset = engine.createComponent(OffsetComponent.class);
			offset.x = startX+MathUtils.random(-10, 10);
			offset.y = startY+MathUtils.random(-20, 20);
			entity.add(offset);
			
			VectorComponent vector = engine.createComponent(VectorComponent.class);
			vector.vx = 0;
			vector.vy = 50+MathUtils.random()*30;
			entity.add(vector);
			
			int size = (int) (10 + MathUtils.random()*12);
			SpriteComponent sprite = engine.createComponent(SpriteComponent.class);
			sprite.width = size;
			sprite.height = size;
			sprite.alpha = 1f;
			sprite.textureName = "redheart";
			sprite.layer = RenderLayer.PARTICLES;
			entity.add(sprite);
			
			CapacityComponent capacity = engine.createComponent(CapacityComponent.class);
			capacity.capacity = 2 + MathUtils.random()*2;
			entity.add(capacity);
			
			ComponentMappers.groups.add(entity, "bubble");
			
			entity.build();
		}
	}
	
	/**
	 * The cloud a fish leaves when it passes gas to another: one sprite per fart type, rising
	 * slowly from (x, y) for a second. Every fish category shares it; the caller plays the sound.
	 */
	public static void createFartEffect(Engine engine, int category, int type, float x, float y) {
		Entity entity = engine.createEntity();
		
		OffsetComponent offset = engine.createComponent(OffsetComponent.class);
		offset.x = x;
		offset.y = y;
		entity.add(offset);
		
		VectorComponent vector = engine.createComponent(VectorComponent.class);
		vector.vx = 0;
		vector.vy = 30;
		entity.add(vector);
		
		SpriteComponent sprite = engine.createComponent(SpriteComponent.class);
		sprite.width = 80;
		sprite.height = 80;
		sprite.originX = sprite.width / 2;
		sprite.originY = sprite.height / 2;
		// The texture name is "fart" followed by the type number, so type 2 needs a texture named
		// "fart2".
		sprite.textureName = "fart" + type;
		sprite.layer = RenderLayer.PARTICLES;
		entity.add(sprite);
		
		CapacityComponent capacity = engine.createComponent(CapacityComponent.class);
		capacity.capacity = 1;
		entity.add(capacity);
		
		entity.build();
	}
	
	/**
	 * A chain strike from the source: ChainAttackSystem fires it at once and then once per
	 * interval until max strikes, each of the given type and damage, starting from the source's
	 * position now.
	 */
	public static void createStrikeEffect(Engine engine, Entity source, int type, int max, float interval, float damage) {
		Entity entity = engine.createEntity();
		OffsetComponent offset = ComponentMappers.offsets.get(source);
		
		// This fills the same ChainAttack as addChainAttack, but it sets type and leaves range at
		// the component's default. addChainAttack does the reverse.
		ChainAttack chain = engine.createComponent(ChainAttack.class);
		chain.type = type;
		chain.max = max;
		chain.interval = interval;
		chain.damage = damage;
		chain.x = offset.x;
		chain.y = offset.y;
		chain.source = source;
		
		entity.add(chain).build();
	}
	
	// The names other classes call these builders by.
	public static Entity spawnEffect(Engine engine, float x, float y, EffectType type) { return createEffect(engine, x, y, type); }
	public static Entity create(Engine engine, float x, float y, EffectType type) { return createEffect(engine, x, y, type); }
	/**
	 * Overloads with the same name are told apart only by their parameter types. This spawnEffect
	 * takes an int itemId and makes a drop, while the one above takes an EffectType. Changing an
	 * argument's type at a call site can silently switch builders.
	 */
	public static void spawnEffect(Engine engine, int itemId, float x, float y, float debit) { createDropItemFx(engine, itemId, x, y, debit); }
	public static Entity spawnDecorator(Engine engine, DecoratorData data, Entity target, int sw, int sh) { return createDecorator(engine, data, target, sw, sh); }
	public static void createParticles(Engine engine, float x, float y, String file, String dir, boolean loop) { createParticle(engine, x, y, file, dir, loop); }
	public static void spawnParticles(Engine engine, float x, float y, String file, String dir, boolean loop) { createParticle(engine, x, y, file, dir, loop); }
	public static void createParticleEffect(Engine engine, float x, float y, String file, String dir, boolean loop) { createParticle(engine, x, y, file, dir, loop); }
	public static Entity createUnit(Engine engine, SavedFish savedFish, float x, float y, FishConfigs fishConfigs) { return createEduFish(engine, savedFish, x, y, fishConfigs); }
	/**
	 * This createFish takes a SavedFish and builds an edu fish. The createFish taking int fishId
	 * and category builds a regular fish from the fish JSON instead.
	 */
	public static Entity createFish(Engine engine, SavedFish savedFish, float x, float y, FishConfigs fishConfigs) { return createEduFish(engine, savedFish, x, y, fishConfigs); }
	public static Entity spawnUnit(Engine engine, SavedUnit savedUnit, FishConfigs fishConfigs, float x, float y) { return createEduBoss(engine, savedUnit, fishConfigs, x, y); }
	public static Entity createUnit(Engine engine, int fishId, int category, float x, float y, FishConfigs fishConfigs) { return createFish(engine, fishId, category, x, y, fishConfigs); }
	public static Entity create(Engine engine, int fishId, int category, float x, float y, FishConfigs fishConfigs) { return createFish(engine, fishId, category, x, y, fishConfigs); }
	public static Entity spawnEnemy(Engine engine, EnemyInfo eInfo) { return createBigStuff(engine, eInfo); }
	/**
	 * spawnItem and spawnDrop take (x, y, itemId) and build award bubbles. The drop-item aliases
	 * below take itemId first and build falling pickups, so argument order decides which kind you
	 * get.
	 */
	public static Entity spawnItem(Engine engine, float x, float y, int itemId) { return createAwardBubble(engine, x, y, itemId); }
	public static Entity spawnDrop(Engine engine, float x, float y, int itemId) { return createAwardBubble(engine, x, y, itemId); }
	public static Entity spawnBox(Engine engine, float x, float y) { return createNpc(engine, x, y); }
	/**
	 * The two spawnBox overloads build different things. With (x, y) you get an npc box; with a
	 * leading int bombId you get bomb loot drops, which returns nothing.
	 */
	public static void spawnBox(Engine engine, int bombId, float x, float y) { createBombDrops(engine, bombId, x, y); }
	public static void createItemPickup(Engine engine, int bombId, float x, float y) { createBombDrops(engine, bombId, x, y); }
	public static void spawnSpriteAt(Engine engine, float x, float y, int itemId) { createBomb(engine, x, y, itemId); }
	public static Entity spawnDeathItem(Engine engine, int itemId, float x, float y) { return createDropItem(engine, itemId, x, y); }
	public static Entity createBonus(Engine engine, int itemId, float x, float y) { return createDropItem(engine, itemId, x, y); }
	public static Entity create(Engine engine, int itemId, float x, float y) { return createDropItem(engine, itemId, x, y); }
	public static Entity create(Engine engine, int itemId, float x, float y, boolean randomWidth) { return createDropItem(engine, itemId, x, y, randomWidth); }
	public static Entity createEntityOfKind(Engine engine, int itemId, float x, float y, boolean randomWidth) { return createDropItem(engine, itemId, x, y, randomWidth); }
	public static Entity spawnFish(Engine engine, int itemId, float x, float y, boolean randomWidth) { return createDropItem(engine, itemId, x, y, randomWidth); }
	/**
	 * createUnit has three overloads: this one builds a missile, the others an edu fish or a
	 * regular fish. The last float is still stored as the missile's damage.
	 */
	public static Entity createUnit(Engine engine, float x, float y, Entity target, int missileId, int level, float speed) { return createMissile(engine, x, y, target, missileId, level, speed); }
	public static Entity spawnAt(Engine engine, float x, float y, Entity target, int missileId, int level, float speed) { return createMissile(engine, x, y, target, missileId, level, speed); }
	public static Entity createShootEffect(Engine engine, float x, float y, ShootAnimation shoot, boolean flip, float scale) { return createShootAnimation(engine, x, y, shoot, flip, scale); }
	public static Entity createSprite(Engine engine, String name, int width, int height, float x, float y) { return createBackground(engine, name, width, height, x, y); }
	public static Entity createNamedSprite(Engine engine, String name, int width, int height, float x, float y) { return createBackground(engine, name, width, height, x, y); }
	public static void createSplash(Engine engine, float x, float y) { createBubbles(engine, x, y); }
	public static void createBubble(Engine engine, float x, float y) { createBubbles(engine, x, y); }
}
