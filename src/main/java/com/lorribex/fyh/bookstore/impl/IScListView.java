/*
 * Callbacks for a list screen; ScListPresenter routes each fetched Qklist list to showFree,
 * showBjjx or showZxsj by a type code, and calls onRefreshComplete to end a refresh.
 */
package com.lorribex.fyh.bookstore.impl;

import com.lorribex.fyh.bean.FyPhData;
import com.lorribex.fyh.bean.AdGGInfo;
import com.lorribex.fyh.bean.Qklist;
import com.lorribex.fyh.inter.IBaseView;

import java.util.List;

public interface IScListView extends IBaseView {
    void showFree(List<Qklist> datas);

    void showBjjx(List<Qklist> datas);

    void showZxsj(List<Qklist> datas);

    void showFyph(List<FyPhData> datas);

    void showGg(List<AdGGInfo> ggInfos);

    void onRefreshComplete();
}
