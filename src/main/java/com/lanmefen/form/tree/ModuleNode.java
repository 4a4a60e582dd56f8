package com.lanmefen.form.tree;

/**
 * A class of the module funtion node
 */
public class ModuleNode extends DirTreeNode {

	/**
	 * A directory node shown with the module icon.
	 */
	public ModuleNode (String name){
		super(name);
		this.setIcon ("F_MODULE.gif");
	}

}
