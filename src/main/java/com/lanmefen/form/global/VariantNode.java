/*
 * Base tree node for variables: the name given at construction serves as the label returned by
 * toString and as the starting code, and every node starts with the M_NEW.gif icon until a
 * subclass or caller replaces it.
 */
package com.lanmefen.form.global;

import com.lanmefen.studio.tree.AbstractNode;
import com.lanmefen.ui.GUIUtils;

import javax.swing.Icon;

public class VariantNode extends AbstractNode implements VariantInterface {
    String name;
    Icon icon;
    String code;

    public VariantNode(String name) {
	this.name = name;
	this.code = name;
	setIcon("M_NEW.gif");
    }

    public String getCode() {
	return code;
    }

    /**
     * Returns the same value as getCode, to satisfy VariantInterface.
     */
    public String getCodeString() {
	return code;
    }

    public Icon getIcon() {
	return icon;
    }

    public void setCode(String code) {
	this.code = code;
    }

    /**
     * Loads the image from the classpath under /com/lanmefen/form/images/.
     */
    public void setIcon(String imgName) {
	setIcon(GUIUtils.loadIcon("/com/lanmefen/form/images/" + imgName));
    }

    public void setIcon(Icon icon) {
	this.icon = icon;
    }

    public String toString() {
	return name;
    }

}
