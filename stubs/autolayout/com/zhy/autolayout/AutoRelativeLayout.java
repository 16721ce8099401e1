/*
 * Stand-in for hongyang's AutoLayout (com.zhy:autolayout), written for this project.
 * Covers AutoRelativeLayout, used from layout XML and as a field type. It is a plain
 * RelativeLayout: sizes are not scaled here. AutoUtils.autoSize does the scaling the project
 * asks for.
 */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AutoRelativeLayout extends RelativeLayout {

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
