/* AndEngine stand-in (stubs/): where textures would be loaded; nothing is drawn here. */
package org.andengine.opengl.texture;

public class TextureManager {
}
