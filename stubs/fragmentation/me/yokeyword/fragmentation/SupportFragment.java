// Stand-in for the Fragmentation library (me.yokeyword.fragmentation, 0.10.x line), written for
// this project. Covers only what the project uses on SupportFragment: the _mActivity field,
// start/pop/popChild, the visibility callbacks (onLazyInitView, onSupportVisible,
// onSupportInvisible), onEnterAnimationEnd, onBackPressedSupport and showSoftInput/hideSoftInput.
// No transition animations are played, so onEnterAnimationEnd follows view creation directly.
package me.yokeyword.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public class SupportFragment extends Fragment {

    private static final long SHOW_SOFT_INPUT_DELAY_MS = 200L;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The host activity, set in onAttach. */
    protected SupportActivity _mActivity;

    private boolean mSupportVisible;
    private boolean mLazyInitDone;
    private Bundle mSavedState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SupportActivity) {
            _mActivity = (SupportActivity) context;
        } else {
            throw new ClassCastException(context + " must extend me.yokeyword.fragmentation.SupportActivity");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedState = savedInstanceState;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            mSavedState = savedInstanceState;
        }
        // No enter animation is played: the "animation" ends once the view exists and the current
        // main-thread work is done.
        final View view = getView();
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded() && getView() == view) {
                    onEnterAnimationEnd(savedInstanceState);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        updateSupportVisibility();
    }

    @Override
    public void onPause() {
        super.onPause();
        updateSupportVisibility();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateSupportVisibility();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateSupportVisibility();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view gets its own lazy init (e.g. a ViewPager page whose view was dropped).
        mLazyInitDone = false;
    }

    /**
     * Called once per view, just before the first onSupportVisible() of that view, with the state
     * Bundle the fragment was (re)created with.
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Called when the fragment becomes visible to the user: resumed, not hidden, user-visible hint
     * set (ViewPager) and its parent fragment (if any) visible.
     */
    public void onSupportVisible() {
    }

    /** Called when a visible fragment stops being visible (hidden, paused, paged away, parent gone). */
    public void onSupportInvisible() {
    }

    /** Called once the fragment's enter transition is over (right after its view is set up here). */
    protected void onEnterAnimationEnd(Bundle savedInstanceState) {
    }

    /** Back press hook: return true to consume it. Called top-most visible fragment first. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /**
     * Opens {@code toFragment} in this fragment's container on top of it: it is added (tag = class
     * name), this fragment is hidden, and the step is put on the back stack so pop() reverses it.
     */
    public void start(SupportFragment toFragment) {
        FragmentManager fm = getFragmentManager();
        if (fm == null || toFragment == null) {
            return;
        }
        String tag = toFragment.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(getId(), toFragment, tag);
        ft.hide(this);
        ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
    }

    /** Pops the back stack of the FragmentManager this fragment lives in (closes the top start()). */
    public void pop() {
        FragmentManager fm = getFragmentManager();
        if (fm != null && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
    }

    /** Pops the back stack of this fragment's child FragmentManager. */
    public void popChild() {
        if (!isAdded()) {
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        }
    }

    /** Focuses {@code view} and shows the soft keyboard for it. Safe to call from any thread. */
    @SuppressWarnings("deprecation") // SHOW_FORCED: the keyboard is wanted even if the user did not tap
    protected void showSoftInput(final View view) {
        if (view == null) {
            return;
        }
        final InputMethodManager imm =
                (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        view.post(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (imm != null) {
                            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                        }
                    }
                }, SHOW_SOFT_INPUT_DELAY_MS);
            }
        });
    }

    /** Hides the soft keyboard from this fragment's window. */
    protected void hideSoftInput() {
        if (_mActivity == null) {
            return;
        }
        View focus = _mActivity.getCurrentFocus();
        View tokenView = focus != null ? focus : getView();
        if (tokenView == null) {
            return;
        }
        InputMethodManager imm =
                (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(tokenView.getWindowToken(), 0);
        }
    }

    // ---- visibility bookkeeping (not library API) ----

    /** Current visibility as last dispatched; used by the back-press chain. */
    boolean isSupportVisibleNow() {
        return mSupportVisible;
    }

    private boolean computeVisible() {
        return isAdded() && isResumed() && !isHidden() && getUserVisibleHint()
                && parentVisible(getParentFragment());
    }

    private static boolean parentVisible(Fragment parent) {
        if (parent == null) {
            return true;
        }
        if (parent instanceof SupportFragment) {
            return ((SupportFragment) parent).mSupportVisible;
        }
        return parent.isResumed() && !parent.isHidden() && parent.getUserVisibleHint()
                && parentVisible(parent.getParentFragment());
    }

    /** Re-evaluates visibility; on a change runs the callbacks and re-evaluates child fragments. */
    private void updateSupportVisibility() {
        boolean visible = computeVisible();
        if (visible == mSupportVisible) {
            return;
        }
        mSupportVisible = visible;
        if (visible) {
            if (!mLazyInitDone) {
                mLazyInitDone = true;
                onLazyInitView(mSavedState);
            }
            onSupportVisible();
        } else {
            onSupportInvisible();
        }
        if (isAdded()) {
            List<Fragment> children = getChildFragmentManager().getFragments();
            if (children != null) {
                for (Fragment child : children) {
                    if (child instanceof SupportFragment && child.isAdded()) {
                        ((SupportFragment) child).updateSupportVisibility();
                    }
                }
            }
        }
    }
}
