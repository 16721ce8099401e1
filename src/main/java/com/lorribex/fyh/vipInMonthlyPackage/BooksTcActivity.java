/*
 * Shows one book package. An id from the launching intent is sent through VipPresenter, and the
 * reply comes back on EventBus subscriber methods, so the activity must stay registered from
 * bindView until onDestroy. getBookTjData uses a three-column grid for a single book list, or a
 * vertical list of horizontal rows for two or more, then bookTjBy fills the price panel and the
 * buy button. The buy button requests an order, the reply is handed to AlipayUtil, and the payment
 * result picks the dialog shown. A shared-preference flag lets onResume check a monthly purchase
 * once after the user returns.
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
import com.lorribex.fyh.utils.NextView;
import com.lorribex.fyh.utils.SpUtils;
import com.lorribex.fyh.utils.T;
import com.lorribex.fyh.utils.TouchRegion;
import com.lorribex.fyh.utils.WhetherNotLogin;
import com.lorribex.fyh.utils.recyclerviewitemdecoration.ScSpaceItemDecoration;
import com.lorribex.fyh.vipInMonthlyPackage.bean.tjbooks.BookTyBean;
import com.lorribex.fyh.vipInMonthlyPackage.bean.tjbooks.BookTypeBean;
import com.lorribex.fyh.vipInMonthlyPackage.bean.tjbooks.BookTypeListBean;
import com.lorribex.fyh.vipInMonthlyPackage.bean.tjbooks.BooksDYBean;
import com.lorribex.fyh.vipInMonthlyPackage.utilview.VipDialogUtil;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.MultiStateView;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

//图书套餐细节
public  class BooksTcActivity extends BaseActivity {
    @Bind(R.id.topbar)
    TopBar topbar;
    @Bind(R.id.rv_datails)
    RecyclerView rv_datails;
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
    @Bind(R.id.rv_datails_list)
    RecyclerView rvDatailsList;
    @Bind(R.id.SimpleMultiStateView)
    SimpleMultiStateView mSimpleMultiStateView;

    /**
     * Reassigned each time a row of the outer list is bound, so it holds the inner adapter of the
     * most recently bound row only.
     */
    private BaseQuickAdapter<BookTypeListBean, BaseViewHolder> bookTypeListAdapter;
    /**
     * Created once in initView over bookTypeListBeansList; getBookTjData later swaps its data with
     * setNewData instead of building a new adapter.
     */
    private BaseQuickAdapter<BookTypeListBean, BaseViewHolder> bookTypeDatailsListAdapter;
    private BaseQuickAdapter<BookTypeBean, BaseViewHolder> booksAdapter;
    private SimpleMultiStateViewUtil multiStateViewUtil;

    /**
     * Empty at start, so the grid shows nothing until data arrives.
     */
    private List<BookTypeListBean> bookTypeListBeansList = new ArrayList<>();
    /**
     * Holds the intent extra; if the extra is absent this becomes null, and the TextUtils.isEmpty
     * checks then skip the request instead of sending it.
     */
    private  String buyid="";
    /**
     * Blank when initView sets the title, and replaced with the book titles once getBookTjData
     * runs.
     */
    private String typeName="";

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_books_tc;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in bindView; without it the bus would keep delivering to
        // this destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Registration comes before any request is sent, so replies posted to the subscriber tags
        // are not missed.
        EventBus.getDefault().register(this);
        try{
              // Any exception here or in initView is swallowed, which leaves the views partly set
              // up with no message.
              buyid= getIntent().getStringExtra("appvip_books_datails_type_id_tag");
              initView();
        }catch (Exception e){

        }
    }

    public void initView() {
        topbar.setTitle(typeName).setLeftBtnVisable(true).setRightBtnVisable(false)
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


        multiStateViewUtil = new SimpleMultiStateViewUtil(mSimpleMultiStateView);
        initStateView();
        // Only builds the single-list grid; the multi-list adapter is made later in booksTJData,
        // when the data is known.
        booksDatails(bookTypeListBeansList);
    }
    private void booksDatails(List<BookTypeListBean> bookTypeListBeansList) {
        rv_datails.setHasFixedSize(true);
        // Three columns, each item spaced 10dp apart by the decoration below, converted to pixels
        // for the screen density.
        rv_datails.setLayoutManager(new GridLayoutManager(this,3,GridLayoutManager.VERTICAL,false));
        int leftRight = ContextUtils.dip2px(this, 10f);
        int topBottom = ContextUtils.dip2px(this, 10f);
        ScSpaceItemDecoration spaceItemDecoration = new ScSpaceItemDecoration(leftRight, topBottom);
        rv_datails.addItemDecoration(spaceItemDecoration);
        // The adapter wraps the list object it is given, so replacing that list later needs
        // setNewData on this adapter.
        rv_datails.setAdapter(bookTypeDatailsListAdapter =new BaseQuickAdapter<BookTypeListBean, BaseViewHolder>(R.layout.activity_books_tj_details_item, bookTypeListBeansList) {
            @Override
            protected void convert(BaseViewHolder helper, BookTypeListBean item) {
                // Each field is set only when non-empty; otherwise the item keeps whatever its
                // layout or a recycled view last showed.
                if (!TextUtils.isEmpty(item.getLogo())) {
                    FrecsoUtils.loadShahowImage(item.getLogo(), (SimpleDraweeView) helper.getView(R.id.img_vip_tj));
                }
                if (!TextUtils.isEmpty(item.getTitle())) {
                    helper.setText(R.id.tv_name, item.getTitle());
                }
                if (!TextUtils.isEmpty(item.getNum())) {
                    // For example, a num of "12" shows as "共12期".
                    helper.setText(R.id.tv_num, "共" + item.getNum()+"期");
                }
            }
        });

    }
    /**
     * Builds a fresh outer adapter on every call, one row per book list. Each row then builds its
     * own horizontal adapter over that list's qklist items.
     */
    public void booksTJData(  final BooksDYBean booksDYBean) {

        rvDatailsList.setHasFixedSize(true);
        rvDatailsList.setLayoutManager(new LinearLayoutManager(this));
        rvDatailsList.setAdapter(booksAdapter =new BaseQuickAdapter<BookTypeBean, BaseViewHolder>(R.layout.activity_ty_tc_item, booksDYBean.getBooklist()) {
            @Override
            protected void convert(BaseViewHolder helper, final BookTypeBean item) {
                helper.setText(R.id.tv_type_name,item.getTitle());
                TextView  vt= (TextView) helper.getView(R.id.tv_xd);
                TouchRegion touchRegion=new TouchRegion((View)helper.getView(R.id.rlt));
                touchRegion.expandViewTouchRegion(vt,100);
                vt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the row's title, its qklist cast to Serializable and the
                        // package's buy data to BooksTcDatailsActivity under three extra keys.
                        NextView.nextView(BooksTcActivity.this, BooksTcDatailsActivity.class,
                                "appvip_books_datails_tc_name_tag", item.getTitle(),
                                "appvip_books_datails_tc_datails_tag", (Serializable) item.getQklist(),
                                "appvip_books_datails_tc_price_datails_tag", booksDYBean.getBuydata());
                    }
                });
                RecyclerView rv_tj_books_list=helper.getView(R.id.rv_tj_books_list);
                rv_tj_books_list.setHasFixedSize(true);
                // A one-row horizontal grid, so the items of one book list scroll sideways within
                // the row.
                rv_tj_books_list.setLayoutManager(new GridLayoutManager(mContext,1,GridLayoutManager.HORIZONTAL,false));
                rv_tj_books_list.setAdapter(bookTypeListAdapter =new BaseQuickAdapter<BookTypeListBean, BaseViewHolder>(R.layout.ty_tc_qx_item, item.getQklist()) {
                    @Override
                    protected void convert(BaseViewHolder helper, BookTypeListBean item) {
                        if (!TextUtils.isEmpty(item.getLogo())) {
                            FrecsoUtils.loadShahowImage(item.getLogo(), (SimpleDraweeView) helper.getView(R.id.img_vip_tj));
                        }
                        if (!TextUtils.isEmpty(item.getTitle())) {
                            helper.setText(R.id.tv_name, item.getTitle());
                        }
                        if (!TextUtils.isEmpty(item.getNum())) {
                            helper.setText(R.id.tv_num, "共" + item.getNum()+"期");
                        }
                    }
                });
            }
        });
    }

    /**
     * Fills the price panel from the buy data and sets the buy button's action; any exception
     * stops the remaining steps without a message.
     */
    public void bookTjBy(final BookTyBean buydata) {
        if (buydata!=null){
            try{
                // The label reads "已开通" only for the exact string "1"; any other value, including
                // null, gives "开通".
                if ("1".equals(buydata.isbuy)){
                  tvKt.setText("已开通");
                }else{
                  tvKt.setText("开通");
                }
                // The three titles are joined as title_1 + title_2 + four tabs + title_3, with the
                // empty ones left out; e.g. "A", "B", "C" give "AB\t\t\t\tC", and only "C" gives
                // "\t\t\t\tC".
                String tvInfoData="";
                tvInfo.setAlpha(0.9f);
                if (!TextUtils.isEmpty(buydata.getTitle_1())){
                    tvInfoData=buydata.getTitle_1();
                }
                if (!TextUtils.isEmpty(buydata.getTitle_2())){
                    tvInfoData+=buydata.getTitle_2();
                }
                if (!TextUtils.isEmpty(buydata.getTitle_3())){
                    tvInfoData+="\t\t\t\t"+buydata.getTitle_3();
                }
                if (!TextUtils.isEmpty( tvInfoData )){
                    tvInfo.setText(tvInfoData);
                }else {
                    tvInfo.setVisibility(View.GONE);
                }
                // Both price and unit are needed; e.g. price "9.9" and unit "月" give "¥9.9/月",
                // with the "9.9" part drawn at size 20 in #ff001f.
                if (!TextUtils.isEmpty(buydata.getPrice())&&!TextUtils.isEmpty(buydata.getDwname())) {
                    String price="¥"+ buydata.getPrice()+"/"+buydata.getDwname();
                    setTvBuyText(tvBy,price,buydata.getPrice(),20,"#ff001f");
                }else {
                    tvBy.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(buydata.getOld_price())&&!TextUtils.isEmpty(buydata.getDwname())) {
                    String oldPrice="¥"+buydata.getOld_price()+"/"+buydata.getDwname();
                    tvYhMoney.setText(oldPrice);
                    // setFlags replaces the paint's other flags with the strike-through flag
                    // alone.
                    tvYhMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }else {
                    tvYhMoney.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(buydata.getTypetitle())) {
                    tvTypeName.setText(buydata.getTypetitle());
                }else {
                    tvTypeName.setVisibility(View.GONE);
                }
                tvKt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Type "2" takes the monthly path: a missing isbuy counts as "0", "0"
                        // starts the order with true, and any other value shows a toast instead.
                        // Every other type orders with false and sets no flag.
                        if ("2".equals(buydata.getType())){
                            String isBuy="0";
                            if (!TextUtils.isEmpty(buydata.getIsbuy())){
                                isBuy=buydata.getIsbuy();
                            }
                            if ("0".equals(isBuy)){
                                VipPresenter.getAppVipOid(BooksTcActivity.this,buydata.getBuyid(),true,"zf_result_fment1");
                                // Sets the flag that the next onResume reads to check the monthly
                                // purchase once.
                                SpUtils.setString(BooksTcActivity.this,"appvip_books_datails_tc_baoyue_tag","ok");
                            }else{
                                T.showShort(BooksTcActivity.this,"您已开通该VIP套餐，连续包月不可重复开通！");
                            }
                        }else{
                            VipPresenter.getAppVipOid(BooksTcActivity.this,buydata.getBuyid(),false,"zf_result_fment1");
                        }
                    }
                });
            }catch (Exception e){

            }
        }
    }


    @Subscriber(tag = "appvip_info_failure_tag")
    public void getVipInfoFailure(String info){
       // Only an empty info switches to the failed state; a non-empty message leaves the current
       // state as it is.
       if (TextUtils.isEmpty( info )){
           multiStateViewUtil.showFaild();
       }
    }

    @Subscriber(tag = "appvip_books_tc_datails_tag")
    public void getBookTjData(BooksDYBean booksDYBean){
        // A null bean shows the empty state; otherwise the success state is shown before the
        // layout is chosen.
        hideLoadingDialog();
        if (booksDYBean==null){
           multiStateViewUtil.showEmpty();
        }else{
            multiStateViewUtil.showSuccess();
            // With exactly one list, its items go into the grid; with two or more, the row list is
            // used and the title joins the first two titles, e.g. "A+B". With zero lists neither
            // branch runs, and the title keeps its previous value.
            if (booksDYBean.getBooklist().size()==1){
                bookTypeDatailsListAdapter.setNewData(booksDYBean.getBooklist().get(0).getQklist());
                rvDatailsList.setVisibility(View.GONE);
                rv_datails.setVisibility(View.VISIBLE);
                typeName= booksDYBean.getBooklist().get(0).getTitle();

            }else if (booksDYBean.getBooklist().size()>=2){
                booksTJData(booksDYBean);
                rvDatailsList.setVisibility(View.VISIBLE);
                rv_datails.setVisibility(View.GONE);
                typeName=booksDYBean.getBooklist().get(0).getTitle()+"+"+booksDYBean.getBooklist().get(1).getTitle();
            }
            topbar.setTitle(typeName);
            if (booksDYBean.getBuydata()!=null){
                bookTjBy(booksDYBean.getBuydata());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields through the ViewBinder after the base class has set up the
        // activity.
        ButterKnife.bind(this);
    }
    @Subscriber(tag = "zf_result_fment1")
    public void getVipZfInfo(String info) {
        Log.i("chinfo",info);
        // The order reply from the buy button is passed to Alipay, which reports back on the
        // "zfinfo_fment1" tag handled by zfResult.
        new AlipayUtil(this, "zfinfo_fment1").pay(info);
    }
    @Subscriber(tag = "zfinfo_fment1")
    public void zfResult(String info) {
        try{
            // Only an empty string counts as success; null or any other text shows the failure
            // dialog.
            if ("".equals(info)) {
                T.showShort(this, "支付成功");
                // Success dialogs are chosen in order: not logged in offers login, no phone offers
                // binding, otherwise a stored id enables "立即阅读".
                if (!WhetherNotLogin.getLogin()) {
                    VipDialogUtil.dialogTc(this, getString(R.string.gm_vip_success), getString(R.string.gm_vip_success_info) + "\n" + getString(R.string.gm_vip_success_userlog), "取消", "登录", "login", "");
                } else {
                    if (!WhetherNotLogin.getPhone()) {
                        VipDialogUtil.dialogTc(this, getString(R.string.gm_vip_success), getString(R.string.gm_vip_success_info) + "\n" + getString(R.string.gm_vip_success_phone), "取消", "绑定手机", "bdphone", "");
                    } else {
                         String uir=SpUtils.getString(this,"appvip_books_datails_tc_tc_xd_oldid_tag","");
                        if (!TextUtils.isEmpty(uir)){
                            VipDialogUtil.dialogTc(this, getString(R.string.gm_vip_success), getString(R.string.gm_vip_success_info), "知道了", "立即阅读", "xd", uir);
                        }else{
                            VipDialogUtil.dialogTc(this, getString(R.string.gm_vip_success), getString(R.string.gm_vip_success_info), "知道了", "取消", "xd", uir);
                        }
                    }
                }
            } else {
                VipDialogUtil.dialogTc(this, getString(R.string.gm_vip_failure), getString(R.string.gm_vip_failure_info), "知道了", "复制微信号", "shibai", "");
            }
        }catch (Exception e){

        }
    }

    @Override
    protected void onResume() {
        try{
            // The package is re-requested on every resume, so the panel refreshes after returning
            // from payment or from the detail screen.
            if (!TextUtils.isEmpty(buyid)){
                VipPresenter.getAppVipbuyitem(buyid );
            }

            // If the monthly flag is "ok", the stored id is checked through getVipchoid and the
            // flag is cleared, so the check runs once per purchase attempt; the reply arrives in
            // getChOid.
            String tag=SpUtils.getString(BooksTcActivity.this,"appvip_books_datails_tc_baoyue_tag","");
            String old=SpUtils.getString(BooksTcActivity.this,"appvip_books_datails_tc_baoyue_oldid_tag","");
            if ("ok".equals(tag)){
                VipPresenter.getVipchoid(old,"appvip_books_datails_tc_baoyue_ch_oldid_1_tag");
                SpUtils.setString(BooksTcActivity.this,"appvip_books_datails_tc_baoyue_tag","");
            }
        }catch (Exception e){}
        super.onResume();
    }

    //查询是否开通连续包月
    @Subscriber(tag = "appvip_books_datails_tc_baoyue_ch_oldid_1_tag")
    public void getChOid(String tag){
        // "ok" shows the same success dialogs as zfResult and relabels the button; "error" and
        // "faild" show the failure dialog; any other value or an empty tag does nothing.
        if (!TextUtils.isEmpty(tag)){
            switch (tag){
                case "ok":
                    try{
                        if (!WhetherNotLogin.getLogin()) {
                            VipDialogUtil.dialogTc(this, getString(R.string.gm_vip_success), getString(R.string.gm_vip_success_info) + "\n" + getString(R.string.gm_vip_success_userlog), "取消", "登录", "login", "");
                        } else {
                            if (!WhetherNotLogin.getPhone()) {
                                VipDialogUtil.dialogTc(this, getString(R.string.gm_vip_success), getString(R.string.gm_vip_success_info) + "\n" + getString(R.string.gm_vip_success_phone), "取消", "绑定手机", "bdphone", "");
                            } else {
                                String uir=SpUtils.getString(this,"appvip_books_datails_tc_tc_xd_oldid_tag","");
                                if (!TextUtils.isEmpty(uir)){
                                    VipDialogUtil.dialogTc(this, getString(R.string.gm_vip_success), getString(R.string.gm_vip_success_info), "知道了", "立即阅读", "xd", uir);
                                }else{
                                    VipDialogUtil.dialogTc(this, getString(R.string.gm_vip_success), getString(R.string.gm_vip_success_info), "知道了", "取消", "xd", uir);
                                }
                            }
                        }
                        tvKt.setText("已开通");
                    }catch (Exception e){

                    }
                    break;
                case "error":
                case "faild":
                    VipDialogUtil.dialogTc(this, getString(R.string.gm_vip_failure), getString(R.string.gm_vip_failure_info), "知道了", "复制微信号", "shibai", "");
                    break;
            }
        }
    }

    /**
     * Sets the whole string as the text and styles the selectStr part with the given color and
     * size.
     */
    private void setTvBuyText(TextView view, String select, String selectStr, int num, String color) {
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(this, view, select, new SpecialTextUnit(selectStr)
                .setSpecialTextColor(Color.parseColor(color)).setTextSize(num));
        view.setText(simplifySpanBuild.build());
    }


    /**
     * Configures the empty, retry, loading and no-network layouts before any state is shown; it
     * does nothing if the state view was not bound.
     */
    public void initStateView() {
        if (mSimpleMultiStateView != null) {
            mSimpleMultiStateView.setEmptyResource(R.layout.view_empty).setRetryResource(R.layout.view_retry)
                    .setLoadingResource(R.layout.view_loading).setNoNetResource(R.layout.view_nonet).build()
                    .setonReLoadlistener(new MultiStateView.onReLoadlistener() {
                        @Override
                        public void onReload() {
                            // Retry reuses the stored id, or reads the intent extra again if the
                            // id is empty, before requesting the package.
                            if (!TextUtils.isEmpty( buyid)){
                                VipPresenter.getAppVipbuyitem(buyid);
                            }else{
                                try{
                                    buyid= getIntent().getStringExtra("appvip_books_datails_type_id_tag");
                                    VipPresenter.getAppVipbuyitem(buyid);
                                }catch (Exception e){

                                }
                            }
                        }
                    });
        }

    }
}
