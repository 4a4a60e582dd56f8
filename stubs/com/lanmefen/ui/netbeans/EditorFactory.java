// Stand-in for the maker's UI library (com.lanmefen.ui, not served): makes plain-text source editors.
package com.lanmefen.ui.netbeans;

import java.awt.Font;

public class EditorFactory {
    public static Editor createJavaEditor() {
        return createEditor();
    }

    public static Editor createHtmlEditor() {
        return createEditor();
    }

    private static Editor createEditor() {
        JEditorPaneEx pane = new JEditorPaneEx();
        pane.setContentType("text/plain");
        pane.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        return new Editor(pane);
    }
}
