/*
 * A user as the server describes it; Const keeps the logged-in one.
 */
package com.ixradex.model.account;

/**
 * Gson fills this from the login answer nested in LoginResponse, so the field names must match the
 * server's keys.
 */
public class UserVO {
    /**
     * ExiuNetWork.post() adds this id as userId to a request whenever Const holds a user, and
     * screens pass it as a string to DBHelper to find the user's cars.
     */
    private int userId;
    private String userName;
    private String phone;
    private String headPortrait;
    /**
     * This is a nested object whose carOwner member holds the messaging token.
     */
    private ImTokenVO imToken;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public ImTokenVO getImToken() {
        return imToken;
    }

    public void setImToken(ImTokenVO imToken) {
        this.imToken = imToken;
    }
}
