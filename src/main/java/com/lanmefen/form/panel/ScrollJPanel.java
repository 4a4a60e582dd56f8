/*
 * Holds one empty scroll pane in a JPanel's default flow layout.
 */
package com.lanmefen.form.panel;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class ScrollJPanel extends JPanel{
    public ScrollJPanel() {
        JScrollPane scroll= new JScrollPane();
        this.add(scroll);
    }
}
