/*
 * Builds the Java source of a Struts Action subclass from a form-definition document.
 * generateAction parses the document into a WFMElement and joins text fragments in a fixed order.
 * The order runs from package and imports, mode constants and a logger, and declared variables to
 * an execute method that logs and rethrows whatever invoke throws, an init method holding the
 * form's init code, and invoke itself. invoke runs the form's before code, chains one branch per
 * submit button that has a buttontype, falls back to an initial-page branch, runs the form's after
 * code and resolves a default forward. addLineString supplies all indentation and line endings.
 */
package com.lanmefen.form.generate;

import com.lanmefen.form.FormConstant;
import com.lanmefen.utils.xml.XmlUtils;

import java.io.FileInputStream;
import java.util.List;
import java.util.Properties;

import org.w3c.dom.Document;

public class ActionGenerate {
  /**
   * Shorthand for no indent and one trailing newline.
   */
  private static String addLineString(String value) {
    return addLineString(value, 0, 1);
  }

  /**
   * Prefixes tabs tab characters and appends rets newlines, so x; with tabs 2 and rets 1 becomes
   * two tabs, x; and one newline; only the first line of a multi-line value gets indented.
   */
  private static String addLineString(String value, int tabs, int rets) {
    String result = value;
    for (int i = 0; i < tabs; i++) {
      result = "\t" + result;
    }
    for (int i = 0; i < rets; i++) {
      result = result + "\n";
    }
    return result;
  }

  /**
   * The value of the form's method name, or "" for a page with no named form, which has no form
   * element.
   */
  private static String formMethod(HTMLElement formElement, String name) {
    // With a form element present, a method entry of that name must exist, because the lookup
    // result is dereferenced directly.
    return formElement == null ? "" : formElement.getMethodElement("name", name).getProps("value");
  }

