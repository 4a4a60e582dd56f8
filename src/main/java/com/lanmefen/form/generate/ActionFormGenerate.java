/*
 * Turns a form-definition DOM into the Java source of a Struts ActionForm subclass.
 * generateActionForm reads the root's package and filename attributes, then walks the element
 * children of formelements. It keeps those whose tagname is in FormConstant.FORMBEAN_TAGS and
 * whose properties block does not set isbeanproperty to something other than true. Each kept name
 * not seen before becomes a field with a setter and a getter. The source and the class name come
 * back together in a Properties object.
 */
package com.lanmefen.form.generate;

import com.lanmefen.utils.xml.XmlUtils;

import java.util.List;
import java.util.Properties;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * <p>Description: ActionForm生成器</p>
 */

public class ActionFormGenerate {
  /**
   * Closing brace appended after all generated members.
   */
  public final static String FORM_BOOTER = "}";

  public static Properties generateActionForm(Document wfmDoc) {
    Element docElement = wfmDoc.getDocumentElement();
    //获取包名
    String packageName = docElement.getAttribute("package");
    // Only a non-empty package gets a package clause.
    if (!packageName.equalsIgnoreCase("")) {
      packageName = "package " + packageName + ";\n\n";
    }
    //获取文件名
    String className = docElement.getAttribute("filename");
    //获取FORMELEMENTS元素
    Element elesElement = XmlUtils.firstChildElement(docElement, "formelements");
    //生成类的头部
    String actionForm = packageName + "import java.util.*;\n"
        + "import java.io.*;\n" + "import org.apache.struts.action.*;\n\n"
        + "public class " + className + "Form extends ActionForm{\n\n";
    List eles = XmlUtils.childElementList(elesElement, "element");
    List propsList = new Vector();
    //循环每个辅助元素
    for (int i = 0; i < eles.size(); i++) {
      Element tmpEle = (Element) eles.get(i);
      //析出元素的类型（Hidden，Text等）
      String tagName = tmpEle.getAttribute("tagname");
      //跳过非FormBean元素
      if (!isFormBeanTag(tagName)) {
        continue;
      }
      //获取屬性
      tmpEle = XmlUtils.firstChildElement(tmpEle, "properties");
      if (tmpEle == null) {
        continue;
      }
      //获取name属性
      Element propEle = XmlUtils.firstChildElement(tmpEle, "property",
                                              "name", "name");
      //获取isbeanproperty属性(判断是否为正常节点)
      Element boEle = XmlUtils.firstChildElement(tmpEle, "property",
                                                 "name", "isbeanproperty");
      // A missing isbeanproperty entry counts as a bean property; only an explicit value other
      // than true, in any case, skips the element.
      if(boEle != null) {
        String isBo = boEle.getAttribute("value");
        if(!isBo.equalsIgnoreCase("true")) {
          continue;
        }
      }
      String propName = propEle.getAttribute("value");
      // Names already emitted are skipped, so two elements sharing a name yield one field, typed
      // by the first element's valueclass.
      if (propsList.indexOf(propName) != -1) {
        continue;
      }
      propEle = XmlUtils.firstChildElement(tmpEle, "property", "name",
                                      "valueclass");
      String propType = propEle.getAttribute("value");
      // A blank valueclass, such as two spaces, makes the field type String.
      if (propType.trim().equals("")) {
        propType = "String";
      }
      actionForm += "\t" + propType + " " + propName + ";\n";
      //加入set的函数
      propsList.add(propName);
      String upPropName = "";
      // Only the first character is capitalized for the accessor names: userName gives setUserName
      // and getUserName, while an empty name leaves plain set and get.
      if (!propName.trim().equalsIgnoreCase("")) {
        upPropName = String.valueOf(propName.charAt(0)).toUpperCase() +
            propName.substring(1, propName.length());
      }
      actionForm += "\t" + "public void set" + upPropName + "(" + propType +
          " " + propName + "){\n" + "\t\t" + "this." + propName + "=" +
          propName + ";\n" + "\t" + "}\n";
      //加入get的函数
      actionForm += "\t" + "public " + propType + " get" + upPropName +
          "(){\n" + "\t\t" + "return this." + propName + ";\n" + "\t" + "}\n\n";
    }
    actionForm += FORM_BOOTER;
    Properties p = new Properties();
    // body holds the full source; class holds the bare filename attribute, without the Form suffix
    // used in the declaration.
    p.setProperty("body", actionForm);
    p.setProperty("class", className);
    return p;
  }

  /**
   * Case-insensitive linear search of FormConstant.FORMBEAN_TAGS.
   */
  private static boolean isFormBeanTag(String tag) {
    for (int i = 0; i < com.lanmefen.form.FormConstant.FORMBEAN_TAGS.length; i++) {
      if (tag.equalsIgnoreCase(com.lanmefen.form.FormConstant.FORMBEAN_TAGS[i])) {
        return true;
      }
    }
    return false;
  }

  public static void main(String[] args) {
    try {
      List l = new Vector();
      l.add("a");
      l.add("b");
      l.add("c");
      l.add("d");
      // Prints -1, the value indexOf gives for an absent element and the one generateActionForm
      // tests to spot new names.
      System.out.println(l.indexOf("f"));
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
