/*
 * Drives a countdown shown on a TextView: each tick blocks clicks and shows the remaining whole
 * seconds, and finishing shows the retry text and makes the view clickable again. Nothing runs
 * until start() is called on the timer.
 */
package com.lorribex.fyh.personal.smsphone.customview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.TextView;

public class TimeCountUtil extends CountDownTimer {

    private Activity mActivity;
    private TextView tvtn;

    /**
     * 参数 1 是总的倒计时的时间, 参数 2 是每次减少的时间
     */
    public TimeCountUtil(Activity mActivity, long millisInFuture, long countDownInterval, TextView tvtn) {
        super(millisInFuture,countDownInterval);
        this.mActivity=mActivity;
        this.tvtn=tvtn;
    }

    @SuppressLint("NewApi")
    @Override
    public void onTick(long millisUntilFinished) {
        tvtn.setClickable(false);//设置不能点击
        // Integer division truncates, so 59999 ms remaining shows as 59s.
        tvtn.setText(millisUntilFinished/1000 + "s");
    }


    @SuppressLint("NewApi")
    @Override
    public void onFinish() {//计时完毕时触发
        tvtn.setText("重新获取");
        tvtn.setClickable(true);
    }
}
