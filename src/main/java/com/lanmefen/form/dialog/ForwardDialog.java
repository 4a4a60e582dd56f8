/*
 * Property editor that lists the struts action paths of a FileNode's project as a tree and returns
 * the one chosen. initTree reads the action-mappings element of the project's struts document and
 * adds one child per action. setValue records the starting value and rebuilds the list, and
 * getValue prefers the tree's current selection over that value.
 */
package com.lanmefen.form.dialog;

import com.lanmefen.form.tree.FileNode;
import com.lanmefen.ui.dialog.OkCancelDialog;
import com.lanmefen.ui.table.propeditor.PropertyDlg;
import com.lanmefen.utils.xml.XmlUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Element;

public class ForwardDialog extends OkCancelDialog implements PropertyDlg {
    /**
     * Assigned only in createUI, which must have run before initTree. These fields have no
     * initializer, so a value set during the superclass constructor is not overwritten.
     */
    DefaultMutableTreeNode dmtn;
    FileNode fn;
    Object selForward;
    JTree tree;

    public ForwardDialog(Frame frame, FileNode fn) {
        super(frame, "");
        this.fn = fn;
        initTree();
    }

    public JPanel createUI() {
        dmtn = new DefaultMutableTreeNode("转移列表");
        tree = new JTree(dmtn);
        JScrollPane jsp = new JScrollPane(tree);
        JPanel p = new JPanel(new BorderLayout());
        p.add(jsp, BorderLayout.CENTER);
        dlgSize = new Dimension(250, 350);

        return p;
    }

    public TableCellRenderer getTableCellRenderer() {
        return new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value,
                    boolean isSelected, boolean hasFocus, int row, int column) {
                Component comp =
                        super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                                row, column);
                // The renderer's own setValue: the cell shows the forward last given to or chosen in
                // the dialog.
                setValue(selForward);
                return comp;
            }
        };
    }

    public Object getValue() {
        // With no node selected the value given to setValue is kept. Selecting the root returns its
        // label "转移列表" instead of a forward.
        if (tree.getLastSelectedPathComponent() != null)
            selForward = ((DefaultMutableTreeNode) tree.getLastSelectedPathComponent()).getUserObject();
        return selForward;
    }

    private void initTree() {
        // Cleared first so that each setValue call rebuilds the list rather than appending
        // duplicates.
        dmtn.removeAllChildren();
        Element actionMapping =
                XmlUtils.firstChildElement(
                        fn.getProjectNode().getStrutsDoc().getDocumentElement(),
                        "action-mappings");
        List l = XmlUtils.childElementList(actionMapping, "action");

        for (int i = 0; i < l.size(); i++) {
            Element tmp = (Element) l.get(i);
            // Each action becomes a label of its path plus .do, so path /login gives /login.do, in
            // document order.
            DefaultMutableTreeNode tmpNode =
                    new DefaultMutableTreeNode(tmp.getAttribute("path") + ".do");
            dmtn.add(tmpNode);
        }
        // Children are added to the nodes directly, which fires no model events, so the tree is
        // refreshed here.
        tree.updateUI();
    }

    public void setValue(Object initValue) {
        selForward = initValue;
        initTree();
    }
}
