/*
 * Handler contract that takes a data string and a CallBackFunction to answer through.
 */
package com.lorribex.fyh.personal.houdong;

public interface BridgeHandler {
	
	void handler(String data, CallBackFunction function);
}
