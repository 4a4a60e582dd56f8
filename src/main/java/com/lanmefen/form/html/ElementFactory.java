/*
 * Builds CommonElement objects from parsed HTML elements for an ObjectTree through one shared
 * factory instance. createElement derives an upper-case type and requires a name. It prefers saved
 * settings from the tree's current form document and otherwise uses the template defaults.
 */
package com.lanmefen.form.html;

import com.lanmefen.form.tree.ObjectTree;
import com.lanmefen.utils.xml.XmlUtils;

import java.util.Properties;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ElementFactory{

	private static ElementFactory factory=null;
	/**
	 * Maps upper-case element types, including the SANSOFT:TABLE tag, to class names.
	 */
	private static final Properties prop = new Properties();
	
    static
    {
    	prop.put("TEXT","com.lanmefen.form.html.TextElement");
        prop.put("TEXTAREA","com.lanmefen.form.html.TextAreaElement");
    	prop.put("SELECT","com.lanmefen.form.html.SelectElement");
    	prop.put("OPTION","com.lanmefen.form.html.OptionElement");
    	prop.put("CHECKBOX","com.lanmefen.form.html.CheckElement");
    	prop.put("RADIO","com.lanmefen.form.html.RadioElement");
        prop.put("BODY","com.lanmefen.form.html.BodyElement");
    	prop.put("FORM","com.lanmefen.form.html.FormElement");
        prop.put("TABLE","com.lanmefen.form.html.TableElement");
        prop.put("TR","com.lanmefen.form.html.TrElement");
        prop.put("TD","com.lanmefen.form.html.TdElement");
        prop.put("SANSOFT:TABLE","com.lanmefen.form.html.SanTableElement");
    }
	
	protected ElementFactory(){
	}
	
	public Object createElement(Element element,ObjectTree tree){
		CommonElement obj=null;
		// The type attribute wins over the tag name, so <input type="text"> gives TEXT while
		// <select> gives SELECT. Elements without a name return null.
		String elementType = element.getAttribute("type");
		if(elementType == null || elementType.equals(""))
			elementType = element.getNodeName();
		elementType = elementType.toUpperCase();
		String elementName = element.getAttribute("name");
		if(elementName == null || elementName.equals("")){
			return null;
		}
		
		try{
		    // When the panel's file node has a form document, the element under formelements whose
		    // taglabel equals the name is passed on. Otherwise the definition comes from the
		    // template by type. Any exception is printed and yields null.
		    Document tmpDoc = tree.getHtmlPanel().getFileNode().getWfmDoc();
		    if (tmpDoc != null) {
		    	Element tmpEle = XmlUtils.firstChildElement(
		    		tmpDoc.getDocumentElement(), "formelements");
		    	tmpEle = XmlUtils.firstChildElement(
		    		tmpEle, "element", "taglabel", elementName);
		    	obj = new CommonElement(elementType, elementName, tree, tmpEle);
		    }
		    else {
		    	obj = new CommonElement(elementType, elementName, tree);
		    }
		}
		catch(Exception ex){
			ex.printStackTrace();
			obj = null;
		}		
		return obj;
	}
    public static ElementFactory getInstance(){
        // Created on the first call and reused afterwards.
        if(factory ==null)
            factory=new ElementFactory();
        return factory;
    }
}
