/*
 * Property editor that offers the process definitions in a list: setValue preselects an entry and
 * getValue returns the selected one, or null when nothing is selected. processList is assigned
 * only in createUI, so setValue and getValue need the UI to be built first.
 */
package com.lanmefen.form.dialog;

import com.lanmefen.form.SystemUtil;
import com.lanmefen.ui.dialog.OkCancelDialog;
import com.lanmefen.ui.table.propeditor.PropertyDlg;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Lists the process definitions of SystemUtil; the value is the chosen ProcessInfo.
 */
public class ProcessSelectDialog extends OkCancelDialog implements PropertyDlg {
    JList processList;

    public ProcessSelectDialog(Frame frame) {
        super(frame, "流程");
    }

    public JPanel createUI() {
        dlgSize = new Dimension(250, 300);
        // toArray copies the definitions as they are when the UI is built; definitions added later
        // do not appear.
        processList = new JList(SystemUtil.getProcessDefList().toArray());
        JPanel p = new JPanel(new BorderLayout());
        p.add(new JScrollPane(processList), BorderLayout.CENTER);
        return p;
    }

    public TableCellRenderer getTableCellRenderer() {
        return new DefaultTableCellRenderer();
    }

    public Object getValue() {
        return processList.getSelectedValue();
    }

    public void setValue(Object initValue) {
        // Entries are matched with equals, and the list scrolls to the match; null or a value that
        // is not in the list clears the selection.
        processList.setSelectedValue(initValue, true);
    }
}
