/*
 * Base for top-level fragments that requires its host activity to implement OnBackToFirstListener
 * and takes over the back key. Back first pops nested child fragments. At the root, MainActivity
 * is finished only after a second press within two seconds, while any other host is finished on
 * the first press.
 */
package com.lorribex.fyh.ui.basefragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

/**
 * 描述：mainFragment基类
 */
public abstract class BaseLazyMainFragment extends BaseFragment {

    private boolean mInited = false;
    protected OnBackToFirstListener _mBackToFirstListener;
    private Bundle mSavedInstanceState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host without the listener fails at once with a RuntimeException. The
        // reference is cleared in onDetach so the detached activity is not kept.
        if (context instanceof OnBackToFirstListener) {
            this._mBackToFirstListener = (OnBackToFirstListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnBackToFirstListener");
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();
        _mBackToFirstListener = null;
    }
    //主界面的双击退出
    private long mExitTime;

    private static final long WAIT_TIME = 2000L;
    private long TOUCH_TIME = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
    }

    @Override
    public boolean onBackPressedSupport() {
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            popChild();
        } else if(getRunningActivityName().equals("MainActivity")){
            // TOUCH_TIME starts at 0, so the first press always shows the toast. A press at 5000
            // ms followed by one at 6500 ms (1500 < 2000) finishes the activity.
            if ((System.currentTimeMillis() - TOUCH_TIME) < WAIT_TIME) {
                _mActivity.finish();
            } else {
                TOUCH_TIME = System.currentTimeMillis();
                Toast.makeText(_mActivity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            }
        }
        else{
            _mActivity.finish();
        }
        // The back press is reported as handled in every branch.
        return true;
    }
    //从activity的toString()中取出简单类名
    private String getRunningActivityName(){
        String contextString = getActivity().toString();
        // A toString such as com.app.MainActivity@1a2b yields MainActivity. A string with no @
        // makes substring throw.
        return contextString.substring(contextString.lastIndexOf(".")+1,contextString.indexOf("@"));
    }
    //由宿主Activity实现此接口
    public interface OnBackToFirstListener {
        void onBackToFirstFragment();
    }
}
