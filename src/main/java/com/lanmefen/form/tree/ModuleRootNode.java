package com.lanmefen.form.tree;

import com.lanmefen.form.menu.FolderPopupMenu;

/**
 * A class of a root node of the function
 */
public class ModuleRootNode extends DirTreeNode {
	
	 /**
	  * The root is always named "module" and carries a folder popup menu.
	  */
	 public ModuleRootNode(){
	 	super("module");
	 	this.setIcon ("F_MODULE.gif");
	 	this.setPopupMenu (new FolderPopupMenu(this,true));
	 }
}
