package com.lanmefen.form.tree;

import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Single shared holder for the tree component, reached through getInstance.
 */
public class TreeContainer {

	private JComponent component;

	static TreeContainer container;

	/**
	 * The Constructor
	 */
	protected TreeContainer() {
	}

	/**
	 * Expand the tree down to the given node
	 */
	public void expandContainerUI(DefaultMutableTreeNode rootNode) {
		if (component != null) {
			// The component must be a JTree here; both methods do nothing until setComponent is
			// called.
			JTree tree = (JTree) component;
			// expandPath does nothing for a leaf, so its parents are opened first to show it.
			tree.makeVisible(new TreePath(rootNode.getPath()));
			tree.expandPath(new TreePath(rootNode.getPath()));
			tree.updateUI();
		}
	}

	/**
	 * @return the container
	 */
	public static TreeContainer getInstance() {
		if (container == null) {
			container = new TreeContainer();
		}
		return container;
	}

	/**
	 * @param component
	 *            the component to set
	 */
	public void setComponent(JComponent component) {
		this.component = component;
	}

	/**
	 * Update current Container UI
	 */
	public void updateContainerUI() {
		if (component != null) {
			component.updateUI();
		}

	}

}
