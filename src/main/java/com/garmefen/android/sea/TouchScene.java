/*
 * Builds and hosts the touch-play scene: the squid, star, fish, crab and shell sprites, the
 * shadows that follow them, a bubble display over the shell, a lock overlay and an arrow back to
 * the main menu. It also acts as their AnimListener, answering isIdle from the last press on a
 * full-screen rectangle and passing sound requests to the activity. The constructor creates
 * everything once; initScene attaches and registers it all on a given game display and clearScene
 * undoes that, so the two calls must alternate.
 */
package com.garmefen.android.sea;

import javax.microedition.khronos.opengles.GL10;

import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

public final class TouchScene extends Scene implements AnimListener, Constants {

    private Sprite arrow;
    private GameDisplay gameDisplay;
    private ResourceManager resManager;
    private CrabSprite crab;
    private FishSprite fish;
    private Sprite crabShadow;
    private StarSprite star;
    private Sprite starShadow;
    private SquidSprite squid;
    private Sprite squidShadow;
    private ShellSprite shell;
    private Rectangle rect;
    /**
     * Time in ms of the last press on rect; because it starts at 0, isIdle is true until the first
     * press.
     */
    private long lastTouched;
    private AirDisplay shellBigAirDisplay;
    private MainActivity activity;
    private LockDisplay lockDisplay;

    public TouchScene(MainActivity activity, final ResourceManager resManager) {
        this.activity = activity;
        this.resManager = resManager;
        // createItems reads activity and resManager, so both are set before it runs.
        createItems();

        Sprite s = new Sprite(0, 0, resManager.getTexture(TYPE_SHARED, GFX_BKG_SHARED),
                activity.getVertexBufferObjectManager());
        // GL_ONE, GL_ONE blending adds the background's colour to what is already drawn.
        s.setBlendFunction(GL10.GL_ONE, GL10.GL_ONE);
        SpriteBackground bg = new SpriteBackground(s);
        setBackground(bg);
        setOnSceneTouchListener(activity);
        // With binding on down and move, a touch that begins on an item keeps going to that item
        // as the finger slides.
        setTouchAreaBindingOnActionMoveEnabled(true);
        setTouchAreaBindingOnActionDownEnabled(true);

        lockDisplay = new LockDisplay(activity, resManager, this);

        initArrow();
    }

    /**
     * Reset bubbles
     */
    void resetBubbles() {
        if (shellBigAirDisplay != null) {
            shellBigAirDisplay.activateBubbles(false);
            shellBigAirDisplay.resetBubbles();
        }
    }

