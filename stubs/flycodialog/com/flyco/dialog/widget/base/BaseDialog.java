/*
 * Stand-in for FlycoDialog's com.flyco.dialog.widget.base.BaseDialog (com.flyco.dialog:
 * FlycoDialog_Lib), written for this project. A dialog whose content the subclass builds:
 * - onCreateView() returns the content view (the subclass inflates and binds it, using mContext);
 * - setUiBeforShow() then fills it in, once, when the dialog is first created (before it shows);
 * - widthScale(f) / heightScale(f) size the window to f times the screen width / height
 *   (width 0.88, height wrap-content unless set; a height scale of 0 means wrap-content);
 * - showAnim / dismissAnim play on the content view when it is shown / before it is dismissed
 *   (null: none). The window has no title, a transparent background, and a touch outside
 *   dismisses it. Every setter returns the dialog for chaining.
 */
package com.flyco.dialog.widget.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.flyco.animation.BaseAnimatorSet;

public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {

    protected Context mContext;

    /** Set by BottomBaseDialog: where the window sits, and its default width. */
    int mWindowGravity = Gravity.CENTER;
    private float mWidthScale = 0.88f;
    private float mHeightScale = 0;
    private BaseAnimatorSet mShowAnim;
    private BaseAnimatorSet mDismissAnim;
    private View mContent;
    private boolean mDismissing;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    /** The content view; called once, when the dialog is created. */
    public abstract View onCreateView();

    /** Fills in the content view; called once, right after onCreateView. */
    public abstract void setUiBeforShow();

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        applyWindow();
        return self();
    }

    public T heightScale(float heightScale) {
        mHeightScale = heightScale;
        applyWindow();
        return self();
    }

    public T showAnim(BaseAnimatorSet showAnim) {
        mShowAnim = showAnim;
        return self();
    }

    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        mDismissAnim = dismissAnim;
        return self();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mContent = onCreateView();
        setContentView(mContent);
        applyWindow();
        setUiBeforShow();
    }

    @Override
    public void show() {
        mDismissing = false;
        super.show();
        if (mContent != null) {
            BaseAnimatorSet.reset(mContent);
            if (mShowAnim != null) {
                mShowAnim.listener(null).playOn(mContent);
            }
        }
    }

    @Override
    public void dismiss() {
        if (mDismissAnim == null || mContent == null || !isShowing()) {
            super.dismiss();
            return;
        }
        if (mDismissing) {
            return;
        }
        mDismissing = true;
        mDismissAnim.listener(new AnimatorListenerAdapter() {
            private boolean mDone;

            @Override
            public void onAnimationCancel(Animator animation) {
                finish();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
            }

            private void finish() {
                if (!mDone) {
                    mDone = true;
                    mDismissing = false;
                    BaseDialog.super.dismiss();
                }
            }
        }).playOn(mContent);
    }

    /** Puts the window where it belongs, sized by the scales (once the content exists). */
    private void applyWindow() {
        Window window = getWindow();
        if (window == null || mContent == null) {
            return;
        }
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int width = mWidthScale >= 1f ? ViewGroup.LayoutParams.MATCH_PARENT : (int) (dm.widthPixels * mWidthScale);
        int height = mHeightScale <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (dm.heightPixels * mHeightScale);
        window.setGravity(mWindowGravity);
        window.setLayout(width, height);
    }

    /** Used by BottomBaseDialog to set its default width before the window is laid out. */
    void setDefaultWidthScale(float widthScale) {
        mWidthScale = widthScale;
    }
}
