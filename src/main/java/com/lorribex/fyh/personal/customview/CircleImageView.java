/*
 * Draws the ImageView's normal content into an offscreen layer, then erases everything outside a
 * circle centred in the padded content area. The circle path is rebuilt whenever size or padding
 * changes. onDraw only clips when there is a drawable and a non-empty path.
 */
package com.lorribex.fyh.personal.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像：图片照常画出（默认 centerCrop），再把内容区最大内切圆以外的部分清掉。
 * 对任何 Drawable 都适用（Glide 的渐显、出错图等）。
 */
public class CircleImageView extends ImageView {
    /**
     * Namespace used to ask whether the layout XML itself set android:scaleType.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private final Path mOutside = new Path();
    private final Paint mClearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // CLEAR erases the destination pixels under whatever is drawn with this paint.
        mClearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // 布局里没写 scaleType 时铺满圆形
        if (attrs == null || attrs.getAttributeValue(ANDROID_NS, "scaleType") == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateCircle();
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
        updateCircle();
    }

    private void updateCircle() {
        if (mOutside == null) {
            // ImageView 的构造过程中就可能调到这里，那时字段还没初始化
            return;
        }
        // The circle lives inside the padding: a 100x80 view with 10px padding all round has an
        // 80x60 content area.
        int contentW = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentH = getHeight() - getPaddingTop() - getPaddingBottom();
        mOutside.reset();
        if (contentW <= 0 || contentH <= 0) {
            return;
        }
        float cx = getPaddingLeft() + contentW / 2f;
        float cy = getPaddingTop() + contentH / 2f;
        // Continuing the example: centre (50, 40) and radius 30, the largest circle that fits the
        // shorter side.
        mOutside.addCircle(cx, cy, Math.min(contentW, contentH) / 2f, Path.Direction.CW);
        // 填充圆以外的区域
        mOutside.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onDraw(Canvas canvas) {
        if (getDrawable() == null || mOutside.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        // Drawing and clearing inside a saved layer keeps the CLEAR to this view's own pixels;
        // restoreToCount then composites the round result over what lies behind.
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        canvas.drawPath(mOutside, mClearPaint);
        canvas.restoreToCount(saved);
    }
}
