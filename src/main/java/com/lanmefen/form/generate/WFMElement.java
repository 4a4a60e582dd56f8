/*
 * Builds an in-memory form model from a parsed XML document. parse copies the root element's
 * attributes into this object's props, reads two CDATA code blocks, and then fills lists from
 * fixed child sections: datasources, global variants, and form elements with their properties,
 * methods and policies. elementToProps is the shared step that copies every XML attribute of a
 * node onto a model element. After parse has run, the getters expose these lists, and
 * getHtmlElement and getSubmitElement search the form-element list.
 */
package com.lanmefen.form.generate;

import com.lanmefen.utils.xml.XmlUtils;

import java.io.FileInputStream;
import java.util.List;
import java.util.Vector;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * 工作流表单模型的扩展数据模型
 */
public class WFMElement extends AbstractElement {
    String userDefinedCode = "";
    String userDefinedImport = "";
    /**
     * All three lists start empty in the constructor and are only filled by parse; the getters
     * return the live lists, so a caller that adds to them changes this model.
     */
    List htmlList, dsList, varList;
    /**
     * Strings built from a process property's value, a colon, and then the owning element's
     * taglabel attribute.
     */
    List wfVariants;

    protected WFMElement(String name) {
	super(name);
	htmlList = new Vector();
	dsList = new Vector();
	varList = new Vector();
	wfVariants = new Vector();
    }

    /**
     * Copies each attribute into abs as a name/value pair through setProps, so model keys match
     * the XML attribute names exactly.
     */
    private static void elementToProps(Element ele, AbstractElement abs) {
	NamedNodeMap map = ele.getAttributes();
	for (int i = 0; i < map.getLength(); i++) {
	    abs.setProps(map.item(i).getNodeName(), map.item(i).getNodeValue());
	}
    }

    public List getDsList() {
	return dsList;
    }

    /**
     * Linear scan that returns the first form element whose attr property equals tagName ignoring
     * case, e.g. getHtmlElement("name","Title") matches a stored "title"; returns null when none
     * matches.
     */
    public HTMLElement getHtmlElement(String attr, String tagName) {
	for (int i = 0; i < htmlList.size(); i++) {
	    HTMLElement html = (HTMLElement) htmlList.get(i);
	    if (html.getProps(attr).equalsIgnoreCase(tagName)) {
		return html;
	    }
	}
	return null;
    }

    public List getHtmlList() {
	return htmlList;
    }

    /**
     * 获得当前表单的提交元素列表
     */
    public List getSubmitElement() {
	// The result holds the matched buttontype property elements, not the HTML elements themselves.
	List submits = new Vector();
	for (int i = 0; i < htmlList.size(); i++) {
	    HTMLElement html = (HTMLElement) htmlList.get(i);
	    // Only elements whose type property is button are examined; one counts as a submit when
	    // its property named buttontype exists and has any value but button, e.g. value submit is
	    // kept and value button is skipped.
	    if (html.getProps("type").equalsIgnoreCase("button")) {
		NormalElement normal = html.getPropElement("name", "buttontype");
		if ((normal != null) && (!normal.getProps("value").equalsIgnoreCase("button"))) {
		    submits.add(normal);
		}
	    }
	}
	return submits;
    }

    public String getUserDefinedCode() {
	return userDefinedCode;
    }

    public String getUserDefinedImport() {
	return userDefinedImport;
    }

    public List getVarList() {
	return varList;
    }

    public List getWfVariants() {
	return wfVariants;
    }

