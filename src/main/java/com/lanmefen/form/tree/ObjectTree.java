/*
 * Shows the named elements of an HTML page as a Swing tree and saves them back. The constructor
 * filters the page document by the "name" attribute into a new document. It then builds one tree
 * node per element and per non-blank text node, and each element gets an editor object from
 * ElementFactory, while the root holds a GlobalPanel instead. Selecting a node puts that object's
 * component into the owning HtmlPanel's right side. saveElements copies the filtered document into
 * a wfm element and asks each node's object to write itself under a "formelements" child.
 */
package com.lanmefen.form.tree;

import com.lanmefen.form.html.CommonElement;
import com.lanmefen.form.html.ElementFactory;
import com.lanmefen.form.panel.GlobalPanel;
import com.lanmefen.form.panel.HtmlPanel;
import com.lanmefen.form.util.XMLParseFilter;
import com.lanmefen.utils.IOUtils;
import com.lanmefen.utils.xml.XmlUtils;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A hierarchical tree to display the object lists of the html page.
 */
public class ObjectTree extends JTree implements TreeSelectionListener {
	
	//Html tag names
	public static final String[] TAGS = {
		"HTML","BODY","CHECKBOX","RADIO","INPUT","SELECT","FORM","TEXTAREA",
		"SANFINISH","SANSAVE","SANTABLE","TABLE","TR","TD"
	};
	private static Logger logger = Logger.getLogger(ObjectTree.class);	
	
	/**
	 * Uses the CommonElement's own icon when it has one; any other node keeps the default leaf or
	 * folder icon.
	 */
	class MyTreeCellRenderer extends DefaultTreeCellRenderer{
        public Component getTreeCellRendererComponent(JTree tree, Object value,boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus){
			Component comp = super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
			Object obj = ((DefaultMutableTreeNode)value).getUserObject();
			if (obj instanceof CommonElement){
				CommonElement element = (CommonElement)obj;
				Icon icon = element.getIcon();
				if (icon!=null){
					this.setIcon(icon);
				}	
			}		
			return comp;
		}		
	}
	
	public class ObjectTreeModel extends DefaultTreeModel {
		
		public ObjectTreeModel (DefaultMutableTreeNode node){			
			// Passing true makes the tree decide leaves by whether a node allows children, not by
			// its child count.
			super(node,true);
		}
		
		public void clearAllChild(MutableTreeNode parent){
			int count = this.getChildCount(parent);
			for (int i=0;i<count;i++){
				// Always takes child 0 because each removal shifts the rest down; reading index i
				// would skip every second child and run past the end.
				MutableTreeNode node = (MutableTreeNode)this.getChild(parent,0);				
				this.removeNodeFromParent(node);	
			}
		}		
		
	}
	
	/**
	 * Filter the html document into a new document and build the tree nodes from it
	 */
	public ObjectTree(Document doc,HtmlPanel panel,String filePath){	
		this.doc = doc;
		this.panel = panel;		
		this.filePath = filePath;		
		// Only one node can be selected at a time, since the right panel shows one editor.
		this.getSelectionModel().setSelectionMode (TreeSelectionModel.SINGLE_TREE_SELECTION);
		addTreeSelectionListener (this);
		// init must run after the fields are set, because it reads doc, filePath and panel.
		init();		
	}
	
	private DefaultMutableTreeNode createTreeNode (Node root){
		DefaultMutableTreeNode treeNode = null;
		String name=root.getNodeName();
		String value=root.getNodeValue();
		// Text nodes are labelled by their text, all other nodes by their node name.
		treeNode=new DefaultMutableTreeNode(root.getNodeType() == Node.TEXT_NODE?value:name);
		if (root.getNodeType()==Node.ELEMENT_NODE){
			setNodeObject (treeNode,(Element)root);
		}
		if(root.hasChildNodes()){
			NodeList children=root.getChildNodes();
			if(children!=null){	
				int numChildren=children.getLength();
				for(int i=0; i<numChildren; i++){
					Node node=children.item(i);
					if(node!=null){
						if (node.getNodeType()==Node.ELEMENT_NODE){
							treeNode.add(createTreeNode(node));	
						}else {
							String data = node.getNodeValue();
							if (data!=null){
								data = data.trim();
								// Whitespace-only text between tags, such as indentation, gets no
								// tree node.
								if (data.equals("\n") || data.equals("\r\n") || data.length()<=0){
									continue;
								}
								DefaultMutableTreeNode tmp = new DefaultMutableTreeNode (node.getNodeValue());
								setNodeObject (tmp,(Element)node);	
								treeNode.add(tmp);	
							}						
						}									
					}
				}
			}
		}
		return treeNode;
	}
	
