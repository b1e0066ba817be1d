/*
 * Loads this game's textures, sounds and music, scaled to the device by a per-mode divisor, and
 * builds and switches the game's scenes. Each texture is appended to one of four lists, and
 * callers fetch it by its position in that list through getTexture or getTiledTexture. Every scene
 * created here registers a per-frame handler that drives one shared state field. That field runs a
 * short sequence: wait one frame, initialise bubbles and music, and optionally show ads. The
 * constructor must run before any load call, because it sets the scale factor and the asset folder
 * that every texture load uses.
 */
package com.garmefen.android.sea;

import java.io.IOException;
import java.util.ArrayList;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.Engine;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.util.FPSLogger;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.debug.Debug;

public final class ResourceManager implements Constants{

    // States of the update cycle
    private static final int STATE_CREATED  = 0;
    private static final int STATE_INIT     = 1;
    private static final int STATE_SHOW_ADS = 2;
    /**
     * IDLE is the resting state; handleOnUpdate has no case for it, so the per-frame handlers do
     * nothing until something moves state back to INIT or SHOW_ADS.
     */
    private static final int STATE_IDLE     = 3;

    /**
     * Divisor from design-size pixels to device pixels, set only in the constructor from the mode;
     * both scale methods and loadTiled depend on it.
     */
    float scaleFactor;
    /**
     * Id of the scene last set by switchScene; pause and resume use it to pick which scene's
     * updates to ignore or restore.
     */
    int                 scene;

    MainActivity       activity;
    Engine             engine;
    Camera             camera;

    MainMenuScene      mainScene;
    TouchScene         touchScene;
    MemoryScene        memoryScene;
    MemoryMenuScene    memoryMenuScene;
    CatchScene         catchScene;
    GameDisplay        gameDisplay;
    /**
     * Set by loadSplashResources and dropped to null when the splash scene is cleared; it is not
     * kept in any list.
     */
    TextureRegion      splashTexture;

    /**
     * Each list grows by one entry per load call, in call order, so an entry's index is its load
     * position; getTexture and getTiledTexture look entries up by that index.
     */
    private ArrayList<ResourceHolder> sharedResources;
    private ArrayList<ResourceHolder> touchResources;
    private ArrayList<ResourceHolder> memoryResources;
    private ArrayList<ResourceHolder> catchResources;

    /* Sounds */
    Sound[] sounds = new Sound[13];
    /**
     * A single slot, filled by loadMusic at index MUSIC; the music methods skip it while it is
     * null.
     */
    Music[] music  = new Music[1];

    /**
     * Never assigned at construction, so it starts at 0, which is STATE_CREATED.
     */
    private int state;

