/*
 * Keeps one lazily created DialogParent that captures the application's main frame when first
 * built and wraps any caller-supplied panel in an OK/Cancel dialog owned by that frame.
 */
package com.lanmefen.form;

import com.lanmefen.studio.Application;
import com.lanmefen.ui.dialog.OkCancelDialog;

import java.awt.Frame;

import javax.swing.JPanel;

public class DialogParent {
    Frame frame = Application.getInstance().getMainFrame();
    static DialogParent parent;

    protected DialogParent() {}

    public OkCancelDialog createOkCancelDialog(JPanel panel, String title) {
        return new ocDialog(frame, title, panel);
    }

    public Frame getFrame() {
        return frame;
    }

    public static DialogParent getInstance() {
        if (parent == null) {
            parent = new DialogParent();
        }

        return parent;
    }

    /**
     * Dialog whose createUI returns the panel passed to its constructor instead of building its
     * own content.
     */
    class ocDialog extends OkCancelDialog {
        JPanel panel;

        public ocDialog(Frame frame, String title, JPanel panel) {
            super(frame, title);
            this.panel = panel;
        }

        @Override public JPanel createUI() {
            return panel;
        }
    }
}
