/*
 * Holds the server URL as a single shared constant.
 */
package com.lorribex.alipay;

public class Constant {

	public static final String server_url = "https://msp.alipay.com/x.htm";

}
