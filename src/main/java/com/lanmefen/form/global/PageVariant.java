/*
 * Plain holder for a page variable: a name passed to VariantNode, a type string, an initial value
 * and a boolean session flag, all changeable through setters.
 */
package com.lanmefen.form.global;

/**
 * 页面变量
 */
public class PageVariant extends VariantNode {
    String init, type;
    boolean session;

    public PageVariant(String name,String type,boolean session,String init){
	super(name);
	this.type=type;
	this.session=session;
	this.init=init;
    }

    public String getInit() {
	return init;
    }

    public String getType() {
	return type;
    }

    public boolean isSession() {
	return session;
    }

    public void setInit(String init) {
	this.init = init;
    }

    public void setSession(boolean session) {
	this.session = session;
    }

    public void setType(String type) {
	this.type = type;
    }
}
