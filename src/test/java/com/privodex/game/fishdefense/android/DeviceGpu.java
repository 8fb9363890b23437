package com.privodex.game.fishdefense.android;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.egl.EGL;
import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A stand-in for the device's GPU under Robolectric: EGL answers that OpenGL ES 2.0 is there, so
 * libGDX's set-up runs to its end; nothing is rendered.
 */
@Implements(EGLContext.class)
public class DeviceGpu {
    @Implementation
    protected static EGL getEGL() {
        return (EGL) Proxy.newProxyInstance(EGL10.class.getClassLoader(), new Class<?>[] {EGL10.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("eglGetDisplay")) {
                        return new EGLDisplay() {
                        };
                    }
                    if (method.getName().equals("eglChooseConfig") && args[4] instanceof int[]) {
                        ((int[]) args[4])[0] = 1;
                    }
                    if (method.getReturnType() == boolean.class) {
                        return true;
                    }
                    if (method.getReturnType() == int.class) {
                        return EGL10.EGL_SUCCESS;
                    }
                    return null;
                });
    }
}
