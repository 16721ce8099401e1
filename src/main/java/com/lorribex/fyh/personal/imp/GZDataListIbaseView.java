/*
 * View contract that adds refresh and load-more completion and MygGZBean list delivery to
 * IBaseView; GZDataListPresenter drives it.
 */
package com.lorribex.fyh.personal.imp;

import com.lorribex.fyh.bean.personalbean.MygGZBean;
import com.lorribex.fyh.inter.IBaseView;

import java.util.List;

public interface GZDataListIbaseView extends IBaseView{

	
	public void onRefreshComplete();

	public void onLoadMoreComplete();

	public void setAdapter(List<MygGZBean> mList);

	public void loadMore(List<MygGZBean> mList);
	
}
