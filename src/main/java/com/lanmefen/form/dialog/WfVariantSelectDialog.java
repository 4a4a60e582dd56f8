/*
 * Adapts the workflow VarSelectedDialog for use as a PropertyDlg, forwarding a Frame or Dialog
 * owner together with a Node or ProcessDef to the superclass. In a table it always shows the fixed
 * text <VARIANT>, getValue returns null, and setValue only prints the class name of the value it
 * receives.
 */
package com.lanmefen.form.dialog;

import com.lanmefen.pmodel.Node;
import com.lanmefen.pmodel.ProcessDef;
import com.lanmefen.pmodel.ui.dialogs.VarSelectedDialog;
import com.lanmefen.ui.table.propeditor.PropertyDlg;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class WfVariantSelectDialog extends VarSelectedDialog implements PropertyDlg {

    public WfVariantSelectDialog(Frame dialog, Node node) {
        super(dialog, node);
    }

    public WfVariantSelectDialog(Frame dialog, ProcessDef def) {
        super(dialog, def);
    }

    public WfVariantSelectDialog(Dialog dialog, Node node) {
        super(dialog, node);
    }

    public WfVariantSelectDialog(Dialog dialog, ProcessDef def) {
        super(dialog, def);
    }

    /**
     * The renderer ignores the cell value; setValue after the super call replaces its text.
     */
    public TableCellRenderer getTableCellRenderer() {
        TableCellRenderer tcr = new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value,
                                                           boolean isSelected, boolean hasFocus, int row, int column) {
                Component comp = super.getTableCellRendererComponent(table,value,
                    isSelected, hasFocus, row, column);
                setValue("<VARIANT>");
                return comp;
            }
        };

        return tcr;
    }

    public Object getValue() {
        return null;
    }

    public void setValue(Object initValue) {
        // Writes the value's class name to standard output; a null value throws
        // NullPointerException here.
        System.out.println(initValue.getClass().getName());
    }

}
