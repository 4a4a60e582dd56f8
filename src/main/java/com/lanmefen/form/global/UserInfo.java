/*
 * Tree node for a user: it copies the user's id at construction, while its label, userName and
 * diaplayName are fixed literal strings rather than values read from the User.
 */
package com.lanmefen.form.global;

import com.lanmefen.organization.User;

public class UserInfo extends VariantNode {

    User user;
    private int userID;
    private String userName;
    private String diaplayName;

    public UserInfo(User user) {
	super("userName");
	this.user = user;
	userID = user.getUserId();
	userName = "userName";
	diaplayName = "diaplayName";
    }

    public String getDiaplayName() {
	return diaplayName;
    }

    public User getUser() {
	return user;
    }

    public int getUserID() {
	return userID;
    }

    public String getUserName() {
	return userName;
    }

    public void setDiaplayName(String diaplayName) {
	this.diaplayName = diaplayName;
    }

    /**
     * Changing the user does not refresh userID, which keeps the id copied in the constructor.
     */
    public void setUser(User user) {
	this.user = user;
    }

    public void setUserID(int userID) {
	this.userID = userID;
    }

    public void setUserName(String userName) {
	this.userName = userName;
    }

}
