/*
 * Makes a squid rise in three bounding steps, each with a sound, then wiggle while it sinks back
 * over four seconds, with its shadow scaling in step. A run starts on a press, or from
 * onManagedUpdate once a random quiet delay has passed and the listener reports idle.
 * createAnimation and createShadowAnimation build fresh sequences for each run, and animate
 * registers them on the squid and on the shadow. active is held true from the start of the
 * sequence until animFinished re-arms the idle timer.
 */
package com.garmefen.android.sea;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.ease.EaseBackOut;
import org.andengine.util.modifier.ease.EaseExponentialOut;
import org.andengine.util.modifier.ease.EaseSineInOut;

public final class SquidSprite extends Sprite implements Constants {

    private float idle;
    /**
     * Indexes 0 and 1 hold the rest position and index 2 the rotation center x. Indexes 3 to 5
     * hold the lift for each rise step, each measured from the start height, not from the previous
     * step.
     */
    private float[] values;
    private float idleDelay;
    private float rotationX;
    private AnimListener display;
    private Sprite shadow;
    private boolean active;
    private SequenceEntityModifier shadowMod;
    private SequenceEntityModifier spriteMod;

    public SquidSprite(AnimListener display, float[] values, TextureRegion textureRegion,
            VertexBufferObjectManager vertexBufferObjectManager, Sprite shadow) {
        super(values[0], values[1], textureRegion, vertexBufferObjectManager);
        this.values = values;
        this.shadow = shadow;
        this.display = display;
        this.rotationX = values[2];
        this.idleDelay = MathUtils.random(AUTO_MIN, AUTO_MAX);
        // the wiggle rotates around this x position
        this.setRotationCenterX(rotationX);
    }

    private void animFinished() {
        idleDelay = MathUtils.random(AUTO_MIN, AUTO_MAX);
        idle = 0;
        active = false;
    }

    @Override
    public boolean onAreaTouched(TouchEvent pAreaTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        switch (pAreaTouchEvent.getAction()) {
            case TouchEvent.ACTION_DOWN:
                animate();
                break;
        }
        return true;
    }

    private void playSound() {
        display.playSound(SOUND_SQUID, true, false);
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (!active) {
            this.idle += pSecondsElapsed;
            if (idle > this.idleDelay) {
                // While the listener is busy, the squid gets a new random delay rather than
                // firing, so it only moves after a full quiet period.
                if (display.isIdle()) {
                    animate();
                } else {
                    this.idle = 0;
                    this.idleDelay = MathUtils.random(AUTO_MIN, AUTO_MAX);
                }
            }
        }
    }

    private SequenceEntityModifier createAnimation() {
        // Example: start y 400 with values 3 to 5 of 20, 50 and 80 gives steps to 380, 350 and
        // 320, then a sink back to 400.
        float _y = this.getY();
        float y1 = _y - values[3];
        float y2 = _y - values[4];
        float y3 = _y - values[5];

        float degree = 1.6f;
        float degree2 = 2.4f;
        // Three swing magnitudes, each between 1.6 and 2.4 degrees.
        float tentacel1 = MathUtils.random(degree, degree2);
        float tentacel2 = MathUtils.random(degree, degree2);
        float tentacel3 = MathUtils.random(degree, degree2);
        // swing back through the first two angles
        float deg2 = tentacel2;
        float deg3 = tentacel1;

        // negative picks one of two mirror-image sign patterns so the swings alternate. With
        // magnitudes 2.0, 1.8 and 2.2 and negative 0, the angles run 0, 2.0, -1.8, 2.2, -1.8, 2.0,
        // 0; with negative 1, every sign flips.
        int negative = MathUtils.random(0, 1);
        if (negative != 0) {
            tentacel1 = -tentacel1;
        }

        if (negative == 0) {
            tentacel2 = -tentacel2;

        }

        if (negative != 0) {
            tentacel3 = -tentacel3;
        }

        if (negative == 0) {
            deg2 = -deg2;
        }

        if (negative != 0) {
            deg3 = -deg3;
        }

        // A half-second delay, six half-second swings and another half-second delay make 4 s,
        // matching the parallel 4 s sink so both end together.
        float tentacelIn = 0.5f;
        float tentacelOut = 0.5f;

        SequenceEntityModifier tentacels = new SequenceEntityModifier(
                new DelayModifier(tentacelIn),
                new RotationModifier(tentacelOut, 0F, tentacel1, EaseSineInOut.getInstance()),
                new RotationModifier(tentacelOut, tentacel1, tentacel2,
                        EaseSineInOut.getInstance()),
                new RotationModifier(tentacelOut, tentacel2, tentacel3,
                        EaseSineInOut.getInstance()),
                new RotationModifier(tentacelOut, tentacel3, deg2, EaseSineInOut.getInstance()),
                new RotationModifier(tentacelOut, deg2, deg3, EaseSineInOut.getInstance()),
                new RotationModifier(tentacelOut, deg3, 0F, EaseSineInOut.getInstance()),
                new DelayModifier(tentacelIn));

        return new SequenceEntityModifier(
                new MoveYModifier(1.0F, _y, y1, EaseBackOut.getInstance()) {
                    @Override
                    protected void onModifierStarted(IEntity pItem) {
                        super.onModifierStarted(pItem);
                        // Each of the three rise steps plays the squid sound as it begins, so a
                        // full run sounds three times.
                        playSound();
                    }
                },

                new MoveYModifier(1.0F, y1, y2, EaseBackOut.getInstance()) {
                    @Override
                    protected void onModifierStarted(IEntity pItem) {
                        super.onModifierStarted(pItem);
                        playSound();
                    }
                },

                new MoveYModifier(1.0F, y2, y3, EaseExponentialOut.getInstance()) {
                    @Override
                    protected void onModifierStarted(IEntity pItem) {
                        super.onModifierStarted(pItem);
                        playSound();
                    }
                },

                new ParallelEntityModifier(tentacels, new MoveYModifier(4.0f, y3, _y,
                        EaseSineInOut.getInstance()))) {
            @Override
            protected void onModifierStarted(IEntity pItem) {
                super.onModifierStarted(pItem);
                // active is raised here and cleared by animFinished when the whole 7 s sequence
                // ends, which pauses the idle timer for that span.
                active = true;
            }

            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                animFinished();
            }
        };
    }

    private SequenceEntityModifier createShadowAnimation() {
        // The shadow grows to 1.10 over three 1 s steps and shrinks back over 4 s, the same
        // timings as createAnimation, so it swells as the squid lifts.
        return new SequenceEntityModifier(
                new ScaleModifier(1.0f, 1.0f, 1.01f, EaseBackOut.getInstance()),
                new ScaleModifier(1.0f, 1.01f, 1.05f, EaseBackOut.getInstance()),
                new ScaleModifier(1.0f, 1.05f, 1.10f, EaseExponentialOut.getInstance()),
                new ScaleModifier(4.0f, 1.10f, 1.00f, EaseSineInOut.getInstance()));
    }

    /**
     * A retrigger cancels both running modifiers and snaps back to no rotation and to the start
     * position, because createAnimation measures from getY().
     */
    private void animate() {
        if (active) {
            unregisterEntityModifier(spriteMod);
            shadow.unregisterEntityModifier(shadowMod);
            setPosition(values[0], values[1]);
            setRotation(0);
        }
        spriteMod = createAnimation();
        shadowMod = createShadowAnimation();
        this.registerEntityModifier(spriteMod);
        shadow.registerEntityModifier(shadowMod);
    }

}
