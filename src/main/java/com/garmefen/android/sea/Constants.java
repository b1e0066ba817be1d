/*
 * Shared integer codes that implementing classes use without qualification: scene ids, texture
 * groups and texture indexes, sound ids, drawing layers, directions, timing bounds and a table of
 * camera sizes. A texture index only has meaning together with its group, as in
 * getTexture(TYPE_CATCH, GFX_CATCH0 + i). That is why GFX_BKG_SHARED and GFX_FISH can both be 0.
 */
package com.garmefen.android.sea;

public interface Constants {
	public static final String SETTINGS_NAME = "seaexplorer_settings";
	public static final String SETTINGS_SOUND = "sound";

	/**
	 * Scene ids are passed as the from and to of a scene switch, as the catch scene's arrow does
	 * with SCENE_CATCH and SCENE_MAINMENU.
	 */
	public static final int SCENE_SPLASH = 0;
	public static final int SCENE_MAINMENU = 1;
	public static final int SCENE_TOUCH = 2;
	public static final int SCENE_MEMORY_MENU = 3;
	public static final int SCENE_CATCH = 4;
	public static final int SCENE_MEMORY_EASY = 5;
	public static final int SCENE_MEMORY_MEDIUM = 6;
	public static final int SCENE_MEMORY_HARD = 7;

	public static final int SOUND_ON = 0;
	public static final int SOUND_OFF = 2;


	public static final long AUTO_IDLETIME = 10000;

	/**
	 * First argument of the texture lookups; the GFX_ values that follow are indexes within one of
	 * these groups.
	 */
	public static final int TYPE_SHARED = 0;
	public static final int TYPE_TOUCH = 1;
	public static final int TYPE_MEMORY = 2;
	public static final int TYPE_CATCH = 3;
	
	public static final int GFX_BKG_SHARED = 0;
	public static final int GFX_FISH = 0;
	public static final int GFX_SQUID = 1;
	public static final int GFX_STAR = 2;
	public static final int GFX_CRAB = 3;
	public static final int GFX_CRAB_SHADOW = 4;
	public static final int GFX_STAR_SHADOW = 5;
	public static final int GFX_SQUID_SHADOW = 6;
	public static final int GFX_SHELL = 7;

	public static final int GFX_PLANT_LEFT_0_0 = 1;
	public static final int GFX_PLANT_LEFT_0_1 = 2;
	public static final int GFX_PLANT_LEFT_0_2 = 3;
	public static final int GFX_PLANT_LEFT_1_0 = 4;
	public static final int GFX_PLANT_LEFT_1_1 = 5;
	public static final int GFX_PLANT_LEFT_2 = 6;
	public static final int GFX_PLANT_RIGHT_0_0 = 7;
	public static final int GFX_PLANT_RIGHT_0_1 = 8;
	public static final int GFX_PLANT_RIGHT_0_2 = 9;
	public static final int GFX_PLANT_RIGHT_1 = 10;

	public static final int GFX_PLANT_LEFT_SHADOW_0_0 = 11;
	public static final int GFX_PLANT_LEFT_SHADOW_0_1 = 12;
	public static final int GFX_PLANT_LEFT_SHADOW_0_2 = 13;

	public static final int GFX_BUBBLE = 14;

	public static final int GFX_LOCK_OPEN = 15;
	public static final int GFX_LOCK_CLOSED = 16;
	public static final int GFX_LOCK_FIELD = 17;
	public static final int GFX_LOCK_BKG = 18;
	public static final int LOCKFIELD_LOCKED_TIME = 15;
	public static final int LOCKFIELD_UNLOCKED_TIME = 15;

	public static final int GFX_BUTTON_ANIMAL0 = 19;
	public static final int GFX_BUTTON_ANIMAL1 = 20;
	public static final int GFX_BUTTON_ANIMAL2 = 21;
	public static final int GFX_BUTTON_SOUND = 22;
	public static final int GFX_LOGO = 23;
	public static final int GFX_ARROW = 24;

	public static final int GFX_MEMORY_FRONT = 0;
	public static final int GFX_MEMORY_EASY0 = 1;
	public static final int GFX_MEMORY_MEDIUM0 = 7;
	public static final int GFX_MEMORY_HARD0 = 17;

