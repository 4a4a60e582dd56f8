package com.lanmefen.form;

import org.junit.runner.notification.RunListener;

/**
 * Loads the AWT mouse event class before any test shows a window: when a test thread loads it
 * first while the X toolkit thread handles the first pointer event, the JDK deadlocks.
 */
public class AwtFirst extends RunListener {
    static {
        new java.awt.event.MouseEvent(new java.awt.Canvas(), 0, 0, 0, 0, 0, 0, false);
    }
}