    /**
     * Divides each design-size value by scaleFactor without rounding; with a factor of 2, {100,
     * 51} becomes {50.0, 25.5}.
     */
    public float[] scale(int[] buf){
        float[] scaled = new float[buf.length];
        for (int i=0; i<scaled.length; i++){
            scaled[i] = buf[i] / scaleFactor;
        }
        return scaled;
    }
    /**
     * Reads an integer-array resource by id and returns it converted to device pixels through
     * scale.
     */
    public float[] getArray(int id){
        return scale(activity.getResources().getIntArray(id));
    }
    /**
     * Picks the scale divisor and the graphics folder for the screen mode, creates the empty
     * resource lists, and points the texture factory at that folder.
     */
    public ResourceManager(MainActivity activity, int mode, Engine engine, Camera camera) {
        String resFolder = null;
        // Any mode other than the three MODE_ values leaves scaleFactor at 0 and resFolder null;
        // scale then divides by zero, giving Infinity or NaN for floats and a clamped value for
        // the int cast.
        switch (mode) {
        case MODE_SMALL:
            scaleFactor = SCALE_SMALL;
            resFolder   = "gfxsmall/";
            break;
        case MODE_MEDIUM:
            scaleFactor = SCALE_MEDIUM;
            resFolder   = "gfxmedium/";
            break;
        case MODE_LARGE:
            scaleFactor = SCALE_LARGE;
            resFolder   = "gfxlarge/";
            break;
        }
        this.activity = activity;
        this.engine   = engine;
        this.camera   = camera;
        this.sharedResources   = new ArrayList<ResourceHolder>();
        this.touchResources    = new ArrayList<ResourceHolder>();
        this.memoryResources   = new ArrayList<ResourceHolder>();
        this.catchResources    = new ArrayList<ResourceHolder>();
        // Every later createFromAsset and createTiledFromAsset call resolves its file name against
        // this folder, so it must be set before any texture load.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(resFolder);
    }
    public void loadSplashResources() {
        // Uses the camera size unscaled as the atlas size and the full file name with its jpg
        // extension; the null list keeps the region out of the lookup lists.
        splashTexture = load(0, MainActivity.CAMERA_WIDTH, MainActivity.CAMERA_HEIGHT, "splash.jpg", null);
    }
    public void loadSharedResources() {
        // The shared graphics, ornaments, locks and menu images are appended to sharedResources in
        // this order, which fixes their indexes.
        loadMusic();
        loadSounds();
        loadSharedGraphics();
        loadSharedMenuImages();
    }
    public void loadTouchResources() {
        loadTouchAnimals();
        loadTouchShadows();
        // A 3 by 2 grid, so the shell region holds six tiles.
        loadTiled(GFX_SHELL, 1236,424,3,2, "shell", touchResources);
    }
    public void loadCatchResources() {
        loadCatchItems();
        loadCatchAreas();
        loadCatchOk();
        // A 5 by 2 grid, so the numbers region holds ten tiles.
        loadTiled(GFX_CATCH_NUMBERS, 1410,471,5,2, "numbers", catchResources);
    }
    public void loadMemoryResources() {
        loadMemoryGraphics();
    }
    public void createGameDisplay() {
        gameDisplay = new GameDisplay(activity, this);
        gameDisplay.setZIndex(0);
    }
    public Scene createSplashScene() {
        return new SplashScene(activity,this, splashTexture);
    }
    public Scene createMainMenuScene() {
        // Runs only when the main menu is created, which setScene does only while mainScene is
        // null.
        engine.registerUpdateHandler(new FPSLogger());
        mainScene = new MainMenuScene(activity, this);
        // Called every frame while this scene is active, so the shared state machine advances one
        // step per frame.
        mainScene.registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void reset() { }
            @Override
            public void onUpdate(final float pSecondsElapsed) {
                handleOnUpdate(SCENE_MAINMENU);
            }
        });
        return mainScene;
    }
    /**
     * Advances the shared state by at most one step per call. The id only matters in INIT. For
     * example, starting from CREATED on the main menu, frame 1 goes to INIT, frame 2 runs initGame
     * and goes to SHOW_ADS, frame 3 shows ads and goes to IDLE. Any other scene goes from INIT
     * straight to IDLE.
     */
    private void handleOnUpdate(int id) {
        switch (state) {
        // The first frame after creation only advances the state, so initGame runs on the frame
        // after that.
        case STATE_CREATED:
            state = STATE_INIT;
            break;
        case STATE_INIT:
            initGame();
            // only the main menu shows ads
            if (id==SCENE_MAINMENU) {
                state = STATE_SHOW_ADS;
            } else {
                state = STATE_IDLE;
            }
            break;
        // Reached after INIT on the main menu, or on the next frame after setScene returns to an
        // existing main menu.
        case STATE_SHOW_ADS:
            showAds();
            state = STATE_IDLE;
            break;
        }
    }
    public Scene createMemoryMenuScene() {
        memoryMenuScene = new MemoryMenuScene(activity, this);
        memoryMenuScene.registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void reset() {
            }
            @Override
            public void onUpdate(final float pSecondsElapsed) {
                handleOnUpdate(SCENE_MEMORY_MENU);
            }
        });
        return memoryMenuScene;
    }
    public TouchScene createTouchScene() {
        touchScene = new TouchScene(activity, this);
        touchScene.registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void reset() {
            }
            @Override
            public void onUpdate(final float pSecondsElapsed) {
                handleOnUpdate(SCENE_TOUCH);
            }
        });
        return touchScene;
    }
    public CatchScene createCatchScene() {
        catchScene = new CatchScene(activity, this);
        catchScene.registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void reset() {
            }
            @Override
            public void onUpdate(final float pSecondsElapsed) {
                handleOnUpdate(SCENE_CATCH);
            }
        });
        return catchScene;
    }
    public MemoryScene createMemoryScene() {
        memoryScene = new MemoryScene(activity, this);
        memoryScene.registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void reset() {
            }
            @Override
            public void onUpdate(final float pSecondsElapsed) {
                handleOnUpdate(SCENE_MEMORY_EASY);
            }
        });
        return memoryScene;
    }
    /**
     * Music files are read from the mfx folder; the track loops once loaded.
     */
    private void loadMusic() {
      MusicFactory.setAssetBasePath("mfx/");
      try {
    	  // If the file cannot be read the error is ignored and music[MUSIC] stays null; the music
    	  // methods check for null, so the game runs silent.
    	  music[MUSIC] = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "music.ogg");
    	  // Looping is set here, so startMusic plays the track repeatedly until stopMusic or
    	  // pauseMusic is called.
    	  music[MUSIC].setLooping(true);	
      } catch (final IOException e) {
      }

    }
    private void loadSharedGraphics() {
    	load(GFX_BKG_SHARED, MainActivity.CAMERA_WIDTH, MainActivity.CAMERA_HEIGHT,"bkg_shared.jpg", sharedResources);
    	loadSharedOrnamentImages();
        loadSharedLockImages();
    }  
    private void loadSounds() {
      // All thirteen sounds load inside one try, so a failed file leaves it and every sound after
      // it null. playSound and stopSound skip null entries.
      SoundFactory.setAssetBasePath("mfx/");
      try {
    	  sounds[SOUND_SHELL] = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "shell.ogg");
          sounds[SOUND_FISH] = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "fish.ogg");
          sounds[SOUND_CRAB] = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "crab.ogg");
          sounds[SOUND_STAR] = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "star.ogg");
          sounds[SOUND_SQUID] = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "squid.ogg");
          sounds[SOUND_FISH1] = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "fish1.ogg");
          sounds[SOUND_LOCK] = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "lock.ogg");
          sounds[SOUND_CLING] = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "cling.ogg");
          sounds[SOUND_SPLASH] = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "bigsplash.ogg");
          sounds[SOUND_BLINK] = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "blink.ogg");
          sounds[SOUND_FART] = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "fart.ogg");
          sounds[SOUND_SNORING] = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "snoring.ogg");
          sounds[SOUND_BELL] = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "bell.ogg");
      } catch (final IOException e) {
      }
  }
    /**
     * Clears the source scene, then sets up and shows the destination, and records it as the
     * current scene. With immediately false, this work is queued to run on the engine's update
     * thread instead of the calling thread.
     */
    public void switchScene(final int src, final int dest, boolean immediately) {
     	if (immediately) {
	    	clearScene(src);
            setScene(dest);
            scene = dest;
     	} else {
		    // The source and destination are captured as final parameters, so the queued swap uses
		    // the values given at call time.
		    engine.runOnUpdateThread(new Runnable() {
		        @Override
		        public void run() {
		              clearScene(src);
		              setScene(dest);
		              scene = dest;
		          }
		    });
     	}
    }
    /**
     * The three memory levels share one memory scene and differ only in the level passed to
     * initScene. Clearing a scene that was never created throws NullPointerException.
     */
    private void clearScene(int id) {
        switch (id) {
        case SCENE_SPLASH:
            splashTexture = null;
            break;
        case SCENE_MAINMENU:
            mainScene.clearScene();
            break;
        case SCENE_TOUCH:
            touchScene.clearScene();
            break;
        case SCENE_MEMORY_MENU:
            memoryMenuScene.clearScene();
            break;
        case SCENE_CATCH:
            catchScene.clearScene();
            break;
        case SCENE_MEMORY_EASY:
        case SCENE_MEMORY_MEDIUM:
        case SCENE_MEMORY_HARD:
            memoryScene.clearScene();
            break;
        }
    }
    
    /**
     * Only scenes that register update handlers are handled; the splash id, or any other id, does
     * nothing.
     */
    private void setIgnoreUpdate(int id, boolean value) {
        switch (id) {
        case SCENE_MAINMENU:
            mainScene.setIgnoreUpdate(value);
            break;
        case SCENE_TOUCH:
            touchScene.setIgnoreUpdate(value);
            break;
        case SCENE_MEMORY_MENU:
            memoryMenuScene.setIgnoreUpdate(value);
            break;
        case SCENE_CATCH:
            catchScene.setIgnoreUpdate(value);
            break;
        case SCENE_MEMORY_EASY:
        case SCENE_MEMORY_MEDIUM:
        case SCENE_MEMORY_HARD:
            memoryScene.setIgnoreUpdate(value);
            break;
        }
    }
    /**
     * Going to IDLE stops the state machine; the handlers keep running but do nothing until resume
     * puts it back to INIT. The snoring is stopped because it may still be looping.
     */
    void notifyPauseGame() {
    	setIgnoreUpdate(scene, true);
		activity.stopMusic();
		activity.stopSound(SOUND_SNORING);
		state = STATE_IDLE;
    }
    /**
     * Only acts after a pause or once the sequence has finished. It restores updates for the
     * current scene and goes back to INIT, so the next frame reruns initGame and music, and ads
     * follow again on the main menu.
     */
    void notifyResumeGame() {
    	if (state == STATE_IDLE) {
    		setIgnoreUpdate(scene, false);
    		state = STATE_INIT;
    	}
    }
    private void showAds() {
    	activity.showAds();
    } 
    /**
     * Resets the bubbles of each scene that exists, turns on the display's bubbles and starts
     * music through the activity. The activateBubbles call needs gameDisplay to exist, and
     * setScene creates it together with the main menu.
     */
    private void initGame() {
        if (mainScene!=null) 
            mainScene.resetBubbles();        
        if (touchScene!=null) 
            touchScene.resetBubbles();
        if (gameDisplay!=null) 
            gameDisplay.resetBubbles();
        gameDisplay.activateBubbles(true);
		activity.playMusic();
    } 
    /**
     * Creates the scene on first use and keeps it for later visits. It then initialises the scene
     * with the shared gameDisplay, makes it the engine's scene and starts it. Every case except
     * the main menu hides ads.
     */
    private void setScene(int id) {
      switch (id){
	    	case SCENE_MAINMENU:
	    		if (mainScene==null) {
                    createGameDisplay();
                    createMainMenuScene();
                } else {
            	    // Returning to an existing main menu skips INIT, so the next frame shows ads
            	    // without rerunning initGame.
            	    state = STATE_SHOW_ADS;
                }
            	mainScene.initScene(gameDisplay);
	    		engine.setScene(mainScene);
	    		mainScene.startScene();
	    		break;
	    	case SCENE_MEMORY_MENU:
	    		if (memoryMenuScene==null) {
	    			createMemoryMenuScene();
                }
	    		memoryMenuScene.initScene(gameDisplay);
	    		memoryMenuScene.startScene();
	    		engine.setScene(memoryMenuScene);
	    		activity.hideAds();
	    		break;
	    	case SCENE_TOUCH:
	    		if (touchScene==null) {
	    			createTouchScene();
                }
	        	touchScene.initScene(gameDisplay);
	    		touchScene.startScene();
	    		engine.setScene(touchScene);
	    		activity.hideAds();
	    		break;
	    	case SCENE_CATCH:
                if (catchScene==null) {
                    createCatchScene();
                }
	        	catchScene.initScene(gameDisplay);
	    		catchScene.startScene();
	    		engine.setScene(catchScene);
	    		activity.hideAds();
	    		break;
	    	case SCENE_MEMORY_EASY:
	    	case SCENE_MEMORY_MEDIUM:
	    	case SCENE_MEMORY_HARD:
                if (memoryScene==null) {
                    createMemoryScene();
                }
	        	// The memory scene is the only one given the id, which tells it which of the three
	        	// levels to lay out.
	        	memoryScene.initScene(id,gameDisplay);
	    		memoryScene.startScene();
	    		engine.setScene(memoryScene);	    		
	    		activity.hideAds();
	    		break;
        }
    }

    /**
     * TYPE_TOUCH, TYPE_MEMORY and TYPE_CATCH pick their own lists; any other value, TYPE_SHARED
     * included, reads the shared list.
     * An id outside the list throws IndexOutOfBoundsException.
     */
    public TextureRegion getTexture(int resType, int id) {
        switch (resType){
        case TYPE_TOUCH:
            return touchResources.get(id).texture;
        case TYPE_CATCH:
            return catchResources.get(id).texture;
        case TYPE_MEMORY:
        	return memoryResources.get(id).texture;
        default: // shared
            return sharedResources.get(id).texture;
        }
    }
    /**
     * Entries made from a plain TextureRegion leave tiledTexture null, so asking for a tiled
     * texture at a non-tiled index returns null, and getTexture returns null at a tiled index.
     * Type selection and index errors work as in getTexture.
     */
    public TiledTextureRegion getTiledTexture(int resType, int id) {
        switch (resType){
        case TYPE_TOUCH:
            return touchResources.get(id).tiledTexture;
        case TYPE_CATCH:
            return catchResources.get(id).tiledTexture;
        case TYPE_MEMORY:
        	return memoryResources.get(id).tiledTexture;
        default: // shared
        	return sharedResources.get(id).tiledTexture;
        }
    }
    private void loadSharedOrnamentImages() {
    	// The atlas size is the design size divided by scaleFactor. Regions are queued with no
    	// position and only placed when build runs.
    	BuildableBitmapTextureAtlas  ornTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), scale(1920), scale(1024), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	load(ornTextureAtlas, GFX_PLANT_LEFT_0_0, "plant_left_0_0", sharedResources);
    	load(ornTextureAtlas, GFX_PLANT_LEFT_0_1, "plant_left_0_1", sharedResources);
    	load(ornTextureAtlas, GFX_PLANT_LEFT_0_2, "plant_left_0_2", sharedResources);
    	load(ornTextureAtlas, GFX_PLANT_LEFT_1_0, "plant_left_1_0", sharedResources);
    	load(ornTextureAtlas, GFX_PLANT_LEFT_1_1, "plant_left_1_1", sharedResources);
    	load(ornTextureAtlas, GFX_PLANT_LEFT_2, "plant_left_2", sharedResources);
    	load(ornTextureAtlas, GFX_PLANT_RIGHT_0_0, "plant_right_0_0", sharedResources);
    	load(ornTextureAtlas, GFX_PLANT_RIGHT_0_1, "plant_right_0_1", sharedResources);
    	load(ornTextureAtlas, GFX_PLANT_RIGHT_0_2, "plant_right_0_2", sharedResources);
    	load(ornTextureAtlas, GFX_PLANT_RIGHT_1, "plant_right_1", sharedResources);
    	load(ornTextureAtlas, GFX_PLANT_LEFT_SHADOW_0_0, "plant_left_shadow_0_0", sharedResources);
    	load(ornTextureAtlas, GFX_PLANT_LEFT_SHADOW_0_1, "plant_left_shadow_0_1", sharedResources);
    	load(ornTextureAtlas, GFX_PLANT_LEFT_SHADOW_0_2, "plant_left_shadow_0_2", sharedResources);
    	load(ornTextureAtlas, GFX_BUBBLE, "bubble", sharedResources);
        try {
            // build packs all queued images into the atlas and load uploads it. If they do not
            // fit, the builder exception is only logged, and the fourteen entries already appended
            // to sharedResources stay in the list.
            ornTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            ornTextureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
	}	
    private void loadSharedLockImages() {
    	BuildableBitmapTextureAtlas  lockTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), scale(768), scale(576), TextureOptions.BILINEAR);
    	load(lockTextureAtlas, GFX_LOCK_OPEN, "lockopen", sharedResources);
    	load(lockTextureAtlas, GFX_LOCK_CLOSED, "lockclosed", sharedResources);
    	load(lockTextureAtlas, GFX_LOCK_FIELD, "lockfield", sharedResources);
        try {
            lockTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            lockTextureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    	// A separate 1 by 2 tiled atlas, appended after the three lock images, so it follows them
    	// in sharedResources.
    	loadTiled(GFX_LOCK_BKG, 658,561,1,2, "lockbkg", sharedResources);
    }

    private void loadSharedMenuImages() {
    	// Each button is its own tiled atlas; the two-column buttons hold two tiles and the sound
    	// button holds three.
    	loadTiled(GFX_BUTTON_ANIMAL0, 840, 360, 2, 1, "menu_animal0", sharedResources);
    	loadTiled(GFX_BUTTON_ANIMAL1, 600, 264, 2, 1, "menu_animal1", sharedResources);
    	loadTiled(GFX_BUTTON_ANIMAL2, 600, 264, 2, 1, "menu_animal2", sharedResources);
    	loadTiled(GFX_BUTTON_SOUND, 576, 158, 3, 1, "menu_sound", sharedResources);
    	BuildableBitmapTextureAtlas  textureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), scale(768), scale(512), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	load(textureAtlas, GFX_LOGO,"studio_logo", sharedResources);
    	load(textureAtlas, GFX_ARROW,"arrow", sharedResources);
        try {
            textureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            textureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }
    private void loadTouchAnimals() {
    	BuildableBitmapTextureAtlas animalBitmapTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), scale(1024), scale(960), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	load(animalBitmapTextureAtlas, GFX_FISH, "fish", touchResources);
    	load(animalBitmapTextureAtlas, GFX_SQUID, "squid",touchResources);
    	load(animalBitmapTextureAtlas, GFX_STAR, "star", touchResources);
    	load(animalBitmapTextureAtlas, GFX_CRAB, "crab", touchResources);
        try {
        	animalBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
        	animalBitmapTextureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
	}	
    private void loadTouchShadows() {
    	BuildableBitmapTextureAtlas shadowTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), scale(1024), scale(512), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	load(shadowTextureAtlas, GFX_CRAB_SHADOW, "crab_shadow", touchResources);
    	load(shadowTextureAtlas, GFX_STAR_SHADOW, "star_shadow", touchResources);
    	load(shadowTextureAtlas, GFX_SQUID_SHADOW, "squid_shadow", touchResources);
        try {
        	shadowTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
        	shadowTextureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }		
    }
    private void loadCatchItems() {
    	// The ten catch images are split five per atlas; both atlases use the same scaled size and
    	// append to catchResources in order catch0 to catch9.
    	BuildableBitmapTextureAtlas atlas1 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), scale(1920), scale(1280), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	load(atlas1, GFX_CATCH0,"catch0", catchResources);
    	load(atlas1, GFX_CATCH1,"catch1", catchResources);
    	load(atlas1, GFX_CATCH2,"catch2", catchResources);
    	load(atlas1, GFX_CATCH3,"catch3", catchResources);
    	load(atlas1, GFX_CATCH4,"catch4", catchResources);
        try {
        	atlas1.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
        	atlas1.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    	BuildableBitmapTextureAtlas atlas2 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), scale(1920), scale(1280), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	load(atlas2, GFX_CATCH5,"catch5", catchResources);
    	load(atlas2, GFX_CATCH6,"catch6", catchResources);
    	load(atlas2, GFX_CATCH7,"catch7", catchResources);
    	load(atlas2, GFX_CATCH8,"catch8", catchResources);
    	load(atlas2, GFX_CATCH9,"catch9", catchResources);
        try {
        	atlas2.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
        	atlas2.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
	}	
    private void loadCatchAreas() {
    	// The outline images follow the same five-and-five split and are appended after all ten
    	// catch items.
    	BuildableBitmapTextureAtlas area1 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), scale(1920), scale(1280), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	load(area1, GFX_CATCH0_SHADOW,"catch0_a0", catchResources);
    	load(area1, GFX_CATCH1_SHADOW,"catch1_a0", catchResources);
    	load(area1, GFX_CATCH2_SHADOW,"catch2_a0", catchResources);
    	load(area1, GFX_CATCH3_SHADOW,"catch3_a0", catchResources);
    	load(area1, GFX_CATCH4_SHADOW,"catch4_a0", catchResources);
        try {
        	area1.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
        	area1.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    	BuildableBitmapTextureAtlas area2 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), scale(1920), scale(1280), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	load(area2, GFX_CATCH5_SHADOW,"catch5_a0", catchResources);
    	load(area2, GFX_CATCH6_SHADOW,"catch6_a0", catchResources);
    	load(area2, GFX_CATCH7_SHADOW,"catch7_a0", catchResources);
    	load(area2, GFX_CATCH8_SHADOW,"catch8_a0", catchResources);
    	load(area2, GFX_CATCH9_SHADOW,"catch9_a0", catchResources);
        try {
        	area2.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
        	area2.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
	}	
    private void loadCatchOk() {
    	BuildableBitmapTextureAtlas ok1 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), scale(1920), scale(1280), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	// m counts up by one per image from GFX_CATCH0_OK and continues across both atlases, so
    	// the values run from GFX_CATCH0_OK to GFX_CATCH0_OK plus 9.
    	int m = GFX_CATCH0_OK;
    	load(ok1, m++,"catch0_a1", catchResources);
    	load(ok1, m++,"catch1_a1", catchResources);
    	load(ok1, m++,"catch2_a1", catchResources);
    	load(ok1, m++,"catch3_a1", catchResources);
    	load(ok1, m++,"catch4_a1", catchResources);
        try {
        	ok1.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
        	ok1.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    	BuildableBitmapTextureAtlas ok2 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), scale(1920), scale(1280), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	load(ok2, m++,"catch5_a1", catchResources);
    	load(ok2, m++,"catch6_a1", catchResources);
    	load(ok2, m++,"catch7_a1", catchResources);
    	load(ok2, m++,"catch8_a1", catchResources);
    	load(ok2, m++,"catch9_a1", catchResources);
        try {
        	ok2.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
        	ok2.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
	}	
    /**
     * The card front goes in first. The easy, medium and hard card sets are then appended after
     * it, each in its own atlas sized for that set.
     */
    private void loadMemoryGraphics() {
    	BuildableBitmapTextureAtlas  memoryFrontTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), scale(1024), scale(960), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	load(memoryFrontTextureAtlas, GFX_MEMORY_FRONT,"memory_front", memoryResources);
        try {
        	memoryFrontTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
        	memoryFrontTextureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
        loadMemoryCardGraphics("memory_easy", GFX_MEMORY_EASY0, MEMORY_SIZE_EASY, 1560, 256 );
        loadMemoryCardGraphics("memory_medium", GFX_MEMORY_MEDIUM0, MEMORY_SIZE_MEDIUM, 1280, 512);
    	loadMemoryCardGraphics("memory_hard", GFX_MEMORY_HARD0, MEMORY_SIZE_HARD, 1920, 512);
    }
	/**
	 * Loads count images named src followed by the loop index; for memory_easy with a count of 3,
	 * the files are memory_easy0.png, memory_easy1.png and memory_easy2.png. They are appended in
	 * that order and packed into one atlas of the scaled width and height.
	 */
	private void loadMemoryCardGraphics(String src, int offset, int count, int width, int height) {
    	BuildableBitmapTextureAtlas  textureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), scale(width), scale(height), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        for (int i=0; i<count; i++) {
        	load(textureAtlas, offset+i,src+i, memoryResources);
        }
        try {
        	textureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
        	textureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
	}
    /**
     * The division is truncated toward zero; with a factor of 1.5, 1236 gives 824.
     */
    private int scale(int l) {
        return (int) (l/scaleFactor);
    }

    /**
     * Adds the png extension to src and queues the region in the buildable atlas, so the region
     * has no position until the caller builds the atlas. The new holder goes to the end of the
     * list.
     */
    public TextureRegion load(BuildableBitmapTextureAtlas textureAtlas, int id, String src, ArrayList<ResourceHolder> list) {
    	TextureRegion texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, activity, src + ".png");
    	list.add(new ResourceHolder(texture));
    	return texture;
    }
    /**
     * scale truncates, so one pixel is added to each side; with a factor of 1.5, 1236 by 424
     * becomes an atlas of 825 by 283. The image is placed at the origin and split into cols times
     * rows equal tiles, and the atlas is loaded at once.
     */
    public TiledTextureRegion loadTiled(int id, int width, int height, int cols, int rows, String src, ArrayList<ResourceHolder> list) {
    	int w = scale(width)+1;
    	int h = scale(height)+1;
        BitmapTextureAtlas texture = new BitmapTextureAtlas(activity.getTextureManager(), w, h, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        TiledTextureRegion tiledTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(texture, activity, src + ".png", 0, 0, cols, rows);
        texture.load();
    	list.add(new ResourceHolder(tiledTexture));
    	return tiledTexture;
    }
    /**
     * Unlike the other loaders, this one does not scale the sizes and does not append an extension
     * to src. The list may be null, in which case only the region is returned.
     */
    public TextureRegion load(int id, int width, int height, String src, ArrayList<ResourceHolder> list) {
    	BitmapTextureAtlas texture = new BitmapTextureAtlas(activity.getTextureManager(), width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	TextureRegion textureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, activity, src, 0, 0);
        texture.load();
    	if (list!=null)
    		list.add(new ResourceHolder(textureRegion));
    	return textureRegion;
    }
   /**
    * Every music method looks up the slot by id and does nothing when loading left it null.
    */
   public void startMusic(int id) {
	   if (music[id]!=null)
	      music[id].play();
   }
   public void stopMusic(int id) {
	   if (music[id]!=null)
	      music[id].stop();
   }
   public void pauseMusic(int id) {
	   if (music[id]!=null)
	      music[id].pause();
   }
   public void resumeMusic(int id) {
	   if (music[id]!=null)
	      music[id].resume();
   }
   /**
    * With preStop set, the sound is stopped before play, so a sound already playing restarts
    * instead of overlapping.
    */
   public void playSound(int id, boolean preStop, boolean repeat) {
	   if (sounds[id]!=null) {
		   if (preStop)
			   sounds[id].stop();
	       sounds[id].play();
	   }
   }
   public void stopSound(int id) {
	   if (sounds[id]!=null) {
         sounds[id].stop();
	   }
    }

   /**
    * Holds a plain region or a tiled region, depending on which constructor built it; the other
    * field stays null.
    */
   public class ResourceHolder {

       private TextureRegion texture;
       private TiledTextureRegion tiledTexture;

       public ResourceHolder(TextureRegion texture)
       {
           this.texture = texture;
       }

       public ResourceHolder(TiledTextureRegion tiledTexture)
       {
           this.tiledTexture = tiledTexture;
       }
   }

}