    private void initArrow() {
        float[] values = resManager.getArray(R.array.arrow);
        arrow = new Sprite(values[0], values[1], resManager.getTexture(TYPE_SHARED, GFX_ARROW),
                activity.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX,
                    float pTouchAreaLocalY) {
                switch (pAreaTouchEvent.getAction()) {
                    // Acts on release, not on press: a locked scene plays the lock animation
                    // instead of leaving.
                    case TouchEvent.ACTION_UP:
                        if (isLocked()) {
                            animateLockField();
                        } else {
                            activity.switchScene(SCENE_TOUCH, SCENE_MAINMENU);
                        }
                        break;
                }
                return true;
            }
        };
    }

    /**
     * Init all items
     */
    private void createItems() {
        rect = new Rectangle(0, 0, MainActivity.CAMERA_WIDTH, MainActivity.CAMERA_HEIGHT,
                activity.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX,
                    float pTouchAreaLocalY) {
                switch (pAreaTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        lastTouched = System.currentTimeMillis();
                        break;
                }
                // Returns false so the press is only recorded, not consumed, and other touch areas
                // still get it.
                return false;
            }
        };

        float[] values = resManager.getArray(R.array.squid_shadow);
        squidShadow = new Sprite(values[0], values[1],
                resManager.getTexture(TYPE_TOUCH, GFX_SQUID_SHADOW),
                activity.getVertexBufferObjectManager());
        values = resManager.getArray(R.array.squid);
        squid = new SquidSprite(this, values,
                resManager.getTexture(TYPE_TOUCH, GFX_SQUID),
                activity.getVertexBufferObjectManager(), squidShadow);

        values = resManager.getArray(R.array.star_shadow);
        starShadow = new Sprite(values[0], values[1],
                resManager.getTexture(TYPE_TOUCH, GFX_STAR_SHADOW),
                activity.getVertexBufferObjectManager());
        values = resManager.getArray(R.array.star);
        star = new StarSprite(this, values,
                resManager.getTexture(TYPE_TOUCH, GFX_STAR),
                activity.getVertexBufferObjectManager(), starShadow);

        values = resManager.getArray(R.array.fish);
        fish = new FishSprite(this, values,
                resManager.getTexture(TYPE_TOUCH, GFX_FISH),
                activity.getVertexBufferObjectManager());

        values = resManager.getArray(R.array.crab_shadow);
        crabShadow = new Sprite(values[0], values[1],
                resManager.getTexture(TYPE_TOUCH, GFX_CRAB_SHADOW),
                activity.getVertexBufferObjectManager());
        values = resManager.getArray(R.array.crab);
        crab = new CrabSprite(this, values,
                resManager.getTexture(TYPE_TOUCH, GFX_CRAB),
                activity.getVertexBufferObjectManager(), crabShadow);

        values = resManager.getArray(R.array.bubble_shell_big);
        // The bubble display is built before the shell because ShellSprite reads its rest position
        // in its constructor.
        shellBigAirDisplay = new AirDisplay(values, 10, activity,
                resManager.getTexture(TYPE_SHARED, GFX_BUBBLE), 2, 20, false);

        values = resManager.getArray(R.array.shell);
        shell = new ShellSprite(this, values,
                resManager.getTiledTexture(TYPE_TOUCH, GFX_SHELL),
                shellBigAirDisplay, activity.getVertexBufferObjectManager());
    }

    public void initScene(GameDisplay gameDisplay) {
        this.gameDisplay = gameDisplay;
        attachChild(gameDisplay);

        attachChild(lockDisplay);

        // z indices rise in attach order from ZINDEX_ITEMS, so each shadow sits just under its
        // sprite and the shell sits above the rest once gameDisplay.sortChildren runs.
        int index = ZINDEX_ITEMS;

        // GAME DISPLAY
        gameDisplay.attachChild(fish);
        fish.setZIndex(index++);
        registerTouchArea(fish);
        gameDisplay.attachChild(squidShadow);
        squidShadow.setZIndex(index++);
        gameDisplay.attachChild(squid);
        squid.setZIndex(index++);
        registerTouchArea(squid);
        gameDisplay.attachChild(crabShadow);
        crabShadow.setZIndex(index++);
        gameDisplay.attachChild(crab);
        crab.setZIndex(index++);
        registerTouchArea(crab);
        gameDisplay.attachChild(starShadow);
        starShadow.setZIndex(index++);
        gameDisplay.attachChild(star);
        star.setZIndex(index++);
        registerTouchArea(star);
        gameDisplay.attachChild(shell);
        shell.setZIndex(index++);
        registerTouchArea(shell);
        // The bubble display goes on this scene rather than on gameDisplay, so gameDisplay's sort
        // leaves it out.
        attachChild(shellBigAirDisplay);
        shellBigAirDisplay.setZIndex(index++);
        registerTouchArea(rect);

        lockDisplay.registerTouchEvents(this);

        gameDisplay.sortChildren();

        // The arrow is attached after every other child, so it is drawn on top; this scene's own
        // sortChildren does nothing.
        attachChild(arrow);
        registerTouchArea(arrow);
    }

    public void clearScene() {
        // detachChildren drops the scene-level children; the items are then detached from
        // gameDisplay one by one so a later initScene can attach them again.
        detachChildren();

        gameDisplay.detachChild(fish);
        unregisterTouchArea(fish);

        gameDisplay.detachChild(squidShadow);
        gameDisplay.detachChild(squid);
        unregisterTouchArea(squid);

        gameDisplay.detachChild(crabShadow);
        gameDisplay.detachChild(crab);
        unregisterTouchArea(crab);

        gameDisplay.detachChild(starShadow);
        gameDisplay.detachChild(star);
        unregisterTouchArea(star);

        gameDisplay.detachChild(shell);
        unregisterTouchArea(shell);
        detachChild(shellBigAirDisplay);
        unregisterTouchArea(rect);
        unregisterTouchArea(arrow);
        lockDisplay.unregisterTouchEvents(this);

        // gameDisplay stays null until the next initScene.
        gameDisplay = null;
    }

    @Override
    public void stopSound(int sound) {
        activity.stopSound(sound);
    }

    public void startScene() {
    }

    public boolean isLocked() {
        return lockDisplay.isLocked();
    }

    @Override
    public boolean isIdle() {
        // True once more than AUTO_IDLETIME ms have passed since the last press anywhere on rect;
        // the sprites check this before any automatic run.
        return (System.currentTimeMillis() - lastTouched > AUTO_IDLETIME);
    }

    @Override
    public boolean releaseDrag(AnimItem item) {
        return true;
    }

    @Override
    public void sortChildren() {
        // Do not sort ...
    }

    @Override
    public boolean touched(int value) {
        return true;
    }

    @Override
    public void playSound(int sound, boolean stop, boolean loop) {
        // The loop flag is not forwarded; false is always passed.
        activity.playSound(sound, stop, false);
    }

    public void animateLockField() {
        lockDisplay.animateLockField();
    }

}
