/*
 * Builds a tabbed editor for one HTML form element and writes its values back to XML. Each
 * top-level group in the element's properties becomes a tab holding a PropertyEditor. Each item in
 * a group gets an editor style chosen from its type string. Edits flow straight into the
 * HtmlPropertyItem objects through PropertyUpdateHandler. saveElement clones the element's
 * template into the target document and copies each item's value into the matching child. For a
 * "policys" tab it also records edit/readonly/hidden in the project's policy document. refush
 * rebuilds the tabs, and saveElement calls it when no tab has been built yet.
 */
package com.lanmefen.form.panel;

import com.lanmefen.form.DialogParent;
import com.lanmefen.form.FormConstant;
import com.lanmefen.form.dialog.ForwardDialog;
import com.lanmefen.form.dialog.PolicyDialog;
import com.lanmefen.form.dialog.VariantSelectDialog;
import com.lanmefen.form.html.CommonElement;
import com.lanmefen.form.html.HtmlPropertyItem;
import com.lanmefen.form.property.ScriptEditDialog;
import com.lanmefen.form.tree.FileNode;
import com.lanmefen.ui.table.SortableTableModel;
import com.lanmefen.ui.table.TableUtils;
import com.lanmefen.ui.table.propeditor.PropertyEditor;
import com.lanmefen.ui.table.propeditor.PropertyUpdateListener;
import com.lanmefen.utils.xml.XmlUtils;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Arrays;
import java.util.Properties;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/** 
 * Html配置元素的编辑面板。该面板按照元素的属性分组建有
 * 多个选项卡，按属性类型分配相应的编辑方式。
 */
public class CommonElementEditor extends JPanel
{
  /**
   * Type names compared case-insensitively with item.getType() in addProperty; a type with no
   * matching branch there adds no row to the editor.
   */
  public final static String TYPE_JAVASCRIPT = "javascript";
  public final static String TYPE_CODE = "java";
  public final static String TYPE_PROCESS = "process";
  public final static String TYPE_BUTTON = "button";
  public final static String TYPE_FORWARD = "forward";
  public final static String TYPE_POLICY = "policy";
  public final static String TYPE_VARIANT = "variant";
  public final static String TYPE_DATE = "date";
  public final static String TYPE_STRING = "string";
  public final static String TYPE_BOOLEAN = "boolean";
  public final static String TYPE_INT = "int";
  public final static String TYPE_LONG = "long";
  public final static String TYPE_CLASS = "class";
  public final static String TYPE_DBDATA = "dbdata";
  public final static String TYPE_ARRAY = "array";

  CommonElement element;
  Frame frame;
  SortableTableModel policyModel;
  JTable policyTable;
  /**
   * Column headers (name, expression) for the two-column policy table built in the constructor.
   */
  final String[] policyheader = {"名称","表达式"};
  JTabbedPane tabPane;

  public CommonElementEditor(CommonElement pElement)
  {
    super();
    frame = DialogParent.getInstance().getFrame();
    
    //policys属性
    policyModel = new SortableTableModel();
    policyTable = TableUtils.createSortableTable(policyModel, policyheader);
    this.element = pElement;
    this.setLayout( new BorderLayout());
    tabPane = new JTabbedPane();
    this.add( tabPane, BorderLayout.CENTER);
  }

  /**
   * Properties is a Hashtable, so tabs appear in keySet order rather than definition order; items
   * inside each tab are sorted by key. Only appends tabs, so callers that rebuild must clear
   * tabPane first, as refush does.
   */
  public void addProperties()
  {
    //元素的属性项分组定义
    Properties prop = this.element.getProperties();
    //顺序地依次添加显示为选择卡的组属性
    Object[] keys = prop.keySet().toArray();
    for( int i = 0; i < keys.length; i++)
    {
      PropertyEditor editor = new PropertyEditor();
      // Each tab gets its own handler, which stores edits directly into the item; saveElement
      // later reads values from those items, not from separate table state.
      editor.addPropertyUpdateListener(new PropertyUpdateHandler());
      tabPane.add(new JScrollPane(editor),keys[i].toString());

      //组属性按照其类型分配到相应的编辑框中
      Properties p = (Properties)prop.get( keys[i]);
      Object[] sorted_keys = p.keySet().toArray();
      // Sorting requires mutually comparable keys, e.g. all Strings; mixed key types would throw
      // ClassCastException.
      Arrays.sort(sorted_keys);
      for ( int j = 0; j < sorted_keys.length; j++)
      {
        HtmlPropertyItem item = (HtmlPropertyItem)p.get(sorted_keys[j]);
        addProperty( item, editor);
      }
    }
  }

