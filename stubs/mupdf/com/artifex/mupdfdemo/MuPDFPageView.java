// Plain stand-in for the (app-modified) MuPDF viewer module's com.artifex.mupdfdemo.MuPDFPageView
// (written for this project; not MuPDF's code). MuPDF is a renderer with a native library that is
// not available here; this stand-in renders nothing: a page is a plain white PageView.
// - setmCore(core): the document the page comes from (kept; nothing is drawn from it).
// - setBuyPage(page, price, yuan, listener): the page shows, instead of content, the price
//   ("<price>锋阅币 / <yuan>元") with a "购买" button calling listener.onBuy() and a "开通VIP"
//   button calling listener.onToVip(); blank() and setPage() remove it again.
// - upadtePrice(): shows the buy page's price text again.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MuPDFPageView extends PageView {
    private MuPDFCore mCore;
    private LinearLayout mBuyPanel;
    private TextView mPriceView;
    private String mPrice;
    private String mYuan;
    private onBuyViewClickListenter mBuyListener;

    /** filePickerSupport: asked to pick files for form fields; no page has any here. */
    public MuPDFPageView(Context context, FilePicker.FilePickerSupport filePickerSupport, Point parentSize,
                         Bitmap sharedHqBm) {
        super(context, parentSize, sharedHqBm);
    }

    public void setmCore(MuPDFCore core) {
        mCore = core;
    }

    @Override
    public void blank(int page) {
        hideBuyPanel();
        super.blank(page);
    }

    @Override
    public void setPage(int page, PointF size) {
        hideBuyPanel();
        super.setPage(page, size);
    }

    public void setBuyPage(int page, String price, String yuan, onBuyViewClickListenter listener) {
        super.setPage(page, null);
        mPrice = price;
        mYuan = yuan;
        mBuyListener = listener;
        if (mBuyPanel == null) {
            mBuyPanel = newBuyPanel();
            addView(mBuyPanel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        mBuyPanel.setVisibility(View.VISIBLE);
        upadtePrice();
    }

    public void upadtePrice() {
        if (mPriceView != null) {
            mPriceView.setText(mPrice + "锋阅币 / " + mYuan + "元");
        }
    }

    private void hideBuyPanel() {
        if (mBuyPanel != null) {
            mBuyPanel.setVisibility(View.GONE);
        }
    }

    private LinearLayout newBuyPanel() {
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        mPriceView = new TextView(getContext());
        panel.addView(mPriceView);
        Button buy = new Button(getContext());
        buy.setText("购买");
        buy.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBuyListener != null) {
                    mBuyListener.onBuy();
                }
            }
        });
        panel.addView(buy);
        Button vip = new Button(getContext());
        vip.setText("开通VIP");
        vip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBuyListener != null) {
                    mBuyListener.onToVip();
                }
            }
        });
        panel.addView(vip);
        return panel;
    }
}
