/*
 * Keeps two static lookup tables that are shared by every caller: component loaders keyed by JSON
 * name and placement listeners keyed by an integer code. registerFactories fills both tables.
 * loadComponents turns the children of a JSON node into components on an entity. The three trigger
 * overloads and triggerEnd look up a listener by code and forward the call to it.
 * registerFactories must run before any other method; until it does, every lookup returns null, so
 * loadComponents adds nothing and the null-checked triggers do nothing.
 */
package com.privodex.game.fishdefense.effect;

import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.JsonValue;
import com.ecs.Engine;
import com.ecs.Entity;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.componentloader.ActionSetLoader;
import com.privodex.game.fishdefense.componentloader.AnimationLoader;
import com.privodex.game.fishdefense.componentloader.AttackLoader;
import com.privodex.game.fishdefense.componentloader.BoundsLoader;
import com.privodex.game.fishdefense.componentloader.ComponentLoader;
import com.privodex.game.fishdefense.componentloader.EmptyComponentLoader;
import com.privodex.game.fishdefense.componentloader.HomingLoader;
import com.privodex.game.fishdefense.componentloader.KindLoader;
import com.privodex.game.fishdefense.componentloader.PositionLoader;
import com.privodex.game.fishdefense.componentloader.RadiusLoader;
import com.privodex.game.fishdefense.componentloader.SpriteLoader;
import com.privodex.game.fishdefense.componentloader.StateListLoader;
import com.privodex.game.fishdefense.componentloader.StateLoader;
import com.privodex.game.fishdefense.componentloader.TypeLoader;
import com.privodex.game.fishdefense.componentloader.VelocityLoader;
import com.privodex.game.fishdefense.data.placement.ATypePlacement;
import com.privodex.game.fishdefense.data.placement.BTypePlacement;
import com.privodex.game.fishdefense.logic.placement.BasePlacement;
import com.privodex.game.fishdefense.logic.placement.BoundsPlacement;
import com.privodex.game.fishdefense.logic.placement.CTypeBoundPlacement;
import com.privodex.game.fishdefense.logic.placement.CTypePlacement;
import com.privodex.game.fishdefense.logic.placement.CTypeSecondPlacement;
import com.privodex.game.fishdefense.logic.placement.CTypeThirdPlacement;
import com.privodex.game.fishdefense.logic.placement.DTypePlacement;
import com.privodex.game.fishdefense.data.placement.ETypePlacement;
import com.privodex.game.fishdefense.data.placement.FTypePlacement;
import com.privodex.game.fishdefense.data.placement.GTypePlacement;
import com.privodex.game.fishdefense.logic.placement.GridCenterPlacement;
import com.privodex.game.fishdefense.logic.placement.HTypeFourthPlacement;
import com.privodex.game.fishdefense.logic.placement.HTypePlacement;
import com.privodex.game.fishdefense.logic.placement.HTypeSecondPlacement;
import com.privodex.game.fishdefense.logic.placement.HTypeThirdPlacement;
import com.privodex.game.fishdefense.data.placement.ITypePlacement;
import com.privodex.game.fishdefense.logic.placement.JTypeAltPlacement;
import com.privodex.game.fishdefense.logic.placement.JTypeFourthPlacement;
import com.privodex.game.fishdefense.logic.placement.JTypePlacement;
import com.privodex.game.fishdefense.logic.placement.JTypeSecondPlacement;
import com.privodex.game.fishdefense.logic.placement.JTypeThirdPlacement;
import com.privodex.game.fishdefense.data.placement.KTypePlacement;
import com.privodex.game.fishdefense.data.placement.LTypePlacement;
import com.privodex.game.fishdefense.logic.placement.MTypeAltPlacement;
import com.privodex.game.fishdefense.logic.placement.MTypePlacement;
import com.privodex.game.fishdefense.data.placement.NTypePlacement;
import com.privodex.game.fishdefense.logic.placement.NoopMonsterPlacement;
import com.privodex.game.fishdefense.data.placement.OTypePlacement;
import com.privodex.game.fishdefense.data.placement.PTypePlacement;
import com.privodex.game.fishdefense.logic.placement.PlacementListener;
import com.privodex.game.fishdefense.data.placement.RTypePlacement;
import com.privodex.game.fishdefense.logic.placement.RectFloorPlacement;
import com.privodex.game.fishdefense.data.placement.STypePlacement;
import com.privodex.game.fishdefense.data.placement.UTypePlacement;
import com.privodex.game.fishdefense.logic.placement.UnitBoundsPlacement;
import com.privodex.game.fishdefense.data.placement.VTypePlacement;
import com.privodex.game.fishdefense.data.placement.WTypePlacement;
import com.privodex.game.fishdefense.data.placement.XTypePlacement;
import com.privodex.game.fishdefense.data.placement.YTypePlacement;
import com.privodex.game.fishdefense.data.placement.ZTypePlacement;
import com.privodex.game.fishdefense.factory.FishConfigs;
import com.privodex.game.fishdefense.model.SavedFish;
import com.privodex.game.fishdefense.model.SavedUnit;
import com.privodex.game.fishdefense.model.TowerInfo;

import java.util.HashMap;

public class ComponentRegistry {
    /**
     * Keys are the child names read by loadComponents. A repeated put replaces the loader, so
     * calling registerFactories again swaps in fresh loader instances.
     */
    private static HashMap<String, ComponentLoader> componentFactories = new HashMap<String, ComponentLoader>();
    /**
     * libGDX IntMap.get returns null for an absent key, which is why most callers below check the
     * listener for null before using it.
     */
    private static IntMap<PlacementListener> effectFactories = new IntMap<PlacementListener>();

