/*
 * Event payload carrying two Channel lists, stored by reference exactly as handed to the
 * constructor.
 */
package com.lorribex.fyh.event;

import com.lorribex.fyh.bean.Channel;

import java.util.List;

public class NewChannelEvent {
    public List<Channel> myChannels;
    public List<Channel> otherChannels;

    public NewChannelEvent(List<Channel> myChannels, List<Channel> otherChannels) {
        this.myChannels = myChannels;
        this.otherChannels = otherChannels;
    }
}
