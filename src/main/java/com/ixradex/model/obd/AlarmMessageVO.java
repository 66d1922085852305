/*
 * An alarm a device raised.
 */
package com.ixradex.model.obd;

/**
 * Gson fills this from getAlarmMessages(), and ObdMessageFragment adds one row of time and content
 * per message, in the order received.
 */
public class AlarmMessageVO {
    private String time;
    private String content;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
