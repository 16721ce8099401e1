/*
 * A dialog with delete and cancel buttons. Every click on either button is passed to the listener
 * given to the constructor, and the caller tells the two apart by the clicked view's id.
 */
package com.lorribex.fyh.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lorribex.fyh.activity.R;

/**
 * Describle: 删除Dialog
 */

public class TidyDialog extends Dialog implements View.OnClickListener {

    private Button mdelete;
    private Button mCancel;
    private TidyDialogListener listener;

    public TidyDialog(Context context, TidyDialogListener listener) {
        super(context);
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tidy_popwindow);

        // The buttons exist only after setContentView, so they are looked up in onCreate rather
        // than in the constructor.
        mdelete = (Button) findViewById(R.id.bt_delete);
        mCancel = (Button) findViewById(R.id.bt_cancel);

        mdelete.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener is called with no null check, so the constructor has to be given one.
        listener.onClick(v);
    }

    public interface TidyDialogListener {
        void onClick(View v);
    }
}