  public void addProperty( HtmlPropertyItem item, PropertyEditor editor)
  {
    String type = item.getType();
    FileNode node = element.getTree().getHtmlPanel().getFileNode();
    // A null type string throws NullPointerException here, since equalsIgnoreCase is called on it.
    if ( type.equalsIgnoreCase(TYPE_STRING))
      editor.addProperty( item, (String)item.getValue(), false);
    else if ( type.equalsIgnoreCase(TYPE_JAVASCRIPT) ||
              type.equalsIgnoreCase(TYPE_CODE) )
      editor.addProperty( item, 
                          new ScriptEditDialog( frame, element.getTree().getHtmlPanel().getFileNode()),
                          item.getValue());
    else if (type.equalsIgnoreCase(TYPE_POLICY))
      editor.addProperty( item, new PolicyDialog(frame, node), item.getValue());
    else if (type.equalsIgnoreCase(TYPE_BOOLEAN))
      editor.addProperty( item, (Boolean)item.getValue());
    else if (type.equalsIgnoreCase(TYPE_CLASS))
      editor.addProperty( item, FormConstant.DATA_TYPE, getObjectIndex(FormConstant.DATA_TYPE, item.getValue()));
    else if (type.equalsIgnoreCase(TYPE_VARIANT))
      editor.addProperty( item, new VariantSelectDialog(frame, node, 2), item.getValue());
    else if (type.equalsIgnoreCase(TYPE_FORWARD))
      editor.addProperty( item, new ForwardDialog(frame, node), item.getValue());
    else if (type.equalsIgnoreCase(TYPE_DBDATA))
    {
      // The tree's root user object must be a GlobalPanel; its PO list becomes the choice list for
      // dbdata properties.
      Object obj = element.getTree().getRootNode().getUserObject();
      Object[] objs = ((GlobalPanel)obj).getPoList();
      editor.addProperty( item, objs,
          getObjectIndex(objs, item.getValue()));
    }
    else if (type.equalsIgnoreCase(TYPE_BUTTON))
    {
      Object[] objs = FormConstant.BUTTON_TYPE;
      editor.addProperty( item, objs,
          getObjectIndex(objs, item.getValue()));
    }
    else if (type.equalsIgnoreCase(TYPE_PROCESS))
      editor.addProperty( item, new VariantSelectDialog(frame, node, 1), item.getValue());

    //name属性不可编辑
    if (item.getName().equalsIgnoreCase("name"))
      editor.setPropertyEditable( item, false);
  }

  /**
   * Linear search using obj.equals, returning -1 when absent; e.g. objs {"a","b"} with obj "b"
   * gives 1. A null obj throws NullPointerException.
   */
  private int getObjectIndex(Object[] objs, Object obj)
  {
    for (int i = 0; i < objs.length; i++)
      if (obj.equals(objs[i]))
        return i;

    return -1;
  }

  /**
   * 根据动态变化刷新Properties
   */
  public void refush()
  {
    // Clearing first keeps addProperties from stacking duplicate tabs on each refresh.
    tabPane.removeAll();
    addProperties();
    tabPane.updateUI();
  }
  
  public Element saveElement( Document doc, Element element)
  {
    Document policy = this.element.getTree().getHtmlPanel().getFileNode().getProjectNode().getPolicyDocument();
    return saveElement(doc, element, policy);
  }
  
