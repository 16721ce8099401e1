/*
 * Mutable holder with no logic: event and result start at 0 and data at null until set, and
 * because data is typed Object a receiver must cast it to whatever type the sender stored.
 */
package com.lorribex.fyh.personal.smsphone.bean;

/**
 * 短信 SDK 回调（afterEvent）的三个参数：事件、结果和数据，由 SMSUtils 按 tag 发给各页面。
 */
public class MsgBean {
    private int event;
    private int result;
    private Object data;

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
