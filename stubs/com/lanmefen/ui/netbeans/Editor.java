// Stand-in for the maker's UI library (com.lanmefen.ui, not served): a panel holding a scrollable editor pane.
package com.lanmefen.ui.netbeans;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Editor extends JPanel {
    private JEditorPaneEx editorPane;

    public Editor(JEditorPaneEx editorPane) {
        super(new BorderLayout());
        this.editorPane = editorPane;
        add(new JScrollPane(editorPane), BorderLayout.CENTER);
    }

    public JEditorPaneEx getEditorPane() {
        return editorPane;
    }
}
