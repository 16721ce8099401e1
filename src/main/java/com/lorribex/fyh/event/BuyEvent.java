/*
 * Plain holder used as an event, carrying one boolean flag and three strings, each stored exactly
 * as passed in.
 */
package com.lorribex.fyh.event;

public class BuyEvent {
    public boolean isFree;
    public String fengb;
    public String buyfb;
    public String freefb;

    public BuyEvent(boolean isFree, String fengb, String buyfb, String freefb) {
        this.isFree = isFree;
        this.fengb = fengb;
        this.buyfb = buyfb;
        this.freefb = freefb;
    }
}
