/*
 * Holds three boolean click flags; the constructor takes them as isHtmlClick, isTop, isShowTop,
 * not in field declaration order.
 */
package com.lorribex.fyh.event;

public class ReadClickEvent {
    public boolean isHtmlClick;

    public ReadClickEvent(boolean isHtmlClick, boolean isTop, boolean isShowTop) {
        this.isHtmlClick = isHtmlClick;
        this.isTop = isTop;
        this.isShowTop = isShowTop;
    }

    public boolean isShowTop;
    public boolean isTop;
}
