/*
 * Drives a level's spawn timeline. startMission copies a group's spawn entries into a queue,
 * resets the battle result and finds the highest wave. While running, processSystem adds to play
 * time and sends a 1007 event for the head entry once elapsed reaches its tick. On the first entry
 * of a new wave it also sends a 1013 event and posts 2004 with the wave and the max wave. With the
 * queue empty and no aliens or pending aliens left, it stops the mission and posts 2013.
 */
package com.privodex.game.fishdefense.system;

import com.ecs.systems.BaseSystem;
import com.badlogic.gdx.utils.Array;
import com.framework.core.service.EventBus;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.event.GameEvent;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.model.BattleResult;
import com.privodex.game.fishdefense.model.SpawnEntry;
import com.privodex.game.fishdefense.model.SpawnGroup;
import com.privodex.game.fishdefense.model.SpawnTable;

public class MissionSystem extends BaseSystem {
    boolean running;
    float elapsed;
    Array<SpawnEntry> alienTicks;
    SpawnTable missionData;
    BattleResult playInfo;
    int currentLevel;
    DispatchEventSystem des;
    /**
     * The same two-element array is posted on every wave change and overwritten in place on the
     * next one: index 0 holds the wave, index 1 the max wave.
     */
    int[] waveParams = new int[2];
    int lastWave;
    int maxWave;
    long lastCheckTime = -1;

    public int getCurrentLevel() {
        return currentLevel;
    }

    public MissionSystem() {
        alienTicks = new Array<>();
    }

    @Override
    protected void initialize() {
        super.initialize();
        missionData = ServiceLocator.getInstance().get(Profile.class).spawnAlienData;
        playInfo = ServiceLocator.getInstance().get(BattleResult.class);
        des = world.b(DispatchEventSystem.class);
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    protected void processSystem() {
        if (running) {
            playInfo.playTime += world.a;

            playInfo.update(world.a);
            if (alienTicks.size > 0) {
                // Only the head entry is examined, so at most one entry is sent per step even if
                // several ticks have already passed.
                SpawnEntry se = alienTicks.get(0);
                elapsed += world.a;

                if (se.wave > lastWave && ComponentMappers.aliens.b() > 0) {
                    // the next wave waits until the current aliens are gone
                    elapsed = Math.min(elapsed, se.tick - 1f);
                }
                // Worked case for the clamp above: with tick 30 and elapsed 35 while aliens
                // remain, elapsed is held at 29. Once the count drops to zero, it climbs again and
                // the entry fires when elapsed reaches 30.
                if (elapsed >= se.tick) {
                    GameEvent ge = GameEvent.create(1007);
                    ge.entity = se;
                    des.sendEvent(ge);
                    // The entry is removed only after its event is sent, so the event carries the
                    // entry that was at the head.
                    alienTicks.removeIndex(0);

                    // lastWave starts at -1, so the very first entry always counts as a new wave,
                    // even when its wave is 0.
                    if (lastWave != se.wave) {
                        waveParams[0] = se.wave;
                        waveParams[1] = maxWave;

                        lastWave = se.wave;

                        ge = GameEvent.create(1013);
                        ge.count = se.wave;
                        ge.level = maxWave;
                        des.sendEvent(ge);
                        ServiceLocator.getInstance().get(EventBus.class).post(2004, waveParams);
                    }
                }
            } else if (ComponentMappers.aliens.b() == 0 && ComponentMappers.pendingAliens.b() == 0) {
                stopMission();
                ServiceLocator.getInstance().get(EventBus.class).post(2013, null);
            }
        }
    }

    public boolean startMission(int id) {
        boolean value = false;

        SpawnGroup group = missionData.getGroup(id);
        if (group != null) {
            elapsed = 0;
            // -1 lies below any wave number, which forces the wave-change branch on the first
            // spawn.
            lastWave = -1;
            running = true;
            playInfo.victory = false;
            playInfo.score.set(0);
            playInfo.playTime = 0;
            playInfo.kills.clear();
            currentLevel = id;

            alienTicks.clear();
            alienTicks.addAll(group.entries);
            value = true;

            // An empty group leaves maxWave at 0 and an empty queue, so the next step stops the
            // mission as soon as no aliens remain. The method returns false only when getGroup
            // finds no group, and in that case nothing is reset.
            maxWave = 0;
            for (int i = 0, n = alienTicks.size; i < n; i++) {
                SpawnEntry se = alienTicks.get(i);
                if (se.wave > maxWave) {
                    maxWave = se.wave;
                }
            }
        }

        return value;
    }

    public boolean stopMission() {
        running = false;
        // Victory needs both an empty queue and a zero alien count; pending aliens are not checked
        // here. When called from processSystem both already hold, so the result is true, while a
        // call made mid-mission returns false.
        if (alienTicks.size == 0 && ComponentMappers.aliens.b() == 0) {
            playInfo.victory = true;
        } else {
            playInfo.victory = false;
        }

        alienTicks.clear();
        return playInfo.victory;
    }
}
