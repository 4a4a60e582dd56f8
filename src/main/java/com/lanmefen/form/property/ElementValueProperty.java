/*
 * Links a property name and an integer type code to a CommonElement; the three TYPE_ constants
 * give codes 0 to 2, though the constructor and setType accept any int.
 */
package com.lanmefen.form.property;

import com.lanmefen.form.html.CommonElement;

public class ElementValueProperty {
  public final static int TYPE_POPROPERTY = 0;
  public final static int TYPE_VARIANT = 1;
  public final static int TYPE_USERVARIANT = 2;
  public final static String NAME_VARIANT = "variant";
  public final static String NAME_USERVARIANT = "uservariant";

  String propName = "";
  int type;

  CommonElement element;

  public ElementValueProperty(String propName, int type,CommonElement element) {
    this.propName = propName;
    this.type = type;
    this.element=element;
  }
  public CommonElement getElement() {
    return element;
  }
  public String getPropName() {
    return propName;
  }
  public int getType() {
    return type;
  }
  public void setElement(CommonElement element) {
    this.element = element;
  }
  public void setPropName(String propName) {
    this.propName = propName;
  }
  public void setType(int type) {
    this.type = type;
  }
  /**
   * Returning only propName lets lists and combo boxes show the object by its property name.
   */
  public String toString() {
    return propName;
  }
}
