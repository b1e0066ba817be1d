/*
 * Makes a star jump up by a set height and bounce back down while its shadow swells and shrinks in
 * step. A run starts on a press, or automatically after a random quiet delay when the listener
 * reports idle. animate registers a fresh pair of sequences on the star and on its shadow, and
 * active is held from the start of the jump until animFinished re-arms the timer.
 */
package com.garmefen.android.sea;

import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.MoveYModifier;
import org.andengine.entity.modifier.ScaleModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.ease.EaseBounceOut;
import org.andengine.util.modifier.ease.EaseExponentialOut;

public class StarSprite extends Sprite implements Constants {

    float idle;
    float idleDelay;
    /**
     * Indexes 0 and 1 hold the rest position and index 2 the jump height.
     */
    float[] values;
    boolean active;
    private AnimListener display;
    private SequenceEntityModifier shadowMod;
    private SequenceEntityModifier spriteMod;
    Sprite shadow;

    public StarSprite(AnimListener display, float[] values, TextureRegion textureRegion,
            VertexBufferObjectManager vertexBufferObjectManager, Sprite shadow) {
        super(values[0], values[1], textureRegion, vertexBufferObjectManager);
        this.shadow = shadow;
        this.display = display;
        this.values = values;
        this.idleDelay = MathUtils.random(AUTO_MIN, AUTO_MAX);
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

    private void animFinished() {
        idleDelay = MathUtils.random(AUTO_MIN, AUTO_MAX);
        idle = 0;
        active = false;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (!active) {
            this.idle += pSecondsElapsed;
            // The timer restarts with a new delay whether or not a run began, so a busy listener
            // just postpones the jump by another random delay.
            if (idle > this.idleDelay) {
                if (display.isIdle()) {
                    animate();
                }
                this.idle = 0;
                this.idleDelay = MathUtils.random(AUTO_MIN, AUTO_MAX);
            }
        }
    }

    private SequenceEntityModifier createAnimation() {
        float heightUp = values[2];
        float _y = getY();
        // Example: rest y 500 and height 60 rise to 440 in 1.5 s with exponential ease, then
        // bounce back to 500 over 2.5 s.
        float toY = _y - heightUp;
        return new SequenceEntityModifier(
                new MoveYModifier(1.5f, _y, toY, EaseExponentialOut.getInstance()),
                new MoveYModifier(2.5f, toY, _y, EaseBounceOut.getInstance())) {
            @Override
            protected void onModifierStarted(IEntity pItem) {
                super.onModifierStarted(pItem);
                playSound();
                // active is cleared only by animFinished when the whole 4 s jump ends.
                active = true;
            }

            @Override
            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                animFinished();
            }
        };
    }

    private void playSound() {
        display.playSound(SOUND_STAR, true, false);
    }

    private SequenceEntityModifier createShadowAnimation() {
        return new SequenceEntityModifier(
                new ScaleModifier(1.5f, 1.0f, 1.15f, EaseExponentialOut.getInstance()),
                new ScaleModifier(2.5f, 1.15f, 1.0f, EaseBounceOut.getInstance()));
    }

    void animate() {
        // A retrigger drops both running sequences and puts the star back at rest, since
        // createAnimation measures the jump from the current y.
        if (active) {
            unregisterEntityModifier(spriteMod);
            shadow.unregisterEntityModifier(shadowMod);
            setPosition(values[0], values[1]);
        }
        spriteMod = createAnimation();
        shadowMod = createShadowAnimation();
        registerEntityModifier(spriteMod);
        shadow.registerEntityModifier(shadowMod);
    }

}
