/*
 * View callbacks for a search screen: each result call carries the keyword list together with
 * FyData results, and the default view gets only keywords.
 */
package com.lorribex.fyh.fengread.impl;

import com.lorribex.fyh.bean.FyData;
import com.lorribex.fyh.inter.IBaseView;

import java.util.List;

public interface IFySearchView extends IBaseView
{


	void showSearchResult(List<String> keyList, List<FyData> dataList, boolean isClear);
	
	void showDefaultView(List<String> keyList);

	void showNoResult(List<String> keyList, List<FyData> fyDatas);

	void onLoadMoreComplete();


}
