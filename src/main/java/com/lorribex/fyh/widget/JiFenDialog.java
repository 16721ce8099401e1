/*
 * Shows a sign-in prompt image and routes its buttons: the check-in action leads to the check-in
 * page, or to login for guests, while the opt-out writes a preference flag. The bean is read only
 * for its picture URL in onCreate, and the dialog itself never reads the flag it writes.
 */
package com.lorribex.fyh.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.personalbean.IntegralCentreBean;
import com.lorribex.fyh.personal.presenter.UserInfoPresenter;
import com.lorribex.fyh.personal.ui.activity.LoginActivity;
import com.lorribex.fyh.personal.ui.activity.QianDaoActivity;
import com.lorribex.fyh.utils.NextView;
import com.lorribex.fyh.utils.SpUtils;
import com.lorribex.fyh.utils.T;

/**
 * 今日未签到时的积分弹窗：显示 IntegralCentreBean 里的图片（没有图时用默认图），
 * 点图片或“去签到”打开签到页（游客先去登录）；“不再提示”记下 isshowjfdialog=1，以后不再弹；右上角关闭
 */
public class JiFenDialog extends Dialog implements View.OnClickListener {
    private IntegralCentreBean mBean;

    /**
     * bean may be null, in which case the default picture is shown.
     */
    public JiFenDialog(Context context, int theme, IntegralCentreBean bean) {
        super(context, theme);
        this.mBean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_jifen);
        ImageView ivPic = (ImageView) findViewById(R.id.iv_jf_pic);
        if (mBean != null && !TextUtils.isEmpty(mBean.getPic())) {
            // The default picture also serves as the placeholder while the remote image loads; ALL
            // caches both the original and the transformed image on disk.
            Glide.with(getContext()).load(mBean.getPic()).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.jf_dialog_default).into(ivPic);
        } else {
            ivPic.setImageResource(R.drawable.jf_dialog_default);
        }
        ivPic.setOnClickListener(this);
        findViewById(R.id.tv_jf_qd).setOnClickListener(this);
        findViewById(R.id.tv_jf_never).setOnClickListener(this);
        findViewById(R.id.iv_jf_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_jf_pic:
            case R.id.tv_jf_qd:
                // The prompt is dismissed before the next screen opens; the dialog's context still
                // works for starting that screen.
                dismiss();
                // Guests are told to log in and are sent to the login page instead of the check-in
                // page.
                if (UserInfoPresenter.getLogin()) {
                    NextView.nextView(getContext(), QianDaoActivity.class);
                } else {
                    T.showShort(getContext(), "您是游客,请先登录或注册!");
                    NextView.nextView(getContext(), LoginActivity.class);
                }
                break;
            case R.id.tv_jf_never:
                // Writes 1 under isshowjfdialog and closes the dialog without navigating anywhere.
                SpUtils.setInt(getContext(), "isshowjfdialog", 1);
                dismiss();
                break;
            case R.id.iv_jf_close:
                dismiss();
                break;
            default:
                break;
        }
    }
}
