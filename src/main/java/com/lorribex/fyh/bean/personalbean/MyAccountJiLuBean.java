/*
 * Wraps the recharge record type only, since the outer class has no fields of its own. Each
 * JiLuBean is read-only, and every value, money and coin amount included, is kept as a String.
 */
package com.lorribex.fyh.bean.personalbean;

/**
 * 充值记录（fyhch/list）
 */
public class MyAccountJiLuBean {

    /**
     * 一条充值记录
     */
    public static class JiLuBean {

        private String id;//翻页用
        private String orderid;//单号
        private String createtime;
        private String money;//金额
        private String fengb;//锋阅币

        public String getId() {
            return id;
        }

        public String getOrderid() {
            return orderid;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getMoney() {
            return money;
        }

        public String getFengb() {
            return fengb;
        }
    }
}
