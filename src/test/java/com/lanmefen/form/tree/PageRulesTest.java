/*
 * Checks the rules that the page jobs depend on, using a real project built by PageProject. setUp
 * gives each test a fresh project in a temporary folder with the apply page open. A test edits
 * element properties through the property tables of the element editors, then saves, reloads or
 * converts the page. It then inspects the saved webform, the struts document, a policy document,
 * the computed paths or the JSP text. Because setUp rebuilds everything, no test depends on
 * another's edits.
 */
package com.lanmefen.form.tree;

import static com.lanmefen.form.tree.PageProject.*;
import static org.junit.Assert.*;

import com.lanmefen.form.SystemUtil;
import com.lanmefen.form.html.CommonElement;
import com.lanmefen.form.panel.CommonElementEditor;
import com.lanmefen.utils.xml.XmlUtils;

import java.awt.Container;
import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** The rules the page jobs rest on: save layout, struts entries, policy entries, paths, the JSP. */
public class PageRulesTest {
    /**
     * The template project and the src folder holding apply.html both live here, so each test
     * starts from copied files.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set by setUp for every test: the project node and its open apply page.
     */
    ProjectNode prj;
    FileNode page;

    /**
     * The project must exist before openPage, which adds the page under it and opens its tab so
     * the design tree can be searched.
     */
    @Before
    public void setUp() throws Exception {
        prj = project(tmp.getRoot());
        page = openPage(prj, tmp.newFolder("src"));
    }

    /**
     * Finds the named element in the open page's design tree, calls refush on it, and returns its
     * component: the container that set and edit search for property tables.
     */
    Container editor(String name) {
        CommonElement e = element(page, name);
        e.refush();
        return (Container) e.getComponent();
    }

    /**
     * Writes every page-level setting and one element's valueclass, removes the node, and loads
     * the saved file back, so each assertion shows a field surviving the write and the read.
     * reason was never edited, so String is what it reads back.
     */
    @Test
    public void theSavedLayoutIsReadBackByTheFileNodeAndTheElementFactory() throws Exception {
        page.setProcess(SystemUtil.getProcessInfoByID("leave"));
        page.setForm("leaveApply");
        page.setModule(true);
        page.setModuleName("m");
        page.setStaticPage(true);
        page.setForward("/home.do");
        set(editor("userName"), "valueclass", "int");
        page.save();
        // Taken before remove so that loadFile can read the same saved file again.
        String path = page.getNodePath(true);
        prj.remove(page);
        prj.loadFile(path);
        // loadFile puts the reloaded page last among the project's children.
        FileNode back = (FileNode) prj.getChildAt(prj.getChildCount() - 1);
        assertEquals("leave", back.getProcess().getDefDb().getId());
        assertEquals("leaveApply", back.getForm());
        assertTrue(back.isModule() && back.isStaticPage());
        assertEquals("m", back.getModuleName());
        assertEquals("/home.do", back.getForward());
        // The tab must be opened again before element() can walk the reloaded design tree.
        back.openTab();
        assertEquals("int", PageJobsTest.value(element(back, "userName"), "valueclass"));
        assertEquals("String", PageJobsTest.value(element(back, "reason"), "valueclass"));
        // A bare webform with only module set: the FileNode constructor gives a null process and
        // staticpage false when those attributes are missing.
        Document bare = XmlUtils.readXmlDocument(new java.io.ByteArrayInputStream(
                "<webform module=\"TRUE\"><resource><HTML/></resource></webform>".getBytes()));
        FileNode plain = new FileNode("x.wfm", null, bare);
        assertNull(plain.getProcess());
        assertTrue(plain.isModule() && !plain.isStaticPage());
    }

    /**
     * The saved webform lists forwards in order: initpage, pageforward, then one per element that
     * has a forward. A second save with a new page forward must update the struts entries in
     * place.
     */
    @Test
    public void strutsActionAndFormBeanAreReusedByName() throws Exception {
        page.setForward("/home.do");
        set(editor("ok"), "forward", "/next.do");
        Document wfm = page.save();
        List forwards = page.getFncl().getForwards(wfm);
        // initpage is /apply.jsp because the page is named apply and sits directly under the
        // project.
        String[][] expected = {{"initpage", "/apply.jsp"}, {"pageforward", "/home.do"}, {"ok", "/next.do"}};
        assertEquals(3, forwards.size());
        for (int i = 0; i < 3; i++) {
            assertArrayEquals(expected[i], (String[]) forwards.get(i));
        }
        page.setForward("/other.do");
        page.save();
        Element root = prj.getStrutsDoc().getDocumentElement();
        // After two saves there is still one form-bean, one action and three forwards, so the
        // second save replaced entries rather than appending.
        assertEquals(1, root.getElementsByTagName("form-bean").getLength());
        assertEquals(1, root.getElementsByTagName("action").getLength());
        assertEquals(3, root.getElementsByTagName("forward").getLength());
        Element action = (Element) root.getElementsByTagName("action").item(0);
        // The pageforward entry now holds the second value, /other.do.
        assertEquals("/other.do", XmlUtils.firstChildElement(action, "forward", "name", "pageforward").getAttribute("path"));
    }

