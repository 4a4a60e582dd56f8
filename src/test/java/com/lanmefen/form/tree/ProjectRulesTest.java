/*
 * Checks the rules under the project jobs directly on tree nodes, without menus. It covers how a
 * node's path is joined from names up to the project, which node types a forms folder scan makes,
 * and how the recent-projects list orders, deduplicates and caps its entries. The history test
 * works on the application's own list and restores the saved contents afterwards.
 */
package com.lanmefen.form.tree;

import static com.lanmefen.form.tree.PageProject.child;
import static com.lanmefen.form.tree.PageProject.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanmefen.form.panel.FolderPanel;
import com.lanmefen.form.util.SanFileFilter;
import com.lanmefen.form.util.Utils;
import com.lanmefen.studio.Application;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The rules the project, folder and module jobs rest on. */
public class ProjectRulesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Worked cases for a project at /w/p holding folder a, which holds folder b. The flags and
     * separator pick whether the project path and forms appear: for b, (false, false, true, "/")
     * gives /w/p/forms/a/b, and (false, true, false, "/") gives a/b.
     */
    @Test
    public void nodePathsJoinNamesUpToTheProject() {
        ProjectNode p = new ProjectNode("p");
        p.setProjectPath("/w/p");
        DirTreeNode a = new DirTreeNode("a");
        DirTreeNode b = new DirTreeNode("b");
        p.add(a);
        a.add(b);
        // The label differs from the name, and every expected path uses the name b, never the
        // label.
        b.setLabel("shown");
        assertEquals("/w/p/forms/a/b", b.getRelativelyNodePath(false, false, true, "/"));
        assertEquals("forms.a.b", b.getRelativelyNodePath(true, true, true, "."));
        assertEquals("a/b", b.getRelativelyNodePath(false, true, false, "/"));
        assertEquals("/w/p/a", a.getRelativelyNodePath(true, false, false, "/"));
        // For the project node itself the result is its project path joined to forms with the
        // given separator.
        assertEquals("/w/p|forms", p.getRelativelyNodePath(false, true, false, "|"));
        // The root has no project path, so the three-argument form returns null.
        assertNull(RootTreeNode.getInstance(null).getRelativelyNodePath(false, false, "/"));
    }

    /**
     * Scans forms with a filter for the wfm extension and a module-root path spelled in capitals.
     * module becomes the module root and its direct subfolder hr a module. hr/deep stays a plain
     * folder with a FolderPanel, and pages is a plain folder.
     */
    @Test
    public void folderScanMakesModuleRootModulesAndFolders() throws Exception {
        File forms = new File(tmp.getRoot(), "forms");
        new File(forms, "module/hr/deep").mkdirs();
        new File(forms, "pages").mkdirs();
        String wfm = "<webform><resource><HTML><BODY/></HTML></resource></webform>";
        write(new File(forms, "module/hr/a.wfm"), wfm);
        write(new File(forms, "pages/b.WFM"), wfm);
        write(new File(forms, "pages/c.txt"), "c");
        ProjectNode p = new ProjectNode("p");
        p.setProjectPath(tmp.getRoot().getPath());

        // the module root is matched ignoring case
        RootTreeNode.getInstance(null).getTreeNodeFromFolder(p, forms,
                new SanFileFilter("", new String[] { "wfm" }), new File(forms, "MODULE").getPath());
        // These lookups fail with an AssertionError if the scan did not create a node under that
        // name.
        BaseTreeNode module = child(p, "module");
        BaseTreeNode hr = child(module, "hr");
        BaseTreeNode deep = child(hr, "deep");
        BaseTreeNode pages = child(p, "pages");
        assertTrue(module instanceof ModuleRootNode);
        assertTrue(hr instanceof ModuleNode);
        assertFalse(deep instanceof ModuleNode);
        assertFalse(pages instanceof ModuleNode || pages instanceof ModuleRootNode);
        assertTrue(deep.getComponent() instanceof FolderPanel);
        assertTrue(child(hr, "a.wfm") instanceof FileNode);
        // Only b.WFM is kept under pages: the filter accepts the upper-case extension and drops
        // c.txt.
        assertEquals(1, pages.getChildCount());
        assertTrue(child(pages, "b.WFM") instanceof FileNode);
        assertEquals(2, p.getFileNodes().size());
    }

    /**
     * rememberProject appends a new path and leaves one already present where it is, so a b a c
     * gives a b c. Once seven are held it drops the oldest: adding d to h pushes out a and leaves
     * b to h.
     */
    @Test
    public void recentProjectsKeepOrderDropDuplicatesAndHoldSeven() throws Exception {
        List h = Application.getInstance().getFormProjectHistory();
        // A copy of the real history, put back in finally so the test does not change it.
        List saved = new ArrayList(h);
        h.clear();
        try {
            for (String s : "a b a c".split(" ")) {
                Utils.rememberProject(s);
            }
            assertEquals(Arrays.asList("a", "b", "c"), h);
            for (String s : "d e f g h".split(" ")) {
                Utils.rememberProject(s);
            }
            assertEquals(Arrays.asList("b", "c", "d", "e", "f", "g", "h"), h);
        } finally {
            h.clear();
            h.addAll(saved);
        }
    }
}
