/*
 * Base node of the form project tree. Each node holds a label, a display name, an icon, a popup
 * menu and the component shown for it, and it builds disk paths by walking its parents up to the
 * enclosing ProjectNode, so folders on disk mirror the tree. addFile copies files not matched by
 * HTML_RECEIVE_FILES into the project's build-temp/template area. Matched files are backed up,
 * parsed, wrapped in a "webform" XML document saved as .wfm, and shown as a new FileNode child;
 * loadFile turns an existing .wfm back into such a node. The folder methods create a directory and
 * then attach a DirTreeNode or ModuleNode child, and every new child is also expanded through the
 * TreeContainer singleton.
 */
package com.lanmefen.form.tree;

import com.lanmefen.form.DialogParent;
import com.lanmefen.form.FormConstant;
import com.lanmefen.form.Form_i18n;
import com.lanmefen.form.html.HtmlParse;
import com.lanmefen.form.panel.FolderPanel;
import com.lanmefen.form.util.SanFileChooserFilter;
import com.lanmefen.form.util.SanFileFilter;
import com.lanmefen.form.util.Utils;
import com.lanmefen.studio.tree.AbstractNode;
import com.lanmefen.ui.GUIUtils;
import com.lanmefen.utils.IOUtils;
import com.lanmefen.utils.i18n.Resources;
import com.lanmefen.utils.xml.XmlUtils;

import java.awt.Component;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The node fields are package-private and declared at the end of the class; subclasses such as
 * DirTreeNode set the icon and popup menu in their constructors.
 */
public abstract class BaseTreeNode extends AbstractNode {

    private static final String addFolderMsg;

    private static final String addFolderTitle;

    private static final String className = BaseTreeNode.class.getName();

    /**
     * Uses the ObjectTree class as its logger category, so this class's errors are logged under
     * that name.
     */
    private static Logger logger = Logger.getLogger(ObjectTree.class);

    protected static Resources res = Form_i18n.getResources();

    static {
        // The key is the fully qualified class name plus a suffix, e.g.
        // "com.lanmefen.form.tree.BaseTreeNode.addfoldermsg".
        addFolderMsg = res.getString(className + ".addfoldermsg");
        addFolderTitle = res.getString(className + ".addfoldertitle");
    }

    public BaseTreeNode() {
        // "..." becomes both the display name and the label.
        this("...");
    }

    public BaseTreeNode(String displayname) {
        // Name and label start out equal, but setName changes only displayname (used in paths) and
        // setLabel changes only label (used by toString), so the two can drift apart.
        this.displayname = displayname;
        label = displayname;
    }

