/*
 * Runs refresh folder, save folder and refresh project through the tree popup menus on a project
 * opened from a copied template. Pages are added on disk behind the tree's back with copy, so each
 * refresh must pick them up. After each step, assertFileNodesInTree checks that the FileNode
 * instances found by walking the tree match the project's getFileNodes list in count and
 * membership.
 */
package com.lanmefen.form.tree;

import static com.lanmefen.form.tree.PageProject.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanmefen.form.menu.FolderPopupMenu;
import com.lanmefen.form.menu.ProjectPopupMenu;
import com.lanmefen.utils.IOUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Refresh project, refresh folder and save folder from the tree menus. */
public class RefreshJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void refreshAndSaveFromMenus() throws Exception {
        File prj = new File(tmp.getRoot(), "demo");
        IOUtils.copyDirectory(new File("template"), prj);
        IOUtils.copyDirectory(new File("framework/frame1"), new File(prj, "build-temp/template"));
        new File(prj, "forms/orders").mkdirs();
        write(new File(prj, "demo.spx"), "<project name=\"demo\" label=\"demo\" package=\"com.demo\" classpath=\"\">"
                + "<wfengine ip=\"127.0.0.1\" port=\"7070\"/><dbengine ip=\"127.0.0.1\" port=\"7071\"/></project>");
        File html = write(tmp.newFile("page1.html"),
                "<html><body><form name=\"f1\"><input type=\"text\" name=\"t1\"></form></body></html>");
        // openProject puts the project last among the root's children, which is how it is found
        // below.
        RootTreeNode.getRootNode().openProject(new File(prj, "demo.spx"));
        ProjectNode pn = (ProjectNode) RootTreeNode.getRootNode().getLastChild();
        DirTreeNode orders = (DirTreeNode) child(pn, "orders");
        // addFile makes orders/page1.wfm from the HTML; the copy below duplicates that webform.
        orders.addFile(html);

        // A page copied in on disk shows after "refresh folder"; nodes outside the folder stay.
        File forms = new File(prj, "forms");
        copy(new File(forms, "orders/page1.wfm"), new File(forms, "orders/page2.wfm"));
        // Kept so the test can show that refreshing orders leaves the very same module node in
        // place.
        BaseTreeNode module = child(pn, "module");
        menu(orders, FolderPopupMenu.REFUSH_FOLDER);
        assertEquals(2, orders.getChildCount());
        assertTrue(child(orders, "page2.wfm") instanceof FileNode);
        assertSame(module, child(pn, "module"));
        assertFileNodesInTree(pn, 2);

        // "save folder" writes the open page below it.
        FileNode page1 = (FileNode) child(orders, "page1.wfm");
        page1.openTab();
        // The static-page flag is set on the open page only in memory; save folder must write it
        // into page1.wfm.
        page1.setStaticPage(true);
        menu(orders, FolderPopupMenu.SAVE_FOLDER);
        assertTrue(read(new File(forms, "orders/page1.wfm")).contains("staticpage=\"true\""));

        // "refresh project" rebuilds every folder from disk, the module root and its modules kept
        // as such, and closes the tabs of the nodes it drops.
        copy(new File(forms, "orders/page1.wfm"), new File(forms, "module/m1/page3.wfm"));
        menu(pn, ProjectPopupMenu.REFUSH_PROJECT);
        assertTrue(child(pn, "module") instanceof ModuleRootNode);
        assertTrue(child(child(pn, "module"), "m1") instanceof ModuleNode);
        // The flag is read back from the file written by save folder.
        assertTrue(((FileNode) child(child(pn, "orders"), "page1.wfm")).isStaticPage());
        // The rebuild drops the old nodes, so their tabs close and the old page1 instance leaves
        // the file-node list, even though a new node for the same file takes its place.
        assertEquals(0, pn.getTabPane().getTabCount());
        assertFalse(pn.getFileNodes().contains(page1));
        assertFileNodesInTree(pn, 3);
    }

    /**
     * Walks the whole project tree depth first and collects every FileNode, then compares that
     * collection with getFileNodes.
     */
    private static void assertFileNodesInTree(ProjectNode pn, int count) {
        List inTree = new ArrayList();
        for (Enumeration e = pn.depthFirstEnumeration(); e.hasMoreElements();) {
            Object n = e.nextElement();
            if (n instanceof FileNode) {
                inTree.add(n);
            }
        }
        assertEquals(count, inTree.size());
        assertEquals(count, pn.getFileNodes().size());
        // Sets make the order irrelevant, while the equal counts above rule out duplicates on
        // either side.
        assertEquals(new HashSet(inTree), new HashSet(pn.getFileNodes()));
    }

    /**
     * Creates the target folder first; Files.copy throws if the target file already exists.
     */
    private static void copy(File from, File to) throws Exception {
        to.getParentFile().mkdirs();
        Files.copy(from.toPath(), to.toPath());
    }
}
