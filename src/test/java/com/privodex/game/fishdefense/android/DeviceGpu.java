package com.privodex.game.fishdefense.android;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A stand-in for the device's GPU under Robolectric, which has no EGL: libGDX's check answers that
 * OpenGL ES 2.0 is there, so its set-up runs to its end; nothing is rendered.
 */
@Implements(className = "com.badlogic.gdx.backends.android.AndroidGraphics", isInAndroidSdk = false)
public class DeviceGpu {
    @Implementation
    protected boolean checkGL20() {
        return true;
    }
}
