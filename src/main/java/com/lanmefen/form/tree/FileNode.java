package com.lanmefen.form.tree;

import com.lanmefen.form.FormConstant;
import com.lanmefen.form.SystemUtil;
import com.lanmefen.form.generate.ActionFormGenerate;
import com.lanmefen.form.generate.ActionGenerate;
import com.lanmefen.form.global.ProcessInfo;
import com.lanmefen.form.html.HtmlParse;
import com.lanmefen.form.menu.FilePopupMenu;
import com.lanmefen.form.panel.HtmlPanel;
import com.lanmefen.form.tree.controller.FileNodeController;
import com.lanmefen.utils.IOUtils;
import com.lanmefen.utils.xml.XmlUtils;

import java.awt.Component;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Properties;

import javax.swing.JTabbedPane;
import javax.xml.transform.Source;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * A node for the form file node
 */
public class FileNode extends BaseTreeNode {
	
	public FileNode (String name,Document doc){
		super(name);
		this.doc = doc;
		this.setIcon ("F_FILE.gif");
		this.setPopupMenu (new FilePopupMenu(this));
		this.fncl  = new FileNodeController(this);
	}
	
	/**
	 * Restores the settings that save() writes as attributes of the wfm root; getAttribute gives
	 * "" for a missing one, so module stays false unless it equals "true" in any case.
	 */
	public FileNode (String name,Document doc,Document wfmDoc){
		this(name,doc);
		this.wfmDoc = wfmDoc;		
		String processid = wfmDoc.getDocumentElement().getAttribute("processid");
		String formId = wfmDoc.getDocumentElement().getAttribute("form");
		// save() writes processid only when a process is set, so the lookup may get "".
		setProcess(SystemUtil.getProcessInfoByID(processid));
		setForm(formId);
		String staticpage = wfmDoc.getDocumentElement().getAttribute("staticpage");
		String moduleFlag = wfmDoc.getDocumentElement().getAttribute("module");
		String moduleName = wfmDoc.getDocumentElement().getAttribute("modulename");
		setModuleName(moduleName);
		if (moduleFlag.equalsIgnoreCase("true")){
			setModule (true);	
		}		
		// A missing staticpage attribute is read as false.
		if (staticpage.equalsIgnoreCase("")){
			staticpage = "false";
		}
		setForward(wfmDoc.getDocumentElement().getAttribute("forward"));
		setErrorForward(wfmDoc.getDocumentElement().getAttribute("errorforward"));
		setStaticPage(Boolean.valueOf(staticpage).booleanValue());
	}
	
	/**
	 * Save the node and convert the wfm file to the struts jsp file
	 */
	public void convertToJSP(){
		// The XSLT step reads the wfm file that save() writes to getNodePath(true), so saving has
		// to come first; save() keeps the document it wrote in wfmDoc.
		save();
		convertToJSP(wfmDoc);
	}
	
	/**
	 * Does nothing when no html document is loaded; any transform error is printed and not
	 * rethrown.
	 */
	public void convertToJSP(Document wfmDoc){
		if (doc==null){
			return;
		}
		TransformerFactory transFact = null;
		try {			
			transFact = TransformerFactory.newInstance();
			Source xmlSource = new StreamSource(new File(this.getNodePath(true)));
			Source xslSource = new StreamSource(new File(FormConstant.JSP_TEMPLATE));						
			Templates template = transFact.newTemplates(xslSource);
			Transformer transformer = template.newTransformer();
			// getJSPPath() also creates the parent directory of the output file.
			transformer.transform(xmlSource, new StreamResult(new File(this.getJSPPath())));	
		} catch(Exception ex){
			ex.printStackTrace();			
		}		
	}	
	
