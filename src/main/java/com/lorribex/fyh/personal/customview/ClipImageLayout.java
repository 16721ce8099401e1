/*
 * Shows the bitmap in a MATRIX-scaled ImageView under an overlay that shades all but a centred
 * square, and turns drags and pinches into changes of mMatrix. setBitmap and onSizeChanged reset
 * the matrix through fitToFrame; move and zoom change it, then keepFrameCovered pulls the image
 * back over the frame. clip() inverts the matrix to find the bitmap pixels under the frame. mFrame
 * is only set by layout, so before that fitToFrame does nothing.
 */
package com.lorribex.fyh.personal.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 头像裁剪控件：中间一个正方形裁剪框，图片可拖动、双指缩放（始终铺满裁剪框），
 * clip() 返回框内的那部分图片
 */
public class ClipImageLayout extends FrameLayout {

    /** 裁剪框离左右两边的距离（dp） */
    private static final int FRAME_PADDING_DP = 20;
    /** 最大放大倍数（相对刚好铺满裁剪框时） */
    private static final float MAX_ZOOM = 4f;

    private ImageView mImageView;
    private FrameView mFrameView;
    private Bitmap mBitmap;
    /**
     * Maps bitmap pixels to view pixels; it only ever holds a uniform scale plus a translation,
     * which getScale and clip rely on.
     */
    private final Matrix mMatrix = new Matrix();
    /** 裁剪框在控件里的位置 */
    private final RectF mFrame = new RectF();
    /** 刚好铺满裁剪框时的缩放比例 */
    private float mMinScale = 1f;
    private int mFramePadding;

    private ScaleGestureDetector mScaleDetector;
    private float mLastX, mLastY;
    /**
     * Pointer count of the previous event; 0 between gestures.
     */
    private int mLastPointerCount;

    public ClipImageLayout(Context context) {
        this(context, null);
    }

