/*
 * LitePal-backed, serializable record for a single book or issue: extending DataSupport gives it
 * saving, updating and querying through LitePal, which maps each field to a column. The fields
 * marked @Column(ignore = true) are isSelect, num, key and url; they live only in memory and are
 * lost when a row is reloaded. The download index, the download progress and isFree are persisted
 * like the text fields. The accessors add no checks.
 */
package com.lorribex.fyh.bean;

import java.io.Serializable;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class BookInfo extends DataSupport implements Serializable {
	/**
	 * LitePal treats a field named id as the row's generated key.
	 */
	private int id;
	private String book_no;
	private String title;
	private String yuding_hao;
	private String price;
	private String kan_year;
	private String kan_month;
	private String logo;
	private String haonum;
	/**
	 * Kept as text, so any price arithmetic needs parsing by the caller.
	 */
	private String rico;
	private String chapterNO;
	private String uid;
	private String bookid;
	/**
	 * Kept as text; its format is whatever the writer stored.
	 */
	private String lasttime;
	
	/**
	 * Public UI selection flag that is not stored, so it resets to false when the row is read back
	 * from the database.
	 */
	@Column(ignore = true)
	public boolean isSelect;
	/*数量*/
	@Column(ignore = true)
	private int num;
	@Column(ignore = true)
	private String key;
	@Column(ignore = true)
	private String url;
	
	/**
	 * Stored columns, so download state and progress survive a restart once the row is saved.
	 */
	private int downLoadIndex;//下载状态1 2 3 4
	private int downLoadprogress;//下载进度
	/**
	 * Public and unannotated, so LitePal stores it; it has no accessor and is left out of
	 * toString.
	 */
	public boolean isFree;


	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	

	public int getDownLoadprogress() {
		return downLoadprogress;
	}

	public void setDownLoadprogress(int downLoadprogress) {
		this.downLoadprogress = downLoadprogress;
	}

	public int getDownLoadIndex() {
		return downLoadIndex;
	}

	public void setDownLoadIndex(int downLoadIndex) {
		this.downLoadIndex = downLoadIndex;
	}

	public String getLasttime() {
		return lasttime;
	}

	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getChapterNO() {
		return chapterNO;
	}

	public void setChapterNO(String chapterNO) {
		this.chapterNO = chapterNO;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getBook_no() {
		return book_no;
	}

	public void setBook_no(String book_no) {
		this.book_no = book_no;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getYuding_hao() {
		return yuding_hao;
	}

	public void setYuding_hao(String yuding_hao) {
		this.yuding_hao = yuding_hao;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getKan_year() {
		return kan_year;
	}

	public void setKan_year(String kan_year) {
		this.kan_year = kan_year;
	}

	public String getKan_month() {
		return kan_month;
	}

	public void setKan_month(String kan_month) {
		this.kan_month = kan_month;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getHaonum() {
		return haonum;
	}

	public void setHaonum(String haonum) {
		this.haonum = haonum;
	}

	public String getRico() {
		return rico;
	}

	public void setRico(String rico) {
		this.rico = rico;
	}

	public String getBookid() {
		return bookid;
	}

	public void setBookid(String bookid) {
		this.bookid = bookid;
	}
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		// Prints stored and unstored fields alike, including isSelect, num, key and url, but not
		// isFree.
		return "BookInfo{" +
				"id=" + id +
				", book_no='" + book_no + '\'' +
				", title='" + title + '\'' +
				", yuding_hao='" + yuding_hao + '\'' +
				", price='" + price + '\'' +
				", kan_year='" + kan_year + '\'' +
				", kan_month='" + kan_month + '\'' +
				", logo='" + logo + '\'' +
				", haonum='" + haonum + '\'' +
				", rico='" + rico + '\'' +
				", chapterNO='" + chapterNO + '\'' +
				", uid='" + uid + '\'' +
				", bookid='" + bookid + '\'' +
				", lasttime='" + lasttime + '\'' +
				", isSelect=" + isSelect +
				", num=" + num +
				", key='" + key + '\'' +
				", url='" + url + '\'' +
				", downLoadIndex=" + downLoadIndex +
				", downLoadprogress=" + downLoadprogress +
				'}';
	}
}
