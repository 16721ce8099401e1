/*
 * Swipe-menu list adapter that shows each MyTuWenSCBean as a row with a title, a subtitle and a
 * rounded image, and reports row taps to an OnItemClickListener by adapter position. The swipe
 * library calls onCreateContentView to inflate the row, which also caches the parent context. It
 * then calls onCompatCreateViewHolder to wrap that view in a DefaultViewHolder using the cached
 * context. onBindViewHolder fills the holder and hands it the current listener.
 */
package com.lorribex.fyh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.personalbean.MyTuWenSCBean;
import com.lorribex.fyh.utils.FrecsoUtils;
import com.lorribex.fyh.widget.rollviewpager.OnItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

//侧滑菜单
public class SCAdapter extends SwipeMenuAdapter<SCAdapter.DefaultViewHolder> {

	/**
	 * Held by reference, not copied; null means no rows.
	 */
	private List<MyTuWenSCBean> titles;
	private Context mContext;
	private OnItemClickListener mOnItemClickListener;

	public SCAdapter(List<MyTuWenSCBean> mSCTWList) {
		if (null != mSCTWList) {
			this.titles = mSCTWList;
		}

	}

	/**
	 * Swaps the list without notifying, so the caller must trigger a refresh; null is accepted and
	 * gives zero rows.
	 */
	public void setData(List<MyTuWenSCBean> mSCTWList) {
		this.titles = mSCTWList;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}

	@Override
	public int getItemCount() {
		return titles == null ? 0 : titles.size();
	}

	@Override
	public View onCreateContentView(ViewGroup parent, int viewType) {
		// Cached here because onCompatCreateViewHolder gets no parent; that method relies on this
		// one running first for each holder.
		mContext = parent.getContext();
		return LayoutInflater.from(parent.getContext()).inflate(
				R.layout.sc_listview_item, parent, false);
	}

	@Override
	public DefaultViewHolder onCompatCreateViewHolder(View realContentView,
			int viewType) {
		return new DefaultViewHolder(mContext, realContentView);
	}

	@Override
	public void onBindViewHolder(DefaultViewHolder holder, int position) {
		holder.setData(titles.get(position));
		// Set on every bind so a recycled holder always carries the current listener, including
		// null.
		holder.setOnItemClickListener(mOnItemClickListener);
	}

	static class DefaultViewHolder extends RecyclerView.ViewHolder implements
			View.OnClickListener {
		TextView item_title, item_title_info;
		SimpleDraweeView img_view;
		OnItemClickListener mOnItemClickListener;
		private Context mContext;

		public DefaultViewHolder(Context context, View itemView) {
			super(itemView);
			AutoUtils.autoSize(itemView);
			this.mContext = context;
			itemView.setOnClickListener(this);
			item_title = (TextView) itemView.findViewById(R.id.item_title);
			item_title_info = (TextView) itemView
					.findViewById(R.id.item_title_info);
			img_view = (SimpleDraweeView) itemView.findViewById(R.id.img_view);
		}

		public void setData(MyTuWenSCBean lists) {
			item_title.setText(lists.getTitle());
			item_title_info.setText(lists.getSubtitle());
			// Image source order is bigpic, then thumb, then a local placeholder drawable; e.g. an
			// empty bigpic and a thumb of "a.jpg" loads "a.jpg".
			String path = "";
			if (!TextUtils.isEmpty(lists.getBigpic())) {
				path = lists.getBigpic();
			} else if (!TextUtils.isEmpty(lists.getThumb())) {
				path = lists.getThumb();
			} else {
				path = FrecsoUtils.getFrescoLocalResUrl(mContext,
						R.drawable.sc_moren_img);
			}
			// Rounding is reapplied on each bind, with radius 8 on all four corners.
			RoundingParams roundingParams = RoundingParams.fromCornersRadii(8,
					8, 8, 8);
			img_view.getHierarchy().setRoundingParams(roundingParams);
			FrecsoUtils.loadImage(path, img_view);
		}

		public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
			this.mOnItemClickListener = onItemClickListener;
		}

		@Override
		public void onClick(View v) {
			// The position is read at click time, so it reflects moves made since the last bind.
			if (mOnItemClickListener != null)
				mOnItemClickListener.onItemClick(getAdapterPosition());
		}

	}

}
