package com.lanmefen.form.tree;

import com.lanmefen.form.Dialogs;
import com.lanmefen.form.html.CommonElement;
import com.lanmefen.form.html.HtmlPropertyItem;
import com.lanmefen.ui.table.propeditor.PropertyEditor;
import com.lanmefen.utils.IOUtils;

import java.awt.Container;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;

/** Test fixture for the project and page tests: a project made by RootPopupMenu's steps, pages, edits and files. */
public class PageProject {
    public static final String HTML = "<html><body><form name=\"f1\" action=\"x.do\">"
            + "<input type=\"text\" name=\"userName\" class=\"c\"><input type=\"password\" name=\"pwd\">"
            + "<textarea name=\"reason\"></textarea><select name=\"kind\"><option value=\"a\">A</option>"
            + "</select><input type=\"checkbox\" name=\"urgent\" value=\"y\"><input type=\"hidden\" "
            + "name=\"token\" value=\"t\"><input type=\"submit\" name=\"ok\" value=\"OK\"></form>"
            + "<input type=\"text\" name=\"outside\"></body></html>";

    /** template/ and framework/frame1/ copied, a project node with package com.acme and a module root. */
    public static ProjectNode project(File dir) {
        File prj = new File(dir, "oa");
        IOUtils.copyDirectory(new File("template"), prj);
        IOUtils.copyDirectory(new File("framework/frame1"), new File(prj, "build-temp/template"));
        ProjectNode node = new ProjectNode("oa");
        node.setProjectPath(prj.getPath());
        node.setPackageName("com.acme");
        node.add(new ModuleRootNode());
        node.saveProject(false);
        return node;
    }

    /** The page apply (HTML) from src, added under the project and opened. */
    public static FileNode openPage(ProjectNode prj, File src) throws Exception {
        FileNode page = page(prj, src, "apply", HTML);
        page.openTab();
        return page;
    }

    /** Writes name.html into dir and adds it under parent as "new file" does. */
    public static FileNode page(BaseTreeNode parent, File dir, String name, String html) throws Exception {
        File f = new File(dir, name + ".html");
        write(f, html);
        parent.addFile(f);
        return (FileNode) parent.getChildAt(parent.getChildCount() - 1);
    }

    /** The named element of an open page's design tree. */
    public static CommonElement element(FileNode page, String name) {
        Enumeration e = page.getHtml().getHtmlTree().getRootNode().depthFirstEnumeration();
        while (e.hasMoreElements()) {
            Object o = ((DefaultMutableTreeNode) e.nextElement()).getUserObject();
            if (o instanceof CommonElement && ((CommonElement) o).getName().equals(name)) {
                return (CommonElement) o;
            }
        }
        throw new AssertionError("no element " + name);
    }

    /** The property table of the panel that has a row for key (a property name or a label). */
    public static PropertyEditor table(Container panel, String key) {
        for (PropertyEditor pe : Dialogs.all(panel, PropertyEditor.class)) {
            if (row(pe, key) >= 0) {
                return pe;
            }
        }
        throw new AssertionError("no property " + key);
    }

    static int row(PropertyEditor pe, String key) {
        for (int r = 0; r < pe.getRowCount(); r++) {
            Object k = pe.getValueAt(r, 0);
            if (key.equals(k instanceof HtmlPropertyItem ? ((HtmlPropertyItem) k).getName() : k)) {
                return r;
            }
        }
        return -1;
    }

    /** Commits a value into a cell as its text, check box or combo editor does. */
    public static void set(Container panel, String key, Object value) {
        PropertyEditor pe = table(panel, key);
        pe.setValueAt(value, row(pe, key), 1);
    }

    /**
     * Opens the cell's dialog as a double click does and answers it. The editors build their
     * dialogs long before they show, so this waits for a dialog to show rather than to appear.
     */
    public static void edit(Container panel, String key, Consumer<JDialog> answer) throws Exception {
        PropertyEditor pe = table(panel, key);
        Dialogs.watch(answer, false);
        SwingUtilities.invokeAndWait(() -> pe.editCellAt(row(pe, key), 1));
        for (int i = 0; i < 100 && pe.isEditing(); i++) {
            Thread.sleep(50);
        }
    }

    public static BaseTreeNode child(BaseTreeNode node, String name) {
        for (int i = 0; i < node.getChildCount(); i++) {
            BaseTreeNode c = (BaseTreeNode) node.getChildAt(i);
            if (c.getName().equals(name)) {
                return c;
            }
        }
        throw new AssertionError("no node " + name);
    }

    /** Clicks the node's popup menu item with this label or command. */
    public static void menu(BaseTreeNode node, String label) {
        Dialogs.click(node.getPopupMenu(), label);
    }

    public static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    public static File write(File f, String s) throws Exception {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), s.getBytes(StandardCharsets.UTF_8));
        return f;
    }

    /** Puts System.out and err back after each test: the message panel's consoles take them. */
    public static TestRule keepOut() {
        PrintStream out = System.out, err = System.err;
        return new ExternalResource() {
            protected void after() {
                System.setOut(out);
                System.setErr(err);
            }
        };
    }
}
