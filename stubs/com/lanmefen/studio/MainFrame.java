// Stand-in for the studio IDE's main window (the host program, not served): the message panel sits at the bottom, the rest is free.
package com.lanmefen.studio;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JFrame;

public class MainFrame extends JFrame {
    private MsgPanel msgPanel;

    public MainFrame() {
        super("Studio");
        setDefaultCloseOperation(EXIT_ON_CLOSE);
        msgPanel = new MsgPanel();
        msgPanel.setPreferredSize(new Dimension(800, 180));
        getContentPane().add(msgPanel, BorderLayout.SOUTH);
        setSize(1024, 768);
    }

    public MsgPanel getMsgPanel() {
        return msgPanel;
    }
}
