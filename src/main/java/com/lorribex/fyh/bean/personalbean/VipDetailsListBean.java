package com.lorribex.fyh.bean.personalbean;

/**
 * VIP 详情（fyhvip/getvip），经 "uesr_vip_detals_tag" 发给订阅者
 */
public class VipDetailsListBean {
}
