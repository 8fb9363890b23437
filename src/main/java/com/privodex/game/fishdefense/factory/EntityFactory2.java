/*
 * Builds the fish defense battle's entities by taking an entity from the Engine and attaching
 * pooled components from engine.createComponent. Their values come from the arguments, from
 * Profile or FishConfigs looked up through ServiceLocator, or from an EffectType. Bullets,
 * missiles, effects, the mermaid pet and the game item are closed with finish(). The battle drop
 * spawners add theirs with engine.addEntity, and the sprite and decorator builders return the
 * entity without either call. Several builders also file the entity under a named group or tag,
 * and bullets and missiles play their launch sound when they are built.
 */
package com.privodex.game.fishdefense.factory;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.ecs.Engine;
import com.ecs.Entity;
import com.ecs.managers.GroupManager;
import com.ecs.managers.TagManager;
import com.ecs.utils.EntityArray;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.behavior.StateFactory;
import com.privodex.game.fishdefense.component.Attach;
import com.privodex.game.fishdefense.component.CapacityComponent;
import com.privodex.game.fishdefense.component.ChildGroupComponent;
import com.privodex.game.fishdefense.component.BoundsComponent;
import com.privodex.game.fishdefense.component.DelayComponent;
import com.privodex.game.fishdefense.component.DecoratorData;
import com.privodex.game.fishdefense.component.DropComponent;
import com.privodex.game.fishdefense.component.FrameAnimationComponent;
import com.privodex.game.fishdefense.component.GroupComponent;
import com.privodex.game.fishdefense.component.LabelComponent;
import com.privodex.game.fishdefense.component.MissileComponent;
import com.privodex.game.fishdefense.component.MovementComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.Pet;
import com.privodex.game.fishdefense.component.ProgressComponent;
import com.privodex.game.fishdefense.component.RenderLayer;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.StateStackComponent;
import com.privodex.game.fishdefense.component.StatusComponent;
import com.privodex.game.fishdefense.component.TagComponent;
import com.privodex.game.fishdefense.component.TintComponent;
import com.privodex.game.fishdefense.component.VectorComponent;
import com.privodex.game.fishdefense.effect.ComponentRegistry;
import com.privodex.game.fishdefense.effect.EffectType;
import com.privodex.game.fishdefense.model.BulletInfo;
import com.privodex.game.fishdefense.model.ItemInfo;
import com.privodex.game.fishdefense.model.DropInfo;
import com.privodex.game.fishdefense.util.Probability;

/**
 * Holds only static builders and no state; every method takes the Engine, so entities come from
 * its createEntity and components from its createComponent.
 */
