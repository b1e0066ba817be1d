/*
 * Animates a tiled shell that opens through five frames, holds open for a second and closes again,
 * while a bubble display rises and falls with the lid. A run starts on a finger press, or from
 * onManagedUpdate once the shell has been quiet longer than a random delay and the listener
 * reports idle. open, waitForClose and close chain through animation and modifier callbacks.
 * active stays true from the first opening frame until animFinished, so the idle timer is paused
 * for the whole cycle.
 */
package com.garmefen.android.sea;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;

public final class ShellSprite extends AnimatedSprite implements Constants {

    /**
     * Index 0 and index 1 hold the sprite position, and index SHELL_Y_OPEN holds how far the
     * bubbles lift per frame.
     */
    private float[] values;
    /**
     * Seconds of quiet counted against idleDelay, which is redrawn from AUTO_MIN to AUTO_MAX after
     * each run or refusal.
     */
    private float idle;
    private float idleDelay;
    /**
     * Rest position of the bubbles, read once from the air display at construction; every run
     * returns them here.
     */
    private float airX;
    private float airY;
    private DelayModifier delayModifier;
    private boolean active;
    private AnimListener display;
    AirDisplay airDisplay;

    public static final int SHELL_Y_OPEN = 2;

    public ShellSprite(AnimListener display, float[] values, final TiledTextureRegion textureRegion, AirDisplay airDisplay, final VertexBufferObjectManager vertexBufferObjectManager) {
        super(values[0], values[1], textureRegion, vertexBufferObjectManager);
        this.airDisplay = airDisplay;
        this.display = display;
        this.values = values;
        this.idleDelay = MathUtils.random(AUTO_MIN, AUTO_MAX);
        this.airX = airDisplay.airX;
        this.airY = airDisplay.airY;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (!active) {
            this.idle += pSecondsElapsed;
            if (idle > this.idleDelay) {
                // While the listener is busy, the timer restarts with a fresh delay instead of
                // firing, so an automatic run needs a whole new quiet period; after a run, idle is
                // reset by animFinished.
                if (display.isIdle()) {
                    animate();
                } else {
                    this.idle = 0;
                    this.idleDelay = MathUtils.random(AUTO_MIN, AUTO_MAX);
                }
            }
        }
    }

    @Override
    public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        switch (pAreaTouchEvent.getAction()) {
            case TouchEvent.ACTION_DOWN:
                animate();
                break;
        }
        // Every touch event on the shell is consumed, not only the press that starts a run.
        return true;
    }

    private void playSound() {
        display.playSound(SOUND_SHELL, true, false);
    }
    
    private void animFinished(float airX, float airY) {
        idleDelay = MathUtils.random(AUTO_MIN, AUTO_MAX);
        idle = 0;
        airDisplay.enable(false);
        airDisplay.follow(airX, airY);
        active = false;
    }

    public void animate() {
        // A retrigger in mid-cycle hides the bubbles, puts them back at rest and drops any pending
        // close delay, so that old delay cannot close the freshly reopened shell.
        if (active) {
            airDisplay.enable(false);
            airDisplay.follow(airX, airY);
            if (delayModifier != null) {
                unregisterEntityModifier(delayModifier);
            }
        }
        open();
    }

    private void open() {
        final float yInc = values[SHELL_Y_OPEN];
        long time = 150;
        // Five frames of 150 ms with loop count 0, so opening takes 750 ms.
        long[] timings = new long[] {
            time, time, time, time, time
        };
        int[] anim = new int[] {
            0, 1, 2, 3, 4
        };
        animate(timings, anim, 0, new AnimatedSprite.IAnimationListener() {
            @Override
            public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
                active = true;
                airDisplay.enable(true);
                playSound();
            }
            @Override
            public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
            }
            @Override
            public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
                    int pOldFrameIndex, int pNewFrameIndex) {
                // Bubbles climb yInc per frame: with yInc 4, frame 3 puts them at airY - 12.
                airDisplay.follow(airX, airY - (pNewFrameIndex * yInc));
            }
            @Override
            public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                waitForClose();
            }
        });
    }

    private void waitForClose() {
        // Bubbles stop while the shell rests open; keeping delayModifier lets animate cancel this
        // one-second wait.
        airDisplay.enable(false);
        delayModifier = new DelayModifier(1) {
            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                close();
            }
        };
        this.registerEntityModifier(delayModifier);
    }
    
    private void close() {
        final float yInc = values[SHELL_Y_OPEN];
        long time = 150;
        long[] timings = new long[] {
            time, time, time, time, time
        };
        int[] anim = new int[] {
            4, 3, 2, 1, 0
        };
        animate(timings, anim, 0, new AnimatedSprite.IAnimationListener() {
            @Override
            public void onAnimationStarted(AnimatedSprite pAnimatedSprite, int pInitialLoopCount) {
            }
            @Override
            public void onAnimationLoopFinished(AnimatedSprite pAnimatedSprite, int pRemainingLoopCount, int pInitialLoopCount) {
            }
            @Override
            public void onAnimationFrameChanged(AnimatedSprite pAnimatedSprite,
                    int pOldFrameIndex, int pNewFrameIndex) {
                // The tiles run in reverse, so the sequence position is mapped through anim:
                // position 1 shows tile 3, giving airY - 3 * yInc as the lid drops.
                airDisplay.follow(airX, airY - (anim[pNewFrameIndex] * yInc));
            }
            @Override
            public void onAnimationFinished(AnimatedSprite pAnimatedSprite) {
                // Passing the rest position lets animFinished park the bubbles there and re-arm
                // the idle timer.
                animFinished(airX, airY);
            }
        });
    }
}
