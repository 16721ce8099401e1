/*
 * Builds one MuPDFPageView per position for a PDF reader view, where each position is backed by
 * its own single-page MuPDFCore. One high-quality bitmap, sized to the parent, is shared by all
 * page views.
 */
package com.lorribex.fyh.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.artifex.mupdfdemo.FilePicker;
import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.MuPDFPageView;

import java.util.List;

/**
 * 每页一个已打开的 MuPDFCore（一页一个文件），给 MuPDFReaderView 用；列表为 null 时没有页
 */
public class MyMuPDFPageAdapter extends BaseAdapter {
    private final Context context;
    private final FilePicker.FilePickerSupport mFilePickerSupport;
    private final List<MuPDFCore> cores;
    /**
     * Shared by every page view; it is recreated only when the parent size changes.
     */
    private Bitmap mSharedHqBm;

    public MyMuPDFPageAdapter(Context context, List<MuPDFCore> cores, FilePicker.FilePickerSupport filePickerSupport) {
        this.context = context;
        this.cores = cores;
        this.mFilePickerSupport = filePickerSupport;
    }

    @Override
    public int getCount() {
        return cores == null ? 0 : cores.size();
    }

    @Override
    public MuPDFCore getItem(int position) {
        return cores.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mSharedHqBm == null || mSharedHqBm.getWidth() != parent.getWidth() || mSharedHqBm.getHeight() != parent.getHeight()) {
            // Bitmap.createBitmap rejects zero sizes, so each side is at least 1 pixel. For
            // example, a 0 by 0 parent before layout gives a 1 by 1 bitmap, which is replaced once
            // the parent has a real size.
            mSharedHqBm = Bitmap.createBitmap(Math.max(1, parent.getWidth()), Math.max(1, parent.getHeight()), Bitmap.Config.ARGB_8888);
        }
        MuPDFPageView pageView = new MuPDFPageView(context, mFilePickerSupport, new Point(parent.getWidth(), parent.getHeight()), mSharedHqBm);
        pageView.setmCore(cores.get(position));
        // Each core holds a single page, so the size comes from that core's page 0, while position
        // is kept as the page number.
        pageView.setPage(position, cores.get(position).getPageSize(0));
        return pageView;
    }
}
