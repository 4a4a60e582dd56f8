/*
 * Holds the current work item for system-level variables and reads other system values straight
 * from HTTP session attributes by key; the request overload simply uses that request's session.
 */
package com.lanmefen.form.global;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * 当前系统变量,如果系统级别的变量需要实现,请加入到本类中,当前默认变量有工作项变量
 */
public class SystemVariant {
    WorkItemInfo workItem;

    public SystemVariant() {

    }

    public Object getSystemObject(String key, HttpServletRequest request) {
	return getSystemObject(key, request.getSession());
    }

    public Object getSystemObject(String key, HttpSession session) {
	return session.getAttribute(key);
    }

    public WorkItemInfo getWorkItem() {
	return workItem;
    }

    public void setWorkItem(WorkItemInfo workItem) {
	this.workItem = workItem;
    }
}
