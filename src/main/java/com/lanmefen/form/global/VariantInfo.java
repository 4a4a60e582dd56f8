/*
 * Tree node that wraps one variable definition, is named after it, and carries a flag saying
 * whether the variable belongs to the process or to a task.
 */
package com.lanmefen.form.global;

import com.lanmefen.pmodel.VariantDef;

/**
 * 变量信息
 */
public class VariantInfo extends VariantNode {
    /**
     * ProcessInfo passes 0 and TaskInfo passes 1; the constructor argument always replaces the
     * field's default.
     */
    public final static int VARIANT_PROCESS = 0;
    public final static int VARIANT_TASK = 1;

    private int variantType = VARIANT_PROCESS;
    VariantDef variant;

    public VariantInfo(VariantDef def, int type) {
	super(def.getName());
	variantType = type;
	variant = def;
	setIcon("M_NEW.gif");
    }

    public VariantDef getVariant() {
	return variant;
    }

    public int getVariantType() {
	return variantType;
    }

    public void setVariant(VariantDef variant) {
	this.variant = variant;
    }

    public void setVariantType(int variantType) {
	this.variantType = variantType;
    }
}
