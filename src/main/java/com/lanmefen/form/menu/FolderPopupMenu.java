/*
 * Offers the right-click menu for a directory node, in one of two layouts chosen at construction:
 * a module layout or a folder layout. Each item registers this menu as its handler. actionInvoke
 * maps the clicked item's command string to work on the stored DirTreeNode, on its project node,
 * or on the file system. Delete is the only command that touches disk directly from here, and it
 * asks for confirmation first.
 */
package com.lanmefen.form.menu;

import com.lanmefen.form.Form_i18n;
import com.lanmefen.form.action.ActionInterface;
import com.lanmefen.form.action.SanAction;
import com.lanmefen.form.tree.BaseTreeNode;
import com.lanmefen.form.tree.DirTreeNode;
import com.lanmefen.form.util.Utils;
import com.lanmefen.utils.IOUtils;
import com.lanmefen.utils.i18n.Resources;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.JOptionPane;

/**
 * This class contains menu items in Folder popup menu.
 *
 *
 */
public class FolderPopupMenu extends BasePopupMenu implements ActionInterface {
    private static final String className = FolderPopupMenu.class.getName();
    /**
     * Labels and dialog texts are looked up once, when the class is initialised, from keys formed
     * from the class name plus a suffix.
     */
    protected static Resources res = Form_i18n.getResources();

    public static final String DELETE_FOLDER = "deletefolder";
    private static final String deleteFolder = res.getString(className + ".deletefolder");
    public static final String REFUSH_FOLDER = "refushfolder";
    private static final String refushFolder = res.getString(className + ".refushfolder");
    public static final String SAVE_FOLDER = "savefolder";
    private static final String saveFolder = res.getString(className + ".savefolder");
    public static final String NEW_FOLDER = "newfolder";
    private static final String newFolder = res.getString(className + ".newfolder");
    public static final String NEW_FILE = "newfile";
    private static final String newFile = res.getString(className + ".newfile");
    public static final String IMPORT_FOLDER = "importfolder";
    private static final String importFolder = res.getString(className + ".importfolder");
    public static final String DELETE_MODULE = "deletemodule";
    private static final String deleteModule = res.getString(className + ".deletemodule");
    public static final String ADD_MODULE = "addmodule";
    private static final String addModule = res.getString(className + ".addmodule");

    private static final String deleteMsg = res.getString(className + ".deletemsg");
    private static final String deleteTitle = res.getString(className + ".deletetitle");

    DirTreeNode treeNode;

    public FolderPopupMenu(DirTreeNode treeNode) {
        // Defaults to the folder layout.
        this(treeNode, false);
    }

    public FolderPopupMenu(DirTreeNode treeNode, boolean isModule) {
        super();
        this.treeNode = treeNode;
        initMenu(isModule);
    }

    /**
     * Invocked when an action occurs.
     *
     * @param e action event being fired
     */
    public void actionInvoke(ActionEvent e) {
        String cmdLine = e.getActionCommand();

        // Deleting a folder and deleting a module share one path: confirm, remove the directory on
        // disk, then detach the node from the tree.
        if (cmdLine.equalsIgnoreCase(DELETE_FOLDER) ||
                cmdLine.equalsIgnoreCase(DELETE_MODULE)) {
            int ok = Utils.showOkcancelDialog(deleteTitle, deleteMsg,
                    JOptionPane.OK_OPTION);

            // Any answer other than OK leaves both disk and tree unchanged.
            if (ok != JOptionPane.OK_OPTION) {
                return;
            }

            // The parent is needed to detach this node once the directory is gone.
            BaseTreeNode node = (BaseTreeNode) treeNode.getParent();
            // getNodePath(true) gives the directory's path on disk. A path that no longer exists
            // skips the delete, but the tree entry is still removed.
            String nodePath = treeNode.getNodePath(true);
            File pathFile = new File(nodePath);

            try {
                if (pathFile.exists()) {
                    IOUtils.removeAll(pathFile);
                }
            } catch (IOException ex) {
                // If the delete throws, the method returns here and the node stays in the tree.
                ex.printStackTrace();
                return;
            }
            node.remove(treeNode);
            node.updateUI();
        } else if (cmdLine.equalsIgnoreCase(REFUSH_FOLDER)) {
            // Refresh and save are delegated to the owning project node, which is given this
            // folder as the subtree to act on.
            treeNode.getProjectNode().refush(treeNode);
        } else if (cmdLine.equalsIgnoreCase(SAVE_FOLDER)) {
            treeNode.getProjectNode().saveForms(treeNode, false);
        } else if (cmdLine.equalsIgnoreCase(NEW_FOLDER)) {
            // addFolder(false) creates a plain folder, while the add-module command below calls
            // addFolder(true).
            treeNode.addFolder(false);
        } else if (cmdLine.equalsIgnoreCase(NEW_FILE)) {
            treeNode.addFile();
        } else if (cmdLine.equalsIgnoreCase(IMPORT_FOLDER)) {
            treeNode.importFolder();
        } else if (cmdLine.equalsIgnoreCase(ADD_MODULE)) {
            treeNode.addFolder(true);
        }
    }

    public void initMenu(boolean isModule) {
        // The module layout offers only the two module entries. The folder layout puts create and
        // import above a separator, and delete, refresh and save below it.
        if (isModule) {
            add(new SanAction(addModule, ADD_MODULE, getImageIcon("M_NEW.gif"), this));
            add(new SanAction(deleteModule, DELETE_MODULE, getImageIcon("M_NEW.gif"), this));
        } else {
            add(new SanAction(newFolder, NEW_FOLDER, getImageIcon("M_NEW.gif"), this));
            add(new SanAction(newFile, NEW_FILE, getImageIcon("M_NEW.gif"), this));
            add(new SanAction(importFolder, IMPORT_FOLDER, getImageIcon("M_NEW.gif"), this));
            addSeparator();
            add(new SanAction(deleteFolder, DELETE_FOLDER, getImageIcon("M_NEW.gif"), this));
            add(new SanAction(refushFolder, REFUSH_FOLDER, getImageIcon("M_NEW.gif"), this));
            add(new SanAction(saveFolder, SAVE_FOLDER, getImageIcon("M_NEW.gif"), this));
        }
    }

}
