/*
 * Shows one fish's skill progress: an animated fish icon beside the skill name and an experience
 * bar with a centred count, above a row of six skill icons. setSkills reads the Profile's skill
 * tables and fills these widgets. With no FishSkill it hides the icons, shows 0/0 with the level-1
 * skill name and turns on a dark overlay. Otherwise it shows progress toward the next level, or
 * Max. layout() sizes the overlay sprite to cover the panel inset by 8 units on each side, and
 * draw() paints it over the table whenever showOverlay is set.
 */
package com.privodex.game.fishdefense.hud2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.core.app.service.ServiceLocator;
import com.privodex.game.fishdefense.effect.GameHelper;
import com.privodex.game.fishdefense.factory.AnimationCache;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.I18nManager;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.model.FishSkill;
import com.privodex.game.fishdefense.model.SkillData;
import com.privodex.game.fishdefense.model.SkillInfo;
import com.privodex.game.fishdefense.model.SkillLevelEntry;
import com.privodex.game.fishdefense.model.SkillLevelTable;

public class SkillDetailPanel extends Table {

    ProgressBar progress;
    Label skillNameLabel;
    Label countLabel;
    SkillIcon[] skillSlots;
    IconImage icon;

    public SkillDetailPanel() {
        init();
    }

    private void init() {
        GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
        final Skin skin = assets.getSkin();
        I18nManager textManager = ServiceLocator.getInstance().get(I18nManager.class);
        AnimationCache animationCache = ServiceLocator.getInstance().get(AnimationCache.class);

        // The overlay is created here in the constructor path, because layout() dereferences it
        // without a null check. A black texture at 0.8 alpha darkens whatever lies under it.
        overlay = new Sprite(assets.getBlackTexture());
        overlay.setAlpha(0.8f);
        setBackground(skin.getDrawable("view_bg"));

        LabelStyle style = new LabelStyle(assets.getChineseFont(), Color.WHITE);

        // The guppy animation is only the initial icon; setSkills swaps in the fish's own
        // animation.
        add(icon = new IconImage(new FrameDrawable(animationCache.getAnimation("guppy_big_move"))));

        Table layout = new Table();
        HorizontalGroup group = new HorizontalGroup();
        group.space(10);

        Label label = new Label(textManager.getText("text_skill"), style);
        group.addActor(label);
        label.setFontScale(.8f);
        group.addActor(skillNameLabel = new Label("SKill name", style));
        // colspan(2) lets the name row span both the label column and the bar column of the next
        // row.
        layout.add(group).left().colspan(2);
        skillNameLabel.setFontScale(.8f);

        layout.row();
        Label label2 = new Label(textManager.getText("text_exp"), style);
        layout.add(label2);
        label2.setFontScale(.8f);


        // Creates progress bar
        ProgressBar.ProgressBarStyle barStyle = new ProgressBar.ProgressBarStyle();
        barStyle.background = skin.getDrawable("progress_bar_bg");
        barStyle.knobBefore = skin.getDrawable("progress_bar_fg");
        // With zero side widths on the background, the filled knobBefore part runs across the
        // bar's full width instead of being inset.
        barStyle.background.setLeftWidth(0);
        barStyle.background.setRightWidth(0);

        // The range is 0 to 100, so the bar's value is a percentage. A step of 1 makes the bar
        // round values to whole numbers; 37.5 shows as 38.
        progress = new ProgressBar(0, 100, 1, false, barStyle);
        progress.setValue(60);
        Stack progressLayout = new Stack();
        // The Stack layers countLabel on top of the bar, with both sized to the same area, so the
        // text reads centred over the fill.
        progressLayout.add(progress);

        countLabel = new Label("100/900",
                new LabelStyle(assets.getSmallFont(), Color.WHITE));
        countLabel.setAlignment(Align.center);
        progressLayout.add(countLabel);
        layout.add(progressLayout).expandX().fillX();
        // expand().fill() gives the name and bar block all the width left beside the fish icon.
        add(layout).expand().fill().padLeft(10);



        row();

        // Creates the 6 skill icons
        skillSlots = new SkillIcon[ 6 ];
        Table skillLayout = new Table();
        // Each icon gets 10 units of space on its right, and every cell is fixed at 30 by 30.
        skillLayout.defaults().spaceRight(10);
        for (int i = 0; i < skillSlots.length; i++) {
            SkillIcon icon = new SkillIcon(skin.getDrawable("skill1"));
            skillLayout.add(icon).width(30).height(30);
            skillSlots[i] = icon;
        }
        add(skillLayout).colspan(2).left().padLeft(10);

        pad(16);

        GameHelper.disableChildTouch(this);
    }