    /**
     * Returns false if a directory cannot be created, if parsing fails or on an IOException. It
     * returns true without importing when a backup already exists.
     */
    public boolean addFile(File file) {

        try {

            // 保存路径
            String path = getNodePath(true) + FormConstant.FILE_SEP;
            // getRelativelyNodePath builds the same string whether isMeta is true or false, so
            // path and formPath are equal here: the absolute node folder plus a separator.
            String formPath = getNodePath(false) + FormConstant.FILE_SEP;

            // Creates the node's directory before either branch, because both branches write under
            // it.
            File target = new File(path);
            if (!target.exists()) {
                //目录无法创建
                if (!target.mkdirs()) {
                    return false;
                }
            }
            // From here on, path is used only to derive the backup file's name in the node
            // directory.
            path += file.getName();

            if(!Utils.isFileExtInArray(file, FormConstant.HTML_RECEIVE_FILES)){
                //复制文件
                String fs = FormConstant.FILE_SEP;
                // isRelate=true drops the project path and withForms=false drops "forms". Node "b"
                // under "a" under a project at P gives "a/b", and the copy goes to
                // P/build-temp/template/a/b/<name>. The project node itself would give "P/forms",
                // so it gives "" and the copy goes to P/build-temp/template/<name>.
                String templateDir = this instanceof ProjectNode ? "" : getRelativelyNodePath(true, true, false, fs);
                templateDir = getProjectNode().getProjectPath()
                       + "/build-temp/template" + fs + templateDir;
                target = new File(templateDir + fs + file.getName());

                if(!target.getParentFile().exists())
                {
                    target.getParentFile().mkdirs();
                }
                IOUtils.copyFile(file, target);

                return true;
            }

            //HTML_RECEIVE_FILES中的文件
            String bakFile = IOUtils.replaceExt(path, "bk");
            // The backup marks the file as already imported; if it exists, the import is skipped.
            File bkFile = new File(bakFile);
            //如果已添加到备份文件中也不处理(不能重复备份)
            if(bkFile.exists()){ return true; }
            //复制备份文件
            IOUtils.copyFile(file, bkFile);

            // 导入到包目录
            target = new File(formPath);
            //目录无法创建
            if (!target.exists()) {
                if (!target.mkdirs()) {
                    return false;
                }
            }

            String filename = file.getName();
            // The .wfm name is the source file name without its extension, taken through
            // IOUtils.removeExt, plus ".wfm".
            filename = IOUtils.removeExt(filename);
            formPath = formPath + filename + ".wfm";

            // A parse failure yields null: the backup is removed again, so that a later retry
            // imports the file instead of taking the early return above.
            Document doc = addHtmlFileToWfm(file);
            if (doc == null) {
                bkFile.delete();
                return false;
            }

            // The layout is a "webform" root with package and filename attributes and a "resource"
            // child holding the parsed page; getDocFromWfm takes it back out by reading the first
            // element inside "resource".
            Document wfmDoc = XmlUtils.makeEmptyXmlDocument("webform");
            Element wfmElement = wfmDoc.getDocumentElement();
            ProjectNode prjNode = getProjectNode();
            wfmElement.setAttribute("package", prjNode.getPackageName());
            wfmElement.setAttribute("filename", filename);
            Element resElement = XmlUtils.addChildElement(wfmElement, "resource", wfmDoc);
            // importNode makes a deep copy owned by wfmDoc; by the DOM rules, appending a node
            // from another document without importing it throws WRONG_DOCUMENT_ERR.
            resElement.appendChild(wfmDoc.importNode(doc.getDocumentElement(), true));
            XmlUtils.writeXmlDocument(formPath, wfmDoc);

            // - 将该文件加入到显示节点中.
            FileNode tmpNode = new FileNode(filename + ".wfm", doc, wfmDoc);
            // The node must be attached before the next line, because getProjectNode walks parent
            // links; a detached node has no parent and would fail there.
            this.add(tmpNode);

            tmpNode.getProjectNode().getFileNodes().add(tmpNode);
            // Every file node of a project gets the project's tab pane as its component.
            tmpNode.setComponent(tmpNode.getProjectNodeComponent());
            tmpNode.expandNode();

            return true;
        } catch (IOException ex) {
            // Only the message is logged; the caller sees just the false result.
            logger.error(ex.getMessage());
            return false;
        }
    }

    public void addFile(String fn) {
        this.addFile(new File(fn));
    }

    /**
     * restore=true reads an existing .wfm through loadFile; false imports the file as new. Both
     * results are discarded.
     */
    public void addFile(String fn, boolean restore) {
        if (restore) {
            loadFile(fn);
        }else {
            addFile(fn);
        }
    }

    /**
     * Each chosen file is imported in turn and results are ignored, so one failure does not stop
     * the rest; cancelling does nothing.
     */
    public void addFile() {
        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        SanFileChooserFilter ff = new SanFileChooserFilter("Html Files",
                FormConstant.HTML_RECEIVE_FILES);

        // 设置过滤文件类型
        fc.setFileFilter(ff);
        // 允许多选
        fc.setMultiSelectionEnabled(true);
        int result = fc.showOpenDialog(DialogParent.getInstance().getFrame());

        if (result == JFileChooser.APPROVE_OPTION) {
            File[] files = fc.getSelectedFiles();

            for (int i = 0; i < files.length; i++) {
                this.addFile(files[i]);
            }
        }

    }