public class EntityFactory2 {
	/**
	 * Builds a straight-flying bullet at (sx, sy) with velocity (vx, vy) from a BulletInfo. depth
	 * picks its target layer and info.damageType picks its hit component. effectDelay is stored as
	 * that hit component's value, so it goes unused when damageType is neither 1 nor 2.
	 */
	public static Entity createBullet(Engine engine, float sx, float sy,
			float vx, float vy, int depth, BulletInfo info, float effectDelay) {
		Entity bullet = engine.createEntity();
		OffsetComponent pos = engine.createComponent(OffsetComponent.class);
		pos.x = sx;
		pos.y = sy;
		bullet.addComponent(pos);
		
		SpriteComponent sprite = engine.createComponent(SpriteComponent.class);
		sprite.textureName = info.spriteName;
		sprite.width = info.width;
		sprite.height = info.height;
		sprite.scaleX = sprite.scaleY = 1;
		// A half-size origin centres rotation and scaling; a 64 by 32 sprite gets origin (32, 16).
		sprite.originX = sprite.width / 2;
		sprite.originY = sprite.height / 2;
		sprite.layer = RenderLayer.PARTICLES;
		// flip the sprite so it faces along its horizontal velocity
		if (info.headRight) {
			sprite.flipX = vx < 0;
		} else {
			sprite.flipX = vx > 0;
		}
		// The launch sound plays as soon as the bullet is built, not when it first moves; a null
		// launchSfx means a silent launch.
		if (info.launchSfx != null) {
			ServiceLocator.getInstance().get(SoundManager.class)
					.playEffect(info.launchSfx);
		}
		bullet.addComponent(sprite);
		
		StatusComponent status = engine.createComponent(StatusComponent.class);
		status.type = 2;
		// Status size is copied from the sprite, so the sprite's width and height must be assigned
		// before this point.
		status.width = sprite.width;
		status.height = sprite.height;
		bullet.addComponent(status);
		
		// Only depth 2 selects the front layer; any other depth, such as 0 or 3, falls back to the
		// back layer. Both hit components below receive this same array.
		EntityArray<Entity> targets = (depth == 2) ? ComponentMappers.frontLayer
				: ComponentMappers.backLayer;
		// the damage type decides which hit component the bullet carries
		switch (info.damageType) {
		case 1:
			GroupComponent gc = engine.createComponent(GroupComponent.class);
			gc.targets = targets;
			gc.value = effectDelay;
			// EffectType.valueOf throws IllegalArgumentException when hitEffect names no constant
			// and NullPointerException when it is null, so for damage types 1 and 2 hitEffect must
			// match an EffectType name exactly.
			gc.effectType = EffectType.valueOf(info.hitEffect);
			bullet.addComponent(gc);
			break;
		case 2:
			ChildGroupComponent ccc = engine
					.createComponent(ChildGroupComponent.class);
			ccc.targets = targets;
			ccc.value = effectDelay;
			ccc.effectType = EffectType.valueOf(info.hitEffect);
			bullet.addComponent(ccc);
			break;
		// Any other damage type gets no hit component, so the bullet carries no targets or hit
		// effect.
		default:
			break;
		}

		VectorComponent vec = engine.createComponent(VectorComponent.class);

		vec.vx = vx;
		vec.vy = vy;
		bullet.addComponent(vec);
		
		MissileComponent mc = engine
				.createComponent(MissileComponent.class);
		bullet.addComponent(mc);

		CapacityComponent cs = engine.createComponent(CapacityComponent.class);
		// Bullets get capacity 5. createMissile sets this field to 30, and createEffect fills it
		// from EffectType.getLifetime().
		cs.capacity = 5;
		bullet.addComponent(cs);
		// The trail label is added only when both the particle file and the directory are set;
		// missing either leaves the bullet without a LabelComponent.
		if (info.particleFile != null && info.particleDir != null) {
			LabelComponent label = engine
					.createComponent(LabelComponent.class);
			label.particleFile = info.particleFile;
			label.particleDir = info.particleDir;
			label.interval = .1f;
			bullet.addComponent(label);
		}
		bullet.addComponent(engine.createComponent(TagComponent.class));

		// Bullets are grouped through ComponentMappers.groups, while missiles and decorators use
		// the engine's GroupManager directly.
		ComponentMappers.groups.add(bullet, "bullet");
		bullet.finish();
		return bullet;
	}
	

