package com.lorribex.fyh.vipInMonthlyPackage.bean.tjbooks;

import com.lorribex.fyh.vipInMonthlyPackage.bean.vip.VipBooksBean;

import java.io.Serializable;

//图书类别里的一本：封面、名称、期数，同 VIP 推荐图书
public class BookTypeListBean extends VipBooksBean implements Serializable {

}
