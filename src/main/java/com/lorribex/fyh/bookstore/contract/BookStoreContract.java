/*
 * Pairs the book store screen's view callbacks with the requests its presenter makes. Each
 * Presenter request ends, once its data arrives, in one View show call. showNoAd and
 * showCenterAd(null) report that an ad slot has nothing to show.
 */
package com.lorribex.fyh.bookstore.contract;

import com.lorribex.fyh.bean.BookStoreHomeBean;
import com.lorribex.fyh.bean.BookStoreSortBean;
import com.lorribex.fyh.bean.AdGGInfo;
import com.lorribex.fyh.inter.IBaseView;

import java.util.List;

public interface BookStoreContract {
    interface View extends IBaseView {
        void showHomeData(List<BookStoreHomeBean> datas);

        void showSortData(List<BookStoreSortBean> datas);

        void showAd(List<AdGGInfo> xGinfo);

        void showCenterAd(List<AdGGInfo> cGinfo);

        void showRandomData(List<BookStoreHomeBean.QklistBean> datas);

        void showNoAd();
    }

    interface Presenter {
        void getHomeData();

        void getSortData();

        void getAdData(String position);

        void getRandomData(String isFree, String flag);
    }
}
