// Stand-in for the swipe trail mesh of gdx-swiper (mdesl.swipe.mesh.SwipeTriStrip), obfuscated as b.a.a.a_2.
package b.a.a;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;

/**
 * A trail along a path, drawn as one triangle strip with the texture bound at draw time. It is
 * thickest at the newest point (the end of the path) and narrows and fades towards the oldest.
 */
public class a_2 {
    private static final int MAX_VERTICES = 512;

    /** Thickness of the trail at its newest point. */
    public float e = 20f;
    /** Colour of the trail. */
    public Color g = new Color(Color.WHITE);

    /** x, y, u, v of each strip vertex, two per path point. */
    private final FloatArray strip = new FloatArray();
    private final Vector2 normal = new Vector2();
    private ImmediateModeRenderer20 renderer;

    /** Builds the strip for the given path (oldest point first). */
    public void a(Array<Vector2> path) {
        strip.clear();
        int n = Math.min(path.size, MAX_VERTICES / 2);
        if (n < 2) {
            return;
        }
        int first = path.size - n;
        for (int i = 0; i < n; i++) {
            Vector2 point = path.get(first + i);
            Vector2 from = path.get(first + Math.max(i - 1, 0));
            Vector2 to = path.get(first + Math.min(i + 1, n - 1));
            normal.set(to).sub(from).nor().rotate90(1);
            float u = i / (float) (n - 1);
            float half = e * u / 2f;
            strip.addAll(point.x + normal.x * half, point.y + normal.y * half, u, 0f);
            strip.addAll(point.x - normal.x * half, point.y - normal.y * half, u, 1f);
        }
    }

    /** Draws the strip with the camera's projection. */
    public void a(Camera camera) {
        if (strip.size == 0) {
            return;
        }
        if (renderer == null) {
            renderer = new ImmediateModeRenderer20(MAX_VERTICES, false, true, 1);
        }
        renderer.begin(camera.combined, GL20.GL_TRIANGLE_STRIP);
        for (int i = 0; i < strip.size; i += 4) {
            renderer.color(g.r, g.g, g.b, g.a * strip.get(i + 2));
            renderer.texCoord(strip.get(i + 2), strip.get(i + 3));
            renderer.vertex(strip.get(i), strip.get(i + 1), 0f);
        }
        renderer.end();
    }
}
