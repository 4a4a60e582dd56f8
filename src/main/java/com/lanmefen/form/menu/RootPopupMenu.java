/*
 * Offers the right-click menu at the top of the project tree, for creating a new project, opening
 * one, or reopening a recent one. Creating a project runs a modal wizard and copies two template
 * directories from the application home into the new project folder. It then builds the project
 * node with a module root under it and saves it. Each item registers this menu as its handler, and
 * actionInvoke dispatches on the command string.
 */
package com.lanmefen.form.menu;

import com.lanmefen.form.DialogParent;
import com.lanmefen.form.FormConstant;
import com.lanmefen.form.Form_i18n;
import com.lanmefen.form.action.ActionInterface;
import com.lanmefen.form.action.SanAction;
import com.lanmefen.form.panel.ProjectPanel;
import com.lanmefen.form.tree.ModuleRootNode;
import com.lanmefen.form.tree.ProjectNode;
import com.lanmefen.form.tree.RootTreeNode;
import com.lanmefen.form.util.Utils;
import com.lanmefen.form.wizard.ProjectWizard;
import com.lanmefen.utils.IOUtils;
import com.lanmefen.utils.i18n.Resources;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * This class contains menu items in Root popup menu.
 *
 *
 */
public class RootPopupMenu extends BasePopupMenu implements ActionInterface {
    private static final String className = RootPopupMenu.class.getName();
    protected static Resources res = Form_i18n.getResources();

    public static final String ADD_PROJECT = "newproject";
    private static final String newProject = res.getString(className +
            ".newproject");
    public static final String EDIT_PROJECT = "editproject";
    private static final String editProject = res.getString(className +
            ".editproject");

    public static final String OPEN_PROJECT = "openproject";
    private static final String openProject = res.getString(className +
            ".openproject");

    private static final String errorMsg = res.getString(className +
            ".errormsg");
    private static final String errorTitle = res.getString(className +
            ".errortitle");

    RootTreeNode treeNode;

    public RootPopupMenu(RootTreeNode treeNode) {
        super();
        this.treeNode = treeNode;
        initMenu();
    }

    /**
     * Invocked when an action occurs.
     *
     * @param e action event being fired
     */
    public void actionInvoke(ActionEvent e) {
        String cmdLine = e.getActionCommand();

        if (cmdLine.equalsIgnoreCase(ADD_PROJECT)) {
            ProjectWizard pw = new ProjectWizard(DialogParent.getInstance().
                    getFrame());
            // The wizard is modal, so setVisible blocks until the wizard closes, and its results
            // can be read right after.
            pw.setModal(true);
            pw.setVisible(true);

            // The wizard's results are read through a static accessor. An empty property set means
            // no project was defined, and nothing is created.
            if (ProjectWizard.getProperties().size() > 0) {
                String prjName = ProjectWizard.getProperties().getProperty(
                        "name_en"); //项目英文名称
                String prjPath = ProjectWizard.getProperties().getProperty(
                        "path"); //项目路径
                String packageName = ProjectWizard.getProperties().getProperty(
                        "package");
                String prjName_zh = ProjectWizard.getProperties().getProperty(
                        "name_zh");
                // The project folder is prjPath plus separator plus prjName. For example, path
                // "/work" and name "demo" give "/work/demo" when the separator is "/". If this
                // copy reports failure, the method returns before any tree node exists.
                if (!IOUtils.copyDirectory(new File(FormConstant.APP_HOME +
                        FormConstant.FILE_SEP + "template"),
                                           new File(prjPath +
                        FormConstant.FILE_SEP +
                        prjName))) {
                    return;
                }
                // The framework files are copied into build-temp/template inside the project
                // folder. If this copy fails, the method also returns before the node is created.
                if (!IOUtils.copyDirectory(new File(FormConstant.APP_HOME +
                                                    FormConstant.FILE_SEP +
                                                    "framework" +
                                                    FormConstant.FILE_SEP +
                                                    "frame1"),
                                           new File(prjPath +
                        FormConstant.FILE_SEP +
                        prjName +
                        FormConstant.FILE_SEP + "build-temp" +
                        FormConstant.FILE_SEP + "template"))) {
                    return;
                }
                // The node is added to the root before its path, package, label and panel are set.
                // A ModuleRootNode is then attached, and the affected nodes are expanded and
                // redrawn.
                ProjectNode node = new ProjectNode(prjName);
                treeNode.add(node);
                node.setProjectPath(prjPath +
                                    FormConstant.FILE_SEP +
                                    prjName);
                node.setPackageName(packageName);
                node.setLabel(prjName_zh);
                node.setComponent(new ProjectPanel(node));
                node.expandNode();
                ModuleRootNode mn = new ModuleRootNode();
                node.add(mn);
                mn.expandNode();
                treeNode.expandNode();
                treeNode.updateUI();
                // saveProject(false) is called last, after the path, package and children are in
                // place.
                node.saveProject(false);
            }
        } else if (cmdLine.equalsIgnoreCase(OPEN_PROJECT)) {
            treeNode.openProject();
        } else if (cmdLine.equalsIgnoreCase("recent")) { //recentproject menu
            try {
                String name = (String) ( (JMenuItem) e.getSource()).getAction().
                                      getValue(
                        "Name");
                treeNode.openProject(name);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void initMenu() {
        add(new SanAction(newProject, ADD_PROJECT, getImageIcon("M_NEW.gif"),
                          this));
        add(new SanAction(openProject, OPEN_PROJECT, getImageIcon("M_NEW.gif"),
                          this));
        // The recent-projects submenu is built with this menu as its listener. It is added only
        // when Utils returns one.
        JMenu sub = Utils.getRecentProject(this);
        if (sub != null) {
            this.add(sub);
        }
        addSeparator();
        add(new SanAction(editProject, EDIT_PROJECT, getImageIcon("M_NEW.gif"),
                          this));

    }

}
