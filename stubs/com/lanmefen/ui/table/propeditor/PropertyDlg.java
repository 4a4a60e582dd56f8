// Stand-in for the maker's UI library (com.lanmefen.ui, not served): a dialog that edits one property cell.
package com.lanmefen.ui.table.propeditor;

import javax.swing.table.TableCellRenderer;

public interface PropertyDlg {
    TableCellRenderer getTableCellRenderer();

    Object getValue();

    void setValue(Object value);
}
