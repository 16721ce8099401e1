/*
 * Holds two fixed string constants: a key string named for the payment provider's public key, and
 * the file name of a plugin package.
 */
package com.lorribex.alipay;

public class PartnerConfig {

	public static final String RSA_ALIPAY_PUBLIC =
			"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";



	public static final String ALIPAY_PLUGIN_NAME = "alipay_plugin_20120428msp.apk";

}
