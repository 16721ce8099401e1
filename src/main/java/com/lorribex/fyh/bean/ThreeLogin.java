/*
 * Holds a third-party login result as four public Serializable strings; the fixed serialVersionUID
 * of 1 keeps the stream version stable across recompiles.
 */
package com.lorribex.fyh.bean;

import java.io.Serializable;

public class ThreeLogin implements Serializable {

	private static final long serialVersionUID = 1L;


	public String uuid;//身份证
	public String type;//1qq 2 微信 3 微博 4 苹果
	public String necheng;//昵称
	public String face;//图片

	@Override
	public String toString() {
		return "ThreeLogin{" +
				"uuid='" + uuid + '\'' +
				", type='" + type + '\'' +
				", necheng='" + necheng + '\'' +
				", face='" + face + '\'' +
				'}';
	}
}
