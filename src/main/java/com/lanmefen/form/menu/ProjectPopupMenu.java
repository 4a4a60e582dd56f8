/*
 * Offers the right-click menu for a project node, with entries to add folders, files and imports,
 * and to open, delete, refresh, save, build and run. Each item registers this menu as its handler.
 * actionInvoke matches the clicked item's command string and forwards the work to the stored
 * ProjectNode, to its getPncl() object for build and run, or to the root node for opening a
 * project.
 */
package com.lanmefen.form.menu;

import com.lanmefen.form.Form_i18n;
import com.lanmefen.form.action.ActionInterface;
import com.lanmefen.form.action.SanAction;
import com.lanmefen.form.tree.BaseTreeNode;
import com.lanmefen.form.tree.ProjectNode;
import com.lanmefen.form.tree.RootTreeNode;
import com.lanmefen.form.util.Utils;
import com.lanmefen.utils.i18n.Resources;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * This class contains menu items in Project popup menu.
 *
 *
 */
public class ProjectPopupMenu extends BasePopupMenu implements ActionInterface {
    private static final String className = ProjectPopupMenu.class.getName();
    /**
     * Label strings are resolved once at class initialisation from keys built from the class name
     * plus a suffix, such as the class name followed by ".deleteproject".
     */
    protected static Resources res = Form_i18n.getResources();

    public static final String DELETE_PROJECT = "deleteproject";
    private static final String deleteProject = res.getString(className + ".deleteproject");
    private static final String deleteInfo = res.getString(className + ".deleteinfo");
    private static final String deletetitle = res.getString(className + ".deletetitle");
    public static final String EDIT_PROJECT = "editproject";
    private static final String editProject = res.getString(className + ".editproject");

    public static final String REFUSH_PROJECT = "refushproject";
    private static final String refushProject = res.getString(className + ".refushproject");

    public static final String NEW_MODULE = "newmodule";
    private static final String newModule = res.getString(className + ".newmodule");

    public static final String SAVE_PROJECT = "saveproject";
    private static final String saveProject = res.getString(className + ".saveproject");

    public static final String OPEN_PROJECT = "openproject";
    private static final String openProject = res.getString(className + ".openproject");

    public static final String NEW_FOLDER = "newfolder";
    private static final String newFolder = res.getString(className + ".newfolder");
    public static final String NEW_FILE = "newfile";
    private static final String newFile = res.getString(className + ".newfile");
    public static final String IMPORT_FOLDER = "importfolder";
    private static final String importFolder = res.getString(className + ".importfolder");

    ProjectNode treeNode;

    public ProjectPopupMenu(ProjectNode treeNode) {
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

        if (cmdLine.equalsIgnoreCase(DELETE_PROJECT)) {
            // Deleting a project asks for confirmation and then only detaches the node from its
            // parent in the tree. Unlike the folder menu's delete, this branch makes no
            // file-system call.
            int ok = Utils.showOkcancelDialog(deleteInfo, deletetitle,
                    JOptionPane.OK_OPTION);

            if (ok != JOptionPane.OK_OPTION) {
                return;
            }

            // The parent is cast to BaseTreeNode so that it can be redrawn with updateUI after the
            // removal.
            BaseTreeNode node = (BaseTreeNode) treeNode.getParent();

            node.remove(treeNode);
            node.updateUI();
        } else if (cmdLine.equalsIgnoreCase(REFUSH_PROJECT)) {
            treeNode.refush();
        } else if (cmdLine.equalsIgnoreCase(SAVE_PROJECT)) {
            treeNode.saveProject();
        } else if (cmdLine.equalsIgnoreCase(NEW_FOLDER)) {
            treeNode.addFolder(false);
        } else if (cmdLine.equalsIgnoreCase(NEW_FILE)) {
            treeNode.addFile();
        } else if (cmdLine.equalsIgnoreCase(IMPORT_FOLDER)) {
            treeNode.importFolder();
        } else if (cmdLine.equalsIgnoreCase(OPEN_PROJECT)) {
            // Opening is handled by the root node, which is obtained statically, and not by this
            // project node.
            RootTreeNode.getRootNode().openProject();
        } else if (cmdLine.equalsIgnoreCase("complie")) {
            treeNode.getPncl().build();
        } else if (cmdLine.equalsIgnoreCase("run")) {
            treeNode.getPncl().runWebApp();
        }
    }

    /**
     * Item order sets the layout: content-creation entries, a separator, the project-wide entries
     * including build and run, then a separator and the edit entry.
     */
    public void initMenu() {
        add(new SanAction(newFolder, NEW_FOLDER, getImageIcon("M_NEW.gif"), this));
        add(new SanAction(newFile, NEW_FILE, getImageIcon("M_NEW.gif"), this));
        add(new SanAction(importFolder, IMPORT_FOLDER, getImageIcon("M_NEW.gif"), this));
        addSeparator();
        add(new SanAction(openProject, OPEN_PROJECT, getImageIcon("M_NEW.gif"), this));
        add(new SanAction(deleteProject, DELETE_PROJECT, getImageIcon("M_NEW.gif"), this));
        add(new SanAction(refushProject, REFUSH_PROJECT, getImageIcon("M_NEW.gif"), this));
        add(new SanAction(saveProject, SAVE_PROJECT, getImageIcon("M_NEW.gif"), this));
        // These two labels are hard-coded and are not read from the resource bundle.
        add(new SanAction("编译工程", "complie", getImageIcon("M_NEW.gif"), this));
        add(new SanAction("运行工程", "run", getImageIcon("M_NEW.gif"), this));
        addSeparator();
        add(new SanAction(editProject, EDIT_PROJECT, getImageIcon("M_NEW.gif"), this));

    }

}
