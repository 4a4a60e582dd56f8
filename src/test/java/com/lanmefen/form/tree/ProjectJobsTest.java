/*
 * Drives the project jobs through the popup menus that tree nodes return. Each test queues dialog
 * answers, file choices or option results with Dialogs before issuing the menu command, then
 * checks the nodes and the files on disk. run wraps the command string in an ActionEvent and
 * passes it to the menu's actionInvoke, so menu code runs as it would on a click without a shown
 * tree. The root node comes from RootTreeNode.getInstance, so tests that add projects to it remove
 * them again in finally blocks. project looks a project up by path among the root's children.
 */
package com.lanmefen.form.tree;

import static com.lanmefen.form.tree.PageProject.read;
import static com.lanmefen.form.tree.PageProject.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanmefen.form.Dialogs;
import com.lanmefen.form.action.ActionInterface;
import com.lanmefen.form.menu.FolderPopupMenu;
import com.lanmefen.form.menu.ProjectPopupMenu;
import com.lanmefen.form.menu.RootPopupMenu;
import com.lanmefen.form.panel.ProjectPanel;
import com.lanmefen.studio.Application;
import com.lanmefen.ui.table.propeditor.PropertyEditor;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * New, open and delete project, its properties, folders, modules and page tabs, run through the
 * menus the user right-clicks.
 */
public class ProjectJobsTest {
    /**
     * Every test gets its own workspace here; projects and import sources are written under it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The same root that getInstance hands to every caller, so a project left on it stays visible
     * to later tests.
     */
    RootTreeNode root = RootTreeNode.getInstance(null);

    /**
     * The popup must implement ActionInterface or the cast fails; the command string becomes the
     * event's action command, as the menu item would set it.
     */
    static void run(BaseTreeNode node, String cmd) {
        ActionInterface menu = (ActionInterface) node.getPopupMenu();
        menu.actionInvoke(new ActionEvent(menu, 0, cmd));
    }

    /**
     * Returns the root child whose project path equals path as a string, or null; callers build
     * path with File.getPath the same way the menu code does.
     */
    ProjectNode project(String path) {
        for (int i = 0; i < root.getChildCount(); i++) {
            ProjectNode p = (ProjectNode) root.getChildAt(i);
            if (p.getProjectPath().equals(path)) {
                return p;
            }
        }
        return null;
    }

    /**
     * The answer is registered before run so it is ready when the wizard shows. It picks the
     * folder, goes to the names page, sets name and label, sets the package, and finishes.
     */
    @Test
    public void newProjectThroughWizard() throws Exception {
        File dir = tmp.newFolder("ws");
        Dialogs.answer(d -> {
            Dialogs.choose(dir);
            Dialogs.click(d, "selpath");
            Dialogs.click(d, "Next >");
            // The first text field becomes the project folder and file name, and the second
            // becomes the label, as the assertions below show.
            List<JTextField> names = Dialogs.all(d, JTextField.class);
            names.get(0).setText("shop");
            names.get(1).setText("商店");
            Dialogs.click(d, "Next >");
            Dialogs.find(d, JTextField.class).setText("com.shop");
            Dialogs.click(d, "Finish");
        });
        run(root, RootPopupMenu.ADD_PROJECT);

        // The wizard creates the project in a folder named after the project inside the chosen
        // directory.
        File prj = new File(dir, "shop");
        ProjectNode node = project(prj.getPath());
        // The finally takes the node off the shared root even when an assertion fails.
        try {
            assertEquals("商店", node.getLabel());
            assertEquals("com.shop", node.getPackageName());
            assertTrue(node.getComponent() instanceof ProjectPanel);
            assertTrue(node.getChildAt(0) instanceof ModuleRootNode);
            assertTrue(new File(prj, "forms/module").isDirectory());
            assertTrue(new File(prj, "build-temp/template/WEB-INF/config/struts-config.xml").isFile());
            // The .spx file is named after the project and stores its package attribute.
            assertTrue(read(new File(prj, "shop.spx")).contains("package=\"com.shop\""));
        } finally {
            root.remove(node);
        }
    }

