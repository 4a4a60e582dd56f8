/*
 * Shows a folder tree node's properties in a single "basic" tab, whose inner BasicProperty adds
 * one row with the folder's name. Tab and row labels come from the i18n resources.
 */
package com.lanmefen.form.panel;

import com.lanmefen.form.Form_i18n;
import com.lanmefen.form.tree.DirTreeNode;
import com.lanmefen.utils.i18n.Resources;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class FolderPanel extends JPanel
{
  protected static Resources res = Form_i18n.getResources();

  /**
   * Its full name prefixes the resource keys, e.g.
   * "com.lanmefen.form.panel.FolderPanel.tabbasic".
   */
  private static final String className = FolderPanel.class.getName();
  /**
   * Keys are built from the class name, and both labels are read once when the class loads.
   */
  private static final String PRJNAME = res.getString( className+".foldername");
  private static final String TAB_BASIC = res.getString( className+".tabbasic");

  DirTreeNode treeNode;

  public FolderPanel(DirTreeNode pNode)
  {
    //文件夹树形节点
    treeNode = pNode;

    //基本属性对象
    JPanel basic = new BasicProperty(treeNode);

    this.setLayout(new BorderLayout());
    JTabbedPane tabPane = new JTabbedPane();
    this.add(tabPane, BorderLayout.CENTER);
    tabPane.add(basic,TAB_BASIC);
  }

  class BasicProperty extends PropertyEditPanel
  {
    public BasicProperty( DirTreeNode node)
    {
      super(node);
      //加载基础属性项
      this.addProperties();
    }
    /**
     * Invoked from the constructor right after super(node), so it runs before the panel is added
     * to a tab.
     */
    public void addProperties()
    {
      //文件夹名称
      editor.addProperty(new PropertyItem("setName",PRJNAME),FolderPanel.this.treeNode.getName(),false);
    }

  }
}
