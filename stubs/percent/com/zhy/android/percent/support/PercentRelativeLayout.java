// Stand-in for percent-support-extends' com.zhy.android.percent.support.PercentRelativeLayout
// (written for this project; not the library's code). The app uses it from layout XML and as a
// field type with plain View members only, so it is a plain RelativeLayout with the constructors
// a layout inflater needs. It does not read the library's percent attributes (e.g.
// app:layout_heightPercent): layouts size its children with plain RelativeLayout attributes.
package com.zhy.android.percent.support;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {
    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
