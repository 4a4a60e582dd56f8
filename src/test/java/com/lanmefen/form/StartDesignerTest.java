/*
 * Runs FormDesigner.main on the Swing thread. It then checks that the frame shows a message panel
 * and a designer whose tree root is the RootTreeNode singleton. Next it opens the root's popup
 * with a synthetic right-button press. It writes a one-page project to a temporary folder, opens
 * it, selects the page and expects the project's tab pane on the right with that page's tab
 * selected. The finally block takes the project off the shared root and hides the frame.
 */
package com.lanmefen.form;

import static com.lanmefen.form.tree.PageProject.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanmefen.form.tree.FileNode;
import com.lanmefen.form.tree.ProjectNode;
import com.lanmefen.form.tree.RootTreeNode;
import com.lanmefen.studio.Application;
import com.lanmefen.studio.MsgPanel;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The start class puts the project tree and the message panel into the studio window. */
public class StartDesignerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void mainShowsTreeRootMenuAndSelectedComponent() throws Exception {
        // invokeAndWait returns only after the frame has been built and shown on the Swing thread,
        // so the asserts below see it.
        SwingUtilities.invokeAndWait(() -> FormDesigner.main(new String[0]));
        JFrame frame = Application.getInstance().getMainFrame();
        assertTrue(frame.isShowing());
        assertFalse(Dialogs.all(frame.getContentPane(), MsgPanel.class).isEmpty());
        List<FormDesigner> all = Dialogs.all(frame.getContentPane(), FormDesigner.class);
        // Every call to main adds a designer to the same frame, so earlier ones can remain; the
        // last one found in component order is taken as this call's designer.
        FormDesigner fd = all.get(all.size() - 1);
        RootTreeNode root = RootTreeNode.getInstance(null);
        assertSame(root, fd.tree.getModel().getRoot());
        // The root's label is the i18n entry keyed by the class name plus .displayName.
        assertEquals(Form_i18n.getResources().getString(RootTreeNode.class.getName() + ".displayName"),
                root.toString());

        // the popup trigger comes with the press here (X11): the root's menu opens
        Rectangle r = fd.tree.getRowBounds(0);
        // The press carries popupTrigger true and BUTTON3 at 5 pixels inside row 0, so
        // getPathForLocation hits the root and showPopup opens its menu.
        MouseEvent press = new MouseEvent(fd.tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
                r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3);
        SwingUtilities.invokeAndWait(() -> fd.tree.dispatchEvent(press));
        assertTrue(root.getPopupMenu().isVisible());
        // The menu is hidden again so that it does not stay open over the rest of the test.
        root.getPopupMenu().setVisible(false);

        // selecting a page shows the project's tab pane beside the tree, with the page's tab open
        File prj = tmp.newFolder("shop");
        // A minimal project file with engine addresses and one page under forms, enough for
        // openProject to read.
        write(new File(prj, "shop.spx"), "<project name=\"shop\" label=\"\" package=\"p\" classpath=\"\">"
                + "<wfengine ip=\"127.0.0.1\" port=\"7070\"/><dbengine ip=\"127.0.0.1\" port=\"7071\"/></project>");
        write(new File(prj, "forms/a.wfm"), "<webform filename=\"a\"><resource><HTML><BODY/></HTML></resource></webform>");
        SwingUtilities.invokeAndWait(() -> {
            try {
                root.openProject(new File(prj, "shop.spx"));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // openProject adds the project as the root's last child, which is taken here.
        ProjectNode node = (ProjectNode) root.getChildAt(root.getChildCount() - 1);
        try {
            // The project node's first child is the a.wfm page.
            FileNode page = (FileNode) node.getChildAt(0);
            // Setting the selection on the Swing thread fires the designer's listener, which opens
            // the tab and replaces the right component before invokeAndWait returns.
            SwingUtilities.invokeAndWait(() -> fd.tree.setSelectionPath(new TreePath(page.getPath())));
            assertSame(node.getTabPane(), fd.getRightComponent());
            assertEquals("a.wfm", node.getTabPane().getTitleAt(node.getTabPane().getSelectedIndex()));
        } finally {
            // The root is a singleton shared across tests, so the project node is taken off it
            // even when an assert fails.
            root.remove(node);
            // later tests drive the tree off the Swing thread: nothing of it should be painting then
            SwingUtilities.invokeAndWait(() -> frame.setVisible(false));
        }
    }
}
