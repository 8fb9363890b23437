/*
 * An AssetManager that, when built, queues the mission background, a test texture, the UI atlas
 * and two bitmap fonts. It also builds an incremental FreeType font from the system TTF and loads
 * the UI skin. initialize must run after the queue has finished, because it adds the UI atlas
 * regions to the skin; it also creates the small font and a 4x4 pixel texture. The load methods
 * return cached assets or load on the spot through finishLoading. dispose frees both the managed
 * assets and the objects created directly in this class.
 */
package com.privodex.game.fishdefense.factory;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader.BitmapFontParameter;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.google.inject.Singleton;
import com.privodex.game.fishdefense.util.FontFactory;

@Singleton
public class GameAssets extends AssetManager
{
    /**
     * These paths are public static and not final, so any code can change them; a change made
     * after construction does not affect loads that are already queued.
     */
    public static String missionBgPath = "data/textures/mission_bg.jpg";
    public static String lightTestPath = "light_test.png";

    public static String uiAtlasPath = "data/texture_atlas/texture_atlas_ui.atlas";

    public static String countdownFontPath = "data/countdown_font.fnt";
    public static String globalFontPath = "data/font_global.fnt";
    public static String scoreFontPath = "data/score_font.fnt";
    public static String test2FontPath = "data/test2.fnt";

    public static String systemFontPath = "data/sysfont.ttf";

    /**
     * Linear filtering with mipmaps, applied only to textures loaded through loadTexture; the
     * textures queued in the constructor use default parameters.
     */
    private TextureParameter textureParams = new TextureParameter();

    /**
     * This batch is owned by this manager and is released in dispose.
     */
    public SpriteBatch batch = new SpriteBatch();

    private boolean initialized;
    private Texture pixelTexture;
    private TextureRegion pixelRegion;
    private Texture blackTexture;

    private BitmapFont smallFont;
    private BitmapFont chineseFont;
    private BitmapFont numberFont;

    private FreeTypeFontGenerator fontGenerator;
    private Skin skin;

    public GameAssets()
    {
        batch.enableBlending();
        // The projection covers a 4 by 4 unit area, so drawing with this batch uses those
        // coordinates until some other matrix is set.
        batch.getProjectionMatrix().setToOrtho2D(0, 0, 4, 4);
        textureParams.magFilter = Texture.TextureFilter.Linear;
        textureParams.minFilter = Texture.TextureFilter.Linear;
        textureParams.genMipMaps = true;

        BitmapFontParameter bitmapParameter = new BitmapFontParameter();
        bitmapParameter.magFilter = Texture.TextureFilter.Linear;
        bitmapParameter.minFilter = Texture.TextureFilter.Linear;
        // This parameter object is shared by both bitmap fonts queued below.
        bitmapParameter.genMipMaps = true;

        load(missionBgPath, Texture.class);
        load(lightTestPath, Texture.class);
        load(uiAtlasPath, TextureAtlas.class);
        load(countdownFontPath, BitmapFont.class, bitmapParameter);
        load(globalFontPath, BitmapFont.class, bitmapParameter);

        //-- init fonts
        fontGenerator = new FreeTypeFontGenerator(Gdx.files.internal(systemFontPath));
        FreeTypeFontGenerator.FreeTypeFontParameter p = new FreeTypeFontGenerator.FreeTypeFontParameter();
        // Incremental generation creates glyphs as text is drawn, so the font is not limited to a
        // preset character set.
        p.incremental = true;
        p.size = 28;
        p.shadowOffsetX = 2;
        p.shadowOffsetY = 2;
        p.magFilter = Texture.TextureFilter.Linear;
        p.minFilter = Texture.TextureFilter.Linear;
        FreeTypeFontGenerator.FreeTypeBitmapFontData data = new FreeTypeFontGenerator.FreeTypeBitmapFontData();
        // x-height and cap height are measured from this one glyph instead of the library's
        // default candidate characters.
        data.xChars = new char[] {'动'};
        data.capChars = new char[] {'动'};
        chineseFont = fontGenerator.generateFont(p, data);
        // Markup lets color tags inside drawn strings change the text color.
        chineseFont.getData().markupEnabled = true;

        skin = new Skin(Gdx.files.internal("data/uiskin.json"));

        // Registering this manager with Texture lets managed textures be reloaded through it after
        // the GL context is lost.
        Texture.setAssetManager(this);
    }

