/*
 * Stand-in for hongyang's AutoLayout (com.zhy:autolayout), written for this project.
 * Covers AutoLinearLayout, used as a field type and as a cast target for views from layout
 * XML. It is a plain LinearLayout: sizes are not scaled here.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
