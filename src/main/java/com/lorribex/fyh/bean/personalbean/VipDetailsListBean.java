/*
 * Read-only VIP details reply. status is text checked against "ok", and list has no default, so it
 * is null unless the data sets it.
 */
package com.lorribex.fyh.bean.personalbean;

import java.util.List;

/**
 * VIP 详情（fyhvip/getvip），经 "uesr_vip_detals_tag" 发给订阅者
 */
public class VipDetailsListBean {

    private String status;//"ok" 为成功
    private String tip;//说明（HTML）
    private List<VipDetails> list;//VIP 套餐

    public String getStatus() {
        return status;
    }

    public String getTip() {
        return tip;
    }

    public List<VipDetails> getList() {
        return list;
    }
}
