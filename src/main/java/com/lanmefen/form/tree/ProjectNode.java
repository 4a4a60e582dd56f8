package com.lanmefen.form.tree;

import com.lanmefen.form.DialogParent;
import com.lanmefen.form.FormConstant;
import com.lanmefen.form.action.ActionInterface;
import com.lanmefen.form.action.SanAction;
import com.lanmefen.form.menu.BasePopupMenu;
import com.lanmefen.form.menu.ProjectPopupMenu;
import com.lanmefen.form.tree.controller.ProjectNodeController;
import com.lanmefen.form.util.SanFileFilter;
import com.lanmefen.utils.IOUtils;
import com.lanmefen.utils.xml.XmlUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.tree.DefaultMutableTreeNode;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This Class is a Node in TreeModel. It represents a Project.
 * 
 */
public class ProjectNode extends BaseTreeNode {

	String classPath;

	/** DB Engine IP Address **/
	String dbEngineIP;

	/** DB Engine Port **/
	long dbEnginePort;

	/** All form nodes in current Project **/
	private List fileNodes;

	/** forms.xml **/
	Document formMapping;

	/** FunctionModule.xml, read funciton model description **/
	Document functionModule;

	/** Package Name of this Project **/
	String packageName;

	/** Project node controller **/
	ProjectNodeController pncl;

	/** policy.xml, wfengine policy **/
	Document policyDocument;

	/** Path root project Name **/
	String projectPath;

	/** struts-config.xml **/
	Document strutsDoc;

	/** Tab Pane, hold all the Files **/
	JTabbedPane tabPane;

	/** Template **/
	String template;

	/** Tomcat server config file **/
	Document tomcat;

	/** Version **/
	String version;

	/** Application server name, like weblogic **/
	String webServer;

	/** WF Engine IP Address **/
	String wfEngineIP;

	/** WF Engine Port **/
	long wfEnginePort;

	popup pop;

	/**
	 * Constructor of ProjectNode
	 * 
	 * @param name
	 *            Name of this project node
	 */
	public ProjectNode(String name) {

		super(name);

		// getFileNodes hands out this list itself, so changes made by callers show here too.
		fileNodes = new Vector();

		packageName = "";
		tabPane = new JTabbedPane();

		// Defaults kept until a setter replaces them; openProject sets package, label, classpath
		// and the engine addresses and ports from the .spx.
		this.version = "1.1";
		this.template = "blank";
		this.webServer = "weblogic8";
		this.classPath = "";

		this.dbEngineIP = "127.0.0.1";
		this.wfEngineIP = "127.0.0.1";

		this.dbEnginePort = 7071;
		this.wfEnginePort = 7070;
		// pop must exist before the listener below can fire.
		pop = new popup();
		pncl = new ProjectNodeController(this);

		setIcon("F_PROJECT.gif");
		setPopupMenu(new ProjectPopupMenu(this));
		tabPane.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				mouseReleased(e);
			}

