// Stand-in for the director library's Scene (netthreads-libgdx), obfuscated as com.c.a.d.c_2.
package com.c.a.d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.c.a.b.a_2;
import com.c.a.b.b_2;

/**
 * A stage shown by the director. Its input multiplexer holds the stage itself: processors added
 * through getInputMultiplexer() see each input before the stage, and those added through j() after
 * it, so that a stage actor that handles a touch (a button, a full-screen background) stops only
 * the latter. The director calls show() when the scene becomes current and hide()
 * when it leaves; these call the attachInput()/detachInput() hooks.
 */
public class c_2 extends Stage {
    private final InputMultiplexer inputMultiplexer;
    private final InputMultiplexer afterStage = new InputMultiplexer();

    /** A scene at the director's virtual size, drawn with the director's sprite batch. */
    public c_2() {
        this(new FitViewport(a_2.a().a(b_2.class).c(), a_2.a().a(b_2.class).d(), new OrthographicCamera()),
                Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), a_2.a().a(b_2.class).e());
    }

    /** A scene with the given viewport, set up for a screen of width x height, drawn with batch. */
    public c_2(Viewport viewport, int width, int height, SpriteBatch batch) {
        super(viewport, batch);
        viewport.update(width, height, true);
        inputMultiplexer = new InputMultiplexer(this, afterStage) {
            @Override
            public void addProcessor(InputProcessor processor) {
                addProcessor(getProcessors().indexOf(c_2.this, true), processor);
            }
        };
    }

    public InputMultiplexer getInputMultiplexer() {
        return inputMultiplexer;
    }

    public InputMultiplexer j() {
        return afterStage;
    }

    public void addLayer(Actor layer) {
        addActor(layer);
    }

    public void addWidget(Actor widget) {
        addLayer(widget);
    }

    /** Called by the director when this scene becomes current. */
    public void show() {
        attachInput();
    }

    /** Called by the director when another scene replaces this one. */
    public void hide() {
        detachInput();
    }

    /** Hook for scenes that add input processors while shown. */
    public void attachInput() {
    }

    /** Hook for scenes that remove their input processors when hidden. */
    public void detachInput() {
    }
}
