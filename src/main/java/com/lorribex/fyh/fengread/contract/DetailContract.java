/*
 * Pairs the view and presenter roles for a paged channel detail list and a separate Rw ad list;
 * the presenter fetches each list and the view renders each result.
 */
package com.lorribex.fyh.fengread.contract;

import com.lorribex.fyh.bean.DetailData;
import com.lorribex.fyh.bean.FyData;
import com.lorribex.fyh.inter.IBaseView;

import java.util.List;

public interface DetailContract {
    interface View extends IBaseView{
        void loadDetailData(List<DetailData> detailDatas);//加载刷新数据
        void loadMoreDetailData(List<DetailData> detailDatas);//加载更多数据
        void loadRwData(List<FyData> fyDatas);//返回人文数据
        void showNoRwad();//没有人文广告
    }
    interface Presenter{
        void getChannelDetails(String tagid, String id, int page);//获取分类列表数据
        void getRwAd(String tagid);//获取人文广告数据
    }
}
