/*
 * A notice from the service to its users.
 */
package com.ixradex.model.obd;

/**
 * Gson fills this from getNotices(), and ObdNoticeFragment joins title and time with a newline for
 * each row's first part, with content as the second.
 */
public class NoticeVO {
    private String time;
    private String title;
    private String content;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
