/*
 * The server's answer to a login: the logged-in user.
 */
package com.ixradex.model.account;

public class LoginResponse {
    private UserVO user;

    public UserVO getUser() {
        return user;
    }

    public void setUser(UserVO user) {
        this.user = user;
    }
}