	/**
	 * Save the wfm file and convert it to the jsp.
	 * Unless the page is static, also generate the action and actionform and rewrite the struts-config.xml.
	 */
	public void export(){
		// save() writes what the html panel holds, so a page never opened gets its panel as
		// openTab() makes it; a failed save generates nothing.
		if (html==null){
			html = new HtmlPanel(this);
		}
		if (save()==null){
			return;
		}
		convertToJSP(wfmDoc);
		// A static page gets only the JSP: no Action, ActionForm or struts-config entry is
		// produced.
		if (!staticPage){
			generateAction(wfmDoc);
			generateActionForm(wfmDoc);		
			fncl.saveStrutsConfig(wfmDoc);		
		}		
	}
	
	/**
	 * Generate the Action.java file 
	 * @return the content of the 'Action.java' that has been generated. 
	 */
	public String generateAction(Document wfm){
		// The generator returns the source text under the "body" property.
		Properties p = ActionGenerate.generateAction(wfm);
		String action = p.getProperty("body");	
		String classFile = getActionPath();
		File f = new File (classFile);
		// Creates the package directories before the write; an existing file is overwritten.
		if (!f.getParentFile().exists()){
			f.getParentFile().mkdirs();
		}
		try {
			FileOutputStream fo = new FileOutputStream (f);			
			fo.write (action.getBytes());			
			fo.close();
		}catch(Exception ex){
			ex.printStackTrace();	
		}
		return action;
	}
	
	/**
	 * Generate the Form.java file 
	 * @return the content of the 'Form.java' that has been generated.
	 */
	public String generateActionForm(Document wfm){
		Properties p = ActionFormGenerate.generateActionForm(wfm);
		String form = p.getProperty("body");		
		String classFile = getActionFormPath();
		File f = new File (classFile);
		if (!f.getParentFile().exists()){
			f.getParentFile().mkdirs();
		}
		try {
			FileOutputStream fo = new FileOutputStream (f);		
			fo.write (form.getBytes());						
			fo.close();
		}catch(Exception ex){
			ex.printStackTrace();
		}	
		return form;
	}
	
	/**
	 * No separator is added, so the file is named after the last segment of getPackageDir() plus
	 * "Action.java" and sits in that segment's parent directory.
	 */
	public String getActionPath(){
		return getPackageDir() + "Action.java";
	}
	
	/**
	 * Same naming as getActionPath(), with "Form.java" appended to the last segment of
	 * getPackageDir().
	 */
	public String getActionFormPath(){
		return getPackageDir() + "Form.java";
	}
	
	/**
	 * The backup is the node path with its extension replaced by "bk"; reloadNode() parses it.
	 */
	public String getBkFileName(){
		String htmlFile = getNodePath(false);
		return IOUtils.replaceExt(htmlFile,"bk");
	}
	