	/**
	 * Catch textures are found by offset: items at GFX_CATCH0 + i (0 to 9), silhouettes at
	 * GFX_CATCH0_SHADOW + i (10 to 19) and borders at GFX_CATCH0_OK + type (20 to 29), so each run
	 * must stay ten long and in this order.
	 */
	public static final int GFX_CATCH0 = 0;
	public static final int GFX_CATCH1 = 1;
	public static final int GFX_CATCH2 = 2;
	public static final int GFX_CATCH3 = 3;
	public static final int GFX_CATCH4 = 4;
	public static final int GFX_CATCH5 = 5;
	public static final int GFX_CATCH6 = 6;
	public static final int GFX_CATCH7 = 7;
	public static final int GFX_CATCH8 = 8;
	public static final int GFX_CATCH9 = 9;
	public static final int GFX_CATCH0_SHADOW = 10;
	public static final int GFX_CATCH1_SHADOW = 11;
	public static final int GFX_CATCH2_SHADOW = 12;
	public static final int GFX_CATCH3_SHADOW = 13;
	public static final int GFX_CATCH4_SHADOW = 14;
	public static final int GFX_CATCH5_SHADOW = 15;
	public static final int GFX_CATCH6_SHADOW = 16;
	public static final int GFX_CATCH7_SHADOW = 17;
	public static final int GFX_CATCH8_SHADOW = 18;
	public static final int GFX_CATCH9_SHADOW = 19;
	public static final int GFX_CATCH0_OK = 20;

	/**
	 * Comes straight after the last border index, GFX_CATCH0_OK + 9 = 29.
	 */
	public static final int GFX_CATCH_NUMBERS = 30;


	public static final int SOUND_EFFECTS = 1;
	public static final int MUSIC = 0;

	public static final int SOUND_SHELL = 0;
	public static final int SOUND_FISH = 1;
	public static final int SOUND_CRAB = 2;
	public static final int SOUND_STAR = 3;
	public static final int SOUND_SQUID = 4;
	public static final int SOUND_FISH1 = 5;
	public static final int SOUND_LOCK = 6;
	public static final int SOUND_CLING = 7;
	public static final int SOUND_SPLASH = 8;
	public static final int SOUND_BLINK = 9;
	public static final int SOUND_FART = 10;
	public static final int SOUND_SNORING = 11;
	public static final int SOUND_BELL = 12;

	public static final int AD_GONE_TIME = 20;
	public static final int AD_VISIBLE_TIME = 15;
	public static final int AD_MAX_CLICKS = 5;
	
	public static final int MEMORY_TYPE_EASY = 0;
	public static final int MEMORY_TYPE_MEDIUM = 1;
	public static final int MEMORY_TYPE_HARD = 2;
	public static final int MEMORY_SIZE_EASY = 6;
	public static final int MEMORY_SIZE_MEDIUM = 10;
	public static final int MEMORY_SIZE_HARD = 14;

	/**
	 * Bounds of CrabSprite's random idle delay, which is compared there with summed elapsed
	 * seconds, so 5 to 20 seconds.
	 */
	public static final int AUTO_MIN = 5;
	public static final int AUTO_MAX = 20;
	
	public static final int MODE_SMALL = 0;
	public static final int MODE_MEDIUM = 1;
	public static final int MODE_LARGE = 2;

	public static final float SCALE_SMALL = 2.4f;
	public static final float SCALE_MEDIUM = 1.5f;
	public static final float SCALE_LARGE = 1.0f;

	/**
	 * CatchScene picks one of these for each answer, and CatchShadow flips its images when it is
	 * DIR_LEFT.
	 */
	public static final int DIR_RIGHT = 0;
	public static final int DIR_LEFT = 1;
	
	/**
	 * After sorting, higher values are drawn above lower ones: back background 10, the ten catch
	 * items 30 to 39, front background 60, silhouette 90, border 91, placed answer 99, and 100
	 * above all of these.
	 */
	public static final int ZINDEX_SELECTED = 100;
	public static final int ZINDEX_ITEMS = 30;
	public static final int ZINDEX_BKG_BACK = 10;
	public static final int ZINDEX_BKG_FRONT = 60;
	public static final int ZINDEX_ANSWER = 99;
	public static final int ZINDEX_SHADOW = 90;
	public static final int ZINDEX_BORDER = 91;

	public static final int AD_STATUS_GONE = 0;
	public static final int AD_STATUS_NOT_SUPPORTED = 1;
	public static final int AD_STATUS_VISIBLE = 2;

	/**
	 * Width and height pairs, each in a 5:3 ratio, for example 800 by 480 and 1920 by 1152.
	 */
	public static final int[][] CAMERA_DIM = {{800,480},{1280,768},{1920,1152}};
}