	/**
	 * Builds a homing missile aimed at target from the BulletInfo stored in Profile.missileData
	 * under bulletId. info is used without a null check, so bulletId must have an entry. power and
	 * level are kept on the MissileComponent.
	 */
	public static Entity createMissile(Engine engine, float x, float y,
			Entity target, int bulletId, int level, float power) {
		Entity missile = engine.createEntity();

		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		BulletInfo info = profile.missileData.get(bulletId);
		OffsetComponent pos = engine.createComponent(OffsetComponent.class);
		pos.x = x;
		pos.y = y;
		missile.addComponent(pos);
		// A DelayComponent is attached only for rotateAim configs, and it keeps its created
		// values.
		if (info.rotateAim) {
			DelayComponent dc = engine
					.createComponent(DelayComponent.class);
			missile.addComponent(dc);
		}

		SpriteComponent sprite = engine.createComponent(SpriteComponent.class);
		sprite.textureName = info.spriteName;
		sprite.width = info.width;
		sprite.height = info.height;
		sprite.scaleX = sprite.scaleY = 1;
		sprite.originX = sprite.width / 2;
		sprite.originY = sprite.height / 2;
		// Unlike bullets, missiles take the additive blend flag from info and are never flipped.
		sprite.additive = info.additive;
		if (info.launchSfx != null) {
			ServiceLocator.getInstance().get(SoundManager.class)
					.playEffect(info.launchSfx);
		}
		sprite.layer = RenderLayer.PARTICLES;
		missile.addComponent(sprite);

		StatusComponent status = engine.createComponent(StatusComponent.class);
		status.type = 2;
		status.width = sprite.width;
		status.height = sprite.height;
		missile.addComponent(status);

		MovementComponent missileMt = engine
				.createComponent(MovementComponent.class);
		missileMt.setTarget(target, 0.1f);
		// speed comes from the config, but maxSpeed is a fixed 600 for every missile type.
		missileMt.speed = info.velocity;
		missileMt.maxSpeed = 600f;
		missile.addComponent(missileMt);

		StateStackComponent stack = engine
				.createComponent(StateStackComponent.class);
		// The state stack starts with the single state returned by StateFactory.createAn().
		stack.push(StateFactory.createAn());
		missile.addComponent(stack);

		MissileComponent mc = engine
				.createComponent(MissileComponent.class);
		mc.config = info;
		mc.damage = power;
		mc.level = level;
		missile.addComponent(mc);

		CapacityComponent cs = engine.createComponent(CapacityComponent.class);
		cs.capacity = 30f;
		missile.addComponent(cs);

		VectorComponent vec = engine.createComponent(VectorComponent.class);
		// Only the rotation speed is set here; vx and vy keep their created values.
		vec.rotationSpeed = info.rotVelocity;
		missile.addComponent(vec);
		if (info.particleFile != null && info.particleDir != null) {
			LabelComponent label = engine
					.createComponent(LabelComponent.class);
			label.particleFile = info.particleFile;
			label.particleDir = info.particleDir;
			label.interval = .1f;
			missile.addComponent(label);
		}
		// missiles with a scale rate start small and fade in
		if (info.scaleRate != 0) {
			TintComponent tc = engine.createComponent(TintComponent.class);
			tc.minScale = 0;
			tc.maxScale = 1;
			tc.scaleRate = info.scaleRate;
			sprite.scaleY = .3f;
			sprite.scaleX = .3f;
			missile.addComponent(tc);
		}
		missile.addComponent(engine.createComponent(TagComponent.class));
		engine.getManager(GroupManager.class).add(missile, "missile");
		missile.finish();
		return missile;
	}

	/**
	 * Builds a one-off animated effect at (x, y) and scales it uniformly by scale. Its sprite
	 * sheet, grid, sound, blend and lifetime all come from the EffectType. No width, height,
	 * status or velocity is set, and PlayMode.NORMAL plays the frames once instead of looping.
	 */
	public static Entity createEffect(Engine engine, float x, float y,
			EffectType type, float scale) {
		Entity entity = engine.createEntity();
		OffsetComponent pos = engine.createComponent(OffsetComponent.class);
		pos.x = x;
		pos.y = y;
		entity.addComponent(pos);

		SpriteComponent sprite = engine.createComponent(SpriteComponent.class);
		sprite.textureName = type.getSpriteName();
		sprite.animated = true;
		sprite.scaleY = scale;
		sprite.scaleX = scale;
		sprite.sound = type.getSound();
		sprite.layer = RenderLayer.PARTICLES;
		sprite.playMode = Animation.PlayMode.NORMAL;
		sprite.rows = type.getRows();
		sprite.cols = type.getCols();
		sprite.additive = type.isAdditive();
		entity.addComponent(sprite);

		entity.addComponent(engine.createComponent(TagComponent.class));

		CapacityComponent cp = engine.createComponent(CapacityComponent.class);
		cp.capacity = type.getLifetime();
		entity.addComponent(cp);
		entity.finish();
		return entity;
	}

	/**
	 * Alias that builds the mermaid pet at level lv.
	 */
	public static Entity create(Engine engine, int lv) { return createPetMermaid(engine, lv); }

