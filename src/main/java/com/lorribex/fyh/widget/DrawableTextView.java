/*
 * Shifts the whole drawing of a TextView, icon and text together, by half the unused space, so a
 * left or top compound drawable and its text sit centred as one block.
 */
package com.lorribex.fyh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 图标和文字作为一个整体居中的 TextView：
 * 有左图标时（布局里 gravity 为 center_vertical），把图标+间距+文字整体水平居中；
 * 有上图标时（布局里 gravity 为 center_horizontal），把图标+间距+文字整体竖直居中。
 * 点赞按钮用它显示上方的赞图标和下方的赞数
 */
public class DrawableTextView extends TextView {

    public DrawableTextView(Context context) {
        super(context);
    }

    public DrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable left = drawables[0];
        Drawable top = drawables[1];
        int gravity = getGravity();
        float dx = 0;
        float dy = 0;
        // The shift is applied only when the horizontal gravity is left, so text that gravity
        // already centres is never shifted twice.
        if (left != null && (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT) {
            float textWidth = getPaint().measureText(getText().toString());
            float contentWidth = left.getBounds().width() + getCompoundDrawablePadding() + textWidth;
            // Example: width 200, left and right padding 10 each, icon 24, drawable padding 8 and
            // text 60 give content 92, free space 88 and a shift of 44.
            float space = getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth;
            // When the content is wider than the free space, it is left unshifted rather than
            // pushed past the left edge.
            if (space > 0) {
                dx = space / 2;
            }
        }
        if (top != null && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
            float textHeight = getLineCount() * getLineHeight();
            float contentHeight = top.getBounds().height() + getCompoundDrawablePadding() + textHeight;
            float space = getHeight() - getPaddingTop() - getPaddingBottom() - contentHeight;
            if (space > 0) {
                dy = space / 2;
            }
        }
        if (dx != 0 || dy != 0) {
            // save and restore keep the translation from affecting anything drawn after this
            // view's content.
            canvas.save();
            canvas.translate(dx, dy);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
