/*
 * Spawns the fish for a scripted wave entry and gives each one its opening movement. apply picks a
 * pattern from spawnType. Each pattern creates fish through EntityFactory with the FishConfigs
 * service, then replaces each fish's state with a StateFactory move whose speed is parsed from
 * spawn.params. Positions are fractions of the screen or of ScreenLayout.fullArea scaled to
 * pixels, so the layout values must be set before any call.
 */
package com.privodex.game.fishdefense.effect;

import com.ecs.Entity;
import com.ecs.Engine;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.ScreenLayout;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.factory.FishConfigs;
import com.privodex.game.fishdefense.behavior.StateFactory;
import com.privodex.game.fishdefense.model.SpawnEntry;

public class SkillEffects {
    /**
     * Vertical lane fractions of fullArea height for the two-, three- and four-fish patterns;
     * entry i places fish i, so each array's length matches its loop count.
     */
    private static final float[] twoRatios = {.33f, .66f};
    private static final float[] threeRatios = {.25f, .5f, .75f};
    private static final float[] fourRatios = {.2f, .4f, .6f, .8f};

    /**
     * Types 7, 3, 4, 1, 5 and 6 each run one pattern; any other spawnType spawns nothing.
     */
    public static void apply(Engine engine, SpawnEntry spawn) {
        switch (spawn.spawnType) {
            case 7:
                applyTwinStrike(engine, spawn);
                break;
            case 3:
                applyTripleStrike(engine, spawn);
                break;
            case 4:
                applyQuadStrike(engine, spawn);
                break;
            case 1:
                applyLinkedStrike(engine, spawn);
                break;
            case 5:
                applyHighStrike(engine, spawn);
                break;
            case 6:
                applyMidStrike(engine, spawn);
                break;
            default:
                break;
        }
    }

    private static void applyTwinStrike(Engine engine, SpawnEntry spawn) {
        FishConfigs config = ServiceLocator.getInstance().get(FishConfigs.class);
        
        // Both fish are created at the origin, and their path comes from the move state. Example
        // with fullArea y 100 and height 600: the lanes sit at 100 + 198 = 298 and 100 + 396 =
        // 496, and each fish moves horizontally from the right screen edge to 70% of the width.
        for (int i = 0; i < 2; ++i) {
            Entity fish = EntityFactory.createFish(
                engine,
                spawn.category,
                spawn.level, 
                0, 0, 
                config);
            
            float startX = ScreenLayout.screenWidth;
            float startY = ScreenLayout.fullArea.y + ScreenLayout.fullArea.height * twoRatios[i];
            float endX = ScreenLayout.screenWidth * .7f;
            float endY = startY;
            // Float.valueOf throws NumberFormatException when params is not a number, and by then
            // the fish has already been created.
            float speed = Float.valueOf(spawn.params);
            ComponentMappers.stateMapper.a(fish)
                .setState(StateFactory.createMove(startX, startY, endX, endY, speed, 1, null));
        }
    }

    private static void applyTripleStrike(Engine engine, SpawnEntry spawn) {
        FishConfigs config = ServiceLocator.getInstance().get(FishConfigs.class);
        
        // Same as the twin pattern, with three lanes at a quarter, a half and three quarters of
        // fullArea height.
        for (int i = 0; i < 3; ++i) {
            Entity fish = EntityFactory.createFish(
                engine,
                spawn.category,
                spawn.level, 
                0, 0, 
                config);
            
            float startX = ScreenLayout.screenWidth;
            float startY = ScreenLayout.fullArea.y + ScreenLayout.fullArea.height * threeRatios[i];
            float endX = ScreenLayout.screenWidth * .7f;
            float endY = startY;
            float speed = Float.valueOf(spawn.params);
            ComponentMappers.stateMapper.a(fish)
                .setState(StateFactory.createMove(startX, startY, endX, endY, speed, 1, null));
        }
    }

