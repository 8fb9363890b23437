/*
 * Creates the behaviour states from per-class libGDX pools and fills their public fields from the
 * arguments. createState(Class) is where instances come from: it gets the pool for the class,
 * obtains an instance and stores the pool on it through setPool. The typed methods in the first
 * block call it and copy their parameters into fields. The methods after the long comment are
 * further names that forward to those, some converting or reordering arguments on the way, and a
 * few build their state directly.
 */
package com.privodex.game.fishdefense.behavior;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.ecs.Entity;
import com.privodex.game.fishdefense.ScreenLayout;
import com.privodex.game.fishdefense.animation.AnimationSource;
import com.privodex.game.fishdefense.component.DecoratorData;
import com.privodex.game.fishdefense.model.BulletInfo;
import com.privodex.game.fishdefense.model.IntervalState;
import com.privodex.game.fishdefense.projectile.ShootAnimation;

public class StateFactory
{


	/**
	 * gun is stored as the state's entityIndex.
	 */
	public static FireState createFire(ShootAnimation weapon, float fireDelay, int bulletType, int gun, float speed) {
		FireState state = createState(FireState.class);
		state.weapon = weapon;
		state.fireDelay = fireDelay;
		state.bulletType = bulletType;
		state.entityIndex = gun;
		state.speed = speed;
		return state;
	}

	/**
	 * setScale receives maxScale before the animation is stored; createStateWithTarget and
	 * createAnimationState with the same arguments forward here.
	 */
	public static ScaleState createScale(AnimationSource as, float maxScale) {
		ScaleState state = createState(ScaleState.class);
		state.setScale(maxScale);
		state.animation = as;
		return state;
	}

	public static ChargeSpawnState createChargeSpawn(int index, int projectileType, float span, float range, float duration) {
		ChargeSpawnState state = createState(ChargeSpawnState.class);
		state.spawnRate = span;
		state.projectileType = projectileType;
		state.spawnRate = span;
		state.chargeThreshold = range;
		state.range = duration;
		return state;
	}

	public static PulseDamageState createPulseDamage(float pulseSpeed, float pulseInterval, float duration, int damage) {
		PulseDamageState state = createState(PulseDamageState.class);
		state.pulseDuration = pulseInterval;
		state.lifetime = pulseSpeed;
		state.radius = duration;
		state.damage = damage;
		return state;
	}

	/**
	 * Builds the same stun that GumboChargeState pushes inline, where cfg is SEALING_PURPLE and
	 * duration 2.
	 */
	public static TimedStunState createTimedStun(DecoratorData cfg, float duration) {
		TimedStunState state = createState(TimedStunState.class);
		state.config = cfg;
		state.duration = duration;
		return state;
	}

	public static InterpolateState createInterpolate(float sx, float sy, float dx, float dy, float duration, int layer, Interpolation type) {
		InterpolateState state = createState(InterpolateState.class);
		state.startX = sx;
		state.startY = sy;
		state.endX = dx;
		state.endY = dy;
		state.duration = duration;
		state.steps = layer;
		state.interpolation = type;
		return state;
	}

	/**
	 * period becomes interval and maxPulses pulseCount; startTick is copied unchanged.
	 */
	public static PulseState createPulse(int maxPulses, int startTick, int period, float duration) {
		PulseState state = createState(PulseState.class);
		state.pulseCount = maxPulses;
		state.interval = period;
		state.duration = duration;
		state.startTick = startTick;

		return state;
	}

	/**
	 * next is only stored on the new state; it is not entered here.
	 */
	public static AnimationPlayState createAnimationPlay(BaseState next, String anim) {
		AnimationPlayState state = createState(AnimationPlayState.class);
		state.nextState = next;
		state.animationName = anim;
		return state;
	}

	/**
	 * Sets no fields; the pooled IdleState comes back as obtained, and the five names
	 * createChaseState through createDefault all return this.
	 */
	public static IdleState createIdle() {
		IdleState state = createState(IdleState.class);
		return state;
	}

