/*
 * Builds a horizontal split with the project tree on the left and, on the right, the component of
 * the tree node that is selected. The tree is created on the RootTreeNode singleton and handed to
 * TreeContainer before any listener is attached. Each node supplies its own icon, popup menu and
 * editor component through BaseTreeNode. Selecting a FileNode first opens its tab and then swaps
 * in the node's component. main puts the designer above the studio's message panel in a vertical
 * split inside the shared MainFrame and shows the frame.
 */
package com.lanmefen.form;

import com.lanmefen.form.tree.BaseTreeNode;
import com.lanmefen.form.tree.FileNode;
import com.lanmefen.form.tree.RootTreeNode;
import com.lanmefen.form.tree.TreeContainer;
import com.lanmefen.studio.Application;
import com.lanmefen.studio.MainFrame;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

/**
 * Starts the designer: the project tree, registered with TreeContainer, beside the editor of the
 * selected node, above the studio's message panel.
 */
public class FormDesigner extends JSplitPane {
    JTree tree;

    public FormDesigner() {
        // The root is the instance that RootTreeNode.getInstance(null) returns, so a later call
        // with null gets the same node back, as StartDesignerTest checks with assertSame.
        tree = new JTree(RootTreeNode.getInstance(null));
        TreeContainer.getInstance().setComponent(tree);
        tree.setCellRenderer(new DefaultTreeCellRenderer() {
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected,
                    boolean expanded, boolean leaf, int row, boolean hasFocus) {
                super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
                // The cast assumes every node in the model is a BaseTreeNode; any other node type
                // throws ClassCastException while the tree paints.
                setIcon(((BaseTreeNode) value).getIcon());
                return this;
            }
        });
        // Both press and release go to showPopup because the event that counts as the popup
        // trigger differs between platforms; showPopup tests isPopupTrigger itself.
        tree.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                showPopup(e);
            }

            public void mouseReleased(MouseEvent e) {
                showPopup(e);
            }
        });
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                // The selection is null when it is cleared; returning then leaves the current
                // right component in place.
                BaseTreeNode node = (BaseTreeNode) tree.getLastSelectedPathComponent();
                if (node == null) {
                    return;
                }
                // The tab is opened before the component is fetched, so the page's tab is already
                // open in the pane that is shown next.
                if (node instanceof FileNode) {
                    ((FileNode) node).openTab();
                }
                Component comp = node.getComponent();
                // The divider position is read before the swap and set again after it, so the tree
                // keeps its width; a node without a component gets an empty JPanel instead.
                int loc = getDividerLocation();
                setRightComponent(comp == null ? new JPanel() : comp);
                setDividerLocation(loc);
            }
        });
        setLeftComponent(new JScrollPane(tree));
        setRightComponent(new JPanel());
        // The tree starts 250 pixels wide.
        setDividerLocation(250);
    }

    void showPopup(MouseEvent e) {
        // The path is null when the click is below or beside every row; then no menu opens and the
        // selection stays as it is.
        TreePath path = tree.getPathForLocation(e.getX(), e.getY());
        if (e.isPopupTrigger() && path != null) {
            // Selecting the clicked row first also fires the selection listener, so the right side
            // shows that node while its menu is open.
            tree.setSelectionPath(path);
            ((BaseTreeNode) path.getLastPathComponent()).getPopupMenu().show(tree, e.getX(), e.getY());
        }
    }

    public static void main(String[] args) {
        // The frame comes from the Application singleton, so every call to main adds another
        // designer to the same content pane.
        MainFrame frame = Application.getInstance().getMainFrame();
        frame.getContentPane().add(new JSplitPane(JSplitPane.VERTICAL_SPLIT, new FormDesigner(),
                frame.getMsgPanel()));
        frame.setVisible(true);
    }
}
