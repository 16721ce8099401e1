/*
 * Loads list data for a list screen through mApiService, asking the view first whether a network
 * is present. getQklist parses one JSON array of Qklist items and routes it to one of three view
 * callbacks by type. getPhQkList parses FyPhData items for a single callback. Without a network,
 * both end the refresh and show the no-network state.
 */
package com.lorribex.fyh.bookstore.presenter;

import android.content.Context;

import com.lorribex.fyh.bean.FyPhData;
import com.lorribex.fyh.bean.Qklist;
import com.lorribex.fyh.bookstore.impl.IScListView;
import com.lorribex.fyh.net.CusCallBack;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ScListPresenter extends BasePresenter<IScListView> {
    public ScListPresenter(Context context, IScListView mView) {
        super(context, mView);
    }

    /**
     * type 0 goes to showFree and 1 to showBjjx; any other value, such as 2 or -1, goes to
     * showZxsj followed by showSuccess, and only that branch calls showSuccess.
     */
    public void getQklist(Map<String, String> params, final int type) {
        if (!mView.checkNet()) {
            mView.onRefreshComplete();
            mView.showNoNet();
        } else {
            mApiService.getQklist(params).enqueue(new CusCallBack<String>() {
                @Override
                public void onSuccess(String data) {
                    // The refresh is ended before parsing, so it stops whatever the parse yields.
                    mView.onRefreshComplete();
                    List<Qklist> datas = new ArrayList<Qklist>();
                    // The whole response body is handed to GsonUtils as the list JSON, with no
                    // status wrapper read here.
                    datas = (List<Qklist>) GsonUtils.jsonToBeanList(data, Qklist.class);
                    if (type == 0) {
                        mView.showFree(datas);
                    } else if (type == 1) {
                        mView.showBjjx(datas);
                    } else {
                        mView.showZxsj(datas);
                        mView.showSuccess();
                    }
                }

                @Override
                public void onError(String message) {
                    // A failed request shows the error state without calling any list callback.
                    mView.showFaild();
                }
            });
        }
    }

    public void getPhQkList(Map<String, String> params) {
        if (!mView.checkNet()) {
            mView.onRefreshComplete();
            mView.showNoNet();
        } else {
            mApiService.getPhQklist(params).enqueue(new CusCallBack<String>() {
                @Override
                public void onSuccess(String data) {
                    List<FyPhData> fyPhDatas = new ArrayList<FyPhData>();
                    fyPhDatas = (List<FyPhData>) GsonUtils.jsonToBeanList(data, FyPhData.class);
                    // The parsed ranking list goes to the view unchanged; a failure is silent.
                    mView.showFyph(fyPhDatas);
                }

                @Override
                public void onError(String message) {

                }
            });
        }
    }

    public void getGGInfo(Map<String, String> params) {
        if (!mView.checkNet()) {
        }
    }
}
