/*
 * Single-method callback that receives a string of data.
 */
package com.lorribex.fyh.personal.houdong;

public interface CallBackFunction {
	
	void onCallBack(String data);
}
