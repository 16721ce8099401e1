/*
 * Keeps a single RadioButton checked across nested layouts. It attaches one shared listener to
 * every RadioButton found when a direct child is added, and unchecks the previously checked button
 * whenever another one becomes checked. mCheckedId is the only selection state. The public
 * callback fires for checks reported through a child's listener, but not when a button that is
 * already checked is adopted.
 */
package com.lorribex.fyh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 可以嵌套布局的 RadioGroup：其下任意层级的 RadioButton 互斥选中，选中变化时回调 OnCheckedChangeListener
 */
public class MyRadioGroup extends LinearLayout {
    private int mCheckedId = View.NO_ID;
    /**
     * This flag is set while the class itself unchecks the old button, so the listener ignores the
     * resulting unchecked event and mCheckedId is not cleared.
     */
    private boolean mProtectFromCheckedChange = false;
    private OnCheckedChangeListener mOnCheckedChangeListener;
    private final CompoundButton.OnCheckedChangeListener mChildOnCheckedChangeListener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (mProtectFromCheckedChange) {
                        return;
                    }
                    // Example: button 1 is checked and the user checks 2; 1 is unchecked under the
                    // guard, then mCheckedId becomes 2 and the callback receives 2.
                    if (isChecked) {
                        mProtectFromCheckedChange = true;
                        if (mCheckedId != View.NO_ID && mCheckedId != buttonView.getId()) {
                            setCheckedStateForView(mCheckedId, false);
                        }
                        mProtectFromCheckedChange = false;
                        setCheckedId(buttonView.getId());
                    } else if (mCheckedId == buttonView.getId()) {
                        mCheckedId = View.NO_ID;
                    }
                }
            };

    public MyRadioGroup(Context context) {
        super(context);
        init();
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The group depends on this listener; a caller's setOnHierarchyChangeListener would
        // replace it and stop new buttons from being registered.
        super.setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                attach(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                detach(child);
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    //登记子 View 中（含嵌套）的每个 RadioButton
    private void attach(View child) {
        // This runs only for children added to this group, so a RadioButton added later inside a
        // nested layout that is already attached is never registered.
        if (child instanceof RadioButton) {
            RadioButton button = (RadioButton) child;
            if (button.getId() == View.NO_ID) {
                // Every button needs an id, because selection is tracked and looked up by id.
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(mChildOnCheckedChangeListener);
            // A button that arrives already checked is adopted without a callback; if another
            // button was checked, that one is unchecked, so the button checked most recently wins.
            if (button.isChecked()) {
                mProtectFromCheckedChange = true;
                if (mCheckedId != View.NO_ID && mCheckedId != button.getId()) {
                    setCheckedStateForView(mCheckedId, false);
                }
                mProtectFromCheckedChange = false;
                mCheckedId = button.getId();
            }
        } else if (child instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) child;
            for (int i = 0; i < group.getChildCount(); i++) {
                attach(group.getChildAt(i));
            }
        }
    }

    private void detach(View child) {
        if (child instanceof RadioButton) {
            ((RadioButton) child).setOnCheckedChangeListener(null);
        } else if (child instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) child;
            for (int i = 0; i < group.getChildCount(); i++) {
                detach(group.getChildAt(i));
            }
        }
    }

    private void setCheckedId(int id) {
        mCheckedId = id;
        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener.onCheckedChanged(this, mCheckedId);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        // findViewById searches all descendants, so nested buttons are found; a view with that id
        // that is not a RadioButton is ignored.
        View checkedView = findViewById(viewId);
        if (checkedView instanceof RadioButton) {
            ((RadioButton) checkedView).setChecked(checked);
        }
    }

    /**
     * 选中项变化的回调
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(MyRadioGroup group, int checkedId);
    }
}
