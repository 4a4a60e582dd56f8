/*
 * The first time a controller is built, it loads per-form policy lists from
 * WEB-INF/config/policy.xml into a static Properties map, keyed by each form element's id
 * attribute and holding Policy objects built from its policy children. execute then takes one form
 * id, evaluates each policy's hidden, readonly and edit expressions with BeanShell against the
 * wrapped Session, and stores the Boolean results as request attributes. The map is shared by all
 * instances, so a controller must be constructed before execute can find any policies.
 */
package com.lanmefen.form.global;

import com.lanmefen.form.policy.Policy;
import com.lanmefen.utils.bsh.BshUtils;
import com.lanmefen.utils.xml.XmlUtils;

import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;


import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 策略集管理类.主要功能是从xml文件中读取各个表单的策略信息,获得相应的策略对象并执行.这些策略对象都是根据当前用户组织结构中的
 * 角色来决定的,所以执行策略时传进过的实参一般为session.第一次加载表单时,系统将所有表单对象都加载入内存中
 */
public class PolicyController {
    public final static String EDIT = "EDIT";
    public final static String HIDDEN = "HIDDEN";
    public final static String READONLY = "READONLY";
    static BshUtils bsh = new BshUtils();
    /**
     * Null until the first successful load; if reading or parsing fails, the exception is printed,
     * the field stays null, and the next constructor call tries again.
     */
    private static Properties policys = null;
    private Session session;

    public PolicyController(Session session) {
	this.session = session;
	if (policys == null) {
	    // Resolved through the servlet context, so the file is read from the deployed web
	    // application's directory.
	    String policyFn = session.getRequest().getSession().getServletContext().getRealPath("WEB-INF/config/policy.xml");
	    try {
		Document policyDoc = XmlUtils.readXmlDocument(new FileInputStream(policyFn));
		Properties loaded = new Properties();

		List fList = XmlUtils.childElementList(policyDoc.getDocumentElement(), "form");
		for (int i = 0; i < fList.size(); i++) {
		    Element fElement = (Element) fList.get(i);
		    List pList = XmlUtils.childElementList(fElement, "policy");
		    String id = fElement.getAttribute("id");
		    List tmpPList = new Vector();
		    for (int ii = 0; ii < pList.size(); ii++) {
			Element pElement = (Element) pList.get(ii);
			Policy p = new Policy(pElement.getAttribute("id"), pElement.getAttribute("edit"), pElement
				.getAttribute("readonly"), pElement.getAttribute("hidden"));
			tmpPList.add(p);
		    }
		    loaded.put(id, tmpPList);
		}
		// Shared only once filled, so another request never sees a half-loaded map.
		policys = loaded;
	    } catch (Exception ex) {
		ex.printStackTrace();
	    }
	}
    }

    /**
     * A form id absent from policy.xml (a page without policy-bearing elements) has no policies.
     * Each non-blank expression is evaluated with "session" bound to this Session and must yield a
     * Boolean.
     */
    public void execute(String elementName) throws Exception {
	List pList = policys.containsKey(elementName) ? (List) policys.get(elementName) : new Vector();
	Map map = new HashMap();
	map.put("session", session);
	for (int i = 0; i < pList.size(); i++) {
	    Policy policy = (Policy) pList.get(i);
	    String hidden = policy.getHidden();
	    // Attribute names are the policy id plus a suffix, e.g. id title with a hidden expression
	    // gives request attribute title_hidden; readonly results use the suffix read rather than
	    // readonly, and a blank expression leaves its attribute unset.
	    if (!hidden.trim().equals("")) {
		Boolean b = (Boolean) bsh.eval(hidden, map);
		session.getRequest().setAttribute(policy.getId() + "_" + "hidden", b);
	    }
	    String readonly = policy.getReadonly();
	    if (!readonly.trim().equals("")) {
		Boolean b = (Boolean) bsh.eval(readonly, map);
		session.getRequest().setAttribute(policy.getId() + "_" + "read", b);
	    }
	    String edit = policy.getEdit();
	    if (!edit.trim().equals("")) {
		Boolean b = (Boolean) bsh.eval(edit, map);
		session.getRequest().setAttribute(policy.getId() + "_" + "edit", b);
	    }
	}
    }
}