	/**
	 * Convert a named html element to the taglib element configured for its type,
	 * other nodes are copied unchanged.
	 */
	private Node getCloneNode(Element eleElement,Document jspDoc,Node sourceNode,String actionURL){
		// Non-element nodes are imported shallow, so their children are not copied here.
		if (sourceNode.getNodeType()!=Node.ELEMENT_NODE){
			return jspDoc.importNode(sourceNode,false);			
		}
		String tag = sourceNode.getNodeName();		
		Element tmpEle = (Element)sourceNode;
		// Inputs are looked up by their type attribute, other elements by tag name.
		if (tag.equalsIgnoreCase("input")){
			tag = tmpEle.getAttribute("type");
		}
		Element tagElement = XmlUtils.firstChildElement(eleElement,"element","type",tag);		
		// Only elements that have a configured mapping and a non-empty name are converted; all
		// others are copied unchanged.
		if ((tagElement==null) || tmpEle.getAttribute("name").equals("")){			
			return jspDoc.importNode(sourceNode,false);						
		}
		String tagConvert = tagElement.getAttribute("replacetagname");
		Element jspElement = jspDoc.createElement(tagConvert);
		NamedNodeMap attributes = tmpEle.getAttributes();						
		for (int i=0;i<attributes.getLength();i++){
			String attrName = attributes.item(i).getNodeName();
			String attrValue = attributes.item(i).getNodeValue();	
			// The type attribute is dropped because the replacement tag was chosen by it.
			if (sourceNode.getNodeName().equalsIgnoreCase("input")){
				if (attrName.equalsIgnoreCase("type")){
					continue;
				}
			}	
			// For a form, id and name are dropped and the action becomes "/" + actionURL, e.g.
			// "entryAction.do" gives "/entryAction.do".
			if (tag.equalsIgnoreCase("form")){
				if (attrName.equalsIgnoreCase("id") || attrName.equalsIgnoreCase("name")){
					continue;
				}
				if (attrName.equalsIgnoreCase("action")){
					attrValue = "/" + actionURL;
				}					
			}
			if (attrName.equalsIgnoreCase("class")){
				attrName = "styleClass";
			}
			if (attrName.equalsIgnoreCase("name")){
				attrName = "property";
			}
			jspElement.setAttribute(attrName,attrValue);	
		}		
		// Configured properties are set after the copied attributes, so they overwrite same-named
		// ones; entries with taglib="false" or named "name" are skipped.
		Element propsElement = XmlUtils.firstChildElement(tagElement,"properties");		
		if (propsElement!=null){
			List nodeList = XmlUtils.childElementList(propsElement,"property");
			for (int i=0;i<nodeList.size();i++){
				Element propElement = (Element)nodeList.get(i);				
				if (propElement.getAttribute("taglib").equalsIgnoreCase("false")){
					continue;
				}
				String attrName = propElement.getAttribute("name");
				String attrValue = propElement.getAttribute("value");
				if (attrName.equalsIgnoreCase("class")){
					attrName = "styleClass";
				}
				if (attrName.equalsIgnoreCase("name")){
					continue;
				}
				jspElement.setAttribute(attrName,attrValue);
			}
			return jspElement;
		} else {
			return jspElement;
		}
	}
	
	public Document getDoc() {
		return doc;
	}
	
	public String getErrorForward() {
		return errorForward;
	}
	
	public String getFileNameWithoutExt(){
		return IOUtils.removeExt(this.getName());
	}
	
	public FileNodeController getFncl() {
		return fncl;
	}
	
	public String getForm() {
		return form;
	}
	
	public String getForward() {
		return forward;
	}
	
	public HtmlPanel getHtml() {
		return html;
	}
	
	/**
	 * Builds the project path + "/build-temp/template", then the relative node path without
	 * extension, then ".jsp"; it creates the parent directory as a side effect.
	 */
	public String getJSPPath(){		
		String fs = FormConstant.FILE_SEP;	
		String relPath = this.getRelativelyNodePath(true,true,false,fs);		
		String jspPath = new StringBuffer (this.getProjectNode().getProjectPath()).append("/build-temp/template").toString();		
		jspPath = jspPath + fs + IOUtils.removeExt(relPath) + ".jsp";
		File f = new File(jspPath);
		if (!f.getParentFile().exists()){
			f.getParentFile().mkdirs();
		}
		return jspPath;
	}
	
	public String getJSPFileName(){
		String htmlFile = getNodePath(false);
		return IOUtils.replaceExt(htmlFile,"jsp");
	}
	
	public String getModuleName() {
		return moduleName;
	}
	
	/**
	 * Drops the last dotted segment, e.g. "com.acme.orders.entry" gives "com.acme.orders";
	 * a name with no dot (a top page of a project with no package) gives "".
	 */
	public String getPackage(){
		String s = getPackageName();
		int idx = s.lastIndexOf(".");
		return idx < 0 ? "" : s.substring(0,idx);
	}
	