	/**
	 * Replaces any existing mermaid pet with a new one built from fish config 401. Its components
	 * come from that config's JSON "components" node, and its Pet config comes from the battle
	 * fish entry for level lv.
	 */
	public static Entity createPetMermaid(Engine engine, int lv) {
		// only one mermaid pet exists at a time
		Entity entity = engine.getManager(TagManager.class).getEntity("pet_mermaid");
		// The old entity is removed before the new one is registered under the same tag, so
		// "pet_mermaid" resolves to a single pet.
		if (entity != null) {
			entity.remove();
		}
		entity = engine.createEntity();
		FishConfigs configs = ServiceLocator.getInstance().get(FishConfigs.class);
		// Config components are loaded first, so FrameAnimationComponent and TagComponent are
		// added after them.
		ComponentRegistry.loadComponents(engine, configs.getEduFishJson(401).get("components"), entity);
		FrameAnimationComponent fa = engine.createComponent(FrameAnimationComponent.class);
		
		entity.addComponent(fa);
		entity.addComponent(engine.createComponent(TagComponent.class));
		// OffsetComponent is never created here, so the loaded config components must include
		// one; otherwise pos is null and this line throws.
		OffsetComponent pos = ComponentMappers.positions.get(entity);
		// The position is forced to (200, 200), overwriting any position the config supplied.
		pos.x = 200;
		pos.y = 200;
		
		Pet pet = engine.createComponent(Pet.class);
		pet.config = configs.getBattleFishAt(401, lv);
		entity.addComponent(pet);
		// activate() runs on the Pet just added, before the tag registration and finish().
		ComponentMappers.pets.get(entity).activate();
		engine.getManager(TagManager.class).register("pet_mermaid", entity);
		entity.finish();
		return entity;
	}

	/**
	 * Builds a game item for ItemInfo id from Profile.itemData at (x, y), moving vertically at vy
	 * with no sideways speed. item is used unchecked, so id must exist. Unlike battle drops it has
	 * no frame animation, no bounds and no centred origin, and it joins the "game_do" group.
	 */
	public static Entity createGameEffect(Engine engine, int id, float x,
			float y, float vy) {
		Entity entity = engine.createEntity();
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		ItemInfo item = profile.itemData.get(id);
		SpriteComponent sprite = engine.createComponent(SpriteComponent.class);
		sprite.layer = RenderLayer.PARTICLES;
		sprite.textureName = item.spriteName;
		sprite.width = item.spriteWidth;
		sprite.height = item.spriteHeight;
		entity.addComponent(sprite);
		entity.addComponent(engine.createComponent(TagComponent.class));
		OffsetComponent pos = engine.createComponent(OffsetComponent.class);
		pos.x = x;
		pos.y = y;
		entity.addComponent(pos);
		DropComponent dc = engine.createComponent(DropComponent.class);
		// All four drop type fields share the value 6, whereas battle drops copy item.itemType
		// into them.
		dc.itemType = dc.type = dc.category = dc.dropType = 6;
		entity.addComponent(dc);
		StatusComponent status = engine.createComponent(StatusComponent.class);
		status.width = sprite.width;
		status.height = sprite.height;
		status.type = 2;
		// timeout 1000 and capacity 10 are fixed for every game item, whatever the item id.
		status.timeout = 1000;
		entity.addComponent(status);
		CapacityComponent cs = engine.createComponent(CapacityComponent.class);
		cs.capacity = 10;
		entity.addComponent(cs);
		VectorComponent vec = engine.createComponent(VectorComponent.class);
		vec.vx = 0;
		vec.vy = vy;
		entity.addComponent(vec);
		ProgressComponent progress = engine
				.createComponent(ProgressComponent.class);
		// Kind 3 is a drop game item: opening it scores the item it keeps (RewardHandler.openBox).
		progress.kind = 3;
		// The ItemInfo object itself, not its id, is kept on the progress component.
		progress.data = item;
		entity.addComponent(progress);
		ComponentMappers.groups.add(entity, "game_do");
		entity.finish();
		return entity;
	}
	
