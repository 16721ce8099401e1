/*
 * Shows the magazines included in a VIP package and its price options, and starts a purchase.
 * bindView reads the VipDetails passed in the intent under "vip". Only when that object has a
 * non-empty price list does initView request the magazines and set up the title, state view and
 * both lists. From bindView until onDestroy the activity is registered on the default EventBus,
 * and its subscribers receive the magazine list, the order info to pay with, the purchase result
 * and the payment result. Both price rows and the trial text end in dialog, which places the order
 * through VipPresenter.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.BuyVipInfo;
import com.lorribex.fyh.bean.personalbean.DetailsList;
import com.lorribex.fyh.bean.personalbean.VipDetails;
import com.lorribex.fyh.bean.personalbean.ZaZhiData;
import com.lorribex.fyh.bean.personalbean.vipZaZhiDetalisBean;
import com.lorribex.fyh.bookshelf.presenter.LocalBookPresenter;
import com.lorribex.fyh.personal.presenter.MyAccountPresenter;
import com.lorribex.fyh.personal.presenter.VipPresenter;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.AlipayUtil;
import com.lorribex.fyh.utils.Logger;
import com.lorribex.fyh.utils.T;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.MultiStateView;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class JournalDetailsActivity extends BaseActivity {
    @Bind(R.id.topbar)
    TopBar topbar;
    @Bind(R.id.gv_journal_details)
    RecyclerView gvJournalDetails;
    @Bind(R.id.mSimpleMultiStateView)
    SimpleMultiStateView mSimpleMultiStateView;
    @Bind(R.id.gv_money)
    RecyclerView gvMoney;
    @Bind(R.id.tv_tiyan)
    TextView tvTiyan;
    /**
     * Created only in initView, so it stays null when the intent carries no prices.
     */
    private BaseQuickAdapter<ZaZhiData, BaseViewHolder> baseQuickAdapter;
    private List<ZaZhiData> zaZhiDataList;

    private VipDetails vipDetails = new VipDetails();
    /**
     * Holds every price entry, trial included; dialog uses an index into this list when payag is
     * "2".
     */
    private List<DetailsList> plistList = new ArrayList<>();
    private List<DetailsList> detailsLists = new ArrayList<>();//价格列表除体验外
    private BaseQuickAdapter<DetailsList, BaseViewHolder> baseQuickListAdapter;

    /**
     * Stays empty until bindView finds a VipDetails, and is sent as the channel with every order.
     */
    private String channelId = "";

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        // Replaces the field's initial empty VipDetails. The result is null if the intent has no
        // "vip" extra, and then nothing else in bindView runs.
        vipDetails = (VipDetails) getIntent().getSerializableExtra("vip");
        if (vipDetails != null) {
            channelId = vipDetails.getId();
            // With no price entries initView is never called, so no lists, title or reload handler
            // are set up.
            if (vipDetails.getPlist() != null && vipDetails.getPlist().size() > 0) {
                plistList.addAll(vipDetails.getPlist());
                initView();
            }
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    //杂志列表
    @Subscriber(tag = "uesr_vip_zazhi_detals_tag")
    public void getZaZhiData(vipZaZhiDetalisBean vipZaZhiDetalisBean) {
        zaZhiDataList = new ArrayList<>();
        // A null bean, or any status other than "ok", shows the empty view instead of the list.
        if (vipZaZhiDetalisBean != null && vipZaZhiDetalisBean.getStatus().equals("ok")) {
            mSimpleMultiStateView.showContent();
            zaZhiDataList = setag(vipZaZhiDetalisBean.getList());
            // setag tags the received list in place and returns that same list, so the adapter
            // gets the same tagged items that zaZhiDataList now points to.
            baseQuickAdapter.setNewData(setag(vipZaZhiDetalisBean.getList()));
        } else {
            mSimpleMultiStateView.showEmptyView();
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_journaldetails;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void initView() {
        // Requests the magazines for this package id; the reload handler below repeats the same
        // request on retry.
        VipPresenter.getURLFyhvipQklist(vipDetails.getId());//获取杂志列表
        topbar.setTitle(vipDetails.getTitle() + "杂志清单").setLeftBtnVisable(true).setRightBtnVisable(false)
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

        mSimpleMultiStateView.setEmptyResource(R.layout.view_empty)
                .setRetryResource(R.layout.view_retry)
                .setLoadingResource(R.layout.view_loading)
                .setNoNetResource(R.layout.view_nonet)
                .build().setonReLoadlistener(new MultiStateView.onReLoadlistener() {
            @Override
            public void onReload() {
                VipPresenter.getURLFyhvipQklist(vipDetails.getId());//获取杂志列表
            }
        });
        gvJournalDetails.setLayoutManager(new LinearLayoutManager(this));
        baseQuickAdapter = new BaseQuickAdapter<ZaZhiData, BaseViewHolder>(R.layout.activity_journal_details_item, zaZhiDataList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, ZaZhiData zaZhiData) {
                baseViewHolder.setText(R.id.tv_name, zaZhiData.getTitle());
                // Rows tagged "1", which setag gives to odd positions, get a white background;
                // other rows keep the layout's own background.
                if (zaZhiDataList.size() > 0 && zaZhiData.getTag().equals("1")) {
                    baseViewHolder.setBackgroundColor(R.id.llt, getResources().getColor(R.color.white));
                }
            }
        };
        gvJournalDetails.setAdapter(baseQuickAdapter);
        // Runs after the magazine adapter exists, and reads plistList, which bindView filled
        // before calling initView.
        getRecyclerViewLltData();
    }

    //体验价与价格列表
    public void getRecyclerViewLltData() {
        // Entries of type "1" become the trial text, and all others go into detailsLists in their
        // original order. If several entries have type "1", the last one sets the text and index.
        // Example: plist [A type 1, B type 2, C type 2] gives trial index 0 and detailsLists [B,
        // C].
        for (DetailsList dtl : plistList) {
            if (dtl.getType().equals("1")) {
                tvTiyan.setVisibility(View.VISIBLE);
                String myVipexperience = "体验价：" + dtl.getPrice() + "锋阅币/" + dtl.getDays() + "天";
                tvTiyan.setText(myVipexperience);
                // The index points into plistList, not detailsLists, because dialog looks up trial
                // orders in plistList.
                final int trial = plistList.indexOf(dtl);
                tvTiyan.setOnClickListener(v -> dialog(trial, "2"));
            } else {
                detailsLists.add(dtl);
            }
        }
        gvMoney.setLayoutManager(new LinearLayoutManager(this));
        baseQuickListAdapter = new BaseQuickAdapter<DetailsList, BaseViewHolder>(R.layout.vip_list_item, detailsLists) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, DetailsList detailsList) {
                ImageView v = baseViewHolder.getView(R.id.im_date);
                TextView tv = baseViewHolder.getView(R.id.tv_vip);
                // An empty line price hides the struck-through price block; otherwise that price
                // is shown with a strike-through.
                if (TextUtils.isEmpty(detailsList.getLineprice())) {
                    baseViewHolder.setVisible(R.id.rlt_vip_hx, false);
                } else {
                    tv.setText(detailsList.getLineprice());
                    tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    baseViewHolder.setVisible(R.id.rlt_vip_hx, true);
                }
                Glide.with(JournalDetailsActivity.this)
                        .load(detailsList.getLogo())
                        .error(R.drawable.vip_xdj)
                        .crossFade()
                        .into(v);
                baseViewHolder.setText(R.id.tv_money, "¥" + detailsList.getPrice() + "元");
                baseViewHolder.setText(R.id.tv_day, "/" + detailsList.getDays() + "天");
            }
        };

        gvMoney.setAdapter(baseQuickListAdapter);
        gvMoney.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The position points into detailsLists, which backs this adapter, so in the
                // example above tapping row 1 orders C.
                dialog(i, "1");
            }
        });
    }

    //用两个颜色显示杂志
    public List<ZaZhiData> setag(List<ZaZhiData> zaZhiDataList) {
        // Even positions get tag "2" and odd ones get "1", so a list of three becomes 2, 1, 2 and
        // only the middle row is drawn white. The list is changed in place and returned as the
        // same object; an empty list comes back unchanged.
        for (int i = 0; i < zaZhiDataList.size(); i++) {
            if (i % 2 == 0) {
                zaZhiDataList.get(i).setTag("2");
            } else {
                zaZhiDataList.get(i).setTag("1");
            }
        }
        return zaZhiDataList;
    }

    //请求订单："1"为价格列表，"2"为体验价
    protected void dialog(int num, String payag) {
        // For "1", the order carries a BuyVipInfo built from the chosen detailsLists entry, with a
        // subject naming its days. For "2", the trial entry in plistList is ordered with no
        // BuyVipInfo. Any other payag does nothing.
        if (payag.equals("1")) {
            BuyVipInfo mBuyVipInfo = new BuyVipInfo();
            mBuyVipInfo.setChannel_id(channelId);
            mBuyVipInfo.setDays(detailsLists.get(num).getDays());
            mBuyVipInfo.setPrice(detailsLists.get(num).getPrice());
            mBuyVipInfo.setSubject("购买vip会员" + detailsLists.get(num).getDays() + "天");
            VipPresenter.getURLFyhvipGetoid(this, channelId, detailsLists.get(num).getId(), payag, mBuyVipInfo);
        } else if (payag.equals("2")) {
            plistList.get(num).getId();
            VipPresenter.getURLFyhvipGetoid(this, channelId, plistList.get(num).getId(), payag, null);
        }
    }

    //购买会员结果
    @Subscriber(tag = "vipbuyOk")
    public void getData(String data) {
        // Only "buyOk" and "error" are acted on. "buyOk" asks MyAccountPresenter to refresh the
        // balance and closes the screen; other strings are ignored.
        if (data.equals("buyOk")) {
            T.showShort(this, "购买成功");
            MyAccountPresenter.getAccountBalance(this);
            finish();
        } else if (data.equals("error")) {
            T.showShort(this, "参数错误");
        }
    }

    //调用支付宝支付
    @Subscriber(tag = "getVipZfInfo")
    public void getVipZfInfo(String info) {
        Logger.i("chinfo", info);
        // The tag handed to AlipayUtil is the same tag zfResult subscribes to.
        AlipayUtil alipayUtil = new AlipayUtil(this, "zf_result_fment");
        alipayUtil.pay(info);
    }

    //支付宝支付回调
    @Subscriber(tag = "zf_result_fment")
    public void zfResult(String data) {
        // The received string is never read. Any post on this tag shows the message, calls
        // LocalBookPresenter.getQklist with an empty argument, posts an empty string under
        // "refreshInfo" and closes the screen.
        T.showShort(MyApp.getContext(), "开通成功");
        LocalBookPresenter.getQklist("");
        EventBus.getDefault().post("", "refreshInfo");
        finish();
    }
}
