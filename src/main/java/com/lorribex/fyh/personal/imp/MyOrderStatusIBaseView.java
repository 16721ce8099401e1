/*
 * View contract that adds refresh and load-more completion callbacks and MyOrderStatusBean list
 * delivery to IBaseView.
 */
package com.lorribex.fyh.personal.imp;

import com.lorribex.fyh.bean.personalbean.MyOrderStatusBean;
import com.lorribex.fyh.inter.IBaseView;

import java.util.List;

public interface MyOrderStatusIBaseView extends IBaseView{

	
	public void onRefreshComplete();

	public void onLoadMoreComplete();

	public void setAdapter(List<MyOrderStatusBean> mList);

	public void loadMore(List<MyOrderStatusBean> mList);
	
}
