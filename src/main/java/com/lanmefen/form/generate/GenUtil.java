/*
 * getWfVariantBindingList ignores its argument and returns a new empty Vector.
 */
package com.lanmefen.form.generate;

import java.util.List;
import java.util.Vector;

public class GenUtil {
  public static List getWfVariantBindingList(WFMElement wfm) {
    List result = new Vector();

    return result;
  }

}
