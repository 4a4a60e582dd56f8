// Stand-in for the maker's UI library (com.lanmefen.ui, not served): makes tables sorted by a header click.
package com.lanmefen.ui.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

public class TableUtils {
    public static JTable createSortableTable(final SortableTableModel model, String[] header) {
        model.setColumnIdentifiers(header);
        final JTable table = new JTable(model);
        table.getTableHeader().addMouseListener(new MouseAdapter() {
            int lastColumn = -1;
            boolean ascending;

            public void mouseClicked(MouseEvent e) {
                int view = table.columnAtPoint(e.getPoint());
                if (view < 0) {
                    return;
                }
                int column = table.convertColumnIndexToModel(view);
                ascending = column == lastColumn ? !ascending : true;
                lastColumn = column;
                if (table.isEditing()) {
                    table.getCellEditor().stopCellEditing();
                }
                model.sortByColumn(column, ascending);
            }
        });
        return table;
    }
}