	/**
	 * amp and amp2 become the x and y amplitudes.
	 */
	public static ShakeState createShake(float amp, float amp2, float frequency, float duration) {
		ShakeState state = createState(ShakeState.class);
		state.amplitudeX = amp;
		state.amplitudeY = amp2;
		state.frequency = frequency;
		state.duration = duration;
		return state;
	}

	/**
	 * createSpawnState passes the screen width and height here as sw and sh.
	 */
	public static SpawnState createSpawn(float sw, float sh, int numSub) {
		SpawnState state = createState(SpawnState.class);
		state.spawnX = sw;
		state.spawnY = sh;
		state.count = numSub;
		return state;
	}

	/**
	 * Parameters come as amplitude, wavelength, speed, while the fields are set in another order;
	 * createArcState depends on this parameter order.
	 */
	public static WaveState createWave(float startX, float startY, float amplitude, float wavelength, float speed) {
		WaveState state = createState(WaveState.class);
		state.startX = startX;
		state.startY = startY;
		state.amplitude = amplitude;
		state.speed = speed;
		state.wavelength = wavelength;
		return state;
	}

	public static CastAttackState createCastAttack(int maxLine, int baseAttack, float maxDistance, int baseExtra, boolean jump) {
		CastAttackState state = createState(CastAttackState.class);
		state.maxShots = maxLine;
		state.damage = baseAttack;
		state.power = maxDistance;
		state.mode = baseExtra;
		state.useBeam = jump;
		return state;
	}

	public static PeriodicSpawnState createPeriodicSpawn(int limit, int maxSpawns) {
		PeriodicSpawnState state = createState(PeriodicSpawnState.class);
		state.laneIndex = limit;
		state.maxSpawns = maxSpawns;
		return state;
	}

	public static AuraBuffState createAuraBuff(float burst, float multiplier) {
		AuraBuffState state = createState(AuraBuffState.class);
		state.duration = burst;
		state.bonusDamage = multiplier;
		return state;
	}

	public static LightningStormState createLightningStorm(int count, float interval, float damage, int jump) {
		LightningStormState state = createState(LightningStormState.class);
		state.remaining = count;
		state.strikeInterval = interval;
		state.damage = damage;
		state.radius = jump;
		return state;
	}

	/**
	 * mode goes to targetKind.
	 */
	public static ChainLightningState createChainLightning(int maxJumps, int mode, float damage, float stunTime) {
		ChainLightningState state = createState(ChainLightningState.class);
		state.maxPulses = maxJumps;
		state.targetKind = mode;
		state.damage = damage;
		state.stunTime = stunTime;
		return state;
	}

	/**
	 * effectId is the key HermitCrabAttackState uses in Profile.bulletInfos when it fires, and
	 * projectileSize becomes the effectScale passed to EntityFactory.createBullet.
	 */
	public static HermitCrabAttackState createHermitCrabAttack(int effectId, float projectileSize) {
		HermitCrabAttackState state = createState(HermitCrabAttackState.class);
		state.effectScale = projectileSize;
		state.effectId = effectId;
		return state;
	}

	public static GumboPullState createGumboPull(float speed, float tx, float ty, float yPow, float xPow, float duration, Entity gumbo, int targetX) {
		GumboPullState state = createState(GumboPullState.class);
		state.targetX = speed;
		state.targetY = tx;
		state.duration = ty;
		state.amplitude = yPow;
		state.effectX = xPow;
		state.effectY = duration;
		state.rewardTarget = gumbo;
		state.rewardAmount = targetX;
		return state;
	}