    public ClipImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClipImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFramePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                FRAME_PADDING_DP, getResources().getDisplayMetrics());

        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.MATRIX);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // Added after the image, so its shade and border are drawn on top of it.
        mFrameView = new FrameView(context);
        addView(mFrameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is the change since the detector's previous event, so zoom applies it
                // on top of the current matrix.
                zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    /**
     * 设置要裁剪的图片，图片居中并刚好铺满裁剪框
     */
    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        mImageView.setImageBitmap(bitmap);
        fitToFrame();
    }

    /**
     * 裁剪：返回裁剪框内的图片（按原图分辨率）；没有图片时返回 null
     */
    public Bitmap clip() {
        Bitmap bitmap = mBitmap;
        if (bitmap == null) {
            return null;
        }
        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();
        RectF src = new RectF();
        if (mFrame.isEmpty()) {
            // 还没有布局：取图片中间的正方形
            int side = Math.min(bw, bh);
            src.set((bw - side) / 2f, (bh - side) / 2f, (bw + side) / 2f, (bh + side) / 2f);
        } else {
            // The inverse takes view coordinates back to bitmap pixels. Example: scale 0.5 and
            // translation (-20, 150) with the frame at (30,150)-(330,450) give (100,0)-(700,600)
            // in the bitmap.
            Matrix inverse = new Matrix();
            Matrix current = new Matrix(mMatrix);
            if (!current.invert(inverse)) {
                return null;
            }
            inverse.mapRect(src, mFrame);
        }
        // Rounding can push an edge just outside the bitmap, so each is clamped; right and bottom
        // stay at least one past left and top so the size is never zero.
        int left = clamp(Math.round(src.left), 0, bw - 1);
        int top = clamp(Math.round(src.top), 0, bh - 1);
        int right = clamp(Math.round(src.right), left + 1, bw);
        int bottom = clamp(Math.round(src.bottom), top + 1, bh);
        // 裁出正方形
        int side = Math.min(right - left, bottom - top);
        return Bitmap.createBitmap(bitmap, left, top, side, side);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: 1080x1500 with 60px padding gives a side of 960 at (60, 270); max(1, ...) keeps
        // the side positive when the view is narrower than twice the padding.
        int side = Math.max(1, Math.min(w, h) - 2 * mFramePadding);
        float left = (w - side) / 2f;
        float top = (h - side) / 2f;
        mFrame.set(left, top, left + side, top + side);
        mFrameView.invalidate();
        fitToFrame();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Every touch is taken from the children, so the ImageView and FrameView never see one and
        // this layout does all the gesture work.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        mScaleDetector.onTouchEvent(event);

        // 多指时取各手指的中点来拖动
        int count = event.getPointerCount();
        float x = 0, y = 0;
        for (int i = 0; i < count; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= count;
        y /= count;
        // When a finger is added or lifted, the centroid jumps; restarting the last point here
        // stops that jump from moving the image.
        if (count != mLastPointerCount) {
            mLastX = x;
            mLastY = y;
            mLastPointerCount = count;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                move(x - mLastX, y - mLastY);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastPointerCount = 0;
                break;
            default:
                break;
        }
        return true;
    }

    /** 图片居中，缩放到刚好铺满裁剪框 */
    private void fitToFrame() {
        if (mBitmap == null || mFrame.isEmpty()) {
            return;
        }
        int bw = mBitmap.getWidth();
        int bh = mBitmap.getHeight();
        // The larger ratio makes the shorter image side match the frame. Example: an 800x600
        // bitmap and a 300x300 frame give max(0.375, 0.5) = 0.5, so the image becomes 400x300.
        mMinScale = Math.max(mFrame.width() / bw, mFrame.height() / bh);
        mMatrix.reset();
        mMatrix.postScale(mMinScale, mMinScale);
        // Centres the scaled image on the frame: in the example, with the frame at
        // (30,150)-(330,450), the image spans (-20,150)-(380,450).
        mMatrix.postTranslate(mFrame.centerX() - bw * mMinScale / 2f,
                mFrame.centerY() - bh * mMinScale / 2f);
        mImageView.setImageMatrix(mMatrix);
    }

    private void move(float dx, float dy) {
        mMatrix.postTranslate(dx, dy);
        keepFrameCovered();
        mImageView.setImageMatrix(mMatrix);
    }

    private void zoom(float factor, float focusX, float focusY) {
        float scale = getScale();
        float target = scale * factor;
        // Keeps the total scale between mMinScale and MAX_ZOOM times it. Example: minimum 0.5,
        // current 1.8 and factor 1.2 give 2.16 > 2.0, so the factor becomes 2.0/1.8 and the scale
        // lands on 2.0.
        if (target < mMinScale) {
            factor = mMinScale / scale;
        } else if (target > mMinScale * MAX_ZOOM) {
            factor = mMinScale * MAX_ZOOM / scale;
        }
        mMatrix.postScale(factor, factor, focusX, focusY);
        keepFrameCovered();
        mImageView.setImageMatrix(mMatrix);
    }

    private float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** 移回去，让图片始终盖住整个裁剪框 */
    private void keepFrameCovered() {
        if (mBitmap == null) {
            return;
        }
        // Because the scale never drops below mMinScale, the mapped image is at least frame-sized
        // on each axis, so at most one edge per axis can be inside the frame. Example: image left
        // 50 and frame left 30 give dx = -20.
        RectF r = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(r);
        float dx = 0, dy = 0;
        if (r.left > mFrame.left) {
            dx = mFrame.left - r.left;
        } else if (r.right < mFrame.right) {
            dx = mFrame.right - r.right;
        }
        if (r.top > mFrame.top) {
            dy = mFrame.top - r.top;
        } else if (r.bottom < mFrame.bottom) {
            dy = mFrame.bottom - r.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    /**
     * 裁剪框：框外半透明遮罩，框线白色
     */
    private class FrameView extends View {
        private final Paint mShade = new Paint();
        private final Paint mBorder = new Paint(Paint.ANTI_ALIAS_FLAG);

        FrameView(Context context) {
            super(context);
            mShade.setColor(0xAA000000);
            mShade.setStyle(Paint.Style.FILL);
            mBorder.setColor(0xFFFFFFFF);
            mBorder.setStyle(Paint.Style.STROKE);
            mBorder.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                    getResources().getDisplayMetrics()));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (mFrame.isEmpty()) {
                return;
            }
            int w = getWidth();
            int h = getHeight();
            // Four strips: full width above and below the frame, and side strips only between its
            // top and bottom, so no area is shaded twice.
            canvas.drawRect(0, 0, w, mFrame.top, mShade);
            canvas.drawRect(0, mFrame.bottom, w, h, mShade);
            canvas.drawRect(0, mFrame.top, mFrame.left, mFrame.bottom, mShade);
            canvas.drawRect(mFrame.right, mFrame.top, w, mFrame.bottom, mShade);
            canvas.drawRect(mFrame, mBorder);
        }
    }
}
