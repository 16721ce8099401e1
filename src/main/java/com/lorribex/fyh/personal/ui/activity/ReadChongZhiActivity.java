/*
 * Shows a recharge screen with the current balance, a three-column grid of recharge tiers read
 * from local storage, and an optional HTML tip stored with those tiers. Tapping a tier copies its
 * id, price and coin amount into the shared mChongZhiInfo and asks for confirmation, after which
 * MyAccountPresenter is asked to create an order. The rest of the flow runs through EventBus tags:
 * "getZfinfo" delivers payment info and starts an Alipay payment, and "zfResult" reports the
 * payment result and requests the balance again. "uesr_account_balance_tag" delivers the balance,
 * which updates the global MyApp.fengb and reloads the grid; subscriptions last from bindView
 * until onDestroy.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.ChongZhiInfo;
import com.lorribex.fyh.bean.personalbean.MyAccountChongZhiBean;
import com.lorribex.fyh.personal.presenter.MyAccountPresenter;
import com.lorribex.fyh.personal.presenter.UserInfoPresenter;
import com.lorribex.fyh.personal.ui.fragment.myaccount.MyAccountChongZhiFragment;
import com.lorribex.fyh.personal.ui.fragment.myaccount.SpaceItemDecoration;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.AlipayUtil;
import com.lorribex.fyh.utils.Logger;
import com.lorribex.fyh.utils.SpUtils;
import com.lorribex.fyh.utils.T;
import com.lorribex.fyh.widget.TopBar;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.Collections;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 充值
 */