	/**
	 * damageTick becomes the flat health taken per frame in range and damageRate the per-second
	 * value put into each link event; explosionRadius is compared squared.
	 */
	public static GumboCubChargeState createGumboCubCharge(float duration, int explosionRadius, float damageRate, int damageTick) {
		GumboCubChargeState state = createState(GumboCubChargeState.class);
		state.damageRate = damageRate;
		state.duration = duration;
		state.radius = explosionRadius;
		state.damage = damageTick;
		return state;
	}

	/**
	 * A duration of 0 completes in the first update with a positive frame time, since elapsed only
	 * has to exceed duration.
	 */
	public static DelayState createDelay(float duration) {
		DelayState state = createState(DelayState.class);
		state.duration = duration;
		return state;
	}

	public static ShootBulletState createProjectile(BulletInfo cfg, String spriteName, int count, float speed) {
		ShootBulletState state = createState(ShootBulletState.class);
		state.bullet = cfg;
		state.bulletType = count;
		state.speed = speed;
		state.animationName = spriteName;
		return state;
	}

	/**
	 * gun goes to targetKind, targetNum to missileType, delay to damage and snipe to spawnOnExit;
	 * startY is not used. scaleFactor is 0.9 for every burst.
	 */
	public static MissileState createBurst(AnimationSource as, int gun, int targetNum, float delay, float startX, float startY, boolean snipe) {
		MissileState state = createState(MissileState.class);
		state.offsetX = startX;
		state.targetKind = gun;
		state.launchAnimation = as;
		state.damage = delay;
		state.spawnOnExit = snipe;
		state.missileType = targetNum;
		state.scaleFactor = .9f;
		return state;
	}

	public static ScaleFadeState createScaleFade(float min, float fade, float max) {
		ScaleFadeState state = createState(ScaleFadeState.class);
		state.from = min;
		state.to = max;
		return state;
	}

	public static SineState createSine(int period, float amplitude, float phase) {
		SineState state = createState(SineState.class);
		state.period = period;
		state.amplitude = amplitude;
		state.phase = phase;
		return state;
	}

	/**
	 * num becomes spawnLimit and mode spawnType.
	 */
	public static ChargeEmitState createChargeEmit(int num, int mode) {
		ChargeEmitState state = createState(ChargeEmitState.class);
		state.spawnLimit = num;
		state.spawnType = mode;
		return state;
	}

	public static FlashLightState createFlashLight(float speed, float interval, float freq) {
		FlashLightState state = createState(FlashLightState.class);
		state.pulseDuration = interval;
		state.radius = freq;
		state.lifetime = speed;
		return state;
	}

	public static ChargeSingleState createChargeSingle(float damage) {
		ChargeSingleState state = createState(ChargeSingleState.class);
		state.damage = damage;
		return state;
	}

	/**
	 * scale is stored as speedFactor; createDriftState, createDebuff and the three-argument
	 * createSlow all end here.
	 */
	public static SlowState createSlow(float scale, float duration) {
		SlowState state = createState(SlowState.class);
		state.speedFactor = scale;
		state.duration = duration;
		return state;
	}

	public static RampState createRamp(int steps, float rate) {
		RampState state = createState(RampState.class);
		state.steps = steps;
		state.rate = rate;
		return state;
	}

	public static ChargeNumbFishState createChargeNumbFish(float duration, float interval, float knockback) {
		ChargeNumbFishState state = createState(ChargeNumbFishState.class);
		state.interval = duration;
		state.duration = interval;
		state.damage = knockback;
		return state;
	}

	/**
	 * knockback becomes radius, which GumboChargeState uses both as the stun range and as the
	 * decorator's width and height.
	 */
	public static GumboChargeState createGumboCharge(float duration, float knockback) {
		GumboChargeState state = createState(GumboChargeState.class);
		state.duration = duration;
		state.radius = knockback;
		return state;
	}

	/**
	 * Tags is pooled like every other state; t is its value.
	 */
	public static Tags createTags(float t) {
		Tags state = createState(Tags.class);
		state.value = t;
		return state;
	}