	/**
	 * The source path of the generated classes: the project package as directories,
	 * followed by the relative node path without the extension.
	 * @return the package dir.
	 */
	public String getPackageDir(){
		// Example: package "com.acme" and relative path "orders/entry.wfm" give
		// <project>/build-temp/template/src/com/acme/orders/entry.
		String fs = FormConstant.FILE_SEP;
		String relPath = this.getRelativelyNodePath(true,true,false,fs);
		String classDir = new StringBuffer (this.getProjectNode().getProjectPath()).append("/build-temp/template/src").toString();
		String packageName = this.getProjectNode().getPackageName();
		//Transform the pakcage name to the path 
		packageName = packageName.replace('.',fs.charAt(0));												
		classDir = classDir + fs + packageName + fs + IOUtils.removeExt(relPath);		
		return classDir;
	}
	
	/**
	 * The packageName = projectpackage + "." + relative node path without extension.
	 */
	public String getPackageName(){
		// Example: "com.acme" and "orders/entry.wfm" give "com.acme.orders.entry"; with no project
		// package, "orders.entry".
		String fs = FormConstant.FILE_SEP;
		String packageName = this.getProjectNode().getPackageName();	
		String relPath = this.getRelativelyNodePath(true,true,false,fs);		
		//Remove the extname of the file
		relPath = IOUtils.removeExt(relPath);
		//Tranform the file name to the pakcage name 		
		relPath = relPath.replace(fs.charAt(0),'.');
		return packageName + (packageName.equals("") ? "" : ".") + relPath;
	}
	
	public ProcessInfo getProcess() {
		return process;
	}
	
	public Properties getToForwards() {
		return toForwards;
	}
	
	public Document getWfmDoc(){
		return wfmDoc;
	}
	
	public boolean isModule() {
		return module;
	}
	
	public boolean isStaticPage() {
		return staticPage;
	}
	
	/**
	 * Open the tabpane
	 */
	public void openTab(){
		// The panel is created once and reused, so opening again selects its existing tab instead
		// of adding another.
		if (html==null){
			html = new HtmlPanel(this);			
		}
		JTabbedPane tab = (JTabbedPane)getComponent();
		int count = tab.getComponentCount(); 		
		for (int i=0;i<count;i++){
			Component c = tab.getComponentAt(i);				
			if (c==html){
				tab.setSelectedIndex(i);
				return;
			}
		}		
		tab.add(html,displayname);
		tab.setSelectedIndex(tab.getComponentCount()-1);
	}
	
	/**
	 * Parse the backup html file again and reload the html panel
	 */
	public void reloadNode (){
		String bkFile = this.getBkFileName();
		try {
			// On a parse failure the error is printed and the panel still reloads.
			doc = HtmlParse.parse(bkFile);
			if (wfmDoc!=null){
				replaceHtmlDoc(doc.getDocumentElement());
			}
		} catch (IOException ex) {			
			ex.printStackTrace();
		}
		html.reload(); 
	}
	
