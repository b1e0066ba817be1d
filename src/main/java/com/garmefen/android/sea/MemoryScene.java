/*
 * Hosts one memory game with a lock overlay and a back arrow. initScene maps the requested scene
 * id to a game type, attaches the shared GameDisplay, the MemoryDisplay, the LockDisplay and the
 * arrow, and resets the game so that startScene can deal it; clearScene undoes this. The arrow
 * leads back to the memory menu only when the LockDisplay reports unlocked, and otherwise animates
 * the lock.
 */
package com.garmefen.android.sea;

import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;

import android.opengl.GLES20;
import android.view.MotionEvent;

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

        // The MemoryDisplay receives this scene so it can register its card touch areas here once,
        // for all games.
        memoryDisplay = new MemoryDisplay(activity, resManager, this);
        lockDisplay = new LockDisplay(activity, resManager, this);

        /* Background */
        Sprite bgs = new Sprite(0, 0, resManager.getTexture(TYPE_SHARED, GFX_BKG_SHARED),
                activity.getVertexBufferObjectManager());
        bgs.setBlendFunction(GLES20.GL_ONE, GLES20.GL_ONE);
        final SpriteBackground bg = new SpriteBackground(bgs);
        setBackground(bg);

        initArrow();

        setOnSceneTouchListener(activity);
        // With binding on down and move, a touched area keeps receiving the move events of its
        // touch even after the finger leaves it.
        setTouchAreaBindingOnActionMoveEnabled(true);
        setTouchAreaBindingOnActionDownEnabled(true);
    }
    private void initArrow() {
        float[] values = resManager.getArray(R.array.arrow);
        arrow = new Sprite(values[0], values[1], resManager.getTexture(TYPE_SHARED, GFX_ARROW),
                activity.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final float pTouchAreaLocalX,
                                         final float pTouchAreaLocalY) {
                switch(pAreaTouchEvent.getAction()) {
                    // On release the arrow either animates the lock or leaves; returning true
                    // consumes every action.
                    case MotionEvent.ACTION_UP:
                        /* Check if game is unlocked */
                        if (isLocked()) {
                            animateLockField();
                        } else {
                            activity.switchScene(SCENE_MEMORY_EASY, SCENE_MEMORY_MENU);
                        }
                        break;
                }
                return true;
            }
        };
    }
    public void initScene(int sceneId, GameDisplay gameDisplay) {
        this.gameDisplay = gameDisplay;

        // Picks the game type later passed to startGame; an unknown id keeps the previous values.
        switch(sceneId) {
            case SCENE_MEMORY_EASY:
                gameType = MEMORY_TYPE_EASY;
                gameSize = MEMORY_SIZE_EASY;
                break;

            case SCENE_MEMORY_MEDIUM:
                gameType = MEMORY_TYPE_MEDIUM;
                gameSize = MEMORY_SIZE_MEDIUM;
                break;

            case SCENE_MEMORY_HARD:
                gameType = MEMORY_TYPE_HARD;
                gameSize = MEMORY_SIZE_HARD;
                break;
        }

        // Attach order sets drawing order: the game display at the back, then the cards, the lock
        // overlay and the arrow on top.
        attachChild(gameDisplay);
        attachChild(memoryDisplay);
        attachChild(lockDisplay);
        attachChild(arrow);
        registerTouchArea(arrow);

        lockDisplay.registerTouchEvents(this);

        // Returns the display to STATE_INIT, which startGame requires.
        memoryDisplay.resetGame();
    }

    public void startScene() {
        memoryDisplay.startGame(gameType);
    }

    public void clearScene() {

        lockDisplay.unregisterTouchEvents(this);

        // Removes every child, including the arrow; the card touch areas registered by
        // MemoryDisplay stay registered.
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
