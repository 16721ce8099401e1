/*
 * Mutable record of one feedback message, with a getter and setter for each field, so it can be
 * parsed from a reply or built locally. createtime and message_id stay Strings exactly as
 * received, and only type is numeric.
 */
package com.lorribex.fyh.bean.personalbean;

/**
 * 意见反馈的一条留言（apkyj/yijian、apkyj/addinfo）
 */
public class FanKuiBean {

    private int type;//0 用户的留言，1 客服的回复
    private String info;//内容
    private String createtime;
    private String message_id;//留言 id，下次提交时带上最后一条的 id

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }
}
