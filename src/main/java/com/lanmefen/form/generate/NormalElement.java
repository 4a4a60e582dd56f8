/*
 * Concrete element adding nothing to the base name and properties.
 */
package com.lanmefen.form.generate;

public class NormalElement extends AbstractElement {
  public NormalElement(String name) {
    super(name);
  }
}