public class ReadChongZhiActivity extends BaseActivity {
    @Bind(R.id.header)
    AutoRelativeLayout header;
    @Bind(R.id.foot)
    AutoRelativeLayout foot;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_yanzheng)
    TextView tvYanzheng;
    @Bind(R.id.gv_account)
    RecyclerView mPreview_gvAccount;
    @Bind(R.id.tv_xinxi)
    TextView tvXinxi;
    @Bind(R.id.topbar)
    TopBar topbar;

    /**
     * Creates a MyAccountChongZhiFragment with an empty argument Bundle and returns it. It neither
     * creates nor touches an instance of this activity.
     */
    public static MyAccountChongZhiFragment newInstance() {
        final Bundle args = new Bundle();
        final MyAccountChongZhiFragment fragment = new MyAccountChongZhiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Registers before initView sends any request, so the tagged subscriber methods below can
        // receive events from then on; onDestroy undoes this.
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_account_chongzhi;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    private BaseQuickAdapter<MyAccountChongZhiBean.CongZhiDetails, BaseViewHolder> baseQuickAdapter;

    /**
     * Reads the MyAccountChongZhiBean stored under "uesr_cz_price_tag" and returns its tier list.
     * A missing bean or any exception during the read gives an empty list. As a side effect the
     * stored tip is rendered into tvXinxi, so every call, including each item click, rewrites that
     * text.
     */
    private List<MyAccountChongZhiBean.CongZhiDetails> getPrice() {
        List<MyAccountChongZhiBean.CongZhiDetails> accouList;
        try {
            MyAccountChongZhiBean chongZhiBean = (MyAccountChongZhiBean) SpUtils.getObject(this,
                    "uesr_cz_price_tag", MyAccountChongZhiBean.class);
            if (chongZhiBean == null) {
                accouList = Collections.emptyList();
            } else {
                getTipData(chongZhiBean.getTip());
                accouList = chongZhiBean.getList();
            }
        } catch (Exception e) {
            e.printStackTrace();
            accouList = Collections.emptyList();
        }
        return accouList;
    }

    private void getTipData(String tip) {
        // A null or empty tip leaves tvXinxi showing its previous text; otherwise the tip is
        // parsed as HTML.
        if (tip != null && !tip.isEmpty()) {
            tvXinxi.setText(Html.fromHtml(tip));
        }
    }

    private void mPreviewGvAccountAdapter() {
        // Lays the tiers out in three vertical columns; the decoration uses the same span count
        // with zero spacing.
        mPreview_gvAccount.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        int spacingInPixels = 0;
        mPreview_gvAccount.addItemDecoration(new SpaceItemDecoration(3, spacingInPixels, true));
        baseQuickAdapter = new BaseQuickAdapter<MyAccountChongZhiBean.CongZhiDetails, BaseViewHolder>(R.layout.fragment_accout_gridview_item, getPrice()) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, MyAccountChongZhiBean.CongZhiDetails myAccountChongZhiBean) {

                // A tier with no bonus shows its price with the 元 suffix and hides the bonus
                // label, so price 30 and fyb 3000 give "30元" and "3000锋阅币". A tier with a bonus
                // instead shows 赠 plus the bonus amount plus 元 in the bonus label.
                if (myAccountChongZhiBean.getSprice() == 0) {
                    baseViewHolder.setVisible(R.id.tv_zk, false);
                    baseViewHolder.setText(R.id.tv_yj, myAccountChongZhiBean.getPrice() + "元");
                } else {
                    baseViewHolder.setVisible(R.id.tv_zk, true);
                    baseViewHolder.setText(R.id.tv_yj, myAccountChongZhiBean.getPrice());
                    baseViewHolder.setText(R.id.tv_zk, "赠" + myAccountChongZhiBean.getSprice() + "元");
                }
                baseViewHolder.setText(R.id.tv_name, myAccountChongZhiBean.getFyb() + "锋阅币");
            }
        };
        mPreview_gvAccount.setAdapter(baseQuickAdapter);

        mPreview_gvAccount.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The clicked position is looked up in a fresh read of the stored list, not in the
                // adapter's data. The click is ignored when that list is empty, the entry is null
                // or its id is empty.
                List<MyAccountChongZhiBean.CongZhiDetails> preiew = getPrice();
                if (preiew.size() > 0 && preiew.get(i) != null && !preiew.get(i).getId().isEmpty()) {
                    // Overwrites the single mChongZhiInfo on each accepted click and hands it to
                    // the dialog. For price 30 and fyb 3000 the subject reads "将花费30元充值3000锋阅币".
                    mChongZhiInfo.setChz_id(preiew.get(i).getId());
                    mChongZhiInfo.setPayprice(preiew.get(i).getPrice());
                    mChongZhiInfo.setChzprice(preiew.get(i).getFyb());
                    mChongZhiInfo.setSubject("将花费" + preiew.get(i).getPrice() + "元充值" + preiew.get(i).getFyb() + "锋阅币");
                    dialog(mChongZhiInfo);
                }
            }
        });
    }

    /**
     * Created once in initView and reused for every order, so it always holds the last accepted
     * tier.
     */
    private ChongZhiInfo mChongZhiInfo;
    private String titleName = "";

    private void initView() {
        titleName = getIntent().getStringExtra("title");
        if (titleName == null || titleName.isEmpty()) {
            titleName = "";
        }
        topbar.setVisibility(View.VISIBLE);
        topbar.setTitle(titleName).setLeftBtnVisable(true).setRightBtnVisable(false)
                .setLeftBtnBackground(R.drawable.back, "").setTitleBarListener(new TopBar.BtnClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
            }
        });

        mChongZhiInfo = new ChongZhiInfo();
        // Shows the balance cached in MyApp.fengb until the balance event replaces it.
        tvMoney.setText(MyApp.fengb);
        mPreviewGvAccountAdapter();
        // 取充值档位与余额：余额到时档位已存好
        MyAccountPresenter.getAccountBalance(this);

        //判断是否登陆
        if (UserInfoPresenter.getLogin()) {
            // The verification hint is hidden only for logged-in users.
            tvYanzheng.setVisibility(View.GONE);
        }

    }

    /**
     * 充值dialog
     */
    protected void dialog(final ChongZhiInfo chongZhiInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("温馨提示");
        builder.setMessage("确认充值？");
        // Confirming passes chongZhiInfo to the presenter to create an order; cancelling only
        // closes the dialog.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //创建定单
                MyAccountPresenter.getFyhchGetOid(ReadChongZhiActivity.this, chongZhiInfo);
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Receives the payment info string and starts an Alipay payment with it. AlipayUtil is given
     * the tag "zfResult", which is the tag zfResult below subscribes to.
     */
    @Subscriber(tag = "getZfinfo")
    public void getZfinfo(String info) {
        Logger.i("chinfo", info);
        //调用支付宝支付
        new AlipayUtil(this, "zfResult").pay(info);
    }

    /**
     * 支付宝支付结果
     */
    @Subscriber(tag = "zfResult")
    public void zfResult(String info) {
        // Shows the success toast for any result string it receives, then requests the balance
        // again so that setFB refreshes the screen.
        T.showShort(MyApp.getContext(), "充值成功");
        MyAccountPresenter.getAccountBalance(this);
    }

    /**
     * 设置账户余额
     */
    @Subscriber(tag = "uesr_account_balance_tag")
    private void setFB(String fb) {
        // An empty balance string is ignored. Otherwise the global balance is updated, and the
        // grid is reloaded from storage, which also re-renders the tip.
        if (!fb.isEmpty()) {
            MyApp.fengb = fb;
            tvMoney.setText(MyApp.fengb);
            baseQuickAdapter.setNewData(getPrice());
        }
    }

}