	/**
	 * max becomes stageCount and param stageIndex.
	 */
	public static PhaseState createPhase(int max, int param) {
		PhaseState state = createState(PhaseState.class);
		state.stageCount = max;
		state.stageIndex = param;
		return state;
	}

	public static ScatterState createScatter(int n, int mode) {
		ScatterState state = createState(ScatterState.class);
		state.count = n;
		state.spread = mode;
		return state;
	}

	/**
	 * t replaces FreezeState's five-second default.
	 */
	public static FreezeState createFreeze(float t) {
		FreezeState state = createState(FreezeState.class);
		state.duration = t;
		return state;
	}

	/**
	 * IntervalState comes from the model package but, like every state here, extends BaseState, as
	 * the bound on createState requires.
	 */
	public static IntervalState createInterval(int interval, int Param) {
		IntervalState state = createState(IntervalState.class);
		state.value = Param;
		state.interval = interval;
		return state;
	}

	/**
	 * maxstates is stored as count and interval as duration.
	 */
	public static WaitState createWait(int maxstates, float interval) {
		WaitState state = createState(WaitState.class);
		state.count = maxstates;
		state.duration = interval;
		return state;
	}

	/**
	 * The names below are the ones callers use. Most hand over to the factory above whose
	 * arguments and state fit; the rest build the state the same way.
	 */
	public static ScaleState createStateWithTarget(AnimationSource as, float maxScale) {
		// Three overloads share this name and Java picks by argument types:
		// createStateWithTarget(4, 300) with int literals matches the (int, int) form and builds a
		// GumboChargeState; createStateWithTarget(4f, 300f), or (4, 1.5f), widens to (float,
		// float) and builds an AuraBuffState; and an AnimationSource first argument builds a
		// ScaleState.
		return createScale(as, maxScale);
	}

	/**
	 * Plays the spawn animation with the entity stopped.
	 */
	public static ScaleState createAnimationState(AnimationSource as, float maxScale) {
		return createScale(as, maxScale);
	}

	/**
	 * A fever: burst is its duration, the value that event 3018 shows.
	 */
	public static AuraBuffState createStateWithTarget(float burst, float multiplier) {
		return createAuraBuff(burst, multiplier);
	}

	/**
	 * Same as the float form of createStateWithTarget.
	 */
	public static AuraBuffState createTimedState(float burst, float multiplier) {
		return createAuraBuff(burst, multiplier);
	}

	/**
	 * The freeze bonus: stands still and stuns within radius.
	 */
	public static GumboChargeState createStateWithTarget(int duration, int radius) {
		// The int duration and radius widen to float on the way to createGumboCharge.
		return createGumboCharge(duration, radius);
	}

	public static GumboChargeState createFreezeState(float duration, float radius) {
		return createGumboCharge(duration, radius);
	}

	public static GumboChargeState createPointState(float duration, float knockback) {
		return createGumboCharge(duration, knockback);
	}

	/**
	 * createMove and createFlight pass every argument to createInterpolate unchanged.
	 */
	public static InterpolateState createMove(float sx, float sy, float dx, float dy, float duration, int layer, Interpolation type) {
		return createInterpolate(sx, sy, dx, dy, duration, layer, type);
	}

	public static InterpolateState createFlight(float sx, float sy, float dx, float dy, float duration, int layer, Interpolation type) {
		return createInterpolate(sx, sy, dx, dy, duration, layer, type);
	}

	/**
	 * Moves by (dx, dy) from (sx, sy) in one second.
	 */
	public static InterpolateState createMoveState(float sx, float sy, float dx, float dy) {
		// With sx 10, sy 20, dx 5 and dy -5 the end point is (15, 15); layer is 0 and the
		// Interpolation is null.
		return createInterpolate(sx, sy, sx + dx, sy + dy, 1, 0, null);
	}

