// Stand-in for the director library's sound definition (netthreads-libgdx SoundDefinition), one class for SoundAsset and com.c.a.e.a_2.
package com.core.assets.sound;

/** A sound known by name, with the path of its file. */
public class SoundAsset {
    public final String name;
    public final String path;

    public SoundAsset(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
