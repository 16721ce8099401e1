/*
 * Static helpers for a redemption panel. They send DES-encrypted form values through the shared
 * HttpClient API service and report results over EventBus instead of returning them. checkName
 * validates a card number and numeric password before getAddGZData sends both, while
 * getAddNumGZData sends a single code whose letters exChange first turns into digits. Both send a
 * check value derived from the numeric input and the user id, formatted by getKey, and post the
 * parsed reply under "dhzq_tag". getDHData compares a server count with the stored "viphd_tag"
 * value and posts 1 or 0. Offline calls and transport failures post nothing.
 */
package com.lorribex.fyh.personal.presenter;

import android.content.Context;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.utils.SpUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @ClassName: DuiHuanPresenter
 * @Description: 专区兑换面板
 * 
 */
public class DuiHuanPresenter {

	/***
	 * @Title: getAddGZData
	 * @Description: 兑换
	 */
	public static synchronized void getAddGZData(final String cardnum, final String password) {
		if (MyApp.isNetWorkConnected()) {
			// Both uid and password must parse as long, or NumberFormatException leaves this
			// method. A password with inner spaces passes checkName, which tests the
			// space-stripped form, but throws here.
			long uid = Long.valueOf(MyApp.user.uid);

			long pw = Long.valueOf(password);
			// Derived from the password and uid, then sent as five decimals through getKey.
			float ma = (float) Math.abs(Math.sin(Math.cos(pw - uid) / (Math.sin(pw + uid))));
			HashMap<String, String> params = new HashMap<>();
			try {
				// If any encryption throws, the later entries are missing but the request is still
				// sent with whatever was added.
				params.put("uid", Des.encryptDES(MyApp.user.uid, "YOUR_DES_KEY"));
				params.put("appkey", Des.encryptDES("YOUR_APP_KEY", "YOUR_DES_KEY"));
				params.put("cardnum", Des.encryptDES(cardnum, "YOUR_DES_KEY"));
				params.put("password", Des.encryptDES(password, "YOUR_DES_KEY"));
				params.put("ma", Des.encryptDES(getKey(ma), "YOUR_DES_KEY"));
				params.put("devid", Des.encryptDES(MyApp.devid, "YOUR_DES_KEY"));
				// devtype is the only value sent unencrypted.
				params.put("devtype", "1");

			} catch (Exception e) {
				e.printStackTrace();
			}
			HttpClient.getHttpManager().getApiService().getApidhDh(params).enqueue(new Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {

					// Only a successful HTTP response is parsed, and the whole JSON object is
					// posted whatever its status says, so subscribers must read the status
					// themselves.
					if (response.isSuccessful()) {

						try {
							JSONObject obj = new JSONObject(response.body().toString());
							EventBus.getDefault().post(obj, "dhzq_tag");

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				// Transport failures are dropped without an event.
				@Override
				public void onFailure(Call<String> call, Throwable t) {

				}
			});
		}

	}

	/***
	 * @Title: getAddNumGZData
	 * @Description: 口令兑换
	 */
	public static synchronized void getAddNumGZData(final String cardnum) {
		if (MyApp.isNetWorkConnected()) {
			long uid = Long.valueOf(MyApp.user.uid);
			long kh;
			try {
				// Letters become digits first, so "ab3" gives "123". Any other character, an empty
				// result or a value past the long range throws NumberFormatException, and the
				// method then returns without a request.
				kh = Long.valueOf(exChange(cardnum));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				return;
			}
			float ma = (float) Math.abs(Math.sin(Math.cos(kh - uid) / (Math.sin(kh + uid))));
			HashMap<String, String> params = new HashMap<>();
			try {
				params.put("uid", Des.encryptDES(MyApp.user.uid, "YOUR_DES_KEY"));
				params.put("appkey", Des.encryptDES("YOUR_APP_KEY", "YOUR_DES_KEY"));
				// The server gets the unconverted cardnum; the digits only feed the check value.
				params.put("cardnum", Des.encryptDES(cardnum, "YOUR_DES_KEY"));
				params.put("ma", Des.encryptDES(getKey(ma), "YOUR_DES_KEY"));
				params.put("devid", Des.encryptDES(MyApp.devid, "YOUR_DES_KEY"));
				params.put("devtype", "1");

			} catch (Exception e) {
				e.printStackTrace();
			}
			HttpClient.getHttpManager().getApiService().getApidhNumDh(params).enqueue(new Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {

					if (response.isSuccessful()) {

						try {
							JSONObject obj = new JSONObject(response.body().toString());

							EventBus.getDefault().post(obj, "dhzq_tag");

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onFailure(Call<String> call, Throwable t) {
				}
			});
		}
	}

	/**
	 * Formats with the default locale, so 0.5f gives "0.50000", or "0,50000" where the locale uses
	 * a decimal comma.
	 */
	public static String getKey(float key) {
		return String.format("%.5f", key);
	}

	/***
	 * @Title: checkName
	 * @Description: 检测用户名密码
	 */
	public static synchronized String checkName(String name, String password) {
		// Spaces are stripped for the emptiness checks and the password pattern, but the card
		// pattern runs on the raw name. So "AB 12" is a format error while the password "12 34"
		// passes. Null arguments throw at replace.
		String nname = name.replace(" ", "");
		String npassword = password.replace(" ", "");
		if (nname.equals("")) {
			return "卡号为空！";
		} else if (npassword.equals("")) {
			return "密码为空！";
		} else {
			// matches() needs the whole string to fit: up to 20 ASCII letters or digits for the
			// card and up to 6 digits for the password. An empty result means valid.
			Pattern nameP = Pattern.compile("[a-zA-Z0-9]{0,20}");
			Matcher nameM = nameP.matcher(name);
			Pattern pwdP = Pattern.compile("[0-9]{0,6}");
			Matcher pwdM = pwdP.matcher(npassword);
			if (!nameM.matches()) {
				return "卡号格式错误!";
			} else if (!pwdM.matches()) {
				return "密码格式错误!";
			} else {
				return "";
			}
		}
	}

	/***
	 * @Title: exChange
	 * @Description: 字母转成数字
	 */
	public static String exChange(String text) {
		try {
			// Uppercasing makes lowercase letters map the same way. Each letter is replaced by its
			// alphabet position, A=1 to Z=26, so "z1" gives "261". Only digits are inserted, so
			// later passes never meet new letters.
			String s = text.toUpperCase();
			String[] strArry = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
					"W", "X", "Y", "Z" };
			List<String> strList = new ArrayList<>();
			Collections.addAll(strList, strArry);
			for (String str : strList) {
				String num = String.valueOf(strList.indexOf(str) + 1);
				s = s.replace(str, num);
			}
			return s;
		} catch (Exception e) {
		}

		// Reached only after an exception, such as a null text; a caller parsing this then gets
		// NumberFormatException.
		return "";
	}

	/***
	 * @Title: getDHZQData
	 * @Description: 兑换专区
	 */
	public static synchronized void getDHData(Context context) {
		// Offline calls post nothing to "viphd_tag".
		if (MyApp.isNetWorkConnected()) {

			HashMap<String, String> params = new HashMap<>();
			try {
				params.put("uid", Des.encryptDES(MyApp.user.uid, "YOUR_DES_KEY"));
				params.put("appkey", Des.encryptDES("YOUR_APP_KEY", "YOUR_DES_KEY"));
				params.put("devtype", "1");
			} catch (Exception e) {
				e.printStackTrace();
			}

			HttpClient.getHttpManager().getApiService().getURL_fyhvip_buylistnum(params).enqueue(new Callback<String>() {
				@Override
				public void onResponse(Call<String> call, Response<String> response) {
					int tag = 0;
					if (response.isSuccessful()) {
						try {
							JSONObject obj = new JSONObject(response.body().toString());
							// A status other than "ok" posts nothing; a missing key throws
							// JSONException, which is caught, and also posts nothing.
							if (obj.getString("status").equals("ok")) {
								JSONObject j = obj.getJSONObject("data");
								String num = j.getString("num");
								// The stored value is only read here; the server num goes to
								// MyApp.dg_tag, so 1 keeps being posted until num is stored under
								// that key.
								String vip_tag = SpUtils.getString(context, "viphd_tag", "");

								// An empty stored value and a different one are treated alike.
								// Stored "5" with server "6" posts 1 and sets dg_tag to "6";
								// stored "6" posts 0.
								if (vip_tag.isEmpty()) {
									tag = 1;
									MyApp.dg_tag = num;
								} else {
									if (!vip_tag.equals(num)) {
										tag = 1;
										MyApp.dg_tag = num;
									} else {
										tag = 0;
									}
								}
								EventBus.getDefault().post(tag, "viphd_tag");

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onFailure(Call<String> call, Throwable t) {
				}
			});

		}

	}
}
