/*
 * Shows a list of FyTag tiles, each with a title, an image with rounded corners and an overlay
 * that is hidden when the tag's sel is "1". Clicks and long presses go to an optional
 * OnItemClickLitener, which receives the tile view and its position in the current layout.
 * updateData swaps in a new list and redraws every tile.
 */
package com.lorribex.fyh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.FyTag;
import com.lorribex.fyh.utils.FrecsoUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyViewHolder> {

    /**
     * May be null; getItemCount then reports zero rows.
     */
    private List<FyTag> mDatas;
    private LayoutInflater mInflater;
    /**
     * Read at bind time, so it must be set before the rows bind for their clicks to be wired.
     */
    private OnItemClickLitener mOnItemClickLitener;
    private Context context;



    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public HomeAdapter(Context context, List<FyTag> datas) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
        mDatas = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        MyViewHolder holder = new MyViewHolder(mInflater.inflate(
                R.layout.fy_tag_item, viewGroup, false));
        // autoSize runs once per holder when the view is inflated, not on each rebind.
        AutoUtils.autoSize(holder.getConvertView());
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int i) {
        FyTag fyTag = mDatas.get(i);
        holder.tv.setText(fyTag.getTitle());
        // All four corners get a radius of 8, set again on every bind.
        RoundingParams roundingParams = RoundingParams.fromCornersRadii(8, 8, 8, 8);
        holder.imageView.getHierarchy().setRoundingParams(roundingParams);
        FrecsoUtils.loadImage(String.valueOf(fyTag.getPic()), holder.imageView);
        holder.top_rl.setAlpha(0.85f);

        // The overlay sits at 85% opacity. It is hidden only when sel equals "1"; any other value
        // shows it, since a recycled view may carry either state.
        if (fyTag.getSel().equals("1")) {
            holder.top_rl.setVisibility(View.GONE);
        } else {
            holder.top_rl.setVisibility(View.VISIBLE);
        }


        // With no listener set, no click handlers are attached. Handlers already set on a recycled
        // view stay in place.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The position is read at click time and not taken from the bind index, so it
                    // stays correct after items move without a rebind.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning true consumes the long press, so the normal click does not
                    // fire after it.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        View mView;
        TextView tv;
        RelativeLayout top_rl;
        SimpleDraweeView  imageView;

        public MyViewHolder(View view) {
            super(view);
            mView=view;
            tv = (TextView) view.findViewById(R.id.tv_fy_title);
            imageView = (SimpleDraweeView ) view.findViewById(R.id.iv_fy);
            top_rl=(RelativeLayout) view.findViewById(R.id.top_rl);
        }

        public View getConvertView() {
            return mView;
        }
    }

    /**
     * 刷新RecyclerView
     *
     * @param list 新的数据源
     */
    public void updateData(List<FyTag> list) {
        // Keeps a reference to the given list rather than a copy, and redraws every row.
        this.mDatas = list;
        notifyDataSetChanged();
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

}
