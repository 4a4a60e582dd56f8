/*
 * Offers the right-click menu for a single file node in the project tree. The constructor stores
 * the node and then fills the menu. Each item registers this menu as its handler, so a click
 * arrives in actionInvoke, which matches the item's command string and calls the matching
 * operation on the stored node.
 */
package com.lanmefen.form.menu;

import com.lanmefen.form.Form_i18n;
import com.lanmefen.form.action.ActionInterface;
import com.lanmefen.form.action.SanAction;
import com.lanmefen.form.tree.FileNode;
import com.lanmefen.utils.i18n.Resources;

import java.awt.event.ActionEvent;

/**
 * This class contains menu items in File popup menu.
 *
 *
 */
public class FilePopupMenu extends BasePopupMenu implements ActionInterface {
    /**
     * Prefix for resource keys, so the delete label is read from
     * "com.lanmefen.form.menu.FilePopupMenu.deletefile".
     */
    private static final String className = FilePopupMenu.class.getName();
    protected static Resources res = Form_i18n.getResources();

    public static final String DELETE_FILE = "deletefile";
    private static final String DELETEFILE = res.getString(className + ".deletefile");
    /**
     * Unlike the delete and save labels, the reload label here and the export label in initMenu
     * are hard-coded rather than read from the resource bundle, so they do not follow the locale.
     */
    private static final String RELOADFILE = "刷新";
    public static final String RELOAD_FILE = "reloadfile";
    private static final String SAVEFILE = res.getString(className + ".savefile");
    public static final String SAVE_FILE = "savefile";

    FileNode treeNode;

    public FilePopupMenu(FileNode treeNode) {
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

        // Commands are compared ignoring case, and a command that matches no branch is ignored.
        if (cmdLine.equalsIgnoreCase(DELETE_FILE)) {
            // Removal goes through the node's getFncl() object rather than through the node
            // itself.
            treeNode.getFncl().removeNode();
        } else if (cmdLine.equalsIgnoreCase(SAVE_FILE)) {
            treeNode.save();
        } else if (cmdLine.equalsIgnoreCase(RELOAD_FILE)) {
            treeNode.reloadNode();
            //重新加载当前节点
        } else if (cmdLine.equalsIgnoreCase("export")) {
            treeNode.export();
        }
    }

    public void initMenu() {
        add(new SanAction(DELETEFILE, DELETE_FILE, getImageIcon("M_NEW.gif"), this));
        add(new SanAction(SAVEFILE, SAVE_FILE, getImageIcon("M_NEW.gif"), this));
        add(new SanAction(RELOADFILE, RELOAD_FILE, getImageIcon("M_NEW.gif"), this));

        add(new SanAction("生成代码", "export", getImageIcon("M_NEW.gif"), this));

    }


}
