/*
 * Base element holding a mutable name and a Properties map of attributes, extended by the
 * generator's element types.
 */
package com.lanmefen.form.generate;

import java.util.Properties;

public abstract class AbstractElement {
  String name;
  Properties props = new Properties();

  public AbstractElement(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public String getProps(String key) {
    // A missing key gives null, and a stored non-String value throws ClassCastException here.
    return (String) props.get(key);
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setProps(String key, Object obj) {
    this.props.put(key, obj);
  }
}
