/*
 * Sends follow, unfollow, follow-count and read requests for the signed-in user and reports their
 * outcomes through EventBus instead of return values. Each request method checks connectivity,
 * builds a form map whose values (except devtype) are DES-encrypted with the same key, and
 * enqueues an asynchronous Retrofit call. On a successful HTTP response it parses the JSON body's
 * status field to decide what to post under a fixed tag. MyApp.user and MyApp.devid must be set
 * before any call, and callers see a result only by subscribing to the matching tag.
 */
package com.lorribex.fyh.personal.presenter;

import android.content.Context;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.utils.SpUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GuanZhuPresenter {

	// 关注
	public static synchronized void getAddGZData(String bid) {
		// When offline the method returns without posting anything, so subscribers to addGz get no
		// event at all.
		if (MyApp.isNetWorkConnected()) {
			HashMap<String, String> params = new HashMap<String, String>();
			try {
				// An exception from any encryption, including a NullPointerException from a null
				// MyApp.user, is only printed; the call below is still sent with whatever entries
				// were added before it.
				params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
				params.put("appkey",
						Des.encryptDES("fyh_android", "20130908"));
				params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
				params.put("devtype", "1");
				params.put("bid", Des.encryptDES(bid, "20130908"));

			} catch (Exception e) {
				e.printStackTrace();
			}
			Call<String> call = HttpClient.getHttpManager().getApiService()
					.getURLApigzAdd(params);
			// The callback runs after this method has returned and released the class lock, so
			// synchronized orders only the building and enqueueing of requests, not their results.
			call.enqueue(new Callback<String>() {
				// Transport failures post nothing, so subscribers cannot tell a failed request
				// from one that is still pending.
				@Override
				public void onFailure(Call<String> call, Throwable t) {

				}

				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					if (response.isSuccessful()) {
						try {

							// A missing status key throws JSONException, which is caught below, so
							// nothing is posted.
							JSONObject jsonObject = new JSONObject(response.body().toString());
							String susses = jsonObject.getString("status");
							switch (susses) {
							case "ok":
								EventBus.getDefault().post(true, "addGz");
								break;
							// Already following is treated as success, so addGz carries true for
							// both ok and had.
							case "had":
								EventBus.getDefault().post(true, "addGz");
								break;
							case "faild":
								EventBus.getDefault().post(false, "addGz");
								break;
							// Any other status, like a non-2xx response skipped above, leaves
							// subscribers without an event.
							default:
								break;
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}
			});

		}
	}

	// 取消关注
	public static synchronized void getApigzDel(String bid) {
		// Sends the same fields as getAddGZData and posts under delGz instead.
		if (MyApp.isNetWorkConnected()) {
			HashMap<String, String> params = new HashMap<String, String>();
			try {
				params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
				params.put("appkey",
						Des.encryptDES("fyh_android", "20130908"));
				params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
				params.put("devtype", "1");
				params.put("bid", Des.encryptDES(bid, "20130908"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			Call<String> call = HttpClient.getHttpManager().getApiService()
					.getURLApigzDel(params);
			call.enqueue(new Callback<String>() {
				@Override
				public void onFailure(Call<String> call, Throwable t) {

				}

				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					if (response.isSuccessful()) {
						try {
							JSONObject jsonObject = new JSONObject(response.body().toString());

							String susses = jsonObject.getString("status");
							switch (susses) {
							case "ok":
								EventBus.getDefault().post(true, "delGz");
								break;
							// Not following in the first place counts as a successful unfollow.
							case "nohad":
								EventBus.getDefault().post(true, "delGz");
								break;
							case "faild":
								EventBus.getDefault().post(false, "delGz");
								break;
							default:
								break;
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}
			});

		}
	}

	// 获取关注数量
	public static synchronized void getApigzNum(final Context context) {
		// Sends no bid. The count comes back in data.num and is posted as an Integer under
		// uesr_apigz_num_tag only when status is ok.
		if (MyApp.isNetWorkConnected()) {
			HashMap<String, String> params = new HashMap<String, String>();
			try {
				params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
				params.put("appkey",
						Des.encryptDES("fyh_android", "20130908"));
				params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
				params.put("devtype", "1");
			} catch (Exception e) {
				e.printStackTrace();
			}
			Call<String> call = HttpClient.getHttpManager().getApiService()
					.getURLApigzNum(params);
			call.enqueue(new Callback<String>() {
				@Override
				public void onFailure(Call<String> call, Throwable t) {

				}

				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					if (response.isSuccessful()) {
						try {
							JSONObject jsonObject = new JSONObject(response.body().toString());
							String susses = jsonObject.getString("status");
							if (susses.equals("ok")) {
								// If data or num is missing, the JSONException is caught and
								// nothing is posted.
								jsonObject = jsonObject.getJSONObject("data");
								int num = jsonObject.getInt("num");
								EventBus.getDefault().post(num, "uesr_apigz_num_tag");
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}
			});

		}
	}

	public static synchronized void getApigzRead(final Context context, String id,
			String bid) {
		// Adds the encrypted id to the same fields the follow request sends.
		if (MyApp.isNetWorkConnected()) {
			HashMap<String, String> params = new HashMap<String, String>();
			try {
				params.put("id", Des.encryptDES(id, "20130908"));
				params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
				params.put("appkey",
						Des.encryptDES("fyh_android", "20130908"));
				params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
				params.put("devtype", "1");
				params.put("bid", Des.encryptDES(bid, "20130908"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			Call<String> call = HttpClient.getHttpManager().getApiService()
					.getURLApigzRead(params);

			call.enqueue(new Callback<String>() {

				@Override
				public void onFailure(Call<String> call, Throwable t) {
				}

				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					if (response.isSuccessful()) {
                        try {
							JSONObject jsonObject = new JSONObject(response.body().toString());

                            String susses = jsonObject.getString("status");
                            if (susses.equals("ok")) {
                                // Posts the whole parsed response object, so subscribers must read
                                // any fields beyond status themselves.
                                EventBus.getDefault().post(jsonObject, "gzqkyd");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

					}

				}
			});

		}
	}

	/**
	 * Reads a locally stored count under the same key string as the event tag, returning 0 when
	 * none is stored; it makes no network call.
	 */
	public static synchronized int getApigzNumData(Context context) {
		return SpUtils.getInt(context, "uesr_apigz_num_tag", 0);
	}
}
