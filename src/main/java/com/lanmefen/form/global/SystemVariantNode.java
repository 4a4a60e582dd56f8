/*
 * A variant tree node whose code can differ from its displayed name; the one-argument constructor
 * keeps the two equal.
 */
package com.lanmefen.form.global;

/**
 * 系统变量节点
 */
public class SystemVariantNode extends VariantNode {
    public SystemVariantNode(String name,String code){
	super(name);
	setCode(code);
    }

    public SystemVariantNode(String name){
	super(name);
    }

}
