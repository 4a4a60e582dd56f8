/*
 * Tests the project menu's build item and the two steps behind it. The first test drives the whole
 * build: it compiles a template source against the project's class path, puts the class-path jars
 * into WEB-INF/lib, and shows Ant's result in the "build" console tab. The second test calls
 * copyLibs and BuildXmlGenerate.generateBuildXml directly. Each test gets a new project from
 * project() under a TemporaryFolder that JUnit deletes afterwards. Each test also runs inside
 * PageProject's keepOut rule.
 */
package com.lanmefen.form.tree.controller;

import static com.lanmefen.form.tree.PageProject.keepOut;
import static com.lanmefen.form.tree.PageProject.menu;
import static com.lanmefen.form.tree.PageProject.read;
import static com.lanmefen.form.tree.PageProject.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanmefen.form.tree.ProjectNode;
import com.lanmefen.studio.Application;
import com.lanmefen.ui.output.ConsoleTextArea;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.swing.SwingUtilities;

import org.apache.struts.action.Action;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.TestRule;

/** Project menu "build" copies the class path into WEB-INF/lib and runs Ant on ant.xml. */
public class BuildJobsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    @Rule
    public TestRule keepOut = keepOut();

    /**
     * The project is named demo and lives at tmp/demo. classPath is a semicolon-separated list of
     * jar paths, and the tests end it with a trailing semicolon. A test can call this only once,
     * because newFolder throws when "demo" already exists.
     */
    private ProjectNode project(String classPath) throws Exception {
        File dir = tmp.newFolder("demo");
        // The template's WEB-INF/lib folder is made in advance, so the jar copies have a target
        // and generateBuildXml finds the folder; the second test later removes it to get a false
        // result.
        new File(dir, "build-temp/template/WEB-INF/lib").mkdirs();
        ProjectNode pn = new ProjectNode("demo");
        pn.setProjectPath(dir.getPath());
        pn.setClassPath(classPath);
        return pn;
    }

    /**
     * Gives the file-system path of the jar or class folder the class was loaded from. Going
     * through toURI before File decodes escaped characters such as a %20 space.
     */
    private static String jar(Class c) throws Exception {
        return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }

    @Test
    public void buildCompilesSourcesAgainstTheClassPath() throws Exception {
        // Puts the Struts and servlet jars on the class path, so the superclass and parameter type
        // of loginAction resolve when it compiles.
        ProjectNode pn = project(jar(Action.class) + ";" + jar(HttpServletRequest.class) + ";");
        String tpl = pn.getProjectPath() + "/build-temp/template/";
        write(new File(tpl + "src/com/demo/loginAction.java"), "package com.demo;\n"
                + "public class loginAction extends org.apache.struts.action.Action {\n"
                + "  public void init(javax.servlet.http.HttpServletRequest request) {}\n}\n");
        // Runs the project menu item whose label is "编译工程", found by its text.
        menu(pn, "编译工程");
        // Waits until every task queued on the Swing event thread before this empty one has run,
        // so the file checks and console read happen after that work.
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(new File(tpl + "WEB-INF/classes/com/demo/loginAction.class").exists());
        // The copied jar keeps its original file name inside WEB-INF/lib.
        assertTrue(new File(tpl + "WEB-INF/lib/" + new File(jar(Action.class)).getName()).exists());
        // Gets the ConsoleTextArea shown in the "build" message tab, creating the tab if none
        // exists yet.
        ConsoleTextArea console = (ConsoleTextArea) Application.getInstance().getMainFrame().getMsgPanel()
                .getMessageEditor("build", ConsoleTextArea.class.getName());
        // If the check fails, the whole console text is the failure message.
        assertTrue(console.getText(), console.getText().contains("BUILD SUCCESSFUL"));
    }

    @Test
    public void copyLibsKeepsJarsThereAndBuildXmlListsTheLibFolder() throws Exception {
        // write returns the File it wrote. a.jar sits in the temporary root and b.jar in its
        // "other" folder.
        String fresh = write(tmp.newFile("a.jar"), "new a").getPath();
        String stale = write(new File(tmp.newFolder("other"), "b.jar"), "new b").getPath();
        // The first class-path entry names a file that does not exist. The test expects it to be
        // skipped without error and never to appear in lib.
        ProjectNode pn = project(tmp.getRoot() + "/missing.jar;" + fresh + ";" + stale + ";");
        String lib = pn.getProjectPath() + "/build-temp/template/WEB-INF/lib/";
        write(new File(lib + "b.jar"), "old b");
        pn.getPncl().copyLibs();
        assertEquals("new a", read(new File(lib + "a.jar")));
        assertEquals("old b", read(new File(lib + "b.jar")));
        assertFalse(new File(lib + "missing.jar").exists());

        // Writes ant.xml in the project folder and reports success as true.
        assertTrue(com.lanmefen.form.generate.BuildXmlGenerate.generateBuildXml(pn));
        String ant = read(new File(pn.getProjectPath(), "ant.xml"));
        List<String> locations = new ArrayList<>();
        // Collects the location attribute of every pathelement in ant.xml.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<pathelement location=\"([^\"]*)\"").matcher(ant);
        while (m.find()) {
            locations.add(m.group(1));
        }
        // Sorting makes the check independent of the order in which the generator lists the jars.
        locations.sort(null);
        // Entries point into ${lib.dir}, the lib folder, not at the class-path files. missing.jar
        // is absent because it was never copied.
        assertEquals("[${lib.dir}/a.jar, ${lib.dir}/b.jar]", locations.toString());

        // The jars go first because File.delete removes a folder only when it is empty.
        new File(lib + "a.jar").delete();
        new File(lib + "b.jar").delete();
        new File(lib).delete();
        // With no lib folder left, generation reports false.
        assertFalse(com.lanmefen.form.generate.BuildXmlGenerate.generateBuildXml(pn));
    }
}
