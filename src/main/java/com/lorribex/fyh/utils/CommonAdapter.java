/*
 * Base adapter for ListView and GridView that keeps a list and a row layout id and leaves filling
 * each row to convert. getView gets a ViewHolder for the position and passes it, with the item and
 * its position, to convert.
 */
package com.lorribex.fyh.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView / GridView 的通用适配器：每个条目用 layoutId 布局，子类在 convert 里填数据
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected int mLayoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.mLayoutId = layoutId;
    }

    //换成新的数据（之后由调用方 notifyDataSetChanged）
    public void UpdateData(List<T> datas) {
        // The caller's list itself is kept, not a copy, so later changes to it also show after the
        // next notify.
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem is never reached for it.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions, so a row's id changes when rows before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is passed on so ViewHolder.get can decide whether to reuse the recycled row.
        ViewHolder holder = ViewHolder.get(mContext, convertView, parent, mLayoutId);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }

    public abstract void convert(ViewHolder helper, T item, int position);
}
