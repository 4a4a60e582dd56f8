// Stand-in for the maker's UI library (com.lanmefen.ui, not served): a list of check boxes.
package com.lanmefen.ui;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;

public class CheckBoxList extends JList {
    private DefaultListModel items = new DefaultListModel();

    public CheckBoxList(Object[] objs) {
        setModel(items);
        for (int i = 0; i < objs.length; i++) {
            addItem(false, objs[i]);
        }
        setCellRenderer(new ListCellRenderer() {
            JCheckBox box = new JCheckBox();

            public Component getListCellRendererComponent(JList list, Object value, int index,
                    boolean isSelected, boolean cellHasFocus) {
                Item item = (Item) value;
                box.setText(String.valueOf(item.obj));
                box.setSelected(item.checked);
                box.setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
                box.setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());
                return box;
            }
        });
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                int i = locationToIndex(e.getPoint());
                if (SwingUtilities.isLeftMouseButton(e) && i >= 0 && getCellBounds(i, i).contains(e.getPoint())) {
                    Item item = (Item) items.get(i);
                    item.checked = !item.checked;
                    repaint(getCellBounds(i, i));
                }
            }
        });
    }

    public void addItem(boolean checked, Object obj) {
        Item item = new Item();
        item.checked = checked;
        item.obj = obj;
        items.addElement(item);
    }

    public void removeAllItem() {
        items.removeAllElements();
    }

    public int getItemCount() {
        return items.size();
    }

    public boolean isItemChecked(int i) {
        return ((Item) items.get(i)).checked;
    }

    public Object getElementAt(int i) {
        return ((Item) items.get(i)).obj;
    }

    static class Item {
        boolean checked;
        Object obj;
    }
}
