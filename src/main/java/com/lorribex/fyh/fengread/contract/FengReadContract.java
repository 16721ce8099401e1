/*
 * Contract between the channel-management screen and its presenter: the presenter loads channels
 * split into selected and other lists, and reports whether a save reached the server.
 */
package com.lorribex.fyh.fengread.contract;

import com.lorribex.fyh.bean.Channel;
import com.lorribex.fyh.inter.IBaseView;

import java.util.List;

public interface FengReadContract {
    interface View extends IBaseView{
        //栏目返回结果
        void getChannelsResult(List<Channel> channels, List<Channel> otherChannelList);
        //保存栏目成功
        void saveChannelsResult(boolean isSuccess2Net);
    }
    interface Presenter{
        void getChannels(boolean isShow);//获取栏目列表
        void saveChannels(List<Channel> selectedChannelList, List<Channel> unSelectedChannelList, boolean isPause);//保存栏目
    }
}
