/*
 * Loads the user's followed list for a GZDataListIbaseView reached through the mView held by
 * BasePresenter. getApigz checks the network through the view and sends DES-encrypted num and
 * updatetime values. On an "ok" reply it parses data into MygGZBean items. The flag decides
 * whether the list goes to setAdapter or loadMore, and which completion callback ends the matching
 * indicator.
 */
package com.lorribex.fyh.personal.presenter;

import android.content.Context;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.bean.personalbean.MygGZBean;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.personal.imp.GZDataListIbaseView;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.utils.GsonUtils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @ClassName: GZDataListPresenter
 * @Description: 个人中心-我的关注
 * 
 */
public class GZDataListPresenter extends BasePresenter<GZDataListIbaseView> {

	public GZDataListPresenter(Context context, GZDataListIbaseView mView) {
		super(context, mView);
	}

	/***
	 * @Title: getApigz
	 * @Description: 获取我的关注列表，true 表示加载更多 ，false 默认刷新
	 */
	public synchronized void getApigz(String num, String updatetime, final boolean flag) {
		// Both completions are signalled whatever flag is, so neither indicator stays active
		// behind showNoNet.
		if (!mView.checkNet()) {
			mView.onRefreshComplete();
			mView.onLoadMoreComplete();
			mView.showNoNet();

		} else {
			final HashMap<String, String> params = new HashMap<>();
			// If an encryption throws, later entries are left out but the request still goes out.
			try {
				params.put("uid", Des.encryptDES(MyApp.user.uid, "YOUR_DES_KEY"));
				params.put("appkey", Des.encryptDES("YOUR_APP_KEY", "YOUR_DES_KEY"));
				params.put("devid", Des.encryptDES(MyApp.devid, "YOUR_DES_KEY"));
				params.put("devtype", "1");
				params.put("num", Des.encryptDES(num, "YOUR_DES_KEY"));
				params.put("updatetime", Des.encryptDES(updatetime, "YOUR_DES_KEY"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			HttpClient.getHttpManager().getApiService().getURLApigz(params).enqueue(new Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					if (response.isSuccessful()) {
						try {

							JSONObject obj = new JSONObject(response.body().toString());
							// An unsuccessful HTTP code, a status other than "ok" or a
							// JSONException calls nothing on the view.
							if (obj.getString("status").equals("ok")) {
								List<MygGZBean> mList = (List<MygGZBean>) GsonUtils.jsonToBeanList(obj.getString("data"), MygGZBean.class);
								// false is a refresh: success state, replace, end refresh. true
								// appends through loadMore before showSuccess, then ends
								// load-more.
								if (!flag) {
									mView.showSuccess();
									mView.setAdapter(mList);
									mView.onRefreshComplete();
								} else {
									mView.loadMore(mList);
									mView.showSuccess();
									mView.onLoadMoreComplete();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onFailure(Call<String> call, Throwable t) {
					// Only showFaild runs here; neither completion callback is called.
					mView.showFaild();

				}
			});
		}

	}

}
