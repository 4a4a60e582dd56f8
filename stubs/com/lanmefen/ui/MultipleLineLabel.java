// Stand-in for the maker's UI library (com.lanmefen.ui, not served): a label that wraps its text.
package com.lanmefen.ui;

import javax.swing.JTextArea;
import javax.swing.UIManager;

public class MultipleLineLabel extends JTextArea {
    public MultipleLineLabel(String text) {
        super(text);
        setEditable(false);
        setFocusable(false);
        setOpaque(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        setBorder(null);
        setFont(UIManager.getFont("Label.font"));
    }

    /** The wrapped height depends on the width, so a new width lays the parent out again. */
    public void setBounds(int x, int y, int width, int height) {
        boolean resized = width != getWidth();
        super.setBounds(x, y, width, height);
        if (resized) {
            revalidate();
        }
    }
}
