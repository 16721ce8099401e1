/*
 * Pairs an integer progress value with the book number it belongs to, both set once by the
 * constructor.
 */
package com.lorribex.fyh.event;

/**
 * 下载事件
 *
 */
public class DownLoadEvent {

    public DownLoadEvent(int progress, String bookno) {
        this.progress = progress;
        this.bookno = bookno;
    }

    public String bookno;
    public int progress;
}
