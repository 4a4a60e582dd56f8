/*
 * Wraps one HTTP request; getSys and getUser read the sys_variant and user attributes from its
 * HTTP session, giving null when an attribute is unset.
 */
package com.lanmefen.form.global;

import com.lanmefen.organization.User;

import javax.servlet.http.HttpServletRequest;

public class Session {
    HttpServletRequest request;

    public Session(HttpServletRequest request){
	this.request=request;
    }

    public HttpServletRequest getRequest() {
	return request;
    }

    public SystemVariant getSys(){
	return 	(SystemVariant)request.getSession().getAttribute("sys_variant");
    }

    public User getUser(){
	return 	(User)request.getSession().getAttribute("user");
    }
}
