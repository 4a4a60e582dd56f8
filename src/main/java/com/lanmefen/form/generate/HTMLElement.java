/*
 * HTML element model with three lists of NormalElement entries: methods, policies and properties.
 * Each list has a getter that returns the live list. Each also has a lookup that returns the first
 * entry whose named property equals the given value ignoring case, or null when none matches.
 */
package com.lanmefen.form.generate;

import java.util.List;
import java.util.Vector;

public class HTMLElement extends AbstractElement {
  List methods = new Vector();
  List policys;
  List properties = new Vector();

  public HTMLElement(String name) {
    super(name);
    policys = new Vector();
  }

  public NormalElement getMethodElement(String attr, String tagName) {
    for (int i = 0; i < methods.size(); i++) {
      NormalElement method = (NormalElement) methods.get(i);
      // Every entry must have the attr property, since a missing one gives null and this call
      // would then throw.
      if (method.getProps(attr).equalsIgnoreCase(tagName)) {
        return method;
      }
    }
    return null;
  }

  public List getMethods() {
    return methods;
  }

  public NormalElement getPolicyElement(String attr, String tagName) {
    for (int i = 0; i < policys.size(); i++) {
      NormalElement policy = (NormalElement) policys.get(i);
      if (policy.getProps(attr).equalsIgnoreCase(tagName)) {
        return policy;
      }
    }
    return null;
  }

  public List getPolicys() {
    return policys;
  }

  public NormalElement getPropElement(String attr, String tagName) {
    for (int i = 0; i < properties.size(); i++) {
      NormalElement prop = (NormalElement) properties.get(i);
      if (prop.getProps(attr).equalsIgnoreCase(tagName)) {
        return prop;
      }
    }
    return null;
  }

  public List getProperties() {
    return properties;
  }
}
