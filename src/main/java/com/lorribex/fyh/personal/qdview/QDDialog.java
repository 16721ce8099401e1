/*
 * Shows one message and a confirm button in a dialog built entirely in code, with no layout
 * resource. The message is fixed at construction and rendered once in onCreate; the button, a tap
 * outside and the back key all close the dialog.
 */
package com.lorribex.fyh.personal.qdview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 签到积分提示框：显示传入的提示文字，点"确定"关闭。
 * 也可由外部关闭（PersonalHomeFragment 收到 "mJiFenDialogtc" 的 "ok" 时 dismiss）。
 */
public class QDDialog extends Dialog {
    /**
     * Set only by the constructor; null is shown as empty text.
     */
    private String mMessage;

    public QDDialog(Context context, int theme, String message) {
        super(context, theme);
        this.mMessage = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 20 dp converted to pixels with the screen density. For example, density 2.0 gives 40 px
        // of padding, and the button's top gap is half of that, 20 px.
        int padding = (int) (20 * getContext().getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(0xFFFFFFFF);
        root.setPadding(padding, padding, padding, padding);

        TextView message = new TextView(getContext());
        message.setText(mMessage == null ? "" : mMessage);
        message.setTextColor(0xFF333333);
        message.setTextSize(16);
        message.setGravity(Gravity.CENTER);
        root.addView(message, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Button ok = new Button(getContext());
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        okParams.topMargin = padding / 2;
        root.addView(ok, okParams);

        setContentView(root);
        // Lets a tap outside the dialog dismiss it as well as the button.
        setCanceledOnTouchOutside(true);
    }
}
