/*
 * Fetches search data for an IFySearchView and turns the JSON replies into view callbacks. The
 * constructor builds its own Retrofit client with a scalars converter, so each ApiService call
 * returns the raw body as a String, which is parsed by hand with org.json. Both request methods
 * first ask the view whether the network is available. If it is not, they close any load-more
 * state and show the no-network screen instead of sending a request. Replies arrive asynchronously
 * through Retrofit callbacks. getDefaultData reports a non-"ok" status as a failure, while
 * getSearchResult leaves the view as it is.
 */
package com.lorribex.fyh.presenter;

import android.content.Context;

import com.lorribex.fyh.bean.FyData;
import com.lorribex.fyh.fengread.impl.IFySearchView;
import com.lorribex.fyh.net.ApiService;
import com.lorribex.fyh.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class FySearchPresenter extends BasePresenter<IFySearchView> {

    /**
     * Set once in the constructor; both request methods depend on it being created before they are
     * called.
     */
    ApiService mApiService;

    //region 初始化
    public FySearchPresenter(Context context, IFySearchView mView) {
        super(context, mView);
        // The scalars converter hands the body over as plain text, which is why both callbacks
        // build their own JSONObject from the string.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://www.books.example/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        mApiService = retrofit.create(ApiService.class);
    }
    //endregion

    //region 获取搜索默认数据接口
    public void getDefaultData(Map<String, String> params) {
        // Without a view there is nowhere to report, so no request is sent at all.
        if (mView != null) {
            if (!mView.checkNet()) {
                // Called before showNoNet so that a pending load-more footer is closed even though
                // nothing is fetched.
                mView.onLoadMoreComplete();
                mView.showNoNet();
            } else {
                mApiService.getDefaultSearch(params)
                        .enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                // Only 2xx responses are handled; any other HTTP code ends without
                                // a view callback.
                                if (response.isSuccessful()) {
                                    try {
                                        JSONObject obj = new JSONObject(response.body().toString());
                                        // The reply is read as {status, hotlist:[{title}, ...]};
                                        // only each entry's title is kept, in server order.
                                        if (obj.getString("status").equals("ok")) {
                                            mView.showSuccess();
                                            List<String> hotlist = new ArrayList<String>();
                                            JSONArray array = obj.getJSONArray("hotlist");
                                            for (int i = 0; i < array.length(); i++) {
                                                hotlist.add(array.getJSONObject(i).getString("title"));
                                            }
                                            mView.showDefaultView(hotlist);
                                        } else {
                                            mView.showFaild();
                                        }
                                    } catch (JSONException e) {
                                        // A malformed body is only logged, so the view stays in
                                        // whatever state it had before the request.
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                // Transport failures such as no connection, a timeout or
                                // cancellation all show the generic failure state.
                                mView.showFaild();
                            }
                        });
            }
        }
    }
    //endregion

    //region 获取搜索结果接口
    public void getSearchResult(Map<String, String> params, boolean isLoadMore) {
        if (mView != null) {
            if (!mView.checkNet()) {
                mView.onLoadMoreComplete();
                mView.showNoNet();
            } else {
                mApiService.getSearchResult(params)
                        .enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                if (response.isSuccessful()) {
                                    // Unlike getDefaultData, success is shown as soon as the HTTP
                                    // code is 2xx, before the status field is checked.
                                    mView.showSuccess();
                                    try {
                                        JSONObject obj = new JSONObject(response.body());
                                        // When status is not "ok", nothing else is reported, so
                                        // the view keeps the success state set above.
                                        if (obj.getString("status").equals("ok")) {
                                            List<String> hotlist = new ArrayList<String>();
                                            JSONArray array = obj.getJSONArray("hotlist");
                                            for (int i = 0; i < array.length(); i++) {
                                                hotlist.add(array.getJSONObject(i).getString("title"));
                                            }
                                            // findlist is a JSON array string that GsonUtils turns
                                            // into FyData beans; hotlist goes along with every
                                            // outcome.
                                            String wlist = obj.getString("findlist");
                                            List<FyData> list = GsonUtils.jsonToBeanList(wlist, FyData.class);
                                            // On a fresh search, an empty findlist switches to the
                                            // no-result view, filled from the alternative wzlist.
                                            // On load-more, even an empty page goes to
                                            // showSearchResult with the append flag set to true.
                                            if (!isLoadMore) {
                                                if (list.size() < 1) {
                                                    String otherlist = obj.getString("wzlist");
                                                    List<FyData> olist = GsonUtils.jsonToBeanList(otherlist, FyData.class);
                                                    mView.showNoResult(hotlist, olist);
                                                } else {
                                                    mView.showSearchResult(hotlist, list, false);
                                                }
                                            } else {
                                                mView.showSearchResult(hotlist, list, true);
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                mView.showFaild();
                            }
                        });
            }
        }
    }
    //endregion
}
