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
    private static final int STATE_IDLE     = 3;

    float scaleFactor;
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
    TextureRegion      splashTexture;

    private ArrayList<ResourceHolder> sharedResources;
    private ArrayList<ResourceHolder> touchResources;
    private ArrayList<ResourceHolder> memoryResources;
    private ArrayList<ResourceHolder> catchResources;

    /* Sounds */
    Sound[] sounds = new Sound[13];
    Music[] music  = new Music[1];

    private int state;

    public float[] scale(int[] buf){
        float[] scaled = new float[buf.length];
        for (int i=0; i<scaled.length; i++){
            // Divides by the same factor as the atlases, so coordinates authored for the large
            // graphics fit the chosen asset folder, e.g. 240 at factor 2.4 becomes 100.
            scaled[i] = buf[i] / scaleFactor;
        }
        return scaled;
    }
    public float[] getArray(int id){
        return scale(activity.getResources().getIntArray(id));
    }
    public ResourceManager(MainActivity activity, int type, Engine engine, Camera camera) {
        String resFolder = null;
        // Any type other than 0, 1 or 2 leaves scaleFactor at 0 and resFolder null; scale then
        // divides by zero, giving Infinity or NaN for floats and a clamped value for the int cast.
        switch (type) {
        case 0: // small
            scaleFactor = 2.4f;
            resFolder   = "gfxsmall/";
            break;
        case 1: // medium
            scaleFactor = 1.5f;
            resFolder   = "gfxmedium/";
            break;
        case 2: // large
            scaleFactor = 1.0f;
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
        // The base path is global to the factory, so it must be set before any load call; all
        // later createFromAsset calls resolve inside this folder.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath(resFolder);
    }
    public void loadSplashResources() {
        // Splash is loaded at full camera size without scaling and is kept out of every resource
        // list, so it takes no id.
        splashTexture = load(0, MainActivity.CAMERA_WIDTH, MainActivity.CAMERA_HEIGHT, "splash.jpg", null);
    }
    public void loadSharedResources() {
        loadMusic();
        loadSounds();
        loadSharedGraphics();
        loadSharedMenuImages();
    }
    public void loadTouchResources() {
        loadTouchAnimals();
        loadTouchShadows();
        loadTiled(7, 1236,424,3,2, "shell", touchResources);
    }
    public void loadCatchResources() {
        loadCatchItems();
        loadCatchAreas();
        loadCatchOk();
        loadTiled(30, 1410,471,5,2, "numbers", catchResources);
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
        // An FPS logger is registered on the engine every time this runs, so calling it more than
        // once adds another logger.
        engine.registerUpdateHandler(new FPSLogger());
        mainScene = new MainMenuScene(activity, this);
        mainScene.registerUpdateHandler(new IUpdateHandler() {
            @Override
            public void reset() { }
            @Override
            public void onUpdate(final float pSecondsElapsed) {
                handleOnUpdate(1);
            }
        });
        return mainScene;
    }
    /**
     * Each scene's update handler drives this shared state machine one step per frame: the first
     * frame only moves to INIT, the next runs initGame, and on the main menu a third frame shows
     * ads. Delaying by a frame lets the new scene be set before music and bubbles start.
     */
    private void handleOnUpdate(int id) {
        switch (state) {
        case STATE_CREATED:
            state = STATE_INIT;
            break;
        case STATE_INIT:
            initGame();
            // only the main menu shows ads
            if (id==1) {
                state = STATE_SHOW_ADS;
            } else {
                state = STATE_IDLE;
            }
            break;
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
                handleOnUpdate(3);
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
                handleOnUpdate(2);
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
                handleOnUpdate(4);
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
                handleOnUpdate(5);
            }
        });
        return memoryScene;
    }
    private void loadMusic() {
      // Sets a global path in MusicFactory, which is also used by later music loads.
      MusicFactory.setAssetBasePath("mfx/");
      try {
    	  // If the file cannot be read the error is ignored and music[0] stays null; the music
    	  // methods check for null, so the game runs silent.
    	  music[0] = MusicFactory.createMusicFromAsset(engine.getMusicManager(), activity, "music.ogg");
    	  music[0].setLooping(true);	
      } catch (final IOException e) {
      }

    }
    private void loadSharedGraphics() {
    	load(0, MainActivity.CAMERA_WIDTH, MainActivity.CAMERA_HEIGHT,"bkg_shared.jpg", sharedResources);
    	loadSharedOrnamentImages();
        loadSharedLockImages();
    }  
    private void loadSounds() {
      SoundFactory.setAssetBasePath("mfx/");
      try {
    	  // An IOException stops the loading at that file, so that sound and every later one stay
    	  // null; playSound and stopSound skip null entries.
    	  sounds[0] = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "shell.ogg");
          sounds[1] = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "fish.ogg");
          sounds[2] = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "crab.ogg");
          sounds[3] = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "star.ogg");
          sounds[4] = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "squid.ogg");
          sounds[5] = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "fish1.ogg");
          sounds[6] = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "lock.ogg");
          sounds[7] = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "cling.ogg");
          sounds[8] = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "bigsplash.ogg");
          sounds[9] = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "blink.ogg");
          sounds[10] = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "fart.ogg");
          sounds[11] = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "snoring.ogg");
          sounds[12] = SoundFactory.createSoundFromAsset(engine.getSoundManager(), activity, "bell.ogg");
      } catch (final IOException e) {
      }
  }
    /**
     * When not immediate, the switch is queued on the update thread so scene objects are not
     * cleared or replaced during a frame that is still updating them. The scene field is written
     * last, so pause and resume act on the old scene until the switch has happened.
     */
    public void switchScene(final int src, final int dest, boolean immediately) {
     	if (immediately) {
	    	clearScene(src);
            setScene(dest);
            scene = dest;
     	} else {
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
     * Ids 5, 6 and 7 share one memory scene and differ only in the level passed to initScene.
     * Clearing a scene that was never created throws NullPointerException.
     */
    private void clearScene(int id) {
        switch (id) {
        case 0: // splash
            splashTexture = null;
            break;
        case 1: // main menu
            mainScene.clearScene();
            break;
        case 2: // touch
            touchScene.clearScene();
            break;
        case 3: // memory menu
            memoryMenuScene.clearScene();
            break;
        case 4: // catch
            catchScene.clearScene();
            break;
        case 5: // memory easy, medium, hard
        case 6:
        case 7:
            memoryScene.clearScene();
            break;
        }
    }
    
    private void setIgnoreUpdate(int id, boolean value) {
        switch (id) {
        case 1:
            mainScene.setIgnoreUpdate(value);
            break;
        case 2:
            touchScene.setIgnoreUpdate(value);
            break;
        case 3:
            memoryMenuScene.setIgnoreUpdate(value);
            break;
        case 4:
            catchScene.setIgnoreUpdate(value);
            break;
        case 5:
        case 6:
        case 7:
            memoryScene.setIgnoreUpdate(value);
            break;
        }
    }
    /**
     * Going to IDLE stops the state machine; the handlers keep running but do nothing until resume
     * puts it back to INIT. Sound 11 is stopped because it may still be looping.
     */
    void notifyPauseGame() {
    	setIgnoreUpdate(scene, true);
		activity.stopMusic();
		activity.stopSound(11);
		state = STATE_IDLE;
    }
    void notifyResumeGame() {
    	// Only resumes from IDLE, so a resume while initialization or ads are still pending does
    	// not restart the cycle.
    	if (state == STATE_IDLE) {
    		setIgnoreUpdate(scene, false);
    		// Back to INIT so the next frame reruns initGame, restarting bubbles and music after a
    		// pause.
    		state = STATE_INIT;
    	}
    }
    private void showAds() {
    	activity.showAds();
    } 
    private void initGame() {
        // Scenes may not exist yet, so each is checked; gameDisplay must exist by now because
        // activateBubbles is called on it without a check.
        if (mainScene!=null) 
            mainScene.resetBubbles();        
        if (touchScene!=null) 
            touchScene.resetBubbles();
        if (gameDisplay!=null) 
            gameDisplay.resetBubbles();
        gameDisplay.activateBubbles(true);
		activity.playMusic();
    } 
    private void setScene(int id) {
      switch (id){
	    	case 1: // main menu
	    		// On first use the game display is created before the menu because initScene
	    		// receives it; every later scene reuses this display. Returning to an existing
	    		// menu sets SHOW_ADS so ads appear again on the next frame.
	    		if (mainScene==null) {
                    createGameDisplay();
                    createMainMenuScene();
                } else {
            	    // The other scenes do not touch the state, so their first visit starts from
            	    // whatever state is current.
            	    state = STATE_SHOW_ADS;
                }
            	mainScene.initScene(gameDisplay);
	    		engine.setScene(mainScene);
	    		mainScene.startScene();
	    		break;
	    	case 3: // memory menu
	    		if (memoryMenuScene==null) {
	    			createMemoryMenuScene();
                }
	    		memoryMenuScene.initScene(gameDisplay);
	    		memoryMenuScene.startScene();
	    		// The memory menu, touch, catch and memory scenes start before engine.setScene,
	    		// while the main menu is set first; each non-menu scene also hides the ads.
	    		engine.setScene(memoryMenuScene);
	    		activity.hideAds();
	    		break;
	    	case 2: // touch
	    		if (touchScene==null) {
	    			createTouchScene();
                }
	        	touchScene.initScene(gameDisplay);
	    		touchScene.startScene();
	    		engine.setScene(touchScene);
	    		activity.hideAds();
	    		break;
	    	case 4: // catch
                if (catchScene==null) {
                    createCatchScene();
                }
	        	catchScene.initScene(gameDisplay);
	    		catchScene.startScene();
	    		engine.setScene(catchScene);
	    		activity.hideAds();
	    		break;
	    	case 5: // memory easy, medium, hard
	    	case 6:
	    	case 7:
                if (memoryScene==null) {
                    createMemoryScene();
                }
	        	memoryScene.initScene(id,gameDisplay);
	    		memoryScene.startScene();
	    		engine.setScene(memoryScene);	    		
	    		activity.hideAds();
	    		break;
        }
    }

    /**
     * Type 1 is touch, 2 memory and 3 catch; any other value, including 0, reads the shared list.
     * An id outside the list throws IndexOutOfBoundsException.
     */
    public TextureRegion getTexture(int resType, int id) {
        switch (resType){
        case 1: // touch
            // Returns null for an entry added by loadTiled, since that holder stores only the
            // tiled region.
            return touchResources.get(id).texture;
        case 3: // catch
            return catchResources.get(id).texture;
        case 2: // memory
        	return memoryResources.get(id).texture;
        default: // shared
            return sharedResources.get(id).texture;
        }
    }
    public TiledTextureRegion getTiledTexture(int resType, int id) {
        switch (resType){
        case 1: // touch
            // Returns null for an entry added by a plain load, since that holder stores only the
            // single region.
            return touchResources.get(id).tiledTexture;
        case 3: // catch
            return catchResources.get(id).tiledTexture;
        case 2: // memory
        	return memoryResources.get(id).tiledTexture;
        default: // shared
        	return sharedResources.get(id).tiledTexture;
        }
    }
    private void loadSharedOrnamentImages() {
    	// Shared ids 1 to 14 go in one atlas after the background at 0; locks take 15 to 18 and
    	// the menu images take 19 to 24.
    	BuildableBitmapTextureAtlas  ornTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), scale(1920), scale(1024), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	load(ornTextureAtlas, 1, "plant_left_0_0", sharedResources);
    	load(ornTextureAtlas, 2, "plant_left_0_1", sharedResources);
    	load(ornTextureAtlas, 3, "plant_left_0_2", sharedResources);
    	load(ornTextureAtlas, 4, "plant_left_1_0", sharedResources);
    	load(ornTextureAtlas, 5, "plant_left_1_1", sharedResources);
    	load(ornTextureAtlas, 6, "plant_left_2", sharedResources);
    	load(ornTextureAtlas, 7, "plant_right_0_0", sharedResources);
    	load(ornTextureAtlas, 8, "plant_right_0_1", sharedResources);
    	load(ornTextureAtlas, 9, "plant_right_0_2", sharedResources);
    	load(ornTextureAtlas, 10, "plant_right_1", sharedResources);
    	load(ornTextureAtlas, 11, "plant_left_shadow_0_0", sharedResources);
    	load(ornTextureAtlas, 12, "plant_left_shadow_0_1", sharedResources);
    	load(ornTextureAtlas, 13, "plant_left_shadow_0_2", sharedResources);
    	load(ornTextureAtlas, 14, "bubble", sharedResources);
        try {
            // Zero padding and one pixel of spacing between regions. If packing fails the error is
            // only logged; the regions stay in the list but the atlas is never loaded.
            ornTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            ornTextureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
	}	
    private void loadSharedLockImages() {
    	BuildableBitmapTextureAtlas  lockTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), scale(768), scale(576), TextureOptions.BILINEAR);
    	load(lockTextureAtlas, 15, "lockopen", sharedResources);
    	load(lockTextureAtlas, 16, "lockclosed", sharedResources);
    	load(lockTextureAtlas, 17, "lockfield", sharedResources);
        try {
            lockTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            lockTextureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    	// The lock background uses its own tiled atlas after the lock atlas is built, keeping id
    	// 18 directly after lockfield at 17.
    	loadTiled(18, 658,561,1,2, "lockbkg", sharedResources);
    }

    private void loadSharedMenuImages() {
    	// The menu strips come before the logo atlas so they take ids 19 to 22, and the logo and
    	// arrow take 23 and 24.
    	loadTiled(19, 840, 360, 2, 1, "menu_animal0", sharedResources);
    	loadTiled(20, 600, 264, 2, 1, "menu_animal1", sharedResources);
    	loadTiled(21, 600, 264, 2, 1, "menu_animal2", sharedResources);
    	loadTiled(22, 576, 158, 3, 1, "menu_sound", sharedResources);
    	BuildableBitmapTextureAtlas  textureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), scale(768), scale(512), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	load(textureAtlas, 23,"studio_logo", sharedResources);
    	load(textureAtlas, 24,"arrow", sharedResources);
        try {
            textureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            textureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }
    private void loadTouchAnimals() {
    	BuildableBitmapTextureAtlas animalBitmapTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), scale(1024), scale(960), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	load(animalBitmapTextureAtlas, 0, "fish", touchResources);
    	load(animalBitmapTextureAtlas, 1, "squid",touchResources);
    	load(animalBitmapTextureAtlas, 2, "star", touchResources);
    	load(animalBitmapTextureAtlas, 3, "crab", touchResources);
        try {
        	animalBitmapTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
        	animalBitmapTextureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
	}	
    private void loadTouchShadows() {
    	BuildableBitmapTextureAtlas shadowTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), scale(1024), scale(512), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	load(shadowTextureAtlas, 4, "crab_shadow", touchResources);
    	load(shadowTextureAtlas, 5, "star_shadow", touchResources);
    	load(shadowTextureAtlas, 6, "squid_shadow", touchResources);
        try {
        	shadowTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
        	shadowTextureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }		
    }
    private void loadCatchItems() {
    	BuildableBitmapTextureAtlas atlas1 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), scale(1920), scale(1280), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	load(atlas1, 0,"catch0", catchResources);
    	load(atlas1, 1,"catch1", catchResources);
    	load(atlas1, 2,"catch2", catchResources);
    	load(atlas1, 3,"catch3", catchResources);
    	load(atlas1, 4,"catch4", catchResources);
        try {
        	atlas1.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
        	atlas1.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    	BuildableBitmapTextureAtlas atlas2 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), scale(1920), scale(1280), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	load(atlas2, 5,"catch5", catchResources);
    	load(atlas2, 6,"catch6", catchResources);
    	load(atlas2, 7,"catch7", catchResources);
    	load(atlas2, 8,"catch8", catchResources);
    	load(atlas2, 9,"catch9", catchResources);
        try {
        	atlas2.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
        	atlas2.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
	}	
    private void loadCatchAreas() {
    	BuildableBitmapTextureAtlas area1 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), scale(1920), scale(1280), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	load(area1, 10,"catch0_a0", catchResources);
    	load(area1, 11,"catch1_a0", catchResources);
    	load(area1, 12,"catch2_a0", catchResources);
    	load(area1, 13,"catch3_a0", catchResources);
    	load(area1, 14,"catch4_a0", catchResources);
        try {
        	area1.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
        	area1.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    	BuildableBitmapTextureAtlas area2 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), scale(1920), scale(1280), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	load(area2, 15,"catch5_a0", catchResources);
    	load(area2, 16,"catch6_a0", catchResources);
    	load(area2, 17,"catch7_a0", catchResources);
    	load(area2, 18,"catch8_a0", catchResources);
    	load(area2, 19,"catch9_a0", catchResources);
        try {
        	area2.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
        	area2.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
	}	
    private void loadCatchOk() {
    	BuildableBitmapTextureAtlas ok1 = new BuildableBitmapTextureAtlas(activity.getTextureManager(), scale(1920), scale(1280), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	// Catch "ok" images take ids 20 to 29, continuing right after the areas at 10 to 19; m
    	// must end at 30 because the numbers strip is added next with id 30.
    	int m = 20;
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
    private void loadMemoryGraphics() {
    	BuildableBitmapTextureAtlas  memoryFrontTextureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), scale(1024), scale(960), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	load(memoryFrontTextureAtlas, 0,"memory_front", memoryResources);
        try {
        	memoryFrontTextureAtlas.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
        	memoryFrontTextureAtlas.load();
        } catch (final TextureAtlasBuilderException e) {
            Debug.e(e);
        }
        // Card ids follow memory_front at 0: easy uses 1 to 6, medium 7 to 16, hard 17 to 30. Each
        // offset must equal the previous offset plus its count, since ids are list positions.
        loadMemoryCardGraphics("memory_easy", 1, 6, 1560, 256 );
        loadMemoryCardGraphics("memory_medium", 7, 10, 1280, 512);
    	loadMemoryCardGraphics("memory_hard", 17, 14, 1920, 512);
    }
	private void loadMemoryCardGraphics(String src, int offset, int count, int width, int height) {
    	BuildableBitmapTextureAtlas  textureAtlas = new BuildableBitmapTextureAtlas(activity.getTextureManager(), scale(width), scale(height), TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // Asset names are src plus the index, e.g. memory_medium0 to memory_medium9, while the
        // stored id is offset plus the index.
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
    private int scale(int l) {
        // Truncates toward zero, e.g. 1920 / 1.5 = 1280 and 768 / 2.4 = 320.
        return (int) (l/scaleFactor);
    }

    public TextureRegion load(BuildableBitmapTextureAtlas textureAtlas, int id, String src, ArrayList<ResourceHolder> list) {
    	TextureRegion texture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(textureAtlas, activity, src + ".png");
    	// The id argument is ignored: position in the list is the id, so calls into one list must
    	// run in ascending id order with no gaps, or getTexture returns the wrong region.
    	list.add(new ResourceHolder(texture));
    	return texture;
    }
    public TiledTextureRegion loadTiled(int id, int width, int height, int cols, int rows, String src, ArrayList<ResourceHolder> list) {
    	// Scaled size plus one pixel, e.g. 1236 at factor 2.4 gives 515 plus 1, so truncation in
    	// scale never leaves the atlas a pixel short of the image.
    	int w = scale(width)+1;
    	int h = scale(height)+1;
        BitmapTextureAtlas texture = new BitmapTextureAtlas(activity.getTextureManager(), w, h, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        TiledTextureRegion tiledTexture = BitmapTextureAtlasTextureRegionFactory.createTiledFromAsset(texture, activity, src + ".png", 0, 0, cols, rows);
        texture.load();
    	list.add(new ResourceHolder(tiledTexture));
    	return tiledTexture;
    }
    /**
     * Width and height are used as given, not scaled, and the name must already include its
     * extension; a null list loads the texture without giving it an id.
     */
    public TextureRegion load(int id, int width, int height, String src, ArrayList<ResourceHolder> list) {
    	BitmapTextureAtlas texture = new BitmapTextureAtlas(activity.getTextureManager(), width, height, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
    	TextureRegion textureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(texture, activity, src, 0, 0);
        texture.load();
    	if (list!=null)
    		list.add(new ResourceHolder(textureRegion));
    	return textureRegion;
    }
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
    * repeat is not used; preStop restarts a sound that is already playing instead of layering it.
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
    * Exactly one of the two fields is set, depending on which constructor was used; the other
    * stays null.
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
