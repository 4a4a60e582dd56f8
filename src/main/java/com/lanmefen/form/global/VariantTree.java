package com.lanmefen.form.global;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Tree of variables; each VariantNode is shown with its own icon.
 */
public class VariantTree extends JTree {
    public VariantTree(TreeNode root) {
        super(root);
        setCellRenderer(new DefaultTreeCellRenderer() {
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
                    boolean expanded, boolean leaf, int row, boolean hasFocus) {
                Component comp = super.getTreeCellRendererComponent(tree, value, selected, expanded,
                        leaf, row, hasFocus);
                if (value instanceof VariantNode) {
                    Icon icon = ((VariantNode) value).getIcon();
                    if (icon != null) {
                        setIcon(icon);
                    }
                }
                return comp;
            }
        });
    }

    /**
     * VariantDialog fills the root after the tree is made and then calls updateUI: show all it
     * added, opened (the root itself is hidden there).
     */
    public void updateUI() {
        super.updateUI();
        if (getModel() != null) {
            expandPath(new TreePath(getModel().getRoot()));
            for (int i = 0; i < getRowCount(); i++) {
                expandRow(i);
            }
        }
    }
}
