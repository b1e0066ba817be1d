/*
 * Runs a lock panel that slides down from above the screen and back up. The entity starts at y =
 * -fieldHeight, and animate moves it over 0.5 s between that and 0. While the panel is shown, a
 * timer in the field sprite's update slides it away once maxLockFieldTime passes. Dragging a
 * LockSprite handle calls notifyLockChanged, which flips locked, swaps the visible handle and
 * background tile, and sets a new timeout. The active flag, true only while a slide runs, blocks
 * both new slides and lock changes.
 */
package com.garmefen.android.sea;

import android.widget.Toast;

import org.andengine.entity.Entity;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.sprite.TiledSprite;

public final class LockDisplay extends Entity implements Constants {

    private boolean active;
    private LockSprite lockOpen;
    private LockSprite lockClose;
    private MainActivity activity;
    private ResourceManager resManager;
    /**
     * Flipped at the end of every slide, so it reflects where the last slide finished.
     */
    private boolean lockFieldVisible;
    private float fieldHeight;
    private boolean locked;
    /**
     * Limits the toast to once per instance, whether locking or the timeout triggers it.
     */
    private boolean messageShown;
    /**
     * Reset at the end of each slide and on each lock change; it triggers a slide only while the
     * panel is shown.
     */
    private float lockFieldTime;
    /**
     * Each slide resets it to 15 s, and a lock change replaces it with the locked or unlocked
     * timeout.
     */
    private float maxLockFieldTime = 15.0f;
    private TiledSprite lockBkg;

    public LockDisplay(MainActivity activity, ResourceManager manager,
                       Scene scene) {
        this.activity = activity;
        this.resManager = manager;

        float[] bb = resManager.getArray(R.array.lock_field);

        final Sprite field = new Sprite(bb[0], bb[1], resManager.getTexture(TYPE_SHARED,
                GFX_LOCK_FIELD), activity.getVertexBufferObjectManager()) {

            // Runs on every frame the panel updates; animateLockField ignores calls during a
            // slide, so frames past the limit do not stack slides.
            protected void onManagedUpdate(float pSecondsElapsed) {
                super.onManagedUpdate(pSecondsElapsed);

                lockFieldTime += pSecondsElapsed;
                if (lockFieldVisible) {
                    if (lockFieldTime > maxLockFieldTime) {
                        showMessage();
                        animateLockField();
                    }
                }
            }
        };
        this.fieldHeight = field.getHeight();
        this.lockBkg = new TiledSprite(0, 0,
                resManager.getTiledTexture(TYPE_SHARED, GFX_LOCK_BKG),
                activity.getVertexBufferObjectManager());
        // The background sits at the field's position; its tile shows the lock state, 0 unlocked
        // and 1 locked.
        this.lockBkg.setPosition((bb[0]), (bb[1]));

        bb = resManager.getArray(R.array.lock_open);
        this.lockOpen = new LockSprite(this, LockSprite.TYPE_OPEN, (bb[0]),
                (bb[1]), (bb[2]), (bb[3]), resManager.getTexture(TYPE_SHARED, GFX_LOCK_OPEN),
                activity.getVertexBufferObjectManager());

        bb = resManager.getArray(R.array.lock_close);
        this.lockClose = new LockSprite(this, LockSprite.TYPE_CLOSED,
                (bb[0]), (bb[1]), (bb[2]), (bb[3]), resManager.getTexture(TYPE_SHARED,
                GFX_LOCK_CLOSED), activity.getVertexBufferObjectManager());

        this.attachChild(field);
        this.attachChild(this.lockBkg);
        this.attachChild(lockOpen);
        this.attachChild(lockClose);
        // The panel starts unlocked, with only the open handle visible.
        lockClose.setVisible(false);
        // Starts fully above its rest position, matching lockFieldVisible being false.
        this.setPosition(0, -fieldHeight);
    }

    public void registerTouchEvents(Scene scene) {
        // Front-to-back traversal lets the topmost touch area take a touch first.
        scene.setOnAreaTouchTraversalFrontToBack();
        scene.registerTouchArea(lockOpen);
        scene.registerTouchArea(lockClose);
    }

    public void unregisterTouchEvents(Scene scene) {
        scene.unregisterTouchArea(lockOpen);
        scene.unregisterTouchArea(lockClose);
    }

    public boolean isLocked() {
        return this.locked;
    }

    /**
     * Updates must be switched back on before sliding in, because hiding turns them off and the
     * slide modifier would otherwise never run.
     */
    public void animateLockField() {
        if (!active) {
            if (!lockFieldVisible) {
                this.setIgnoreUpdate(false);
            }
            animate();
        }

    }

    /**
     * Once the panel is hidden, the whole entity stops updating, which also freezes its timer
     * until the next animateLockField.
     */
    private void notifyLockFieldAnimated() {
        lockFieldVisible = !lockFieldVisible;
        if (!lockFieldVisible) {
            setIgnoreUpdate(true);
        }
        lockFieldTime = 0f;
        maxLockFieldTime = 15f;
        active = false;
    }

    public void showMessage() {
        if (!messageShown) {
            // A Toast must be shown on the UI thread, so the work is posted there; messageShown is
            // set at once on the calling thread.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    String message = activity.getResources().getString(R.string.lock);

                    Toast.makeText(activity.getApplicationContext(), message,
                            Toast.LENGTH_LONG).show();
                }
            });
            messageShown = true;
        }
    }

    /**
     * type names the handle that was dragged: the open handle locks and the closed one unlocks;
     * both are ignored while the panel slides.
     */
    public void notifyLockChanged(int type) {
        if (!active) {
            switch (type) {
                case LockSprite.TYPE_OPEN:
                    this.locked = true;
                    lockBkg.setCurrentTileIndex(1);
                    lockOpen.setVisible(false);
                    lockClose.setVisible(true);
                    lockFieldTime = 0f;
                    maxLockFieldTime = LOCKFIELD_LOCKED_TIME;
                    showMessage();
                    activity.playSound(SOUND_LOCK,true,false);
                    break;
                case LockSprite.TYPE_CLOSED:
                    this.locked = false;
                    lockBkg.setCurrentTileIndex(0);
                    lockClose.setVisible(false);
                    lockOpen.setVisible(true);
                    lockFieldTime = 0f;
                    maxLockFieldTime = LOCKFIELD_UNLOCKED_TIME;
                    activity.playSound(SOUND_LOCK,true,false);
                    break;
            }
        }

    }

    private void animate() {

        if (!active) {
            // The direction follows the current state; with a field 120 high, a hidden panel moves
            // from -120 to 0 and a shown one from 0 to -120.
            final float yStart = lockFieldVisible ? 0 : -fieldHeight;
            final float yEnd = lockFieldVisible ? -fieldHeight : 0;

            MoveYModifier moveModifier = new MoveYModifier(0.5f, yStart,
                    yEnd) {
                protected void onModifierStarted(IEntity pItem) {
                    super.onModifierStarted(pItem);
                    active = true;
                }

                protected void onModifierFinished(IEntity pItem) {
                    super.onModifierFinished(pItem);
                    notifyLockFieldAnimated();
                }

            };

            this.registerEntityModifier(moveModifier);
        }

    }

}