    @Override
    public synchronized void dispose()
    {
        // super.dispose releases everything loaded through the manager. Objects made directly here
        // are freed one by one below, and the lazily created ones are null-checked first.
        super.dispose();
        batch.dispose();
        skin.dispose();
        if (chineseFont != null)
        {
            chineseFont.dispose();
        }
        if (smallFont != null)
        {
            smallFont.dispose();
        }
        if (numberFont != null)
        {
            numberFont.dispose();
        }
        if (pixelTexture != null)
        {
            pixelTexture.dispose();
        }
        if (blackTexture != null)
        {
            blackTexture.dispose();
        }
        if (fontGenerator != null)
        {
            fontGenerator.dispose();
        }
    }

    public boolean initialize()
    {
        // Repeat calls do nothing and return false, so only the first call creates pixelTexture
        // and smallFont.
        if (initialized)
        {
            return false;
        }
        else
        {
            // The pixmap's contents are uploaded as they are, and the pixmap is disposed once the
            // texture holds the data.
            Pixmap pixmap = new Pixmap(4, 4, Pixmap.Format.RGBA8888);
            pixelTexture = new Texture(pixmap);
            pixmap.dispose();
            // get throws if the UI atlas has not finished loading, so the queue must be completed,
            // for example with finishLoading, before this call.
            skin.addRegions(get(uiAtlasPath, TextureAtlas.class));

            // Makes a 20 px font from the system TTF with a black shadow at 75% alpha, offset 2,
            // 2; the character argument is null.
            smallFont = FontFactory.createFont(Gdx.files.internal(systemFontPath), 20, null,
                    new Color(0f, 0f, 0f, 0.75f), 2, 2);

            initialized = true;
            return true;
        }
    }

    /**
     * Returns the cached font if it is loaded. Otherwise it queues the font with linear, mipmapped
     * filtering and blocks in finishLoading, which also completes any other assets still queued.
     */
    public BitmapFont loadFont(String fontName)
    {
        if (isLoaded(fontName, BitmapFont.class))
        {
            return get(fontName, BitmapFont.class);
        }
        else
        {
            BitmapFontLoader.BitmapFontParameter bitmapParameter =
                    new BitmapFontLoader.BitmapFontParameter();
            bitmapParameter.magFilter = Texture.TextureFilter.Linear;
            bitmapParameter.minFilter = Texture.TextureFilter.Linear;
            bitmapParameter.genMipMaps = true;
            load(fontName, BitmapFont.class, bitmapParameter);
            finishLoading();
            return get(fontName, BitmapFont.class);
        }
    }

    /**
     * Follows the same cached-or-blocking pattern as loadFont, using the shared textureParams.
     */
    public Texture loadTexture(String textureName)
    {
        if (isLoaded(textureName, Texture.class))
        {
            return get(textureName, Texture.class);
        }
        else
        {
            load(textureName, Texture.class, textureParams);
            finishLoading();
            return get(textureName, Texture.class);
        }
    }

    /**
     * Wraps pixelTexture on the first call and then reuses that region; it needs initialize to
     * have created the texture first.
     */
    public TextureRegion getPixelRegion()
    {
        if (pixelRegion == null)
        {
            pixelRegion = new TextureRegion(pixelTexture);
        }
        return pixelRegion;
    }

    /**
     * The black texture is built on first use, kept for later calls, and freed in dispose.
     */
    public Texture getBlackTexture()
    {
        if (blackTexture == null)
        {
            Pixmap pixmap = new Pixmap(4, 4, Pixmap.Format.RGBA8888);
            pixmap.setColor(Color.BLACK);
            pixmap.fill();
            blackTexture = new Texture(pixmap);
            pixmap.dispose();
        }
        return blackTexture;
    }

    public Texture getTexture(String textureName) { return loadTexture(textureName); }

    public TextureAtlas loadAtlas(String atlas)
    {
        if (isLoaded(atlas, TextureAtlas.class))
        {
            return get(atlas, TextureAtlas.class);
        }
        else
        {
            load(atlas, TextureAtlas.class);
            finishLoading();
            return get(atlas, TextureAtlas.class);
        }
    }

    public BitmapFont getSmallFont()
    {
        return smallFont;
    }

    public BitmapFont getChineseFont()
    {
        return this.chineseFont;
    }

    public BitmapFont getFont() { return getChineseFont(); }

    /**
     * Built on the first call at size 60 with the character string "0123456789Stage+" and a 3, 3
     * shadow; later calls reuse the same font.
     */
    public BitmapFont getNumberFont()
    {
        if (numberFont == null)
        {
            numberFont = FontFactory.createFont(Gdx.files.internal(systemFontPath), 60, "0123456789Stage+",
                    new Color(0f, 0f, 0f, 0.75f), 3, 3);
        }
        return numberFont;
    }

    public Skin getSkin()
    {
        return skin;
    }
}
