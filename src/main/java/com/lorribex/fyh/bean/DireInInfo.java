/*
 * Describes one book entry for downloading and display: identifiers, names, thumbnail, local
 * directory and zip path, reading position, and a download status with page counts, all held in
 * mutable fields behind plain getters and setters. Equality and hashing depend only on the two
 * download addresses, cacheDownUrl and downloadURL. Two instances pointing at the same addresses
 * therefore count as the same entry in lists and hash-based collections, even if every other field
 * differs. The class is Serializable with a fixed version id, so it can be written out and read
 * back as a whole.
 */
package com.lorribex.fyh.bean;

import java.io.Serializable;

public class DireInInfo implements Serializable {

	/**
	 * Fixed at 1, so adding fields keeps older serialized data readable. Fields missing from that
	 * data come back null, or 0 for lmisshow, and downStatus is not reset to 0, because
	 * deserialization skips field initializers.
	 */
	private static final long serialVersionUID = 1L;

	private String bookId;
	
	private String buybid;
	public String getBuybid() {
		return buybid;
	}
	public void setBuybid(String buybid) {
		this.buybid = buybid;
	}
	public String getQkid() {
		return qkid;
	}
	public void setQkid(String qkid) {
		this.qkid = qkid;
	}

	/**当前书籍id*/
	private String bid;

	/**下载状态 0 未下载, 1 完成下载 2 正在下载*/
	private String downStatus = "0";

	/**当前书籍名字*/
	private String name;

	/**
	 * One of the two fields that alone decide equals and hashCode.
	 */
	private String cacheDownUrl;

	private String downloadURL;

	/**当前百分比*/
	private String pageindex;

	private String pageid;

	/**已经下载的页码*/
	private String down_page;

	/*总页码*/
	private String down_sum;

	private String thumb;

	private String info;

	private String zippath;

	private String bookdir;
	
	private String bno;
	private String bname;
	private String color;
	/**
	 * The only primitive field, so it defaults to 0 rather than null.
	 */
	private int lmisshow;
	private String title;
	private String qkname;
	private String qkid;

	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public int getLmisshow() {
		return lmisshow ;
	}
	public void setLmisshow(int lmisshow) {
		this.lmisshow = lmisshow;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getQkname() {
		return qkname;
	}
	public void setQkname(String qkname) {
		this.qkname = qkname;
	}
	public String getBname() {
		return bname;
	}
	public void setBname(String bname) {
		this.bname = bname;
	}
	public String getBno() {
		return bno;
	}
	public void setBno(String bno) {
		this.bno = bno;
	}
	public String getBookdir() {
		return bookdir;
	}
	public void setBookdir(String bookdir) {
		this.bookdir = bookdir;
	}
	public String getBid() {
		return bid;
	}
	public void setBid(String bid) {
		this.bid = bid;
	}
	public String getZippath() {
		return zippath;
	}
	public void setZippath(String zippath) {
		this.zippath = zippath;
	}
	public String getThumb() {
		return thumb;
	}
	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getDownStatus() {
		return downStatus;
	}
	/**
	 * Accepts any string; nothing here limits it to the 0, 1 and 2 listed on the field.
	 */
	public void setDownStatus(String downStatus) {
		this.downStatus = downStatus;
	}

	public String getDown_page() {
		return down_page;
	}
	public void setDown_page(String down_page) {
		this.down_page = down_page;
	}

	public String getDown_sum() {
		return down_sum;
	}
	public void setDown_sum(String down_sum) {
		this.down_sum = down_sum;
	}
	
	
	public String getBookId() {
		return bookId;
	}
	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getCacheDownUrl() {
		return cacheDownUrl;
	}
	/**
	 * Changing either download address changes the hash, so an instance held in a HashSet or as a
	 * HashMap key should be removed before the update and added back after it.
	 */
	public void setCacheDownUrl(String cacheDownUrl) {
		this.cacheDownUrl = cacheDownUrl;
	}
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDownloadURL() {
		return downloadURL;
	}

	public void setDownloadURL(String downloadURL) {
		this.downloadURL = downloadURL;
	}

	public String getPageindex() {
		return pageindex;
	}

	public void setPageindex(String pageindex) {
		this.pageindex = pageindex;
	}

	public String getPageid() {
		return pageid;
	}

	public void setPageid(String pageid) {
		this.pageid = pageid;
	}

	@Override
	public String toString() {
		return "DireInInfo{" +
				"bookId='" + bookId + '\'' +
				", bid='" + bid + '\'' +
				", downStatus='" + downStatus + '\'' +
				", name='" + name + '\'' +
				", cacheDownUrl='" + cacheDownUrl + '\'' +
				", downloadURL='" + downloadURL + '\'' +
				", pageindex='" + pageindex + '\'' +
				", pageid='" + pageid + '\'' +
				", down_page='" + down_page + '\'' +
				", down_sum='" + down_sum + '\'' +
				", thumb='" + thumb + '\'' +
				", info='" + info + '\'' +
				", zippath='" + zippath + '\'' +
				", bookdir='" + bookdir + '\'' +
				", bno='" + bno + '\'' +
				", bname='" + bname + '\'' +
				", color='" + color + '\'' +
				", lmisshow=" + lmisshow +
				", title='" + title + '\'' +
				", qkname='" + qkname + '\'' +
				", qkid='" + qkid + '\'' +
				'}';
	}

	/**
	 * 只按两个下载地址计算
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		// Starts from 1 and folds in each address with factor 31, counting null as 0. With both
		// addresses null, the result is 31 * (31 * 1 + 0) + 0 = 961.
		int result = 1;
		result = prime * result +((cacheDownUrl == null) ? 0 : cacheDownUrl.hashCode());
		// Uses the same two fields as equals, so equal objects always produce equal hashes.
		return prime * result + ((downloadURL == null) ? 0 : downloadURL.hashCode());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares with getClass rather than instanceof, so a subclass instance never equals a
		// DireInInfo, even with the same addresses.
		if (getClass() != obj.getClass())
			return false;
		DireInInfo other = (DireInInfo) obj;
		// Null-aware comparison: two null addresses count as equal, while null against any string
		// does not.
		if (cacheDownUrl == null) {
			if (other.cacheDownUrl != null)
				return false;
		} else if (!cacheDownUrl.equals(other.cacheDownUrl))
			return false;
		if (downloadURL == null) {
			if (other.downloadURL != null)
				return false;
		} else if (!downloadURL.equals(other.downloadURL))
			return false;
		return true;
	}

}
