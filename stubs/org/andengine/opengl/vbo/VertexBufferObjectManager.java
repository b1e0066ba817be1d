/* AndEngine stand-in (stubs/): where vertex buffers would live; nothing is drawn here. */
package org.andengine.opengl.vbo;

public class VertexBufferObjectManager {
}
