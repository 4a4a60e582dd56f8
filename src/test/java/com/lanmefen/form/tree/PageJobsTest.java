/*
 * Runs the page and project menu commands by their labels through PageProject.menu on a temporary
 * project. It checks the files each command writes under forms/ and build-temp/template, along
 * with the project's config documents. The commands covered are adding, opening, saving a page or
 * the whole project, reloading from the backup HTML, deleting, code generation and the JSP
 * editor's Save popup. savedPage builds the common fixture: a page with process, form, module and
 * an edit policy on userName. Generated Action and Form classes go to package com.acme and are
 * compiled with the system Java compiler on the test classpath.
 */
package com.lanmefen.form.tree;

import static com.lanmefen.form.tree.PageProject.*;
import static org.junit.Assert.*;

import com.lanmefen.form.Dialogs;
import com.lanmefen.form.SystemUtil;
import com.lanmefen.form.html.CommonElement;
import com.lanmefen.form.html.HtmlPropertyItem;

import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Properties;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The page menus as a user runs them. */
public class PageJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    ProjectNode prj;
    File src;

    @Before
    public void setUp() throws Exception {
        prj = project(tmp.getRoot());
        src = tmp.newFolder("src");
    }

    File file(String rel) {
        // Resolves a path relative to the project directory.
        return new File(prj.getProjectPath(), rel);
    }

    static JEditorPane pane(JTabbedPane tabs, int i) {
        // Returns the first JEditorPane inside tab i of the page panel.
        return Dialogs.find((java.awt.Container) tabs.getComponentAt(i), JEditorPane.class);
    }

    static Object value(CommonElement e, String name) {
        // Properties are grouped. The first group holding the name supplies the value, and null
        // means no group has it.
        for (Object group : e.getProperties().values()) {
            if (((Properties) group).get(name) != null) {
                return ((HtmlPropertyItem) ((Properties) group).get(name)).getValue();
            }
        }
        return null;
    }

    @Test
    public void addPage() throws Exception {
        File html = new File(src, "apply.html");
        File css = new File(src, "site.css");
        write(html, HTML);
        write(css, "a{}");
        // The next file dialogs answer with the page HTML and the stylesheet that the new-file
        // command picks up.
        Dialogs.choose(html, css);
        menu(prj, "新建文件");
        // The chosen HTML is kept verbatim as the backup apply.bk. apply.wfm embeds it inside
        // <resource><HTML>, and the stylesheet is copied into the template folder.
        assertEquals(read(html), read(file("forms/apply.bk")));
        assertTrue(read(file("forms/apply.wfm")).contains("<resource><HTML>"));
        assertEquals("apply.wfm", ((FileNode) prj.getFileNodes().get(0)).getName());
        assertTrue(file("build-temp/template/site.css").exists());
        // A page added to folder hr is stored under forms/hr.
        page(prj.addFolder("hr"), src, "approve", HTML);
        assertTrue(file("forms/hr/approve.wfm").exists());
    }

    @Test
    public void openPageShowsSixTabsAndTheElementEditors() throws Exception {
        FileNode page = openPage(prj, src);
        assertSame(page.getHtml(), prj.getTabPane().getSelectedComponent());
        JTabbedPane tabs = (JTabbedPane) page.getHtml().getComponent(0);
        assertEquals(6, tabs.getTabCount());
        // Tab 1 shows the backup HTML text.
        assertEquals(read(file("forms/apply.bk")), pane(tabs, 1).getText());
        CommonElement user = element(page, "userName");
        ObjectTree tree = page.getHtml().getHtmlTree();
        // Selecting the first element node under the root's first child puts userName's editor in
        // the right side of tab 0's split pane.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getRootNode().getFirstChild().getChildAt(0);
        tree.setSelectionPath(new TreePath(node.getPath()));
        JSplitPane split = (JSplitPane) tabs.getComponentAt(0);
        assertSame(user.getComponent(), ((JScrollPane) split.getRightComponent()).getViewport().getView());
        // The entries line up with tab indexes. Tabs 2 to 4 show the Action class, the Form class
        // and the JSP form tag, and the null entries for tabs 0 and 1 are never read.
        String[] code = {null, null, "class applyAction extends Action", "class applyForm extends ActionForm",
            "<html:form action=\"/applyAction\""};
        for (int i = 2; i < 5; i++) {
            tabs.setSelectedIndex(i);
            assertTrue(pane(tabs, i).getText().contains(code[i]));
        }
    }

    /** A page with process, FORM and module, and a policy on userName, saved from the file menu. */
    FileNode savedPage() throws Exception {
        FileNode page = openPage(prj, src);
        page.setProcess(SystemUtil.getProcessInfoByID("leave"));
        page.setForm("leaveApply");
        page.setModule(true);
        page.setModuleName("leavemod");
        CommonElement user = element(page, "userName");
        user.refush();
        set((java.awt.Container) user.getComponent(), "edit", "a == 1");
        menu(page, "保存");
        return page;
    }

    @Test
    public void savePage() throws Exception {
        FileNode page = savedPage();
        String wfm = read(file("forms/apply.wfm"));
        assertTrue(wfm.contains("processid=\"leave\"") && wfm.contains("form=\"leaveApply\""));
        assertTrue(wfm.contains("module=\"true\"") && wfm.contains("modulename=\"leavemod\""));
        assertTrue(wfm.contains("<formelements>") && wfm.contains("value=\"a == 1\""));
        String struts = read(file("build-temp/template/WEB-INF/config/struts-config.xml"));
        // The form bean is named after the page, and the Action maps /applyAction with an initpage
        // forward to /apply.jsp.
        assertTrue(struts.contains("<form-bean name=\"apply\" type=\"com.acme.applyForm\"/>"));
        assertTrue(struts.contains("path=\"/applyAction\" type=\"com.acme.applyAction\"><forward name=\"initpage\" path=\"/apply.jsp\"/>"));
        // The forms document maps the page's form to its Action URL /applyAction.do.
        assertEquals("/applyAction.do", ((org.w3c.dom.Element) prj.getForms().getElementsByTagName("form").item(0)).getAttribute("value"));
        assertEquals(1, prj.getFunctionModules().getElementsByTagName("module").getLength());
        assertEquals("a == 1", ((org.w3c.dom.Element) prj.getPolicyDocument().getElementsByTagName("policy").item(0)).getAttribute("edit"));
    }

    @Test
    public void saveProjectWritesSpxConfigDocumentsAndPages() throws Exception {
        FileNode page = savedPage();
        set((java.awt.Container) element(page, "userName").getComponent(), "valueclass", "int");
        menu(prj, "保存工程");
        assertTrue(read(file("oa.spx")).contains("<file name=\"apply.wfm\"/>"));
        assertTrue(read(file("build-temp/template/WEB-INF/config/forms.xml")).contains("<form id=\"leaveApply\" value=\"/applyAction.do\"/>"));
        assertTrue(read(file("build-temp/template/WEB-INF/config/FunctionModule.xml")).contains("module-name=\"leavemod\""));
        // In policy.xml the form id is the fully qualified Action class name. That is the id
        // PolicyController looks up when a generated Action runs.
        assertTrue(read(file("build-temp/template/WEB-INF/config/policy.xml")).contains("<form id=\"com.acme.applyAction\"><policy edit=\"a == 1\""));
        assertTrue(read(file("forms/apply.wfm")).contains("value=\"int\""));
    }

    @Test
    public void reloadRereadsTheBackupAndKeepsTheSavedSettings() throws Exception {
        FileNode page = openPage(prj, src);
        CommonElement user = element(page, "userName");
        user.refush();
        set((java.awt.Container) user.getComponent(), "valueclass", "int");
        menu(page, "保存");
        // The backup is rewritten with an extra text input. Reloading must parse the new element
        // while keeping userName's saved valueclass.
        write(file("forms/apply.bk"), HTML.replace("</form>", "<input type=\"text\" name=\"extra\"></form>"));
        menu(page, "刷新");
        assertEquals("TEXT", element(page, "extra").getType());
        assertEquals("int", value(element(page, "userName"), "valueclass"));
    }

    @Test
    public void deletePage() throws Exception {
        FileNode page = openPage(prj, src);
        // Deleting removes both page files, the editor tab and the tree node.
        menu(page, "删除");
        assertFalse(file("forms/apply.wfm").exists() || file("forms/apply.bk").exists());
        assertEquals(0, prj.getTabPane().getTabCount());
        assertNull(page.getParent());
        assertTrue(prj.getFileNodes().isEmpty());
    }

    @Test
    public void generateCode() throws Exception {
        CommonElement form = element(openPage(prj, src), "f1");
        form.refush();
        set((java.awt.Container) form.getComponent(), "init", "String user = session.getUser().getUserName();");
        menu((FileNode) prj.getFileNodes().get(0), "生成代码");
        String jsp = read(file("build-temp/template/apply.jsp"));
        assertTrue(jsp.contains("<html:form action=\"/applyAction\">"));
        // Form inputs become Struts tags, while the password input and the input outside the form
        // stay as plain HTML.
        assertTrue(jsp.contains("<html:text property=\"userName\" styleClass=\"c\"/>"));
        assertTrue(jsp.contains("<html:submit property=\"ok\" value=\"OK\"/></html:form>"));
        assertTrue(jsp.contains("<INPUT name=\"pwd\" type=\"password\">") && jsp.contains("<INPUT name=\"outside\""));
        assertTrue(read(file("build-temp/template/src/com/acme/applyAction.java")).contains("public class applyAction extends Action{"));
        assertTrue(read(file("build-temp/template/src/com/acme/applyForm.java")).contains("\tString userName;"));
        // A result of 0 means both generated classes compiled against the test classpath.
        assertEquals(0, javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-encoding",
                "UTF-8", "-cp", System.getProperty("java.class.path"), "-d", tmp.newFolder("classes").getPath(),
                file("build-temp/template/src/com/acme/applyAction.java").getPath(),
                file("build-temp/template/src/com/acme/applyForm.java").getPath()));
        // A page with no form still gets an initpage forward to its JSP in struts-config once
        // saved.
        FileNode platforms = page(prj, src, "platforms", "<html><body><p>Platforms</p></body></html>");
        platforms.openTab();
        menu(platforms, "保存");
        assertTrue(read(file("build-temp/template/WEB-INF/config/struts-config.xml"))
                .contains("<forward name=\"initpage\" path=\"/platforms.jsp\"/>"));
        // a static page gets its JSP alone, its form left as plain HTML
        FileNode about = page(prj, src, "about", "<html><body><form name=\"f\"><p>About</p><input name=\"q\"></form></body></html>");
        about.openTab();
        // With the static flag set, generation writes the JSP only, with no Action class and no
        // struts-config entry.
        about.setStaticPage(true);
        menu(about, "生成代码");
        String plain = read(file("build-temp/template/about.jsp"));
        assertTrue(plain.contains("<FORM name=\"f\">") && plain.contains("<INPUT name=\"q\">") && !plain.contains("<html:"));
        assertFalse(file("build-temp/template/src/com/acme/aboutAction.java").exists());
        assertFalse(read(file("build-temp/template/WEB-INF/config/struts-config.xml")).contains("about"));
        // a page whose panel was never opened generates its code too
        menu(page(prj, src, "unopened", HTML), "生成代码");
        assertTrue(read(file("build-temp/template/src/com/acme/unopenedAction.java")).contains("class unopenedAction"));
    }

    @Test
    public void editorSavePopupWritesTheEditorsFile() throws Exception {
        FileNode page = openPage(prj, src);
        JFrame frame = new JFrame();
        frame.add(prj.getTabPane());
        frame.setSize(600, 400);
        // The tab pane must sit in a visible frame for the popup menu to show on screen.
        frame.setVisible(true);
        try {
            JTabbedPane tabs = (JTabbedPane) page.getHtml().getComponent(0);
            tabs.setSelectedIndex(4);
            JEditorPane jsp = pane(tabs, 4);
            // The text change and the right press run together on the event dispatch thread.
            SwingUtilities.invokeAndWait(() -> {
                jsp.setText("edited");
                jsp.dispatchEvent(new MouseEvent(jsp, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
            });
            // While the popup is showing, the first entry in the menu selection path is the popup
            // itself.
            JPopupMenu popup = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
            Dialogs.click(popup, "Save");
            // Clears the menu selection so no popup stays open after the test.
            MenuSelectionManager.defaultManager().clearSelectedPath();
            // Save writes the editor's current text over the generated apply.jsp.
            assertEquals("edited", read(file("build-temp/template/apply.jsp")));
        } finally {
            // Disposing in finally closes the frame even when an assertion fails.
            frame.dispose();
        }
    }
}
