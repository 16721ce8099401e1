/*
 * Read-only pair of coin amounts kept as Strings, so a caller doing arithmetic must parse them
 * first.
 */
package com.lorribex.fyh.bean.personalbean;

import java.io.Serializable;

/**
 * 分享获锋阅币的规则（apijifen/sharesuccess 的 data）：inviter 为邀请码被填写时邀请人得到的锋阅币，invited 为填写者得到的
 */
public class ShareObtainIntegralBean implements Serializable {
    private String inviter;
    private String invited;

    public String getInviter() {
        return inviter;
    }

    public String getInvited() {
        return invited;
    }
}
