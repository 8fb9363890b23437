/*
 * Boots libGDX's headless backend once, then puts a dynamic-proxy GL20 in both Gdx.gl and Gdx.gl20
 * so that code calling OpenGL can run with no GPU. boot is synchronized and guarded by the static
 * app field, so any test may call it first, and every later call returns at once.
 */
package com.privodex.game.fishdefense;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.nio.file.Files;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;

/**
 * Starts libGDX's headless backend once for the tests, with a GL20 stand-in for the device's GPU
 * that reports every shader and program as compiled and draws nothing.
 */
public final class HeadlessTestSupport {
    /**
     * Set by the first boot; once it is non-null, the backend counts as started.
     */
    private static HeadlessApplication app;

    private HeadlessTestSupport() {
    }

    public static synchronized void boot() {
        if (app != null) {
            return;
        }
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // A negative rate turns off the headless loop's own render calls, so the tests step frames
        // themselves.
        config.updatesPerSecond = -1;
        try {
            // Preferences go to a fresh temporary folder, so values saved in one run do not reach
            // the next.
            config.preferencesDirectory = Files.createTempDirectory("prefs").toString() + "/";
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        app = new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        // Every GL20 call reaches this handler, which only fills query buffers and returns a fixed
        // value chosen by the return type.
        GL20 gl = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class},
                (proxy, method, args) -> {
                    if (args != null) {
                        for (Object arg : args) {
                            // A glGet* query that takes an IntBuffer gets 1 written at the
                            // buffer's position without moving it, so compile and link status
                            // checks read success.
                            if (arg instanceof IntBuffer && method.getName().startsWith("glGet")) {
                                IntBuffer buffer = (IntBuffer) arg;
                                buffer.put(buffer.position(), 1);
                            }
                        }
                    }
                    Class<?> type = method.getReturnType();
                    if (type == String.class) {
                        return "a";
                    } else if (type == int.class) {
                        // 0 is GL_NO_ERROR, so error checks find nothing.
                        if (method.getName().equals("glGetError")) {
                            return 0;
                        }
                        if (method.getName().equals("glCheckFramebufferStatus")) {
                            return GL20.GL_FRAMEBUFFER_COMPLETE;
                        }
                        // Every other int result, such as a new handle or a location, is 1, which
                        // reads as a valid non-zero id.
                        return 1;
                    } else if (type == boolean.class) {
                        return false;
                    } else if (type == float.class) {
                        return 0f;
                    }
                    // Void methods and object returns get null.
                    return null;
                });
        // Set after the application is built, so this is the GL that later code finds.
        Gdx.gl = gl;
        Gdx.gl20 = gl;
    }
}