  /**
   * 将元素属性保存回XML文档，并更新Policy文档
   * @param doc org.w3c.dom.Document
   * @param element org.w3c.dom.Element
   * @param policy
   * @return Element
   */
  public Element saveElement( Document doc, Element element, Document policy)
  {
    int count = this.tabPane.getComponentCount();
    // An editor that was never populated has no tabs, so it is built here to have something to
    // save; count is then re-read.
    if (count == 0)
      refush();
    count = this.tabPane.getComponentCount();
    String type = this.element.getType();
    Element tmpEle = CommonElement.getElementByType(type);

    // Copying and importing leaves the shared template untouched and gives a node owned by doc, so
    // appendChild on the caller's element is legal.
    tmpEle = (Element)(tmpEle.cloneNode(true));
    tmpEle = (Element)doc.importNode(tmpEle,true);
    
    element.appendChild( tmpEle);
    //标记元素的元数据属性
    tmpEle.setAttribute("tagname",this.element.getType());
    tmpEle.setAttribute("taglabel",this.element.getName());
    tmpEle.setAttribute("haspolicy",Boolean.toString(this.element.isHaspolicy()));
    tmpEle.setAttribute("isbometadata",Boolean.toString(this.element.isIsbometadata()));
    tmpEle.setAttribute("isstatic",Boolean.toString(this.element.isIsstatic()));
    tmpEle.setAttribute("istaglib",Boolean.toString(this.element.isIstaglib()));
    tmpEle.setAttribute("requirename",Boolean.toString(this.element.isRequirename()));
    
    // fid is the package name plus "Action", e.g. package "order" gives "orderAction"; with eid,
    // the element name, it keys the form/policy entries below.
    String fid = this.element.getTree().getHtmlPanel().getFileNode().getPackageName() + "Action";
    String eid = this.element.getName();
    Properties policys = new Properties();
    
    //遍历类属性设置面板
    for ( int i = 0; i < count; i++)
    {
      // Relies on each tab being a JScrollPane whose viewport holds the PropertyEditor, exactly as
      // addProperties builds it.
      PropertyEditor editor = (PropertyEditor)((JScrollPane)this.tabPane.getComponentAt(i)).getViewport().getComponent(0);
      String tabName = tabPane.getTitleAt( i);
      // The template child for this tab is looked up by the tab title under "label", so tab titles
      // must match the template's labels.
      Element tabElement = XmlUtils.firstChildElement( tmpEle, "label", tabName);
      //遍历当前表格面板中属性
      int propCount = editor.getRowCount();
      for ( int row = 0; row < propCount; row++)
      {
        // Column 0 holds the HtmlPropertyItem itself, which already carries any edited value.
        HtmlPropertyItem item = (HtmlPropertyItem)editor.getValueAt( row, 0);
        String propName = item.getName();
        Element propElement = XmlUtils.firstChildElement( tabElement, "name", propName);
        if (propName.equalsIgnoreCase("forward"))
          System.out.println("");
        // A null item value throws NullPointerException through toString.
        propElement.setAttribute("value", item.getValue().toString());
        if ((policy != null) && (tabElement.getNodeName().equalsIgnoreCase("policys")))
          policys.put(propName, item.getValue().toString());
      }
      if ((policy != null) && (tabElement.getNodeName().equalsIgnoreCase("policys")))
      {
        // Find-or-create: reuses the form with id fid and the policy with id eid if present,
        // otherwise appends them, so repeated saves update one entry.
        Element formElement = XmlUtils.firstChildElement( policy.getDocumentElement(), "form", "id", fid);
        if (formElement == null)
        {
          formElement = XmlUtils.addChildElement(policy.getDocumentElement(), "form", policy);
          formElement.setAttribute("id", fid);
        }
        Element policyElement = XmlUtils.firstChildElement( formElement, "policy", "id", eid);
        if (policyElement == null)
        {
          policyElement = XmlUtils.addChildElement(formElement, "policy", policy);
          policyElement.setAttribute("id", eid);
        }
        // Values come from the policys rows named edit, readonly and hidden collected above.
        policyElement.setAttribute("edit", policys.getProperty("edit"));
        policyElement.setAttribute("readonly", policys.getProperty("readonly"));
        policyElement.setAttribute("hidden", policys.getProperty("hidden"));
      }
    }
    return tmpEle;
  }

  class PropertyUpdateHandler implements PropertyUpdateListener
  {
    public void propertyUpdated(Object propName, Object newValue)
    {
      try
      {
        // Only HtmlPropertyItem keys are applied; failures from setValue are printed and not
        // passed to the editor.
        if (propName instanceof HtmlPropertyItem)
        {
          HtmlPropertyItem item = (HtmlPropertyItem)propName;
          item.setValue(newValue);
        }
      }
      catch( Exception ex)
      {
        ex.printStackTrace();
      }
    }
  }
  
}
