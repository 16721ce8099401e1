/*
 * Animates text appearing or disappearing one character at a time. setText stores the text and
 * draws a random start offset for each character. show or hide then runs a ValueAnimator whose
 * progress applyProgress turns into per-character alpha spans. Starting one animation cancels any
 * running one.
 */
package com.lorribex.fyh.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文字逐字淡入（show）/淡出（hide）的 TextView，每个字的出现时刻随机
 */
public class SecretTextView extends TextView {
    private static final int DURATION = 1500;
    //父类构造时就会调 setText，故这些字段不在声明处赋初值
    private CharSequence mText;
    private float[] mOffsets;
    private ValueAnimator mAnimator;

    public SecretTextView(Context context) {
        super(context);
    }

    public SecretTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        mText = text == null ? "" : text;
        // Each offset is in [0, 0.5), and a character needs 0.5 of progress after its offset to
        // fade fully. So every character is fully shown by progress 1 and fully hidden by progress
        // 0.
        mOffsets = new float[mText.length()];
        for (int i = 0; i < mOffsets.length; i++) {
            mOffsets[i] = (float) Math.random() / 2;
        }
        // Until show or hide is called, the text displays at full opacity.
        super.setText(text, type);
    }

    public void show() {
        animate(0f, 1f);
    }

    public void hide() {
        animate(1f, 0f);
    }

    private void animate(float from, float to) {
        if (mAnimator != null) {
            // Cancelling stops the old update listener from overwriting the new animation's
            // frames.
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(from, to);
        mAnimator.setDuration(DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyProgress((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    //progress 0 全隐，1 全显；第 i 个字在 mOffsets[i] 之后的半程里由透明变为不透明
    private void applyProgress(float progress) {
        SpannableString span = new SpannableString(mText);
        int color = getCurrentTextColor();
        for (int i = 0; i < mText.length(); i++) {
            // Worked example: offset 0.2 at progress 0.45 gives (0.25) * 2 = 0.5, half opaque. The
            // clamp keeps alpha at 0 before the offset and at 1 from offset + 0.5 onward.
            float alpha = Math.max(0f, Math.min(1f, (progress - mOffsets[i]) * 2));
            // Scales the text colour's own alpha and keeps its RGB, so a partly transparent text
            // colour fades in proportion.
            int argb = ((int) (alpha * Color.alpha(color)) << 24) | (color & 0x00FFFFFF);
            span.setSpan(new ForegroundColorSpan(argb), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // super.setText skips the override, so mText and mOffsets stay fixed across frames.
        super.setText(span, BufferType.SPANNABLE);
    }
}
