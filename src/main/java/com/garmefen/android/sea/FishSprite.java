/*
 * Moves a fish sprite sideways at the speed held in values[VELOCITY]. Once it has fully left the
 * screen, it comes back in from that same side, heading the other way. A touch, or a random idle
 * delay while the AnimListener reports idle, swaps the straight swim for a jump-and-dive sequence
 * built by createAnimation. The active flag is set when that sequence starts and cleared by
 * animFinished. While it is set, onManagedUpdate does no edge turning or idle timing. animFinished
 * also restores the physics velocity for the direction the jump ended in.
 */
package com.garmefen.android.sea;

import org.andengine.engine.handler.physics.PhysicsHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.modifier.DelayModifier;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.modifier.MoveXModifier;
import org.andengine.entity.modifier.ParallelEntityModifier;
import org.andengine.entity.modifier.RotationByModifier;
import org.andengine.entity.modifier.RotationModifier;
import org.andengine.entity.modifier.SequenceEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.util.math.MathUtils;
import org.andengine.util.modifier.ease.EaseQuadOut;
import org.andengine.util.modifier.ease.EaseQuartOut;

public class FishSprite extends Sprite implements Constants {

    /**
     * An index into the values array, not a speed; every int constant below is likewise an index
     * into that array.
     */
    public final static int VELOCITY = 9;

    private PhysicsHandler physicsHandler;

    /**
     * Seconds counted toward idleDelay, a random value between AUTO_MIN and AUTO_MAX that is
     * redrawn after each idle check and after each jump.
     */
    private float idle;
    private float idleDelay;

    /**
     * Current swim direction, DIR_LEFT or DIR_RIGHT; a jump made away from both edges keeps it.
     */
    private int dir;

    /**
     * Baseline y taken from values[1]; edge re-entry, the end of every jump and an interrupted
     * jump all put the sprite back on it.
     */
    private float spriteY;
    private float spriteX;

    /**
     * Kept so animate can unregister a jump that is still running when a new one is triggered.
     */
    private SequenceEntityModifier spriteMod;

    private AnimListener display;

    private float[] values;

    private boolean active;

    /**
     * Distance from either screen edge inside which a jump turns the fish to face inward.
     */
    public final static int JUMP_BORDER = 2;
    public final static int JUMP_X = 4;
    public final static int DIVE_Y = 5;
    public final static int MOVE_X = 3;
    public final static int MOVE_SWIM_START = 6;
    public final static int MOVE_SWIM_DEST = 7;
    public final static int FLOAT_X = 8;