	/**
	 * dy is the height of the arc and curve its length along x, which dx is travelled per second.
	 */
	public static WaveState createArcState(float sx, float sy, float dx, float dy, float curve) {
		// With sx 0, sy 0, dx 50, dy 20 and curve 200, the WaveState gets amplitude 20, wavelength
		// 200 and speed 50.
		return createWave(sx, sy, dy, curve, dx);
	}

	public static AnimationPlayState createAnimatedState(BaseState next, String anim) {
		return createAnimationPlay(next, anim);
	}

	/**
	 * cfg is a DecoratorData such as SEALING_PURPLE, the one GumboChargeState uses.
	 */
	public static TimedStunState createDecoratorState(DecoratorData cfg, float duration) {
		return createTimedStun(cfg, duration);
	}

	/**
	 * The declared return type is ShootState, so callers see the ShootBulletState only through
	 * that type.
	 */
	public static ShootState createBulletState(BulletInfo cfg, String spriteName, int count, float speed) {
		return createProjectile(cfg, spriteName, count, speed);
	}

	public static FireState createShootState(ShootAnimation weapon, float fireDelay, int bulletType, int gun, float speed) {
		return createFire(weapon, fireDelay, bulletType, gun, speed);
	}

	/**
	 * createSpriteState and createAnimationStateAt forward all seven arguments to createBurst
	 * unchanged.
	 */
	public static MissileState createSpriteState(AnimationSource as, int gun, int targetNum, float delay, float startX, float startY, boolean snipe) {
		return createBurst(as, gun, targetNum, delay, startX, startY, snipe);
	}

	public static MissileState createAnimationStateAt(AnimationSource as, int gun, int targetNum, float delay, float startX, float startY, boolean snipe) {
		return createBurst(as, gun, targetNum, delay, startX, startY, snipe);
	}

	public static ChargeNumbFishState createRadialState(float duration, float interval, float knockback) {
		return createChargeNumbFish(duration, interval, knockback);
	}

	public static FlashLightState createSweepState(float speed, float interval, float freq) {
		return createFlashLight(speed, interval, freq);
	}

	public static PeriodicSpawnState createRangeState(int limit, int maxSpawns) {
		return createPeriodicSpawn(limit, maxSpawns);
	}

	public static SlowState createDriftState(float scale, float duration) {
		return createSlow(scale, duration);
	}

	public static SlowState createDebuff(float scale, float duration) {
		return createSlow(scale, duration);
	}

	/**
	 * value is not used.
	 */
	public static SlowState createSlow(float scale, float duration, float value) {
		return createSlow(scale, duration);
	}

	/**
	 * Only duration is used; the bubbles keep SlowState's own speedFactor.
	 */
	public static SlowState createOffsetState(float duration, float offset, int kind) {
		SlowState state = createState(SlowState.class);
		state.duration = duration;
		return state;
	}

	public static PulseDamageState createRectState(float pulseSpeed, float pulseInterval, float duration, float damage) {
		// The float damage is cast to int, dropping the fraction toward zero: 7.9 becomes 7 and
		// -1.5 becomes -1.
		return createPulseDamage(pulseSpeed, pulseInterval, duration, (int) damage);
	}

	/**
	 * createDelayedState and createStun are the same call as createChainLightning.
	 */
	public static ChainLightningState createDelayedState(int maxJumps, int mode, float damage, float stunTime) {
		return createChainLightning(maxJumps, mode, damage, stunTime);
	}

	public static ChainLightningState createStun(int maxJumps, int mode, float damage, float stunTime) {
		return createChainLightning(maxJumps, mode, damage, stunTime);
	}

	public static CastAttackState createLoopState(int maxLine, int baseAttack, float maxDistance, int baseExtra, boolean jump) {
		return createCastAttack(maxLine, baseAttack, maxDistance, baseExtra, jump);
	}

	public static ChargeSpawnState createChainState(int index, int projectileType, float span, float range, float duration) {
		return createChargeSpawn(index, projectileType, span, range, duration);
	}