    public void setSkills(Array<SkillLevelEntry> skills, FishSkill skill) {
        // A null or empty list returns at once and leaves every widget showing its previous state.
        if (skills == null || skills.size == 0)
            return ;

        GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
        Profile profile = ServiceLocator.getInstance().get(Profile.class);
        Skin skin = assets.getSkin();
        SkillData skillDataTable = profile.skillData;

        AnimationCache animationCache = ServiceLocator.getInstance().get(AnimationCache.class);
        // The first entry's fishCategory is used for every lookup below, including the fish
        // animation and both findByLevel calls.
        int fishCategory = skills.get(0).fishCategory;
        String defaultAnim = profile.storeData.getFish(fishCategory).animationName;
        icon.setDrawable(new FrameDrawable(animationCache.getAnimation(defaultAnim)));


        SkillLevelTable skillLevelTable = profile.fishSkillData;
        I18nManager i18n = ServiceLocator.getInstance().get(I18nManager.class);
        if (skill == null) {
            for (int i = 0; i < skillSlots.length; i++) {
                skillSlots[i].setVisible(false);
            }

            countLabel.setText(String.format("%d/%d", 0, 0));
            // The result is dereferenced directly, so the level table needs a level-1 entry for
            // this category whenever skill is null.
            SkillLevelEntry skillRef = skillLevelTable.findByLevel(fishCategory, 1);
            SkillInfo skillData2 = skillDataTable.getSkill(skillRef.skillId);
            skillNameLabel.setText(i18n.getText(skillData2.nameKey));

            showOverlay = true;

        } else {
            // The entry for level + 1 holds the experience needed to reach the next level, and its
            // name is the one displayed. A null result means there is no next level.
            SkillLevelEntry skillRef = skillLevelTable.findByLevel(fishCategory, skill.level + 1);
            if ( skillRef == null ) {
                // Must be max level
                SkillLevelEntry lastEntry = skillLevelTable.findByLevel(fishCategory, skill.level);
                countLabel.setText("Max");
                skillNameLabel.setText(i18n.getText(skillDataTable.getSkill(lastEntry.skillId).nameKey));
                progress.setValue(100);
            } else {
                // For example, exp 250 toward a next-level exp of 1000 shows "250/1000" and gives
                // a percent of 25.
                countLabel.setText(String.format("%d/%d", (int)skill.exp, skillRef.exp));
                skillNameLabel.setText(i18n.getText(skillDataTable.getSkill(skillRef.skillId).nameKey));
                float percent = skill.exp * 100.0f / skillRef.exp;
                // Math.max keeps at least a 4 percent sliver visible. For example, 10 of 1000 exp
                // is 1 percent, but the bar shows 4.
                progress.setValue(Math.max(4, percent));
            }



            // Updates skill icon
            for (int i = 0; i < skillSlots.length; i++) {
                // With 4 entries and skill level 2, slots 0 and 1 are fully opaque, slots 2 and 3
                // are dimmed to 0.2 alpha, and slots 4 and 5 are hidden.
                if (i < skills.size) {
                    SkillInfo skillData2 = skillDataTable.getSkill(skills.get(i).skillId);
                    skillSlots[i].setIcon(skin.getDrawable(skillData2.iconName));
                    skillSlots[i].setVisible(true);
                    if ( i < skill.level ) {
                        skillSlots[i].getColor().a = 1;
                    } else {
                        skillSlots[i].getColor().a = .2f;
                    }
                } else {
                    skillSlots[i].setVisible(false);
                }
            }

            showOverlay = false;
        }

        // The shown FishSkill, which may be null, is stored as the actor's user object.
        setUserObject(skill);
    }

    Sprite overlay;
    /**
     * Set only by setSkills: true in the branch with no skill, false once a skill is shown.
     */
    boolean showOverlay;
    @Override public void draw (Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        if ( showOverlay ) {
            // While drawing, getX/getY give the panel's place on the batch (at layout, in its parent).
            overlay.setPosition(getX() + 8, getY() + 8);
            overlay.draw(batch, parentAlpha);
        }
    }

    @Override public void layout () {
        super.layout();
        // layout() sets both size and position. draw() then only moves the sprite. For example, a
        // 300 by 200 panel gets a 284 by 184 overlay.
        overlay.setBounds(getX() + 8, getY() + 8,
                getWidth() - 8 * 2,
                getHeight() - 8 * 2);
    }
}
