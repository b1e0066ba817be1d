/* AndEngine stand-in (stubs/): an image split into columns x rows tiles; its size is one
 * tile's. */
package org.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion {
	public TiledTextureRegion(final String pPath, final float pWidth, final float pHeight, final int pColumns,
			final int pRows) {
		super(pPath, pWidth / pColumns, pHeight / pRows);
	}
}
