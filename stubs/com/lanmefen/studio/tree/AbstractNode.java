// Stand-in for the studio IDE's tree node base class (the host program, not served).
package com.lanmefen.studio.tree;

import javax.swing.tree.DefaultMutableTreeNode;

public abstract class AbstractNode extends DefaultMutableTreeNode {
}
