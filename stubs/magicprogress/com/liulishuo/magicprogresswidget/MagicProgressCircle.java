// Stand-in for MagicProgressWidget's com.liulishuo.magicprogresswidget.MagicProgressCircle
// (written for this project; not the library's code). The app uses it from layout XML and calls
// setPercent only, so it is a plain view that draws a grey ring with the done part in colour.
package com.liulishuo.magicprogresswidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class MagicProgressCircle extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float percent;

    public MagicProgressCircle(Context context) {
        this(context, null);
    }

    public MagicProgressCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Layout attributes such as the library's colours, stroke width and starting percent are
        // ignored: colours are fixed and the stroke is a tenth of the smaller side.
        paint.setStyle(Paint.Style.STROKE);
    }

    /** The part done, 0 to 1. */
    public void setPercent(float percent) {
        this.percent = Math.max(0f, Math.min(1f, percent));
        invalidate();
    }

    public float getPercent() {
        return percent;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x49, 0xB6, 0xD8));
        canvas.drawArc(oval, -90, 360 * percent, false, paint);
    }
}
