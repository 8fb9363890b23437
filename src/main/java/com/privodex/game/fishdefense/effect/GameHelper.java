/*
 * Static helpers for a fish-defense battle and tank screen. Most methods scan entity groups held
 * as static arrays on ComponentMappers, read offset, health, status or drop components, and return
 * the first hit or the nearest match by squared distance. Because the comparisons are strict, the
 * earliest entity in array order wins ties. Other helpers spawn units with flight tweens, route
 * damage through a protector decorator, build animations from texture atlases, turn spell data
 * into localized text, and pay costs out of the Profile service. State shared between calls is
 * limited to a scratch vector, a scratch entity array and one Json instance, plus services fetched
 * from ServiceLocator.
 */
package com.privodex.game.fishdefense.effect;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.SnapshotArray;
import com.ecs.Component;
import com.ecs.Engine;
import com.ecs.Entity;
import com.ecs.utils.Bag;
import com.ecs.utils.EntityArray;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.AssetStreamLoader;
import com.privodex.game.fishdefense.ScreenLayout;
import com.privodex.game.fishdefense.component.CapacityComponent;
import com.privodex.game.fishdefense.component.ClickableComponent;
import com.privodex.game.fishdefense.component.DecoratorData;
import com.privodex.game.fishdefense.component.DropComponent;
import com.privodex.game.fishdefense.component.FishComponent;
import com.privodex.game.fishdefense.component.HealthComponent;
import com.privodex.game.fishdefense.component.MovementComponent;
import com.privodex.game.fishdefense.component.OffsetComponent;
import com.privodex.game.fishdefense.component.ProtectorComponent;
import com.privodex.game.fishdefense.component.ScaleComponent;
import com.privodex.game.fishdefense.component.SpriteComponent;
import com.privodex.game.fishdefense.component.StatusComponent;
import com.privodex.game.fishdefense.component.TweenComponent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.factory.FishConfigs;
import com.privodex.game.fishdefense.factory.FishDefenseGame;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.factory.SoundManager;
import com.privodex.game.fishdefense.behavior.StateFactory;
import com.privodex.game.fishdefense.model.BattleResult;
import com.privodex.game.fishdefense.model.DefenderInfo;
import com.privodex.game.fishdefense.model.DropRates;
import com.privodex.game.fishdefense.model.EduFishLevel;
import com.privodex.game.fishdefense.model.SavedFish;
import com.privodex.game.fishdefense.model.BattleSpellInfo;
import com.privodex.game.fishdefense.model.TankSpellInfo;
import com.privodex.game.fishdefense.model.TankUpgrade;
import com.privodex.game.fishdefense.resource.anim.AnimationInfo;

import java.io.File;
import java.util.Comparator;

public class GameHelper {
	/**
	 * Process-wide handles kept on the class. Because they are volatile, a value written by one
	 * thread is seen by reads on any other thread.
	 */
	public static volatile AssetStreamLoader game = null;
	public static volatile File saveFile = null;
	public static volatile File configFile = null;
	
	/**
	 * Scratch vector reused by findTargetAt so that hit tests allocate nothing. Since it is
	 * static, overlapping calls from several threads would share it.
	 */
	private static Vector2 tmpVector = new Vector2();
	/**
	 * Scratch list that pickRandomReadyUnit and pickRandomUnitTarget clear and refill on each
	 * call. The result of one call must be taken before the next call runs.
	 */
	private static Array<Entity> tmpEntities = new Array<>();
	private static Json json = new Json();
	
	/**
	 * Adds n samples of MathUtils.random()*a, each in [0, a), so the result lies in [0, n*a). If n
	 * is zero or negative the loop does not run and the result is 0. A sum of several uniform
	 * samples clusters around n*a/2.
	 */
	public static float sumRandom(int n, float a) {
		float sum = 0;
		for(int i=0; i<n; i++) {
			sum += MathUtils.random()*a;
		}
		return sum;
	}
	
	/**
	 * Same as the five-argument overload with animate set to true, so a protector that survives
	 * the hit also shakes.
	 */
	public static float applyProtectorDamage(Engine en, Entity target, float offsetX, float damage) {
		return applyProtectorDamage(en, target, offsetX, damage, true);
	}
	/**
	 * Returns how much damage still reaches the target. A target with no clickable component, or
	 * no protector decorator, gets the full damage back unchanged. The protector's defense is
	 * lowered in place before the check, so the component keeps the reduced value. Example with
	 * armor 0.3 and damage 100: 30 goes to the protector. With defense 50 it drops to 20, the
	 * protector shakes and 70 is returned. With defense 20 it drops to -10, the protector is
	 * removed and 100-30+10 = 80 is returned.
	 */
	public static float applyProtectorDamage(Engine en, Entity target, float offsetX, float damage, boolean animate) {
		ClickableComponent clickable = ComponentMappers.clickables.getSafe(target);
		if(clickable != null) {
			Entity protector = clickable.getDecorator(DecoratorData.PROTECTOR);
			if(protector != null) {
				//First applies damage to protector with some ratio
				ProtectorComponent protectorComp = ComponentMappers.protectors.get(protector);
				float dmgToProtector = protectorComp.armor * damage;
				protectorComp.defense -= dmgToProtector;
				if(protectorComp.defense > 0) {
					//Shakes protector
					if(animate) {
						// The swing tween gets its angle from offsetX, so the side and size of the
						// shake follow the horizontal offset of the hit. activate() is called
						// after the component is added so that the protector picks up the new
						// tween.
						TweenComponent tween = en.createComponent(TweenComponent.class);
						tween.duration = 0.8f;
						tween.interpolation = Interpolation.swingOut;
						tween.angle = offsetX;
						protector.addComponent(tween);
						protector.activate();
					}

					//Set remaining damage
					damage = Math.abs(damage - dmgToProtector);
				}
				else {
					//Immediate destroy protector
					clickable.removeDecorator(DecoratorData.PROTECTOR);

					//Set remaining damage: the target's share and what the protector could not hold
					damage = Math.abs(damage - dmgToProtector - protectorComp.defense);
				}
			}
		}
		return damage;
	}
	
