/*
 * Dialog with a tree whose hidden root holds one fixed-label node once reloadTree runs, and which
 * also serves as a PropertyDlg for table editing. As a property editor it always displays the same
 * fixed text, returns null from getValue and ignores setValue.
 */
package com.lanmefen.form.dialog;

import com.lanmefen.form.tree.FileNode;
import com.lanmefen.ui.dialog.OkCancelDialog;
import com.lanmefen.ui.table.propeditor.PropertyDlg;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

public class UserDefinedVariantDialog extends OkCancelDialog implements
    PropertyDlg {
    JTree tree;

    FileNode fn;

    DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode();

    public UserDefinedVariantDialog(Frame frame, FileNode fileNode) {
        super(frame, "");
        fn = fileNode;
    }

    public JPanel createUI() {
        JPanel panel = new JPanel(new BorderLayout());
        tree = new JTree(rootNode);
        tree.setRootVisible(false);
        panel.add(new JScrollPane(tree));
        return panel;
    }

    /**
     * Whatever the cell value, the renderer shows the same fixed text, because setValue after the
     * super call overwrites what the superclass set from the value.
     */
    public TableCellRenderer getTableCellRenderer() {
        TableCellRenderer tcr = new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table,
                                                           Object value, boolean isSelected, boolean hasFocus, int row,
                                                           int column) {
                Component comp = super.getTableCellRendererComponent(table,
                    value, isSelected, hasFocus, row, column);
                setValue("变量");
                return comp;
            }
        };

        return tcr;
    }

    public Object getValue() {
        return null;
    }

    /**
     * tree exists only after createUI, so calling this earlier throws NullPointerException;
     * clearing rootNode first keeps repeated reloads at a single child.
     */
    public void reloadTree(){
        rootNode.removeAllChildren();
        DefaultMutableTreeNode sNode = new DefaultMutableTreeNode("自定义变量");
        rootNode.add(sNode);
        // createUI ran before rootNode's initializer, so the tree is given rootNode here.
        tree.setModel(new DefaultTreeModel(rootNode));
    }

    public void setValue(Object obj) {
    }
}