    /**
     * Writes a .spx with a label, engine addresses and ports, plus one webform under
     * forms/module/hr and one under forms/pages. It then opens the project from the root menu,
     * again from the recent-projects submenu of a new root menu, and from the project menu.
     */
    @Test
    public void openProjectAndRecentSubmenu() throws Exception {
        File prj = tmp.newFolder("crm");
        File spx = new File(prj, "crm.spx");
        String text = "<project name=\"crm\" label=\"客户\" package=\"com.crm\" classpath=\"\">"
                + "<wfengine ip=\"10.0.0.7\" port=\"9090\"/><dbengine ip=\"10.0.0.8\" port=\"9091\"/></project>";
        write(spx, text);
        String wfm = "<webform><resource><HTML><BODY/></HTML></resource></webform>";
        write(new File(prj, "forms/module/hr/a.wfm"), wfm);
        write(new File(prj, "forms/pages/b.wfm"), wfm);

        // Queues the file that the next file chooser will return.
        Dialogs.choose(spx);
        run(root, RootPopupMenu.OPEN_PROJECT);
        ProjectNode node = project(prj.getPath());
        assertEquals("客户", node.getLabel());
        // Joined into one string so one assertion covers both engines' address and port.
        assertEquals("10.0.0.7:9090 10.0.0.8:9091", node.getWfEngineIP() + ":" + node.getWfEnginePort() + " "
                + node.getDbEngineIP() + ":" + node.getDbEnginePort());
        // Both webforms count as file nodes: the one under the module folder and the one under the
        // plain folder.
        assertEquals(2, node.getFileNodes().size());
        // Opening records the absolute path of the .spx in the application's project history.
        assertTrue(Application.getInstance().getFormProjectHistory().contains(spx.getAbsolutePath()));
        root.remove(node);

        // the menu built at the next start lists the project and opens it
        RootPopupMenu menu = new RootPopupMenu(root);
        // The recent-projects submenu is the first JMenu in the menu; its items are labelled with
        // the absolute paths recorded on open.
        JMenu recent = Dialogs.find(menu, JMenu.class);
        Dialogs.click(recent.getPopupMenu(), spx.getAbsolutePath());
        node = project(prj.getPath());
        try {
            // Reopened from history, the project has the module root first, the hr module inside
            // it, and the page inside that.
            BaseTreeNode module = (BaseTreeNode) node.getChildAt(0);
            assertTrue(module instanceof ModuleRootNode);
            assertTrue(module.getChildAt(0) instanceof ModuleNode);
            assertTrue(module.getChildAt(0).getChildAt(0) instanceof FileNode);

            // the project menu opens another project as the root menu does
            write(new File(tmp.getRoot(), "hr/forms/c.wfm"), wfm);
            // The same .spx text is reused, so the hr project differs only by its folder; its
            // single page sits directly under forms.
            write(new File(tmp.getRoot(), "hr/hr.spx"), text);
            Dialogs.choose(new File(tmp.getRoot(), "hr/hr.spx"));
            run(node, ProjectPopupMenu.OPEN_PROJECT);
            ProjectNode hr = project(new File(tmp.getRoot(), "hr").getPath());
            assertEquals(1, hr.getFileNodes().size());
            root.remove(hr);

            // a project folder without forms/ opens with no pages
            File bare = write(new File(tmp.getRoot(), "bare/bare.spx"), text);
            // openProject is given the .spx file directly; with no forms folder the project still
            // opens.
            root.openProject(bare);
            assertEquals(0, project(bare.getParent()).getFileNodes().size());
            root.remove(project(bare.getParent()));
        } finally {
            root.remove(node);
        }
    }