    public FishSprite(AnimListener display, float[] values,
                      TextureRegion texture, VertexBufferObjectManager vbo) {
        // values[0] reaches the superclass, but both direction setters replace x at once with a
        // spot just off a screen edge.
        super(values[0], values[1], texture, vbo);
        this.display = display;
        this.spriteY = values[1];
        physicsHandler = new PhysicsHandler(this);
        // Registering the handler makes its velocity move the sprite each frame; createAnimation
        // switches it off for a jump.
        registerUpdateHandler(physicsHandler);
        this.idleDelay = MathUtils.random(AUTO_MIN, AUTO_MAX);
        this.values = values;
        // A coin flip for the starting side, as random(1, 2) yields 1 or 2.
        if (MathUtils.random(1, 2) == 1) {
            setLeftToRight();
        } else {
            setRightToLeft();
        }
    }

    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        if (!active) {
            // The edge tests are strict, so a sprite at exactly x = -width, where setLeftToRight
            // puts it, is not yet past the left edge and does not turn again.
            if (mX < 0.0f - getWidth()) {
                setLeftToRight();
            } else if (mX > MainActivity.CAMERA_WIDTH) {
                setRightToLeft();
            } else {
                idle += pSecondsElapsed;
                // When the delay runs out, the timer resets and a new delay is drawn even if the
                // display is busy, so a skipped jump waits a full new delay.
                if (idle > idleDelay) {
                    if (display.isIdle()) {
                        animate();
                    }
                    idle = 0.0f;
                    idleDelay = MathUtils.random(AUTO_MIN, AUTO_MAX);
                }
            }
        }
    }

    /**
     * The x difference goes in as atan2's first argument, so the angle is measured from the y
     * axis: (0,0) to (0,1) gives 0 degrees and (0,0) to (1,0) gives 90.
     */
    public static float angleAxisToVectorDegrees(final float pX1,
                                                 final float pY1, final float pX2, final float pY2) {
        final float angleRad = MathUtils.atan2(pX2 - pX1, pY2 - pY1);
        return MathUtils.radToDeg(angleRad);
    }

    /**
     * Restarts the straight swim moving right from just past the left edge, unflipped, at the
     * baseline y.
     */
    private void setLeftToRight() {
        this.setFlippedHorizontal(false);
        physicsHandler.setVelocity(values[VELOCITY], 0);
        dir = DIR_RIGHT;
        setPosition(-getWidth(), spriteY);
    }

    private void setRightToLeft() {
        this.setFlippedHorizontal(true);
        physicsHandler.setVelocity(-values[VELOCITY], 0);
        dir = DIR_LEFT;
        setPosition(MainActivity.CAMERA_WIDTH, spriteY);
    }

    public boolean onAreaTouched(TouchEvent pAreaTouchEvent,
                                 float pTouchAreaLocalX, float pTouchAreaLocalY) {

        switch (pAreaTouchEvent.getAction()) {
            // A press starts a new jump even in the middle of one; animate cancels the running
            // jump first.
            case TouchEvent.ACTION_DOWN:
                this.animate();
                break;
            case TouchEvent.ACTION_UP:
                break;
        }
        return true;
    }

    private void playSound(int sound) {
        display.playSound(sound, true, false);
    }

    /**
     * Resumes swimming in the direction the jump ended facing, and restarts the idle timer so the
     * next automatic jump needs a full new delay.
     */
    private void animFinished(int dir) {
        this.dir = dir;
        this.idleDelay = MathUtils.random(AUTO_MIN, AUTO_MAX);
        this.idle = 0;
        physicsHandler.setVelocity((dir == DIR_LEFT ? -values[VELOCITY]
                : values[VELOCITY]), 0);
        physicsHandler.setEnabled(true);
        active = false;
    }

    private SequenceEntityModifier createAnimation() {

        // The physics velocity would fight the move modifiers, so it stays off until animFinished.
        physicsHandler.setEnabled(false);
        float mh = Math.max(getHeight(), getWidth());
        float x = getX();

        final int finishDir;
        // Near an edge the fish faces inward, otherwise it keeps dir; with CAMERA_WIDTH 800,
        // border 40 and width 100, x = 30 turns right, and x = 670 turns left since 670 + 100 >=
        // 760.
        if (x < values[JUMP_BORDER]) {
            finishDir = DIR_RIGHT;
        } else if (x + this.getWidth() >= MainActivity.CAMERA_WIDTH - values[JUMP_BORDER]) {
            finishDir = DIR_LEFT;
        } else {
            finishDir = dir;
        }

        float t = 0.01f;

        // Each waypoint adds its distance in the jump direction; facing right from x = 100 with
        // distances 20, 50, 10, 80 and 30 gives moveX 120, jumpX 170, mxs 180, mxd 260 and floatX
        // 290.
        float moveX = x + (finishDir == DIR_LEFT ? -values[MOVE_X] : values[MOVE_X]);
        float jumpX = moveX + (finishDir == DIR_LEFT ? -values[JUMP_X] : values[JUMP_X]);

        // An absolute y target, not an offset from spriteY.
        float jumpY = -mh;

        float jumpRot = finishDir == DIR_LEFT ? 65f : -65f;

        float diveY = values[DIVE_Y];

        float mxs = jumpX
                + (finishDir == DIR_LEFT ? -values[MOVE_SWIM_START] : values[MOVE_SWIM_START]);
        float mxd = mxs
                + (finishDir == DIR_LEFT ? -values[MOVE_SWIM_DEST] : values[MOVE_SWIM_DEST]);

        // The dive tilt, the later turn and the float turn cancel out (55 - 30 - 25 = 0 for a
        // right jump), so the fish ends level.
        float diveRot0 = finishDir == DIR_LEFT ? -55f : 55f;
        float diveRot1 = finishDir == DIR_LEFT ? 30f : -30f;

        float floatRot = finishDir == DIR_LEFT ? 25f : -25f;

        float floatX = mxd
                + (finishDir == DIR_LEFT ? -values[FLOAT_X] : values[FLOAT_X]);

        this.setFlippedHorizontal(finishDir == DIR_LEFT);
        // Steps in order: an instant tilt and nudge to moveX, a 0.6 s rise to jumpY, an instant
        // dive tilt, a 1 s hold, a 1 s eased dive to diveY, a short turn, then a 2 s eased float
        // back to spriteY.
        return new SequenceEntityModifier(

                new ParallelEntityModifier(new RotationModifier(t, 0, jumpRot),
                        new MoveXModifier(t, x, moveX)),

                new MoveModifier(0.6f, moveX, jumpX, spriteY, jumpY),

                new RotationModifier(t, 0, diveRot0),

                new DelayModifier(1.0f),

                new ParallelEntityModifier(new RotationByModifier(1.0f, diveRot1),
                        new MoveModifier(1.0f, mxs, mxd, jumpY, diveY,
                                EaseQuartOut.getInstance())) {

                    protected void onModifierStarted(IEntity pItem) {
                        super.onModifierStarted(pItem);
                        playSound(SOUND_FISH);
                    }

                },

                new RotationByModifier(0.1f, floatRot),

                new MoveModifier(2.0f, mxd, floatX, diveY, spriteY,
                        EaseQuadOut.getInstance())) {

            // Setting active here stops edge turning and idle jumps for the whole sequence.
            protected void onModifierStarted(IEntity pItem) {
                super.onModifierStarted(pItem);
                playSound(SOUND_FISH1);
                active = true;
            }

            protected void onModifierFinished(IEntity pItem) {
                super.onModifierFinished(pItem);
                // finishDir was fixed when the sequence was built, not when it ends.
                animFinished(finishDir);
            }

        };
    }

    public void animate() {
        // An interrupted jump keeps its x but goes back to the baseline y; rotation is not reset
        // here, but the new sequence's first step rotates from 0.
        if (active) {
            this.unregisterEntityModifier(spriteMod);
            float x = getX();
            this.setPosition(x, spriteY);
        }
        spriteMod = createAnimation();
        registerEntityModifier(spriteMod);
    }

}
