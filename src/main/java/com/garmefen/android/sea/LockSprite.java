/*
 * Acts as a drag handle that moves only one way from its rest x: the open handle goes rightward
 * and the closed one leftward, each stopping at xMax. Releasing it past xDest reports its type to
 * LockDisplay.notifyLockChanged, and every release snaps it back to rest.
 */
package com.garmefen.android.sea;

import org.andengine.entity.sprite.Sprite;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class LockSprite extends Sprite implements Constants {

    public static final int TYPE_OPEN = 0;
    public static final int TYPE_CLOSED = 1;

    private int type;
    private boolean active;
    private LockDisplay lockDisplay;
    /**
     * xDest is the release threshold, xPos the rest x and xMax the drag limit.
     */
    private float xDest;
    private float xPos;
    private float xMax;


    public LockSprite(LockDisplay lockDisplay, int type,float x,float y, float xDest, float xMax, TextureRegion pTextureRegion,
                      VertexBufferObjectManager pVertexBufferObjectManager) {
        super(x,y, pTextureRegion, pVertexBufferObjectManager);
        this.lockDisplay = lockDisplay;
        this.type = type;
        this.xPos = x;
        this.xDest = xDest;
        this.xMax = xMax;
    }

    public boolean onAreaTouched(TouchEvent pAreaTouchEvent,
                                 float pTouchAreaLocalX, float pTouchAreaLocalY) {

        // Subtracting half the width centres the handle under the finger.
        float xn = pAreaTouchEvent.getX()-(this.getWidth()/2f);

        switch (pAreaTouchEvent.getAction()) {

            case TouchEvent.ACTION_MOVE:

                switch (this.type) {
                    case LockSprite.TYPE_OPEN:
                        // Dragging the wrong way pins the handle at rest.
                        if ((xn<xPos)) {
                            this.setPosition(xPos, this.getY());
                            return true;
                        }
                        break;
                    case LockSprite.TYPE_CLOSED:
                        if ((xn>xPos)) {
                            this.setPosition(xPos, this.getY());
                            return true;
                        }
                        break;
                }

                // With xPos 20 and xMax 200, an open handle dragged to xn 250 stops at 200.
                this.setPosition(type == TYPE_OPEN ? Math.min(xn, xMax) : Math.max(xn, xMax), this.getY());

                break;


            case TouchEvent.ACTION_UP:
                switch (this.type) {
                    case LockSprite.TYPE_OPEN:
                        // The test uses the finger position, not the clamped sprite position, so
                        // releasing beyond xMax still counts.
                        if ((xn>=xDest)) {
                            lockDisplay.notifyLockChanged(this.type);
                        }
                        break;
                    case LockSprite.TYPE_CLOSED:
                        if ((xn<=xDest)) {
                            lockDisplay.notifyLockChanged(this.type);
                        }
                        break;

                }
                // The handle always returns to rest; LockDisplay decides which handle stays
                // visible.
                this.setPosition(xPos, this.getY());
                break;
        }

        return true;
    }

    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
    }

}
