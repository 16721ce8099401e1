/*
 * View contract that adds refresh and load-more completion callbacks and MyTuWenSCBean list
 * delivery to IBaseView.
 */
package com.lorribex.fyh.personal.imp;

import com.lorribex.fyh.bean.personalbean.MyTuWenSCBean;
import com.lorribex.fyh.inter.IBaseView;

import java.util.List;

public interface TWDataIBaseView extends IBaseView{

	
	public void onRefreshComplete();

	public void onLoadMoreComplete();

	public void setAdapter(List<MyTuWenSCBean> mList);

	public void loadMore(List<MyTuWenSCBean> mList);
	
}
