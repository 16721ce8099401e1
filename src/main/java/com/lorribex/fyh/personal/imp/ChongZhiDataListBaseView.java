/*
 * View contract that adds refresh and load-more completion callbacks and delivery of
 * MyAccountJiLuBean.JiLuBean lists to IBaseView.
 */
package com.lorribex.fyh.personal.imp;

import com.lorribex.fyh.bean.personalbean.MyAccountJiLuBean;
import com.lorribex.fyh.inter.IBaseView;

import java.util.List;

public interface ChongZhiDataListBaseView extends IBaseView{

	
	public void onRefreshComplete();

	public void onLoadMoreComplete();

	public void setAdapter(List<MyAccountJiLuBean.JiLuBean> mList);

	public void loadMore(List<MyAccountJiLuBean.JiLuBean> mList);
}