			public void mouseReleased(MouseEvent e) {
				// The popup trigger comes on press on some platforms and on release on others; the
				// menu opens only when at least one tab is open.
				if (e.isPopupTrigger() && tabPane.getComponentCount() > 0) {
					pop.show(tabPane, e.getX(), e.getY());
				}
			}
		});

	}

	/**
	 * Build Project. Invoked from ProjectPopupMenu.
	 * 
	 */
	public void build() {
	}

	/**
	 * @return the classPath
	 */
	public String getClassPath() {
		return this.classPath;
	}

	/**
	 * @return the dbEngineIP
	 */
	public String getDbEngineIP() {
		return this.dbEngineIP;
	}

	/**
	 * @return the dbEnginePort
	 */
	public long getDbEnginePort() {
		return this.dbEnginePort;
	}

	/**
	 * Get all the file nodes in the current Project
	 * 
	 * @return List
	 */
	public List getFileNodes() {
		return this.fileNodes;
	}

	/**
	 * Get Forms Path Array in current Projcet
	 * 
	 * @return Object[]
	 */
	public Object[] getFilePaths() {
		// Each entry is "/" + the name left after dropping the extension and taking what
		// getExtension returns, + ".do"; when getExtension returns null the whole
		// dropped-extension path is used as the name.
		Object[] paths = new Object[this.fileNodes.size()];
		for (int i = 0; i < paths.length; i++) {

			FileNode fn = (FileNode) this.fileNodes.get(i);
			// Paths come out in the same order as fileNodes, one per node, so index i of the
			// result matches node i.
			String f = fn.getRelativelyNodePath(false, true, false, ".");

			f = IOUtils.removeExt(f);

			String ext = IOUtils.getExtension(f);
			if (ext == null) {
				ext = f;
			}

			f = "/" + ext + ".do";
			paths[i] = f;

		}

		return paths;
	}

	/**
	 * Return form mapping document
	 * 
	 * @return Document form-mapping document
	 */
	public Document getForms() {
		// The document is read once and cached; if reading fails the error is printed, null is
		// returned and the next call tries again.
		if (this.formMapping == null) {
			try {
				// projectPath must be set before this runs, or the path starts with "null".
				this.formMapping = XmlUtils
						.readXmlDocument(new FileInputStream(
								getProjectPath()
										+ "/build-temp/template/WEB-INF/config/forms.xml"));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return this.formMapping;
	}

	/**
	 * Return Function Module Document
	 * 
	 * @return Document
	 */
	public Document getFunctionModules() {
		if (this.functionModule == null) {
			try {
				this.functionModule = XmlUtils
						.readXmlDocument(new FileInputStream(
								getProjectPath()
										+ "/build-temp/template/WEB-INF/config/FunctionModule.xml"));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return this.functionModule;
	}

	/**
	 * Return package name
	 * 
	 * @return String package name
	 */
	public String getPackageName() {
		return this.packageName;
	}

	/**
	 * @return the pncl
	 */
	public ProjectNodeController getPncl() {
		return this.pncl;
	}

	/**
	 * Return current project's policy.xml
	 * 
	 * @return Document policy.xml
	 */
	public Document getPolicyDocument() {
		if (this.policyDocument == null) {
			try {
				this.policyDocument = XmlUtils
						.readXmlDocument(new FileInputStream(
								getProjectPath()
										+ "/build-temp/template/WEB-INF/config/policy.xml"));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return this.policyDocument;
	}

	/**
	 * Return project root Path
	 * 
	 * @return String Path Name without Name of current Project
	 */
	public String getProjectPath() {
		return this.projectPath;
	}

	/**
	 * Return struts-config.xml config File of this project
	 * 
	 * @return String
	 */
	public String getStrutsConfigFile() {

		return getProjectPath()
				+ "/build-temp/template/WEB-INF/config/struts-config.xml";

	}

	/**
	 * Get struts-config document, the config file in Build-temp direcory
	 * 
	 * @return struts-config Document
	 */
	public Document getStrutsDoc() {
		if (this.strutsDoc == null) {
			try {
				this.strutsDoc = XmlUtils.readXmlDocument(new FileInputStream(
						getStrutsConfigFile()));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return this.strutsDoc;
	}

	/**
	 * Return tab panel that hold the panel that all tree node's design view
	 * connect with it.
	 * 
	 * @return JTabbedPane
	 */
	public JTabbedPane getTabPane() {
		return this.tabPane;
	}

	/**
	 * Return current project's template , for example blank
	 * 
	 * @return String template
	 */
	public String getTemplate() {
		return this.template;
	}

	/**
	 * Return Tomcat server.xml in Document
	 * 
	 * @return Document Tomcat server.xml
	 */
	public Document getTomcatDoc() {
		// Unlike the other config files this one is read from FormConstant.TOMCAT_HOME, not from
		// the project folder, but it is still cached per project node.
		if (this.tomcat == null) {
			try {
				this.tomcat = XmlUtils.readXmlDocument(new FileInputStream(
						FormConstant.TOMCAT_HOME + "/conf/server.xml"));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return this.tomcat;
	}

	/**
	 * Return Version
	 * 
	 * @return String Version
	 */
	public String getVersion() {
		return this.version;
	}

	/**
	 * Return application server Name
	 * 
	 * @return String e.g.weblogic
	 */
	public String getWebServer() {
		return this.webServer;
	}

	/**
	 * @return the wfEngineIP
	 */
	public String getWfEngineIP() {
		return this.wfEngineIP;
	}

	/**
	 * @return the wfEnginePort
	 */
	public long getWfEnginePort() {
		return this.wfEnginePort;
	}

	public void refush() {
		refush(this);
	}

	/**
	 * Rebuild the nodes below node from its folder on disk, as openProject does; the FileNodes
	 * dropped leave the file-node list and close their tabs.
	 */
	public void refush(BaseTreeNode node) {
		for (int i = fileNodes.size() - 1; i >= 0; i--) {
			FileNode fn = (FileNode) fileNodes.get(i);
			if (node == this || fn.isNodeAncestor(node)) {
				fn.getFncl().removeTab();
				fileNodes.remove(i);
			}
		}
		node.removeAllChildren();
		RootTreeNode.getRootNode().getTreeNodeFromFolder(node,
				new File(node.getNodePath(true)),
				new SanFileFilter("Wfm Files", new String[] { "wfm" }),
				getNodePath(true) + FormConstant.FILE_SEP + "module");
		node.updateUI();
	}

	/**
	 * Save all forms under the given node, recursively
	 */
	public void saveForms(DefaultMutableTreeNode rootNode, boolean build) {
		int childCount = rootNode.getChildCount();
		// A FileNode is saved before its children are visited; only FileNodes are saved, and any
		// node type may hold them below.
		if (rootNode instanceof FileNode) {
			Document doc = ((FileNode) rootNode).save();

			// With build set, the document that save returned is passed on to the form's
			// controller for struts-config.
			if (build) {
				((FileNode) rootNode).getFncl().saveStrutsConfig(doc);
			}
		}

		for (int i = 0; i < childCount; i++) {
			DefaultMutableTreeNode tmpNode = (DefaultMutableTreeNode) rootNode
					.getChildAt(i);
			saveForms(tmpNode, build);
		}

	}

	private void saveProject(Element element, BaseTreeNode node, Document doc) {
		int count = node.getChildCount();

		// Any node that matches none of the checks below is written as a "folder" element.
		String nodetype = "folder";
		if (node instanceof DirTreeNode) {
			nodetype = "folder";
		} else if (node instanceof ModuleNode) {
			nodetype = "module";
		} else if (node instanceof FileNode) {
			nodetype = "file";
		}

		// The project tree is mirrored as nested elements that carry only the node name, so
		// nothing else about a node is kept in the .spx file.
		Element tmpElement = XmlUtils.addChildElement(element, nodetype, doc);
		tmpElement.setAttribute("name", node.getName());

		for (int i = 0; i < count; i++) {
			saveProject(tmpElement, (BaseTreeNode) node.getChildAt(i), doc);
		}

	}

	/**
	 * Save this project's configuration xml
	 */
	public void saveProject(boolean build) {
		// Writes "<projectPath><FILE_SEP><name>.spx", then struts-config from the cached
		// strutsDoc, then every form; an IOException stops the later steps but leaves earlier
		// files written, and is shown to the user.
		Document doc = XmlUtils.makeEmptyXmlDocument("project");
		Element docElement = doc.getDocumentElement();

		docElement.setAttribute("name", getName());
		docElement.setAttribute("label", getLabel());
		docElement.setAttribute("version", this.version);
		docElement.setAttribute("package", getPackageName());
		docElement.setAttribute("classpath", getClassPath());

		Element wfNode = XmlUtils.addChildElement(docElement, "wfengine", doc);
		wfNode.setAttribute("ip", this.wfEngineIP);
		// Ports are stored as decimal text, e.g. 7070 becomes "7070".
		wfNode.setAttribute("port", Long.toString(this.wfEnginePort));

		Element dbNode = XmlUtils.addChildElement(docElement, "dbengine", doc);
		dbNode.setAttribute("ip", this.dbEngineIP);
		dbNode.setAttribute("port", Long.toString(this.dbEnginePort));

		for (int i = 0; i < getChildCount(); i++) {
			saveProject(docElement, (BaseTreeNode) getChildAt(i), doc);
		}

		try {
			XmlUtils.writeXmlDocument(getProjectPath() + FormConstant.FILE_SEP
					+ getName() + "." + "spx", doc);

			String prjPath = getProjectPath()
					+ "/build-temp/template/WEB-INF/config/struts-config.xml";
			// strutsDoc is written as it stands now, before saveForms runs below.
			XmlUtils.writeXmlDocument(prjPath, this.strutsDoc);

			saveForms(this, build);
		} catch (IOException ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(DialogParent.getInstance().getFrame(), ex.toString(),
					getName(), JOptionPane.ERROR_MESSAGE);
		}

	}

	/**
	 * Save this project build xml, and save page meta data
	 */
	public void saveProject() {

		// This path never builds; afterwards the three cached documents are written as they are,
		// without being reloaded.
		saveProject(false);
		try {
			XmlUtils.writeXmlDocument(getProjectPath()
					+ "/build-temp/template/WEB-INF/config/forms.xml",
					this.formMapping);

			XmlUtils.writeXmlDocument(getProjectPath()
					+ "/build-temp/template/WEB-INF/config/FunctionModule.xml",
					this.functionModule);

			XmlUtils.writeXmlDocument(getProjectPath()
					+ "/build-temp/template/WEB-INF/config/policy.xml",
					this.policyDocument);

		} catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(DialogParent.getInstance().getFrame(), ex.toString(),
					getName(), JOptionPane.ERROR_MESSAGE);
		}

	}

	/**
	 * Set class path
	 * 
	 * @param classPath
	 *            the classPath to set
	 */
	public void setClassPath(String classPath) {
		this.classPath = classPath;
	}

	/**
	 * @param dbEngineIP
	 *            the dbEngineIP to set
	 */
	public void setDbEngineIP(String dbEngineIP) {
		this.dbEngineIP = dbEngineIP;
	}

	/**
	 * @param dbEnginePort
	 *            the dbEnginePort to set
	 */
	public void setDbEnginePort(long dbEnginePort) {
		this.dbEnginePort = dbEnginePort;
	}

	/**
	 * Set package name
	 * 
	 * @param packageName
	 *            Package Name
	 */
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * Set project path
	 * 
	 * @param projectPath
	 *            Project Path
	 */
	public void setProjectPath(String projectPath) {
		this.projectPath = projectPath;
	}

	/**
	 * Set struts-config document
	 * 
	 * @param strutsDoc
	 *            struts-config document
	 */
	public void setStrutsDoc(Document strutsDoc) {
		this.strutsDoc = strutsDoc;
	}

	/**
	 * Set template
	 * 
	 * @param template
	 *            Template Name
	 */
	public void setTemplate(String template) {
		this.template = template;
	}

	/**
	 * Set version
	 * 
	 * @param version
	 *            version
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Set current application server name
	 * 
	 * @param webServer
	 *            is the name of application server like weblogic
	 */
	public void setWebServer(String webServer) {
		this.webServer = webServer;

	}

	/**
	 * @param wfEngineIP
	 *            the wfEngineIP to set
	 */
	public void setWfEngineIP(String wfEngineIP) {
		this.wfEngineIP = wfEngineIP;
	}

	/**
	 * @param wfEnginePort
	 *            the wfEnginePort to set
	 */
	public void setWfEnginePort(long wfEnginePort) {
		this.wfEnginePort = wfEnginePort;
	}

	/**
	 * Inner class so the commands act on this project's tabPane.
	 */
	class popup extends BasePopupMenu implements ActionInterface {

		/**
		 * constructor function, add actions
		 */
		public popup() {
			initMenu();
		}

		/**
		 * Handles the tab pane popup commands: close, close all, close
		 * others.
		 * 
		 * @param e
		 *            ActionEvent
		 */
		public void actionInvoke(ActionEvent e) {
			String cmdLine = e.getActionCommand();

			// Commands are compared ignoring case, so "CloseAll" matches "closeall".
			if (cmdLine.equalsIgnoreCase("close"))
				tabPane.remove(tabPane.getSelectedIndex());
			else if (cmdLine.equalsIgnoreCase("closeall"))
				tabPane.removeAll();
			else if (cmdLine.equalsIgnoreCase("closeothers")) {
				// Keeps the selected tab by clearing all tabs and adding it back under its old
				// title; other tab settings are not carried over.
				Component comp = tabPane.getSelectedComponent();
				String title = tabPane.getTitleAt(tabPane.getSelectedIndex());
				tabPane.removeAll();
				tabPane.add(comp, title);
			}

		}

		/**
		 * Add action to menu.
		 */
		public void initMenu() {

			add(new SanAction("Close", "Close", getImageIcon("M_NEW.gif"), this));
			add(new SanAction("Close All", "CloseAll",
					getImageIcon("M_NEW.gif"), this));
			add(new SanAction("Close Others", "CloseOthers",
					getImageIcon("M_NEW.gif"), this));

		}

	}

}
