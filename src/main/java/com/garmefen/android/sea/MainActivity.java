/*
 * Sizes the AndEngine camera from the physical screen, shows a splash scene, loads all remaining
 * assets once from a timer, then hands scene navigation to a ResourceManager. The engine calls
 * onCreateEngineOptions first, then onCreateResources (which builds resManager), onCreateScene and
 * onPopulateScene, and each step relies on state set by the one before. The Back and Menu keys
 * dispatch on resManager.scene. A sound setting stored in SharedPreferences gates music and
 * effects. Subclasses supply the ad hooks.
 */
package com.garmefen.android.sea;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.Menu;
import android.view.WindowManager;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.ui.activity.LayoutGameActivity;

public abstract class MainActivity extends LayoutGameActivity implements
		IAccelerationListener, IOnSceneTouchListener, Constants {

	/**
	 * These are only defaults: initMode overwrites both statics from CAMERA_DIM before the camera
	 * is built.
	 */
	public static int CAMERA_WIDTH = 1920;
	public static int CAMERA_HEIGHT = 1152;

	/**
	 * Row index into CAMERA_DIM, set by initMode and passed to ResourceManager.
	 */
	int mode;
	/**
	 * In-memory copy of the stored sound setting; playMusic and playSound check it on every call.
	 */
	int sound;
	Camera camera;
	ResourceManager resManager;

	/**
	 * Set once the four resource groups are loaded, so the splash timer never loads them twice.
	 */
	boolean loaded;
	boolean isPaused;
	/**
	 * Separates the first start from a resume. stopMusic does nothing until this is true.
	 */
	boolean musicStarted;

	@Override
	public void onBackPressed() {
		// resManager stays null until onCreateResources runs, so a Back press before that is
		// ignored.
		if (resManager != null) {
			// The main menu leaves the app; the touch and catch scenes and the memory menu return
			// to the main menu; the memory games return to the memory menu. While a scene is
			// locked, back only animates its lock field.
			switch (resManager.scene) {
			case SCENE_MAINMENU:
				super.onBackPressed();
				break;
			case SCENE_TOUCH:
				if (resManager.touchScene.isLocked()) {
					resManager.touchScene.animateLockField();
				} else {
					resManager.switchScene(SCENE_TOUCH, SCENE_MAINMENU, false);
				}
				break;
			case SCENE_CATCH:
				if (resManager.catchScene.isLocked()) {
					resManager.catchScene.animateLockField();
				} else {
					resManager.switchScene(SCENE_CATCH, SCENE_MAINMENU, false);
				}
				break;
			case SCENE_MEMORY_EASY:
			case SCENE_MEMORY_MEDIUM:
			case SCENE_MEMORY_HARD:
				if (resManager.memoryScene.isLocked()) {
					resManager.memoryScene.animateLockField();
				} else {
					// Passes the current scene as the source because the three levels share one
					// memory scene object.
					resManager.switchScene(resManager.scene, SCENE_MEMORY_MENU, false);
				}
				break;
			case SCENE_MEMORY_MENU:
				resManager.switchScene(SCENE_MEMORY_MENU, SCENE_MAINMENU, false);
				break;
			}
		}
	}
	
	public int getSoundSetting() {
		SharedPreferences settings = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE);
		// Falls back to SOUND_ON when no value has been stored yet.
		return settings.getInt(SETTINGS_SOUND, SOUND_ON);
	}
	
	/**
	 * Sound setting: SOUND_ON plays everything, 1 mutes only the music, SOUND_OFF mutes music and
	 * stops the snoring. Any other value is stored but changes no playback.
	 */
	public void setSoundSetting(int sound) {
		this.sound = sound;
		SharedPreferences settings = getSharedPreferences(SETTINGS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(SETTINGS_SOUND, sound);
		// commit writes synchronously, so the setting is on disk before playback changes.
		editor.commit();
		switch (sound) {
		case SOUND_ON:
			playMusic();
			break;
		case 1:
			stopMusic();
			break;
		case SOUND_OFF:
			stopMusic();
			stopSound(SOUND_SNORING);
			break;
		}
	}

	@Override
	protected int getRenderSurfaceViewID() {
		return R.id.xmllayoutRenderSurfaceView;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The Menu key only animates the lock field of the current game scene; the main menu and
		// memory menu ignore it.
		switch (resManager.scene) {
		case SCENE_TOUCH:
			resManager.touchScene.animateLockField();
			break;
		case SCENE_MEMORY_EASY:
		case SCENE_MEMORY_MEDIUM:
		case SCENE_MEMORY_HARD:
			resManager.memoryScene.animateLockField();
			break;
		case SCENE_CATCH:
			resManager.catchScene.animateLockField();
			break;
		}
		// No menu is ever shown; false keeps the panel from staying prepared, so the next Menu
		// press comes here again.
		return false;
	}

	public static int getHeight(Context mContext) {
		int height = 0;
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// Display.getSize exists from API 14 (SDK_INT > 13). Older devices, or a zero result, use
		// the deprecated getHeight.
		if (android.os.Build.VERSION.SDK_INT > 13) {
			Point size = new Point();
			display.getSize(size);
			height = size.y;
		}
		if (height == 0) {
			height = display.getHeight();
		}
		return height;
	}

	public static int getWidth(Context mContext) {
		int width = 0;
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// Same version check and fallback as getHeight, for the x size.
		if (Build.VERSION.SDK_INT > 13) {
			Point size = new Point();
			display.getSize(size);
			width = size.x;
		}
		if (width == 0) {
			width = display.getWidth();
		}
		return width;
	}

	/**
	 * Picks the asset mode from the longer screen side: above 1280 gives MODE_LARGE, 801 to 1280
	 * gives MODE_MEDIUM, otherwise MODE_SMALL. For example, a 1280x800 screen gives MODE_MEDIUM.
	 * It also sets the camera size for that mode.
	 */
	private void initMode() {
		// Taking the longer side gives the same mode whether the device starts in portrait or
		// landscape.
		int maxSize = Math.max(MainActivity.getWidth(getApplicationContext()),
				MainActivity.getHeight(getApplicationContext()));
		if (maxSize > 1280) {
			mode = MODE_LARGE;
		} else if (maxSize > 800) {
			mode = MODE_MEDIUM;
		} else {
			mode = MODE_SMALL;
		}
		CAMERA_WIDTH = CAMERA_DIM[mode][0];
		CAMERA_HEIGHT = CAMERA_DIM[mode][1];
	}

	public abstract boolean adsDisabled();

	public abstract void hideAds();

	public abstract void showAds();

	@Override
	public EngineOptions onCreateEngineOptions() {
		// Must run first, because the Camera and the RatioResolutionPolicy below both read
		// CAMERA_WIDTH and CAMERA_HEIGHT.
		initMode();
		camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		camera.setZClippingPlanes(-500, 500);
		// RatioResolutionPolicy keeps the camera's aspect ratio and letterboxes screens with a
		// different shape.
		EngineOptions options = new EngineOptions(true, ScreenOrientation.LANDSCAPE_FIXED,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT),
				camera);
		options.getAudioOptions().setNeedsSound(true);
		options.getAudioOptions().setNeedsMusic(true);
		return options;
	}

	@Override
	public void onCreateResources(OnCreateResourcesCallback pOnCreateResourcesCallback)
			throws Exception {
		resManager = new ResourceManager(this, mode, mEngine, camera);
		// Only splash assets load here so the splash can appear quickly; everything else loads in
		// the timer set up by onPopulateScene.
		resManager.loadSplashResources();
		pOnCreateResourcesCallback.onCreateResourcesFinished();
		sound = getSoundSetting();
	}

	@Override
	public void onCreateScene(OnCreateSceneCallback pOnCreateSceneCallback)
			throws Exception {
		pOnCreateSceneCallback.onCreateSceneFinished(resManager
				.createSplashScene());
	}

	@Override
	public void onPopulateScene(Scene pScene,
			OnPopulateSceneCallback pOnPopulateSceneCallback) throws Exception {
		// The 0.1 s delay lets the splash scene render before the heavy loading blocks the update
		// thread.
		mEngine.registerUpdateHandler(new TimerHandler(0.1f,
				new ITimerCallback() {

					@Override
					public void onTimePassed(TimerHandler pTimerHandler) {
						long start = System.currentTimeMillis();
						// Unregistering at once makes the timer fire only once.
						mEngine.unregisterUpdateHandler(pTimerHandler);
						long wait = 0L;
						if (!loaded) {
							resManager.loadSharedResources();
							resManager.loadTouchResources();
							resManager.loadMemoryResources();
							resManager.loadCatchResources();
							loaded = true;
							// For example, if loading took 1500 ms, wait is 500 ms. If it took
							// 2500 ms, wait is negative and there is no pause.
							wait = 2000L
									- (System.currentTimeMillis() - start);
						}
						// keep the splash screen up for at least two seconds
						if (wait > 0L) {
							Object o = new Object();
							synchronized(o) {
								try {
									// Blocks the engine thread for the rest of the time; an
									// interrupt just ends the pause early.
									o.wait(wait);
								} catch (InterruptedException e) {
								}
							}
						}
						resManager.switchScene(SCENE_SPLASH, SCENE_MAINMENU, true);
						// Sets scene explicitly so that Back handling sees the main menu from now
						// on.
						resManager.scene = SCENE_MAINMENU;
					}

				}));
		pOnPopulateSceneCallback.onPopulateSceneFinished();
	}

	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent event) {
		// Every scene touch is reported as unhandled.
		return false;
	}

	@Override
	public void onAccelerationAccuracyChanged(AccelerationData pAccelerationData) {
	}

	@Override
	public void onAccelerationChanged(AccelerationData pAccelerationData) {
	}

	@Override
	public void onResumeGame() {
		super.onResumeGame();
		if (resManager != null) {
			// Guarded because the engine can resume before onCreateResources has created
			// resManager.
			resManager.notifyResumeGame();
		}
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
		if (resManager != null) {
			resManager.notifyPauseGame();
		}
	}
	
	public void playMusic() {
		// On the first call the music starts; on later calls it resumes. A paused game or any
		// setting other than SOUND_ON plays nothing.
		if (!isGamePaused() && sound == SOUND_ON) {
			if (musicStarted) {
				resManager.resumeMusic(MUSIC);
			} else {
				resManager.startMusic(MUSIC);
				musicStarted = true;
			}
		}
	}
	
	public void stopMusic() {
		if (musicStarted) {
			// Pauses instead of stopping; musicStarted stays true, so the next playMusic resumes.
			resManager.pauseMusic(MUSIC);
		}
	}

	public void playSound(int nr, boolean stop, boolean repeat) {
		// SOUND_OFF silences effects; setting 1 still lets them play.
		if (!isGamePaused() && sound != SOUND_OFF) {
			resManager.playSound(nr, stop, repeat);
		}
	}

	public void stopSound(int nr) {
		// Runs whatever the sound setting is, so a sound can always be silenced.
		resManager.stopSound(nr);
	}
	
	public void openCatchScene() {
		// Forward navigation plays the squid sound and passes true to switchScene, while Back
		// navigation passes false.
		playSound(SOUND_SQUID, true, false);
		resManager.switchScene(SCENE_MAINMENU, SCENE_CATCH, true);
	}

	public void openTouchScene() {
		playSound(SOUND_SQUID, true, false);
		resManager.switchScene(SCENE_MAINMENU, SCENE_TOUCH, true);
	}

	public void openMemoryMenuScene() {
		playSound(SOUND_SQUID, true, false);
		resManager.switchScene(SCENE_MAINMENU, SCENE_MEMORY_MENU, true);
	}
	
	/**
	 * Generic forward switch between any two scenes, with the same sound and flag as the open
	 * methods.
	 */
	public void switchScene(int from, int to) {
		playSound(SOUND_SQUID, true, false);
		resManager.switchScene(from, to, true);
	}
}