    public static void main(String[] args) {
	try {
	    WFMElement ele = WFMElement.parse(XmlUtils.readXmlDocument(new FileInputStream("E:/temp/joa/forms/adf.wfm")));
	    ele.toString();
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }

    public static WFMElement parse(Document doc) {
	Element docElement = doc.getDocumentElement();
	WFMElement wfm = new WFMElement(docElement.getNodeName());
	elementToProps(docElement, wfm);
	// 设置用户定义代码段
	Element importEle = XmlUtils.firstChildElement(docElement, "user_defined_import");
	// The first child of each code section is cast straight to CDATASection, so the section must
	// exist and begin with a CDATA block; a text or whitespace node in first place throws
	// ClassCastException.
	wfm.userDefinedImport = ((CDATASection) importEle.getFirstChild()).getData();
	Element methodEle = XmlUtils.firstChildElement(docElement, "user_defined_method");
	wfm.userDefinedCode = ((CDATASection) methodEle.getFirstChild()).getData();
	// 设置数据源
	Element dsEle = XmlUtils.firstChildElement(docElement, "datasource-config");
	// Datasource and variant entries become NormalElements that carry only their attributes;
	// nested content is not read.
	List dsList = XmlUtils.childElementList(dsEle, "datasource");
	for (int i = 0; i < dsList.size(); i++) {
	    Element ds = (Element) dsList.get(i);
	    NormalElement normal = new NormalElement(ds.getNodeName());
	    elementToProps(ds, normal);
	    wfm.getDsList().add(normal);
	}
	// 页面全局变量
	Element varEle = XmlUtils.firstChildElement(docElement, "globalvariant-config");
	List varList = XmlUtils.childElementList(varEle, "variant");
	for (int i = 0; i < varList.size(); i++) {
	    Element var = (Element) varList.get(i);
	    NormalElement normal = new NormalElement(var.getNodeName());
	    elementToProps(var, normal);
	    wfm.getVarList().add(normal);
	}
	// 设置表单元素
	Element formElement = XmlUtils.firstChildElement(docElement, "formelements");
	// Each element child becomes an HTMLElement that is added to the list before its sub-sections
	// are read, so its properties, methods and policies attach to the object already in the list.
	List eleList = XmlUtils.childElementList(formElement, "element");
	for (int i = 0; i < eleList.size(); i++) {
	    Element ele = (Element) eleList.get(i);
	    HTMLElement html = new HTMLElement(ele.getNodeName());
	    elementToProps(ele, html);
	    wfm.getHtmlList().add(html);
	    // html元素属性
	    Element group = XmlUtils.firstChildElement(ele, "properties");
	    // Each optional sub-section is looked up separately, and an absent one is skipped.
	    if (group != null) {
		List items = XmlUtils.childElementList(group, "property");
		for (int j = 0; j < items.size(); j++) {
		    Element item = (Element) items.get(j);
		    NormalElement normal = new NormalElement(item.getNodeName());
		    elementToProps(item, normal);
		    html.getProperties().add(normal);
		    // 获得工作流任务活动
		    if (item.getAttribute("name").equalsIgnoreCase("process")) {
			String wfVar = item.getAttribute("value");
			if ((wfVar != null) && (!wfVar.equals(""))) {
			    wfm.wfVariants.add(wfVar + ":" + ele.getAttribute("taglabel"));
			}
		    }
		}
	    }
	    // html元素方法
	    group = XmlUtils.firstChildElement(ele, "methods");
	    if (group != null) {
		List items = XmlUtils.childElementList(group, "method");
		for (int j = 0; j < items.size(); j++) {
		    Element item = (Element) items.get(j);
		    NormalElement normal = new NormalElement(item.getNodeName());
		    elementToProps(item, normal);
		    html.getMethods().add(normal);
		}
	    }
	    // Html元素策略
	    group = XmlUtils.firstChildElement(ele, "policys");
	    if (group != null) {
		List items = XmlUtils.childElementList(group, "policy");
		for (int j = 0; j < items.size(); j++) {
		    Element item = (Element) items.get(j);
		    NormalElement normal = new NormalElement(item.getNodeName());
		    elementToProps(item, normal);
		    html.getPolicys().add(normal);
		}
	    }
	}
	return wfm;
    }
}
