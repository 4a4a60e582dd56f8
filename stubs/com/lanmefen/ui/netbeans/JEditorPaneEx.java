// Stand-in for the maker's UI library (com.lanmefen.ui, not served): an editor pane that saves its text to a file.
package com.lanmefen.ui.netbeans;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.swing.JEditorPane;

public class JEditorPaneEx extends JEditorPane {
    private String fileName;

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void saveFile() {
        try {
            Writer w = new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8");
            try {
                w.write(getText());
            } finally {
                w.close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
