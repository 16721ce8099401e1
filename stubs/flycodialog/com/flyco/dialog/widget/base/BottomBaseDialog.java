/*
 * Stand-in for FlycoDialog's com.flyco.dialog.widget.base.BottomBaseDialog (com.flyco.dialog:
 * FlycoDialog_Lib), written for this project. A BaseDialog that sits at the bottom of the
 * screen as a full-width sheet (height wrap-content unless heightScale is set); the subclass
 * builds the content in onCreateView() and fills it in setUiBeforShow(), and showAnim /
 * dismissAnim (null: none) play on the content as in BaseDialog.
 */
package com.flyco.dialog.widget.base;

import android.content.Context;
import android.view.Gravity;

public abstract class BottomBaseDialog<T extends BottomBaseDialog<T>> extends BaseDialog<T> {

    public BottomBaseDialog(Context context) {
        super(context);
        mWindowGravity = Gravity.BOTTOM;
        setDefaultWidthScale(1f);
    }
}
