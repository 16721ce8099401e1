/*
 * Shows a list of book categories, each with a horizontal row of items, and a bottom bar for
 * buying a VIP package. Results reach the activity through EventBus subscribers, not through
 * return values. getAppVipXd (called on resume or reload) answers on "appvip_books_tag" into
 * getBookTjData, which fills the list and the bar. Tapping the bar's button asks VipPresenter for
 * an order; the reply on "zf_result_fment3" goes to AlipayUtil, and the payment result comes back
 * on "zfinfo_fment3" as a dialog. For type "2", a flag stored through SpUtils makes the next
 * onResume call getVipchoid, and its answer is handled by getChOid.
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
import com.lorribex.fyh.utils.FrecsoUtils;
import com.lorribex.fyh.utils.NextView;
import com.lorribex.fyh.utils.SpUtils;
import com.lorribex.fyh.utils.T;
import com.lorribex.fyh.utils.TouchRegion;
import com.lorribex.fyh.utils.WhetherNotLogin;
import com.lorribex.fyh.vipInMonthlyPackage.bean.tjbooks.BookTyBean;
import com.lorribex.fyh.vipInMonthlyPackage.bean.tjbooks.BookTypeBean;
import com.lorribex.fyh.vipInMonthlyPackage.bean.tjbooks.BookTypeListBean;
import com.lorribex.fyh.vipInMonthlyPackage.bean.tjbooks.BooksTJBean;
import com.lorribex.fyh.vipInMonthlyPackage.utilview.VipDialogUtil;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.MultiStateView;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Function:小读推荐
 */
public class BooksTJActivity extends BaseActivity {

    /**
     * These fields are assigned by the generated view binder when onCreate calls ButterKnife.bind.
     * They are null before that call and again after unbind.
     */
    @Bind(R.id.topbar)
    TopBar topbar;
    @Bind(R.id.rv_tj_books)
    RecyclerView rvTjBooks;//图书类表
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
    @Bind(R.id.rlt_buydata)
    RelativeLayout rlt_buydata;//底部展示层

    /* 图书专区列表布局 */
    private BaseQuickAdapter<BookTypeBean, BaseViewHolder> booksAdapter;//图书类别列表
    /**
     * This field is reassigned each time an outer category row is converted, so it only refers to
     * the adapter of the row bound most recently.
     */
    private BaseQuickAdapter<BookTypeListBean, BaseViewHolder> bookTypeListAdapter;//图书类别列表类别列表

    /*异常布局处理*/
    @Bind(R.id.SimpleMultiStateView)
    SimpleMultiStateView mSimpleMultiStateView;
    /**
     * Wraps mSimpleMultiStateView. It is created in initView and must exist before getBookTjData
     * runs, because that method switches its state.
     */
    private SimpleMultiStateViewUtil multiStateViewUtil;

    @Override
    public BasePresenter getPresenter() {
        // There is no presenter here; data is requested through static VipPresenter calls and
        // delivered back through EventBus.
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_books_tj;
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops subscriber methods from running against views
        // that are being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // The loading dialog stays visible until getBookTjData hides it when the data event
        // arrives.
        showLoadingDialog();
        // Registration is what lets the @Subscriber methods below receive events that carry their
        // tags.
        EventBus.getDefault().register(this);
        initView();
    }

    public void initView() {
        topbar.setTitle("小读书库").setLeftBtnVisable(true).setRightBtnVisable(false).
                setLeftBtnBackground(R.drawable.back, "")
                .setTitleBarListener(new TopBar.BtnClickListener() {
                    @Override
                    public void leftClick() {
                        BooksTJActivity.this.finish();
                    }

                    @Override
                    public void rightClick() {

                    }
                });
        // initStateView must run after this line so that the reload listener is attached to the
        // same view that the util controls.
        multiStateViewUtil = new SimpleMultiStateViewUtil(mSimpleMultiStateView);
        initStateView();
    }


