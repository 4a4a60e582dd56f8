/*
 * Tests the project menu's run item against a Tomcat conf/server.xml. Each test writes server.xml
 * under FormConstant.TOMCAT_HOME with the given Context elements inside a localhost Host, and
 * makes a project under a temporary folder. It then runs the item labelled "运行工程" and reparses the
 * file to check its Context elements. A new project gains a Context with path /name, docBase
 * name/build-temp/template, debug 0, and reloadable and crossContext set to true. An existing
 * Context with that path stays in place: only its docBase is reset, and the other Contexts are
 * left unchanged.
 */
package com.lanmefen.form.tree.controller;

import static com.lanmefen.form.tree.PageProject.keepOut;
import static com.lanmefen.form.tree.PageProject.menu;
import static com.lanmefen.form.tree.PageProject.write;
import static org.junit.Assert.assertEquals;

import com.lanmefen.form.FormConstant;
import com.lanmefen.form.tree.ProjectNode;

import java.io.File;
import java.io.FileInputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Project menu "run" puts the project's Context into Tomcat's conf/server.xml, then
 * starts Tomcat. No Tomcat is installed under the test's TOMCAT_HOME, so none starts.
 */
public class RunJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    @Rule
    public TestRule keepOut = keepOut();

    /** Runs the project menu's run item on a server.xml holding the given Contexts; gives the Host's Contexts. */
    private NodeList run(String name, String contexts) throws Exception {
        // run() overwrites server.xml, so each test starts from its own Contexts.
        File conf = new File(FormConstant.TOMCAT_HOME, "conf");
        write(new File(conf, "server.xml"), "<Server><Service><Engine><Host name=\"localhost\">"
                + contexts + "</Host></Engine></Service></Server>");
        ProjectNode pn = new ProjectNode(name);
        // The project folder is tmp/name, which is why the expected docBase is
        // tmp/name/build-temp/template.
        pn.setProjectPath(tmp.newFolder(name).getPath());
        menu(pn, "运行工程");
        // getElementsByTagName returns the Context elements in document order, so the tests can
        // index them by position.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new FileInputStream(new File(conf, "server.xml"))).getElementsByTagName("Context");
    }

    @Test
    public void runAddsTheProjectContextToServerXml() throws Exception {
        // The Host starts with no Context, so exactly one must be added.
        NodeList contexts = run("demo", "");
        assertEquals(1, contexts.getLength());
        Element c = (Element) contexts.item(0);
        assertEquals("/demo", c.getAttribute("path"));
        assertEquals(tmp.getRoot() + "/demo/build-temp/template", c.getAttribute("docBase"));
        assertEquals("0|true|true", c.getAttribute("debug") + "|" + c.getAttribute("reloadable") + "|"
                + c.getAttribute("crossContext"));
    }

    @Test
    public void anExistingContextIsKeptWithItsDocBaseReset() throws Exception {
        // The Context for /shop comes second and carries reloadable="false" and no crossContext.
        NodeList contexts = run("shop", "<Context path=\"/other\" docBase=\"/o\"/>"
                + "<Context path=\"/shop\" docBase=\"/old\" reloadable=\"false\"/>");
        // Still two Contexts, so no duplicate was added for /shop.
        assertEquals(2, contexts.getLength());
        Element other = (Element) contexts.item(0), shop = (Element) contexts.item(1);
        assertEquals("/o", other.getAttribute("docBase"));
        assertEquals(tmp.getRoot() + "/shop/build-temp/template", shop.getAttribute("docBase"));
        assertEquals("false", shop.getAttribute("reloadable"));
        assertEquals("", shop.getAttribute("crossContext"));
    }
}
