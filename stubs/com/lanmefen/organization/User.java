// Stand-in for the maker's organization model (com.lanmefen.organization, not served): a user.
package com.lanmefen.organization;

public class User {
    private int userId;
    private String userName;

    public User(int userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }
}
