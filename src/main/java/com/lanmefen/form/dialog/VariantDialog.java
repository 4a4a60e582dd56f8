/*
 * Dialog that lists variables in a tree with a hidden root and lets the user pick one. The type
 * given at construction picks the source: G lists global variants from SystemUtil, P the file's
 * process with its own variants and each task's variants, and S the page variants held by the
 * GlobalPanel at the root of the file's HTML tree. initTree fills the tree and reload repeats it;
 * ok copies the selected variant's code into code, which getCode returns.
 */
package com.lanmefen.form.dialog;

import com.lanmefen.form.Form_i18n;
import com.lanmefen.form.SystemUtil;
import com.lanmefen.form.global.PageVariant;
import com.lanmefen.form.global.ProcessInfo;
import com.lanmefen.form.global.TaskInfo;
import com.lanmefen.form.global.VariantInfo;
import com.lanmefen.form.global.VariantInterface;
import com.lanmefen.form.global.VariantNode;
import com.lanmefen.form.global.VariantTree;
import com.lanmefen.form.panel.GlobalPanel;
import com.lanmefen.form.tree.FileNode;
import com.lanmefen.ui.dialog.OkCancelDialog;
import com.lanmefen.utils.i18n.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class VariantDialog extends OkCancelDialog {
    public static final int G = 0;
    public static final int P = 1;
    public static final int S = 2;
    /**
     * type and code have initializers, which run only after the superclass constructor returns;
     * rootNode, variantTree and fn have none, so values createUI or initObjects store during that
     * constructor are kept.
     */
    int type = G;
    String code = "";
    private static final String PTVARIANT;
    private static final String SYSVARIANT;

    /**
     * Resource infomation.
     */
    protected static Resources res = Form_i18n.getResources();

    JTree variantTree;

    DefaultMutableTreeNode rootNode;

    FileNode fn;

    private static final String className;

    /**
     * fn is not assigned here: initTree reads fn, which only initObjects sets, and rootNode and
     * variantTree, which only createUI creates, so both must have run before initTree.
     */
    public VariantDialog(Frame parent, FileNode fn, int type) {
        super(parent, "",new Object[]{fn});
        this.type = type;
        initTree();
    }

    static {
        className = VariantDialog.class.getName();
        PTVARIANT = res.getString(className+".ptvariant");
        SYSVARIANT = res.getString(className+".sysvariant");
    }


    public JPanel createUI() {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setPreferredSize(new Dimension(250,300));
        rootNode = new DefaultMutableTreeNode();
        variantTree = new VariantTree(rootNode);
        variantTree.setRootVisible(false);
        JScrollPane jsp = new JScrollPane(variantTree);
        panel.add(jsp);
        return panel;
    }

    public String getCode() {
        return code;
    }

    public JTree getVariantTree() {
        return variantTree;
    }

    protected void initObjects(Object[] objs){
           fn  = (FileNode)objs[0];
    }

    private void initTree(){
        // Clears the previous build so reload does not duplicate groups; a type other than G, P or
        // S then leaves the tree empty.
        rootNode.removeAllChildren();
        if(type==P ){
            DefaultMutableTreeNode processNode = new DefaultMutableTreeNode(PTVARIANT);
            rootNode.add(processNode);
            variantTree.expandPath(new TreePath(processNode.getPath()));
            ProcessInfo pi = fn.getProcess();
            // Without a process the group heading is shown with no children.
            if(pi!=null){
                processNode.add(pi);
                List pvar = pi.getVariants();
                for (int ii = 0; ii < pvar.size(); ii++) {
                    VariantInfo pvn = (VariantInfo) pvar.get(ii);
                    pi.add(pvn);
                }
                List tasks = pi.getTasks();
                for (int ii = 0; ii < tasks.size(); ii++) {
                    TaskInfo ti = (TaskInfo) tasks.get(ii);
                    pi.add(ti);
                    List tvar = ti.getVariants();
                    for (int k = 0; k < tvar.size(); k++) {
                       VariantInfo tvn = (VariantInfo) tvar.get(k);
                       ti.add(tvn);
                    }
                }
            }
        }else if(type==G){
            DefaultMutableTreeNode globalNode = new DefaultMutableTreeNode(SYSVARIANT);
            rootNode.add(globalNode);
            List globalVariant = SystemUtil.getGlobalVariant();
            for(int i=0;i<globalVariant.size();i++){
                VariantNode  vn = (VariantNode)globalVariant.get(i);
                globalNode.add(vn);
            }

        }else if(type==S){
            DefaultMutableTreeNode sNode = new DefaultMutableTreeNode("自定义变量");
            rootNode.add(sNode);
            Object obj = fn.getHtml().getHtmlTree().getRootNode().getUserObject();
            // The root node's user object must be a GlobalPanel; anything else fails this cast
            // with ClassCastException.
            Object[] objs =((GlobalPanel)obj).getVariantList();

            for(int i=0;i<objs.length;i++){
                PageVariant vn = (PageVariant)objs[i];
                sNode.add(vn);
            }
        }
        // Nodes were added straight to rootNode without model events, so the tree's UI is rebuilt
        // to show them.
        variantTree.updateUI();
    }

    public void ok(){
        // If nothing is selected or the selection is a group heading rather than a
        // VariantInterface, code keeps its earlier value, yet ok is still set and the dialog
        // closes.
        Object obj = variantTree.getLastSelectedPathComponent();
        if(obj instanceof VariantInterface){
            code = ((VariantInterface)obj).getCodeString();
        }
        ok = true;
        dispose();
    }

    public void reload(){
        initTree();
    }

    public void setCode(String code) {
        this.code = code;
    }
}
