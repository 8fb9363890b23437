/*
 * Lays out two spell buttons in a GridGroup. Both start hidden and share a single
 * SpellClickListener, which reads firstSpell, secondSpell and the HUD state back through its
 * reference to this bar. refresh() reads the tank's spell values from the Profile service under
 * key 6. When a value is stored there, it shows firstSpell, sets the button's value to that number
 * and its maximum to value1i of the spell info for the tank's current level.
 */
package com.privodex.game.fishdefense.hud2;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.core.app.service.ServiceLocator;
import com.core.engine.ui.GridGroup;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.factory.Profile;
import com.privodex.game.fishdefense.hud.GameHud;
import com.privodex.game.fishdefense.model.TankSpellInfo;

public class SpellBar extends GridGroup {

    SpellButton firstSpell;
    SpellButton secondSpell;
    GameHud state;

    /**
     * A single listener serves both buttons and tells them apart with event.getListenerActor(). As
     * a field initializer, it runs before the constructor body, so it exists when build() attaches
     * it.
     */
    ClickListener spellClickListener = new SpellClickListener(this);

    public SpellBar(GameHud state) {
        super(2, 1, true);
        this.state = state;
        setSpacing(0,0);
        build();
    }

    private void build() {
        GameAssets assets = ServiceLocator.getInstance().get(GameAssets.class);
        Skin skin = assets.getSkin();

        firstSpell = new SpellButton(skin.getDrawable("ic_spell2"));
        secondSpell = new SpellButton(skin.getDrawable("ic_spell3"));

        firstSpell.addListener(spellClickListener);
        secondSpell.addListener(spellClickListener);


        addActor(firstSpell);
        addActor(secondSpell);

        // Both buttons stay hidden until refresh() finds a stored value.
        firstSpell.setVisible(false);
        secondSpell.setVisible(false);
    }

    public void refresh() {
        Profile profile = ServiceLocator.getInstance().get(Profile.class);
        // The -1 default marks the case where nothing is stored, and in that case refresh changes
        // nothing.
        int spellId = profile.tank.spellValues.get(6, -1);
        if ( spellId != -1 ) {
            int level = profile.tank.getSpellLevel(6);
            TankSpellInfo info = profile.tankSpellData.getSpell(6, level);

            firstSpell.setVisible(true);
            firstSpell.setValue(spellId);
            firstSpell.setMaxValue(info.value1i);
        }
    }
}
