/*
 * Callbacks for moving a channel within its list or across lists, each given a start and an end
 * position.
 */
package com.lorribex.fyh.fengread.listener;

/**
 * 频道改变监听器
 */
public interface OnChannelListener {

    void onItemMove(int starPos, int endPos);

    void onMoveToMyChannel(int starPos, int endPos);

    void onMoveToOtherChannel(int starPos, int endPos);

}
