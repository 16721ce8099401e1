/*
 * Lets the user enter an invitation code, submit it and see the outcome as short toasts, and a
 * second button opens the share screen. Submission sends an asynchronous request, and its JSON
 * reply is posted on EventBus under ADDINVITATIONCODE_TAG. This same activity receives that reply
 * in disposeData, which maps the result's status to a message. The activity registers in bindView
 * and unregisters in onDestroy. ButterKnife fills the views in onCreate, and the layout comes from
 * getContentLayout.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.personalbean.AddInvitationCodeBean;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.GsonUtils;
import com.lorribex.fyh.utils.NextView;
import com.lorribex.fyh.utils.T;
import com.lorribex.fyh.widget.TopBar;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Response;

public class AddInvitationCodeActivity extends BaseActivity {
    @Bind(R.id.topbar)
    TopBar topbar;
    @Bind(R.id.tv_cord)
    EditText tvCord;
    @Bind(R.id.tv_queren)
    TextView tvQueren;
    @Bind(R.id.tv_shaer)
    TextView tvShaer;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Registration must be in place before any request is sent, or the posted reply reaches no
        // receiver here.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_add_invitation_code;
    }

    public void initView() {
        topbar
                .setTitle("添加邀请码")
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields and wires the @OnClick handler through the generated ViewBinder.
        ButterKnife.bind(this);
    }


    /**
     * The tag must equal the one used in getPostAddInvitationCode's post, and the parameter type
     * must match the posted JSONObject.
     */
    @Subscriber(tag = "ADDINVITATIONCODE_TAG")
    public void disposeData(JSONObject object) {
        if (object != null) {
            try {
                // The outer status picks success, the literal "faild" for a parameter error, or a
                // generic error toast. A missing status key throws JSONException, which is printed
                // with no toast.
                if (object.getString("status").equals("ok")) {
                    // The inner data object carries its own numeric status, which
                    // hintAddInvitationCode turns into a message.
                    AddInvitationCodeBean addInvitationCodeBean = (AddInvitationCodeBean) GsonUtils.jsonToBean(object.getString("data"), AddInvitationCodeBean.class);
                    hintAddInvitationCode(addInvitationCodeBean);
                } else if (object.getString("status").equals("faild")) {
                    T.showShort(AddInvitationCodeActivity.this, "参数错误!");
                } else {
                    T.showShort(AddInvitationCodeActivity.this, "数据访问异常!");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void hintAddInvitationCode(AddInvitationCodeBean addInvitationCodeBean) {
        if (addInvitationCodeBean != null) {
            int status = addInvitationCodeBean.getStatus();
            // 0 means the user has already added a code once, 1 means the code reached its invite
            // limit, 2 means a wrong code, and 3 means success, with the reward from getInvitee.
            // Any other value shows nothing.
            switch (status) {
                case 0:
                    T.showShort(AddInvitationCodeActivity.this, "一个用户只能添加一次邀请码~");
                    break;
                case 1:
                    T.showShort(AddInvitationCodeActivity.this, "邀请码达到最大邀请数");
                    break;
                case 2:
                    T.showShort(AddInvitationCodeActivity.this, "邀请码错误");
                    break;
                case 3:
                    T.showShort(AddInvitationCodeActivity.this, "邀请成功,恭喜你获得：" + addInvitationCodeBean.getInvitee() + "锋阅币");
                    break;
            }
        }
    }

    public void getPostAddInvitationCode() {
        if (MyApp.isNetWorkConnected()) {

            // The code is sent as typed. Comparing it with the user's own uid blocks
            // self-invitation: uid 1234 entering 1234 gets a toast and no request.
            String invitationCode = tvCord.getText().toString();
            if (invitationCode.equals(MyApp.user.uid)) {
                T.showShort(AddInvitationCodeActivity.this, "自己不能邀请自己哦!");
            } else {
                // 创建Map对象添加条件
                HashMap<String, String> params = new HashMap<>();
                // An encryption failure here is only printed, and the request still goes out with
                // the keys added so far.
                try {
                    params.put("uid", Des.encryptDES(MyApp.user.uid, "20130908"));
                    params.put("appkey", Des.encryptDES("fyh_android", "20130908"));
                    params.put("inviteid", Des.encryptDES(invitationCode, "20130908"));
                    params.put("devtype", "1");

                } catch (Exception e) {
                    e.printStackTrace();
                }

                Call<String> call = HttpClient.getHttpManager().getApiService().getURL_apijifen_jfinvite(params);
                call.enqueue(new retrofit2.Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        if (response.isSuccessful()) {
                            try {
                                // Only JSONException is caught here, unlike the generic catch used
                                // by the SMSPresenter callbacks.
                                JSONObject object = new JSONObject(response.body().toString());
                                // The reply is posted rather than handled in place, so it reaches
                                // disposeData through the subscriber method.
                                EventBus.getDefault().post(object, "ADDINVITATIONCODE_TAG");
                               } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                    }
                });
            }
        }
    }


    @OnClick({R.id.tv_queren, R.id.tv_shaer})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_queren:
                // The empty check looks at the raw text, so a code of only spaces passes and is
                // sent.
                if (  tvCord.getText().toString().isEmpty()){
                    T.showShort(AddInvitationCodeActivity.this, "邀请码不能为空哦!");
                } else {
                    getPostAddInvitationCode();
                }
                break;
            case R.id.tv_shaer:
                // The share button opens the share screen without looking at the entered code.
                NextView.nextView(AddInvitationCodeActivity.this,ShareObtainIntegralActivity.class);
                break;
        }
    }
}