    /**
     * Edits cells in the tables of the panel's tabs and checks each value is written back to the
     * node. Tab 0 row 1 is the label and row 3 the package; tab 1 row 1 is the database engine
     * port; tab 2 row 0 is the workflow engine address. Row 5 of tab 0 opens the class-path dialog
     * answered above.
     */
    @Test
    public void projectPropertiesWriteBack() throws Exception {
        ProjectNode node = new ProjectNode("p");
        node.setProjectPath(tmp.getRoot().getPath());
        // The struts config file is written first because the fourth tab shows its text.
        write(new File(node.getStrutsConfigFile()), "<struts-config/>");
        File jar = tmp.newFile("x.jar");
        // registered before the panel makes the class-path dialog
        Dialogs.answer(d -> {
            Dialogs.choose(jar);
            Dialogs.click(d, "Add");
            Dialogs.click(d, "OK");
        });
        ProjectPanel panel = new ProjectPanel(node);
        List<PropertyEditor> tabs = Dialogs.all(panel, PropertyEditor.class);
        tabs.get(0).setValueAt("描述", 1, 1);
        tabs.get(0).setValueAt("com.x", 3, 1);
        // The port cell is given a Long, and the node then reports it as the int 9999.
        tabs.get(1).setValueAt(Long.valueOf(9999), 1, 1);
        tabs.get(2).setValueAt("10.0.0.5", 0, 1);
        assertEquals("描述", node.getLabel());
        assertEquals("com.x", node.getPackageName());
        assertEquals(9999, node.getDbEnginePort());
        assertEquals("10.0.0.5", node.getWfEngineIP());

        // editCellAt runs on the event thread. The loop then polls up to 100 times at 100 ms,
        // about ten seconds, until the dialog answer has filled the class path.
        SwingUtilities.invokeAndWait(() -> tabs.get(0).editCellAt(5, 1));
        for (int i = 0; i < 100 && node.getClassPath().isEmpty(); i++) {
            Thread.sleep(100);
        }
        // Each class-path entry is followed by a semicolon.
        assertTrue(node.getClassPath().contains(jar.getPath() + ";"));

        // Tab index 3 shows the struts config text in a JEditorPane.
        Dialogs.find(panel, JTabbedPane.class).setSelectedIndex(3);
        assertTrue(Dialogs.find(panel, JEditorPane.class).getText().contains("<struts-config"));
    }

    /**
     * Builds a project by hand with an empty forms/module folder and puts it in a JTree registered
     * with TreeContainer, so new nodes can be scrolled into view. Each name prompt is answered by
     * the Dialogs.option queued just before the command.
     */
    @Test
    public void foldersModulesAndImport() throws Exception {
        ProjectNode node = new ProjectNode("p");
        File forms = new File(tmp.getRoot(), "forms");
        new File(forms, "module").mkdirs();
        node.setProjectPath(tmp.getRoot().getPath());
        ModuleRootNode modules = new ModuleRootNode();
        node.add(modules);
        JTree tree = new JTree(node);
        TreeContainer.getInstance().setComponent(tree);

        Dialogs.option("pages");
        run(node, ProjectPopupMenu.NEW_FOLDER);
        // Index 1 because the module root was added as child 0.
        DirTreeNode pages = (DirTreeNode) node.getChildAt(1);
        assertEquals("pages", pages.getName());
        assertTrue(new File(forms, "pages").isDirectory());

        Dialogs.option("hr");
        run(modules, FolderPopupMenu.ADD_MODULE);
        ModuleNode hr = (ModuleNode) modules.getChildAt(0);
        assertTrue(new File(forms, "module/hr").isDirectory());
        // The new module node is made visible in the registered tree.
        assertTrue(tree.isVisible(new TreePath(hr.getPath())));

        // Cancel on the confirmation leaves the module in place; OK then removes both the node and
        // its folder on disk.
        Dialogs.option(JOptionPane.CANCEL_OPTION);
        run(hr, FolderPopupMenu.DELETE_FOLDER);
        assertSame(modules, hr.getParent());
        Dialogs.option(JOptionPane.OK_OPTION);
        run(hr, FolderPopupMenu.DELETE_FOLDER);
        assertEquals(0, modules.getChildCount());
        assertFalse(new File(forms, "module/hr").exists());

        // The import source mixes pages (.html at the top, .htm in a subfolder) with other files.
        // Pages become .wfm files under forms/pages, keeping subfolders, and the other files are
        // copied under build-temp/template/pages.
        File src = tmp.newFolder("src");
        write(new File(src, "a.html"), "<html><body><form name=\"f\"></form></body></html>");
        write(new File(src, "sub/b.htm"), "<html><body></body></html>");
        write(new File(src, "s.css"), "body{}");
        write(new File(src, "LICENSE"), "MIT");
        Dialogs.choose(src);
        run(pages, FolderPopupMenu.IMPORT_FOLDER);
        assertTrue(new File(forms, "pages/a.wfm").isFile());
        assertTrue(new File(forms, "pages/sub/b.wfm").isFile());
        assertTrue(new File(tmp.getRoot(), "build-temp/template/pages/s.css").isFile());
        assertTrue(new File(tmp.getRoot(), "build-temp/template/pages/LICENSE").isFile());
        // Only the pages make nodes: two children under pages and two file nodes in the project,
        // none for the css or license file.
        assertEquals(2, pages.getChildCount());
        assertEquals(2, node.getFileNodes().size());
    }

