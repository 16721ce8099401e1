/*
 * Popup with a close icon and two text buttons, built on BaseDialog. The constructor only keeps
 * four texts. onCreateView sizes the dialog, inflates layout_dialog_dj and binds the views.
 * setUiBeforShow depends on those bound views, so it must run after onCreateView; it applies the
 * texts and wires the clicks. Neither button closes the dialog by itself; that is left to the
 * listeners set by the caller.
 */
package com.lorribex.fyh.vipInMonthlyPackage.utilview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.flyco.dialog.widget.base.BaseDialog;
import com.lorribex.fyh.activity.R;

/**
 * 绑定手机的弹出窗口
 */
public class DJDialog extends BaseDialog<DJDialog> {

    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_info)
    TextView tvInfo;
    @Bind(R.id.tv_l)
    TextView tvL;
    @Bind(R.id.tv_r)
    TextView tvR;

    /**
     * Either listener may stay null; the matching button then does nothing when tapped.
     */
    private BinDingLListener mBinDingLListener;
    private BinDingRListener mBinDingRListener;

    /**
     * Texts that are null or empty leave the layout's own text in place.
     */
    private String title;
    private String info;
    private String tv_l;
    private String tv_r;

    public DJDialog(Context context, String title, String info,String tv_l,String tv_r) {
        super(context);
        this.title = title;
        this.info = info;
        this.tv_l= tv_l;
        this.tv_r= tv_r;
    }

    public void setBinDingLListener(BinDingLListener mBinDingLListener) {
        this.mBinDingLListener = mBinDingLListener;
    }

    public void setBinDingRListener(BinDingRListener mBinDingRListener) {
        this.mBinDingRListener = mBinDingRListener;
    }

    @Override
    public View onCreateView() {
        // Width and height are given as screen fractions, here 0.80 and 0.50.
        widthScale(0.80f);
        heightScale(0.50f);
        View inflate = View.inflate(mContext, R.layout.layout_dialog_dj, null);
        // Without this binding the five view fields stay null and setUiBeforShow would fail.
        ButterKnife.bind(this,inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // TextUtils.isEmpty is true for both null and "", so either value keeps the default text.
        if (!TextUtils.isEmpty(title)){tvTitle.setText(title);}
        if (!TextUtils.isEmpty(info)){tvInfo.setText(info);}
        if (!TextUtils.isEmpty(tv_l)){tvL.setText(tv_l);}
        if (!TextUtils.isEmpty(tv_r)){tvR.setText(tv_r);}

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The side buttons only notify their listener; unlike the close icon, they do not call
        // dismiss.
        tvL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBinDingLListener != null){
                    mBinDingLListener.onLBinding();
                }
            }
        });
        tvR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBinDingRListener != null){
                    mBinDingRListener.onRBinding();
                }
            }
        });
    }


    public interface BinDingLListener{
        void onLBinding();
    }
    public interface BinDingRListener{
        void onRBinding();
    }
}
