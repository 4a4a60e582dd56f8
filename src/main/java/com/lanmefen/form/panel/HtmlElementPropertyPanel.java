/*
 * Keeps the FileNode it is given and calls addProperties after the super constructor; here
 * addProperties adds nothing.
 */
package com.lanmefen.form.panel;

import com.lanmefen.form.tree.FileNode;

public class HtmlElementPropertyPanel extends PropertyEditPanel {
    FileNode fileNode;

    public HtmlElementPropertyPanel(FileNode fileNode) {
        super(fileNode);
        this.fileNode = fileNode;
        addProperties();
    }

    public void addProperties() {
    }
}