    /**
     * Cancel keeps the project under the root; OK removes it from the root, while the project
     * folder stays on disk.
     */
    @Test
    public void deleteProjectKeepsFiles() throws Exception {
        ProjectNode node = new ProjectNode("p");
        node.setProjectPath(tmp.getRoot().getPath());
        root.add(node);
        Dialogs.option(JOptionPane.CANCEL_OPTION);
        run(node, ProjectPopupMenu.DELETE_PROJECT);
        assertSame(root, node.getParent());
        Dialogs.option(JOptionPane.OK_OPTION);
        run(node, ProjectPopupMenu.DELETE_PROJECT);
        // getIndex gives -1 once the node is no longer a child of the root.
        assertEquals(-1, root.getIndex(node));
        assertTrue(tmp.getRoot().isDirectory());
    }

    /**
     * Adds three tabs to the project's tab pane and shows it in a frame so the popup has a screen
     * to appear on. It sends a right-button press flagged as popup trigger, then uses Close, Close
     * Others and Close All.
     */
    @Test
    public void pageTabsCloseFromTheirPopup() throws Exception {
        ProjectNode node = new ProjectNode("p");
        JTabbedPane tabs = node.getTabPane();
        for (String t : new String[] { "a", "b", "c" }) {
            tabs.add(new JPanel(), t);
        }
        JFrame frame = new JFrame();
        frame.add(tabs);
        frame.setSize(300, 200);
        // Shown on the event thread and waited for, so the dispatched press finds a visible
        // component.
        SwingUtilities.invokeAndWait(() -> frame.setVisible(true));
        try {
            // X11 gives the popup trigger on the press
            MouseEvent press = new MouseEvent(tabs, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
                    10, 10, 1, true, MouseEvent.BUTTON3);
            SwingUtilities.invokeAndWait(() -> tabs.dispatchEvent(press));
            assertTrue(node.pop.isVisible());

            // With b selected, Close removes b and leaves a and c. With c selected, Close Others
            // leaves only c.
            tabs.setSelectedIndex(1);
            Dialogs.click(node.pop, "Close");
            assertEquals("a", tabs.getTitleAt(0));
            assertEquals("c", tabs.getTitleAt(1));
            tabs.setSelectedIndex(1);
            Dialogs.click(node.pop, "Close Others");
            assertEquals(1, tabs.getTabCount());
            assertEquals("c", tabs.getTitleAt(0));
            Dialogs.click(node.pop, "Close All");
            assertEquals(0, tabs.getTabCount());
        } finally {
            // Disposed in finally so a failed assertion does not leave the window open.
            frame.dispose();
        }
    }
}