	/**
	 * Integer counterpart of sumRandom. MathUtils.random(a) includes a itself, so each term lies
	 * in 0..a and the sum lies in 0..n*a.
	 */
	public static int sumRandomInt(int n, int a) {
		int sum = 0;
		for(int i=0; i<n; i++) {
			sum += MathUtils.random(a);
		}
		return sum;
	}
	
	/**
	 * Hit test over battle drops. Locked or disabled drops are skipped, and the first one in array
	 * order whose shape contains (x, y) is returned, or null if none does. Type 1 is a circle of
	 * status.radius around the offset. Type 2 is a rectangle of width by height centred on the
	 * offset. Any other type never matches.
	 */
	public static Entity findTargetAt(float x, float y) {
		Entity result = null;
		EntityArray<Entity> clickables = ComponentMappers.battleDropEntities;
		int n = clickables.size();
		for(int i=0; i<n; i++) {
			Entity clickable = clickables.get(i);
			DropComponent drop = ComponentMappers.drops.get(clickable);
			if(! drop.isLocked()){
				// Every battle drop carries drop, status and offset components, since plain get() is
				// used for them.
				StatusComponent status = ComponentMappers.statuses.get(clickable);
				OffsetComponent offset = ComponentMappers.offsets.get(clickable);
				if(! status.disabled) {
					switch(status.type) {
					case 1: //circle
						// Compares squared lengths to avoid a square root. The boundary is strict,
						// so a point exactly on the radius misses.
						if(tmpVector.set(x, y).sub(offset.x, offset.y).len2() < status.radius*status.radius) {
							result = clickable;
							// Setting i to n ends the loop after this pass, so the first match is
							// kept.
							i = n;
						}
						break;
					case 2: //rectangle
						// Both interval checks are open, so a point on an edge misses. Example:
						// width 40 centred at x=100 accepts only 80 < x < 120.
						if(offset.x - status.width/2 < x && x < offset.x + status.width/2) {
							if(offset.y - status.height/2 < y && y < offset.y + status.height/2) {
								result = clickable;
								i = n;
							}
						}
						break;
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Nearest battle drop with thingType 5 and itemType 2, measured from (x, y). When action is 1,
	 * a drop is a candidate only if its load value is 0 and it is not locked. Any other action
	 * accepts only drops whose isAvailable() is true. Returns null when nothing qualifies.
	 */
	public static Entity findNearestAvailable(float x, float y, int action) {
		float nearestDist = Float.MAX_VALUE;
		Entity nearest = null;

		EntityArray<Entity> clickables = ComponentMappers.battleDropEntities;
		int n = clickables.size();
		for(int i=0; i<n; i++) {
			Entity clickable = clickables.get(i);
			DropComponent drop = ComponentMappers.drops.get(clickable);
			if(drop.thingType == 5 && drop.itemType == 2){

				if(action == 1){
					//Action 1 skips loaded entities
					if(ComponentMappers.loads.get(clickable).value > 0)
						continue;

					//Skip locked ones
					if(drop.isLocked())
						continue;

					//Find nearest
					OffsetComponent offset = ComponentMappers.offsets.get(clickable);
					// Squared distances keep the same order as real distances and skip a square
					// root per entity.
					float dist = Vector2.dst2(x, y, offset.x, offset.y);
					if(dist < nearestDist){
						nearest = clickable;
						nearestDist = dist;
					}
				}
				else{
					if(drop.isAvailable()){
						OffsetComponent offset = ComponentMappers.offsets.get(clickable);
						float dist = Vector2.dst2(x, y, offset.x, offset.y);
						if(dist < nearestDist){
							nearest = clickable;
							nearestDist = dist;
						}
					}
				}
			}
		}
		return nearest;
	}

	/**
	 * Nearest wave entity that has a health component and is alive, skipping ignore. A null ignore
	 * excludes nothing. Waves without health use getSafe and are skipped, but each wave that
	 * passes must have an offset.
	 */
	public static Entity findNearestTarget(float x, float y, Entity ignore) {
		float nearestDist = Float.MAX_VALUE;
		Entity nearest = null;

		EntityArray<Entity> waves = ComponentMappers.waves;
		for(int i=0, n=waves.size(); i<n; i++) {
			Entity wave = waves.get(i);
			HealthComponent health = ComponentMappers.healths.getSafe(wave);
			if(wave != ignore && health != null && health.isAlive()) {
				OffsetComponent offset = ComponentMappers.offsets.get(wave);
				float dist = Vector2.dst2(x, y, offset.x, offset.y);
				if(dist < nearestDist) {
					nearest = wave;
					nearestDist = dist;
				}
			}
		}
		return nearest;
	}

	/**
	 * Same shape test as findTargetAt, but over any array passed in and with no drop-lock check.
	 * Every element needs status and offset components. The first hit wins and null means no hit.
	 */
	public static Entity findEntityAt(EntityArray<Entity> entities, float x, float y) {
		Entity result = null;
		int n = entities.size();
		for(int i=0; i<n; i++) {
			Entity clickable = entities.get(i);
			StatusComponent status = ComponentMappers.statuses.get(clickable);
			if(! status.disabled) {
				OffsetComponent offset = ComponentMappers.offsets.get(clickable);
				switch(status.type) {
				case 1: //circle
					if(Vector2.dst2(x, y, offset.x, offset.y) < status.radius*status.radius) {
						result = clickable;
						i = n;
					}
					break;
				case 2: //rectangle
					if(offset.x - status.width/2 < x && x < offset.x + status.width/2) {
						if(offset.y - status.height/2 < y && y < offset.y + status.height/2) {
							result = clickable;
							i = n;
						}
					}
					break;
				}
			}
		}
		return result;
	}
	
	/**
	 * Searches from the entity's own offset. With no ignore argument, the entity itself can be
	 * returned if it is a living wave.
	 */
	public static Entity findTargetNear(Entity entity) {
		OffsetComponent offset = ComponentMappers.offsets.get(entity);
		return findNearestTarget(offset.x, offset.y, null);
	}
	
	/**
	 * Passes action on to findNearestAvailable, so action 1 selects the unloaded, unlocked rule
	 * and any other value the isAvailable rule.
	 */
	public static Entity findTargetNearOfType(Entity entity, int action) {
		OffsetComponent offset = ComponentMappers.offsets.get(entity);
		return findNearestAvailable(offset.x, offset.y, action);
	}

	public static Entity findTargetNearExcluding(Entity entity, Entity ignore) {
		OffsetComponent offset = ComponentMappers.offsets.get(entity);
		return findNearestTarget(offset.x, offset.y, ignore);
	}
	
	/**
	 * Builds an animation from the atlas regions named a.spriteName. If the atlas has several
	 * regions under that name, each region becomes one frame. A single region is treated as a
	 * sprite sheet split into a.rows by a.cols cells. Returns null when the atlas is null or
	 * findRegions yields null. The println writes the lookup details to stdout on each call.
	 */
	public static Animation createAnimation(TextureAtlas atlas, AnimationInfo a) {
		Animation animation = null;
		if(atlas != null) {
			Array<TextureAtlas.AtlasRegion> regions = atlas.findRegions(a.spriteName);
			System.out.println("create animation spriteName=" + a.spriteName+ " regions=" + regions + " a.rows=" + a.rows + " a.cols=" + a.cols + " atlas=" + a.atlas);
			if(regions != null) {
				if(regions.size > 1) {
					animation = new Animation(a.frameDuration, regions, a.playMode);
				}
				else {
					TextureRegion textureRegion = new TextureRegion(regions.first());
					// Example: a 256x128 region with rows 2 and cols 4 gives 64x64 cells and 8
					// frames. Integer division drops leftover pixels on the right and bottom
					// edges.
					int total = a.rows*a.cols;
					if(total > 1) {
						int width = textureRegion.getRegionWidth()/a.cols;
						int height = textureRegion.getRegionHeight()/a.rows;
						TextureRegion[][] sprites = textureRegion.split(width, height);
						textureRegion = sprites[0][0];
						TextureRegion[] array = new TextureRegion[total];
						int idx = 0;
						// Frames are copied row by row, left to right, so frame order follows
						// reading order on the sheet.
						for(int i=0; i<a.rows; i++) {
							for(int j=0; j<a.cols; j++) {
								array[idx++] = sprites[i][j];
							}
						}
						animation = new Animation(a.frameDuration, array);
						animation.setPlayMode(a.playMode);
					}
					else {
						// A 1x1 grid produces a single-frame animation from the whole region.
						animation = new Animation(a.frameDuration, textureRegion);
						animation.setPlayMode(a.playMode);
					}
				}
			}
		}
		return animation;
	}
	
	/**
	 * Loads the atlas through the GameAssets service and then builds the animation as in the
	 * overload above. It returns null if loadAtlas returns null.
	 */
	public static Animation createAnimation(String atlasName, AnimationInfo a) {
		GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
		TextureAtlas atlas = assets.loadAtlas(atlasName);
		return createAnimation(atlas, a);
	}
	
	/**
	 * Returns the one shared Json instance, so any serializer settings changed by a caller stay in
	 * place for later callers.
	 */
	public static Json getJson() {
		return json;
	}
	
	/**
	 * Formats si.desc as a localized template. The argument list depends on si.type. Type 3 scales
	 * value1f by 100, so 0.25 becomes 25.0. Type 6 passes value2i*100 and value1i as strings,
	 * ahead of value1f. Types 4 and 5 pass only value1i. Any other type returns the plain text for
	 * the key with no arguments.
	 */
	public static String describeItem(TankSpellInfo si) {
		I18nManager i18n = ServiceLocator.getInstance().get(I18nManager.class);
		String text;
		switch(si.type) {
		case 1:
			text = i18n.getFormatted(si.desc, si.value1i, si.value1f, si.value1i, si.value2i);
			break;
		case 2:
			text = i18n.getFormatted(si.desc, (int)si.value1f, si.value1i);
			break;
		case 3:
			text = i18n.getFormatted(si.desc, si.value1i, si.value1f*100);
			break;
		case 4:
			text = i18n.getFormatted(si.desc, si.value1i);
			break;
		case 5:
			text = i18n.getFormatted(si.desc, si.value1i);
			break;
		case 6:
			text = i18n.getFormatted(si.desc, String.valueOf(si.value2i*100), si.value1f, String.valueOf(si.value1i));
			break;
		default:
			text = i18n.getText(si.desc);
			break;
		}
		return text;
	}
	
	/**
	 * Uses a fixed localization key for each spell type. Type 1 turns the fractions into whole
	 * percentages, so 0.155 becomes 16 through Math.round. Type 4 truncates value2f toward zero.
	 * Unknown types return an empty string instead of calling the localizer.
	 */
	public static String describeSpell(BattleSpellInfo si) {
		I18nManager i18n = ServiceLocator.getInstance().get(I18nManager.class);
		String text;
		switch(si.type) {
		case 1:
			text = i18n.getFormatted("spell_battle_rage_desc", 
					Math.round(si.value1f*100),
					Math.round(si.value2f*100),
					si.value1i);
			break;
		case 2:
			text = i18n.getFormatted("spell_battle_healing_desc", si.value1i, si.value2i);
			break;
		case 3:
			text = i18n.getFormatted("spell_battle_swipe_desc", si.value1i, si.value2i);
			break;
		case 4:
			text = i18n.getFormatted("spell_battle_lightning_desc", (int)si.value2f, si.value1i);
			break;
		default:
			text = "";
			break;
		}
		return text;
	}
	
	public static String stripMarkup(String markup) {
		// Removes each bracketed run, including the brackets. For example, "[RED]Hit[]" becomes
		// "Hit". A "[" with no closing "]" after it is left as it is.
		return markup.replaceAll("\\[[^\\]]*\\]", "");
	}
	
	public static final void playDeathSound(int id) {
		SoundManager soundManager= ServiceLocator.getInstance().get(SoundManager.class);
		// Only the listed ids play a sound. Any other id returns silently.
		switch(id) {
		case 301:
			soundManager.playEffect("sfx_die_gus.ogg");
			break;
		case 303:
		case 305:
			soundManager.playEffect("sfx_die_balrog.ogg");
			break;
		case 304:
			soundManager.playEffect("sfx_die_destructor.ogg");
			break;
		case 308:
			soundManager.playEffect("sfx_die_stormman.ogg");
			break;
		case 309:
		case 310:
		case 311:
			soundManager.playEffect("sfx_die_ghost.wav");
			break;
		}
	}
		
	public static void dispatchEvent(int event, Object args) {
		// Events raised while the game is not active are dropped, not queued.
		if(FishDefenseGame.isActive()) {
			FishDefenseGame.instance.getScreenManager().dispatchEvent(event, args);
		}
	}
	
	public static void dispatch(int event, Object args) {
		dispatchEvent(event, args);
	}
	
	/**
	 * Creates the unit at the origin first, then records its fish id and capacity on the
	 * BattleResult service. It clamps the drop point into the unit's movement bounds, with the top
	 * bound lowered by 100. Finally it starts a flight from above the screen down to the clamped
	 * point.
	 */
	public static void spawnUnitAt(Engine engine, int fishId, int fishLevel, float x, float y) {
		FishConfigs fishConfigs = ServiceLocator.getInstance().get(FishConfigs.class);
		Entity entity = EntityFactory.createUnit(engine, fishId, fishLevel, 0, 0, fishConfigs);

		BattleResult br = ServiceLocator.getInstance().get(BattleResult.class);
		br.setFishId(fishId);
		br.setCapacity(ComponentMappers.fishes.get(entity).info.capacity);
		
		//Keep the spawn location inside the movement bounds
		MovementComponent movement = ComponentMappers.movements.get(entity);
		x = MathUtils.clamp(x, movement.minX, movement.maxX);
		y = MathUtils.clamp(y, movement.minY, movement.maxY - 100); 
		
		// Start height is 1.2 times the screen height, above the visible area. Example: with
		// screenHeight 800 the flight starts at y=960, and a target y of 300 gives t = 660.
		float offsetY = ScreenLayout.screenHeight * 1.2f;
		// The t value passed to createFlight equals the vertical distance covered, so higher drop
		// points get a smaller t.
		float speed = 1 * Math.abs(y - offsetY);
		float t = speed;

		Interpolation.ExpOut ip = Interpolation.exp10Out;
		ComponentMappers.tweens.get(entity).setState(StateFactory.createFlight(x, offsetY, x, y, t, 2, ip));
	}
	
	/** A battle defender (a tower, no tank fish) at the drop point. */
	public static void spawnDefender(Engine engine, int fishId, int fishLevel, float x, float y) {
		// Unlike spawnUnitAt, this places the unit directly at (x, y), with no clamping, no flight
		// and no BattleResult update.
		EntityFactory.createUnit(engine, fishId, fishLevel, x, y, ServiceLocator.getInstance().get(FishConfigs.class));
	}
	
	public static void dumpComponents(Engine engine, Entity e) {
		// Debug aid that prints the component count and then each component's toString to stdout.
		Bag<Component> bag = new Bag<Component>();
		e.getComponents(bag);
		System.out.println("bag.size=" + bag.size() + " e=" + e);
		for(int i=0, n=bag.size(); i<n; i++) {
			Component c = bag.get(i);
			System.out.println("class=" + c);
		}
	}
	
	/**
	 * Creates the unit from saved fish data, already positioned above the screen at x, and drops
	 * it to (x, y) with a swing-out ease. The target point is not clamped, and BattleResult is not
	 * updated.
	 */
	public static void spawnAndSwing(Engine engine, SavedFish fish, float x, float y) {
		FishConfigs fishConfigs = ServiceLocator.getInstance().get(FishConfigs.class);
		float offsetY = ScreenLayout.screenHeight * 1.2f;

		Entity entity = EntityFactory.createUnit(engine, fish, x, offsetY, fishConfigs);

		float speed = 1 * Math.abs(y - offsetY);
		float t = speed;

		Interpolation.SwingOut ip = Interpolation.swingOut;
		ComponentMappers.tweens.get(entity).setState(StateFactory.createFlight(x, offsetY, x, y, t, 2, ip));
	}
	
	/**
	 * Sets only the direct children to Touchable.disabled and leaves the group enabled. In
	 * scene2d, a disabled child yields no hit, so taps on the group's area reach the group itself.
	 */
	public static void disableChildTouch(Group group) {
		SnapshotArray<Actor> children = group.getChildren();
		for(int i=0, n=children.size; i<n; i++) {
			Actor child = children.get(i);
			child.setTouchable(Touchable.disabled);
		}
		group.setTouchable(Touchable.enabled);
	}
	
	public static void setupView(Group group) {
		disableChildTouch(group);
	}
	
	/**
	 * Changes the passed drawable in place. Every widget drawing this same instance loses its
	 * padding as well.
	 */
	public static void zeroDrawablePadding(Drawable drawable) {
		drawable.setLeftWidth(0);
		drawable.setRightWidth(0);
		drawable.setTopHeight(0);
		drawable.setBottomHeight(0);
	}

	/**
	 * All-or-nothing payment. Each of the five item counts and the coin balance must cover its
	 * cost, and nextId must not be -1. Only then is anything deducted. If any check fails, the
	 * profile is left untouched and false is returned.
	 */
	public static boolean tryPayAttributeCost(TankUpgrade it, Profile profile){
		boolean upgradeSuccess = false;
		int totalFra = profile.getItemCount(5001);
		int totalMir = profile.getItemCount(5002);
		int totalMnd = profile.getItemCount(5003);
		int totalEde = profile.getItemCount(5004);
		int totalAct = profile.getItemCount(5005);
		if(totalFra >= it.fraCost && totalMir >= it.mirCost && totalMnd >= it.mndCost
			&& totalEde >= it.edeCost && totalAct >= it.actCost
			&& profile.tank.coins.getValue() >= it.coinCost && it.nextId != -1){

			profile.consumeItem(5001, it.fraCost);
			profile.consumeItem(5002, it.mirCost);
			profile.consumeItem(5003, it.mndCost);
			profile.consumeItem(5004, it.edeCost);
			profile.consumeItem(5005, it.actCost);
			profile.tank.coins.spend(it.coinCost);

			upgradeSuccess = true;
		}

		return upgradeSuccess;
	}

	/**
	 * Same check-then-deduct rule as tryPayAttributeCost, applied to a tank spell's costs.
	 */
	public static boolean tryPayItemCost(TankSpellInfo it, Profile profile){
		boolean upgradeSuccess = false;
		int totalFra = profile.getItemCount(5001);
		int totalMir = profile.getItemCount(5002);
		int totalMnd = profile.getItemCount(5003);
		int totalEde = profile.getItemCount(5004);
		int totalAct = profile.getItemCount(5005);
		if(totalFra >= it.fraCost && totalMir >= it.mirCost && totalMnd >= it.mndCost
				&& totalEde >= it.edeCost && totalAct >= it.actCost
				&& profile.tank.coins.getValue() >= it.coinCost && it.nextId != -1){

			profile.consumeItem(5001, it.fraCost);
			profile.consumeItem(5002, it.mirCost);
			profile.consumeItem(5003, it.mndCost);
			profile.consumeItem(5004, it.edeCost);
			profile.consumeItem(5005, it.actCost);
			profile.tank.coins.spend(it.coinCost);

			upgradeSuccess = true;
		}

		return upgradeSuccess;
	}

	/**
	 * Same check-then-deduct rule again, applied to a battle spell's costs.
	 */
	public static boolean tryPaySpellCost(BattleSpellInfo it, Profile profile){
		boolean upgradeSuccess = false;
		int totalFra = profile.getItemCount(5001);
		int totalMir = profile.getItemCount(5002);
		int totalMnd = profile.getItemCount(5003);
		int totalEde = profile.getItemCount(5004);
		int totalAct = profile.getItemCount(5005);
		if(totalFra >= it.fraCost && totalMir >= it.mirCost && totalMnd >= it.mndCost
				&& totalEde >= it.edeCost && totalAct >= it.actCost
				&& profile.tank.coins.getValue() >= it.coinCost && it.nextId != -1){

			profile.consumeItem(5001, it.fraCost);
			profile.consumeItem(5002, it.mirCost);
			profile.consumeItem(5003, it.mndCost);
			profile.consumeItem(5004, it.edeCost);
			profile.consumeItem(5005, it.actCost);
			profile.tank.coins.spend(it.coinCost);

			upgradeSuccess = true;
		}

		return upgradeSuccess;
	}

	/**
	 * Applies the same affordability test that tryUpgradeUnit uses for the fish's current level,
	 * but spends nothing. An expCost of -1 always gives false. Otherwise the fish's experience,
	 * the five item counts and the coins are checked in order, stopping at the first shortfall.
	 */
	public static boolean canSummonUnit(SavedFish sf){
		boolean result = true;

		FishConfigs fishConfigs = ServiceLocator.getInstance().get(FishConfigs.class);
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		EduFishLevel ef = fishConfigs.findEduFish(sf.category, sf.level.getLevel());

		if(ef.expCost == -1){
			result = false;
		}
		else if(sf.exp.getExp() < ef.expCost){
			result = false;
		}
		else if(profile.getItemCount(5001) < ef.quantity1) result = false;
		else if(profile.getItemCount(5002) < ef.quantity2) result = false;
		else if(profile.getItemCount(5003) < ef.quantity3) result = false;
		else if(profile.getItemCount(5004) < ef.quantity4) result = false;
		else if(profile.getItemCount(5005) < ef.quantity5) result = false;
		else if(profile.tank.coins.getValue() < ef.coinCost) result = false;

		return result;
	}

	public static boolean isTipReady(SavedFish sf) {
		return canSummonUnit(sf);
	}

	/**
	 * Scans the targets group and ignores any target at or above full health. Among the rest it
	 * keeps the one with the highest ratio. Example: ratios 1.0, 0.4 and 0.7 give the 0.7 target.
	 * Because the start value is 0 and the comparison is strict, a ratio of 0 is never chosen.
	 * Returns null when every target is at full health.
	 */
	public static Entity findWeakestTarget(){
		Entity result = null;
		float weakestRatio = 0;

		EntityArray<Entity> targets = ComponentMappers.targets;
		for(int i=0, n=targets.size(); i<n; i++){
			Entity e = targets.get(i);
			HealthComponent health = ComponentMappers.healths.get(e);
			float ratio = health.getRatio();
			if(ratio >= 1){
				//Skip targets at full health
				continue;
			}
			if(ratio > weakestRatio){
				result = e;
				weakestRatio = ratio;
			}
		}

		return result;
	}

	public static Entity findNearestUnitAnywhere(float x, float y){
		return findNearestTarget(x, y, null);
	}

	public static Entity findNearestUnitAnywhere(float x, float y, Entity ignore){
		return findNearestTarget(x, y, ignore);
	}

	/**
	 * Delegates to findNearestUnit, so it searches the defenders group rather than waves.
	 */
	public static Entity findTarget(float x, float y) {
		return findNearestUnit(x, y);
	}

	/**
	 * Nearest living entity of the flying group, or null when there is none.
	 */
	public static Entity findAirTarget(float x, float y) {
		float nearestDst = Float.MAX_VALUE;
		Entity nearest = null;

		EntityArray<Entity> entities = ComponentMappers.flyingEntities;
		for(int i=0, n=entities.size(); i<n; i++) {
			Entity e = entities.get(i);
			HealthComponent health = ComponentMappers.healths.getSafe(e);
			if(health != null && health.isAlive()) {
				OffsetComponent offset = ComponentMappers.offsets.get(e);
				float dist = Vector2.dst2(x, y, offset.x, offset.y);
				if(dist < nearestDst) {
					nearestDst = dist;
					nearest = e;
				}
			}
		}
		return nearest;
	}

	public static Entity findNearestUnit(float x, float y) {
		return findNearestUnit(x, y, null);
	}

	/**
	 * Nearest living defender to (x, y), excluding self. A null self excludes nothing. Every
	 * defender must carry health and offset components, because plain get() is used.
	 */
	public static Entity findNearestUnit(float x, float y, Entity self) {
		float nearestDst = Float.MAX_VALUE;
		Entity nearest = null;

		EntityArray<Entity> entities = ComponentMappers.defenders;
		int n = entities.size();
		for(int i=0; i<n; i++) {
			Entity e = entities.get(i);
			if(e == self){
				continue;
			}
			HealthComponent health = ComponentMappers.healths.get(e);
			if(! health.isAlive()){
				//Only target alive unit
				continue;
			}
			OffsetComponent offset = ComponentMappers.offsets.get(e);
			float dist = Vector2.dst2(x, y, offset.x, offset.y);
			if(dist < nearestDst){
				nearestDst = dist;
				nearest = e;
			}
		}

		return nearest;
	}

	public static Entity findNearestUnitAtEntity(Entity self){
		OffsetComponent offset = ComponentMappers.offsets.get(self);

		// Passes null as self, so the entity can find itself if it is a living defender at
		// distance 0.
		return findNearestUnit(offset.x, offset.y, null);
	}

	public static Entity findNearestUnitExcluding(float x, float y, Entity self){
		return findNearestUnit(x, y, self);
	}

	public static Entity findNearestUnitTo(Entity entity){
		// Uses the entity as both the search origin and the excluded one, so it never returns
		// itself.
		return findNearestUnitTo(entity, entity);
	}

	public static Entity findSecondaryTargetExcluding(Entity entity, Entity self){
		return findNearestUnitTo(entity, self);
	}

	public static Entity findNearestUnitTo(Entity entity, Entity self){
		OffsetComponent offset = ComponentMappers.offsets.get(entity);
		return findNearestUnit(offset.x, offset.y, self);
	}

	public static Entity findNearestWaveTo(Entity self){
		OffsetComponent offset = ComponentMappers.offsets.get(self);
		return findNearestHealthyWave(offset.x, offset.y);
	}

	/**
	 * Nearest entity in the targets group whose health ratio is at least 0.1. A ratio of 0.05 is
	 * skipped and exactly 0.1 is kept. Returns null when all targets fall below the cutoff.
	 */
	public static Entity findNearestHealthyWave(float x, float y) {
		float nearestDist = Float.MAX_VALUE;
		Entity nearest = null;

		EntityArray<Entity> targets = ComponentMappers.targets;
		int n = targets.size();
		for(int i=0; i<n; i++) {
			Entity e = targets.get(i);
			//Skip targets below 10% health
			if(ComponentMappers.healths.get(e).getRatio() < 0.1f){
				continue;
			}
			OffsetComponent offset = ComponentMappers.offsets.get(e);
			float dist = Vector2.dst2(x, y, offset.x, offset.y);
			if(dist < nearestDist){
				nearest = e;
				nearestDist = dist;
			}
		}
		return nearest;
	}

	/**
	 * Adds at most one shield decorator per clickable. The new decorator gets its scale and
	 * capacity components before register(). It is then stored on the clickable, so the next call
	 * sees hasDecorator and does nothing.
	 */
	public static void addShieldBuff(Engine engine, Entity clickable) {
		ClickableComponent dc = ComponentMappers.clickables.get(clickable);
		if(! dc.hasDecorator(DecoratorData.BUFF_SHIELD)){
			Entity d = EntityFactory.createDecorator(engine, DecoratorData.BUFF_SHIELD, clickable, -1, -1);

			ScaleComponent scale = engine.createComponent(ScaleComponent.class);
			scale.scale = 1.8f;
			scale.repeatCount = 3;
			d.addComponent(scale);
			CapacityComponent capacity = engine.createComponent(CapacityComponent.class);
			capacity.capacity = 1.2f;
			d.addComponent(capacity);

			d.register();
			dc.putDecorator(DecoratorData.BUFF_SHIELD, d);
		}
	}

	public static Entity findNearestTowerTo(Entity entity) {
		OffsetComponent offset = ComponentMappers.offsets.get(entity);
		return findNearestTower(offset.x, offset.y);
	}

	/**
	 * Counts every drop with thingType 5 as a tower, whatever its itemType, lock or availability.
	 */
	public static Entity findNearestTower(float x, float y) {
		float nearestDist = Float.MAX_VALUE;
		Entity nearest = null;

		EntityArray<Entity> clickables = ComponentMappers.battleDropEntities;
		int n = clickables.size();
		for(int i=0; i<n; i++) {
			Entity clickable = clickables.get(i);
			DropComponent drop = ComponentMappers.drops.get(clickable);
			if(drop.thingType == 5){
				OffsetComponent offset = ComponentMappers.offsets.get(clickable);
				float dist = Vector2.dst2(x, y, offset.x, offset.y);
				if(dist < nearestDist){
					nearest = clickable;
					nearestDist = dist;
				}
			}

		}
		return nearest;
	}

	/**
	 * Spends the five item costs, the coins and the experience for the fish's current level, then
	 * raises the level by one. The costs are read before the level changes, so each upgrade pays
	 * the price of the level it leaves. An expCost of -1 blocks the upgrade. If any requirement is
	 * short, nothing is spent and false is returned.
	 */
	public static boolean tryUpgradeUnit(SavedFish sf){
		boolean upgradeSuccess = false;

		FishConfigs fishConfigs = ServiceLocator.getInstance().get(FishConfigs.class);
		Profile profile = ServiceLocator.getInstance().get(Profile.class);
		EduFishLevel ef = fishConfigs.findEduFish(sf.category, sf.level.getLevel());

		if(ef.expCost == -1){
			upgradeSuccess = false;
		}
		else {
			int totalFra = profile.getItemCount(5001);
			int totalMir = profile.getItemCount(5002);
			int totalMnd = profile.getItemCount(5003);
			int totalEde = profile.getItemCount(5004);
			int totalAct = profile.getItemCount(5005);
			if(totalFra >= ef.quantity1 && totalMir >= ef.quantity2 && totalMnd >= ef.quantity3
					&& totalEde >= ef.quantity4 && totalAct >= ef.quantity5
					&& profile.tank.coins.getValue() >= ef.coinCost && sf.exp.getExp() >= ef.expCost){

				profile.consumeItem(5001, ef.quantity1);
				profile.consumeItem(5002, ef.quantity2);
				profile.consumeItem(5003, ef.quantity3);
				profile.consumeItem(5004, ef.quantity4);
				profile.consumeItem(5005, ef.quantity5);
				profile.tank.coins.spend(ef.coinCost);
				sf.exp.consume(ef.expCost);

				sf.level.addLevel(1);

				upgradeSuccess = true;
			}
		}

		return upgradeSuccess;
	}

	/**
	 * Both fields refer to the same comparator instance.
	 */
	public static final Comparator<DefenderInfo> depthComparator = new DepthComparator();
	public static final Comparator<DefenderInfo> defenderComparator = depthComparator;

	/**
	 * Picks uniformly among the living entities in allEntities, using the shared scratch list.
	 * Array.random() returns null when the list is empty. Every entity in the group must carry a
	 * health component.
	 */
	public static Entity pickRandomReadyUnit(){
		tmpEntities.clear();
		EntityArray<Entity> all = ComponentMappers.allEntities;
		int n = all.size();
		for(int i=0; i<n; i++) {
			Entity e = all.get(i);
			HealthComponent health = ComponentMappers.healths.get(e);
			if(health.isAlive()){
				tmpEntities.add(e);
			}
		}
		return tmpEntities.random();
	}

	/**
	 * Retargets the mover when it has no target, when its target is no longer active, or when the
	 * new target is strictly closer by squared distance. Otherwise it keeps its current target.
	 */
	public static void redirectMover(Entity entity, Entity newTarget) {
		MovementComponent movement = ComponentMappers.movements.get(entity);
		if(movement.target == null || !movement.target.isActive()) {
			movement.moveTo(newTarget, 0.05f);
		}
		else {
			OffsetComponent offset = ComponentMappers.offsets.get(entity);
			OffsetComponent oldPos = ComponentMappers.offsets.get(movement.target);
			OffsetComponent newPos = ComponentMappers.offsets.get(newTarget);
			float oldDist = Vector2.dst2(offset.x, offset.y, oldPos.x, oldPos.y);
			float newDist = Vector2.dst2(offset.x, offset.y, newPos.x, newPos.y);
			if(newDist < oldDist) {
				movement.moveTo(newTarget, 0.05f);
			}
		}
	}

	/**
	 * Picks uniformly among the living defenders. Returns null when none are alive.
	 */
	public static Entity pickRandomUnitTarget(){
		tmpEntities.clear();
		EntityArray<Entity> defenders = ComponentMappers.defenders;
		int n = defenders.size();
		for(int i=0; i<n; i++) {
			Entity e = defenders.get(i);
			HealthComponent health = ComponentMappers.healths.get(e);
			if(health.isAlive()){
				tmpEntities.add(e);
			}
		}
		return tmpEntities.random();
	}

	public static Entity findAnyTarget(){
		return pickRandomUnitTarget();
	}

	/**
	 * Moves two fish toward their shared midpoint, each staying on its own side. Each lands at the
	 * midpoint plus or minus (bias + half its own width), where bias is one eighth of the wider
	 * sprite. Example: x positions 100 and 300 with widths 80 and 120 give midpoint 200 and bias
	 * 15, so the first lands at 145 and the second at 275. The first fish faces flipped when it
	 * starts left of the midpoint.
	 */
	public static void swapFormation(Entity first, Entity second) {
		OffsetComponent firstOffset = ComponentMappers.offsets.get(first);
		OffsetComponent secondOffset = ComponentMappers.offsets.get(second);
		SpriteComponent firstSprite = ComponentMappers.sprites.get(first);
		SpriteComponent secondSprite = ComponentMappers.sprites.get(second);
		FishComponent firstFish = ComponentMappers.fishStates.get(first);
		FishComponent secondFish = ComponentMappers.fishStates.get(second);
		
		float midX = (firstOffset.x + secondOffset.x)*0.5f;
		float midY = (firstOffset.y + secondOffset.y)*0.5f;
		float bias = Math.max(firstSprite.width, secondSprite.width)/8;
		float firstX = midX + Math.signum(firstOffset.x - midX)*(bias + firstSprite.width/2);
		float secondX = midX + Math.signum(secondOffset.x - midX)*(bias + secondSprite.width/2);
		firstSprite.flipX = Math.signum(firstOffset.x - midX) < 0;
		// The second sprite always faces the opposite way to the first. If both start at the same
		// x, signum is 0, both land on the midpoint, the first is not flipped and the second is.
		secondSprite.flipX = ! firstSprite.flipX;  
		
		int id;
		float t;
		// The kiss action and duration come from the lower-level fish. On a level tie, the first
		// fish's values are used.
		if(firstFish.level.level > secondFish.level.level) {
			id = secondFish.level.kissAction;
			t = secondFish.level.kissDuration;
		}
		else {
			id = firstFish.level.kissAction;
			t = firstFish.level.kissDuration;
		}
		
		// Only the first fish's arc carries the partner entity and the action id. The second gets
		// null and 0, so the action is started once per pair.
		ComponentMappers.tweens.get(first).setState(StateFactory.createArcFlight(firstX, midY, t, bias, midX, midY + 30, second, id));
		ComponentMappers.tweens.get(second).setState(StateFactory.createArcFlight(secondX, midY, t, bias, midX, midY + 30, null, 0));
	}

	public static Entity findNearestSpawnerTo(Entity self){
		OffsetComponent offset = ComponentMappers.offsets.get(self);
		return findNearestSpawner(offset.x, offset.y);
	}

	/**
	 * Nearest battle drop with itemType 1, with no lock or availability check.
	 */
	public static Entity findNearestSpawner(float x, float y) {
		float nearestDist = Float.MAX_VALUE;
		Entity nearest = null;

		EntityArray<Entity> clickables = ComponentMappers.battleDropEntities;
		int n = clickables.size();
		for(int i=0; i<n; i++) {
			Entity clickable = clickables.get(i);
			DropComponent drop = ComponentMappers.drops.get(clickable);
			if(drop.itemType == 1){
				OffsetComponent offset = ComponentMappers.offsets.get(clickable);
				float dist = Vector2.dst2(x, y, offset.x, offset.y);
				if(dist < nearestDist){
					nearest = clickable;
					nearestDist = dist;
				}
			}

		}
		return nearest;
	}

	public static void reset(){
		updateAllEntities();
	}

	public static void updateAllEntities(){
		// Destroys every entity in the wave, projectile, defender, battle-drop and alien groups.
		// Each group's size is read once before its loop starts.
		EntityArray<Entity>[] arrays = new EntityArray[]{
			ComponentMappers.waves,
			ComponentMappers.projectiles,
			ComponentMappers.defenders,
			ComponentMappers.battleDropEntities,
			ComponentMappers.aliens,
		};
		for(int i=0; i<arrays.length; i++) {
			EntityArray<Entity> array = arrays[i];
			for(int j=0, n=array.size(); j<n; j++) {
				Entity e = array.get(j);
				e.destroy();
			}
		}
	}

	/**
	 * Checks the default drop entries in order and returns the rate of the first one whose chance
	 * roll succeeds, or 0 if none does. Earlier entries take priority. With chances 0.1 then 0.5,
	 * the second is tried only after the first fails, so it wins 0.9 × 0.5 = 45% of the time.
	 */
	public static float rollDropRate(){
		float result = 0;

		for(int i=0, n=DropRates.defaults.size; i<n; i++){
			EduFishLevel info = DropRates.defaults.get(i);
			if(MathUtils.randomBoolean(info.chance)){
				result = info.rate;
				break;
			}
		}

		return result;
	}

	public static Entity findNearestInArrayTo(Entity self){
		OffsetComponent offset = ComponentMappers.offsets.get(self);
		return findNearestInArray(offset.x, offset.y);
	}

	/**
	 * Nearest entity in allEntities with no health or state filter. Every member of that group
	 * must have an offset component.
	 */
	public static Entity findNearestInArray(float x, float y) {
		float nearestDst = Float.MAX_VALUE;
		Entity nearest = null;

		EntityArray<Entity> entities = ComponentMappers.allEntities;
		int n = entities.size();
		for(int i=0; i<n; i++) {
			Entity e = entities.get(i);
			OffsetComponent offset = ComponentMappers.offsets.get(e);
			float dist = Vector2.dst2(x, y, offset.x, offset.y);
			if(dist < nearestDst){
				nearestDst = dist;
				nearest = e;
			}
		}

		return nearest;
	}
}