    /**
     * Builds a vertical list with one row per category. Each row creates its own horizontal
     * adapter from that category's qklist. Every call replaces the outer adapter with a new one
     * built from the given bean.
     */
    public void booksTJData(BooksTJBean booksTJBean) {
        rvTjBooks.setHasFixedSize(true);
        rvTjBooks.setLayoutManager(new LinearLayoutManager(this));
        booksAdapter = new BaseQuickAdapter<BookTypeBean, BaseViewHolder>(R.layout.activity_books_tj_item, booksTJBean.getBooklist()) {
            @Override
            protected void convert(BaseViewHolder helper, final BookTypeBean item) {
                helper.setText(R.id.tv_type_name, item.getTitle());

                TextView xdView = helper.getView(R.id.tv_xd);
                TouchRegion touchRegion = new TouchRegion(helper.getView(R.id.rlt));
                // Enlarges the tappable area of the "more" label by 100 inside its rlt parent, so
                // the small label is easier to hit.
                touchRegion.expandViewTouchRegion(xdView, 100);

                xdView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//查看更多
                        // Opens the details screen, passing the category title and data id under
                        // these two extra keys.
                        NextView.nextView(BooksTJActivity.this, BooksTjDetailsActivity.class,
                                "appvip_books_datails_type_name_tag", item.getTitle(),
                                "appvip_books_datails_type_id_tag", item.getData_id());
                    }
                });
                //图书列表
                RecyclerView recyclerView = helper.getView(R.id.rv_tj_books_list);
                recyclerView.setHasFixedSize(true);
                // A grid with span count 1 and horizontal orientation lays the items out as a
                // single row that scrolls sideways.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 1, GridLayoutManager.HORIZONTAL, false));
                // A new inner adapter is built on every bind, because a recycled row may now be
                // showing a different category.
                bookTypeListAdapter = new BaseQuickAdapter<BookTypeListBean, BaseViewHolder>(R.layout.books_tj_qx_item, item.getQklist()) {
                    @Override
                    protected void convert(BaseViewHolder helper, BookTypeListBean item) {
                        // The logo, title and count are each set only when non-empty. An empty
                        // value leaves that view as it already is.
                        if (!TextUtils.isEmpty(item.getLogo())) {
                            FrecsoUtils.loadShahowImage(item.getLogo(), helper.<SimpleDraweeView>getView(R.id.img_vip_tj));
                        }
                        if (!TextUtils.isEmpty(item.getTitle())) {
                            helper.setText(R.id.tv_name, item.getTitle());
                        }
                        if (!TextUtils.isEmpty(item.getNum())) {
                            // For example, a num of "12" is displayed as "共12期".
                            helper.setText(R.id.tv_num, "共" + item.getNum() + "期");
                        }
                    }
                };
                recyclerView.setAdapter(bookTypeListAdapter);
            }
        };
        rvTjBooks.setAdapter(booksAdapter);
    }

    /**
     * Fills the bottom bar from buydata. An empty buyid hides the whole bar. Only type "2" gets
     * the 已开通/开通 label and the repeat-purchase guard when clicked.
     */
    public void bookTjBy(final BookTyBean buydata) {

        // Any exception in here ends the filling of the bar without any message, so the steps
        // after the failing one are skipped.
        try {
            if (TextUtils.isEmpty(buydata.getBuyid())) {
                rlt_buydata.setVisibility(View.GONE);
            } else {
                if ("2".equals(buydata.getType())) {
                    if ("1".equals(buydata.isbuy)) {
                        tvKt.setText("已开通");
                    } else {
                        tvKt.setText("开通");
                    }
                }
                String tvInfoData = "";
                tvInfo.setAlpha(0.9f);
                // The titles are joined in order: title_1 and title_2 directly, then four tabs and
                // title_3. For example, "A", "B" and "C" give "AB\t\t\t\tC". If all three are
                // empty, the info view is hidden.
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
                if (!TextUtils.isEmpty(buydata.getPrice()) && !TextUtils.isEmpty(buydata.getDwname())) {
                    // For example, a price of "30" and a dwname of "月" give "¥30/月", with "30"
                    // drawn at size 20 in the color #ff001f by setTvBuyText.
                    String price = "¥" + buydata.getPrice() + "/" + buydata.getDwname();
                    setTvBuyText(tvBy, price, buydata.getPrice(), 20, "#ff001f");
                } else {
                    tvBy.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(buydata.getOld_price()) && !TextUtils.isEmpty(buydata.getDwname())) {
                    String oldPrice = "¥" + buydata.getOld_price() + "/" + buydata.getDwname();
                    tvYhMoney.setText(oldPrice);
                    // setFlags replaces the paint's flags with the strike-through flag alone, so
                    // the old price is drawn crossed out.
                    tvYhMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
                } else {
                    tvYhMoney.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(buydata.getTypetitle())) {
                    tvTypeName.setText(buydata.getTypetitle());
                } else {
                    tvTypeName.setVisibility(View.GONE);
                }
                // For type "2", an empty isbuy counts as "0". Only "0" requests an order (with the
                // flag true) and stores "ok" so that the next onResume checks the result; any
                // other value shows a toast. All other types request an order with the flag false.
                // The order reply arrives on "zf_result_fment3".
                tvKt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("2".equals(buydata.getType())) {
                            String isBuy = "0";
                            if (!TextUtils.isEmpty(buydata.getIsbuy())) {
                                isBuy = buydata.getIsbuy();
                            }
                            if ("0".equals(isBuy)) {
                                VipPresenter.getAppVipOid(BooksTJActivity.this, buydata.getBuyid(), true, "zf_result_fment3");
                                SpUtils.setString(BooksTJActivity.this, "appvip_books_datails_tc_baoyue_tag", "ok");
                            } else {
                                T.showShort(BooksTJActivity.this, "您已开通该VIP套餐，连续包月不可重复开通！");
                            }
                        } else {
                            VipPresenter.getAppVipOid(BooksTJActivity.this, buydata.getBuyid(), false, "zf_result_fment3");
                        }

                    }
                });
            }
        } catch (Exception e) {
        }
    }


    /**
     * A null bean shows the empty state. Otherwise the success state is shown, the list is filled
     * only when booklist has entries, and the bar is filled only when buydata is non-null.
     */
    @Subscriber(tag = "appvip_books_tag")
    public void getBookTjData(BooksTJBean booksTJBean) {
        hideLoadingDialog();
        if (booksTJBean == null) {
            multiStateViewUtil.showEmpty();
        } else {
            multiStateViewUtil.showSuccess();
            if (booksTJBean.getBooklist().size() > 0) {
                booksTJData(booksTJBean);//类别图书数据
            }
            if (booksTJBean.getBuydata() != null) {
                bookTjBy(booksTJBean.getBuydata());//底部数据
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind assigns the @Bind fields using the generated
        // BooksTJActivity$$ViewBinder.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        try {
            // Data is requested again on every resume, so returning from payment or details
            // refreshes both the list and the bar.
            VipPresenter.getAppVipXd();
            String tag = SpUtils.getString(BooksTJActivity.this, "appvip_books_datails_tc_baoyue_tag", "");
            String old = SpUtils.getString(this, "appvip_books_datails_tc_baoyue_oldid_tag", "");
            // The "ok" flag is the one stored by the type "2" click. The stored old id is sent to
            // getVipchoid, and the flag is then cleared so the check runs only once per purchase
            // attempt.
            if ("ok".equals(tag)) {
                VipPresenter.getVipchoid(old, "appvip_books_datails_tc_baoyue_ch_oldid_3_tag");
                SpUtils.setString(BooksTJActivity.this, "appvip_books_datails_tc_baoyue_tag", "");
            }
        } catch (Exception e) {
        }
        super.onResume();
    }

    @Subscriber(tag = "zf_result_fment3")
    public void getVipZfInfo(String info) {
        // The order info string goes to AlipayUtil, which is constructed with "zfinfo_fment3";
        // zfResult subscribes to that tag.
        Log.i("chinfo", info);
        AlipayUtil alipayUtil = new AlipayUtil(BooksTJActivity.this, "zfinfo_fment3");
        alipayUtil.pay(info);
    }

    @Subscriber(tag = "zfinfo_fment3")
    public void zfResult(String info) {
        try {
            // The success branch picks its dialog in this order: not logged in offers login, no
            // phone offers binding, otherwise the stored reading id decides whether the button
            // reads 立即阅读 or 取消. Any other result shows the failure dialog.
            if ("".equals(info)) {
                T.showShort(BooksTJActivity.this, "支付成功");
                if (!WhetherNotLogin.getLogin()) {
                    VipDialogUtil.dialogTc(BooksTJActivity.this, getString(R.string.gm_vip_success), getString(R.string.gm_vip_success_info) + "\n" + getString(R.string.gm_vip_success_userlog), "取消", "登录", "login", "");
                } else if (!WhetherNotLogin.getPhone()) {
                    VipDialogUtil.dialogTc(BooksTJActivity.this, getString(R.string.gm_vip_success), getString(R.string.gm_vip_success_info) + "\n" + getString(R.string.gm_vip_success_phone), "取消", "绑定手机", "bdphone", "");
                } else {
                    //跳转阅读
                    String uir = SpUtils.getString(BooksTJActivity.this, "appvip_books_datails_tc_tc_xd_oldid_tag", "");
                    if (!TextUtils.isEmpty(uir)) {
                        VipDialogUtil.dialogTc(BooksTJActivity.this, getString(R.string.gm_vip_success), getString(R.string.gm_vip_success_info), "知道了", "立即阅读", "xd", uir);
                    } else {
                        VipDialogUtil.dialogTc(BooksTJActivity.this, getString(R.string.gm_vip_success), getString(R.string.gm_vip_success_info), "知道了", "取消", "xd", uir);
                    }
                }
            } else {
                VipDialogUtil.dialogTc(BooksTJActivity.this, getString(R.string.gm_vip_failure), getString(R.string.gm_vip_failure_info), "知道了", "复制微信号", "shibai", "");
            }
        } catch (Exception e) {
        }
    }


    /**
     * An answer of "ok" shows the same dialogs as a successful payment and sets the button to 已开通.
     * "faild" and "error" show the failure dialog. An empty tag or any other value is ignored.
     */
    @Subscriber(tag = "appvip_books_datails_tc_baoyue_ch_oldid_3_tag")
    public void getChOid(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            switch (tag) {
                case "ok":
                    try {
                        if (!WhetherNotLogin.getLogin()) {
                            VipDialogUtil.dialogTc(BooksTJActivity.this, getString(R.string.gm_vip_success), getString(R.string.gm_vip_success_info) + "\n" + getString(R.string.gm_vip_success_userlog), "取消", "登录", "login", "");
                        } else if (!WhetherNotLogin.getPhone()) {
                            VipDialogUtil.dialogTc(BooksTJActivity.this, getString(R.string.gm_vip_success), getString(R.string.gm_vip_success_info) + "\n" + getString(R.string.gm_vip_success_phone), "取消", "绑定手机", "bdphone", "");
                        } else {
                            //跳转阅读
                            String uir = SpUtils.getString(BooksTJActivity.this, "appvip_books_datails_tc_tc_xd_oldid_tag", "");
                            if (!TextUtils.isEmpty(uir)) {
                                VipDialogUtil.dialogTc(BooksTJActivity.this, getString(R.string.gm_vip_success), getString(R.string.gm_vip_success_info), "知道了", "立即阅读", "xd", uir);
                            } else {
                                VipDialogUtil.dialogTc(BooksTJActivity.this, getString(R.string.gm_vip_success), getString(R.string.gm_vip_success_info), "知道了", "取消", "xd", uir);
                            }
                        }
                        tvKt.setText("已开通");
                    } catch (Exception e) {
                    }
                    break;
                case "faild":
                case "error":
                    VipDialogUtil.dialogTc(BooksTJActivity.this, getString(R.string.gm_vip_failure), getString(R.string.gm_vip_failure_info), "知道了", "复制微信号", "shibai", "");
                    break;
            }
        }
    }

    /**
     * 设置价格文字，selectStr 部分按指定字号和颜色显示
     */
    private void setTvBuyText(TextView view, String select, String selectStr, int textSize, String color) {
        // Styles the selectStr part of select with the given text size and color. Color.parseColor
        // throws IllegalArgumentException if the color string is malformed.
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(BooksTJActivity.this, view, select, new SpecialTextUnit(selectStr)
                .setSpecialTextColor(Color.parseColor(color))
                .setTextSize(textSize));
        view.setText(simplifySpanBuild.build());
    }

    /**
     * Assigns a layout to the empty, retry, loading and no-network states. Reload calls
     * getAppVipXd again, and its answer comes back into getBookTjData. If the view was not bound,
     * the whole setup is skipped.
     */
    public void initStateView() {
        if (mSimpleMultiStateView != null) {
            mSimpleMultiStateView
                    .setEmptyResource(R.layout.view_empty)
                    .setRetryResource(R.layout.view_retry)
                    .setLoadingResource(R.layout.view_loading)
                    .setNoNetResource(R.layout.view_nonet)
                    .build()
                    .setonReLoadlistener(new MultiStateView.onReLoadlistener() {
                        @Override
                        public void onReload() {
                            VipPresenter.getAppVipXd();
                        }
                    });
        }
    }

}
