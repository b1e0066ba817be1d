package com.garmefen.android.sea;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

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
		controller = Robolectric.buildActivity(FreeActivity.class).setup();
		activity = controller.get();
		res = activity.resManager;
		firstScene = activity.getEngine().getScene();
		long start = System.currentTimeMillis();
		while (res.scene != Constants.SCENE_MAINMENU) {
			idle(0.05);
		}
		splashMillis = System.currentTimeMillis() - start;
		idle(0.5);
	}

	@After
	public void stopGame() {
		controller.pause().stop().destroy();
	}

	protected void idle(double seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	protected View surface() {
		return activity.findViewById(R.id.xmllayoutRenderSurfaceView);
	}

	/** Sends a touch at camera coordinates, turned into the view's pixels. */
	protected void touch(int action, float x, float y) {
		View view = surface();
		float vx = x * view.getWidth() / MainActivity.CAMERA_WIDTH;
		float vy = y * view.getHeight() / MainActivity.CAMERA_HEIGHT;
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, vx, vy, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	protected void tap(Shape shape) {
		tap(shape.getSceneX() + shape.getWidth() / 2, shape.getSceneY() + shape.getHeight() / 2);
	}

	/** Drags in small steps, a frame between each. */
	protected void drag(float x0, float y0, float x1, float y1) {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10);
			idle(0.02);
		}
		touch(MotionEvent.ACTION_UP, x1, y1);
	}
}
