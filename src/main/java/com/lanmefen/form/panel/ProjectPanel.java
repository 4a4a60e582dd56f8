/*
 * Builds a tabbed editor for one project tree node. Three property tabs (basic, database,
 * workflow) list the node's values in a property editor. The inherited edit panel turns each edit
 * back into a reflective setter call on the node, using the setter name given in each
 * PropertyItem. The fourth tab shows struts-config.xml from the project's build-temp folder. It
 * re-reads that file each time a tab change leaves that tab selected.
 */
package com.lanmefen.form.panel;

import com.lanmefen.form.DialogParent;
import com.lanmefen.form.FormConstant;
import com.lanmefen.form.Form_i18n;
import com.lanmefen.form.property.FileSelectDialog;
import com.lanmefen.form.tree.ProjectNode;
import com.lanmefen.ui.netbeans.Editor;
import com.lanmefen.ui.netbeans.EditorFactory;
import com.lanmefen.utils.IOUtils;
import com.lanmefen.utils.i18n.Resources;

import java.awt.BorderLayout;
import java.io.FileReader;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ProjectPanel  extends JPanel{
    /**
     * Labels are resolved once, when the class loads, from Form_i18n resources keyed by this class
     * name plus a suffix such as ".dbip".
     */
    protected static Resources res = Form_i18n.getResources();
    private static final String className = ProjectPanel.class.getName();
    private static final String CLASSPATH = res.getString(className + ".classpath");
    private static final String DBIP = res.getString(className + ".dbip");
    private static final String PORT = res.getString(className + ".port");
    private static final String PRJNAME = res.getString(className + ".prjname");
    private static final String PRJPATH = res.getString(className + ".prjpath");
    private static final String TAB_BASIC = res.getString(className + ".tabbasic");
    private static final String TAB_DB = res.getString(className + ".tabdb");
    private static final String TAB_WF = res.getString(className + ".tabwf");
    private static final String WEBSERVER = res.getString(className + ".webserver");
    private static final String WFIP = res.getString(className + ".wfip");

    /**
     * The node being edited; the listener reads its project path on every load, so path edits on
     * the basic tab affect the next load.
     */
    ProjectNode treeNode;
    JTabbedPane tabPane;
    /**
     * The editor component itself becomes the fourth tab, while the file text is set on its inner
     * editor pane.
     */
    Editor strutsEditor = EditorFactory.createHtmlEditor();
    JEditorPane struts_config = strutsEditor.getEditorPane();
    /**
     * The order of the tabPane.add calls fixes the tab indices 0 to 3, and the listener relies on
     * the Struts tab being index 3.
     */
    public ProjectPanel(ProjectNode treeNode) {
        this.treeNode = treeNode;
        JPanel basic = new BasicProperty(treeNode);
        JPanel dbproperty = new DbProperty(treeNode);
        JPanel wfproperty = new WfProperty(treeNode);
        this.setLayout(new BorderLayout());
        tabPane = new JTabbedPane();
        this.add(tabPane,BorderLayout.CENTER);
        tabPane.add(basic,TAB_BASIC);
        tabPane.add(dbproperty,TAB_DB);
        tabPane.add(wfproperty,TAB_WF);
        tabPane.add(strutsEditor,"Struts-config.xml");
        // The listener fires on every selection change, so the file is re-read, and unsaved text
        // in the pane replaced, each time the tab is entered.
        tabPane.addChangeListener(new StrutsTabListener());
    }

    /** Loads struts-config.xml into the editor when its tab is selected. */
    class StrutsTabListener implements ChangeListener{
        public void stateChanged(ChangeEvent e){
            try {
                // Index 3 is the Struts tab because it is added fourth; reordering the tabs
                // without changing this number loads the file into the wrong moment.
                if (tabPane.getSelectedIndex() == 3){
                    String fs = FormConstant.FILE_SEP;
                    // For example, with FILE_SEP "/" and project path "/p", this gives
                    // "/p/build-temp/template/WEB-INF/config/struts-config.xml".
                    String prjPath = treeNode.getProjectPath() + fs +
                        "build-temp" + fs +"template" + fs +"WEB-INF" + fs +
                        "config" + fs +"struts-config.xml";
                    FileReader fr = new FileReader(prjPath);
                    struts_config.setText(IOUtils.getStringFromReader(fr));
                }
            }
            catch (Exception e1) {
                // A missing or unreadable file only prints a trace, and the pane keeps whatever
                // text it showed before.
                e1.printStackTrace();
            }
        }
    }
    class WfProperty  extends PropertyEditPanel {
        public WfProperty(ProjectNode treeNode){
            super(treeNode);
            addProperties();
        }
        public void addProperties() {
            editor.addProperty(new PropertyItem("setWfEngineIP",WFIP),treeNode.getWfEngineIP(),false);
            // Uses the same PORT label as the database port, so both tabs show the same caption.
            editor.addProperty(new PropertyItem("setWfEnginePort",PORT),treeNode.getWfEnginePort());
        }
    }
    class DbProperty  extends PropertyEditPanel {
        public DbProperty(ProjectNode treeNode){
            super(treeNode);
            addProperties();

        }
        public void addProperties() {
            editor.addProperty(new PropertyItem("setDbEngineIP",DBIP),treeNode.getDbEngineIP(),false);
            editor.addProperty(new PropertyItem("setDbEnginePort",PORT),treeNode.getDbEnginePort());
        }
    }
    class BasicProperty  extends PropertyEditPanel{
        public BasicProperty(ProjectNode treeNode){
            super(treeNode);
            addProperties() ;
        }

        public void addProperties() {
            editor.addProperty(new PropertyItem("setName",PRJNAME),treeNode.getName(),false);
            editor.addProperty(new PropertyItem("setLabel","描述"),treeNode.getLabel(),false);
            editor.addProperty(new PropertyItem("setProjectPath",PRJPATH),treeNode.getProjectPath(),false);
            editor.addProperty(new PropertyItem("setPackageName", "包名称"),treeNode.getPackageName(),false);
            editor.addProperty(new PropertyItem("setWebServer",WEBSERVER),treeNode.getWebServer(),false);
            // The class path is edited through a file selection dialog parented to the shared
            // application frame, not as plain text.
            editor.addProperty(new PropertyItem("setClassPath",CLASSPATH),new FileSelectDialog(DialogParent.getInstance().getFrame()),treeNode.getClassPath());
        }

    }

}
