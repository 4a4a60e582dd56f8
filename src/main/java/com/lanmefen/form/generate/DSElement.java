/*
 * Data-source element that adds a needSave flag, true by default, to the base name and properties.
 */
package com.lanmefen.form.generate;

/**
 * <p>Description: 数据源节点元素</p>
 */

public class DSElement extends AbstractElement{
  boolean needSave = true;
  public DSElement(String name) {
    super(name);
  }

  public boolean isNeedSave() {
    return this.needSave;
  }

  public void setNeedSave(boolean needSave) {
    this.needSave = needSave;
  }

}