    /**
     * The codes fall into the ranges 100–118, 201–210, 301–311 and 401–402, and 103 is not
     * registered. Insertion order has no effect on lookups, so 401 and 402 can sit between 117 and
     * 118. Each listener instance is created once here and reused for every trigger with its code.
     */
    public static void registerFactories() {
        componentFactories.put("tracking_object", new HomingLoader());
        componentFactories.put("action_container", new ActionSetLoader());
        componentFactories.put("velocity", new VelocityLoader());
        componentFactories.put("position", new PositionLoader());
        componentFactories.put("bounds", new BoundsLoader());
        componentFactories.put("sprite", new SpriteLoader());
        componentFactories.put("stack_fsm", new StateListLoader());
        componentFactories.put("attack", new AttackLoader());
        componentFactories.put("feedable", new EmptyComponentLoader());
        componentFactories.put("attack_action", new AnimationLoader());
        componentFactories.put("approach_target_action", new StateLoader());
        componentFactories.put("collect_bonus", new TypeLoader());
        componentFactories.put("persist_data", new KindLoader());
        componentFactories.put("warning_range", new RadiusLoader());

        effectFactories.put(100, new CTypeThirdPlacement());
        effectFactories.put(101, new YTypePlacement());
        effectFactories.put(102, new CTypeSecondPlacement());
        effectFactories.put(104, new CTypeBoundPlacement());
        effectFactories.put(105, new HTypePlacement());
        effectFactories.put(106, new WTypePlacement());
        effectFactories.put(107, new RTypePlacement());
        effectFactories.put(108, new GTypePlacement());
        effectFactories.put(109, new ATypePlacement());
        effectFactories.put(110, new NTypePlacement());
        effectFactories.put(111, new HTypeFourthPlacement());
        effectFactories.put(112, new HTypeThirdPlacement());
        effectFactories.put(113, new GridCenterPlacement());
        effectFactories.put(114, new UTypePlacement());
        effectFactories.put(115, new VTypePlacement());
        effectFactories.put(116, new HTypeSecondPlacement());
        effectFactories.put(117, new FTypePlacement());
        effectFactories.put(401, new NoopMonsterPlacement());
        effectFactories.put(402, new KTypePlacement());
        effectFactories.put(118, new CTypePlacement());
        effectFactories.put(201, new JTypePlacement());
        effectFactories.put(202, new ITypePlacement());
        effectFactories.put(203, new JTypeFourthPlacement());
        effectFactories.put(204, new JTypeThirdPlacement());
        effectFactories.put(205, new DTypePlacement());
        effectFactories.put(206, new BasePlacement());
        effectFactories.put(207, new ETypePlacement());
        effectFactories.put(208, new JTypeAltPlacement());
        effectFactories.put(209, new BoundsPlacement());
        effectFactories.put(210, new RectFloorPlacement());
        effectFactories.put(301, new JTypeSecondPlacement());
        effectFactories.put(302, new OTypePlacement());
        effectFactories.put(303, new STypePlacement());
        effectFactories.put(304, new UnitBoundsPlacement());
        effectFactories.put(305, new ZTypePlacement());
        effectFactories.put(306, new LTypePlacement());
        effectFactories.put(307, new BTypePlacement());
        effectFactories.put(308, new PTypePlacement());
        effectFactories.put(309, new XTypePlacement());
        effectFactories.put(310, new MTypePlacement());
        effectFactories.put(311, new MTypeAltPlacement());
    }

    /**
     * Both the listener for item and the tower data for the pair (item, effect) must exist, or
     * nothing is placed. The FishConfigs service is fetched and queried even when no listener is
     * registered, so it must already be in the ServiceLocator.
     */
    public static void trigger(Engine engine, Entity source, int item, int effect) {
        PlacementListener listener = effectFactories.get(item);
        FishConfigs config = ServiceLocator.getInstance().get(FishConfigs.class);
        TowerInfo args = config.getBattleFishAt(item, effect);

        // For example, item 103 has no listener, so the call ends here even if FishConfigs returns
        // data for it.
        if (args != null && listener != null) {
            listener.place(engine, source, args, item, effect);
        }
    }

    /**
     * There is no null check here, so unit.category must be a registered code; an unregistered one
     * fails on the placeUnit call.
     */
    public static void trigger(Engine engine, Entity source, SavedUnit unit) {
        int item = unit.category;
        PlacementListener listener = effectFactories.get(item);
        listener.placeUnit(engine, source, unit);
    }

    /**
     * Same lookup as the SavedUnit overload, but an unregistered fish.category is silently
     * ignored.
     */
    public static void trigger(Engine engine, Entity source, SavedFish fish) {
        int item = fish.category;
        PlacementListener listener = effectFactories.get(item);

        if (listener != null) {
            listener.placeFish(engine, source, fish);
        }
    }

    public static void loadComponents(Engine engine, JsonValue componentNode, Entity entity) {
        // Walks the JsonValue sibling list (child, then next) in document order. Children whose
        // name has no loader are skipped. Duplicate names are loaded and added once for each
        // occurrence.
        for (JsonValue comp = componentNode.child; comp != null; comp = comp.next) {
            String key = comp.name;
            ComponentLoader loader = componentFactories.get(key);
            if (loader != null) {
                // The loaded component goes straight onto the entity, so the loader must return a
                // component type that the entity accepts.
                entity.add(loader.load(engine, comp));
            }
        }
    }

    /**
     * effect is the listener key, and interval is passed through to placeCube. Unregistered codes do
     * nothing.
     */
    public static void triggerEnd(Engine engine, Entity entity, int effect, int interval) {
        PlacementListener placementListener = effectFactories.get(effect);
        if (placementListener != null) {
            placementListener.placeCube(engine, entity, effect, interval);
        }
    }
}
