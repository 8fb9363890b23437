/*
 * Rolls one random battle event at a point from the DropProbabilities weights and carries it out.
 * The event can drop items, spawn a unit or send a message. It can also open a confirm dialog
 * whose callback (QuestReceiver, BuffReward, EventTrigger or ReleaseTask) acts only when the
 * player answers. A video offer that can't be made falls back to dropItems, while an unavailable
 * quest rerolls the whole event. The weight pool and drop id table are static and shared by every
 * call.
 */
package com.privodex.game.fishdefense.effect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.privodex.game.fishdefense.factory.ComponentMappers;
import com.privodex.game.fishdefense.factory.EntityFactory;
import com.privodex.game.fishdefense.factory.FishDefenseGame;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.logic.GameLoop;
import com.privodex.game.fishdefense.message.ColoredText;
import com.privodex.game.fishdefense.system.DispatchEventSystem;
import com.privodex.game.fishdefense.util.WeightedPool;
import com.core.app.service.ServiceLocator;

public class RandomEvents {
    static WeightedPool<Integer> dropPool = new DropProbabilities();
    /**
     * Indexed in dropItems by GameHelper.sumRandomInt(3, 4). Ids repeat, so several indices give
     * the same drop.
     */
    private static final int[] dropIds = {5007, 5006, 5006, 5006, 5007, 5007, 5007, 5001, 5001, 5002, 5003, 4002, 5005};

    /** Generate random events.
     */
    public static void runRandomEvent(com.ecs.Engine engine, float px, float py) {
        Profile profile = ServiceLocator.getInstance().get(Profile.class);

        int result = dropPool.poll();
        switch (result) {
            default:
                break;

            case 1:
                dropItems(engine, px, py, profile);
                break;

            case 2:
                // The guard keeps the bound given to MathUtils.random at zero or above. Cases 2
                // and 3 differ only in the unit id they pass.
                if (ComponentMappers.entities.b() > 0) {
                    EntityFactory.createUnit(engine, px, py,
                            ComponentMappers.entities.a(MathUtils.random(ComponentMappers.entities.b() - 1)), 1136, 3, 0.0f);
                }
                break;

            case 3:
                if (ComponentMappers.entities.b() > 0) {
                    EntityFactory.createUnit(engine, px, py,
                            ComponentMappers.entities.a(MathUtils.random(ComponentMappers.entities.b() - 1)), 1137, 3, 0.0f);
                }
                break;

            case 4: {
                engine.b(DispatchEventSystem.class).sendEmptyMessage(2010);
                ColoredText text = new ColoredText();
                text.init(ServiceLocator.getInstance().get(I18nManager.class).getText("tip_big_stuff_swipe_hint"), Color.YELLOW);
                GameHelper.dispatchEvent(1025, text);
                break;
            }

            case 5:
                // quest
                if (profile.userInfo.canReceiveQuest()) {
                    I18nManager localize = ServiceLocator.getInstance().get(I18nManager.class);
                    ColoredText tip = new ColoredText();
                    tip.data = localize.getText("tip_receive_quest");
                    tip.extra = new QuestReceiver(profile, localize);
                    ServiceLocator.getInstance().get(com.c.a.b.b_2.class).a(1011, tip);
                } else {
                    // Rerolls at the same point, which ends once a roll lands on another id or a
                    // quest becomes available.
                    runRandomEvent(engine, px, py);
                }
                break;

            case 6: {
                GameLoop loop = ServiceLocator.getInstance().get(GameLoop.class);
                if (loop.getOwner().isAvailable()) {
                    I18nManager localize = ServiceLocator.getInstance().get(I18nManager.class);
                    String msg = localize.getFormatted("tip_watch_video_bonus", 3);
                    // BuffReward receives result, which is always 6 on this path.
                    FishDefenseGame.instance.getUiController().showConfirm(msg, new BuffReward(loop, result));
                } else {
                    dropItems(engine, px, py, profile);
                }
                break;
            }

            case 8: {
                I18nManager localize = ServiceLocator.getInstance().get(I18nManager.class);
                String msg = localize.getFormatted("tip_play_game", localize.getText("text_drop_game"));
                FishDefenseGame.instance.getUiController().showConfirm(msg, new EventTrigger());
                break;
            }

            case 9:
            case 10:
            case 11:
            case 12: {
                GameLoop loop = ServiceLocator.getInstance().get(GameLoop.class);
                if (loop.getOwner().isAvailable()) {
                    I18nManager localize = ServiceLocator.getInstance().get(I18nManager.class);

                    String msg;
                    // Each id picks the buff name shown, and 11 falls to the last branch.
                    // ReleaseTask receives the id itself.
                    if (result == 9) {
                        msg = localize.getFormatted("tip_watch_video_buff", 2, localize.getText("magic_recycle_name"));
                    } else if (result == 10) {
                        msg = localize.getFormatted("tip_watch_video_buff", 2, localize.getText("magic_double_coin_name"));
                    } else if (result == 12) {
                        msg = localize.getFormatted("tip_watch_video_buff", 2, localize.getText("magic_challenge_name"));
                    } else {
                        msg = localize.getFormatted("tip_watch_video_buff", 2, localize.getText("magic_boost_name"));
                    }

                    FishDefenseGame.instance.getUiController().showConfirm(msg, new ReleaseTask(loop, result));
                } else {
                    dropItems(engine, px, py, profile);
                }
                break;
            }
        }
    }

    private static void dropItems(com.ecs.Engine engine, float px, float py, Profile profile) {
        // Integer division with a floor of 2: 25 slots give 2 + 24 / 10 = 4 copies per successful
        // roll.
        int count = 2 + Math.max(0, profile.tank.slots.get() - 1) / 10;
        float chance = 1.0f;

        // each successful roll lowers the chance of the next one
        for (int i = 0; i < 5; ++i) {
            // randomBoolean(1.0) always passes, so at least one batch spawns and at most five do.
            // A failed roll leaves the chance unchanged for the next one, while two successes
            // leave 0.3025.
            if (MathUtils.randomBoolean(chance)) {
                int dropId = dropIds[GameHelper.sumRandomInt(3, 4)];
                for (int j = 0; j < count; ++j) {
                    EntityFactory.spawnEffect(engine, dropId, px, py, 10.0f);
                }

                chance *= 0.55f;
            }
        }
    }
}
