/*
 * Pairs a title string with a Wzpl object so both travel in one event.
 */
package com.lorribex.fyh.event;

import com.lorribex.fyh.bean.Wzpl;

public class WzEvent {
    public String mTitle;
    public Wzpl mWzpl;

    public WzEvent(String title, Wzpl mWzpl) {
        this.mTitle = title;
        this.mWzpl = mWzpl;
    }

}
