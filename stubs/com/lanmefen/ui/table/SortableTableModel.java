// Stand-in for the maker's UI library (com.lanmefen.ui, not served): an editable table model whose rows can be sorted.
package com.lanmefen.ui.table;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.DefaultTableModel;

public class SortableTableModel extends DefaultTableModel {
    public void removeAllRow() {
        setRowCount(0);
    }

    /** Reorders the rows themselves, so row indexes of the table and of the model stay the same. */
    public void sortByColumn(final int column, final boolean ascending) {
        Collections.sort((List) getDataVector(), new Comparator() {
            public int compare(Object r1, Object r2) {
                Object a = ((List) r1).get(column);
                Object b = ((List) r2).get(column);
                int c;
                if (a == null || b == null) {
                    c = (a == null ? 0 : 1) - (b == null ? 0 : 1);
                } else if (a instanceof Comparable && a.getClass() == b.getClass()) {
                    c = ((Comparable) a).compareTo(b);
                } else {
                    c = a.toString().compareTo(b.toString());
                }
                return ascending ? c : -c;
            }
        });
        fireTableDataChanged();
    }
}
