// Stand-in for the Migu SDK's com.migu.sdk.api.OrderIdBean (written for this project; not the
// library's code). Plain holder for the order request the project fills in; the stand-in
// MiguSdk does not read it.
package com.migu.sdk.api;

public class OrderIdBean {
    private String paycode;
    private String cpId;
    private String channelId;
    private String appId;
    private String orderType;
    private String payType;
    private String operType;

    public OrderIdBean() {
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }
}
