// Stand-in for the maker's UI library (com.lanmefen.ui, not served): a cell editor that edits the cell in a dialog.
package com.lanmefen.ui.table.cell;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

import com.lanmefen.ui.dialog.OkCancelDialog;
import com.lanmefen.ui.table.propeditor.PropertyDlg;

public class DialogCellEditor extends AbstractCellEditor implements TableCellEditor {
    private PropertyDlg dlg;
    private JTable table;
    private JLabel label = new JLabel();
    private Object value;

    public DialogCellEditor(PropertyDlg dlg, JTable table) {
        this.dlg = dlg;
        this.table = table;
    }

    public boolean isCellEditable(EventObject e) {
        return !(e instanceof MouseEvent) || ((MouseEvent) e).getClickCount() >= 2;
    }

    public Component getTableCellEditorComponent(JTable t, Object value, boolean isSelected, int row, int column) {
        this.value = value;
        label.setText(value == null ? "" : value.toString());
        dlg.setValue(value);
        // The dialog opens once the table has taken this editor, so the edit can be stopped or cancelled.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                showDialog();
            }
        });
        return label;
    }

    private void showDialog() {
        OkCancelDialog d = (OkCancelDialog) dlg;
        d.setLocationRelativeTo(table);
        d.setVisible(true);
        if (d.isOk()) {
            value = dlg.getValue();
            stopCellEditing();
        } else {
            cancelCellEditing();
        }
    }

    public Object getCellEditorValue() {
        return value;
    }
}
