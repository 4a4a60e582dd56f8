/*
 * Holds one form element's type, name, icon and grouped properties, built from an XML definition
 * and paired with an editor component. A constructor fills the fields from a given element or,
 * when none is given, from the template entry matching the type. It then creates a
 * CommonElementEditor on this object and stores it as the component. The properties map each group
 * label to a Properties of HtmlPropertyItem values, converted from attribute strings by
 * createObject. Refreshing and saving are handed to the editor.
 */
package com.lanmefen.form.html;

import com.lanmefen.form.FormConstant;
import com.lanmefen.form.panel.CommonElementEditor;
import com.lanmefen.form.tree.ObjectTree;
import com.lanmefen.ui.GUIUtils;
import com.lanmefen.utils.xml.XmlUtils;

import java.awt.Component;
import java.util.Properties;

import javax.swing.Icon;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class CommonElement {
    String name, type;
    Icon icon;
    Properties properties = new Properties();
    ObjectTree tree;
	
	Component component;
	boolean refushed=false;

	CommonElementEditor editor;
	
	boolean isstatic;
	boolean isbometadata;
	boolean haspolicy;
	boolean istaglib;
	boolean requirename;


    /**
     * A null ele falls back to the template lookup by type. init runs before the editor is
     * created, so the icon and properties are already set when the editor receives this element.
     */
    public CommonElement(String type, String name, ObjectTree tree, Element ele) {
		
		this.type = type;
		this.name = name;
		this.tree = tree;

		
		if (ele == null) {
			init();
		}
		else {
			init(ele);
		}
		
		
		setComponent(editor = new CommonElementEditor(this));
	}

	public CommonElement(String type, String name, ObjectTree tree) {
		this.type = type;		
		this.name = name;
		this.tree = tree;

		init();
		
		setComponent(editor = new CommonElementEditor(this));
	}
	
	/**
	 * 根据类型把字符串值转换成对象
	 * @param type，java类型
	 */
	private Object createObject(String type,String value, CommonElement element){
		Object obj = null;		
		// Boolean.valueOf gives true only for "true" in any case, so a value such as "yes" becomes
		// false. Int and long values that don't parse, such as "12a", become null, while "12"
		// becomes 12.
		if(type.equalsIgnoreCase("boolean")){
			obj = Boolean.valueOf(value);
		}
		else if(type.equalsIgnoreCase("date")){
		    obj = null;
		}
		else if(type.equalsIgnoreCase("int")){
		    try {
		        obj = Integer.valueOf(value);
		    } catch (NumberFormatException e) {
		        obj = null;
		    }
		}
		else if(type.equalsIgnoreCase("long")){
		    try {
		        obj = Long.valueOf(value);
		    } catch (NumberFormatException e) {
		        obj = null;
		    }
		}
		else{
		    // Any other type keeps the raw attribute string as the value.
		    obj = value;
		}		
		return obj;
	}

	public Component getComponent() {
		return component;
	}
	
	/**
	 * Finds the first "element" child of the template root whose type attribute equals the type,
	 * then retries with the lower-case form, so "TEXT" also matches an entry typed "text". Returns
	 * null when neither matches.
	 */
	public static Element getElementByType(String type) {
		Element tmpElement = XmlUtils.firstChildElement(
			FormConstant.templeteRootElement, "element", "type", type);

		if (tmpElement == null) {
			tmpElement = XmlUtils.firstChildElement(
				FormConstant.templeteRootElement, "element", "type", type.toLowerCase());
		}
		
		return tmpElement;
	}

	public Icon getIcon() {
		return icon;
	}
	
	public String getName() {
		return name;
	}
	
	public Properties getProperties() {
		return properties;
	}

	public ObjectTree getTree() {
		return tree;
	}
	
	public String getType() {
		return type;
	}
	
	private void init() {
		Element tmpElement = getElementByType(type);
		init(tmpElement);
	}
	
	/**
	 * Each child element of the definition becomes a group stored under its label. A later group
	 * with the same label replaces an earlier one in properties, and a later item with the same
	 * name replaces an earlier one inside a group.
	 */
	private void init(Element tmpElement) {
		setIcon(tmpElement.getAttribute("icon"));
		
		haspolicy = tmpElement.getAttribute("haspolicy").equalsIgnoreCase("true");

		NodeList nodelist = tmpElement.getChildNodes();
		
		if(nodelist != null)
		{
			//取string的属性，包括properties和constraints
			for(int i=0; i<nodelist.getLength(); i++)
			{
				if( nodelist.item(i).getNodeType()!=Node.ELEMENT_NODE )
					continue;

				Element eleNode = (Element)nodelist.item(i);
				String nodeLabel = eleNode.getAttribute("label");

				//使用group来存放node的property
				Properties group = new Properties();
				properties.put(nodeLabel,group);
				
				NodeList childNodelist = eleNode.getChildNodes();
				if(childNodelist != null)
				{
					for(int ii=0; ii<childNodelist.getLength(); ii++)
					{
						if( childNodelist.item(ii).getNodeType()!=Node.ELEMENT_NODE )
							continue;

						Element childEleNode = (Element)childNodelist.item(ii);
						String name = childEleNode.getAttribute("name");
						String value = childEleNode.getAttribute("value");
						// An item named "name" in any case takes this element's own name instead
						// of the template value. The local name and type shadow the fields, hence
						// this.name.
						if(name.equalsIgnoreCase("name")) {
							value = this.name;
						}
						String type = childEleNode.getAttribute("type");
						String label = childEleNode.getAttribute("label");
						boolean taglib = Boolean.valueOf(childEleNode.getAttribute("taglib")).booleanValue();
						//使用htmlproperty类存放属性
						group.put(
							name, new HtmlPropertyItem(
								name,
								label,
								type, 
								createObject(type, value, this), 
								true,
								taglib
							)
						);
					}
				}
			}
		}
	}
	
	public boolean isHaspolicy() {
		return haspolicy;
	}
	
	public boolean isIsbometadata() {
		return isbometadata;
	}
	
	public boolean isIsstatic() {
		return isstatic;
	}
	
	public boolean isIstaglib() {
		return istaglib;
	}
	
	public boolean isRequirename() {
		return requirename;
	}
	
	/**
	 * Only the first call reaches the editor; later calls do nothing because refushed stays true.
	 */
	public void refush() {
		if (!refushed) {
			editor.refush();
			refushed = true;
		}
	}
	
	public Element saveElement(Document doc, Element element) {
		return editor.saveElement(doc, element);
	}
	
	public void setComponent(Component component) {
		this.component = component;
	}
	
	public void setHaspolicy(boolean haspolicy) {
		this.haspolicy = haspolicy;
	}
	
	public void setIcon(String imgName) {
		// The image name is appended to the form images resource path, e.g. "text.gif" loads
		// "/com/lanmefen/form/images/text.gif".
		setIcon(GUIUtils.loadIcon("/com/lanmefen/form/images/" + imgName));
	}
	
	public void setIcon(Icon icon) {
		this.icon = icon;
	}
	
	public void setIsbometadata(boolean isbometadata) {
		this.isbometadata = isbometadata;
	}
	
	public void setIsstatic(boolean isstatic) {
		this.isstatic = isstatic;
	}
	
	public void setIstaglib(boolean istaglib) {
		this.istaglib = istaglib;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public void setRequirename(boolean requirename) {
		this.requirename = requirename;
	}
	
	public void setType(String type) {
		this.type = type;
	}
	
	public String toString() {
		// For example, type TEXT and name user give "TEXT<user>".
		return type + "<" + name + ">";
	}
	
	
}
