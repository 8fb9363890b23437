// Stand-in for the swipe input handler of gdx-swiper (mdesl.swipe.SwipeHandler, a modified fork), obfuscated as b.a.b_2.
package b.a;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

/**
 * Records the path of the first pointer while it is down, in the given stage's coordinates: at most
 * maxInputPoints points, oldest first. It never consumes events.
 */
public class b_2 extends InputAdapter {
    /** Least distance between two recorded points. */
    public int a = 10;
    /** Distance the touch must move from where it went down before the path starts. */
    public int b = 10;
    /** Latest touch position, x and y. */
    public float c, d;

    private final int maxInputPoints;
    private final Stage stage;
    private final Array<Vector2> path = new Array<Vector2>();
    private final Vector2 start = new Vector2();
    private final Vector2 touch = new Vector2();
    private boolean drawing;

    public b_2(int maxInputPoints, Stage stage) {
        this.maxInputPoints = maxInputPoints;
        this.stage = stage;
    }

    /** The recorded path, oldest point first. */
    public Array<Vector2> a() {
        return path;
    }

    /** Whether the pointer is down and its path is being recorded. */
    public boolean c() {
        return drawing;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (pointer == 0) {
            stage.screenToStageCoordinates(start.set(screenX, screenY));
            c = start.x;
            d = start.y;
            path.clear();
            drawing = true;
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        if (pointer != 0 || !drawing) {
            return false;
        }
        stage.screenToStageCoordinates(touch.set(screenX, screenY));
        c = touch.x;
        d = touch.y;
        if (path.size == 0) {
            if (touch.dst(start) < b) {
                return false;
            }
            path.add(new Vector2(start));
        }
        if (touch.dst(path.peek()) >= a) {
            path.add(path.size >= maxInputPoints ? path.removeIndex(0).set(touch) : new Vector2(touch));
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        if (pointer == 0) {
            drawing = false;
            path.clear();
        }
        return false;
    }
}