    /**
     * Saves userName twice with different edit values, then the form f1. The policy document must
     * end with one form entry and one policy entry for userName holding the latest values.
     */
    @Test
    public void saveElementKeepsOnePolicyEntryPerElementOfThePagesForm() throws Exception {
        Container user = editor("userName");
        set(user, "edit", "e1");
        set(user, "hidden", "h1");
        // policy collects the form and policy entries; doc only receives the saved form elements.
        Document policy = XmlUtils.makeEmptyXmlDocument("policys");
        Document doc = XmlUtils.makeEmptyXmlDocument("formelements");
        ((CommonElementEditor) user).saveElement(doc, doc.getDocumentElement(), policy);
        set(user, "edit", "e2");
        ((CommonElementEditor) user).saveElement(doc, doc.getDocumentElement(), policy);
        ((CommonElementEditor) editor("f1")).saveElement(doc, doc.getDocumentElement(), policy);
        Element root = policy.getDocumentElement();
        assertEquals(1, root.getElementsByTagName("form").getLength());
        // The form id is the project package com.acme, then the page name apply, then Action.
        assertEquals("com.acme.applyAction", ((Element) root.getFirstChild()).getAttribute("id"));
        assertEquals(1, root.getElementsByTagName("policy").getLength());
        Element p = (Element) root.getElementsByTagName("policy").item(0);
        // Joined with | so one assertion covers all four attributes: id userName, edit e2 from the
        // second save, readonly empty as never set, and hidden h1.
        assertEquals("userName|e2||h1", p.getAttribute("id") + "|" + p.getAttribute("edit") + "|"
                + p.getAttribute("readonly") + "|" + p.getAttribute("hidden"));
    }

    /**
     * For page approve in folder hr, the package adds the folder to com.acme and the page name
     * follows. Java sources go under build-temp/template/src and the JSP under
     * build-temp/template/hr. With the project package cleared the prefix disappears, and a page
     * directly under the project then has an empty package.
     */
    @Test
    public void packageAndFilePathsOfAPageInAFolder() throws Exception {
        FileNode p = page(prj.addFolder("hr"), tmp.getRoot(), "approve", HTML);
        String base = prj.getProjectPath() + "/build-temp/template";
        assertEquals("com.acme.hr.approve", p.getPackageName());
        assertEquals("com.acme.hr", p.getPackage());
        assertEquals(base + "/src/com/acme/hr/approve", p.getPackageDir());
        assertEquals(base + "/src/com/acme/hr/approveAction.java", p.getActionPath());
        assertEquals(base + "/hr/approve.jsp", p.getJSPPath());
        // The hr folder under the template base exists once these paths have been asked for.
        assertTrue(new File(base, "hr").isDirectory());
        // With true the JSP name is relative to the template base and starts with a slash.
        assertEquals("/hr/approve.jsp", p.getFncl().getJSPFileName(true));
        prj.setPackageName("");
        assertEquals("hr.approve", p.getPackageName());
        assertEquals("", page(prj, tmp.getRoot(), "notice", HTML).getPackage());
    }

    /**
     * Sets a value containing double quotes and an onchange containing quotes and a backslash,
     * then converts the page to a JSP. In the written attributes each double quote becomes
     * backslash-quote and each backslash is doubled. Class c becomes styleClass, the hidden token
     * becomes html:hidden, and no xmlns is written.
     */
    @Test
    public void theJspTakesTheElementSettingsAndEscapesQuotes() throws Exception {
        set(editor("ok"), "value", "Say \"hi\"");
        set(editor("userName"), "onchange", "check(this, \"a\\b\")");
        page.convertToJSP();
        String jsp = read(new File(page.getJSPPath()));
        // In the file this reads value="Say \"hi\""; the Java literal doubles each backslash
        // again.
        assertTrue(jsp.contains("<html:submit property=\"ok\" value=\"Say \\\"hi\\\"\"/>"));
        assertTrue(jsp.contains("<html:text property=\"userName\" styleClass=\"c\" onchange=\"check(this, \\\"a\\\\b\\\")\"/>"));
        assertTrue(jsp.contains("<html:hidden property=\"token\"/>"));
        assertFalse(jsp.contains("xmlns"));
    }
}
