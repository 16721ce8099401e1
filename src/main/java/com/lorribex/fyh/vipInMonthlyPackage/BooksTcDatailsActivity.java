/*
 * Shows one VIP package: the package name, book list and price bean arrive as Intent extras, the
 * books fill a three-column grid, and the bean fills a buy bar whose button starts an order
 * through VipPresenter. Results come back over EventBus tags: order info on "zf_result_fment2"
 * goes to AlipayUtil, whose result arrives on "zfinfo_fment2". For type "2" packages, a
 * preferences flag set on tap makes the next onResume ask for the package status, which is
 * answered on the ch_oldid_2 tag. The tap handler and that answer share isBuy to block a second
 * type "2" purchase.
 */
package com.lorribex.fyh.vipInMonthlyPackage;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.lorribex.fyh.vipInMonthlyPackage.utilview.VipDialogUtil;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.MultiStateView;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class BooksTcDatailsActivity extends BaseActivity {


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
    /**
     * Replaced by the Intent extra in bindView; onResume reloads it from the Intent only while it
     * is empty.
     */
    private List<BookTypeListBean> bookTypeListBeansList = new ArrayList<>();
    /**
     * Price and purchase data for the buy bar; bookTjBy hides the bar when it is null.
     */
    private BookTyBean buydata = new BookTyBean();
    private String typeName = "";
    /**
     * Created only in booksDatails, which bindView calls only for a non-empty list; onResume
     * pushes the list into it again.
     */
    private BaseQuickAdapter<BookTypeListBean, BaseViewHolder> bookDetailsAdapter;

    private SimpleMultiStateViewUtil multiStateViewUtil;
    /**
     * Purchase state for type "2" packages: empty until the first tap copies the bean's isbuy (or
     * "0" when that is empty), and getChOid sets it to "1". Only "0" lets a tap start an order.
     */
    private String isBuy = "";

    @Bind(R.id.SimpleMultiStateView)
    SimpleMultiStateView mSimpleMultiStateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the matching ViewBinder.
        ButterKnife.bind(this);
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter is used; orders go through static VipPresenter calls.
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_books_tj_details;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Registered before any order can be placed so the tagged subscribers below receive their
        // results; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        try {
            typeName = getIntent().getStringExtra("appvip_books_datails_tc_name_tag");
            bookTypeListBeansList = (List<BookTypeListBean>) getIntent().getSerializableExtra("appvip_books_datails_tc_datails_tag");
            buydata = (BookTyBean) getIntent().getSerializableExtra("appvip_books_datails_tc_price_datails_tag");
            // initView sets up the title bar and the state view before the state view is wrapped
            // and switched to success or empty below.
            initView();
            multiStateViewUtil = new SimpleMultiStateViewUtil(mSimpleMultiStateView);
            hideLoadingDialog();
            // An empty list shows the empty layout and leaves the grid without an adapter.
            if (bookTypeListBeansList.size() > 0) {
                multiStateViewUtil.showSuccess();
                booksDatails(bookTypeListBeansList);
            } else {
                multiStateViewUtil.showEmpty();
            }
            if (buydata != null)
                bookTjBy(buydata);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        try {
            // Runs on every return to the screen, including after the payment flow, so it
            // re-renders the buy bar and refreshes the grid from the current data.
            typeName = getIntent().getStringExtra("appvip_books_datails_tc_name_tag");
            if (buydata == null)
                buydata = (BookTyBean) getIntent().getSerializableExtra("appvip_books_datails_tc_price_datails_tag");
            bookTjBy(buydata);
            if (bookTypeListBeansList.size() <= 0)
                bookTypeListBeansList = (List<BookTypeListBean>) getIntent().getSerializableExtra("appvip_books_datails_tc_datails_tag");
            bookDetailsAdapter.setNewData(bookTypeListBeansList);
            String tag = SpUtils.getString(BooksTcDatailsActivity.this, "appvip_books_datails_tc_baoyue_tag", "");
            String old = SpUtils.getString(BooksTcDatailsActivity.this, "appvip_books_datails_tc_baoyue_oldid_tag", "");
            // The flag is "ok" only after a type "2" tap has started an order. The status query
            // for the stored id is answered on the ch_oldid_2 tag, and clearing the flag makes the
            // query run once per tap.
            if ("ok".equals(tag)) {
                VipPresenter.getVipchoid(old, "appvip_books_datails_tc_baoyue_ch_oldid_2_tag");
                SpUtils.setString(BooksTcDatailsActivity.this, "appvip_books_datails_tc_baoyue_tag", "");
            }
        } catch (Exception e) {
        }
        // Called after the try block so the base class resumes even when the refresh above throws.
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in bindView so the destroyed activity gets no more events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void bookTjBy(final BookTyBean buydata) {
        try {
            if (buydata == null) {
                rlt_buy_data.setVisibility(View.GONE);
            } else {
                // Only an isbuy of "1" shows the purchased label; any other value, null included,
                // shows the activate label.
                if ("1".equals(buydata.isbuy)) {
                    tvKt.setText("已开通");
                } else {
                    tvKt.setText("开通");
                }
                // The three titles join into one line, e.g. "A", "B" and "C" give "AB" then four
                // tabs then "C"; an all-empty result hides the view.
                String tvInfoData = "";
                tvInfo.setAlpha(0.9f);
                if (!TextUtils.isEmpty(buydata.getTitle_1())) {
                    tvInfoData = buydata.getTitle_1();
                }
                if (!TextUtils.isEmpty(buydata.getTitle_2())) {
                    tvInfoData += buydata.getTitle_2();
                }
                if (!TextUtils.isEmpty(buydata.getTitle_3())) {
                    tvInfoData += ("\t\t\t\t" + buydata.getTitle_3());
                }
                if (!TextUtils.isEmpty(tvInfoData)) {
                    tvInfo.setText(tvInfoData);
                } else {
                    tvInfo.setVisibility(View.GONE);
                }
                // Price and unit are both needed; e.g. price "9.9" and unit "month" give
                // "¥9.9/month" with "9.9" drawn red at size 20.
                if (!TextUtils.isEmpty(buydata.getPrice()) && !TextUtils.isEmpty(buydata.getDwname())) {
                    final String price = "¥" + buydata.getPrice() + "/" + buydata.getDwname();
                    setTvBuyText(tvBy, price, buydata.getPrice(), 20, "#ff001f");
                } else {
                    tvBy.setVisibility(View.GONE);
                }
                // The old price uses the same format and is struck through; either part being
                // empty hides it.
                if (!TextUtils.isEmpty(buydata.getOld_price()) && !TextUtils.isEmpty(buydata.getDwname())) {
                    String oldPrice = "¥" + buydata.getOld_price() + "/" + buydata.getDwname();
                    tvYhMoney.setText(oldPrice);
                    tvYhMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
                } else {
                    tvYhMoney.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(buydata.getTypetitle())) {
                    tvTypeName.setText(buydata.getTypetitle());
                } else {
                    tvTypeName.setVisibility(View.GONE);
                }
                // The listener captures this call's parameter, not the field, and each call to
                // bookTjBy, as in every onResume, replaces it.
                tvKt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("2".equals(buydata.getType())) {
                            // isBuy is resolved from the bean only once; after getChOid sets "1",
                            // later taps show the already-purchased toast.
                            if (TextUtils.isEmpty(isBuy)) {
                                if (!TextUtils.isEmpty(buydata.getIsbuy())) {
                                    isBuy = buydata.getIsbuy();
                                } else {
                                    isBuy = "0";
                                }
                            }
                            if ("0".equals(isBuy)) {
                                // The flag set right after the order request is what onResume
                                // checks before querying the package status.
                                VipPresenter.getAppVipOid(BooksTcDatailsActivity.this, buydata.getBuyid(), true, "zf_result_fment2");
                                SpUtils.setString(BooksTcDatailsActivity.this, "appvip_books_datails_tc_baoyue_tag", "ok");
                            } else {
                                T.showShort(BooksTcDatailsActivity.this, "您已开通该VIP套餐，连续包月不可重复开通！");
                            }
                        } else {
                            // Other package types start a new order on every tap, passing false
                            // instead of true.
                            VipPresenter.getAppVipOid(BooksTcDatailsActivity.this, buydata.getBuyid(), false, "zf_result_fment2");
                        }
                    }
                });
            }
        } catch (Exception e) {
        }
    }

    private void initView() {
        // The title comes from the Intent's name extra; the left button closes the screen and the
        // right one is hidden.
        topbar.setTitle(typeName)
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
    }

    private void booksDatails(List<BookTypeListBean> bookTypeListBeansList) {
        if (bookTypeListBeansList.size() > 0) {
            rvTjBooksDatails.setHasFixedSize(true);
            // Three columns scrolling vertically, with 10 dp converted to pixels as both the
            // horizontal and vertical item spacing.
            rvTjBooksDatails.setLayoutManager(new GridLayoutManager(BooksTcDatailsActivity.this,
                    3, LinearLayoutManager.VERTICAL, false));
            int leftRight = ContextUtils.dip2px(BooksTcDatailsActivity.this, 10);
            int topBottom = ContextUtils.dip2px(BooksTcDatailsActivity.this, 10);
            rvTjBooksDatails.addItemDecoration(new ScSpaceItemDecoration(leftRight, topBottom));
            // The adapter shares the list passed in and is kept in the field so onResume can call
            // setNewData on it.
            rvTjBooksDatails.setAdapter(bookDetailsAdapter = new BaseQuickAdapter<BookTypeListBean, BaseViewHolder>(R.layout.activity_books_tj_details_item, bookTypeListBeansList) {
                // Each field is set only when non-empty; e.g. num "12" is shown as 共12期.
                @Override
                protected void convert(BaseViewHolder helper, BookTypeListBean item) {
                    //封面
                    if (!TextUtils.isEmpty(item.getLogo()))
                        FrecsoUtils.loadShahowImage(item.getLogo(), (SimpleDraweeView) helper.getView(R.id.img_vip_tj));
                    //书籍名称
                    if (!TextUtils.isEmpty(item.getTitle()))
                        helper.setText(R.id.tv_name, item.getTitle());
                    //期数
                    if (!TextUtils.isEmpty(item.getNum()))
                        helper.setText(R.id.tv_num, "共" + item.getNum() + "期");
                }
            });
        }
    }

    //拿到订单信息后调起支付宝支付
    @Subscriber(tag = "zf_result_fment2")
    public void getVipZfInfo(String info) {
        // Receives the order string posted for the tag given to getAppVipOid and hands it to
        // AlipayUtil, which posts the payment result on "zfinfo_fment2".
        Log.i("chinfo", info);
        AlipayUtil zfUtil = new AlipayUtil(BooksTcDatailsActivity.this, "zfinfo_fment2");
        zfUtil.pay(info);
    }

    /**
     * An empty result string counts as success, and the success dialog then depends on state: when
     * not logged in it asks the user to log in, and when logged in without a phone it asks them to
     * bind one. Otherwise it shows the read dialog. Any other string shows the failure dialog.
     */
    @Subscriber(tag = "zfinfo_fment2")
    public void zfResult(String info) {
        try {
            if ("".equals(info)) {
                T.showShort(BooksTcDatailsActivity.this, "支付成功");
                if ((!WhetherNotLogin.getLogin())) {
                    //提示登录查看
                    VipDialogUtil.dialogTc(BooksTcDatailsActivity.this, getString(R.string.gm_vip_success), getString(R.string.gm_vip_success_info) + "\n" + getString(R.string.gm_vip_success_userlog), "取消", "登录", "login", "");
                } else if (!WhetherNotLogin.getPhone()) {
                    //开通vip，现要绑定手机，绑定手机
                    VipDialogUtil.dialogTc(BooksTcDatailsActivity.this, getString(R.string.gm_vip_success), getString(R.string.gm_vip_success_info) + "\n" + getString(R.string.gm_vip_success_phone), "取消", "绑定手机", "bdphone", "");
                } else {
                    //立即阅读
                    String uir = SpUtils.getString(BooksTcDatailsActivity.this, "appvip_books_datails_tc_tc_xd_oldid_tag", "");
                    // With a stored id, the second button reads now and carries that id; without
                    // one, it is a cancel button and the id passed is empty.
                    if (!TextUtils.isEmpty(uir)) {
                        VipDialogUtil.dialogTc(BooksTcDatailsActivity.this, getString(R.string.gm_vip_success), getString(R.string.gm_vip_success_info), "知道了", "立即阅读", "xd", uir);
                    } else {
                        VipDialogUtil.dialogTc(BooksTcDatailsActivity.this, getString(R.string.gm_vip_success), getString(R.string.gm_vip_success_info), "知道了", "取消", "xd", uir);
                    }
                }
            } else {
                VipDialogUtil.dialogTc(BooksTcDatailsActivity.this, getString(R.string.gm_vip_failure), getString(R.string.gm_vip_failure_info), "知道了", "复制微信号", "shibai", "");
            }
        } catch (Exception e) {
        }
    }

    //vip状态改变
    @Subscriber(tag = "appvip_books_datails_tc_baoyue_ch_oldid_2_tag")
    public void getChOid(String tag) {
        // Handles the status answer requested in onResume. "ok" marks the package bought so later
        // taps only show a toast, shows the same success dialogs as zfResult and updates the
        // label. "faild" and "error" show the failure dialog, and empty or other values do
        // nothing.
        if (!TextUtils.isEmpty(tag)) {
            switch (tag) {
                case "ok":
                    try {
                        // Set first so the purchased state holds even if a dialog call below
                        // throws.
                        isBuy = "1";
                        if ((!WhetherNotLogin.getLogin())) {
                            //提示登录查看
                            VipDialogUtil.dialogTc(BooksTcDatailsActivity.this, getString(R.string.gm_vip_success), getString(R.string.gm_vip_success_info) + "\n" + getString(R.string.gm_vip_success_userlog), "取消", "登录", "login", "");
                        } else if (!WhetherNotLogin.getPhone()) {
                            //开通vip，现要绑定手机，绑定手机
                            VipDialogUtil.dialogTc(BooksTcDatailsActivity.this, getString(R.string.gm_vip_success), getString(R.string.gm_vip_success_info) + "\n" + getString(R.string.gm_vip_success_phone), "取消", "绑定手机", "bdphone", "");
                        } else {
                            //立即阅读
                            String uir = SpUtils.getString(BooksTcDatailsActivity.this, "appvip_books_datails_tc_tc_xd_oldid_tag", "");
                            if (!TextUtils.isEmpty(uir)) {
                                VipDialogUtil.dialogTc(BooksTcDatailsActivity.this, getString(R.string.gm_vip_success), getString(R.string.gm_vip_success_info), "知道了", "立即阅读", "xd", uir);
                            } else {
                                VipDialogUtil.dialogTc(BooksTcDatailsActivity.this, getString(R.string.gm_vip_success), getString(R.string.gm_vip_success_info), "知道了", "取消", "xd", uir);
                            }
                        }
                        tvKt.setText("已开通");
                    } catch (Exception e) {
                    }
                    break;
                case "faild":
                case "error":
                    VipDialogUtil.dialogTc(BooksTcDatailsActivity.this, getString(R.string.gm_vip_failure), getString(R.string.gm_vip_failure_info), "知道了", "复制微信号", "shibai", "");
                    break;
            }
        }
    }


    /**
     * 设置价格文字样式
     */
    private void setTvBuyText(TextView view, String select, String selectStr, int num, String color) {
        // The whole select text is shown, with the part matching selectStr coloured and sized;
        // Color.parseColor throws on a malformed colour string.
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(BooksTcDatailsActivity.this, view,
                select, new SpecialTextUnit(selectStr).setSpecialTextColor(Color.parseColor(color))
                .setTextSize(num));
        view.setText(simplifySpanBuild.build());
    }


    /**
     * 设置缺省图
     */
    public void initStateView() {
        // Skipped when the state view is not bound. It registers the layouts for the empty, retry,
        // loading and no-network states, and the reload listener takes no action.
        if (mSimpleMultiStateView != null) {
            mSimpleMultiStateView.setEmptyResource(R.layout.view_empty)
                    .setRetryResource(R.layout.view_retry)
                    .setLoadingResource(R.layout.view_loading)
                    .setNoNetResource(R.layout.view_nonet)
                    .build()
                    .setonReLoadlistener(
                            new MultiStateView.onReLoadlistener() {
                                @Override
                                public void onReload() {
                                }
                            });
        }
    }
}