	/**
	 * Builds a positioned sprite with a rows by cols grid, a centred origin and a constant
	 * rotation speed of rotVelocity. No render layer is assigned. Unlike createBullet, it returns
	 * the entity without finish() or engine.addEntity.
	 */
	public static Entity createSpriteEntity(Engine engine, int width, int height,
			float x, float y, String spriteName, int rows, int cols,
			boolean additive, float rotVelocity) {
		Entity entity = engine.createEntity();
		OffsetComponent position = engine.createComponent(OffsetComponent.class);
		position.x = x;
		position.y = y;
		entity.addComponent(position);

		SpriteComponent sprite = engine.createComponent(SpriteComponent.class);
		sprite.width = width;
		sprite.height = height;

		sprite.textureName = spriteName;
		sprite.cols = cols;
		sprite.rows = rows;
		sprite.additive = additive;
		sprite.originX = sprite.width / 2;
		sprite.originY = sprite.height / 2;
		entity.addComponent(sprite);

		VectorComponent vs = engine
				.createComponent(VectorComponent.class);
		vs.rotationSpeed = rotVelocity;
		entity.addComponent(vs);
		entity.addComponent(engine.createComponent(TagComponent.class));

		StatusComponent status = engine.createComponent(StatusComponent.class);
		status.width = sprite.width;
		status.height = sprite.height;
		status.type = 2;
		entity.addComponent(status);

		return entity;
	}

	/**
	 * Builds a decorator sprite on the DECORATOR layer and links it to parent through an Attach
	 * with zero offsets. Its OffsetComponent keeps its created values. It joins the "decorators"
	 * group but, like createSpriteEntity, it is returned without finish().
	 */
	public static Entity createDecorator(Engine engine, DecoratorData data,
			Entity parent, int animW, int animH) {
		Entity entity = engine.createEntity();
		OffsetComponent position = engine.createComponent(OffsetComponent.class);
		entity.addComponent(position);

		SpriteComponent sprite = engine.createComponent(SpriteComponent.class);
		// -1 for either size means the decorator data's own size is used
		if ((animW != -1) && (animH != -1)) {
			sprite.width = animW;
			sprite.height = animH;
		} else {
			sprite.width = data.getWidth();
			sprite.height = data.getHeight();
		}
		sprite.textureName = data.getSpriteName();
		// One scale value from the data applies to both axes.
		sprite.scaleX = sprite.scaleY = data.getScale();
		sprite.flipX = data.isFlipped();
		sprite.layer = RenderLayer.DECORATOR;
		sprite.cols = data.getCols();
		sprite.rows = data.getRows();
		sprite.additive = data.isAdditive();
		sprite.originX = sprite.width / 2;
		sprite.originY = sprite.height / 2;
		entity.addComponent(sprite);

		VectorComponent vs = engine
				.createComponent(VectorComponent.class);
		vs.rotationSpeed = data.getRotVelocity();
		entity.addComponent(vs);
		entity.addComponent(engine.createComponent(TagComponent.class));

		Attach attach = engine.createComponent(Attach.class);
		attach.offsetX = 0;
		attach.offsetY = 0;
		attach.target = parent;
		entity.addComponent(attach);

		engine.getManager(GroupManager.class).add(entity, "decorators");
		return entity;
	}
	