    /**
     * Returns null for a null or blank name or when the directory cannot be created; otherwise it
     * returns the new, attached child.
     */
    public BaseTreeNode addFolder(String folder) {

        DirTreeNode tmpNode = null;
        if ((folder != null) && !folder.trim().equals("")) {

            String curPath = getNodePath(true);
            //建立文件夹
            curPath += FormConstant.FILE_SEP + folder;
            // The directory is created before the node, so the tree does not get a folder that is
            // missing on disk.
            boolean created = Utils.createDir(curPath);

            if (!created) {
                return null;
            }

            tmpNode = new DirTreeNode(folder);
            tmpNode.setComponent(new FolderPanel(tmpNode));

            this.add(tmpNode);

            tmpNode.expandNode();
        }

        return tmpNode;
    }

    /**
     * Interactive form of addFolder: cancel or a blank answer does nothing, and isModule picks a
     * ModuleNode, which the assignment shows is a DirTreeNode subtype.
     */
    public void addFolder(boolean isModule) {
        // 将文件夹加入到当前节点后面

        String folder = JOptionPane.showInputDialog(DialogParent.getInstance().getFrame(),
                addFolderMsg, addFolderTitle, JOptionPane.WARNING_MESSAGE);

        if ((folder != null) && !folder.trim().equals("")) {

            String curPath = getNodePath(true);
            //建立文件夹
            curPath += FormConstant.FILE_SEP + folder;
            boolean created = Utils.createDir(curPath);

            if (!created) {
                return;
            }

            DirTreeNode tmpNode;
            if (isModule) {
                tmpNode = new ModuleNode(folder);
            } else {
                tmpNode = new DirTreeNode(folder);
            }
            tmpNode.setComponent(new FolderPanel(tmpNode));

            this.add(tmpNode);

            tmpNode.expandNode();

        }
    }

    /**
     * With restore=true nothing is created and null is returned.
     */
    public BaseTreeNode addFolder(String folder, boolean restore) {
        if(restore){
            return null;
        }
        else {return addFolder(folder);}
    }



    /**
     * Any parse exception is printed and turned into null, which addFile uses to undo its backup.
     */
    public Document addHtmlFileToWfm(File html) {
        try {
            return HtmlParse.parse(html.getPath());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    public void expandNode() {
        TreeContainer.getInstance().expandContainerUI(this);
    }

    public Component getComponent() {
        return component;
    }

    /**
     * 从wfm文档的resource节点中取出第一个元素, 作为新的文档返回
     *
     * @param wfmDoc Document
     * @return Document
     */
    public Document getDocFromWfm(Document wfmDoc) {
        // A missing "resource" element or one with no element child leads to a
        // NullPointerException in the lines below; it is caught, so the method returns null.
        try {
            Document doc = XmlUtils.makeEmptyXmlDocument();
            Element tmp = XmlUtils.firstChildElement(wfmDoc.getDocumentElement(),
                    "resource");

            Node tmpNode = tmp.getFirstChild();
            // Skips text, such as whitespace, and comment nodes before the first element.
            while (tmpNode.getNodeType() != Node.ELEMENT_NODE) {
                tmpNode = tmpNode.getNextSibling();
            }
            Node n = doc.importNode(tmpNode, true);
            doc.appendChild(n);
            return doc;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }

    }

    public Icon getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return displayname;
    }

    /**
     * The result is absolute and includes "forms"; isMeta does not change it.
     */
    public String getNodePath(boolean isMeta) {
        return getRelativelyNodePath(isMeta, false, FormConstant.FILE_SEP);
    }

    public JPopupMenu getPopupMenu() {
        return popupMenu;
    }

    /**
     * Returns this for a ProjectNode and null for a RootTreeNode. Otherwise it climbs the parents;
     * a node with no ProjectNode above it reaches a null parent and throws NullPointerException.
     */
    public ProjectNode getProjectNode() {
        ProjectNode project = null;
        if (this instanceof ProjectNode) { return (ProjectNode) this; }
        else if (this instanceof RootTreeNode) {
            return null;
        }
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) getParent();
        while (true) {
            if (node instanceof ProjectNode) {
                project = (ProjectNode) node;
                break;
            } else {
                node = (DefaultMutableTreeNode) node.getParent();
            }
        }

        return project;
    }

    public Component getProjectNodeComponent() {
        ProjectNode node = getProjectNode();
        if (node == null) {
            return null;
        }
        return node.getTabPane();
    }

