/*
 * Form-definition picker used as a table property editor for a FileNode: it lists the forms of the
 * node's process definition, returns the chosen form's name as its value, and renders the cell
 * with the node's current form.
 */
package com.lanmefen.form.dialog;

import com.lanmefen.form.tree.FileNode;
import com.lanmefen.pmodel.ui.dialogs.FormPanel;
import com.lanmefen.ui.table.propeditor.PropertyDlg;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class FormSelectDialog extends FormPanel.FormDefDialog implements PropertyDlg {
    FileNode node;

    public FormSelectDialog(FileNode node) {
        // Passes null when the node has no process.
        super(node.getProcess() != null ? node.getProcess().getDef() : null);
        this.node = node;
    }

    @Override
    public TableCellRenderer getTableCellRenderer() {
        return new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                Component comp =
                        super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                                row, column);
                // The renderer's own setValue: the cell shows the node's current form rather than
                // the table value.
                setValue(node.getForm());
                return comp;
            }
        };
    }

    public Object getValue() {
        return getSelectedForm().getName();
    }

    /**
     * The argument is ignored; the list is reloaded from the node's process, and a node with no
     * process leaves the previous definition shown.
     */
    public void setValue(Object initValue) {
        if (node.getProcess() == null) {
            return;
        }
        pd = node.getProcess().getDef();
        refresh();
    }
}
