/*
 * Base for the game's Robolectric tests. Each test starts the free activity, waits for the main
 * menu, and then drives the game only through touches and keys on the real views, moving time
 * forward by idling the main looper. Helpers turn camera coordinates into view pixels, find
 * entities depth first, read sound play counts, and open each scene by tapping the menu item that
 * leads to it. The activity, its ResourceManager and its scenes are shared by all helpers between
 * setup and teardown.
 */
package com.garmefen.android.sea;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.shape.Shape;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import com.garmefen.android.sea.free.FreeActivity;
import com.garmefen.android.sea.free.R;

/** Starts the game as the player does and drives it with taps and drags on the RenderSurfaceView. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase implements Constants {
	protected ActivityController<FreeActivity> controller;
	protected MainActivity activity;
	protected ResourceManager res;
	/** The scene shown right after the start, and the real time it showed before the main menu. */
	protected Scene firstScene;
	protected long splashMillis;

	@Before
	public void startGame() {
		// setup() takes the activity through create, start and resume, so the engine already has a
		// scene when it is read.
		controller = Robolectric.buildActivity(FreeActivity.class).setup();
		activity = controller.get();
		res = activity.resManager;
		firstScene = activity.getEngine().getScene();
		// splashMillis measures wall-clock time, while each loop step advances 0.05 s of looper
		// time.
		long start = System.currentTimeMillis();
		// Waits until the game reports the main menu; the loop has no limit, so a game that never
		// gets there keeps the test here.
		while (res.scene != Constants.SCENE_MAINMENU) {
			idle(0.05);
		}
		splashMillis = System.currentTimeMillis() - start;
		idle(0.5);
	}

	@After
	public void stopGame() {
		// Tears down in lifecycle order; SoundTest runs the same chain itself and then calls
		// startGame to restart.
		controller.pause().stop().destroy();
	}

	protected void idle(double seconds) {
		// The cast truncates to whole milliseconds: 0.05 becomes 50 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	protected View surface() {
		return activity.findViewById(R.id.xmllayoutRenderSurfaceView);
	}

	/** Sends a touch at camera coordinates, turned into the view's pixels. */
	protected void touch(int action, float x, float y) {
		View view = surface();
		// Scales camera units to view pixels on each axis; for example x = CAMERA_WIDTH / 2 lands
		// at the view's middle whatever the view's size.
		float vx = x * view.getWidth() / MainActivity.CAMERA_WIDTH;
		float vy = y * view.getHeight() / MainActivity.CAMERA_HEIGHT;
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both now, with meta state 0, as a single pointer.
		MotionEvent event = MotionEvent.obtain(now, now, action, vx, vy, 0);
		view.dispatchTouchEvent(event);
		// The event is recycled after dispatch, since obtain takes it from a pool.
		event.recycle();
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	protected void tap(Shape shape) {
		// Scene coordinates place the tap at the shape's middle even when the shape sits inside a
		// moved parent.
		tap(shape.getSceneX() + shape.getWidth() / 2, shape.getSceneY() + shape.getHeight() / 2);
	}

	/** Drags in small steps, a frame between each. */
	protected void drag(float x0, float y0, float x1, float y1) {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		// Ten moves of a tenth each, so the last move lands exactly on (x1, y1) before the
		// release.
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
			idle(0.02);
		}
		touch(MotionEvent.ACTION_UP, x1, y1);
	}

	/** The first child of the given type, searched depth first. */
	@SuppressWarnings("unchecked")
	protected static <T> T find(Entity parent, Class<T> type) {
		// Each child is searched through before the next one, so a match deep in an earlier child
		// wins over a later direct child; the method returns null when nothing matches.
		for (int i = 0; i < parent.getChildCount(); i++) {
			Entity child = parent.getChildByIndex(i);
			if (type.isInstance(child)) {
				return (T) child;
			}
			T found = find(child, type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	protected Scene scene() {
		return activity.getEngine().getScene();
	}

	protected int plays(int sound) {
		return res.sounds[sound].getPlayCount();
	}

	/** Taps the main-menu item that opens the given scene and lets a frame pass. */
	protected void open(int scene) {
		// The touch scene and the memory menu open from the main scene's star and animal, the
		// catch game from the shark on the game display.
		if (scene == SCENE_TOUCH) {
			tap(find(res.mainScene, MenuItemStar.class));
		} else if (scene == SCENE_MEMORY_MENU) {
			tap(find(res.mainScene, MenuItemAnimal.class));
		} else if (scene == SCENE_CATCH) {
			tap(find(res.gameDisplay, MenuItemFish.class));
		} else {
			// Memory games go through the memory menu first: easy uses animal 0, medium animal 1
			// and any other scene animal 3. The animal's top-left corner is at values[3 + 2 *
			// animal], values[4 + 2 * animal], so animal 3 reads values[9] and values[10].
			open(SCENE_MEMORY_MENU);
			float[] values = res.getArray(R.array.menu_memory);
			int animal = scene == SCENE_MEMORY_EASY ? 0 : scene == SCENE_MEMORY_MEDIUM ? 1 : 3;
			float size = res.getTiledTexture(TYPE_SHARED, GFX_BUTTON_ANIMAL1).getWidth();
			tap(values[3 + 2 * animal] + size / 2, values[4 + 2 * animal] + size / 2);
		}
		// 0.1 s lets the scene change before a test reads res.scene.
		idle(0.1);
	}

	protected void pressMenu() {
		View decor = activity.getWindow().getDecorView();
		// The Menu key reaches the decor view as a down and up pair.
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
	}
}
