/*
 * Runs a redeem screen with two tabs: one takes a single code, the other a card number plus a
 * password. The tab last tapped decides which request tv_save sends through the static
 * DuiHuanPresenter methods. Replies come back over EventBus on "dhzq_tag", where getTAag
 * re-enables the button and either toasts the server's msg or opens a dialog for the redeemed
 * item. Each send disables the button and starts a 5-second timer whose "detaTime" event turns it
 * back on. The activity registers with EventBus in bindView and unregisters in onDestroy, so its
 * subscribers only run between those two calls.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.personalbean.KeFuDataBean;
import com.lorribex.fyh.bookstore.QkListActivity;
import com.lorribex.fyh.personal.presenter.DuiHuanPresenter;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.SpUtils;
import com.lorribex.fyh.utils.T;
import com.lorribex.fyh.widget.TopBar;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 兑换专区
 */

public class DuiHuanActivity extends BaseActivity {


    @Bind(R.id.et_kh)
    EditText etKh;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.tv_save)
    Button tvSave;
    @Bind(R.id.topbar)
    TopBar topbar;
    @Bind(R.id.tv_info)
    TextView tvInfo;
    @Bind(R.id.rlt_num_pwd)
    AutoRelativeLayout rltNumPwd;
    @Bind(R.id.et_num)
    EditText etNum;
    @Bind(R.id.rlt_num)
    AutoRelativeLayout rltNum;
    @Bind(R.id.tv_num)
    TextView tvNum;
    @Bind(R.id.tv_num_pwd)
    TextView tvNumPwd;
    @Bind(R.id.tv_num_xian)
    TextView tvNumXian;
    @Bind(R.id.tv_num_pwd_xian)
    TextView tvNumPwdXian;

    /**
     * Active tab, either "tv_num" (single code) or "tv_num_pwd" (card number and password).
     * onClick sets it from the tab headers, and tv_save reads it to pick the validation and the
     * request. Starts on the single-code tab.
     */
    private String tag="tv_num";
    /**
     * Set true by the first reply in getTAag and never cleared. After any reply, later timer
     * events no longer show the pending toast for the rest of the activity's life.
     */
    private boolean isClick=false;

    /**
     * No presenter instance is used; every request here goes through static DuiHuanPresenter
     * calls.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Registration must happen before any request is sent, so that the "dhzq_tag", "detaTime"
        // and "viptz_tag" events reach this activity.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy means replies or timer events posted later are no
        // longer delivered to this finished activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * 初始化界面
     */
    public void initView() {
        topbar.setTitle("兑换专区")
                .setLeftBtnVisable(true)
                .setRightBtnVisable(false)
                .setLeftBtnBackground(R.drawable.back, "")
                .setTitleBarListener(new TopBar.BtnClickListener() {
                    @Override
                    public void leftClick() {
                        // Hides the soft keyboard first. Any failure there is swallowed, so finish
                        // always runs.
                        showSoftInput();
                        finish();
                    }
                    @Override
                    public void rightClick() { }
                });
        etPwd.setInputType(129);

        try {
            // Contact details are read from the object stored under key "uesr_fk_tag". If it is
            // absent or reading fails, tvInfo keeps its layout text; a failure is only printed.
            KeFuDataBean kf= (KeFuDataBean) SpUtils.getObject(this,"uesr_fk_tag",KeFuDataBean.class);
            if (kf!=null){
                String info="如您在兑换过程中有任意问题，请在工作日9点-17点30分联系我们的客服\n热线："
                        +kf.getKftel()+"\nQQ\t:"+kf.getKfqq()+"\n邮箱："+kf.getKfemail();
                tvInfo.setText(info);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Handles the redeem reply. The button is re-enabled here once a reply arrives, and otherwise by
     * the 5-second "detaTime" event started in onClick. A missing "status", "data" or "msg" key
     * throws JSONException and shows no message.
     */
    @Subscriber(tag = "dhzq_tag")
    public void getTAag(JSONObject result) {
        // A null reply is ignored, which leaves the button disabled until the timer re-enables it.
        if(result!=null) {
            try {
                // Re-enabling happens before parsing, so a reply that throws JSONException still
                // frees the button.
                tvSave.setEnabled(true);
                isClick=true;
                final String tag = result.getString("status");
                final JSONObject info = result.getJSONObject("data");
                final String msg = info.getString("msg");
                // Every status except "ok" only toasts the server's msg, and a status not listed
                // shows nothing. Example: {"status":"used","data":{"msg":m}} toasts m.
                switch (tag) {
                    case "ok":
                        // This runs before gotid and title are read, so the refresh is requested
                        // even if those keys are missing and the rest of this case throws.
                        DuiHuanPresenter.getDHData(DuiHuanActivity.this);

                        //gotid为-1时提示错误信息，否则弹窗询问是否前往
                        final String gotid = info.getString("gotid");
                        final String title = info.getString("title");
                        // gotid "-1" means there is nothing to open, so only msg is shown. Any
                        // other value, including "0", opens the dialog.
                        if (gotid.equals("-1")) {
                            T.showShort(this,msg);
                        } else {

                            dlog(gotid,title);
                        }

                        break;
                    case "non":

                        T.showShort(this,msg);
                        break;
                    case "error":

                        T.showShort(this,msg);
                        break;
                    case "unopen":

                        T.showShort(this,msg);
                        break;
                    case "used":

                        T.showShort(this,msg);
                        break;
                    case "had":

                        T.showShort(this,msg);
                        break;
                    case "out":

                        T.showShort(this,msg);
                        break;
                    case "faild":
                        T.showShort(this,msg);
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_duihuan;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }



    /**
     * 提示是否前往兑换所得的内容
     * @param gotid 兑换所得内容的ID，为0时通知VIP跳转
     * @param title 标题
     */
    public void dlog(final String gotid, final String title){
        // The content is replaced after show(), because AlertDialog installs its own layout when
        // first shown and would otherwise cover this one.
        final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_main_info);

        TextView tv_left = (TextView) window.findViewById(R.id.tv_left);
        TextView tv_right = (TextView) window.findViewById(R.id.tv_right);
        tv_left.setText("以后再说");
        // Declining only shows a hint toast and closes the dialog; nothing is opened.
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                T.showDefultToast(DuiHuanActivity.this,"点击”我的订购“也可查看哦！");
                alertDialog.dismiss();
            }
        });
        tv_right.setText("前往");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // gotid "0" posts "ok" on "viptz_tag", which getTZSC below receives and answers by
                // finishing this activity. Any other id opens QkListActivity for that id and
                // title, with an empty third argument.
                if(!gotid.equals("-1")){
                    if(gotid.equals("0")){
                        EventBus.getDefault().post("ok", "viptz_tag");
                    }else{
                        QkListActivity.newInstance(DuiHuanActivity.this,gotid,title,"");
                    }
                }
            }
        });
    }



    @Subscriber(tag = "viptz_tag")
    public void getTZSC(String result) {
        // Any non-empty payload closes the screen; dlog posts "ok".
        if(!result.isEmpty()){
            finish();
        }
    }



    /**
     * The tab headers tv_num and tv_num_pwd switch the mode, and tv_save validates and sends.
     * Clicks on et_kh, et_pwd and et_num match no case and do nothing.
     */
    @OnClick({R.id.et_kh, R.id.et_pwd, R.id.tv_save, R.id.et_num, R.id.tv_num, R.id.tv_num_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_num:
                tag="tv_num";
                // The selected tab gets the highlight colour and its underline, and only its input
                // area is shown. The other area is GONE, so it takes no space.
                tvNum.setTextColor(getResources().getColor(R.color.my_page_text_mr_color));
                tvNumPwd.setTextColor(getResources().getColor(R.color.bottom_normal));
                tvNumXian.setVisibility(View.VISIBLE);
                tvNumPwdXian.setVisibility(View.INVISIBLE);

                rltNum.setVisibility(View.VISIBLE);
                rltNumPwd.setVisibility(View.GONE);
                break;
            case R.id.tv_num_pwd:
                tag="tv_num_pwd";
                tvNumPwd.setTextColor(getResources().getColor(R.color.my_page_text_mr_color));
                tvNum.setTextColor(getResources().getColor(R.color.bottom_normal));
                tvNumPwdXian.setVisibility(View.VISIBLE);
                tvNumXian.setVisibility(View.INVISIBLE);

                rltNum.setVisibility(View.GONE);
                rltNumPwd.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_save:
                if(tag.equals("tv_num")) {
                    String num = etNum.getText().toString().trim();
                    // Accepts 3 to 30 ASCII letters or digits after trimming. "AB12" passes, while
                    // "ab" (too short) or "ab-12" (hyphen) is toasted and returns before the
                    // button is disabled.
                    Pattern nameP = Pattern.compile("[a-zA-Z0-9]{3,30}");
                    Matcher nameM = nameP.matcher(num);
                    if(!nameM.matches()){
                        T.showShort(this, "输入卡号有误！");
                        return;
                    }
                    // The reply to this request arrives later as a "dhzq_tag" event handled by
                    // getTAag.
                    DuiHuanPresenter.getAddNumGZData(num);
                    if (!TextUtils.isEmpty(num)) {
                        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                }else if(tag.equals("tv_num_pwd")){
                    String kahao = etKh.getText().toString().trim();
                    String pwd = etPwd.getText().toString().trim();
                    // This local shadows the field tag and holds checkName's message. An empty
                    // message means the inputs passed and the request is sent; otherwise the
                    // message is toasted.
                    String tag= DuiHuanPresenter.checkName(kahao,pwd);
                    if(tag.isEmpty()){
                        DuiHuanPresenter.getAddGZData(kahao, pwd);
                    }else{
                        T.showShort(this, tag);
                    }

                    // The keyboard is hidden when either field has text, whether or not validation
                    // passed.
                    if (!kahao.isEmpty() || !pwd.isEmpty()) {
                        InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        im.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }

                // Reached from both tabs after the send branch, including when checkName rejected
                // the input. Example: tap at t=0 with no reply; at t=5s "detaTime" re-enables the
                // button and, if isClick is still false, toasts the pending message.
                tvSave.setEnabled(false);
                new Thread(){
                    @Override
                    public void run() {
                        try {
                            // The 5-second wait runs on its own thread, off the main thread. If
                            // that thread is interrupted, nothing is posted and the button waits
                            // for a reply to re-enable it.
                            Thread.sleep(5000);
                            EventBus.getDefault().post("ok", "detaTime");
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
                break;
        }
    }
    @Subscriber(tag = "detaTime")
    public void getDetaTime(String info){
        // Only the "ok" payload from the timer acts on this. It re-enables the button whether or
        // not a reply came.
        if(!TextUtils.isEmpty(info)){
            if("ok".equals(info)){
                tvSave.setEnabled(true);
                if(!isClick){
                    T.showShort(DuiHuanActivity.this,"数据请求中，请稍后！");
                }
            }
        }

    }

    /**
     * Hides the soft keyboard using the focused view's window token. Any exception, such as when
     * no view has focus, is swallowed, so callers always continue.
     */
    private void showSoftInput() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {

        }
    }

}
