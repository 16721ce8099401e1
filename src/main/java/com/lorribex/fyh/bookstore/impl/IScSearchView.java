/*
 * Callbacks for a search screen: default keywords; a result list with other items and a load-more
 * flag; or, when nothing matched, the other items alone.
 */
package com.lorribex.fyh.bookstore.impl;

import com.lorribex.fyh.bean.Qklist;
import com.lorribex.fyh.inter.IBaseView;

import java.util.List;

public interface IScSearchView extends IBaseView {
    void showDefaultView(List<String> defatultList);

    void showSearchResult(List<Qklist> searchList, List<Qklist> otherList, boolean isMoreData);

    void showNoResult(List<Qklist> list);

    void onLoadMoreComplete();
}
