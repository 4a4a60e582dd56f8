// Stand-in for the studio IDE's main window (the host program, not served): its message panel, placed by the hosted program.
package com.lanmefen.studio;

import java.awt.Dimension;

import javax.swing.JFrame;

public class MainFrame extends JFrame {
    private MsgPanel msgPanel;

    public MainFrame() {
        super("Studio");
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        msgPanel = new MsgPanel();
        msgPanel.setPreferredSize(new Dimension(800, 180));
        setSize(1024, 768);
    }

    public MsgPanel getMsgPanel() {
        return msgPanel;
    }
}
