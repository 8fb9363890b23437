// Stand-in for the director library's Director (netthreads-libgdx), obfuscated as com.c.a.b.b_2.
package com.c.a.b;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.c.a.d.c_2;
import com.google.inject.Singleton;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Shows one scene at a time: clears the screen, acts and draws the current scene, and hands one
 * queued event per frame to the registered observers.
 */
@Singleton
public class b_2 {
    private int width;
    private int height;
    private SpriteBatch spriteBatch;
    private float clearRed, clearGreen, clearBlue, clearAlpha;
    private c_2 scene;
    private final Queue<com.c.a.c.b_2> events = new ConcurrentLinkedQueue<>();
    private final Array<com.c.a.c.c_2> observers = new Array<>();

    /** Clears with the clear colour, delivers one queued event, then acts and draws the scene. */
    public void a() {
        Gdx.gl.glClearColor(clearRed, clearGreen, clearBlue, clearAlpha);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        com.c.a.c.b_2 event = events.poll();
        if (event != null) {
            for (com.c.a.c.c_2 observer : observers) {
                if (observer.a(event)) {
                    break;
                }
            }
        }

        if (scene != null) {
            scene.act(Gdx.graphics.getDeltaTime());
        }
        // The scene is read again: acting (a finished transition) may have changed it.
        if (scene != null) {
            scene.getViewport().apply();
            scene.draw();
        }
    }

    /** Makes the given scene current: the old one is hidden, the new one shown and given the input. */
    public void a(c_2 newScene) {
        if (scene != null) {
            scene.hide();
        }
        scene = newScene;
        newScene.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        Gdx.input.setInputProcessor(newScene.getInputMultiplexer());
        newScene.show();
    }

    /** The current scene. */
    public c_2 b() {
        return scene;
    }

    public void a(SpriteBatch spriteBatch) {
        this.spriteBatch = spriteBatch;
    }

    public SpriteBatch e() {
        return spriteBatch;
    }

    /** Clear colour, red. */
    public void a(float red) {
        clearRed = red;
    }

    /** Clear colour, green. */
    public void b(float green) {
        clearGreen = green;
    }

    /** Clear colour, blue. */
    public void c(float blue) {
        clearBlue = blue;
    }

    /** Clear colour, alpha. */
    public void d(float alpha) {
        clearAlpha = alpha;
    }

    /** Sets the virtual size the scenes are laid out for. */
    public void a(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int c() {
        return width;
    }

    public int d() {
        return height;
    }

    /** The screen was resized: the current scene's viewport follows. */
    public void b(int screenWidth, int screenHeight) {
        if (scene != null) {
            scene.getViewport().update(screenWidth, screenHeight);
        }
    }

    public void a(com.c.a.c.c_2 observer) {
        observers.add(observer);
    }

    /** Queues an event; {@link #a()} delivers one per frame. */
    public void a(int id, Object payload) {
        events.add(new com.c.a.c.b_2(id, payload));
    }

    public void dispatchEvent(int id, Object payload) {
        a(id, payload);
    }

    public void dispose() {
        if (scene != null) {
            scene.dispose();
        }
        if (spriteBatch != null) {
            spriteBatch.dispose();
        }
    }
}
