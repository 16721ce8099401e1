/*
 * Registration screen that checks a user name and a twice-entered password locally and, when they
 * pass, asks UserInfoPresenter to register. The register button runs checkParams, which stores the
 * space-stripped name and password and returns either an error message to toast or an empty
 * string. A User then delivered on the EventBus tag "RegisterActivity" carries a status string.
 * That status decides between saving the user and closing, showing a toast, or showing a dialog
 * that offers the login screen. Both the top-bar back button and the back key open LoginActivity
 * and close this screen.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.User;
import com.lorribex.fyh.personal.presenter.UserInfoPresenter;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.NextView;
import com.lorribex.fyh.utils.SpUtils;
import com.lorribex.fyh.utils.T;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.personal.EmailAutoCompleteTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class RegisterActivity extends BaseActivity {

    @Bind(R.id.topbar)
    TopBar topbar;

    /**
     * 用户名
     */
    @Bind(R.id.et_name)
    EmailAutoCompleteTextView et_Name;
    /**
     * 密码
     */
    @Bind(R.id.et_pwd)
    EditText et_Pwd;
    /**
     * 确认密码
     */
    @Bind(R.id.et_is_pwd)
    EditText et_IsPwd;
    /**
     * 注册
     */
    @Bind(R.id.tv_zhuce)
    TextView tv_Zhuce;

    /**
     * Filled by checkParams as text with all spaces removed. These are the values that are checked
     * and sent to the server.
     */
    private String name, password;


    private EventBus eventBus;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Registers before any request is sent so the "RegisterActivity" subscriber can receive
        // the result; onDestroy unregisters after the base teardown.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_register;
    }

    public void initView() {
        topbar.setTitle("注册").setLeftBtnVisable(true).setRightBtnVisable(false)
                .setLeftBtnBackground(R.drawable.back, "").setTitleBarListener(new TopBar.BtnClickListener() {
            @Override
            public void leftClick() {
                // The top-left button opens LoginActivity and closes this screen, the same as the
                // back key.
                NextView.nextView(RegisterActivity.this, LoginActivity.class);
                finish();
            }

            @Override
            public void rightClick() {
            }
        });

        et_Pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        et_IsPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.tv_zhuce, R.id.et_name, R.id.et_pwd, R.id.et_is_pwd})
    public void onClick(View view) {
        // checkParams returns an empty string only when every check passes. Any other value is the
        // error to show, and no request is sent.
        switch (view.getId()) {
            case R.id.tv_zhuce:
                String isRegInfo = checkParams();
                if (!isRegInfo.isEmpty()) {
                    T.showShort(this, isRegInfo);
                } else {
                    // Sends the space-stripped name and password that checkParams has just stored
                    // in the fields.
                    UserInfoPresenter.getRegisterThread(this, name, password);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 注册
     */
    @Subscriber(tag = "RegisterActivity")
    public void registerType(User user) {
        // A null user is ignored. The status string picks the outcome, and any status not listed
        // here is reported as an unstable network.
        if (user != null) {
            switch (user.status) {
                case "ok":
                    T.showShort(this, "注册成功！");
                    // On success the user becomes the global MyApp.user and is saved under
                    // "uesr_info_tag". A failed save is only printed, and the screen still closes.
                    MyApp.user = user;
                    try {
                        SpUtils.setObject(this, MyApp.user, "uesr_info_tag");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MyApp.yiqiandao = "";
                    finish();
                    break;
                case "had":
                    T.showShort(this, "用户名已存在！");
                    break;
                case "faild":
                    T.showShort(this, "参数错误！");
                    break;
                case "close":
                    T.showShort(this, "用户禁用状态！");
                    break;
                case "maxDevNum":
                    T.showShort(this, "用户异常！");
                    break;
                case "reged":
                    // The dialog cannot be dismissed by back or by an outside touch. 登录 opens
                    // LoginActivity and closes this screen, while 退出 only closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("温馨提示");
                    builder.setMessage("一个设备只能注册一个账号")
                            .setCancelable(false)
                            .setPositiveButton("登录", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {
                                    Intent intent = new Intent();
                                    intent.setClass(RegisterActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            })
                            .setNegativeButton("退出",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {
                                            dialog.cancel();
                                        }
                                    });
                    builder.create().show();
                    break;
                default:
                    T.showShort(this,"网络连接不稳定.请稍后再试");
                    break;
            }
        }
    }

    /**
     * 检查参数
     */
    private String checkParams() {
        // The name and password are sent with all spaces removed, the same values the checks run
        // on.
        name = et_Name.getText().toString().trim().replace(" ", "");
        // Because name already has its spaces removed, nName equals name; the same holds for
        // nPassword.
        String nName = name.replace(" ", "");
        password = et_Pwd.getText().toString().trim().replace(" ", "");
        String nPassword = password.replace(" ", "");
        String istPassword = et_IsPwd.getText().toString().trim().replace(" ", "");
        // The checks run in a fixed order and the first failure wins: empty name, empty password
        // or confirmation, mismatch, name format, password format, then password length. info
        // stays empty only if all of them pass.
        String info = "";

        // 判断用户名、密码是否为空
        if (nName == null || nName.isEmpty()) {
            info = "用户名为空!";
        } else {
            if (nPassword == null || istPassword == null || nPassword.isEmpty() || istPassword.isEmpty()) {
                info = "用户密码为空";
            } else {
                // 判断密码是否一致
                if (!nPassword.equals(istPassword)) {
                    info = "您两次输入的密码不一致!";
                } else {
                    // 判断用户名 密码格式是否错误
                    Pattern npa = Pattern.compile("[a-zA-Z0-9.@]{6,30}");
                    // The name must be 6 to 30 letters, digits, '.' or '@'. The password pattern
                    // allows 6 to 30 of its listed characters, but the length check below narrows
                    // this to 6 to 12. For example, "abc12345678901" (14 characters) passes the
                    // pattern but fails with the length message.
                    Matcher nma = npa.matcher(nName);
                    Pattern ppa = Pattern.compile("[a-zA-Z0-9,._\\-=+\\|@#$%^&]{6,30}");
                    Matcher pma = ppa.matcher(nPassword);
                    if (!nma.matches()) {
                        info = "用户名格式错误!";
                    } else if (!pma.matches()) {
                        info = "密码格式错误!";
                    } else if (nPassword.length() < 6 || nPassword.length() > 12) {
                        info = "请输入6-12位数字或字母!";
                    } else {
                        info = "";
                    }
                }
            }
        }
        return info;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            NextView.nextView(this, LoginActivity.class);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
