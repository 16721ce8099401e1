/*
 * Fetches a price for an item id and reports a recharge as completed, both for the signed-in user,
 * posting results through EventBus. getURLDlogPrice turns the response's data field into an HDBean
 * and posts it under hd_money_tag. getURLDlogRechargeok also sends the price and a check value ma
 * derived from the user id and a caller-supplied key, then posts the raw status under
 * hd_money_ok_tag.
 */
package com.lorribex.fyh.personal.presenter;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.bean.HDBean;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.utils.GsonUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HDPresenter {

	// 获取价格
	public static synchronized void getURLDlogPrice(String zfId) {
		// Offline calls return silently, and the parameters are encrypted the same way as in
		// GuanZhuPresenter.
		if (MyApp.isNetWorkConnected()) {

			HashMap<String, String> hashMap = new HashMap<String, String>();
			try {
				hashMap.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
				hashMap.put("id", Des.encryptDES(zfId, "20130908"));
				hashMap.put("devtype", "1");
			} catch (Exception e) {
				e.printStackTrace();
			}
			Call<String> callHttpReg = HttpClient.getHttpManager().getApiService()
					.getURL_dlog_price(hashMap);

			callHttpReg.enqueue(new Callback<String>() {

				@Override
				public void onFailure(Call<String> call, Throwable t) {

				}

				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					if (response.isSuccessful()) {
						try {
							JSONObject response2 = new JSONObject(response.body().toString());
							// Status is not checked, so any response with a data string is turned
							// into a bean and posted. A missing data key is caught and nothing is
							// posted.
							String data = response2.getString("data");
							HDBean bean = (HDBean) GsonUtils.jsonToBean(data, HDBean.class);
							EventBus.getDefault().post(bean, "hd_money_tag");
						} catch (JSONException e) {

							e.printStackTrace();
						}

					}
				}
			});

		}
	}

	// 充值成功
	public static synchronized void getURLDlogRechargeok(String zfId, String key,
			String price) {
		if (MyApp.isNetWorkConnected()) {

			// Both parses sit outside the try, so a non-numeric uid or key throws
			// NumberFormatException to the caller before any request is built.
			long uid = Long.valueOf(MyApp.user.uid);
			long keyData = Long.valueOf(key);

			// 由 uid 和 key 计算校验值 ma
			float ma = (float) Math
					.abs(Math.sin(Math.cos(keyData - uid) / Math.sin(keyData + uid)));

			HashMap<String, String> hashMap = new HashMap<String, String>();
			try {
				hashMap.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
				hashMap.put("id", Des.encryptDES(zfId, "20130908"));
				hashMap.put("price", Des.encryptDES(price, "20130908"));
				// For uid 1 and key 1, cos(0)/sin(2) is about 1.0998, whose sine is about 0.89109,
				// so "0.89109" is sent. If key plus uid is 0, the division yields infinity and ma
				// becomes NaN.
				hashMap.put("ma", Des.encryptDES(getKey(ma), "20130908"));
				hashMap.put("devtype", "1");
			} catch (Exception e) {
				e.printStackTrace();
			}
			Call<String> callHttpReg = HttpClient.getHttpManager().getApiService()
					.getURL_dlog_rechargeok(hashMap);

			callHttpReg.enqueue(new Callback<String>() {

				@Override
				public void onFailure(Call<String> call, Throwable t) {

				}

				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					if (response.isSuccessful()) {
                        try {
							JSONObject response2 = new JSONObject(response.body().toString());

                            String status = response2.getString("status");
                            // Whatever status the server returns is posted unchanged, so
                            // subscribers decide which values mean success.
                            EventBus.getDefault().post(status, "hd_money_ok_tag");

                        } catch (JSONException e) {

                            e.printStackTrace();
                        }
					}
				}
			});

		}
	}

	public static String getKey(float key) {
		// Rounds to five decimals in the default locale, so the decimal separator follows the
		// device settings; 0.891094f becomes "0.89109".
		String result = String.format("%.5f", key);
		return result;
	}

}
