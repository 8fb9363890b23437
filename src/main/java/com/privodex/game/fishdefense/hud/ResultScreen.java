/*
 * Builds and fills the end-of-battle result panel. The constructor lays out the widgets once.
 * refresh then reads the BattleResult and Profile services, shows stars, experience and score,
 * rebuilds the enemy and defender kill rows from pooled cells, and applies unlocks and saves the
 * level result on a victory with a known level. refresh also changes shared state: it adds gold
 * into the score, adds experience to the tank and posts events on the EventBus, so each call
 * repeats those effects.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.IntIntMap;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Scaling;
import com.badlogic.gdx.utils.SnapshotArray;
import com.framework.core.service.EventBus;
import com.core.app.service.ServiceLocator;
import com.gamekit.base.ui.BaseGroup;
import com.privodex.game.fishdefense.factory.AnimationCache;
import com.privodex.game.fishdefense.factory.FishConfigs;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.factory.SoundManager;
import com.privodex.game.fishdefense.hud2.FrameDrawable;
import com.privodex.game.fishdefense.hud2.IconImage;
import com.privodex.game.fishdefense.model.BattleResult;
import com.privodex.game.fishdefense.model.LevelInfo;
import com.privodex.game.fishdefense.screen.FeverScreen;
import com.privodex.game.fishdefense.ui.widget.ItemRow;
import com.privodex.game.fishdefense.ui.widget.ResultCell;
import com.privodex.game.fishdefense.ui.widget.RewardCard;

public class ResultScreen extends BaseGroup {
    FeverScreen screen;
    
    Table unlockTable;
    Table contentTable;
    ItemRow enemyRow;
    ItemRow defenderRow;
    RewardCard rewardCard;
    IconImage unlockIcon;
    
    TextButton backButton;
    Label rewardLabel;
    Label scoreLabel;
    
    /**
     * Shared by both rows; every refresh returns the cells here before the rows are rebuilt.
     */
    Pool<ResultCell> cellPool = new ResultCellPool(this);
    
    public ResultScreen(FeverScreen screen) {
        this.screen = screen;
        setSize(screen.getWidth(), screen.getHeight());
        
        buildLayout();
    }

    private void buildLayout() {
        final GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
        final I18nManager i18n = ServiceLocator.getInstance().get(I18nManager.class);
        final AnimationCache animCache = ServiceLocator.getInstance().get(AnimationCache.class);
        final Skin skin = assets.getSkin();
        
        // Full-size image behind the content table, drawn first because it is added first.
        Image background = new Image(assets.getPixelRegion());
        background.setFillParent(true);
        addActor(background);
        
        contentTable = new Table();
        contentTable.setFillParent(true);
        contentTable.setBackground(skin.getDrawable("complete_bg"));
        
        rewardCard = new RewardCard();
        
        // exp & score table
        Table statsTable = new Table();
        LabelStyle lblStyle = new LabelStyle();
        lblStyle.font = assets.getChineseFont();
        statsTable.defaults().space(2);
        statsTable.add(new Image(skin.getDrawable("pic_expstar"), Scaling.fit)).expandX().right();
        // The initial texts of both labels are replaced by refresh.
        statsTable.add(rewardLabel = new Label("11", lblStyle)).expandX().left();
        statsTable.row();
        statsTable.add(new Image(skin.getDrawable("line"))).height(1)
            .expandX().fillX().colspan(2).padBottom(0);
        
        statsTable.row();
        statsTable.add(new Image(skin.getDrawable("pic_score"), Scaling.fit)).expandX().right();
        statsTable.add(scoreLabel = new Label("255521", lblStyle)).expandX().left();
        statsTable.row();
        statsTable.add(new Image(skin.getDrawable("line"))).height(1)
            .expandX().fillX().colspan(2).padBottom(0);
        
        enemyRow = new ItemRow(60, 75);
        defenderRow = new ItemRow(60, 75);
        // Nine cells per row are taken from the pool at build time; the first refresh frees them
        // and builds the rows from the kill counts.
        for (int i = 0; i < 9; ++i) {
            ResultCell cell = cellPool.obtain();
            cell.asEnemy();
            enemyRow.addActor(cell);
        }
        
        for (int i = 0; i < 9; ++i) {
            ResultCell cell = cellPool.obtain();
            cell.asDefender();
            defenderRow.addActor(cell);
        }
        
        Table enemyTable = new Table();
        Label enemyLabel = new Label(i18n.getText("text_enermy"), lblStyle);
        enemyLabel.setFontScale(.8f);
        enemyLabel.setAlignment(Align.right);
        enemyTable.add(enemyLabel).width(180).right();
        enemyTable.add(enemyRow).expandX().left()
            .padLeft(10);
        
        Table defenderTable = new Table();
        Label defenderLabel = new Label(i18n.getText("text_defender"), lblStyle);
        defenderLabel.setFontScale(.8f);
        defenderLabel.setAlignment(Align.right);
        defenderTable.add(defenderLabel).width(180).right();
        defenderTable.add(defenderRow).expandX().left()
            .padLeft(10);
        
        contentTable.add(rewardCard)
            .expandX().height(180).padTop(20);
        
        unlockTable = new Table();
        unlockTable.add(new Label(i18n.getText("text_unlock"), lblStyle));
        // The icon starts with the whale_move animation, and refresh swaps in the unlocked
        // defender's animation.
        unlockTable.add(unlockIcon = new IconImage(new FrameDrawable(animCache.getAnimation("whale_move")), Scaling.fit)).width(100);
        contentTable.row();
        contentTable.add(unlockTable).expandX()
            .center().height(80);
        
        contentTable.row();
        contentTable.add(statsTable).width(800)
            .expandX().fillX();
        
        contentTable.row();        
        contentTable.add(enemyTable).height(80)
            .expandX().padTop(10);
        
        contentTable.row();
        contentTable.add(defenderTable).height(80)
            .expandX();
        
        TextButtonStyle buttonStyle = new TextButtonStyle();
        buttonStyle.font = assets.getChineseFont();
        buttonStyle.up = skin.getDrawable("button_bg");
        buttonStyle.down = skin.getDrawable("button_bg_pressed");
        // Zeroing the drawables' left and right widths removes the horizontal padding that the
        // button takes from its background.
        buttonStyle.up.setLeftWidth(0);
        buttonStyle.up.setRightWidth(0);
        buttonStyle.down.setLeftWidth(0);
        buttonStyle.down.setRightWidth(0);
        backButton = new TextButton(i18n.getText("text_back"), buttonStyle);
        backButton.addListener(new ResumeClickListener(this));
        contentTable.row();
        contentTable.add(backButton)
            .expandY().center();

        addActor(contentTable);
    }

    public void refresh() {
        BattleResult ret = ServiceLocator.getInstance().get(BattleResult.class);
        Profile profile = ServiceLocator.getInstance().get(Profile.class);
        
        // A victory shows at least one star even if the recorded count is zero, and adds the
        // earned experience to the profile's tank.
        if (ret.victory) {
            rewardCard.setStars(Math.max(1, ret.stars.get()));
            rewardLabel.setText(" x " + ret.exp);
            profile.tank.addExp(ret.exp);
            
            ServiceLocator.getInstance().get(SoundManager.class).play("win.ogg");

        } else {
            // no stars and no experience
            rewardCard.setStars(0);
            rewardLabel.setText(" x 0");
            
            ServiceLocator.getInstance().get(SoundManager.class).play("lose.ogg");
        }
        
        // Gold counts double toward the score and is added into ret.score itself. Example: a score
        // of 1000 with 30 gold becomes 1060, the value shown and later saved.
        ret.score.add(ret.gold.get() * 2);
        scoreLabel.setText(" x " + ret.score.get());
        
        // Cells are freed before the rows are cleared, because clear empties the children lists
        // that hold them.
        SnapshotArray<Actor> actors = enemyRow.getChildren();
        for (int i = 0; i < actors.size; ++i)
            cellPool.free((ResultCell)actors.get(i));
        
        actors = defenderRow.getChildren();
        for (int i = 0; i < actors.size; ++i) {
            cellPool.free((ResultCell)actors.get(i));
        }
        
        enemyRow.clear();
        defenderRow.clear();
        
        // One pooled cell per kill entry, holding the fish id and its kill count.
        for (IntIntMap.Entry entry : ret.kills.entries()) {
            int key = entry.key;
            int value = entry.value;
            
            ResultCell cell = cellPool.obtain();
            // ids below 200 are defenders
            if (key < 200) {
                cell.asDefender();
                defenderRow.addActor(cell);
            } else {
                cell.asEnemy();
                enemyRow.addActor(cell);
            }
            
            cell.setFishId(key);
            cell.setCount(value);
        }
        
        int enemies = enemyRow.getChildren().size;
        int defenders = defenderRow.getChildren().size;
        
        // The shorter row is padded with cells of fish id -1 until both rows have the same length.
        // Example: 3 enemy and 5 defender cells add 2 padding cells to the enemy row.
        if (enemies < defenders) {
            int delta = defenders - enemies;
            for (int i = 0; i < delta; ++i) {
                ResultCell cell = cellPool.obtain();
                cell.setFishId(-1);
                enemyRow.addActor(cell);
            }
        } else if (enemies > defenders) {
            int delta = enemies - defenders;
            for (int i = 0; i < delta; ++i) {
                ResultCell cell = cellPool.obtain();
                cell.setFishId(-1);
                defenderRow.addActor(cell);
            }
        }
        
        LevelInfo info = profile.levels.find(ret.levelId);
        
        // Unlocks, item rewards, the saved level result and event 1002 happen only on a victory
        // whose level the profile can find.
        if (info != null && ret.victory) {
            if (info.defenderReward.length > 0) {
                // Index 0 is read as the defender id and index 1 as its level, so a non-empty
                // defenderReward needs at least two entries.
                int defenderId = info.defenderReward[0];
                int level = info.defenderReward[1];
                // The unlock row shows only for a defender the profile does not own yet, and the
                // check runs before unlockDefender adds it.
                if (profile.getDefender(defenderId) == null) {
                    FishConfigs config = ServiceLocator.getInstance().get(FishConfigs.class);
                    AnimationCache cache = ServiceLocator.getInstance().get(AnimationCache.class);
                    // The config entry's name field is used as the animation name looked up in
                    // AnimationCache.
                    String animName = config.getFishConfig(defenderId).getString("name");
                    profile.unlockDefender(defenderId, level);
                    unlockIcon.setDrawable(new FrameDrawable(cache.getAnimation(animName)));
                    unlockTable.setVisible(true);

                    // When shown, the unlock row gets 70 pixels and the reward card's top pad
                    // shrinks to 30; invalidateHierarchy makes the table lay out again with the
                    // new cell sizes.
                    contentTable.getCell(unlockTable).height(70);
                    contentTable.getCell(rewardCard).padTop(30);
                    contentTable.invalidateHierarchy();
                } else {
                    // The hidden unlock row collapses to zero height, and the reward card is
                    // pushed down with an 80-pixel top pad.
                    unlockTable.setVisible(false);

                    contentTable.getCell(unlockTable).height(0);
                    contentTable.getCell(rewardCard).padTop(80);
                    contentTable.invalidateHierarchy();
                }
                
            } else {
                // A level with no defender reward is laid out the same way as one whose defender
                // is already owned.
                unlockTable.setVisible(false);
                contentTable.getCell(unlockTable).height(0);
                contentTable.getCell(rewardCard).padTop(80);
                contentTable.invalidateHierarchy();
            }
            
            if (info.itemRewards.length > 0) {
                for (int i = 0, len = info.itemRewards.length; i < len; ++i) {
                    profile.unlockItem(info.itemRewards[i]);
                }
            }
            
            // The saved score includes the doubled gold added above, and the int cast truncates
            // playTime to whole units.
            profile.saveLevelResult(ret.levelId, ret.stars.get(), ret.score.get(), (int)ret.playTime, ret.bonus.get());
            ServiceLocator.getInstance().get(EventBus.class).post(1002, null);
            
        } else {
            // A defeat, or a level the profile cannot find, hides the unlock row and saves
            // nothing.
            unlockTable.setVisible(false);
            contentTable.getCell(unlockTable).height(0);
            contentTable.getCell(rewardCard).padTop(80);
            contentTable.invalidateHierarchy();
        }
        
        // Posted after every refresh, whatever the outcome.
        ServiceLocator.getInstance().get(EventBus.class).post(1016, 1000);
    }
}
