// Stand-in for the Migu SDK's com.migu.sdk.api.PayBean (written for this project; not the
// library's code). Plain holder for the payment request the project fills in; the stand-in
// MiguSdk does not read it. setPlatfromCode keeps the spelling the project calls.
package com.migu.sdk.api;

public class PayBean {
    private String productId;
    private String cpId;
    private String channelId;
    private String fee;
    private String orderId;
    private String spCode;
    private String operType;
    private boolean syn;
    private String platfromCode;

    public PayBean() {
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setCpId(String cpId) {
        this.cpId = cpId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSpCode(String spCode) {
        this.spCode = spCode;
    }

    public void setOperType(String operType) {
        this.operType = operType;
    }

    public void setSyn(boolean syn) {
        this.syn = syn;
    }

    public void setPlatfromCode(String platfromCode) {
        this.platfromCode = platfromCode;
    }
}
