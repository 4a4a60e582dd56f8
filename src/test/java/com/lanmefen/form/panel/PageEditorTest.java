/*
 * Builds a temporary project with one opened page through the PageProject helpers, then works the
 * Swing property editors. The first test edits the properties of page elements, and the second
 * edits the settings of the page's GlobalPanel. Dialog editors are driven through callbacks that
 * act on the open dialog and press OK. Each test saves and checks substrings of forms/apply.wfm.
 * The popups field counts popup menus opened by rightPress during a test.
 */
package com.lanmefen.form.panel;

import static com.lanmefen.form.tree.PageProject.*;
import static org.junit.Assert.*;

import com.lanmefen.form.Dialogs;
import com.lanmefen.form.SystemUtil;
import com.lanmefen.form.html.CommonElement;
import com.lanmefen.form.tree.FileNode;
import com.lanmefen.form.tree.ProjectNode;
import com.lanmefen.ui.CheckBoxList;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.MenuSelectionManager;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Every property type of the element editor, and the page settings. */
public class PageEditorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    FileNode page;
    String wfm;
    /**
     * Starts at zero for each test, since JUnit makes a new instance per test method.
     */
    int popups;

    @Before
    public void setUp() throws Exception {
        ProjectNode prj = project(tmp.getRoot());
        page = openPage(prj, tmp.newFolder("src"));
        // The saved form of the page that openPage created, read back after each save.
        wfm = prj.getProjectPath() + "/forms/apply.wfm";
    }

    /** Right press on the component, as X11 sends the popup trigger; notes whether a menu opened. */
    void rightPress(Component c) {
        // The press is built with its popupTrigger flag set to true and BUTTON3, so the component
        // treats it as a popup request on any platform.
        c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 5, 1, true, MouseEvent.BUTTON3));
        // A non-empty selected path means a popup is showing. It is cleared afterwards so the next
        // press is counted on its own and no menu stays open.
        popups += MenuSelectionManager.defaultManager().getSelectedPath().length > 0 ? 1 : 0;
        MenuSelectionManager.defaultManager().clearSelectedPath();
    }

    /**
     * Compares only rows visible in the tree, since getRowCount counts expanded rows. If labels
     * repeat, the last matching row ends up selected.
     */
    static void selectRow(JTree tree, String label) {
        for (int i = 0; i < tree.getRowCount(); i++) {
            if (tree.getPathForRow(i).getLastPathComponent().toString().equals(label)) {
                tree.setSelectionRow(i);
            }
        }
    }

    @Test
    public void everyPropertyTypeOfTheElementEditorEdits() throws Exception {
        page.setProcess(SystemUtil.getProcessInfoByID("leave"));
        page.setForm("leaveApply");
        page.setForward("/page.do");
        // The process, form and forward are saved before any element is edited, so the editors can
        // offer the leave process and its steps.
        page.save();
        Container user = (Container) element(page, "userName").getComponent();
        CommonElement ok = element(page, "ok");
        ok.refush();
        element(page, "userName").refush();
        set(user, "isbeanproperty", Boolean.FALSE);
        set(user, "valueclass", "int");
        set(user, "dataobject", "city.Name");
        set((Container) ok.getComponent(), "value", "Send");
        set((Container) ok.getComponent(), "buttontype", "finish");
        // The business script typed here is saved as value "doIt();". The right press on the
        // editor should open its menu and raise popups by one.
        edit((Container) ok.getComponent(), "business", d -> {
            Dialogs.find(d, JEditorPane.class).setText("doIt();");
            rightPress(Dialogs.find(d, JEditorPane.class));
            Dialogs.click(d, "OK");
        });
        edit(user, "edit", d -> {
            CheckBoxList steps = Dialogs.find(d, CheckBoxList.class);
            rightPress(steps);
            Rectangle r = steps.getCellBounds(0, 0);
            // A left press two pixels inside the first cell ticks the first step. The saved policy
            // then contains getName().equals(&quot;apply&quot;), so that first step is apply.
            steps.dispatchEvent(new MouseEvent(steps, MouseEvent.MOUSE_PRESSED, 0, MouseEvent.BUTTON1_DOWN_MASK,
                    r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
            Dialogs.click(d, "OK");
        });
        edit(user, "process", d -> {
            // Choosing the days variable saves the value "process;days:java.lang.Integer".
            selectRow(Dialogs.find(d, JTree.class), "days");
            Dialogs.click(d, "OK");
        });
        // Pressing OK with nothing chosen must end table editing and save an empty forward for the
        // button.
        edit((Container) ok.getComponent(), "forward", d -> Dialogs.click(d, "OK"));
        assertFalse("OK with no forward chosen", table((Container) ok.getComponent(), "forward").isEditing());
        page.save();
        assertTrue("the button keeps its own forward", read(new File(wfm)).contains("type=\"forward\" value=\"\""));
        edit((Container) ok.getComponent(), "forward", d -> {
            JTree t = Dialogs.find(d, JTree.class);
            // The path is built from row 0 and the root's first child. That entry saves as the
            // forward /applyAction.do.
            t.setSelectionPath(t.getPathForRow(0).pathByAddingChild(((DefaultMutableTreeNode) t.getModel().getRoot()).getFirstChild()));
            Dialogs.click(d, "OK");
        });
        page.save();
        String s = read(new File(wfm));
        for (String v : new String[] {"name=\"isbeanproperty\" taglib=\"false\" type=\"boolean\" value=\"false\"",
            "value=\"int\"", "value=\"city.Name\"", "value=\"Send\"", "value=\"finish\"", "value=\"doIt();\"",
            "getName().equals(&quot;apply&quot;)", "value=\"process;days:java.lang.Integer\"",
            "name=\"forward\" taglib=\"false\" type=\"forward\" value=\"/applyAction.do\""}) {
            assertTrue(v, s.contains(v));
        }
        assertEquals("the script and policy menus open on the press", 2, popups);
    }

    @Test
    public void pageSettings() throws Exception {
        page.save();
        GlobalPanel gp = (GlobalPanel) page.getHtml().getHtmlTree().getRootNode().getUserObject();
        // Taking the first list entry sets the page's process, which is checked below to be leave.
        edit(gp, "流程名称", d -> {
            Dialogs.find(d, JList.class).setSelectedIndex(0);
            Dialogs.click(d, "OK");
        });
        // Accepting the FORM dialog as it opens leaves the form leaveApply, as the check below
        // shows.
        edit(gp, "FORM", d -> Dialogs.click(d, "OK"));
        edit(gp, "全局转向", d -> {
            JTree t = Dialogs.find(d, JTree.class);
            t.setSelectionPath(t.getPathForRow(0).pathByAddingChild(((DefaultMutableTreeNode) t.getModel().getRoot()).getFirstChild()));
            Dialogs.click(d, "OK");
        });
        set(gp, "是否应用模块", Boolean.TRUE);
        set(gp, "模块描述", "leavemod");
        set(gp, "错误页面", "/error.jsp");
        // Clicks every button with this label so that poModel and varModel each have a row 0 for
        // the edits that follow.
        for (JButton b : Dialogs.all(gp, JButton.class)) {
            if ("添加".equals(b.getText())) {
                b.doClick();
            }
        }
        gp.poModel.setValueAt("emp", 0, 0);
        gp.varModel.setValueAt("total", 0, 0);
        gp.varModel.setValueAt("int", 0, 1);
        // The first editor holds a method and the second holds imports, following the order
        // Dialogs.all returns. Each is saved inside CDATA.
        List<JEditorPane> code = Dialogs.all(gp, JEditorPane.class);
        code.get(0).setText("int twice(int x){return 2*x;}");
        code.get(1).setText("import java.text.*;");
        assertEquals("leave", page.getProcess().getDefDb().getId());
        assertEquals("leaveApply|true|leavemod", page.getForm() + "|" + page.isModule() + "|" + page.getModuleName());
        page.save();
        String s = read(new File(wfm));
        for (String v : new String[] {"forward=\"/applyAction.do\"", "<datasource init-param=\"\" label=\"emp\" name=\"\"/>",
            "<variant init=\"\" name=\"total\" session=\"false\" type=\"int\"/>",
            "<![CDATA[int twice(int x){return 2*x;}]]>", "<![CDATA[import java.text.*;]]>"}) {
            assertTrue(v, s.contains(v));
        }
        ProjectNode prj = page.getProjectNode();
        // Refreshing makes the project reread its file nodes, so the error forward read back must
        // come from the saved data.
        prj.refush();
        assertEquals("/error.jsp", ((FileNode) prj.getFileNodes().get(0)).getErrorForward());
    }
}
