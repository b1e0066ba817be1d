/*
 * Pairs two picture sprites that share one texture region and one type id, so the two cards
 * showing them match; resetType hides both sprites and resets their rotation.
 */
package com.garmefen.android.sea;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public final class MemoryType implements Constants {
    public int type;
    public MemoryTypeSprite sprite0;
    public MemoryTypeSprite sprite1;
    public MemoryType(int type, TextureRegion reg, VertexBufferObjectManager vbom) {
        super();
        this.type = type;
        sprite0 = new MemoryTypeSprite(type, reg, vbom);
        sprite1 = new MemoryTypeSprite(type, reg, vbom);
    }
    public void resetType() {
        sprite0.resetSprite();
        sprite1.resetSprite();
    }
}
