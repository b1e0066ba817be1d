/*
 * A picture sprite that starts hidden and keeps a type id, the value compared when two cards are
 * matched. Its rotation is drawn around the vertical axis rather than in the screen plane, so
 * changing it turns the picture like a flipping card. resetSprite stops any stored modifier, hides
 * the sprite and sets the rotation back to zero.
 */
package com.garmefen.android.sea;

import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.util.GLState;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public final class MemoryTypeSprite extends Sprite implements Constants {

    public Sprite                       sprite;
    public IEntityModifier          modifier;
    public int                      type;

    public MemoryTypeSprite(int type, TextureRegion reg, VertexBufferObjectManager vbom) {
        super(0, 0, reg, vbom);

        this.type = type;

        setVisible(false);
    }
    public void resetSprite() {
        if (modifier != null) {
            unregisterEntityModifier(modifier);
        }
        setVisible(false);
        setRotation(0);
    }

    @Override
    protected void applyRotation(final GLState pGLState) {
        float rotation = this.mRotation;

        if(rotation != 0) {
            final float rotationCenterX = this.mRotationCenterX;
            final float rotationCenterY = this.mRotationCenterY;
            pGLState.translateModelViewGLMatrixf(rotationCenterX, rotationCenterY, 0);
            pGLState.rotateModelViewGLMatrixf(rotation, 0, 1, 0);
            pGLState.translateModelViewGLMatrixf(-rotationCenterX, -rotationCenterY, 0);
        }

    }

}
