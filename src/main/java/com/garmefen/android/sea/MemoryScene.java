package com.garmefen.android.sea;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

import android.opengl.GLES20;
import android.view.MotionEvent;

/**
 * Hosts one memory game with a lock overlay and a back arrow.
 */
public final class MemoryScene extends Scene implements Constants {
    private Sprite arrow;
    private int gameSize;
    private int gameType;

    private MemoryDisplay memoryDisplay;
    private LockDisplay lockDisplay;

    private GameDisplay gameDisplay;

    private ResourceManager resManager;
    private MainActivity activity;

    public MemoryScene(MainActivity activity, ResourceManager resManager) {
        this.resManager = resManager;
        this.activity = activity;

        memoryDisplay = new MemoryDisplay(activity, resManager, this);
        lockDisplay = new LockDisplay(activity, resManager, this);

        /* Background */
        Sprite bgs = new Sprite(0, 0, resManager.getTexture(0, 0),
                activity.getVertexBufferObjectManager());
        bgs.setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE);
        final SpriteBackground bg = new SpriteBackground(bgs);
        setBackground(bg);

        initArrow();

        // Move and down binding keep touch events with the area where they began.
        setOnSceneTouchListener(activity);
        setTouchAreaBindingOnActionMoveEnabled(true);
        setTouchAreaBindingOnActionDownEnabled(true);
    }
    private void initArrow() {
        float[] values = resManager.getArray(R.array.arrow);
        arrow = new Sprite(values[0], values[1], resManager.getTexture(0, 24),
                activity.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                switch(pAreaTouchEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        /* Check if game is unlocked */
                        if (isLocked()) {
                            animateLockField();
                        } else {
                            activity.switchScene(5, 3);
                        }
                        break;
                }
                return true;
            }
        };
    }
    public void initScene(int sceneId, GameDisplay gameDisplay) {
        this.gameDisplay = gameDisplay;

        // Maps the chosen scene id to a SETTINGS row; gameSize matches that row's card count.
        // Other ids keep the previous values.
        switch(sceneId) {
            case 5:
                gameType = 0;
                gameSize = 6;
                break;

            case 6:
                gameType = 1;
                gameSize = 10;
                break;

            case 7:
                gameType = 2;
                gameSize = 14;
                break;
        }

        attachChild(gameDisplay);
        attachChild(memoryDisplay);
        attachChild(lockDisplay);
        attachChild(arrow);
        registerTouchArea(arrow);

        lockDisplay.registerTouchEvents(this);

        // Resetting here puts the display in STATE_INIT so startScene's startGame runs.
        memoryDisplay.resetGame();
    }

    public void startScene() {
        memoryDisplay.startGame(gameType);
    }

    public void clearScene() {

        lockDisplay.unregisterTouchEvents(this);

        // Removes every child, including the shared gameDisplay, before the next scene attaches
        // it.
        detachChildren();
        gameDisplay = null;

        unregisterTouchArea(arrow);

        memoryDisplay.resetGame();
    }

    public boolean isLocked() {
        return lockDisplay.isLocked();
    }
    public void animateLockField() {
        lockDisplay.animateLockField();
    }
}
