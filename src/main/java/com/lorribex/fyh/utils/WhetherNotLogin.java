/*
 * Gatekeeper for actions that need a signed-in user with a phone number. getWhetherNotLogin
 * returns true when the action may go on; otherwise it opens the login or phone-binding screen and
 * returns false. It reads the current user from MyApp.user and uses a marker in SpUtils to record
 * whether the binding prompt has been shown.
 */
package com.lorribex.fyh.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.personal.smsphone.BindingPhoneActivity;
import com.lorribex.fyh.personal.ui.activity.LoginActivity;

public class WhetherNotLogin {
	public static boolean getWhetherNotLogin(Context context,String getWhetherNotLogin) {
		boolean b=false;
		if(!getLogin()){// 判断是否为游客或者登录用户
			T.showShort(context, "您是游客，请先登录");
			NextView.nextView(context, LoginActivity.class);
		}else{// 判断是否输入手机号
			if(getPhone()){
				b=true;
			}else if(getCommentsPhone(getWhetherNotLogin)){//判断是否为评论调用
				NextView.nextView(context, BindingPhoneActivity.class);
			}else if(getverPrompt(context)){
				NextView.nextView(context,BindingPhoneActivity.class);
			}else{
				b=true;
			}
		}
		return b;
	}
	
	/**判断用户是否登录**/
	public static boolean getLogin(){
		boolean b=false;
		// A username, a non-empty threeLogin collection or a tel each counts as logged in on its
		// own.
		if(!TextUtils.isEmpty(MyApp.user.username)){
			b=true;
		}else if(MyApp.user.threeLogin!=null&&MyApp.user.threeLogin.size()>0){
			b=true;
		}else if(!TextUtils.isEmpty(MyApp.user.tel)){
			b=true;
		}
		return b;
	}
	
	/**判断用户是否有手机号**/
	public static boolean getPhone(){
		boolean b=false;
		if(!TextUtils.isEmpty(MyApp.user.tel)){
			b=true;
		}
		return b;
	}
	
	/**判断是否为评论调用**/
	private static boolean getCommentsPhone(String getWhetherNotLogin){ //如果返回true 跳转绑定手机号
		boolean b=false;
		if(!TextUtils.isEmpty(getWhetherNotLogin)){if("getWhetherNotLogin".equals(getWhetherNotLogin)){b=true;}}
		return b;
	}
	
	
	/**验证是否已提示过绑定手机号**/
	private static boolean getverPrompt(Context context){//第一次字段不存在  第二次字段已经为存在
		boolean b=false;
		// An empty value means the prompt has not been shown yet; it is then stored, so this
		// method returns true only once per stored marker.
		String verPrompt=SpUtils.getString(context, "getWhetherNotLogin");// 标记
		if(TextUtils.isEmpty(verPrompt)){ //第一次字段不存在
			SpUtils.setString(context, "getWhetherNotLogin", "getWhetherNotLogin");// 标记
			b=true;
		}else{//第二次字段已经为存在    
			if("getWhetherNotLogin".equals(verPrompt)){
			}else{
			}
		}
		return b;
	}
}