	/**
	 * Rolls each DropInfo in the drop group independently, so one call can spawn none, some or all
	 * of the group's items. A missing or empty group spawns nothing. Each spawned drop is built
	 * like spawnBattleDrop's and added to the engine straight away.
	 */
	public static void spawnBattleDrops(Engine engine, int dropGroupId, float x, float y) {
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		Array<DropInfo> drops = profile.bombItemData.get(dropGroupId);
		if (drops == null || drops.size == 0) return;
		// The group size is read once into l before the loop.
		for (int i = 0, l = drops.size; i < l; i++) {
			DropInfo dropInfo = drops.get(i);
			if (!Probability.roll(dropInfo.probability)) continue;
			// itemData is read without a check, so every itemId in the group must exist.
			ItemInfo item = profile.itemData.get(dropInfo.itemId);
			Entity drop = engine.createEntity();
			OffsetComponent pos = engine.createComponent(OffsetComponent.class);
			// Each drop gets its own scatter. For x = 100 and y = 50, x lands between 80 and 120,
			// and MathUtils.random(20, 40) picks a whole offset, so y lands between 70 and 90.
			pos.x = MathUtils.random(-20f, 20f) + x;
			pos.y = MathUtils.random(20, 40) + y;
			drop.addComponent(pos);
			VectorComponent vs = engine.createComponent(VectorComponent.class);
			vs.vx = 0;
			// Drops start rising at 150 with no sideways speed.
			vs.vy = 150;
			drop.addComponent(vs);
			SpriteComponent sprite = engine.createComponent(SpriteComponent.class);
			sprite.width = item.spriteWidth;
			sprite.height = item.spriteHeight;
			sprite.cols = item.spriteCols;
			sprite.rows = item.spriteRows;
			sprite.textureName = item.spriteName;
			sprite.layer = RenderLayer.PARTICLES;
			drop.addComponent(sprite);
			drop.addComponent(engine.createComponent(TagComponent.class));
			
			FrameAnimationComponent anim = engine.createComponent(FrameAnimationComponent.class);
			anim.playMode = Animation.PlayMode.LOOP;
			// A frame lasts 1/15 second, so the sheet loops at 15 frames per second.
			anim.frameDuration = 1f / 15f;
			drop.addComponent(anim);
			StatusComponent status = engine.createComponent(StatusComponent.class);
			status.type = 2;
			status.width = sprite.width;
			status.height = sprite.height;
			status.timeout = 1000;
			drop.addComponent(status);
			BoundsComponent bound = engine.createComponent(BoundsComponent.class);
			// Only the lower bounds are set; the other bound fields keep their created values.
			bound.minX = -100;
			bound.minY = -80;
			drop.addComponent(bound);
			DropComponent dropComp = engine.createComponent(DropComponent.class);
			dropComp.itemId = item.id;
			// The item's type is copied into all four type fields of the drop.
			dropComp.itemType = dropComp.type = dropComp.category = dropComp.dropType = item.itemType;
			dropComp.itemSubtype = item.itemSubtype;
			drop.addComponent(dropComp);
			ComponentMappers.groups.add(drop, "battle_drop");
			// The drop enters the engine through addEntity rather than finish().
			engine.addEntity(drop);		
		}
	}
	
	/**
	 * Spawns exactly one drop for itemId with no probability roll. It uses the same scatter, rise
	 * speed, animation, status, bounds and group as each drop of spawnBattleDrops, so the two
	 * bodies must be kept in step when either changes.
	 */
	public static void spawnBattleDrop(Engine engine, int itemId, float x, float y) {
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		// item is used without a null check, so itemId must exist in itemData.
		ItemInfo item = profile.itemData.get(itemId);
		Entity drop = engine.createEntity();
		OffsetComponent pos = engine.createComponent(OffsetComponent.class);
		pos.x = MathUtils.random(-20f, 20f) + x;
		pos.y = MathUtils.random(20, 40) + y;
		drop.addComponent(pos);
		VectorComponent vs = engine.createComponent(VectorComponent.class);
		vs.vx = 0;
		vs.vy = 150;
		drop.addComponent(vs);
		SpriteComponent sprite = engine.createComponent(SpriteComponent.class);
		sprite.width = item.spriteWidth;
		sprite.height = item.spriteHeight;
		sprite.cols = item.spriteCols;
		sprite.rows = item.spriteRows;
		sprite.textureName = item.spriteName;
		sprite.layer = RenderLayer.PARTICLES;
		drop.addComponent(sprite);
		drop.addComponent(engine.createComponent(TagComponent.class));
		
		FrameAnimationComponent anim = engine.createComponent(FrameAnimationComponent.class);
		anim.playMode = Animation.PlayMode.LOOP;
		anim.frameDuration = 1f / 15f;
		drop.addComponent(anim);
		StatusComponent status = engine.createComponent(StatusComponent.class);
		status.type = 2;
		status.width = sprite.width;
		status.height = sprite.height;
		status.timeout = 1000;
		drop.addComponent(status);
		BoundsComponent bound = engine.createComponent(BoundsComponent.class);
		bound.minX = -100;
		bound.minY = -80;
		drop.addComponent(bound);
		DropComponent dropComp = engine.createComponent(DropComponent.class);
		dropComp.itemId = item.id;
		dropComp.itemType = dropComp.type = dropComp.category = dropComp.dropType = item.itemType;
		dropComp.itemSubtype = item.itemSubtype;
		drop.addComponent(dropComp);
		ComponentMappers.groups.add(drop, "battle_drop");
		engine.addEntity(drop);		
	}
}