    private static void applyQuadStrike(Engine engine, SpawnEntry spawn) {
        FishConfigs config = ServiceLocator.getInstance().get(FishConfigs.class);
        
        for (int i = 0; i < 4; ++i) {
            // Unlike the other lane patterns, these fish are created at fromX and fromY scaled by
            // the full screen size, not by fullArea. The move still starts at the right edge, on
            // lanes spaced a fifth of fullArea apart.
            float x = spawn.fromX * ScreenLayout.screenWidth;
            float y = spawn.fromY * ScreenLayout.screenHeight;
            Entity fish = EntityFactory.createFish(
                engine,
                spawn.category,
                spawn.level, 
                x, y, 
                config);
            
            float startX = ScreenLayout.screenWidth;
            float startY = ScreenLayout.fullArea.y + ScreenLayout.fullArea.height * fourRatios[i];
            float endX = ScreenLayout.screenWidth * .7f;
            float endY = startY;
            float speed = Float.valueOf(spawn.params);
            ComponentMappers.stateMapper.a(fish)
                .setState(StateFactory.createMove(startX, startY, endX, endY, speed, 1, null));
        }
    }
    
    private static void applyLinkedStrike(Engine engine, SpawnEntry spawn) {
        FishConfigs config = ServiceLocator.getInstance().get(FishConfigs.class);
        // fromY is a fraction of fullArea height offset by fullArea.y, while fromX is a fraction
        // of the whole screen width.
        float x = spawn.fromX * ScreenLayout.screenWidth;
        float y = ScreenLayout.fullArea.y + spawn.fromY * ScreenLayout.fullArea.height;
        Entity fish = EntityFactory.createFish(
            engine,
            spawn.category,
            spawn.level, 
            x, y, 
            config);
        
        // -1 marks a spawn without a target position
        if (spawn.toX == -1 || spawn.toY == -1) {
            return;
        }
        
        // The move runs from the spawn point to the target, and both are mapped the same way as
        // the spawn position. Example with a screen width of 1280: fromX 0.9 and toX 0.5 give
        // startX 1152 and endX 640.
        float startX = spawn.fromX * ScreenLayout.screenWidth;
        float startY = ScreenLayout.fullArea.y + spawn.fromY * ScreenLayout.fullArea.height;
        float endX = spawn.toX * ScreenLayout.screenWidth;
        float endY = spawn.toY * ScreenLayout.fullArea.height + ScreenLayout.fullArea.y;
        float speed = Float.valueOf(spawn.params);
        ComponentMappers.stateMapper.a(fish)
            .setState(StateFactory.createMove(startX, startY, endX, endY, speed, 1, null));
        
        // The link target lies 100 pixels to the left of the move's end point, at the same height.
        ComponentMappers.linkMapper.a(fish).setTarget(endX - 100, endY, 0.1f);
    }

    private static void applyHighStrike(Engine engine, SpawnEntry spawn) {
        FishConfigs config = ServiceLocator.getInstance().get(FishConfigs.class);
        float startX = ScreenLayout.screenWidth;
        float startY = 150;
        float endX = .75f * ScreenLayout.screenWidth;
        float endY = startY;
        Entity fish = EntityFactory.createFish(
            engine,
            spawn.category,
            spawn.level, 
            startX, startY, 
            config);
        
        // The move's start height needs the body height, which can only be read from the fish
        // after it is created. The fish travels at fullArea.y plus half its body height, from the
        // right edge to 75% of the width.
        startX = ScreenLayout.screenWidth;
        startY = ScreenLayout.fullArea.y + ComponentMappers.bodyMapper.a(fish).height / 2;
        endY = startY;
        float speed = Float.valueOf(spawn.params);
        ComponentMappers.stateMapper.a(fish)
            .setState(StateFactory.createMove(startX, startY, endX, endY, speed, 1, null));
    }

    private static void applyMidStrike(Engine engine, SpawnEntry spawn) {
        FishConfigs config = ServiceLocator.getInstance().get(FishConfigs.class);
        float startX = ScreenLayout.screenWidth;
        float startY = 0;
        float endX = .6f * ScreenLayout.screenWidth;
        float endY = startY;
        Entity fish = EntityFactory.createFish(
            engine,
            spawn.category,
            spawn.level, 
            startX, startY, 
            config);
        
        // Travels along the vertical middle of fullArea, from the right edge to 60% of the width;
        // the creation height of 0 differs from the move's start.
        startX = ScreenLayout.screenWidth;
        startY = .5f * ScreenLayout.fullArea.height + ScreenLayout.fullArea.y;
        endY = startY;
        float speed = Float.valueOf(spawn.params);
        ComponentMappers.stateMapper.a(fish)
            .setState(StateFactory.createMove(startX, startY, endX, endY, speed, 1, null));
    }
}
