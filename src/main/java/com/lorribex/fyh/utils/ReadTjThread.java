/*
 * Runnable that reports one statistics record to the server, with all its work done in run. It
 * collects the tracked URL, start and end time, type, device id, the current time and, when a user
 * is present, the user id. It passes each value through Des.encryptDES with DES_KEY and sends the
 * map asynchronously through the wztj call of HttpClient's API service.
 */
package com.lorribex.fyh.utils;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.runbao.des.Des;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReadTjThread implements Runnable{
	private static final String DES_KEY = "YOUR_KEY";
	private String tjurl;
	private String starttime;
	private String endtime;
	private String type;
	public ReadTjThread(String tjurl,String starttime,String endtime,String type){
		this.tjurl=tjurl;
		this.starttime=starttime;
		this.endtime=endtime;
		this.type=type;
	}
	@Override
	public void run() {
		// The timestamp marks when run executes, not when the object was built, in yyyy-MM-dd
		// HH:mm:ss form.
		SimpleDateFormat sDateFormat   =   new   SimpleDateFormat("yyyy-MM-dd HH:mm:ss");   
		String time=sDateFormat.format(new   Date());
		 HashMap<String, String> params=new HashMap<String,String>();
		// If any encryption throws, the remaining puts are skipped and the request is still sent
		// with only the entries added so far.
		try {
			  params.put("appkey", Des.encryptDES("fyh_android", DES_KEY));
			  params.put("tjurl", Des.encryptDES(tjurl, DES_KEY));
			  // For a null MyApp.user the uid entry is left out entirely rather than sent empty.
			  if(MyApp.user!=null){
				  params.put("uid", Des.encryptDES(MyApp.user.uid, DES_KEY));
			  }
			  params.put("devid", Des.encryptDES(MyApp.devid, DES_KEY));
			  params.put("mtype", Des.encryptDES("1", DES_KEY));
			  params.put("showtype", Des.encryptDES(type, DES_KEY));
			  params.put("starttime", Des.encryptDES(starttime, DES_KEY));
			  params.put("endtime", Des.encryptDES(endtime, DES_KEY));
			  params.put("time", Des.encryptDES(time, DES_KEY));
			  // devtype is the only field sent without encryption.
			  params.put("devtype", "1");
		} catch (Exception e) {
			e.printStackTrace();
		}
	
		// enqueue runs the request off the calling thread and returns at once, so run ends before
		// the server answers.
		HttpClient.getHttpManager().getApiService().wztj(params).enqueue(new Callback<String>() {

                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                                String body = response.body();
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                        }
                });
		
	}

}
