/*
 * Lets the user edit their nickname, starting from MyApp.user.necheng. A text watcher strips
 * disallowed characters as the user types. Tapping save checks the network, then the length rules,
 * then hands the text to UserInfoPresenter.getNicn. The answer comes back as an EventBus event
 * tagged "uesr_nicn_tag" to isGetNicn, which stores the new nickname and closes the screen. The
 * activity registers with EventBus in bindView and unregisters in onDestroy, so it only receives
 * that event between those two calls.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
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
import com.lorribex.fyh.utils.NetWorkUtil;
import com.lorribex.fyh.utils.T;
import com.lorribex.fyh.widget.TopBar;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class XiuGaiNichActivity extends BaseActivity {

    @Bind(R.id.topbar)
    TopBar topbar;
    @Bind(R.id.tv_save)
    TextView tvSave;
    @Bind(R.id.et_nicn)
    EditText etNicn;
    private String str;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Removes every character that is not an ASCII letter, an ASCII digit or in the CJK range
     * U+4E00 to U+9FA5, then trims. For example "ab c!中" becomes "abc中".
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    @Override

    public void bindView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void initView() {
        etNicn.setText(MyApp.user.necheng);
        etNicn.setOnKeyListener(new View.OnKeyListener() {

            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false lets the EditText handle the key as well. With the whole text
                // selected, one Delete press clears the entire nickname.
                if (keyCode == KeyEvent.KEYCODE_DEL) {

                    etNicn.selectAll();
                }
                return false;
            }
        });

        etNicn.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the box's full text rather than the changed span. When the filtered text
                // differs, setText fires this callback again. That second pass finds the text
                // already clean, so it does not loop. For example, typing "a!" is reset to "a"
                // with the cursor at the end.
                String editable = etNicn.getText().toString();
                String str = stringFilter(editable.toString());
                if (!editable.equals(str)) {
                    etNicn.setText(str);
                    //设置新的光标所在位置
                    etNicn.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        topbar.setTitle("修改昵称")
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
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_xiu_gai_nich;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * et_nicn is also routed here but falls to default and does nothing; only tv_save acts.
     */
    @OnClick({R.id.tv_save, R.id.et_nicn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                str = etNicn.getText().toString();
                // No network stops the save with a toast before the nickname is even validated.
                if (!NetWorkUtil.isNetWorkConnected(getApplicationContext())) {
                    T.showShort(this, "请连接您的网络！");
                } else {
                    if (checkNicn(str)) {
                        UserInfoPresenter.getNicn(this, str);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Empty text fails first. Otherwise the length in chars must be 3 to 16 inclusive, and each
     * Chinese character counts as one. So "ab" fails and "abc" passes.
     */
    public boolean checkNicn(String nicn) {
        boolean ok = false;

        //判断昵称是否为空
        if (TextUtils.isEmpty(nicn)) {
            T.showShort(this, "昵称不能为空");
            return false;
        }

        //判断昵称长度是否在规定之内（3-16位）
        if (nicn.length() < 3 || nicn.length() > 16) {
            T.showShort(this, "昵称应为3-16位英文字符或数字");
            return false;
        } else {
            return ok = true;
        }
    }

    /**
     * A non-empty string is taken as the saved nickname, written into the shared MyApp.user and
     * the screen closes. An empty string shows a failure toast and keeps the screen open.
     */
    @Subscriber(tag = "uesr_nicn_tag")
    public void isGetNicn(String nic) {
        if (!nic.isEmpty() && nic != null) {
            MyApp.user.necheng = nic;
            finish();
        } else {
            T.showShort(this, "修改失败！");
        }

    }
}
