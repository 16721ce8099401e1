/*
 * Static helpers that start activities by explicit class. Some put Serializable, String or Bundle
 * extras on the Intent, some start an activity for a result with a request code, and nextViewBack
 * sets a result and finishes the current activity. Every method builds a fresh Intent and starts
 * it at once, so no state is kept between calls. The for-result variants cast the given Context to
 * Activity, so they need an Activity caller, and nextViewBack is their counterpart inside the
 * started screen.
 */
package com.lorribex.fyh.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorribex.fyh.MyApp;

import java.io.Serializable;

public class NextView {
	
	/**
	 * 跳转页面
	 * 
	 * @param cls
	 *            目标class
	 */
	public static void nextView(Class<?> cls) {
		Intent intent = new Intent();
		Context conext = getConext();
		intent.setClass(conext, cls);
		// The context here comes from MyApp.getContext rather than from a caller and may not be an
		// Activity, and Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a
		// non-Activity context. The other overloads rely on the caller's context instead.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		conext.startActivity(intent);
	}
	
	
	public static void nextView(Context conext,Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(conext, cls);
		conext.startActivity(intent);
	}
	
	
	private static Context getConext() {
		return MyApp.getContext();
	}
	
	/**
	 * 跳转页面传递数据
	 * 
	 * @param clz
	 *            目标calss
	 * @param key
	 *            传递到页面数据key键值
	 * @param value
	 *            传递数据
	 */
	public static void nextView(Context context,Class<?> clz, String key,
			Serializable value) {
		Intent intent = new Intent();
		intent.putExtra(key, value);
		intent.setClass(context, clz);
		context.startActivity(intent);
	}
	
	
	public static void nextViewWithFlag(Context context,Class<?> clz, String key,
			Serializable value) {
		Intent intent = new Intent();
		intent.putExtra(key, value);
		intent.setClass(context, clz);
		// setFlags replaces any flags already on the Intent rather than adding to them, unlike the
		// addFlags call in nextView(Class).
		intent.setFlags(67108864);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转页面传递数据
	 * 
	 * @param clz
	 *            目标calss
	 * @param key1
	 *            传递到页面数据key键值1
	 * @param value1
	 *            传递数据1
	 * @param key2
	 *            传递到页面数据key键值2
	 * @param value2
	 *            传递数据2
	 */
	public static void nextView(Context context,Class<?> clz, String key1,
			Serializable value1, String key2, Serializable value2) {
		Intent intent = new Intent();
		// If key1 and key2 are equal, the second putExtra overwrites the first value, so the
		// started screen sees only value2.
		intent.putExtra(key1, value1);
		intent.putExtra(key2, value2);
		intent.setClass(context, clz);
		context.startActivity(intent);
	}

	/**
	 * 跳转页面传递数据
	 * 
	 * @param clz
	 *            目标calss
	 * @param key1
	 *            传递到页面数据key键值1
	 * @param value1
	 *            传递数据1
	 * @param key2
	 *            传递到页面数据key键值2
	 * @param value2
	 *            传递数据2
	 * @param key3
	 *            传递到页面数据key键值3
	 * @param value3
	 *            传递数据3
	 */
	public static void nextView(Context context,Class<?> clz, String key1,
			Serializable value1, String key2, Serializable value2, String key3,
			Serializable value3) {
		Intent intent = new Intent();
		intent.putExtra(key1, value1);
		intent.putExtra(key2, value2);
		intent.putExtra(key3, value3);

		intent.setClass(context, clz);
		context.startActivity(intent);
	}
	
	/**
	 * 打开一个activity
	 * @param context
	 * @param clz
	 * @param bundle
	 */
	public static void nextView(Context context,Class<?> clz, Bundle bundle) {
		Intent intent = new Intent();
		// putExtras copies every entry of the bundle into the Intent's extras, so the started
		// activity reads them by the bundle's own keys.
		intent.putExtras(bundle);
		intent.setClass(context, clz);
		context.startActivity(intent);
	}
	
	/**
	 * 打开一个activity,并在activity关闭时能获取到返回值
	 * @param context
	 * @param clz
	 * @param bundle
	 */
	public static void nextViewForResult(Context context,Class<?> clz, Bundle bundle,int REQUESTCODE) {
		 // REQUESTCODE comes back to the calling activity's onActivityResult together with
		 // whatever the started screen passes to setResult, for example through nextViewBack. A
		 // context that is not an Activity makes the cast throw ClassCastException.
		 Intent intent = new Intent(context, clz);
		 intent.putExtras(bundle);
         ((Activity) context).startActivityForResult(intent, REQUESTCODE);
	}
	
	/**
	 * 打开一个activity,并在activity关闭时能获取到返回值
	 * @param context
	 * @param clz
	 * @param key
	 * @param value
	 */
	public static void nextViewForResult(Context context,Class<?> clz, String key,String value,int REQUESTCODE) {
		 Intent intent = new Intent(context, clz);
		 intent.putExtra(key, value);
        ((Activity) context).startActivityForResult(intent, REQUESTCODE);
	}
	
	/**
	 * 打开一个activity,并在activity关闭时能获取到返回值
	 * @param context
	 * @param clz
	 * @param key1
	 * @param value1
	 * @param key2
	 * @param value2
	 */
	public static void nextViewForResult(Context context,Class<?> clz, String key1,Serializable value1,String key2,Serializable value2,int REQUESTCODE) {
		 Intent intent = new Intent(context, clz);
		 intent.putExtra(key1, value1);
		 intent.putExtra(key2, value2);
        ((Activity) context).startActivityForResult(intent, REQUESTCODE);
	}
	
	/**
	 * 回传值
	 * @param act
	 * @param resultCode
	 * @param bundle
	 */
	public static void nextViewBack(Activity act,int resultCode,Bundle bundle){
	    Intent resultIntent = new Intent();
	    resultIntent.putExtras(bundle);
	    // setResult must come before finish so the result is delivered to the activity that
	    // started this one for a result.
	    act.setResult(resultCode, resultIntent);
	    act.finish();
	}
	
	public static void nextViewBack(Activity act,int resultCode,String key,String value){
	    Intent resultIntent = new Intent();
	    resultIntent.putExtra(key,value);
	    act.setResult(resultCode, resultIntent);
	    act.finish();
	}
}