    /**
     * Prepends each name from this node up to, but not including, the project node. For nodes a
     * then b under a project at P with "/", b gives "P/forms/a/b"; with isRelate it gives
     * "forms/a/b"; with isRelate and without withForms it gives "a/b".
     */
    public String getRelativelyNodePath(boolean isMeta, boolean isRelate,
            boolean withForms, String folderSep) {

        String nodePath = "";

        // A project node always returns its absolute path plus "forms", whatever isRelate and
        // withForms say.
        if (this instanceof ProjectNode) {
            if (isMeta) {
                return ((ProjectNode) this).getProjectPath() + folderSep
                        + "forms";
            } else {
                return ((ProjectNode) this).getProjectPath() + folderSep
                        + "forms";
            }
        } else if (this instanceof RootTreeNode) {
            return null;
        }

        BaseTreeNode node = this;

        while (true) {

            if (node instanceof ProjectNode) {
                if (withForms) {
                    if (isMeta) {
                        nodePath = "forms" + folderSep
                                + nodePath;
                    } else {
                        nodePath = "forms" + folderSep
                                + nodePath;
                    }
                }
                if (!isRelate) {
                    nodePath = ((ProjectNode) node).getProjectPath()
                            + folderSep + nodePath;
                }
                break;
            }

            else {
                // The first name is stored alone, so the path has no trailing separator.
                if (nodePath.trim().equalsIgnoreCase("")) {
                    nodePath = node.getName();
                } else {
                    nodePath = node.getName() + folderSep + nodePath;
                }
                // Every ancestor up to the ProjectNode must be a BaseTreeNode, or this cast throws
                // ClassCastException.
                node = (BaseTreeNode) node.getParent();
            }
        }

        return nodePath;
    }

    public String getRelativelyNodePath(boolean isMeta, boolean isRelate,
            String folderSep) {

        return getRelativelyNodePath(isMeta, isRelate, true, folderSep);
    }

    /**
     * Cancelling the chooser does nothing. On approval the node is expanded, and then
     * Utils.getTreeNodeFromFolder is handed this node and the chosen folder.
     */
    public void importFolder() {

        JFileChooser fc = new JFileChooser();
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        int result = fc.showOpenDialog(DialogParent.getInstance().getFrame());

        File rootFile;
        if (result == JFileChooser.APPROVE_OPTION) {
            rootFile = fc.getSelectedFile();
            expandNode();
            Utils.getTreeNodeFromFolder(this, rootFile, new SanFileFilter("", null),
                    false);
        }
    }

    public boolean loadFile(String fn) {
        File file = new File(fn);
        try {
            String filename = file.getName();

            Document wfmDoc = XmlUtils.readXmlDocument(new FileInputStream(fn));
            // May return null for a malformed .wfm, and that null document is still passed to the
            // new FileNode.
            Document doc = getDocFromWfm(wfmDoc);

            // - 将该文件加入到显示节点中.
            BaseTreeNode tmpNode = new FileNode(filename, doc, wfmDoc);
            this.add(tmpNode);

            tmpNode.getProjectNode().getFileNodes().add(tmpNode);
            tmpNode.setComponent(tmpNode.getProjectNodeComponent());
            tmpNode.expandNode();

            return true;
        } catch (Exception ex) {
            // Any failure, including a missing file or bad XML, is logged and reported as false.
            logger.error(ex.getMessage());
        }
        return false;
    }

    public void setComponent(Component component) {
        this.component = component;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public void setIcon(String imgName) {
        // Icons are loaded from the form images folder on the class path.
        setIcon(GUIUtils.loadIcon("/com/lanmefen/form/images/" + imgName));
    }

    public void setLabel(String label) {
        // An empty label is ignored, so the old label stays; a null label throws
        // NullPointerException.
        if (label.equals("")) {
            return;
        }
        this.label = label;
    }

    public void setName(String name) {
        displayname = name;
    }

    public void setPopupMenu(JPopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    public String toString() {
        return label;
    }

    /**
     * Refreshes the whole tree container, not just this node.
     */
    public void updateUI() {
        TreeContainer.getInstance().updateContainerUI();
    }

    Component component;

    String displayname;

    Icon icon;

    String label;

    JPopupMenu popupMenu;
}
