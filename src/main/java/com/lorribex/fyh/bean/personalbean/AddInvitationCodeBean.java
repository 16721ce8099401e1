/*
 * Read-only result of submitting an invitation code. status is an int holding one of the codes 0
 * to 3, while the coin amount invitee stays a String.
 */
package com.lorribex.fyh.bean.personalbean;

import java.io.Serializable;

/**
 * 填写邀请码的结果（apijifen/jfinvite 的 data）：status 0 只能填写一次，1 邀请码达到最大邀请数，2 邀请码错误，3 成功；
 * invitee 为填写者获得的锋阅币
 */
public class AddInvitationCodeBean implements Serializable {
    private int status;
    private String invitee;

    public int getStatus() {
        return status;
    }

    public String getInvitee() {
        return invitee;
    }
}
