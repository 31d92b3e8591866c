package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Stand-in for the Nokia UI API's FullCanvas, which no registry serves: a Canvas that turns on
 * full-screen mode, and nothing else.
 */
public abstract class FullCanvas extends Canvas {
    /**
     * Create a canvas that covers the whole screen.
     */
    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
