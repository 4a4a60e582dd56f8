/*
 * A folder node of the form tree with a folder icon and folder popup menu; dirPath starts as the
 * folder name and dirName starts null until set.
 */
package com.lanmefen.form.tree;

import com.lanmefen.form.menu.FolderPopupMenu;

public class DirTreeNode extends BaseTreeNode {

    String dirName;
    String dirPath;

    public DirTreeNode(String name) {
        super(name);
        dirPath = name;
        setIcon("F_FOLDER.gif");
        setPopupMenu(new FolderPopupMenu(this));
    }

    public String getDirName() {
	return dirName;
    }

    public String getDirPath() {
	return dirPath;
    }

    public void setDirName(String dirName) {
	this.dirName = dirName;
    }

    public void setDirPath(String dirPath) {
	this.dirPath = dirPath;
    }
}
