/*
 * The user name and password sent to log in, register or reset a password; the login form
 * binds its fields to these properties by name.
 */
package com.ixradex.model.account;

public class LoginRequest {
    private String userName;
    private String password;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