	public HtmlPanel getHtmlPanel(){
		return panel;
	}	
	
	public DefaultMutableTreeNode getRootNode (){
		return rootNode;
	}
	
	public Element getTreeElement (){
		return treeElement;
	}
	
	private void init(){
		try {			
			// The filtered document's root is named from filePath with its extension removed.
			Document filteredDoc = XmlUtils.makeEmptyXmlDocument (IOUtils.removeExt(filePath));
			XMLParseFilter pf = new XMLParseFilter();	
			pf.filter(doc,"name",filteredDoc);
			treeElement = filteredDoc.getDocumentElement();			
			rootNode = createTreeNode(treeElement);			
			GlobalPanel gp = new GlobalPanel(filePath,panel.getFileNode());
			// The wfm document is null for a page built without one, and then there are no
			// variables to load.
			if (panel.getFileNode().getWfmDoc()!=null){
				gp.initVariantAndPo (panel.getFileNode().getWfmDoc());
			}
			// The root's user object is replaced by the page-wide GlobalPanel, whatever
			// setNodeObject gave it; valueChanged and saveElements rely on the root holding it.
			rootNode.setUserObject (gp);
			setCellRenderer(new MyTreeCellRenderer());
			setModel (new ObjectTreeModel(rootNode));
		} catch (Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Save the all nodes to the xml document.
	 */
	private void saveElements(Document doc,Element element,DefaultMutableTreeNode node){
		int childCount = node.getChildCount();
		Object obj = node.getUserObject();
		
		// Pre-order walk: a node writes itself before its children, so the saved entries follow
		// tree order.
		if (obj instanceof CommonElement){
			((CommonElement)obj).saveElement(doc,element);
		}else if (obj instanceof GlobalPanel){
			((GlobalPanel)obj).save (doc);
		}
		for (int i=0;i<childCount;i++){
			DefaultMutableTreeNode tmp = (DefaultMutableTreeNode)node.getChildAt(i);
			saveElements(doc,element,tmp);
		}
	}	
	
	/**
	 * Save the html document and the all element which are added in the tree
	 */
	public void saveElements(Document doc,Element element){
		// The filtered html is copied into the wfm document first, and the element list is then
		// written beside it under "formelements".
		Node node = doc.importNode(treeElement,true);
		element.appendChild(node);
		Element tmpEle = XmlUtils.addChildElement(element,"formelements",doc);
		this.saveElements(doc,tmpEle,this.getRootNode());
	}
	
	/**
	 * Set the object created for the element to the treeNode
	 * 
	 * @param treeNode the tree node
	 * @param element the element the object is created for
	 */
	private void setNodeObject(DefaultMutableTreeNode treeNode,Element element){
		Object obj = ElementFactory.getInstance().createElement(element,this);
		// When the factory returns null, the node keeps its label string as user object, so
		// selecting it shows no editor and saving skips it.
		if (obj!=null){
			treeNode.setUserObject (obj);
		}
	}
	
	/**
	 * Change the right panel when click ont the node in the ObjectTree
	 */
	private void setSelectedObjectPanel(TreePath path){
		CommonElement element = null;
		try {
			// The root holds a GlobalPanel, so this cast throws for it and the catch shows the
			// panel instead; a node holding only a label throws too and changes nothing.
			element = (CommonElement)((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject();
			Component comp = element.getComponent();
			// An element with no component leaves the right panel as it was.
			if (comp!=null){
				panel.addRightComponent (comp);
				element.refush();
			}
		}catch (Exception ex){
			Object obj = ((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject();			
			if (obj instanceof GlobalPanel){
				panel.addRightComponent ((Component)obj);
			}
		} 
	}
	
	/**
	 *Listen the node selection change 
	 */
	public void valueChanged(TreeSelectionEvent evt){	
		TreePath newTp=evt.getNewLeadSelectionPath();		
		// The new lead path is null when the selection is cleared.
		if (newTp!=null){
			setSelectedObjectPanel (newTp);
		}
	}
	
	Document doc;
	HtmlPanel panel;	
	DefaultMutableTreeNode rootNode;	
	String filePath;
	
	/**
	 * Root of the filtered document; the tree nodes mirror it, and saveElements copies it into the
	 * wfm.
	 */
	Element treeElement;
	
	
}
