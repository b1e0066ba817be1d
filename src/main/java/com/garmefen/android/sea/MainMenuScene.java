/*
 * Builds the main menu: logo, a sound toggle, a swimming shark, an animal with an air bubble
 * display, and a star with its shadow, all placed from resource coordinate arrays. initScene
 * attaches these entities and registers their touch areas; clearScene detaches and unregisters the
 * same set, so the two must be called in pairs. The menu items report taps through touched, which
 * opens the touch game, the memory menu or the catch game through the activity. Sound calls are
 * forwarded to the activity, and drags are always refused.
 */
package com.garmefen.android.sea;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.input.touch.TouchEvent;

public final class MainMenuScene extends Scene implements Constants, AnimListener {

	private GameDisplay gameDisplay;

	private ResourceManager resManager;
	private MainActivity activity;

	private MenuItemFish shark;
	private AirDisplay airDisplay;
	private MenuItemAnimal animal;
	private MenuItemStar star;
	private Sprite starShadow;
	private Sprite logo;
	private TiledSprite sound;

	public final int VALUE_MENUITEM_Y = 3;

	public MainMenuScene(MainActivity activity, ResourceManager resManager) {
		this.resManager = resManager;
		this.activity = activity;
		// Indices 3 and 4 place the logo and 5 and 6 place the sound button. The whole array, with
		// index 0 cleared when ads are disabled, also goes to the shark.
		float[] coords = resManager.getArray(R.array.menu_main);
		if (activity.adsDisabled()) {
			coords[0] = 0f;
		}
		initItems(coords);
		Sprite sprite = new Sprite(0, 0, resManager.getTexture(TYPE_SHARED, GFX_BKG_SHARED),
				activity.getVertexBufferObjectManager());
		// GL_ONE, GL_ONE is additive blending for the background sprite.
		sprite.setBlendFunction(GL10.GL_ONE, GL10.GL_ONE);
		SpriteBackground bg = new SpriteBackground(sprite);
		setBackground(bg);
	}
	
	private void initItems(float[] coords) {
		logo = new Sprite(coords[3], coords[4], resManager.getTexture(
				TYPE_SHARED, GFX_LOGO),
				activity.getVertexBufferObjectManager());
		sound = new TiledSprite(coords[5], coords[6], resManager.getTiledTexture(TYPE_SHARED,
				GFX_BUTTON_SOUND), activity.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pAreaTouchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				// -1 means no change. Only ACTION_UP advances the setting, but returning true
				// consumes down and move events as well.
				int currentSetting = -1;
				switch (pAreaTouchEvent.getAction()) {
				case TouchEvent.ACTION_UP:
					// cycle: sound on -> music muted -> all muted -> sound on
					switch (getCurrentTileIndex()) {
					case 0:
						currentSetting = 1;
						break;
					case 1:
						currentSetting = 2;
						break;
					case 2:
						currentSetting = 0;
						break;
					}
					break;
				}
				if (currentSetting != -1) {
					// The new tile index is also stored as the sound setting, so tile frames and
					// setting values share one numbering; the constructor relies on this when it
					// restores the frame.
					setCurrentTileIndex(currentSetting);
					activity.setSoundSetting(currentSetting);
				}
				return true;
			}
		};
		// Opens with the frame matching the stored setting.
		sound.setCurrentTileIndex(activity.getSoundSetting());
		// The leading numbers 2, 1 and 0 given to the shark, animal and star match the cases in
		// touched.
		shark = new MenuItemFish(2, AnimItem.FISH_SHARK, this, coords, resManager.getTexture(TYPE_CATCH, GFX_CATCH1),
				activity.getVertexBufferObjectManager());
		shark.swim();		

		float[] airCoords = resManager.getArray(R.array.animal_air);
		airDisplay = new AirDisplay(airCoords, 8f, activity, resManager.getTexture(TYPE_SHARED, GFX_BUBBLE), 2,
				20, false);

		float[] itemCoords = resManager.getArray(R.array.animal);
		animal = new MenuItemAnimal(1, this, itemCoords[0], itemCoords[1],
				resManager.getTiledTexture(TYPE_SHARED, GFX_BUTTON_ANIMAL0), airDisplay, 
				activity.getVertexBufferObjectManager());
		
		float[] shadowCoords = resManager.getArray(R.array.star_shadow);
		starShadow = new Sprite(shadowCoords[0], shadowCoords[1],
				resManager.getTexture(TYPE_TOUCH, GFX_STAR_SHADOW),
				activity.getVertexBufferObjectManager());
		
		itemCoords = resManager.getArray(R.array.star);
		star = new MenuItemStar(0, this, itemCoords, resManager.getTexture(TYPE_TOUCH, GFX_STAR),
				activity.getVertexBufferObjectManager(), starShadow, animal);
	}

	public void clearScene(){
		// Must follow initScene, since gameDisplay is null before then. The shark is removed from
		// the display that holds it, not from this scene.
		animal.clearItem();
		star.clearItem();
		detachChild(gameDisplay);
		gameDisplay.detachChild(shark);
		detachChild(animal);
		detachChild(starShadow);
		detachChild(star);
		detachChild(logo);
		detachChild(airDisplay);
		detachChild(sound);
		unregisterTouchArea(animal);
		unregisterTouchArea(star);
		unregisterTouchArea(shark);
		unregisterTouchArea(sound);
	}

	void resetBubbles() {
		// Null-safe so it can be called whether or not the bubble display has been set.
		if (airDisplay != null) {
			airDisplay.activateBubbles(false);
			airDisplay.resetBubbles();
		}
	}

	@Override
	public boolean isIdle() {
		// Always idle, so the items never wait for the menu.
		return true;
	}

	@Override
	public boolean touched(int action) {
		switch (action) {
		case 0:
			activity.openTouchScene();
			break;
		case 1:
			activity.openMemoryMenuScene();
			break;
		case 2:
			activity.openCatchScene();
			break;
		}
		// Returns true for every action, including numbers with no case.
		return true;
	}

	@Override
	public void playSound(int nr, boolean stop, boolean repeat) {
		activity.playSound(nr, stop, repeat);
	}

	@Override
	public void stopSound(int nr) {
		activity.stopSound(nr);
	}

	/**
	 * The shark lives in the shared game display with z-index ZINDEX_ITEMS, and sortChildren
	 * applies that order.
	 */
	public void initScene(GameDisplay display) {
		// Kept for clearScene and sortChildren.
		this.gameDisplay = display;
		attachChild(display);
		attachChild(logo);
		animal.initItem();
		star.initItem();
		shark.setZIndex(ZINDEX_ITEMS);
		display.attachChild(shark);
		attachChild(airDisplay);
		attachChild(animal);
		attachChild(starShadow);
		attachChild(star);
		attachChild(sound);
		display.sortChildren();
		// These four areas match the ones clearScene unregisters.
		registerTouchArea(animal);
		registerTouchArea(star);
		registerTouchArea(shark);
		registerTouchArea(sound);
	}

	public void startScene() {
	}

	public boolean startDrag(AnimItem item) {
		// Menu items can never be dragged.
		return false;
	}

	@Override
	public boolean releaseDrag(AnimItem item) {
		return false;
	}

	@Override
	public void sortChildren() {
		// Sorts the shared display rather than this scene, so the scene's own children keep their
		// attach order.
		gameDisplay.sortChildren();
	}

}