  public static Properties generateAction(Document wfmDoc) {
    // WFMElement.parse supplies every value read below: properties, the HTML and variable lists,
    // wf variant names, and user-defined imports and code.
    WFMElement wfm = WFMElement.parse(wfmDoc);
    String action = "";
    //获得文件名
    String className = wfm.getProps("filename");
    String packageName = wfm.getProps("package");
    // The terminating semicolon is added when the header is assembled below.
    if (!packageName.equalsIgnoreCase("")) {
      packageName = "package " + packageName;
    }
    //获取FORM元素
    HTMLElement formElement = wfm.getHtmlElement("tagname", "FORM");
    // User-defined imports follow the package clause, with a tab only before their first line; the
    // four mode constants become public static strings of the generated class.
    action = addLineString(packageName + ";", 0, 2) +
        addLineString(wfm.getUserDefinedImport(), 1, 1) +
        addLineString("import java.util.*;", 0, 1) +
        addLineString("import java.io.*;", 0, 2) +
        addLineString("import javax.servlet.*;", 0, 1) +
        addLineString("import javax.servlet.http.*;", 0, 2) +
        addLineString("import org.apache.struts.*;", 0, 1) +
        addLineString("import org.apache.log4j.*;", 0, 1) +
        addLineString("import org.apache.struts.action.*;", 0, 2) +
        addLineString("import com.lanmefen.form.global.*;", 0, 1) +
        addLineString("import com.lanmefen.workflow.engine.*;", 0, 2) +
        addLineString("public class " + className + "Action extends Action{", 0,
                      1) +
        addLineString("public static final String MODE_CREATE = \"CREATE\";", 1, 1) +
        addLineString("public static final String MODE_EDIT = \"EDIT\";", 1, 1) +
        addLineString("public static final String MODE_READONLY = \"READONLY\";", 1, 1) +
        addLineString("public static final String MODE_DESTROY = \"DESTROY\";", 1, 2) +
        addLineString("private static Logger logger = Logger.getLogger(" +
                      className + "Action.class);", 1, 2);
    //添加用户定义元素
    List varList = wfm.getVarList();
    //加入变量元素
    for (int i = 0; i < varList.size(); i++) {
      // Each variable becomes an instance field from its type and name properties; type int and
      // name count give int count;.
      NormalElement varTmp = (NormalElement) varList.get(i);
      action += addLineString(varTmp.getProps("type") + " " +
                              varTmp.getProps("name") + ";", 1, 1);
    }
    //加入执行函数
    action += addLineString("public ActionForward execute(ActionMapping actionMapping,ActionForm form," +
                            "HttpServletRequest request,HttpServletResponse response) throws Exception{",
                            1, 1) +
        addLineString("try{", 2, 1) +
        addLineString("return invoke(actionMapping,form,request,response);", 3,
                      1) +
        addLineString("}catch (Exception e){", 2, 1) +
        addLineString("logger.error(e.getMessage());", 3, 1) +
        addLineString("throw e;", 3, 1) +
        addLineString("}", 2, 1) +
        addLineString("}", 1, 2);

    //加入初始化函数
    action += addLineString("public void init(ActionMapping actionMapping, ActionForm form," +
                            "ServletRequest request, ServletResponse response) throws Exception {", 1, 1);
    // The generated init casts its ServletRequest to HttpServletRequest to build the Session,
    // while invoke already receives one.
    action += addLineString("Session session = new Session((HttpServletRequest) request);", 2, 1);
    // The form's init code lands inside init, which the generated invoke calls only in its
    // fallback branch.
    action += addLineString(formMethod(formElement, "init"), 2, 1);
    action +=
        addLineString("}", 1, 2);

    //加入处理函数
    //函数开始部分
    action += addLineString("public ActionForward invoke(ActionMapping actionMapping," +
                            "ActionForm form,HttpServletRequest request,HttpServletResponse response) throws Exception{", 1, 1) +
        addLineString("Session session = new Session(request);", 2, 1);
    //处理初始化before部分
    // Form-level before code runs first in invoke, ahead of the button dispatch.
    action += addLineString(formMethod(formElement, "before"), 2, 1);
    // The generated invoke takes SystemVariant from the session attribute sys_variant and its work
    // item before any button branch, so every branch can use item.
    action += addLineString("ActionForward forward = null;", 2, 1) +
        addLineString("SystemVariant sv = (SystemVariant) request.getSession().getAttribute(\"sys_variant\");",
                      2, 1) +
        addLineString("WorkItem item = sv.getWorkItem().getWi();", 2, 1);
    //添加每个按钮
    boolean isFirst = true;
    // Branches follow HTML list order: the first emitted is an if and later ones else if, so only
    // the first listed button whose parameter is in the request runs.
    for (int i = 0; i < wfm.getHtmlList().size(); i++) {
      HTMLElement html = (HTMLElement) wfm.getHtmlList().get(i);
      // Only elements whose type is submit, in any case, can become branches.
      if (!html.getProps("type").equalsIgnoreCase("submit")) {
        continue;
      }
      //跳过没有buttontype属性的按钮
      NormalElement normal = html.getPropElement("name",
          "buttontype");
      if (normal == null) {
        continue;
      }
      String buttonType = normal.getProps("value");
      // taglabel is both the request parameter tested and the forward name looked up, so a button
      // labelled Save needs a forward named Save.
      String buttonName = html.getProps("taglabel");
      if (isFirst) {
        action += addLineString("if(request.getParameter(\"" + buttonName +
                                "\")!=null){", 2, 1);
        isFirst = false;
      }
      else {
        action += addLineString("else if(request.getParameter(\"" + buttonName +
                                "\")!=null){", 2, 1);
      }
      // The button's own forward is set first, so its before, business and after code can replace
      // it.
      action += addLineString(
          "forward = actionMapping.findForward(\"" + buttonName + "\");", 3, 1);
      //处理before
      NormalElement method = html.getMethodElement("name",
          "before");
      // Every qualifying button must carry before, business and after method entries, since each
      // lookup result is dereferenced.
      action += addLineString(method.getProps("value"), 2, 1);
      //处理business
      method = html.getMethodElement("name",
          "business");
      action += addLineString(method.getProps("value"), 2, 1);
      // A finish button lists the wf variant names, applies them to the work item, stores the
      // forward as finish_page, takes the result of execTask as the forward and returns it after
      // the button's after code.
      if (buttonType.equalsIgnoreCase(FormConstant.BUTTON_FINISH)) {
        action +=
            addLineString("List wfVars = new Vector();", 3, 1);
        List wfVars = wfm.getWfVariants();
        // Each wf variant name becomes a string literal in the generated code: names a and b give
        // wfVars.add("a") and wfVars.add("b").
        for (int kk = 0; kk < wfVars.size(); kk++) {
          action += addLineString("wfVars.add(\"" + (String) wfVars.get(kk) +
                                  "\");", 3, 1);
        }
        action +=
            addLineString("WfUtil.execVariant(item,request,wfVars);", 3, 1) +
            addLineString("request.getSession().setAttribute(\"finish_page\", forward);", 3, 1) +
            addLineString("forward = new TaskController().execTask(item, request);", 3, 1);
      }
      else if (buttonType.equalsIgnoreCase(FormConstant.BUTTON_REBACK)) {
        // A reback button calls reback on the work item's activity; save and submit buttons add
        // nothing beyond their method code.
        action +=
            addLineString("item.getActivity().reback();", 3, 1);
      }
      else if (buttonType.equalsIgnoreCase(FormConstant.BUTTON_SAVE)) {}
      else if (buttonType.equalsIgnoreCase(FormConstant.BUTTON_SUBMIT)) {}
      //处理after
      method = html.getMethodElement("name", "after");
      action += addLineString(method.getProps("value"), 2, 1);
      // Only finish buttons return inside their branch; others fall through to the form-level
      // after code and the pageforward default.
      if (buttonType.equalsIgnoreCase(FormConstant.BUTTON_FINISH)) {
        action += addLineString("return forward;", 3, 1);
      }
      action += addLineString("}", 2, 1);
    }
    // The fallback is a bare block when no button branch was emitted, keeping the output valid; it
    // runs init, executes PolicyController for the class name and targets the initpage forward.
    action += addLineString(isFirst ? "{" : "else{", 2, 1) +
        addLineString(
        "init(actionMapping,form,request,response);", 3, 1) +
        addLineString(
        "new PolicyController(session).execute(getClass().getName());", 3, 1) +
        addLineString("forward=actionMapping.findForward(\"initpage\");", 3, 1) +
        addLineString("}", 2, 1);
    //函数结束部分
    // Form-level after code runs here. pageforward is used when no branch has set a forward.
    action += addLineString(formMethod(formElement, "after"), 2, 2) +
        addLineString("if(forward == null)", 1, 1) +
        addLineString(
        "forward = actionMapping.findForward(\"pageforward\");", 2, 1) +
        addLineString("return forward;", 1, 1) +
        addLineString("}", 1, 1);
    //添加用户定义函数
    action +=
        addLineString(wfm.getUserDefinedCode(), 1, 1);
    // User-defined code sits inside the class after invoke, before this closing brace.
    action += "}";
    Properties p = new Properties();
    p.setProperty("body", action);
    // class holds the bare filename attribute; the generated class is named with an Action suffix.
    p.setProperty("class", className);
    return p;
  }

  /**
   * Case-insensitive linear search of FormConstant.FORMBEAN_TAGS.
   */
  private static boolean isFormBeanTag(String tag) {
    for (int i = 0; i < FormConstant.FORMBEAN_TAGS.length; i++) {
      if (tag.equalsIgnoreCase(FormConstant.FORMBEAN_TAGS[i])) {
        return true;
      }
    }
    return false;
  }

  public static void main(String[] args) {
    try {
      // Reads a sample definition from a fixed path and prints the returned body and class.
      Document doc = XmlUtils.readXmlDocument(new FileInputStream("E:/temp/test/forms/test.wfm"));
      System.out.println(generateAction(doc));
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
