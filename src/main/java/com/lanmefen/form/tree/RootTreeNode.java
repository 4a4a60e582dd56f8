/*
 * Holds the single root of the project tree and loads projects into it. openProject reads a chosen
 * .spx file, builds a ProjectNode from its attributes and its wfengine and dbengine children, adds
 * it under the root, then fills it from the "forms" folder beside the .spx. getTreeNodeFromFolder
 * recurses through folders, gives the module root and its direct subfolders their own node types,
 * and hands each file to its parent node's loadFile. The static root is created lazily and shared,
 * for example by ProjectNode.refush.
 */
package com.lanmefen.form.tree;

import com.lanmefen.form.DialogParent;
import com.lanmefen.form.FormConstant;
import com.lanmefen.form.Form_i18n;
import com.lanmefen.form.menu.RootPopupMenu;
import com.lanmefen.form.panel.FolderPanel;
import com.lanmefen.form.panel.ProjectPanel;
import com.lanmefen.form.util.SanFileChooserFilter;
import com.lanmefen.form.util.SanFileFilter;
import com.lanmefen.form.util.Utils;
import com.lanmefen.utils.i18n.Resources;
import com.lanmefen.utils.xml.XmlUtils;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.util.List;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class RootTreeNode extends BaseTreeNode {

	private final static String className = RootTreeNode.class.getName();
	private static RootTreeNode root;
	/**
	 * getProjectList returns this static list itself, so every caller sees the same list.
	 */
	private static Vector prjList = new Vector();

	protected static Resources res = Form_i18n.getResources();

	/**
	 * Read once at class load from the key "<class name>.displayName"; used as the title by the
	 * no-argument constructor.
	 */
	private static final String viewName = res.getString(className
			+ ".displayName");

	protected RootTreeNode() {
		this(viewName);
	}

	protected RootTreeNode(String title) {
		super(title);
		setIcon("F_PROJECTS.gif");
		setPopupMenu(new RootPopupMenu(this));

	}

	/**
	 * Return RooTreeNode that is a singleton instance
	 * 
	 * @param title
	 *            root node's name,
	 * @return RootTreeNode
	 */
	public static RootTreeNode getInstance(String title) {
		// The title matters only on the first call; later calls return the existing root and
		// ignore it.
		if (root == null) {
			if (title == null) {
				root = new RootTreeNode();
			} else {
				root = new RootTreeNode(title);
			}
		}
		return root;
	}

	public List getProjectList() {
		return prjList;
	}

	public static RootTreeNode getRootNode() {
		if (root == null) {
			root = getInstance(null);
		}
		return root;
	}

	/**
	 * Create a tree node structor with Forms.
	 * 
	 * @param treeNode
	 *            to which all turehical nodes will be add to.
	 * @param root
	 *            current folder.
	 */
	public void getTreeNodeFromFolder(BaseTreeNode treeNode, File root,
			FileFilter filter, String moduleRoot) {

		// A missing or unreadable folder gives null from listFiles and adds no nodes.
		File[] docs = root.listFiles(filter);
		for (int i = 0; docs != null && i < docs.length; i++) {
			File tmpFile = docs[i];
			String fileName = tmpFile.getName();
			String filePath = tmpFile.getPath();
			if (tmpFile.isDirectory()) {

				BaseTreeNode tmpNode = null;
				// Paths are compared ignoring case. With moduleRoot ".../forms/module", that
				// folder becomes a ModuleRootNode, ".../forms/module/hr" a ModuleNode "hr", and
				// any other folder a DirTreeNode.
				if (filePath.equalsIgnoreCase(moduleRoot)) {
					tmpNode = new ModuleRootNode();
				} else if (tmpFile.getParentFile().getPath()
						.equalsIgnoreCase(moduleRoot)) {
					tmpNode = new ModuleNode(fileName);
				} else {
					tmpNode = new DirTreeNode(fileName);
				}

				treeNode.add(tmpNode);
				tmpNode.expandNode();
				FolderPanel fp = new FolderPanel((DirTreeNode) tmpNode);
				tmpNode.setComponent(fp);

				// The folder node is added before its contents are scanned, so the recursion nests
				// them under it.
				getTreeNodeFromFolder(tmpNode, tmpFile, filter, moduleRoot);
			} else {
				// Which files reach loadFile depends only on the filter passed in.
				treeNode.loadFile(filePath);

			}
		}
	}

	/**
	 * check the project exist or not.
	 * 
	 * @param path
	 *            : current project path
	 */
	private boolean isProjectExist(String path) {

		int pCount = this.getChildCount();

		for (int i = 0; i < pCount; i++) {
			// The cast expects every child of the root to be a ProjectNode.
			ProjectNode node = (ProjectNode) this.getChildAt(i);
			if (node.getProjectPath().equalsIgnoreCase(path)) {
				return true;
			}
		}

		return false;

	}

	/**
	 * Get a project Name and then load this project
	 */
	public void openProject() {
		JFileChooser fc = new JFileChooser();
		fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fc.setFileFilter(new SanFileChooserFilter("Spx Files",
				new String[] { "spx" }));

		if (fc.showOpenDialog(DialogParent.getInstance().getFrame()) == JFileChooser.APPROVE_OPTION) {
			try {
				openProject(fc.getSelectedFile());
			} catch (Exception ex) {
				ex.printStackTrace();
				JOptionPane.showMessageDialog(DialogParent.getInstance().getFrame(), ex.toString(),
						fc.getSelectedFile().getName(), JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	public void openProject(File f) throws Exception {

		// The .spx path is kept here because f is reassigned to the project folder below; it is
		// what rememberProject records.
		String prjName = f.getAbsolutePath();

		// A project is keyed by the folder holding its .spx; opening it again silently does
		// nothing.
		if (isProjectExist(f.getParentFile().getPath())) {
			return;
		}

		Document doc = XmlUtils.readXmlDocument(new FileInputStream(f));

		Element docElement = doc.getDocumentElement();

		f = f.getParentFile();
		ProjectNode node = new ProjectNode(f.getName());
		node.setPackageName(docElement.getAttribute("package"));
		node.setLabel(docElement.getAttribute("label"));
		node.setClassPath(docElement.getAttribute("classpath"));
		Element wfNode = XmlUtils.firstChildElement(docElement, "wfengine");
		node.setWfEngineIP(wfNode.getAttribute("ip"));
		// A missing or non-numeric port throws here, before add(node), so a failed load leaves the
		// tree without the project; the no-argument openProject shows the error.
		node.setWfEnginePort(Long.parseLong(wfNode.getAttribute("port")));
		Element dbNode = XmlUtils.firstChildElement(docElement, "dbengine");
		node.setDbEngineIP(dbNode.getAttribute("ip"));
		node.setDbEnginePort(Long.parseLong(dbNode.getAttribute("port")));
		add(node);

		node.setProjectPath(f.getPath());

		// Forms are read from the "forms" subfolder, and its "module" subfolder is the module
		// root.
		f = new File(f.getAbsolutePath() + FormConstant.FILE_SEP + "forms");

		node.setComponent(new ProjectPanel(node));
		node.expandNode();

		/* create project's file */
		String moduleRoot = f.getPath() + FormConstant.FILE_SEP + "module";
		getTreeNodeFromFolder(node, f, new SanFileFilter("Wfm Files",
				new String[] { "wfm" }), moduleRoot);
		Utils.rememberProject(prjName);

	}

	public void openProject(String prjName) throws Exception {
		this.openProject(new File(prjName));
	}

}
