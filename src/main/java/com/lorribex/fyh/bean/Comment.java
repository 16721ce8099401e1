/*
 * Serializable comment record holding the author, the text, the reply fields and the counters,
 * exposed through plain accessors; most fields are strings, and only zang is an int.
 */
package com.lorribex.fyh.bean;

import java.io.Serializable;

public class Comment implements Serializable {

	// 实现序列化
	private static final long serialVersionUID = 1L;

	private String id;
	private String utype;//1用户0官方
	private String uid;
	private String info;
	/**
	 * yy_info and yy_user are separate strings; nothing here links them to another comment.
	 */
	private String yy_info;
	private String gxnum;
	private String createtime;
	/**
	 * An int count that stays 0 when unset.
	 */
	private int zang;
	private String necheng;
	private String face;
	private String yy_user;
	/**
	 * A string, not a boolean, so callers compare its text.
	 */
	private String isvip;
	
	public String getIsvip() {
		return isvip;
	}

	public void setIsvip(String isvip) {
		this.isvip = isvip;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUtype() {
		return utype;
	}

	public void setUtype(String utype) {
		this.utype = utype;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getYy_info() {
		return yy_info;
	}

	public void setYy_info(String yy_info) {
		this.yy_info = yy_info;
	}

	public String getGxnum() {
		return gxnum;
	}

	public void setGxnum(String gxnum) {
		this.gxnum = gxnum;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public int getZang() {
		return zang;
	}

	public void setZang(int zang) {
		this.zang = zang;
	}

	public String getNecheng() {
		return necheng;
	}

	public void setNecheng(String necheng) {
		this.necheng = necheng;
	}

	public String getFace() {
		return face;
	}

	public void setFace(String face) {
		this.face = face;
	}

	public String getYy_user() {
		return yy_user;
	}

	public void setYy_user(String yy_user) {
		this.yy_user = yy_user;
	}

	@Override
	public String toString() {
		// Omits isvip, and prints the int zang in quotes like a string.
		return "Comment{" +
				"id='" + id + '\'' +
				", utype='" + utype + '\'' +
				", uid='" + uid + '\'' +
				", info='" + info + '\'' +
				", yy_info='" + yy_info + '\'' +
				", gxnum='" + gxnum + '\'' +
				", createtime='" + createtime + '\'' +
				", zang='" + zang + '\'' +
				", necheng='" + necheng + '\'' +
				", face='" + face + '\'' +
				", yy_user='" + yy_user + '\'' +
				'}';
	}
}
