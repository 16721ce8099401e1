/*
 * Stand-in for FlycoDialog's com.flyco.dialog.widget.NormalDialog (com.flyco.dialog:
 * FlycoDialog_Lib), written for this project. An alert dialog (a BaseDialog) on a white rounded
 * card:
 * - a title (isTitleShow(false) hides it; "温馨提示" unless set), the content text and a row of
 *   one to three buttons (btnNum; "取消", "确定" unless set by btnText);
 * - style(STYLE_ONE) puts title and content on the left, style(STYLE_TWO) centres them;
 * - btnText / btnTextColor / btnTextSize take one value per button, left to right;
 * - setOnBtnClickL(l...) gives the buttons their listeners in the same order; a button without
 *   a listener dismisses the dialog.
 * Width, show and dismiss animations come from BaseDialog. Every setter returns the dialog for
 * chaining.
 */
package com.flyco.dialog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.base.BaseDialog;

public class NormalDialog extends BaseDialog<NormalDialog> {

    public static final int STYLE_ONE = 0;
    public static final int STYLE_TWO = 1;

    private String mTitle = "温馨提示";
    private float mTitleTextSize = 17;
    private int mTitleTextColor = Color.parseColor("#333333");
    private boolean mTitleShow = true;
    private String mContent = "";
    private float mContentTextSize = 15;
    private int mContentTextColor = Color.parseColor("#666666");
    private int mStyle = STYLE_ONE;
    private int mBtnNum = 2;
    private String[] mBtnTexts = {"取消", "确定"};
    private int[] mBtnTextColors = {Color.parseColor("#1388c2")};
    private float[] mBtnTextSizes = {15};
    private OnBtnClickL[] mListeners = new OnBtnClickL[0];

    private LinearLayout mCard;
    private TextView mTitleView;
    private TextView mContentView;
    private LinearLayout mBtnRow;

    public NormalDialog(Context context) {
        super(context);
    }

    public NormalDialog title(String title) {
        mTitle = title;
        refresh();
        return this;
    }

    public NormalDialog titleTextSize(float sp) {
        mTitleTextSize = sp;
        refresh();
        return this;
    }

    public NormalDialog titleTextColor(int color) {
        mTitleTextColor = color;
        refresh();
        return this;
    }

    public NormalDialog isTitleShow(boolean show) {
        mTitleShow = show;
        refresh();
        return this;
    }

    public NormalDialog content(String content) {
        mContent = content;
        refresh();
        return this;
    }

    public NormalDialog contentTextSize(float sp) {
        mContentTextSize = sp;
        refresh();
        return this;
    }

    public NormalDialog contentTextColor(int color) {
        mContentTextColor = color;
        refresh();
        return this;
    }

    public NormalDialog style(int style) {
        mStyle = style;
        refresh();
        return this;
    }

    /** 1 to 3 buttons. */
    public NormalDialog btnNum(int num) {
        // Clamps an out-of-range count instead of throwing (5 gives 3, 0 gives 1), whereas
        // FlycoDialog throws an IllegalStateException for a count outside 1 to 3.
        mBtnNum = Math.max(1, Math.min(3, num));
        refresh();
        return this;
    }

    public NormalDialog btnText(String... texts) {
        // Accepts any number of texts, and a button past the last one gets an empty label
        // (btnNum(3) with two texts leaves the third blank), whereas FlycoDialog throws when the
        // count is outside 1 to 3.
        mBtnTexts = texts;
        refresh();
        return this;
    }

    public NormalDialog btnTextColor(int... colors) {
        // Any length is kept; pick() reuses the last colour for later buttons and gives black when
        // empty, whereas FlycoDialog throws for a length outside 1 to 3.
        mBtnTextColors = colors;
        refresh();
        return this;
    }

    public NormalDialog btnTextSize(float... sizes) {
        // Any length is kept; pick() reuses the last size for later buttons and gives 15 sp when
        // empty, whereas FlycoDialog throws for a length outside 1 to 3.
        mBtnTextSizes = sizes;
        refresh();
        return this;
    }

    public void setOnBtnClickL(OnBtnClickL... listeners) {
        // Listeners are matched to buttons by index with no length check, whereas FlycoDialog
        // throws for a count outside 1 to 3.
        mListeners = listeners;
    }

    @Override
    public View onCreateView() {
        mCard = new LinearLayout(mContext);
        mCard.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(5));
        mCard.setBackgroundDrawable(bg);

        mTitleView = new TextView(mContext);
        mTitleView.setPadding(dp(15), dp(15), dp(15), 0);
        mCard.addView(mTitleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mContentView = new TextView(mContext);
        mContentView.setPadding(dp(15), dp(15), dp(15), dp(15));
        mContentView.setMinHeight(dp(60));
        mCard.addView(mContentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(mContext);
        line.setBackgroundColor(Color.parseColor("#DCDCDC"));
        mCard.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        mBtnRow = new LinearLayout(mContext);
        mBtnRow.setOrientation(LinearLayout.HORIZONTAL);
        mCard.addView(mBtnRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(45)));
        return mCard;
    }

    @Override
    public void setUiBeforShow() {
        refresh();
    }

    /** Puts the current texts, sizes, colours and buttons on the views (once they exist). */
    private void refresh() {
        if (mCard == null) {
            return;
        }
        int gravity = mStyle == STYLE_TWO ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL;
        mTitleView.setVisibility(mTitleShow ? View.VISIBLE : View.GONE);
        mTitleView.setText(mTitle);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTitleTextSize);
        mTitleView.setTextColor(mTitleTextColor);
        mTitleView.setGravity(gravity);
        mContentView.setText(mContent);
        mContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mContentTextSize);
        mContentView.setTextColor(mContentTextColor);
        mContentView.setGravity(gravity);

        mBtnRow.removeAllViews();
        for (int i = 0; i < mBtnNum; i++) {
            if (i > 0) {
                View divider = new View(mContext);
                divider.setBackgroundColor(Color.parseColor("#DCDCDC"));
                mBtnRow.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            TextView btn = new TextView(mContext);
            btn.setGravity(Gravity.CENTER);
            btn.setText(i < mBtnTexts.length ? mBtnTexts[i] : "");
            btn.setTextColor(pick(mBtnTextColors, i));
            btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, pick(mBtnTextSizes, i));
            final int index = i;
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index < mListeners.length && mListeners[index] != null) {
                        mListeners[index].onBtnClick();
                    } else {
                        dismiss();
                    }
                }
            });
            mBtnRow.addView(btn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
    }

    /** The value for button i: its own, else the last one given. */
    private static int pick(int[] values, int i) {
        return values.length == 0 ? Color.BLACK : values[Math.min(i, values.length - 1)];
    }

    private static float pick(float[] values, int i) {
        return values.length == 0 ? 15 : values[Math.min(i, values.length - 1)];
    }

    private int dp(float dp) {
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
