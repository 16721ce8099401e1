/*
 * Stand-in for FlycoAnimation's com.flyco.animation.BaseAnimatorSet (com.flyco.animation:
 * FlycoAnimation_Lib), written for this project. An animation for a view, built by the
 * subclass in setAnimation(view) on the AnimatorSet `animatorSet` (android.animation):
 * - duration(ms) sets its length (500 ms unless set);
 * - listener(l) is told when it starts and ends (a dialog dismisses itself at the end);
 * - playOn(view) resets the view to its plain state and plays the animation on it.
 */
package com.flyco.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {

    protected long duration = 500;
    protected AnimatorSet animatorSet = new AnimatorSet();
    private Animator.AnimatorListener mListener;

    /** Builds the animation for view on animatorSet (e.g. animatorSet.playTogether(...)). */
    public abstract void setAnimation(View view);

    public BaseAnimatorSet duration(long duration) {
        this.duration = duration;
        return this;
    }

    public BaseAnimatorSet listener(Animator.AnimatorListener listener) {
        mListener = listener;
        return this;
    }

    /** Puts the view back to full size, opaque, unmoved. */
    public static void reset(View view) {
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        view.setRotation(0f);
    }

    public void playOn(View view) {
        reset(view);
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        if (mListener != null) {
            animatorSet.addListener(mListener);
        }
        animatorSet.start();
    }
}
