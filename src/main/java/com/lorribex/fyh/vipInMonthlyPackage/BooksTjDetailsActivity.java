/*
 * Shows the books of one VIP package type in a three-column grid with a purchase panel, and drives
 * the payment flow for that package. The type id and name come from intent extras. onResume
 * requests the type's data, and a reply posted on the default EventBus under a fixed tag fills the
 * grid and the panel. Tapping the buy button requests an order; the order string received under
 * one tag goes to AlipayUtil, whose result tag selects a dialog. A flag stored through SpUtils on
 * a continuous-monthly purchase makes the next onResume query that order once.
 */
package com.lorribex.fyh.vipInMonthlyPackage;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.AlipayUtil;
import com.lorribex.fyh.utils.ContextUtils;
import com.lorribex.fyh.utils.FrecsoUtils;
import com.lorribex.fyh.utils.SpUtils;
import com.lorribex.fyh.utils.T;
import com.lorribex.fyh.utils.WhetherNotLogin;
import com.lorribex.fyh.utils.recyclerviewitemdecoration.ScSpaceItemDecoration;
import com.lorribex.fyh.vipInMonthlyPackage.bean.tjbooks.BookTyBean;
import com.lorribex.fyh.vipInMonthlyPackage.bean.tjbooks.BookTypeListBean;
import com.lorribex.fyh.vipInMonthlyPackage.bean.tjbooks.BooksXdChBean;
import com.lorribex.fyh.vipInMonthlyPackage.utilview.VipDialogUtil;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.MultiStateView;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class BooksTjDetailsActivity extends BaseActivity {
    /**
     * Backing list handed to the adapter's constructor; setNewData later swaps in the server's
     * list.
     */
    private List<BookTypeListBean> bookTypeListBeansList = new ArrayList<>();
    private BaseQuickAdapter<BookTypeListBean, BaseViewHolder> bookDetailsAdapter;
    /**
     * Stays empty until bindView reads the intent extra; while it is empty, onResume sends no data
     * request.
     */
    private String typeId = "";
    private String typeName = "";

    @Bind(R.id.topbar)
    TopBar topbar;
    @Bind(R.id.rv_tj_books_datails)
    RecyclerView rvTjBooksDatails;
    @Bind(R.id.tv_info)
    TextView tvInfo;
    @Bind(R.id.tv_by)
    TextView tvBy;
    @Bind(R.id.tv_yh_money)
    TextView tvYhMoney;
    @Bind(R.id.tv_type_name)
    TextView tvTypeName;
    @Bind(R.id.tv_kt)
    TextView tvKt;
    @Bind(R.id.rlt_buy_data)
    RelativeLayout rlt_buy_data;
    @Bind(R.id.SimpleMultiStateView)
    SimpleMultiStateView mSimpleMultiStateView;
    private SimpleMultiStateViewUtil multiStateViewUtil;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_books_tj_details;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the @Subscriber methods receive events
        // only while the activity exists.
        EventBus.getDefault().register(this);
        try {
            typeId = getIntent().getStringExtra("appvip_books_datails_type_id_tag");
            typeName = getIntent().getStringExtra("appvip_books_datails_type_name_tag");
            initView();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives the type's data for the tag; a null payload switches the state view to its empty
     * layout and leaves the panel untouched.
     */
    @Subscriber(tag = "appvip_books_datails_tag")
    public void getBooksDatails(BooksXdChBean booksXdChBean) {
        if (booksXdChBean == null) {
            multiStateViewUtil.showEmpty();
            return;
        }
        multiStateViewUtil.showSuccess();
        // An empty book list keeps whatever the adapter already shows rather than clearing it.
        if (booksXdChBean.getBooklist().size() > 0) {
            bookDetailsAdapter.setNewData(booksXdChBean.getBooklist());
        }
        // A missing buy block leaves the purchase panel as the layout defines it.
        if (booksXdChBean.getBuydata() != null) {
            bookTjBy(booksXdChBean.getBuydata());
        }
    }

    /**
     * Fills the purchase panel from one buy block and wires the buy button; without a buy id the
     * whole panel is hidden.
     */
    public void bookTjBy(final BookTyBean buydata) {
        try {
            if (TextUtils.isEmpty(buydata.getBuyid())) {
                rlt_buy_data.setVisibility(View.GONE);
            } else {
                // Only type "2" (continuous monthly) relabels the button from the isbuy field: "1"
                // gives the activated label, anything else the open label.
                if ("2".equals(buydata.getType())) {
                    if ("1".equals(buydata.isbuy)) {
                        tvKt.setText("已开通");
                    } else {
                        tvKt.setText("开通");
                    }
                }
                // Titles are concatenated, the third after four tabs; for example titles "A", "B",
                // "C" give "AB\t\t\t\tC", and all three empty hide the view.
                String tvInfoData = "";
                tvInfo.setAlpha(0.9f);
                if (!TextUtils.isEmpty(buydata.getTitle_1())) {
                    tvInfoData = buydata.getTitle_1();
                }
                if (!TextUtils.isEmpty(buydata.getTitle_2())) {
                    tvInfoData = tvInfoData + buydata.getTitle_2();
                }
                if (!TextUtils.isEmpty(buydata.getTitle_3())) {
                    tvInfoData = tvInfoData + "\t\t\t\t" + buydata.getTitle_3();
                }
                if (!TextUtils.isEmpty(tvInfoData)) {
                    tvInfo.setText(tvInfoData);
                } else {
                    tvInfo.setVisibility(View.GONE);
                }
                // Price "30" with unit "月" gives "¥30/月", in which only "30" is drawn in red at
                // size 20 by setTvBuyText; either part missing hides the view.
                if (!TextUtils.isEmpty(buydata.getPrice()) && !TextUtils.isEmpty(buydata.getDwname())) {
                    String price = "¥" + buydata.getPrice() + "/" + buydata.getDwname();
                    setTvBuyText(tvBy, price, buydata.getPrice(), 20, "#ff001f");
                } else {
                    tvBy.setVisibility(View.GONE);
                }
                // The old price uses the same format and is drawn struck through.
                if (!TextUtils.isEmpty(buydata.getOld_price()) && !TextUtils.isEmpty(buydata.getDwname())) {
                    String oldPrice = "¥" + buydata.getOld_price() + "/" + buydata.getDwname();
                    tvYhMoney.setText(oldPrice);
                    tvYhMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    tvYhMoney.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(buydata.getTypetitle())) {
                    tvTypeName.setText(buydata.getTypetitle());
                } else {
                    tvTypeName.setVisibility(View.GONE);
                }

                // The listener captures this buy block, so a later bookTjBy call installs a fresh
                // listener with the newer data.
                tvKt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("2".equals(buydata.getType())) {//连续包月
                            // An empty isbuy counts as "0", meaning not yet bought, so only that
                            // case starts an order.
                            String isBuy = "0";
                            if (!TextUtils.isEmpty(buydata.getIsbuy())) {
                                isBuy = buydata.getIsbuy();
                            }
                            if ("0".equals(isBuy)) {
                                VipPresenter.getAppVipOid(BooksTjDetailsActivity.this, buydata.getBuyid(), true, "zf_result_fment4");

                                // Flags the purchase so that the next onResume queries the monthly
                                // order once and then clears the flag.
                                SpUtils.setString(BooksTjDetailsActivity.this, "appvip_books_datails_tc_baoyue_tag", "ok");
                            } else {
                                T.showShort(BooksTjDetailsActivity.this, "您已开通该VIP套餐，连续包月不可重复开通！");
                            }
                        } else {
                            // Non-monthly types always start an order, passing false where the
                            // monthly branch passes true; the order reply comes back under the
                            // same tag in both branches.
                            VipPresenter.getAppVipOid(BooksTjDetailsActivity.this, buydata.getBuyid(), false, "zf_result_fment4");
                        }
                    }
                });
            }
        } catch (Exception e) {

        }

    }

    /**
     * The state view is configured before the util wraps it, and booksDatails creates the adapter
     * that getBooksDatails later fills.
     */
    private void initView() {
        topbar
                .setTitle(typeName)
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
        initStateView();
        multiStateViewUtil = new SimpleMultiStateViewUtil(mSimpleMultiStateView);

        booksDatails(bookTypeListBeansList);

    }

    /**
     * 书籍列表
     */
    private void booksDatails(List<BookTypeListBean> bookTypeListBeansList) {
        // Sets up a vertical grid of three columns with 10 dp spacing both horizontally and
        // vertically.
        rvTjBooksDatails.setHasFixedSize(true);
        rvTjBooksDatails.setLayoutManager(new GridLayoutManager(this, 3, OrientationHelper.VERTICAL, false));

        int leftRight = ContextUtils.dip2px(BooksTjDetailsActivity.this, 10);
        int topBottom = ContextUtils.dip2px(BooksTjDetailsActivity.this, 10);
        rvTjBooksDatails.addItemDecoration(new ScSpaceItemDecoration(leftRight, topBottom));


        // The adapter wraps the given list directly, so it starts with the empty field list.
        bookDetailsAdapter = new BaseQuickAdapter<BookTypeListBean, BaseViewHolder>(R.layout.activity_books_tj_details_item, bookTypeListBeansList) {
            @Override
            protected void convert(BaseViewHolder helper, BookTypeListBean item) {
                // Each item field is applied only when non-empty; an empty field leaves that view
                // as it already is.
                if (!TextUtils.isEmpty(item.getLogo())) {
                    FrecsoUtils.loadShahowImage(item.getLogo(), (SimpleDraweeView) helper.getView(R.id.img_vip_tj));
                }
                if (!TextUtils.isEmpty(item.getTitle())) {
                    helper.setText(R.id.tv_name, item.getTitle());
                }
                if (!TextUtils.isEmpty(item.getNum())) {
                    // A count of "12" is shown as "共12期".
                    helper.setText(R.id.tv_num, "共" + item.getNum() + "期");
                }
            }
        };
        rvTjBooksDatails.setAdapter(bookDetailsAdapter);

    }

    @Override
    protected void onResume() {
        // Runs on every resume, so the type's data is requested again each time the activity
        // returns to the foreground, for example after payment.
        try {
            if (!TextUtils.isEmpty(typeId)) {
                VipPresenter.getAppVipXdch(typeId);
            }
            // The flag is set by the monthly branch of the buy button; the stored old id is passed
            // to the order query.
            String tag = SpUtils.getString(this, "appvip_books_datails_tc_baoyue_tag", "");
            String old = SpUtils.getString(this, "appvip_books_datails_tc_baoyue_oldid_tag", "");
            if ("ok".equals(tag)) {
                VipPresenter.getVipchoid(old, "appvip_books_datails_tc_baoyue_ch_oldid_4_tag");
                // Clearing the flag right after the query keeps later resumes from repeating it.
                SpUtils.setString(this, "appvip_books_datails_tc_baoyue_tag", "");
            }
        } catch (Exception e) {

        }
        super.onResume();
    }

    /**
     * Receives the order string requested by the buy button, then starts payment with a result tag
     * that matches zfResult's subscription.
     */
    @Subscriber(tag = "zf_result_fment4")
    public void getVipZfInfo(String info) {
        Log.i("chinfo", info);
        new AlipayUtil(BooksTjDetailsActivity.this, "zfinfo_fment4")
                .pay(info);
    }

    /**
     * 支付宝支付结果
     */
    @Subscriber(tag = "zfinfo_fment4")
    public void zfResult(String info) {
        try {
            // Only an empty result string counts as success; any other value shows the failure
            // dialog.
            if ("".equals(info)) {
                T.showShort(BooksTjDetailsActivity.this, "支付成功");
                // The success dialog depends on account state: not logged in offers login, no
                // phone bound offers binding, otherwise the choice depends on the stored id.
                if (!WhetherNotLogin.getLogin()) {
                    //未登录；
                    VipDialogUtil.dialogTc(BooksTjDetailsActivity.this,
                            getString(R.string.gm_vip_success),
                            getString(R.string.gm_vip_success_info) + "\n" + getString(R.string.gm_vip_success_userlog),
                            "取消",
                            "登录",
                            "login", "");
                } else if (!WhetherNotLogin.getPhone()) {
                    //未绑定手机号码；
                    VipDialogUtil.dialogTc(BooksTjDetailsActivity.this,
                            getString(R.string.gm_vip_success),
                            getString(R.string.gm_vip_success_info) + "\n" + getString(R.string.gm_vip_success_phone),
                            "取消",
                            "绑定手机",
                            "bdphone", "");
                } else {
                    // With a stored id, the dialog passes it along under the "xd" action with a
                    // read-now button; without one, the second button is a cancel.
                    String xdOldId = SpUtils.getString(BooksTjDetailsActivity.this, "appvip_books_datails_tc_tc_xd_oldid_tag", "");
                    if (!TextUtils.isEmpty(xdOldId)) {
                        VipDialogUtil.dialogTc(BooksTjDetailsActivity.this,
                                getString(R.string.gm_vip_success),
                                getString(R.string.gm_vip_success_info),
                                "知道了",
                                "立即阅读",
                                "xd", xdOldId);
                    } else {

                        VipDialogUtil.dialogTc(BooksTjDetailsActivity.this,
                                getString(R.string.gm_vip_success),
                                getString(R.string.gm_vip_success_info),
                                "知道了",
                                "取消",
                                "xd", xdOldId);
                    }
                }
            } else {
                VipDialogUtil.dialogTc(BooksTjDetailsActivity.this,
                        getString(R.string.gm_vip_failure),
                        getString(R.string.gm_vip_failure_info),
                        "知道了",
                        "复制微信号",
                        "shibai", "");
            }
        } catch (Exception e) {

        }
    }

    //包月订单查询结果
    @Subscriber(tag = "appvip_books_datails_tc_baoyue_ch_oldid_4_tag")
    public void getChOid(String tag) {
        // Result of the monthly order query started in onResume; "ok" repeats the success dialogs
        // of zfResult, and any value other than "ok", "faild" or "error" does nothing.
        if (!TextUtils.isEmpty(tag)) {
            switch (tag) {
                case "ok":
                    try {
                        if (!WhetherNotLogin.getLogin()) {
                            VipDialogUtil.dialogTc(BooksTjDetailsActivity.this,
                                    getString(R.string.gm_vip_success),
                                    getString(R.string.gm_vip_success_info) + "\n" + getString(R.string.gm_vip_success_userlog),
                                    "取消",
                                    "登录",
                                    "login", "");
                        } else if (!WhetherNotLogin.getPhone()) {
                            VipDialogUtil.dialogTc(BooksTjDetailsActivity.this,
                                    getString(R.string.gm_vip_success),
                                    getString(R.string.gm_vip_success_info) + "\n" + getString(R.string.gm_vip_success_phone), "取消",
                                    "绑定手机",
                                    "bdphone", "");
                        } else {
                            String xdOldId = SpUtils.getString(BooksTjDetailsActivity.this, "appvip_books_datails_tc_tc_xd_oldid_tag", "");
                            if (!TextUtils.isEmpty(xdOldId)) {
                                VipDialogUtil.dialogTc(BooksTjDetailsActivity.this,
                                        getString(R.string.gm_vip_success),
                                        getString(R.string.gm_vip_success_info),
                                        "知道了",
                                        "立即阅读",
                                        "xd", xdOldId);
                            } else {
                                VipDialogUtil.dialogTc(BooksTjDetailsActivity.this,
                                        getString(R.string.gm_vip_success),
                                        getString(R.string.gm_vip_success_info),
                                        "知道了",
                                        "取消",
                                        "xd", xdOldId);
                            }
                        }
                        // Marks the button as activated, matching the label bookTjBy sets when
                        // isbuy is "1".
                        tvKt.setText("已开通");
                    } catch (Exception e) {

                    }
                    break;
                // "faild" and "error" both fall through to the same failure dialog.
                case "faild":
                case "error":
                    VipDialogUtil.dialogTc(BooksTjDetailsActivity.this,
                            getString(R.string.gm_vip_failure),
                            getString(R.string.gm_vip_failure_info),
                            "知道了",
                            "复制微信号",
                            "shibai", "");
                    break;
            }
        }
    }

    /**
     * Sets the view's text to select, with the substring selectStr given the parsed color and text
     * size num; color must be a form Color.parseColor accepts, such as "#ff001f".
     */
    private void setTvBuyText(TextView view, String select, String selectStr, int num, String color) {
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(this, view, select,
                new SpecialTextUnit(selectStr)
                        .setSpecialTextColor(Color.parseColor(color))
                        .setTextSize(num)
        );
        view.setText(simplifySpanBuild.build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @Bind fields right after super.onCreate; every later view access depends on
        // these fields being set.
        ButterKnife.bind(this);
    }

    /**
     * Registers the empty, retry, loading and no-network layouts, plus a reload handler that
     * requests the data again.
     */
    public void initStateView() {
        if (mSimpleMultiStateView != null) {
            mSimpleMultiStateView.setEmptyResource(R.layout.view_empty)
                    .setRetryResource(R.layout.view_retry)
                    .setLoadingResource(R.layout.view_loading)
                    .setNoNetResource(R.layout.view_nonet)
                    .build()
                    .setonReLoadlistener(new MultiStateView.onReLoadlistener() {
                        @Override
                        public void onReload() {
                            // Retries with the known type id; if it is still empty, rereads both
                            // intent extras before requesting.
                            if (!TextUtils.isEmpty(typeId)) {
                                VipPresenter.getAppVipXdch(typeId);
                            } else {
                                try {
                                    typeId = getIntent().getStringExtra("appvip_books_datails_type_id_tag");
                                    typeName = getIntent().getStringExtra("appvip_books_datails_type_name_tag");
                                    VipPresenter.getAppVipXdch(typeId);
                                } catch (Exception e) {

                                }
                            }
                        }
                    });
        }
    }
}
