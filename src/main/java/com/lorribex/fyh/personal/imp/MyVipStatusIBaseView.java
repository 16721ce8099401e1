/*
 * View contract that adds refresh and load-more completion callbacks and MyVipStatusBean list
 * delivery to IBaseView.
 */
package com.lorribex.fyh.personal.imp;

import com.lorribex.fyh.bean.personalbean.MyVipStatusBean;
import com.lorribex.fyh.inter.IBaseView;

import java.util.List;

public interface MyVipStatusIBaseView extends IBaseView{

	
	public void onRefreshComplete();

	public void onLoadMoreComplete();

	public void setAdapter(List<MyVipStatusBean> mList);

	public void loadMore(List<MyVipStatusBean> mList);
	
}
