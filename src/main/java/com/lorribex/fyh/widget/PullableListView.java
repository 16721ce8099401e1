/*
 * A ListView meant to sit inside a scrolling parent: it measures itself tall enough for every row,
 * so the parent does the scrolling. It owns a single footer TextView, built in init, whose text
 * and visibility changeState switches among three messages. Any other state value hides the
 * footer.
 */
package com.lorribex.fyh.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 阅读页的评论列表：嵌在 ScrollView 里按全部条目测量，底部一行显示加载状态
 * changeState(0) 没有更多，(1) 加载中，(2) 暂无评论
 */
public class PullableListView extends ListView {
    private static final int STATE_NO_MORE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_NONE = 2;

    private TextView mFooter;

    public PullableListView(Context context) {
        super(context);
        init(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mFooter = new TextView(context);
        // 12 dp converted to pixels for the current density, e.g. 36 px at density 3.0. The cast
        // truncates any fraction.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        mFooter.setPadding(0, pad, 0, pad);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setTextColor(Color.parseColor("#999999"));
        mFooter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mFooter.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        // Starts hidden, so the list shows no footer until changeState is called.
        mFooter.setVisibility(GONE);
        // Added as not selectable, so taps on the status line are not reported as item clicks. The
        // null data means the footer carries no item object.
        addFooterView(mFooter, null, false);
    }

    /**
     * 切换底部状态：0 没有更多评论，1 正在加载，2 暂无评论
     */
    public void changeState(int state) {
        switch (state) {
            case STATE_NO_MORE:
                mFooter.setText("没有更多评论了");
                mFooter.setVisibility(VISIBLE);
                break;
            case STATE_LOADING:
                mFooter.setText("正在加载...");
                mFooter.setVisibility(VISIBLE);
                break;
            case STATE_NONE:
                mFooter.setText("暂无评论");
                mFooter.setVisibility(VISIBLE);
                break;
            default:
                mFooter.setVisibility(GONE);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec without spilling into the
        // mode bits. AT_MOST lets ListView measure all rows and report their total height instead
        // of a single screenful.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