	public static LightningStormState createBeamState(int count, float interval, float damage, int jump) {
		return createLightningStorm(count, interval, damage, jump);
	}

	public static ChargeSingleState createFixedState(float damage) {
		return createChargeSingle(damage);
	}

	public static IdleState createChaseState() {
		return createIdle();
	}

	public static IdleState createFollow() {
		return createIdle();
	}

	public static IdleState createTracking() {
		return createIdle();
	}

	public static IdleState createAn() {
		return createIdle();
	}

	public static IdleState createDefault() {
		return createIdle();
	}

	/**
	 * Every argument goes through to createGumboPull in the same position.
	 */
	public static GumboPullState createArcFlight(float speed, float tx, float ty, float yPow, float xPow, float duration, Entity gumbo, int targetX) {
		return createGumboPull(speed, tx, ty, yPow, xPow, duration, gumbo, targetX);
	}

	/**
	 * The mermaid's first song.
	 */
	public static SingAuraState createState(int duration, float growthRate, float pulseScale) {
		// This overload takes (int, float, float) and gets its instance from createState(Class)
		// below; duration is an int here.
		SingAuraState state = createState(SingAuraState.class);
		state.duration = duration;
		state.growthRate = growthRate;
		state.pulseScale = pulseScale;
		return state;
	}

	/**
	 * The mermaid's second song.
	 */
	public static SingPulseState createPositionState(int width, int height) {
		SingPulseState state = createState(SingPulseState.class);
		state.pulseWidth = width;
		state.pulseHeight = height;
		return state;
	}

	/**
	 * The mermaid's third song.
	 */
	public static SingBubbleState createRangedState(float duration, float chance, float interval) {
		SingBubbleState state = createState(SingBubbleState.class);
		state.duration = duration;
		state.chance = chance;
		state.interval = interval;
		return state;
	}

	/**
	 * count and loop are not used.
	 */
	public static NumbFishChargeState createShockState(float count, float duration, float damage, int kind, boolean loop) {
		// kind becomes strikeKind.
		NumbFishChargeState state = createState(NumbFishChargeState.class);
		state.duration = duration;
		state.damage = damage;
		state.strikeKind = kind;
		return state;
	}

	/**
	 * Builds the state directly instead of forwarding, with damage before rate, while
	 * createGumboCubCharge takes damageRate before damageTick, so createDotState(4, 100, 2, 30)
	 * equals createGumboCubCharge(4, 100, 30, 2).
	 */
	public static GumboCubChargeState createDotState(float duration, int radius, int damage, float rate) {
		GumboCubChargeState state = createState(GumboCubChargeState.class);
		state.duration = duration;
		state.radius = radius;
		state.damage = damage;
		state.damageRate = rate;
		return state;
	}

	/**
	 * Drops count items over the whole screen; type is not used.
	 */
	public static SpawnState createSpawnState(int type, float count) {
		// count is a float truncated to int, so 2.9 gives 2; the screen size is read from
		// ScreenLayout at the time of the call.
		return createSpawn(ScreenLayout.screenWidth, ScreenLayout.screenHeight, (int) count);
	}

	/**
	 * The name callers use for createState(Class).
	 */
	public static <T extends BaseState> T obtain(Class<T> clazz) {
		return createState(clazz);
	}

	/**
	 * Pools.get returns the shared pool for clazz, creating one that keeps at most 50 free
	 * instances on first request. obtain gives a free instance or builds a new one by reflection
	 * through the class's no-arg constructor, which sets stateType. An obtained instance may have
	 * been used before, and the factory methods set only the fields they name.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends BaseState> T createState(Class<T> clazz) {
		Pool<T> pool = Pools.get(clazz, 50);
		BaseState state = pool.obtain();
		state.setPool(pool);
		// The unchecked cast holds because the pool was got for clazz, so every instance it gives
		// out is a T.
		return (T) state;
	}
}
