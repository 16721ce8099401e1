/*
 * Drives a search screen: getDefaultWord fetches suggested keywords, and getSearchResult fetches
 * matches plus a second list of other items, both through mApiService. Each method does nothing
 * when the view is null. Without a network, each ends any load-more in progress and shows the
 * no-network state. A parsed response calls showSuccess before the content callback, and a failed
 * request calls showFaild. A response that fails to parse is only logged, leaving the screen as it
 * was.
 */
package com.lorribex.fyh.bookstore.presenter;

import android.content.Context;

import com.lorribex.fyh.bean.Qklist;
import com.lorribex.fyh.bookstore.impl.IScSearchView;
import com.lorribex.fyh.net.CusCallBack;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScSearchPresenter extends BasePresenter<IScSearchView> {
    public ScSearchPresenter(Context context, IScSearchView mView) {
        super(context, mView);
    }

    public void getDefaultWord(Map<String, String> params) {
        if (mView != null) {
            if (!mView.checkNet()) {
                mView.onLoadMoreComplete();
                mView.showNoNet();
            } else {
                mApiService.getScDefaultWord(params).enqueue(new CusCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            // The body must be a JSON array of objects, each with a keyword field;
                            // for [{"keyword":"a"},{"keyword":"b"}] the view receives ["a","b"].
                            // One element without keyword throws and discards the whole list.
                            JSONArray jsonArray = new JSONArray(data);
                            List<String> mList = new ArrayList<String>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject temp = jsonArray.getJSONObject(i);
                                mList.add(temp.getString("keyword"));
                            }
                            // showSuccess runs before showDefaultView, so the success state is set
                            // before the keywords arrive.
                            mView.showSuccess();
                            mView.showDefaultView(mList);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        mView.showFaild();
                    }
                });
            }
        }
    }

    /**
     * isLoadMore is only forwarded to showSearchResult so the view can tell a further page from a
     * fresh search; the no-result path does not receive it.
     */
    public void getSearchResult(Map<String, String> params, final boolean isLoadMore) {
        if (mView != null) {
            if (!mView.checkNet()) {
                mView.onLoadMoreComplete();
                mView.showNoNet();
            } else {
                mApiService.getScSearchResult(params).enqueue(new CusCallBack<String>() {
                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject object = new JSONObject(data);
                            List<Qklist> searchList = new ArrayList<Qklist>();
                            List<Qklist> otherList = new ArrayList<Qklist>();

                            // Both searchlist and otherlist must be present; if either key is
                            // missing, the JSONException skips every view callback, showSuccess
                            // included.
                            searchList = (List<Qklist>) GsonUtils.jsonToBeanList(object.getString("searchlist"), Qklist.class);
                            otherList = (List<Qklist>) GsonUtils.jsonToBeanList(object.getString("otherlist"), Qklist.class);
                            // An empty searchlist switches to showNoResult with otherlist, so the
                            // screen still has other items to offer. For example, searchlist []
                            // with three other items gives showNoResult with those three.
                            if (searchList.size() > 0) {
                                mView.showSuccess();
                                mView.showSearchResult(searchList, otherList, isLoadMore);
                            } else {
                                mView.showSuccess();
                                mView.showNoResult(otherList);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // A failed request shows the error state; unlike the no-network path, it
                        // does not call onLoadMoreComplete.
                        mView.showFaild();
                    }
                });
            }
        }
    }
}
