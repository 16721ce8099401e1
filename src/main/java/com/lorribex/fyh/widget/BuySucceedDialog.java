/*
 * Shows a one-button confirmation after a purchase; it fills a formatted string resource with the
 * three balance strings given to the constructor and closes when the button is pressed.
 */
package com.lorribex.fyh.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorribex.fyh.activity.R;

/**
 * 购买成功提示：显示购买后的余额（锋阅币、购买币、赠送币），点“确定”关闭
 */
public class BuySucceedDialog extends Dialog {
    private String fengb;
    private String buyfb;
    private String freefb;

    /**
     * Context comes last here, unlike the usual Dialog constructors. The balances are stored as
     * given and are only used once onCreate runs on the first show().
     */
    public BuySucceedDialog(String fengb, String buyfb, String freefb, Context context) {
        super(context);
        this.fengb = fengb;
        this.buyfb = buyfb;
        this.freefb = freefb;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buy_succeed);
        setTitle("购买成功");
        TextView tvYe = (TextView) findViewById(R.id.tv_buy_succeed_ye);
        // The arguments are passed in the fixed order fengb, buyfb, freefb, so the placeholders in
        // the string resource must follow that order.
        tvYe.setText(String.format(getContext().getResources().getString(R.string.read_buy_tv_fyb),
                fengb, buyfb, freefb));
        Button btOk = (Button) findViewById(R.id.bt_buy_succeed_ok);
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
