/*
 * Read-only set of recharge tiers with an HTML tip. list has no default value, so it is null when
 * absent from the data and must be checked before iterating.
 */
package com.lorribex.fyh.bean.personalbean;

import java.util.List;

/**
 * 充值价格档位，缓存在 SpUtils "uesr_cz_price_tag"
 */
public class MyAccountChongZhiBean {

    private String tip;//说明（HTML）
    private List<CongZhiDetails> list;

    public String getTip() {
        return tip;
    }

    public List<CongZhiDetails> getList() {
        return list;
    }

    /**
     * 一个档位：支付 price 元得 fyb 锋阅币，另赠 sprice 元（0 为不赠）
     */
    public static class CongZhiDetails {

        private String id;
        private String price;
        /**
         * An int, unlike the String price and fyb, so testing for the no-bonus 0 is a numeric
         * check.
         */
        private int sprice;
        private String fyb;

        public String getId() {
            return id;
        }

        public String getPrice() {
            return price;
        }

        public int getSprice() {
            return sprice;
        }

        public String getFyb() {
            return fyb;
        }
    }
}
