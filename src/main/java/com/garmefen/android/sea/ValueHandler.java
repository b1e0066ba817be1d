/*
 * Returns the default display's width and height in pixels as a two-element array.
 */
package com.garmefen.android.sea;

import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

public final class ValueHandler {

    public final static int[] getDimension(WindowManager manager) {
        int[] dim = new int[2];
        Point size = new Point();
        // API 13 added Display.getSize; older versions fall back to getWidth and getHeight.
        if (Build.VERSION.SDK_INT >= 13) {
            manager.getDefaultDisplay().getSize(size);
            dim[0] = size.x;
            dim[1] = size.y;
        } else {
            Display display = manager.getDefaultDisplay();
            dim[0] = display.getWidth();
            dim[1] = display.getHeight();
        }
        return dim;
    }
}
