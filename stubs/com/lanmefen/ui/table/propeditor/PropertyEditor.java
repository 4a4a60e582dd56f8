// Stand-in for the maker's UI library (com.lanmefen.ui, not served): a two-column table of property keys and values.
package com.lanmefen.ui.table.propeditor;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import com.lanmefen.ui.table.cell.DialogCellEditor;

public class PropertyEditor extends JTable {
    private DefaultTableModel model = new DefaultTableModel(new Object[] { "属性", "值" }, 0);
    private List props = new ArrayList();
    private List listeners = new ArrayList();

    public PropertyEditor() {
        setModel(model);
    }

    public void addProperty(Object key, Object value) {
        if (value instanceof Boolean) {
            add(key, value, getDefaultEditor(Boolean.class), getDefaultRenderer(Boolean.class), true);
        } else {
            add(key, value, new TextEditor(), null, true);
        }
    }

    public void addProperty(Object key, String value, boolean readOnly) {
        add(key, value, new TextEditor(), null, !readOnly);
    }

    public void addProperty(Object key, PropertyDlg dlg, Object value) {
        add(key, value, new DialogCellEditor(dlg, this), dlg.getTableCellRenderer(), true);
    }

    public void addProperty(Object key, Object[] choices, int index) {
        Object value = index < 0 ? null : choices[index];
        add(key, value, new DefaultCellEditor(new JComboBox(choices)), null, true);
    }

    private void add(Object key, Object value, TableCellEditor editor, TableCellRenderer renderer, boolean editable) {
        Prop p = new Prop();
        p.key = key;
        p.editor = editor;
        p.renderer = renderer;
        p.editable = editable;
        props.add(p);
        model.addRow(new Object[] { key, value });
    }

    public void setPropertyEditable(Object key, boolean editable) {
        for (int i = 0; i < props.size(); i++) {
            Prop p = (Prop) props.get(i);
            if (p.key.equals(key)) {
                p.editable = editable;
            }
        }
    }

    public void addPropertyUpdateListener(PropertyUpdateListener l) {
        listeners.add(l);
    }

    public boolean isCellEditable(int row, int column) {
        return column == 1 && ((Prop) props.get(row)).editable;
    }

    public TableCellEditor getCellEditor(int row, int column) {
        TableCellEditor e = column == 1 ? ((Prop) props.get(row)).editor : null;
        return e != null ? e : super.getCellEditor(row, column);
    }

    public TableCellRenderer getCellRenderer(int row, int column) {
        TableCellRenderer r = column == 1 ? ((Prop) props.get(row)).renderer : null;
        return r != null ? r : super.getCellRenderer(row, column);
    }

    public void setValueAt(Object value, int row, int column) {
        super.setValueAt(value, row, column);
        Object key = getValueAt(row, 0);
        for (int i = 0; i < listeners.size(); i++) {
            ((PropertyUpdateListener) listeners.get(i)).propertyUpdated(key, value);
        }
    }

    static class Prop {
        Object key;
        TableCellEditor editor;
        TableCellRenderer renderer;
        boolean editable;
    }

    /** Text editing that gives back the old value's type when it has a String constructor (a Long stays a Long). */
    static class TextEditor extends DefaultCellEditor {
        private Class type;
        private Object value;

        TextEditor() {
            super(new JTextField());
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            type = value == null ? String.class : value.getClass();
            return super.getTableCellEditorComponent(table, value, isSelected, row, column);
        }

        public boolean stopCellEditing() {
            String s = (String) super.getCellEditorValue();
            try {
                value = type.getConstructor(String.class).newInstance(s);
            } catch (NoSuchMethodException ex) {
                value = s;
            } catch (Exception ex) {
                UIManager.getLookAndFeel().provideErrorFeedback(getComponent());
                return false;
            }
            return super.stopCellEditing();
        }

        public Object getCellEditorValue() {
            return value;
        }
    }
}
