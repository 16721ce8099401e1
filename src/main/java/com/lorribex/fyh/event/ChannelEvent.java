/*
 * Carries one change to the user's channel list; the first constructor fills only the channel and
 * the second only the two positions, so the unused fields stay null or 0.
 */
package com.lorribex.fyh.event;

import com.lorribex.fyh.bean.Channel;

/**
 * 频道变动事件：301 订阅（mChannel 加到我的频道末尾），302 取消订阅（mChannel 移出我的频道），
 * 303 我的频道里从 fromPos 移到 toPos
 */
public class ChannelEvent {
    public int eventType;
    public Channel mChannel;
    public int fromPos;
    public int toPos;

    public ChannelEvent(int eventType, Channel channel) {
        this.eventType = eventType;
        this.mChannel = channel;
    }

    public ChannelEvent(int eventType, int fromPos, int toPos) {
        this.eventType = eventType;
        this.fromPos = fromPos;
        this.toPos = toPos;
    }
}
