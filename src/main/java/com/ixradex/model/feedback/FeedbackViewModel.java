/*
 * A feedback message with the sender, the client it came from and its uploaded pictures.
 */
package com.ixradex.model.feedback;

import java.util.List;

import net.base.component.image.PicStorage;

/**
 * feedbackAdd() does not serialize this whole; it copies terminalSource, phone, content and the
 * pictures' addresses into its own JSON.
 */
public class FeedbackViewModel {
    private String terminalSource;
    private int userId;
    private String phone;
    private String content;
    /**
     * The list may be null, and feedbackAdd() then sends an empty pics array; only each picture's
     * getUrl() is sent, not its file.
     */
    private List<PicStorage> pics;

    public String getTerminalSource() {
        return terminalSource;
    }

    public void setTerminalSource(String terminalSource) {
        this.terminalSource = terminalSource;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<PicStorage> getPics() {
        return pics;
    }

    public void setPics(List<PicStorage> pics) {
        this.pics = pics;
    }
}
