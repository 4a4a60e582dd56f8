/*
 * Variant dialog that also acts as a PropertyDlg: the table shows a fixed label, setValue rebuilds
 * the tree, and getValue encodes the selected process or task variable as a string.
 */
package com.lanmefen.form.dialog;

import com.lanmefen.form.global.TaskInfo;
import com.lanmefen.form.global.VariantInfo;
import com.lanmefen.form.tree.FileNode;
import com.lanmefen.ui.table.propeditor.PropertyDlg;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class VariantSelectDialog extends VariantDialog implements PropertyDlg {
    public VariantSelectDialog(Frame frame,FileNode fileNode,int type){
        super(frame,fileNode,type);
    }

    public TableCellRenderer getTableCellRenderer() {
        TableCellRenderer tcr = new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table,
                                                           Object value, boolean isSelected, boolean hasFocus, int row,
                                                           int column) {
                Component comp = super.getTableCellRendererComponent(table,
                    value, isSelected, hasFocus, row, column);
                setValue("变量属性");
                return comp;
            }
        };

        return tcr;
    }

    /**
     * Returns an empty string unless a VariantInfo is selected. A process variable amount whose
     * type prints as long gives "process;amount:long"; the same variable under task Approve gives
     * "task;Approve;amount:long".
     */
    public Object getValue() {
        String result = "";
        Object obj = getVariantTree().getLastSelectedPathComponent();
        if(obj instanceof VariantInfo){
            VariantInfo vi = (VariantInfo)obj;
            if(vi.getVariantType()==VariantInfo.VARIANT_PROCESS){
                result = "process;"+vi.getVariant().getName()+":"+vi.getVariant().getType();
            }else if(vi.getVariantType()==VariantInfo.VARIANT_TASK){
                // Task variables sit under their TaskInfo, as initTree adds them, so the parent
                // supplies the task name.
                TaskInfo ti = (TaskInfo)vi.getParent();
                result = "task;"+ti.getTask().getName()+";"+vi.getVariant().getName()+":"+vi.getVariant().getType();
            }
        }
        return result;
    }

    /**
     * The passed value is ignored; the tree is simply rebuilt for the current type.
     */
    public void setValue(Object obj) {
        reload();
    }

}
