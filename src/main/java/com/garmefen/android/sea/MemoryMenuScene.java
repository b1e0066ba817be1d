/*
 * Shows the memory game's menu: six animal buttons that lead to the easy, medium and hard games, a
 * swimming fish, and an arrow back to the main menu. initItems builds the fish and animals from
 * positions in R.array.menu_memory. initScene attaches them together with the shared GameDisplay,
 * and clearScene detaches and unregisters them again, so the two must be called as a pair.
 * Touching the fish starts a song, a chain of TuneModifier delays that blink animals in turn, and
 * the song flag blocks a second song until the chain ends. As the AnimListener of its items, the
 * scene passes sounds on to the activity and tells items when they may act idle.
 */
package com.garmefen.android.sea;

import java.util.ArrayList;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.util.math.MathUtils;

import android.opengl.GLES20;
import android.view.MotionEvent;

public final class MemoryMenuScene extends Scene implements Constants, AnimListener {
    /**
     * Id given to the fish so that touched() can tell it apart from the scene ids the animals
     * report.
     */
    private static final int TOUCH_FISH = -100;
    private ResourceManager resManager;
    private ArrayList<MenuItemAnimal> items;
    private MainActivity activity;
    private GameDisplay gameDisplay;
    private MenuItemFish fish;
    private Sprite arrow;
    /**
     * True while a song is playing; it blocks playSong and makes isIdle return false.
     */
    private boolean song;
    private SequenceEntityModifier modifier;
    /**
     * Time of the last true isIdle result, used to allow at most one such result per second.
     */
    private long lastBlinkedTime;
    public MemoryMenuScene(MainActivity activity, ResourceManager resManager) {
        this.resManager = resManager;

        this.activity = activity;

        items = new ArrayList<MenuItemAnimal>();
        float[] values = resManager.getArray(R.array.menu_memory);
        initItems(values);
        initArrow();

        /* Background */
        Sprite bgs = new Sprite(0, 0, resManager.getTexture(TYPE_SHARED, GFX_BKG_SHARED),
                activity.getVertexBufferObjectManager());
        // Additive blending, with GL_ONE for both source and destination, for the background
        // sprite.
        bgs.setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE);
        final SpriteBackground bg = new SpriteBackground(bgs);
        setBackground(bg);
    }

    /**
     * Create the fish and the animals of the menu
     * @param values positions of the items
     */
    private void initItems(float[] values) {
        // Animal positions are read as x,y pairs from index 3 on, so the six animals use indexes 3
        // to 14.
        int index = 3;
        // Starts with the second animal texture, and each later animal switches, so the six
        // animals get textures 2, 1, 2, 1, 2, 1.
        int t = GFX_BUTTON_ANIMAL2;
        TiledTextureRegion tex;

        TextureRegion fishTex = resManager.getTexture(TYPE_CATCH, GFX_CATCH4);
        fish = new MenuItemFish(TOUCH_FISH, AnimItem.FISH_YELLOW, this, values, fishTex, activity.getVertexBufferObjectManager());
        fish.swim();


        tex = resManager.getTiledTexture(TYPE_SHARED, t);
        // The first animal passes the easy memory scene, the next two the medium one and the last
        // three the hard one; touched() forwards these scene ids to switchScene.
        MenuItemAnimal item = new MenuItemAnimal(SCENE_MEMORY_EASY, this,
                values[index++], values[index++], tex, null, activity.getVertexBufferObjectManager());
        items.add(item);

        for (int i = 0; i < 2; i++) {
            /* Alternate between the two animal textures */
            t = (t == GFX_BUTTON_ANIMAL1) ? GFX_BUTTON_ANIMAL2 : GFX_BUTTON_ANIMAL1;
            tex = resManager.getTiledTexture(TYPE_SHARED, t);
            item = new MenuItemAnimal(SCENE_MEMORY_MEDIUM, this,
                    values[index++], values[index++], tex, null, activity.getVertexBufferObjectManager());
            items.add(item);
        }
        for (int i = 0; i < 3; i++) {
            t = (t == GFX_BUTTON_ANIMAL1) ? GFX_BUTTON_ANIMAL2 : GFX_BUTTON_ANIMAL1;
            tex = resManager.getTiledTexture(TYPE_SHARED, t);
            item = new MenuItemAnimal(SCENE_MEMORY_HARD, this,
                    values[index++], values[index++], tex, null, activity.getVertexBufferObjectManager());
            items.add(item);
        }
    }
    /**
     * Must run before the scene is shown; items keeps its build order, which is the order the
     * song's blink indexes refer to.
     */
    public void initScene(GameDisplay gameDisplay) {
        this.gameDisplay = gameDisplay;
        attachChild(gameDisplay);

        fish.setZIndex(ZINDEX_ITEMS);
        // The fish lives in gameDisplay, so it is sorted there with z-index ZINDEX_ITEMS rather
        // than in this scene.
        gameDisplay.attachChild(fish);
        gameDisplay.sortChildren();
        registerTouchArea(fish);

        // initItem runs on every show because clearScene detaches the items.
        for (MenuItemAnimal item : items) {
            item.initItem();
            attachChild(item);
            registerTouchArea(item);
        }

        attachChild(arrow);
        registerTouchArea(arrow);
    }

    private void initArrow() {
        float[] values = resManager.getArray(R.array.arrow);
        arrow = new Sprite(values[0], values[1], resManager.getTexture(TYPE_SHARED, GFX_ARROW),
                activity.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                switch(pAreaTouchEvent.getAction()) {
                    // Only the release leaves for the main menu; returning true consumes the down
                    // and move events as well.
                    case MotionEvent.ACTION_UP:
                        activity.switchScene(SCENE_MEMORY_MENU, SCENE_MAINMENU);
                        break;
                }
                return true;
            }
        };
    }

    @Override
    public void stopSound(int sound) {
        activity.stopSound(sound);
    }

    public void startScene() {

    }

    /**
     * Stops a running song and clears the flag so that playSong can start a new one on the next
     * visit.
     */
    public void clearScene() {
        if (modifier != null) {
            unregisterEntityModifier(modifier);
            song = false;
        }
        detachChild(gameDisplay);
        gameDisplay.detachChild(fish);
        unregisterTouchArea(fish);
        for (MenuItemAnimal item : items) {
            detachChild(item);
            unregisterTouchArea(item);
        }

        detachChild(arrow);
        unregisterTouchArea(arrow);
    }

    @Override
    public void playSound(int sound, boolean stop, boolean loop) {
        activity.playSound(sound, false, loop);
    }

    @Override
    public boolean releaseDrag(AnimItem item) {
        return false;
    }

    /**
     * Items sort within gameDisplay, where the fish lives.
     */
    @Override
    public void sortChildren() {
        gameDisplay.sortChildren();
    }

    /**
     * With indexes null only items[index] blinks; otherwise every listed animal blinks with the
     * same sound.
     */
    private void blinkAnimal(int index, int indexes[], boolean doubleBlink, int sound) {
        if (indexes == null) {
            MenuItemAnimal item = items.get(index);
            item.blink(doubleBlink, sound);
        } else {
            for (int i = 0; i < indexes.length; i++) {
                MenuItemAnimal item = items.get(indexes[i]);
                item.blink(doubleBlink, sound);
            }
        }
    }

    @Override
    public boolean isIdle() {
        long now = System.currentTimeMillis();
        boolean idle;
        if (!song && (now - lastBlinkedTime) > 1000) {
            idle = true;
            lastBlinkedTime = now;
        } else {
            idle = false;
        }
        return idle;
    }

    @Override
    public boolean touched(int touchedItem) {
        boolean idle = false;
        if (touchedItem == TOUCH_FISH) {
            playSong();
        } else {
            activity.switchScene(SCENE_MEMORY_MENU, touchedItem);
            idle = true;
        }
        return idle;
    }

    private void songFinished() {
        song = false;
    }
    /**
     * Does nothing while a song plays. The first step double-blinks one random animal of the six,
     * and later steps blink fixed groups by their position in items.
     */
    private void playSong() {
        if (!song) {
            int index = MathUtils.random(0, 5);
            song = true;
            modifier = new SequenceEntityModifier(
                    new TuneModifier(1f, index, true, 9),
                    new TuneModifier(.75f, new int[]{3, 4, 5}, false, 7),
                    new TuneModifier(.35f, new int[]{1, 2}, false, 9),
                    new TuneModifier(.35f, new int[]{3, 4, 5}, false, 7),

                    new TuneModifier(.15f, new int[]{0}, false, 9),
                    new TuneModifier(.15f, new int[]{2}, false, 7),
                    new TuneModifier(.35f, new int[]{1}, false, 9),
                    new TuneModifier(.7f, new int[]{3, 4, 5}, false, 7),
                    new TuneModifier(.35f, new int[]{0}, false, 9),

                    new TuneModifier(.35f, new int[]{1, 2}, false, 7),
                    new TuneModifier(.15f, new int[]{5}, false, 9),
                    new TuneModifier(.15f, new int[]{3}, false, 7),
                    new TuneModifier(.35f, new int[]{4}, false, 9),
                    new TuneModifier(.55f, new int[]{0, 1, 2}, false, 7),

                    new TuneModifier(.15f, new int[]{3, 5}, false, 7),
                    new TuneModifier(.35f, new int[]{4, 1}, false, 9),
                    new TuneModifier(.55f, new int[]{0, 2}, false, 7),
                    new TuneModifier(.15f, new int[]{4, 5}, false, 7),
                    new TuneModifier(.35f, new int[]{1, 2}, false, 9),
                    new TuneModifier(.35f, new int[]{4, 5}, false, 9),
                    new TuneModifier(.35f, new int[]{0, 1, 2}, false, 7),
                    new TuneModifier(.35f, new int[]{3}, false, 9),
                    new TuneModifier(1.1f, new int[]{1, 2, 4, 5}, false, 7),
                    new TuneModifier(1.1f, new int[]{0, 1, 2}, true, 7),
                    new TuneModifier(1.1f, new int[]{0, 1, 2, 3, 4, 5}, true, 9),

                    /* Final item of the song to catch the end */
                    new TuneModifier(0f, new int[]{0, 1, 2, 3, 4, 5}, false, 7)
            ) {
                @Override
                protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);
                    // Clearing the flag when the chain ends lets the fish start another song.
                    songFinished();
                }
            };
            registerEntityModifier(modifier);
        }
    }

    /**
     * One step of a song: a DelayModifier that blinks its animals as it starts and then lasts its
     * time, so each step's time is the pause before the next step begins. The array constructor
     * leaves index at 0, which blinkAnimal ignores because indexes is set.
     */
    public final class TuneModifier extends DelayModifier {
        private int index;
        private int indexes[];
        private boolean doubleBlink;
        private int sound;

        /**
         * Single-animal step; indexes stays null, so blinkAnimal uses index.
         */
        public TuneModifier(float time, int index, boolean doubleBlink, int sound) {
            super(time);
            this.index = index;
            this.doubleBlink = doubleBlink;
            this.sound = sound;
        }


        public TuneModifier(float time, int[] indexes, boolean doubleBlink, int sound) {
            super(time);
            this.indexes = indexes;
            this.doubleBlink = doubleBlink;
            this.sound = sound;
        }

        @Override
        public void onModifierStarted(IEntity pItem) {
            super.onModifierStarted(pItem);
            blinkAnimal(index, indexes, doubleBlink, sound);
        }
    }
}
