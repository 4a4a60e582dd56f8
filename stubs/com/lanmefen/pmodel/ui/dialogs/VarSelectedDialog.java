// Stand-in for the maker's process model dialogs (com.lanmefen.pmodel.ui.dialogs, not served): lists the variables of a task or of a process.
package com.lanmefen.pmodel.ui.dialogs;

import com.lanmefen.pmodel.Node;
import com.lanmefen.pmodel.ProcessDef;
import com.lanmefen.ui.dialog.OkCancelDialog;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class VarSelectedDialog extends OkCancelDialog {
    JList list;

    public VarSelectedDialog(Frame frame, Node node) {
        super(frame, "选择变量");
        list.setListData(node.getVariants().toArray());
    }

    public VarSelectedDialog(Frame frame, ProcessDef def) {
        super(frame, "选择变量");
        list.setListData(def.getVariants().toArray());
    }

    public VarSelectedDialog(Dialog dialog, Node node) {
        super(dialog, "选择变量");
        list.setListData(node.getVariants().toArray());
    }

    public VarSelectedDialog(Dialog dialog, ProcessDef def) {
        super(dialog, "选择变量");
        list.setListData(def.getVariants().toArray());
    }

    public JPanel createUI() {
        list = new JList();
        JPanel p = new JPanel(new BorderLayout());
        p.add(new JScrollPane(list), BorderLayout.CENTER);
        dlgSize = new Dimension(300, 300);
        return p;
    }
}