	/**
	 * Replace the html element in the wfmDoc
	 */
	public void replaceHtmlDoc(Element htmlRoot){
		try {
			// The html root is the first element child of "resource", as placed by save(); any
			// leading text nodes are skipped.
			Element tmp = XmlUtils.firstChildElement(wfmDoc.getDocumentElement(),"resource");
			Node tmpNode = tmp.getFirstChild();
			while (tmpNode.getNodeType()!=Node.ELEMENT_NODE){
				tmpNode = tmpNode.getNextSibling();
			}
			tmp.removeChild(tmpNode);
			Node n = wfmDoc.importNode(htmlRoot,true);
			tmp.appendChild(n);
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Save the org.w3c.dom and the html panel to the wfm document.
	 * The wfm root is 'webform' with a 'resource' child holding the html;
	 * the html panel adds the rest.
	 */
	public Document save(){
		// Returns null without writing when no html panel is open, and also returns null when
		// writing or registering fails.
		if (html==null){
			return null;
		}
		ProjectNode pn = this.getProjectNode();
		Document newWfmDoc = XmlUtils.makeEmptyXmlDocument("webform");           
		Element element = newWfmDoc.getDocumentElement();	
		element.setAttribute("package",this.getPackage());
		element.setAttribute("filename",this.getFileNameWithoutExt());
		String processID = "";
		if (process!=null){
			processID = this.getProcess().getDefDb().getId();
			// processid is written only with a process, matching what the constructor reads back.
			element.setAttribute("processid",processID);
		}		
		element.setAttribute("staticpage",Boolean.toString(this.isStaticPage()));		
		element.setAttribute("forward",this.getForward());
		element.setAttribute("errorforward",this.getErrorForward());
		element.setAttribute("form",this.getForm());
		element.setAttribute("modulename",this.getModuleName());		
		element.setAttribute("module",Boolean.toString(this.isModule()));
		Element tmp = XmlUtils.addChildElement(element,"resource",newWfmDoc);
		Node node = newWfmDoc.importNode(doc.getDocumentElement(),true);
		tmp.appendChild(node);				
		// The panel adds its data before the file is written.
		html.save(newWfmDoc,element);
		try {			
			XmlUtils.writeXmlDocument(this.getNodePath(true),newWfmDoc);
			//add or change the struts-config.xml; a static page has no form-bean or action
			if (!staticPage){
				fncl.saveStrutsConfig(newWfmDoc);
			}
			// Example: "entry.wfm" gives "/entryAction.do"; this URL is recorded in both the forms
			// and function-module documents.
			String action = "/" + getFileNameWithoutExt() + "Action.do";
			//Add the form action to the process file
			if (process!=null){
				Document forms = pn.getForms();			
				// Entries are keyed by process id and form id, so a later save updates them
				// instead of duplicating them.
				Element processElement = XmlUtils.firstChildElement(forms.getDocumentElement(),"process","id",processID);
				if (processElement==null){
					processElement = XmlUtils.addChildElement(forms.getDocumentElement(),"process",forms);
					processElement.setAttribute("id",processID);
				}
				Element formElement = XmlUtils.firstChildElement(processElement,"form","id",this.getForm());
				if (formElement==null){
					formElement = XmlUtils.addChildElement(processElement,"form",forms);
					formElement.setAttribute("id",this.getForm());
				}
				formElement.setAttribute("value",action);
			}
			//Add the form action to the function-module file
			if (this.isModule()){
				Document functions = pn.getFunctionModules();
				// Keyed by module-name; a repeated save overwrites menu-url.
				Element functionElement = XmlUtils.firstChildElement(functions.getDocumentElement(),"module","module-name",this.getModuleName());
				if (functionElement==null){
					functionElement = XmlUtils.addChildElement(functions.getDocumentElement(),"module",functions);
					functionElement.setAttribute("module-name",this.getModuleName());
				}
				functionElement.setAttribute("menu-url",action);
			}
		} catch (Exception ex){
			ex.printStackTrace();
			return null;
		}		
		// The saved document is the one reloadNode() and the element editors read back.
		wfmDoc = newWfmDoc;
		return newWfmDoc;
	}
	
	public void setErrorForward(String errorForward) {
		this.errorForward = errorForward;
	}
	
	public void setForm(String form) {
		this.form = form;
	}
	
	public void setForward(String forward) {
		this.forward = forward;
	}
	
	public void setModule(boolean module) {
		this.module = module;
	}
	
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
	
	public void setProcess(ProcessInfo process) {
		this.process = process;
	}
	
	public void setStaticPage(boolean staticPage) {
		this.staticPage = staticPage;
	}

	
	boolean staticPage=false;
	Document doc;
	Document wfmDoc;	
	HtmlPanel html;
	FileNodeController fncl;
	boolean module=false;
	ProcessInfo process = null;
	String errorForward;
	String form;
	String forward;
	String moduleName;
	
	/**
	 * Starts empty, never null.
	 */
	Properties toForwards = new Properties();
		
}
