package com.lorribex.fyh.vipInMonthlyPackage.bean.tjbooks;

import com.lorribex.fyh.vipInMonthlyPackage.bean.vip.YDVipInfoBean;

import java.io.Serializable;

//单本推荐
public class BookTyBean extends YDVipInfoBean implements Serializable{

}
