/*
 * Stand-in for SwipeRecyclerView (yanzhenjie, com.yanzhenjie:recyclerview-swipe, 1.0.x API),
 * written for this project; not the library's code.
 * SwipeMenuItem: one button of a swipe menu (background, text, text colour, width, height).
 * A height of ViewGroup.LayoutParams.MATCH_PARENT makes the button as tall as the row.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwipeMenuItem {

    private final Context mContext;
    private int mBackgroundRes;
    private String mText;
    private int mTextColor = Color.BLACK;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public SwipeMenuItem setBackgroundDrawable(int resId) {
        mBackgroundRes = resId;
        return this;
    }

    public SwipeMenuItem setText(String text) {
        mText = text;
        return this;
    }

    public SwipeMenuItem setTextColor(int color) {
        mTextColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        mWidth = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        mHeight = height;
        return this;
    }

    /** Builds the button's view for a row's menu. */
    View createView(Context context) {
        TextView view = new TextView(context != null ? context : mContext);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine(true);
        if (mText != null) {
            view.setText(mText);
        }
        view.setTextColor(mTextColor);
        if (mBackgroundRes != 0) {
            view.setBackgroundResource(mBackgroundRes);
        }
        view.setClickable(true);
        view.setLayoutParams(new LinearLayout.LayoutParams(mWidth, mHeight));
        return view;
    }
}
