/*
 * A tree node showing a StrutsConfigPanel as its view, with icon M_NEW.gif.
 */
package com.lanmefen.form.tree;

import com.lanmefen.form.panel.StrutsConfigPanel;

public class XmlTreeNode extends BaseTreeNode {

	public XmlTreeNode(String label) {
		super(label);
		setIcon("M_NEW.gif");
		setComponent(new StrutsConfigPanel());

	}

}
