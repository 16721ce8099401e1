/*
 * Holds one saved favourite entry with user, title, content, image addresses, reading position and
 * order fields, all as mutable strings. Its natural ordering reads the digits in content as a
 * four-digit year followed by an issue number and sorts the newest first. By contrast, equals and
 * hashCode use title and content. Sorting therefore needs every content to carry at least five
 * digits, since parseStr throws otherwise, and beans with the same year and number compare as 0
 * even when their titles differ.
 */
package com.lorribex.fyh.bean;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FavoriteBean implements Serializable,Comparable<FavoriteBean> {
	/**UID**/
	private static final long serialVersionUID = 5493107903796100211L;
	
	/**登录客户名字**/
	private String userName;
	
	/***客户标题**/
	private String title;
	
	private String parentName;
	/***内容更新时间**/
	private String content;
	
	/***全局存图片地址**/
	private String downloadURL;
	
	/**缓存图片地址**/
	private String cachePath;
	
	/**进度条百分百**/
	private String pageindex;
	
	/***当前页码**/
	private String pageid;
	
	/**刊id**/
	private String fid;
	
	/**订单发货的刊号**/
	private String lbid;

	/**支付是否成功  1成功 0  未支付**/
	private String fstate;
	
	/**颜色**/
	private String fcolor;
	
	/**取所有固件00001文件夹**/
	private String fdir;
	
	/**订单描述**/
	private String fzip ;
	
	/**订单描述**/
	private String fno ;

	/**
	 * Starts as 0 for new instances, so it is not null unless a caller sets it that way.
	 */
	private String index = "0";
    
	/**子刊id**/
	private String bid;
	
	private String fthumb;
	
	/**分类ID（栏目id）**/
	private String info;

	/**父Id**/
	private String pathid;
	public String getPathid() {
		return pathid;
	}

	public void setPathid(String pathid) {
		this.pathid = pathid;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	private String devtype; //设备类型

	public String getDevtype() {
		return devtype;
	}

	public void setDevtype(String devtype) {
		this.devtype = devtype;
	}

	private String appid; //应用ID

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	private String devid;//设备ID

	public String getDevid() {
		return devid;
	}

	public void setDevid(String devid) {
		this.devid = devid;
	}

	public String getLbid() {
		return lbid;
	}

	public void setLbid(String lbid) {
		this.lbid = lbid;
	}

	public String getFstate() {
		return fstate;
	}

	public void setFstate(String fstate) {
		this.fstate = fstate;
	}

	public String getFcolor() {
		return fcolor;
	}

	public void setFcolor(String fcolor) {
		this.fcolor = fcolor;
	}

	public String getFdir() {
		return fdir;
	}

	public void setFdir(String fdir) {
		this.fdir = fdir;
	}

	public String getFno() {
		return fno;
	}

	public void setFno(String fno) {
		this.fno = fno;
	}

	public String getFzip() {
		return fzip;
	}

	public void setFzip(String fzip) {
		this.fzip = fzip;
	}

	public String getFid() {
		return fid;
	}

	public void setFid(String fid) {
		this.fid = fid;
	}

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getFthumb() {
		return fthumb;
	}

	public void setFthumb(String fthumb) {
		this.fthumb = fthumb;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getCachePath() {
		return cachePath;
	}
	public void setCachePath(String cachePath) {
		this.cachePath = cachePath;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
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
	return "FavoriteBean [userName=" + userName + ", title=" + title
		+ ", content=" + content + ", downloadURL=" + downloadURL
		+ ", pageindex=" + pageindex + ", pageid=" + pageid
		+ ", cachePath=" + cachePath + "]";
    }
    
    /**
     * 取出内容中的全部数字：前四位为年份，其余为期号
     * */
    
    public int[] parseStr(String content){   	
    	// Collects every digit in order and joins them, ignoring everything else. For content abc
    	// 1234 no. 56, time becomes 123456.
    	String time = "";    	
		// The pattern is compiled on every call, and compareTo calls this method twice per
		// comparison.
		Pattern p = Pattern.compile("\\d");
		Matcher m = p.matcher(content);
        while(m.find()){             
        	time += m.group();  
        }
        // The first four digits become the year, so 123456 gives 1234. With fewer than four
        // digits, substring throws StringIndexOutOfBoundsException, and a null content already
        // fails at matcher with NullPointerException.
        int year = Integer.parseInt(time.substring(0, 4));
        // The remaining digits form the number, so 123456 gives 56. With exactly four digits the
        // rest is empty and parseInt throws NumberFormatException, and a run too long for an int
        // fails the same way.
        int num  = Integer.parseInt(time.substring(4, time.length()));
        return new int[] {year,num};
    }
    
	@Override
	public int compareTo(FavoriteBean another) {
		int result = -1;
		int[] this_time = parseStr(content);
		int[] time = parseStr(another.content);
		
    	// Sorts in descending order: a later year returns -1, so this bean comes first. For
    	// 1234/56 against 1234/7 the years are equal, and then 56 > 7 also gives -1.
    	if(this_time[0] > time[0]){
		   result = -1;			
		}else{
			if(this_time[0] == time[0]){
				if(this_time[1] > time[1]){
						 result = -1;           		       			        			
				}else{
				    // Only an identical year and number give 0. Titles play no part, so the
				    // ordering can report two beans as equal that equals treats as different.
				    if(this_time[1] == time[1]){
				    	result = 0;
				    }else{
				    	result = 1;
				    }	
	            }
			 }else{
				 result = 1;		 
			}
		}
    	
		return result;
	}
	
	 @Override 
	    public boolean equals(Object obj) { 
	     // Checks identity first. Otherwise only another FavoriteBean, including a subclass via
	     // instanceof, can match, and only when both title and content are equal.
	     if(this != obj){ 
	         if(obj instanceof FavoriteBean){ 
	          FavoriteBean FavoriteBean  = (FavoriteBean)obj; 
	          // Calls equals on this bean's own title and content, so a null title or content here
	          // throws NullPointerException, while null values in obj only make the result false.
	          if(this.getTitle().equals(FavoriteBean.getTitle()) &&
	        		 this.getContent().equals(FavoriteBean.getContent())
	        		 ){
	          return true; 
	          } 
	         }
	         return false; 
	            } 
	            return true; 
	        } 

	 @Override
	    public int hashCode() {
	     // Built from the same two fields as equals with factor 31, counting null as 0, so beans
	     // equal by title and content share a hash. With both fields null, the hash is 0.
	     int h = title == null ? 0 : title.hashCode();
	     return 31 * h + (content == null ? 0 : content.hashCode());
	    }
	}
