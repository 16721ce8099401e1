/*
 * View callbacks for a refreshable, pageable list of FyData items, with separate calls for the
 * first page, appended pages and the Rw ad strip.
 */
package com.lorribex.fyh.fengread.impl;

import com.lorribex.fyh.bean.FyData;
import com.lorribex.fyh.inter.IBaseView;

import java.util.List;

public interface IFyListView extends IBaseView
{
	
	void setAdapter(List<FyData> data);
	
	void loadMore(List<FyData> data);
	
	void onRefreshComplete();
	
	void onLoadMoreComplete();
	
	void showNoRwad(); //隐藏人文广告

	void showRwad(List<FyData> dataLists);
}
