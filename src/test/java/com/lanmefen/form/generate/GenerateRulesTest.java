/*
 * Builds a saved page as an in-memory DOM and checks the code generators on it. WFMElement.parse
 * must read the page back, and ActionFormGenerate must emit a bean with one typed field per bean
 * property. ActionGenerate must emit an Action with a branch for each submit button. Both outputs
 * must compile with the system Java compiler against the test classpath. page composes the
 * document through element, property, method and button, which all go through child.
 */
package com.lanmefen.form.generate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanmefen.utils.xml.XmlUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.tools.ToolProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class GenerateRulesTest {
    /**
     * Gives generatedSourcesCompile a fresh folder for the source and class files of each run.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A saved page: a form, two text fields sharing a name, a hidden field left out of the bean, two buttons. */
    static Document page(boolean withButtons) throws Exception {
        // The root is webform; filename becomes the class name prefix (entryForm, entryAction) and
        // package the Java package.
        Document doc = XmlUtils.makeEmptyXmlDocument("webform");
        Element root = doc.getDocumentElement();
        root.setAttribute("package", "demo.orders");
        root.setAttribute("filename", "entry");
        root.setAttribute("forward", "");
        // Import and method code are stored as CDATA children, and parse returns their text
        // unchanged.
        cdata(doc, "user_defined_import", "import java.math.BigDecimal;");
        cdata(doc, "user_defined_method", "int twice(int x){ return 2 * x; }");
        // One global variable, total of type int, which the Action test finds as the field "\tint
        // total;".
        Element vars = XmlUtils.addChildElement(root, "globalvariant-config", doc);
        Element var = XmlUtils.addChildElement(vars, "variant", doc);
        var.setAttribute("name", "total");
        var.setAttribute("type", "int");
        Element elements = XmlUtils.addChildElement(root, "formelements", doc);
        // The FORM element carries the init method that the Action calls when no button parameter
        // is present.
        Element form = element(doc, elements, "FORM", "form", "entry");
        method(doc, form, "init", "request.setAttribute(\"inited\", \"yes\");");
        method(doc, form, "before", "");
        method(doc, form, "after", "");
        Element text = element(doc, elements, "TEXT", "text", "amount");
        property(doc, text, "valueclass", "int");
        // The workflow binding has no element name of its own; parse appends the element's name,
        // giving process;days:java.lang.Integer:amount.
        property(doc, text, "process", "process;days:java.lang.Integer");
        // A second TEXT element with the same name amount but class long, so the form test can
        // check which one wins.
        property(doc, element(doc, elements, "TEXT", "text", "amount"), "valueclass", "long");
        Element note = element(doc, elements, "TEXTAREA", "textarea", "note");
        // A class made of a blank only, which the form test expects to turn into a String field.
        property(doc, note, "valueclass", " ");
        Element hidden = element(doc, elements, "HIDDEN", "hidden", "secret");
        property(doc, hidden, "valueclass", "String");
        // isbeanproperty false keeps secret out of the bean even though it has a class.
        property(doc, hidden, "isbeanproperty", "false");
        // page(false) gives the compile test an Action with no button branches.
        if (withButtons) {
            button(doc, elements, "ok", "finish");
            button(doc, elements, "back", "reback");
        }
        return doc;
    }

    static void cdata(Document doc, String tag, String text) {
        XmlUtils.addChildElement(doc.getDocumentElement(), tag, doc).appendChild(doc.createCDATASection(text));
    }

    /**
     * taglabel is set to the name, which is how getHtmlElement("taglabel", "ok") finds the button.
     */
    static Element element(Document doc, Element parent, String tagname, String type, String name) {
        Element e = XmlUtils.addChildElement(parent, "element", doc);
        e.setAttribute("type", type);
        e.setAttribute("tagname", tagname);
        e.setAttribute("taglabel", name);
        property(doc, e, "name", name);
        return e;
    }

    static void property(Document doc, Element element, String name, String value) {
        child(doc, element, "properties", "property", name, value);
    }

    static void method(Document doc, Element element, String name, String value) {
        child(doc, element, "methods", "method", name, value);
    }

    /**
     * The group element (properties or methods) is created on first use and reused after that, so
     * all entries of one kind share a single container.
     */
    static void child(Document doc, Element element, String group, String tag, String name, String value) {
        Element g = XmlUtils.firstChildElement(element, group);
        if (g == null) {
            g = XmlUtils.addChildElement(element, group, doc);
        }
        Element p = XmlUtils.addChildElement(g, tag, doc);
        p.setAttribute("name", name);
        p.setAttribute("value", value);
    }

    static void button(Document doc, Element elements, String name, String buttonType) {
        // A SUBMIT element; its buttontype (finish or reback) decides what the Action does in that
        // button's branch.
        Element b = element(doc, elements, "SUBMIT", "submit", name);
        property(doc, b, "buttontype", buttonType);
        method(doc, b, "before", "");
        // The business code is a Java comment naming the button, so it compiles and can be matched
        // exactly.
        method(doc, b, "business", "// " + name + " business");
        method(doc, b, "after", "request.setAttribute(\"" + name + "\", \"done\");");
    }

    @Test
    public void parseReadsUserCodeVariablesElementsAndWorkflowBindings() throws Exception {
        WFMElement wfm = WFMElement.parse(page(true));
        assertEquals("entry", wfm.getProps("filename"));
        assertEquals("import java.math.BigDecimal;", wfm.getUserDefinedImport());
        assertEquals("int twice(int x){ return 2 * x; }", wfm.getUserDefinedCode());
        assertEquals("total", ((NormalElement) wfm.getVarList().get(0)).getProps("name"));
        // Seven elements: the form, two amount fields, note, secret, ok and back.
        assertEquals(7, wfm.getHtmlList().size());
        // Only the first amount element has a process property, so there is one binding.
        assertEquals(Arrays.asList("process;days:java.lang.Integer:amount"), wfm.getWfVariants());
        HTMLElement ok = wfm.getHtmlElement("taglabel", "ok");
        assertEquals("finish", ok.getPropElement("name", "buttontype").getProps("value"));
        assertEquals("// ok business", ok.getMethodElement("name", "business").getProps("value"));
    }

    @Test
    public void actionFormHasOneFieldPerBeanPropertyWithItsType() throws Exception {
        String form = ActionFormGenerate.generateActionForm(page(true)).getProperty("body");
        assertTrue(form.contains("public class entryForm extends ActionForm"));
        // the first of two elements with one name wins
        assertTrue(form.contains("\tint amount;") && !form.contains("long amount"));
        assertTrue(form.contains("public void setAmount(int amount)") && form.contains("public int getAmount()"));
        // a blank class is a String; isbeanproperty false and non-bean tags give no field
        assertTrue(form.contains("\tString note;"));
        // Submit buttons and the hidden field give no field.
        assertTrue(!form.contains("secret") && !form.contains(" ok;"));
    }

    @Test
    public void actionBranchesOnEachButtonAndFallsBackToTheInitPage() throws Exception {
        String action = ActionGenerate.generateAction(page(true)).getProperty("body");
        assertTrue(action.startsWith("package demo.orders;"));
        // The buttons become an if and else-if chain in document order: ok first, then back.
        assertTrue(action.contains("if(request.getParameter(\"ok\")!=null){"));
        assertTrue(action.contains("else if(request.getParameter(\"back\")!=null){"));
        // The binding text read by parse is written into the Action as it stands.
        assertTrue(action.contains("wfVars.add(\"process;days:java.lang.Integer:amount\");"));
        assertTrue(action.contains("forward = new TaskController().execTask(item, request);"));
        assertTrue(action.contains("item.getActivity().reback();"));
        // The last else falls back to init when no button parameter came with the request.
        assertTrue(action.contains("else{\n\t\t\tinit(actionMapping,form,request,response);"));
        assertTrue(action.contains("\tint total;"));
    }

    /** The generated Action and ActionForm compile against the runtime in com.lanmefen.form.global, Struts and the servlet API. */
    @Test
    public void generatedSourcesCompile() throws Exception {
        File src = tmp.newFolder("src");
        File dir = new File(src, "demo/orders");
        dir.mkdirs();
        File action = new File(dir, "entryAction.java");
        File form = new File(dir, "entryForm.java");
        Files.write(action.toPath(), ActionGenerate.generateAction(page(true)).getProperty("body").getBytes("UTF-8"));
        Files.write(form.toPath(), ActionFormGenerate.generateActionForm(page(true)).getProperty("body").getBytes("UTF-8"));
        // no buttons, no package and no named form
        Document plain = page(false);
        plain.getDocumentElement().setAttribute("package", "");
        Node named = plain.getElementsByTagName("element").item(0);
        named.getParentNode().removeChild(named);
        // The plain variant goes to its own folder because its classes have the same names as the
        // full ones.
        File noButtons = new File(tmp.newFolder("plain"), "entryAction.java");
        File plainForm = new File(noButtons.getParentFile(), "entryForm.java");
        Files.write(noButtons.toPath(), ActionGenerate.generateAction(plain).getProperty("body").getBytes("UTF-8"));
        Files.write(plainForm.toPath(), ActionFormGenerate.generateActionForm(plain).getProperty("body").getBytes("UTF-8"));
        // The test JVM's classpath supplies Struts, the servlet API and the runtime classes.
        String cp = System.getProperty("java.class.path");
        File out = tmp.newFolder("classes");
        // The compiler returns 0 only when it reports no errors; the null streams make it use the
        // standard input, output and error streams.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-encoding", "UTF-8",
                "-cp", cp, "-d", out.getPath(), action.getPath(), form.getPath()));
        // The plain variant compiles into an output folder of its own.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-nowarn", "-encoding", "UTF-8",
                "-cp", cp, "-d", tmp.newFolder("plainout").getPath(), noButtons.getPath(), plainForm.getPath()));
    }
}
