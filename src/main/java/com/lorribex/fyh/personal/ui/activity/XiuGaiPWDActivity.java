/*
 * Lets a logged-in user set a new password entered twice in masked boxes. The confirm button first
 * checks login through UserInfoPresenter.getLogin, then validates the pair with checkParams. It
 * then requires a non-empty MyApp.user.username before sending the password with
 * UserInfoPresenter.getXGpass. The result arrives as an EventBus event tagged "uesr_xg_pass_tag"
 * in isSuccessful. A reply of "ok" closes the screen; any other non-empty reply shows a failure
 * toast. EventBus registration happens in bindView and is undone in onDestroy before super runs.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.personal.presenter.UserInfoPresenter;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.T;
import com.lorribex.fyh.widget.TopBar;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class XiuGaiPWDActivity extends BaseActivity {

    @Bind(R.id.topbar)
    TopBar topbar;
    @Bind(R.id.tv_xiugaipwd)
    TextView tvXiugaipwd;
    @Bind(R.id.et_xiugaipwd)
    EditText et_Xiugaipwd;
    @Bind(R.id.et_querenpwd)
    EditText et_Querenpwd;
    @Bind(R.id.but_queren)
    Button but_Queren;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override

    public void bindView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initView();

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_xiugaipwd;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void initView() {
        topbar.setTitle("修改密码")
                .setLeftBtnVisable(true)
                .setRightBtnVisable(false)
                .setLeftBtnBackground(R.drawable.back, "")
                .setTitleBarListener(new TopBar.BtnClickListener() {
                    @Override
                    public void leftClick() {
                        finish();
                    }

                    @Override
                    public void rightClick() {
                    }
                });
        // Sets both boxes to masked text entry, so typed characters are hidden.
        et_Xiugaipwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        et_Querenpwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

    }

    @OnClick({R.id.et_xiugaipwd, R.id.et_querenpwd, R.id.but_queren})
    public void onClick(View view) {
        // Only but_queren has a case; clicks on the two password boxes pass through the switch
        // without effect.
        switch (view.getId()) {
            case R.id.but_queren:
                if (!UserInfoPresenter.getLogin()) {
                    T.showShort(this, "请先登陆!");
                } else {
                    // checkParams runs here and again in the call below. It toasts only on
                    // failure, so once the first call has passed, the repeat is silent and returns
                    // the same value.
                    if (!checkParams().isEmpty()) {
                        if (MyApp.user.username.isEmpty()) {
                            T.showShort(this, "请先注册!");

                        } else {
                            UserInfoPresenter.getXGpass(this, checkParams());
                        }

                    }
                }
                break;
        }
    }

    @Subscriber(tag = "uesr_xg_pass_tag")
    public void isSuccessful(String ok) {
        // An empty reply shows nothing and leaves the screen open.
        if (!ok.isEmpty() && ok != null) {
            if (ok.equals("ok")) {
                T.showShort(this, "修改成功!");
                finish();
            } else {
                T.showShort(this, "修改失败!");
            }
        }

    }

    /**
     * Returns the confirmed password, or "" after showing a toast explaining the failure. Both
     * inputs lose every space, not just the outer ones, before the checks run in this order:
     * empty, mismatch, length 6 to 12 inclusive. For example "abc 123" and "abc123" both become
     * "abc123", which has length 6 and is returned. "abc12" has length 5 and yields "".
     */
    private String checkParams() {
        String npassword = et_Xiugaipwd.getText().toString().trim().replace(" ", "");
        String npass2 = et_Querenpwd.getText().toString().trim().replace(" ", "");
        if (npassword.isEmpty() || npassword == null || npass2.isEmpty() || npass2 == null) {
            npass2 = "";
            T.showShort(this, "密码为空!");
        } else if (!npassword.equals(npass2)) {
            npass2 = "";

            T.showShort(this, "您两次输入的密码不一致!");
        } else if (npassword.length() < 6 || npassword.length() > 12) {
            npass2 = "";

            T.showShort(this, "请输入6-12位数字或字母!");
        }
        return npass2;
    }
}
