/*
 * Fades the left edge of its children: after drawing them into an offscreen layer, it draws a
 * rectangle with a transparent-to-black gradient whose alpha masks the pixels already there.
 */
package com.lorribex.fyh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 左边缘渐变透明的容器：子 View 在左侧一段宽度内由透明渐变到不透明，
 * 用于叠在可滚动的标签栏右端（如书单界面的“免费”入口）
 */
public class EdgeTransparentView extends FrameLayout {
    //渐变宽度(dp)
    private static final float EDGE_WIDTH_DP = 20;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mEdgeWidth;

    public EdgeTransparentView(Context context) {
        super(context);
        init(context);
    }

    public EdgeTransparentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EdgeTransparentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The 20 dp are converted to pixels by density, for example 60 px at density 3.
        mEdgeWidth = EDGE_WIDTH_DP * context.getResources().getDisplayMetrics().density;
        // DST_IN keeps the children's pixels but multiplies their alpha by the paint's alpha, so
        // alpha 0 at x=0 hides them and full alpha past the edge leaves them as they are.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // Being clickable makes the container consume touches over its area instead of passing
        // them to the views beneath it.
        setClickable(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float edge = Math.min(mEdgeWidth, w);
        mPaint.setShader(new LinearGradient(0, 0, edge, 0, Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w == 0 || h == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // The layer limits DST_IN to the children's pixels; drawn straight onto the canvas, it
        // would also erase whatever lies behind this view.
        int layer = canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        canvas.drawRect(0, 0, Math.min(mEdgeWidth, w), h, mPaint);
        canvas.restoreToCount(layer);
    }
}
