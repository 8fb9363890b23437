/*
 * Fills the screen with the mission background, stretched to full height and mirrored sideways
 * when the screen is wider than the image allows.
 */
package com.privodex.game.fishdefense.hud;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.core.app.service.ServiceLocator;
import com.gamekit.base.ui.BaseGroup;
import com.privodex.game.fishdefense.factory.GameAssets;
import com.privodex.game.fishdefense.screen.FeverScreen;

public class BackgroundPanel extends BaseGroup {
    private FeverScreen viewport;
    private GameAssets assets;
    private Image image;

    public BackgroundPanel(FeverScreen screen) {
        viewport = screen;
        setSize(screen.getWidth(), screen.getHeight());
        assets = ServiceLocator.getInstance().get(GameAssets.class);
        
        // Height-to-width ratios of the screen and the texture set how much texture width the
        // image samples.
        float scrRatio = screen.getHeight() / screen.getWidth();
        
        Texture texture = assets.getTexture(GameAssets.missionBgPath);
        texture.setWrap(TextureWrap.MirroredRepeat, TextureWrap.ClampToEdge);
        float imgRatio = (float)texture.getHeight() / texture.getWidth();
        // uvWidth is the share of texture width that fits when the full texture height fills the
        // screen. Example: a 1280x720 screen (0.5625) with a 1024x512 texture (0.5) gives about
        // 0.89 of the width. A square texture gives about 1.78, and past 1 the MirroredRepeat wrap
        // repeats the image flipped.
        float uvWidth = imgRatio / scrRatio;
        
        image = new Image();
        image.setBounds(0, 0, screen.getWidth(), screen.getHeight());
        addActor(image);
        TextureRegion region = new TextureRegion(texture, .0f, .0f, uvWidth, 1);
        image.setDrawable(new TextureRegionDrawable(region));
        
        // Only the image takes touches (FeverScreen's TapListener); the group itself takes none.
        setTouchable(Touchable.childrenOnly);
    }

    public Image getImage() {
        return image;
    }
}
