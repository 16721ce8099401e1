/*
 * Drives the VIP membership screen: remaining-time text, an ad banner, a list of purchase packages
 * each holding its own nested list, a privilege grid, a recommended-books grid, and the purchase
 * flow. `bindView` registers with EventBus and fires requests through `VipPresenter` and
 * `AppPresenter`. Replies arrive later on tagged `@Subscriber` methods, which refill adapters or
 * views. A buy tap requests an order on tag `"zfinfo_fment"`, which goes to `AlipayUtil` with
 * reply tag `"zf_result_fment"`. `zfResult` then shows a dialog chosen by login and phone state.
 * The static ad fields are shared by all instances of the class.
 */
package com.lorribex.fyh.vipInMonthlyPackage;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhouwei.library.CustomPopWindow;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.activity.WebActivity;
import com.lorribex.fyh.bean.AdGGInfo;
import com.lorribex.fyh.personal.ui.activity.VIPActivity;
import com.lorribex.fyh.presenter.AppPresenter;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.ui.basefragment.BaseFragment;
import com.lorribex.fyh.utils.AdInfoClick;
import com.lorribex.fyh.utils.AlipayUtil;
import com.lorribex.fyh.utils.ContextUtils;
import com.lorribex.fyh.utils.FrecsoUtils;
import com.lorribex.fyh.utils.GlideImageLoader;
import com.lorribex.fyh.utils.NextView;
import com.lorribex.fyh.utils.SpUtils;
import com.lorribex.fyh.utils.TouchRegion;
import com.lorribex.fyh.utils.WhetherNotLogin;
import com.lorribex.fyh.utils.recyclerviewitemdecoration.ScSpaceItemDecoration;
import com.lorribex.fyh.vipInMonthlyPackage.bean.vip.VIpRemainingDays;
import com.lorribex.fyh.vipInMonthlyPackage.bean.vip.VipBean;
import com.lorribex.fyh.vipInMonthlyPackage.bean.vip.VipBooksBean;
import com.lorribex.fyh.vipInMonthlyPackage.bean.vip.VipPrivilegeBean;
import com.lorribex.fyh.vipInMonthlyPackage.bean.vip.YDVipBean;
import com.lorribex.fyh.vipInMonthlyPackage.bean.vip.YDVipInfoBean;
import com.lorribex.fyh.vipInMonthlyPackage.utilview.VipDialogUtil;
import com.lorribex.fyh.widget.loadview.MultiStateView;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;


public class VipFragment extends BaseFragment {

    @Bind(R.id.btn_titlebar_left)
    ImageView btnTitlebarLeft;
    @Bind(R.id.tv_titlebar)
    TextView tvTitlebar;
    @Bind(R.id.rlt_tober)
    RelativeLayout rltTober;
    @Bind(R.id.img_tobar)
    ImageView imgTobar;
    @Bind(R.id.tv_day)
    TextView tvDay;
    @Bind(R.id.rv_yd)
    RecyclerView rvYd;
    @Bind(R.id.rv_vip_tq)
    RecyclerView rvVipTq;
    @Bind(R.id.rv_vip_tj)
    RecyclerView rvVipTj;
    @Bind(R.id.llt_vip_qz)
    LinearLayout lltVipQz;
    @Bind(R.id.rlt_vip_tq)
    RelativeLayout rltVipTq;
    @Bind(R.id.rlt_vip_tj)
    RelativeLayout rltVipTj;
    @Bind(R.id.rlt_vip_date)
    RelativeLayout rlt_vip_date;
    @Bind(R.id.rlt_vip_qz)
    RelativeLayout rlt_vip_qz;
    @Bind(R.id.rlt2)
    RelativeLayout rlt2;
    @Bind(R.id.rlt3)
    RelativeLayout rlt3;
    @Bind(R.id.tv_vip_gz)
    TextView tv_vip_gz;
    @Bind(R.id.tv_vip_tq)
    TextView tv_vip_tq;
    @Bind(R.id.tv_vip_tj)
    TextView tvVipTj;
    @Bind(R.id.SimpleMultiStateView)
    SimpleMultiStateView mSimpleMultiStateView;
    @Bind(R.id.banner_title)
    Banner bannerTitle;
    @Bind(R.id.load_more_list_view_ptr_frame)
    PtrClassicFrameLayout loadMoreListViewPtrFrame;
    @Bind(R.id.sc_scrollview)
    NestedScrollView scScrollview;

    /**
     * Built in `initView` around `mSimpleMultiStateView`. `getVipInfo` and `getVipInfoFailure` use
     * it to switch between the success, empty and failed layouts.
     */
    private SimpleMultiStateViewUtil multiStateViewUtil;
    /**
     * Starts as an empty bean rather than null, so `initView` and the success dialogs can call its
     * getters before the first server reply. It is replaced by `vipBean.getVip()` whenever that is
     * non-null.
     */
    private VIpRemainingDays remainingDays = new VIpRemainingDays();  //剩余天数

    /**
     * These three lists start empty and back the adapters created in `initView`. Later data reach
     * the screen through `setNewData` or a fresh adapter, not by filling these lists.
     */
    private List<VipPrivilegeBean> privilegeBeans = new ArrayList<>();//特权
    private List<YDVipBean> ydVipBeanList = new ArrayList<>();//数据源
    private VipYDAdapter vipYDAdapter;
    private List<VipBooksBean> booksBeans = new ArrayList<>();//推荐图书
    /**
     * Reassigned every time `vipYd` runs, so it always points at the adapter currently on `rvYd`.
     */
    private BaseQuickAdapter<YDVipBean, BaseViewHolder> baseTc;//套餐
    /**
     * Reassigned on every bind of a package row, so it only refers to the nested adapter of the
     * most recently bound row.
     */
    private BaseQuickAdapter<YDVipInfoBean, BaseViewHolder> baseYd;//套餐明细
    /**
     * `getVipInfo` calls `setNewData` on this adapter, so `vipTq` must have created it in
     * `initView` first.
     */
    private BaseQuickAdapter<VipPrivilegeBean, BaseViewHolder> baseTq;//特权
    private BaseQuickAdapter<VipBooksBean, BaseViewHolder> baseTj;//推荐您阅读的VIP会员图书

    /**
     * Static, so the last ad received for each tag outlives the fragment instance. They start as
     * empty beans, so a tap before any ad reply still finds an object to read extras from.
     */
    private static AdGGInfo dyAdGGInfo = new AdGGInfo();   //广告528
    private static AdGGInfo tqAdGGInfo = new AdGGInfo();   //vip特权
    /**
     * Cleared and refilled on every `"533"` reply. The banner click listener indexes into this
     * same list by position.
     */
    private static List<AdGGInfo> topBannertitleAdGGInfo = new ArrayList<>();//vip banner


    /**
     * Takes no arguments bundle; all content arrives later through events.
     */
    public static VipFragment newInstance() {
        VipFragment vipFragment = new VipFragment();
        return vipFragment;
    }

    /**
     * No presenter is attached. Requests go through static calls on `VipPresenter` and
     * `AppPresenter` instead.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_vip;
    }

    /**
     * Registration comes before the ad requests so that replies on tags `"528"` and `"529"` can be
     * delivered to `getDYData` and `getTqData`.
     */
    @Override
    public void bindView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        //获取广告接口
        AppPresenter.getGGInfo("528");
        AppPresenter.getGGInfo("529");
        initView();
    }

    /**
     * Fires the VIP-info and banner requests, then wires every view with empty data. The screen
     * shows default text and empty lists until the replies arrive.
     */
    private void initView() {

        VipPresenter.getAppVipInfo();
        AppPresenter.getGGInfo("533");

        // Must be created before any `"appvip_info_tag"` reply reaches `getVipInfo`, which calls
        // it without a null check.
        multiStateViewUtil = new SimpleMultiStateViewUtil(mSimpleMultiStateView);
        tvTitlebar.setText("VIP会员");

        initStateView();
        //扩大点击区域
        TouchRegion touchRegiontime = new TouchRegion(rlt_vip_date);
        TouchRegion touchRegionqz = new TouchRegion(rlt_vip_qz);
        TouchRegion touchRegiontq = new TouchRegion(rlt2);
        TouchRegion touchRegiontj = new TouchRegion(rlt3);

        // Each `TouchRegion` works on a parent layout and enlarges the tap area of its small child
        // link by 100, so the links are easier to hit than their text size suggests.
        touchRegionqz.expandViewTouchRegion(tv_vip_gz, 100);
        touchRegiontq.expandViewTouchRegion(tv_vip_tq, 100);
        touchRegiontj.expandViewTouchRegion(tvVipTj, 100);

        //banner基本设置
        bannerTitle.setBannerStyle(1)
                .setImageLoader(new GlideImageLoader())   //设置图片加载器
                .setDelayTime(3000)     //设置轮播时间
                .setIndicatorGravity(7);   //设置指示器位置（当banner模式中有指示器时）

        // `Ltitle` is HTML and is rendered with `Html.fromHtml`. When it is absent, a fixed join
        // prompt is shown. `getVipInfo` makes the same choice once real data arrive.
        if (remainingDays != null && !TextUtils.isEmpty(remainingDays.getLtitle())) {
            tvDay.setText(Html.fromHtml(remainingDays.getLtitle()));
        } else {
            tvDay.setText("加入VIP，享全站随心看!");
        }
        /**
         * VIP会员套餐
         */
        vipYd(ydVipBeanList);
        /**
         * VIP会员特权
         */
        vipTq(privilegeBeans);
        /**
         * 推荐您阅读的VIP会员图书
         */
        vipTj(booksBeans);
        // Horizontal drags, such as swiping the banner, are not taken as the start of a
        // pull-to-refresh.
        loadMoreListViewPtrFrame.disableWhenHorizontalMove(true);
        loadMoreListViewPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when `scScrollview` is at its top. The check runs on the
                // scroll view rather than on the frame's direct content, because the scroll view
                // is what actually scrolls.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scScrollview, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull re-requests the same two sources as the first load. `getVipInfo` and
                // `getBannerData` each call `refreshComplete` when their reply arrives.
                VipPresenter.getAppVipInfo();
                AppPresenter.getGGInfo("533");
            }
        });
    }

    /**
     * Outer list with one row per `YDVipBean`. Each row owns a nested `RecyclerView` whose adapter
     * shows that bean's `getPaylist()`. Runs once from `initView` with an empty list, and again
     * for each non-empty server list, each time replacing both the layout manager and the adapter.
     */
    private void vipYd(List<YDVipBean> ydVipBeanList) {
        rvYd.setHasFixedSize(true);
        rvYd.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvYd.setAdapter(baseTc = new BaseQuickAdapter<YDVipBean, BaseViewHolder>(
                R.layout.vip_yd_item, ydVipBeanList
        ) {
            @Override
            protected void convert(final BaseViewHolder helper, final YDVipBean item) {
                if (!TextUtils.isEmpty(item.getTitle())) {
                    helper.setText(R.id.tv_vip_by, item.getTitle());
                }

                // The question icon shows only for type `"2"` with a subtitle, and the "view all"
                // link only for type `"4"`. For example, type `"2"` without a subtitle hides the
                // icon, and type `"4"` hides the icon but shows the link.
                if (!TextUtils.isEmpty(item.getType()) && "2".equals(item.getType())) {
                    if (!TextUtils.isEmpty(item.getSubtitle())) {
                        helper.setVisible(R.id.img_vip_info, true);
                    } else {
                        helper.setVisible(R.id.img_vip_info, false);
                    }
                } else {
                    helper.setVisible(R.id.img_vip_info, false);
                }

                if (!TextUtils.isEmpty(item.getType()) && "4".equals(item.getType())) {
                    helper.setVisible(R.id.tv_vip_ckqb, true);
                } else {
                    helper.setVisible(R.id.tv_vip_ckqb, false);
                }

                // Attached on every bind even when the link is hidden. A hidden view cannot be
                // tapped, so the listener only matters for type `"4"` rows.
                helper.getView(R.id.tv_vip_ckqb).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NextView.nextView(mContext, VIPActivity.class);
                    }
                });
                final ImageView img = helper.getView(R.id.img_vip_info);
                TextView textView = helper.getView(R.id.tv_vip_by);
                // For type `"2"`, tapping the title also opens the subtitle popup, anchored to the
                // question icon rather than to the title.
                if (!TextUtils.isEmpty(item.getType()) && item.getType().equals("2")) {
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPopBottom(img, item.getSubtitle());
                        }
                    });
                }
//              点击问号
                if (!TextUtils.isEmpty(item.getSubtitle())) {
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPopBottom(img, item.getSubtitle());
                        }
                    });
                }


                // A new layout manager and nested adapter are created each time the outer row is
                // bound, so the inner list always reflects the current item's pay list.
                RecyclerView recyclerView = helper.getView(R.id.rv_vip_by);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setAdapter(baseYd = new BaseQuickAdapter<YDVipInfoBean, BaseViewHolder>(
                        R.layout.fragment_vip_taocan_item, item.getPaylist()
                ) {
                    @Override
                    protected void convert(BaseViewHolder helper, final YDVipInfoBean item) {
                        //年月
                        if (!TextUtils.isEmpty(item.getTitle_1()) || !TextUtils.isEmpty(item.getTitle_2())) {
                            String strTc = item.getTitle_1() + item.getTitle_2();
                            helper.setText(R.id.tv_tc, strTc);
                        }
                        //活动
                        if (!TextUtils.isEmpty(item.getHdtitle()) && !TextUtils.isEmpty(item.getHdcolor())) {
                            helper.setText(R.id.tv_hd, Html.fromHtml(item.getHdtitle()));
                            helper.setTextColor(R.id.tv_hd, Color.parseColor(item.getHdcolor()));
                        }
                        TextView tvHd = helper.getView(R.id.tv_hd);
                        // The tap opens `WebActivity` with the event's URL and title, plus empty
                        // image and subtitle extras. The listener is set even when the event text
                        // above was not filled in.
                        tvHd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), WebActivity.class);
                                intent.putExtra("url", item.getHdurl());
                                intent.putExtra("title", item.getHdtitle());
                                intent.putExtra("image", "");
                                intent.putExtra("subtitle", "");
                                startActivity(intent);
                            }
                        });

                        if (!TextUtils.isEmpty(item.getBuyinfo())) {
                            helper.setVisible(R.id.tv_tc_info, true);
                            helper.setText(R.id.tv_tc_info, item.getBuyinfo());
                        } else {
                            helper.setVisible(R.id.tv_tc_info, false);
                        }

                        if (!TextUtils.isEmpty(item.getJstitle())) {
                            helper.setVisible(R.id.tv_vip_tc_js, true);
                            helper.setText(R.id.tv_vip_tc_js, item.getJstitle());
                        } else {
                            helper.setVisible(R.id.tv_vip_tc_js, false);
                        }

                        //开通
                        TextView tv = helper.getView(R.id.tv_vip_tc_kt);

                        ImageView img = helper.getView(R.id.img_vip_tc_kt);

                        // Type `"1"` or `"3"` shows the recommendation badge. Unlike the other
                        // fields, `Tjtype` is compared with no emptiness check, so it must be
                        // non-null here.
                        if (item.getTjtype().equals("1") || item.getTjtype().equals("3")) {
                            helper.setVisible(R.id.img_vip_tc_tj, true);
                        } else {
                            helper.setVisible(R.id.img_vip_tc_tj, false);
                        }

                        //按bg_show选择开通按钮的图片
                        if (!TextUtils.isEmpty(item.getBg_show())) {
                            // `Bg_show` picks the buy-button image. `"0"` uses the default
                            // drawable. `"1"` loads `Buy_btn` with the default as error fallback.
                            // `"2"` loads `Sel_buy_btn` with the recommended-button drawable as
                            // fallback. Any other value leaves the image untouched.
                            switch (item.getBg_show()) {
                                case "0"://默认按钮图
                                    helper.setImageDrawable(R.id.img_vip_tc_kt, mContext.getResources().getDrawable(R.drawable.ico_vip_tc_kt));
                                    break;
                                case "1"://有按钮图时加载按钮图，否则默认
                                    if (!TextUtils.isEmpty(item.getBuy_btn())) {
                                        Glide.with(mContext).load(item.getBuy_btn()).error(R.drawable.ico_vip_tc_kt).crossFade().into(img);
                                    } else {
                                        helper.setImageDrawable(R.id.img_vip_tc_kt, mContext.getResources().getDrawable(R.drawable.ico_vip_tc_kt));
                                    }
                                    break;
                                case "2"://有选中按钮图时加载选中按钮图，否则默认推荐按钮
                                    if (!TextUtils.isEmpty(item.getSel_buy_btn())) {
                                        Glide.with(mContext).load(item.getSel_buy_btn()).error(R.drawable.ico_vip_kt_tj_buttom).crossFade().into(img);
                                    } else {
                                        helper.setImageDrawable(R.id.img_vip_tc_kt, mContext.getResources().getDrawable(R.drawable.ico_vip_kt_tj_buttom));
                                    }
                                    break;
                            }
                        }

                        ImageView imageView = helper.getView(R.id.img_vip_tc_tj);
                        // Any `Bg_show` other than `"0"`, including empty or null, loads `Tj_pic`
                        // or a fallback drawable into the badge. `"0"` hides the badge, overriding
                        // the visibility chosen from `Tjtype` above.
                        if (!"0".equals(item.getBg_show())) {
                            //推荐图片
                            if (!TextUtils.isEmpty(item.getTj_pic())) {
                                Glide.with(mContext).load(item.getTj_pic()).crossFade().into(imageView);
                            } else {
                                helper.setImageDrawable(R.id.img_vip_tc_tj, mContext.getResources().getDrawable(R.drawable.ico_vip_tc_tj));
                            }
                        } else {
                            imageView.setVisibility(View.GONE);
                        }

                        // Both price and unit must be present. Type `"2"` shows the unit, e.g.
                        // price `"30"` and unit `"mo"` give `"¥30/mo"`; other types give `"¥30"`.
                        // `setTvBuyText` then restyles the `"30"` part.
                        if (!TextUtils.isEmpty(item.getPrice()) && !TextUtils.isEmpty(item.getDwname())) {
                            String str;
                            if (!TextUtils.isEmpty(item.getType()) && item.getType().equals("2")) {
                                str = "¥" + item.getPrice() + "/" + item.getDwname();
                            } else {
                                str = "¥" + item.getPrice();
                            }
                            setTvBuyText(tv, str, item.getPrice(), 16, "#ffffff");
                        }

                        if (!TextUtils.isEmpty(item.getYhcolor()) && !TextUtils.isEmpty(item.getYhtitle())) {
                            helper.setVisible(R.id.tv_vip_tc_yh, true);
                            helper.setText(R.id.tv_vip_tc_yh, Html.fromHtml(item.getYhtitle()));
                            helper.setTextColor(R.id.tv_vip_tc_yh, Color.parseColor(item.getYhcolor()));
                        } else {
                            helper.setVisible(R.id.tv_vip_tc_yh, false);
                        }

                        // `Isbuy` defaults to `"0"` when empty. For type `"2"`, an order is
                        // requested with flag `true` only if not yet bought, and `"ok"` is stored
                        // so `onSupportVisible` checks the order later. Otherwise a toast refuses
                        // a second purchase. Every other type always requests an order with flag
                        // `false`. The order reply goes to tag `"zfinfo_fment"`.
                        helper.getView(R.id.tv_vip_tc_kt).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String isBuy = "0";//是否购买  0：没；1：购买
                                if (!TextUtils.isEmpty(item.getIsbuy())) {
                                    isBuy = item.getIsbuy();
                                }
                                if ("2".equals(item.getType())) {
                                    if ("0".equals(isBuy)) {
                                        VipPresenter.getAppVipOid(mContext, item.getBuyid(), true, "zfinfo_fment");
                                        SpUtils.setString(mContext, "appvip_books_datails_tc_baoyue_tag", "ok");
                                    } else {
                                        com.lorribex.fyh.utils.T.showShort(mContext, "您已开通该VIP套餐，连续包月不可重复开通！");
                                    }
                                } else {
                                    VipPresenter.getAppVipOid(mContext, item.getBuyid(), false, "zfinfo_fment");
                                }
                            }
                        });

                        //点击布局
                        helper.getView(R.id.rlt_vip_tc).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping the row opens `BooksTcActivity`, passing this package's
                                // `Buyid` under the given key.
                                NextView.nextView(mContext, BooksTcActivity.class, "appvip_books_datails_type_id_tag", item.getBuyid());
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Column count follows the item count: 2 items give 2 columns, 3 give 3, and any other size
     * (1, or 4 and up) gives 4. Only `getVipInfo` calls this, with a non-empty list.
     */
    private void vipBaseTq(List<VipPrivilegeBean> privilegeBeans) {
        int num;
        if (privilegeBeans.size() == 2) {
            num = 2;
        } else if (privilegeBeans.size() == 3) {
            num = 3;
        } else {
            num = 4;
        }
        rvVipTq.setHasFixedSize(true);
        rvVipTq.setLayoutManager(new GridLayoutManager(mContext, num, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * Runs once from `initView`, so the spacing decoration of 10dp converted to pixels is added
     * only once. Every item tap opens the `"529"` ad page held in `tqAdGGInfo`, whatever the
     * position.
     */
    private void vipTq(List<VipPrivilegeBean> privilegeBeans) {
        int leftRight = ContextUtils.dip2px(mContext, 10);
        int topBottom = ContextUtils.dip2px(mContext, 10);

        rvVipTq.addItemDecoration(new ScSpaceItemDecoration(leftRight, topBottom));

        rvVipTq.setAdapter(baseTq = new BaseQuickAdapter<VipPrivilegeBean, BaseViewHolder>(
                R.layout.vip_tq_item, privilegeBeans
        ) {
            @Override
            protected void convert(BaseViewHolder helper, VipPrivilegeBean item) {
                ImageView imageView = helper.getView(R.id.img_vip_tq);
                if (!TextUtils.isEmpty(item.getPic())) {
                    // When `Pic` is empty, the image view is left as it was. Otherwise Glide falls
                    // back to `ico_vip_tq_qz` if loading fails.
                    Glide.with(getActivity()).load(item.getPic()).error(R.drawable.ico_vip_tq_qz).crossFade().into(imageView);
                }
                if (!TextUtils.isEmpty(item.getTitle())) {
                    helper.setText(R.id.tv_name, item.getTitle());
                }
            }
        });

        baseTq.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", tqAdGGInfo.getUrl());
                intent.putExtra("title", tqAdGGInfo.getTitle());
                intent.putExtra("image", tqAdGGInfo.getThumb());
                intent.putExtra("subtitle", tqAdGGInfo.getSubtitle());
                startActivity(intent);
            }
        });
    }

    /**
     * Fixed three-column grid with the same 10dp spacing as the privilege grid. It is filled later
     * by `setNewData` from `getVipInfo`.
     */
    private void vipTj(List<VipBooksBean> booksBeans) {
        rvVipTj.setHasFixedSize(true);
        rvVipTj.setLayoutManager(new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false));

        int leftRight = ContextUtils.dip2px(mContext, 10);
        int topBottom = ContextUtils.dip2px(mContext, 10);

        rvVipTj.addItemDecoration(new ScSpaceItemDecoration(leftRight, topBottom));
        rvVipTj.setAdapter(baseTj = new BaseQuickAdapter<VipBooksBean, BaseViewHolder>(R.layout.vip_tj_item, booksBeans
        ) {
            @Override
            protected void convert(BaseViewHolder helper, VipBooksBean item) {

                if (!TextUtils.isEmpty(item.getLogo())) {
                    FrecsoUtils.loadShahowImage(item.getLogo(), (SimpleDraweeView) helper.getView(R.id.img_vip_tj));
                }
                //名字
                if (!TextUtils.isEmpty(item.getTitle())) {
                    helper.setText(R.id.tv_name, item.getTitle());
                }
                //集数
                if (!TextUtils.isEmpty(item.getNum())) {
                    // `Num` is wrapped in the episode-count text, e.g. `"12"` becomes `"共12期"`.
                    helper.setText(R.id.tv_num, "共" + item.getNum() + "期");
                }

            }
        });
        // Without nested scrolling, the grid moves with `scScrollview` instead of scrolling on its
        // own inside it.
        rvVipTj.setNestedScrollingEnabled(false);

    }

    /**
     * Only an empty message switches to the failed layout; a non-empty one leaves the current
     * state. The pull-to-refresh indicator is not stopped here.
     */
    @Subscriber(tag = "appvip_info_failure_tag")
    public void getVipInfoFailure(String str) {
        if (TextUtils.isEmpty(str)) {
            multiStateViewUtil.showFaild();
        }
    }

    /**
     * The null check covers replies that arrive after `onDestroyView` has cleared the fields but
     * before `onDestroy` has unregistered the fragment.
     */
    @Subscriber(tag = "appvip_info_tag")
    public void getVipInfo(VipBean vipBean) {
        if (loadMoreListViewPtrFrame == null) {
            return;
        }
        loadMoreListViewPtrFrame.refreshComplete();
        // A null bean shows the empty layout. Otherwise each section updates only when its list is
        // non-empty, so an empty list keeps the previous contents. An exception stops the updates
        // where it happens, and sections already updated stay changed.
        if (vipBean == null) {
            multiStateViewUtil.showEmpty();
        } else {
            try {
                multiStateViewUtil.showSuccess();
                /**
                 * VIP会员剩余时间
                 */
                if (vipBean.getVip() != null) {
                    remainingDays = vipBean.getVip();
                    // `Rurl` is also written to `SpUtils` under a fixed key, so code outside this
                    // fragment can read it.
                    SpUtils.setString(getActivity(), "appvip_books_datails_tc_tc_xd_oldid_tag", remainingDays.getRurl());
                    if (!TextUtils.isEmpty(remainingDays.getLtitle())) {
                        tvDay.setText(Html.fromHtml(remainingDays.getLtitle()));
                    } else {
                        tvDay.setText("加入VIP，享全站随心看!");
                    }
                }
                /**
                 * VIP会员套餐
                 */
                if (vipBean.getYdlist().size() > 0) {
                    // Builds a fresh outer adapter for the new list rather than calling
                    // `setNewData` on `baseTc`.
                    vipYd(vipBean.getYdlist());
                }
                /**
                 * VIP会员特权
                 */
                if (vipBean.getViplist().size() > 0) {
                    // The data are swapped first, then the grid's column count is recomputed from
                    // the new size.
                    baseTq.setNewData(vipBean.getViplist());
                    vipBaseTq(vipBean.getViplist());
                }
                /**
                 * 推荐您阅读的VIP会员图书
                 */
                if (vipBean.getBooklist().size() > 0) {
                    baseTj.setNewData(vipBean.getBooklist());
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Unregistering here rather than in `onDestroyView` keeps subscribers live after views are
     * cleared, which is why they guard against null fields.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The base class inflates the layout; the fields are bound right after, so they are set once
     * this method returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Clears every bound field through the view binder. From here until `onDestroy`, subscribers
     * see null views.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 滚动到最上面
     *
     * @param tag
     */
    @Subscriber(tag = "vipfragment_vip_tag")
    public void getydData(String tag) {
        if (!TextUtils.isEmpty(tag) && "vipfragment_vip_tag".equals(tag)) {
            scScrollview.scrollTo(0, 0);
        }
    }

    /**
     * banner滚动图片
     *
     * @param mAdGGInfos
     */
    @Subscriber(tag = "533")
    public void getBannerData(List<AdGGInfo> mAdGGInfos) {
        if (loadMoreListViewPtrFrame == null) {
            return;
        }
        loadMoreListViewPtrFrame.refreshComplete();
        if (mAdGGInfos.size() <= 0) {
            bannerTitle.setVisibility(View.GONE);
        } else {
            bannerTitle.setVisibility(View.VISIBLE);
            topBannertitleAdGGInfo.clear();
            topBannertitleAdGGInfo.addAll(mAdGGInfos);
            initBanner(bannerTitle, topBannertitleAdGGInfo);
        }
    }

    /**
     * 广告528
     *
     * @param mAdGGInfos
     */
    @Subscriber(tag = "528")
    public void getDYData(List<AdGGInfo> mAdGGInfos) {
        if (tv_vip_gz == null) {
            return;
        }
        if (mAdGGInfos.size() > 0) {
            dyAdGGInfo = mAdGGInfos.get(0);
            //给标题
            if (!TextUtils.isEmpty(dyAdGGInfo.getTextinfo())) {
                tv_vip_gz.setText(Html.fromHtml(dyAdGGInfo.getTextinfo()));
            } else
                tv_vip_gz.setVisibility(View.GONE);
        }
    }

    /**
     * VIP特权广告
     *
     * @param mAdGGInfos
     */
    @Subscriber(tag = "529")
    public void getTqData(List<AdGGInfo> mAdGGInfos) {
        if (tv_vip_tq == null) {
            return;
        }
        if (mAdGGInfos.size() > 0) {
            tqAdGGInfo = mAdGGInfos.get(0);
            //给标题
            if (!TextUtils.isEmpty(tqAdGGInfo.getTextinfo())) {
                tv_vip_tq.setText(Html.fromHtml(tqAdGGInfo.getTextinfo()));
            } else
                tv_vip_tq.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_vip_gz, R.id.tv_vip_tq, R.id.tv_vip_tj})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_vip_gz:
                Intent i = new Intent(getActivity(), WebActivity.class);
                i.putExtra("url", dyAdGGInfo.getUrl());
                i.putExtra("title", dyAdGGInfo.getTitle());
                i.putExtra("image", dyAdGGInfo.getThumb());
                i.putExtra("subtitle", dyAdGGInfo.getSubtitle());
                startActivity(i);
                break;

            case R.id.tv_vip_tq:
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", tqAdGGInfo.getUrl());
                intent.putExtra("title", tqAdGGInfo.getTitle());
                intent.putExtra("image", tqAdGGInfo.getThumb());
                intent.putExtra("subtitle", tqAdGGInfo.getSubtitle());
                startActivity(intent);
                break;


            case R.id.tv_vip_tj:
                NextView.nextView(getActivity(), BooksTJActivity.class);
                break;
        }
    }

    /**
     * 获取支付宝参数
     *
     * @param info
     */
    @Subscriber(tag = "zfinfo_fment")
    public void getVipZfInfo(String info) {
        Log.i("chinfo", info);
        AlipayUtil alipayUtil = new AlipayUtil(getActivity(), "zf_result_fment");
        alipayUtil.pay(info);
    }

    /**
     * 支付宝结果
     *
     * @param info
     */

    @Subscriber(tag = "zf_result_fment")
    public void zfResult(String info) {
        if ("".equals(info)) {
            com.lorribex.fyh.utils.T.showShort(getActivity(), "支付成功");
            if (!WhetherNotLogin.getLogin()) {
                VipDialogUtil.dialogTc(getActivity(), getString(R.string.gm_vip_success),
                        getString(R.string.gm_vip_success_info) + "\n"
                                + getString(R.string.gm_vip_success_userlog),
                        "取消", "登录", "login", "");
            } else if (!WhetherNotLogin.getPhone()) {
                VipDialogUtil.dialogTc(getActivity(), getString(R.string.gm_vip_success),
                        getString(R.string.gm_vip_success_info) + "\n"
                                + getString(R.string.gm_vip_success_phone),
                        "取消", "绑定手机", "bdphone", "");
            } else {
                if (!TextUtils.isEmpty(remainingDays.getRurl())) {
                    VipDialogUtil.dialogTc(getActivity(), getString(R.string.gm_vip_success),
                            getString(R.string.gm_vip_success_info),
                            "知道了", "立即阅读", "xd", remainingDays.getRurl());
                } else {
                    VipDialogUtil.dialogTc(getActivity(), getString(R.string.gm_vip_success),
                            getString(R.string.gm_vip_success_info),
                            "知道了", "取消", "xd", remainingDays.getRurl());
                }
            }
        } else {
            VipDialogUtil.dialogTc(getActivity(), getString(R.string.gm_vip_failure),
                    getString(R.string.gm_vip_failure_info),
                    "知道了", "复制微信号", "shibai", "");
        }
    }

    /***
     * 给现实出来时调用
     */
    @Override
    public void onSupportVisible() {
        try {
            MobclickAgent.onPageStart("BookShelfFragment"); //统计页面
            VipPresenter.getAppVipInfo();
            String tag = SpUtils.getString(getActivity(), "appvip_books_datails_tc_baoyue_tag", "");
            String old = SpUtils.getString(getActivity(), "appvip_books_datails_tc_baoyue_oldid_tag", "");
            if ("ok".equals(tag)) {
                VipPresenter.getVipchoid(old, "appvip_books_datails_tc_baoyue_ch_oldid_tag");
                SpUtils.setString(getActivity(), "appvip_books_datails_tc_baoyue_tag", "");
            }
        } catch (Exception e) {
        }
        super.onSupportVisible();
    }

//    最后一次获取订单结果
    @Subscriber(tag = "appvip_books_datails_tc_baoyue_ch_oldid_tag")
    public void getChOid(String oid) {
        if (!TextUtils.isEmpty(oid)) {
            switch (oid) {
                case "faild":
                case "error":
                    VipDialogUtil.dialogTc(getActivity(), getString(R.string.gm_vip_failure),
                            getString(R.string.gm_vip_failure_info),
                            "知道了", "复制微信号", "shibai", "");
                    break;
                case "ok":
                    if (!WhetherNotLogin.getLogin()) {
                        VipDialogUtil.dialogTc(getActivity(), getString(R.string.gm_vip_success),
                                getString(R.string.gm_vip_success_info) + "\n"
                                        + getString(R.string.gm_vip_success_userlog),
                                "取消", "登录", "login", "");
                    } else if (!WhetherNotLogin.getPhone()) {
                        VipDialogUtil.dialogTc(getActivity(), getString(R.string.gm_vip_success),
                                getString(R.string.gm_vip_success_info) + "\n"
                                        + getString(R.string.gm_vip_success_phone),
                                "取消", "绑定手机", "bdphone", "");
                    } else {
                        if (!TextUtils.isEmpty(remainingDays.getRurl())) {
                            VipDialogUtil.dialogTc(getActivity(), getString(R.string.gm_vip_success),
                                    getString(R.string.gm_vip_success_info),
                                    "知道了", "立即阅读", "xd", remainingDays.getRurl());
                        } else {
                            VipDialogUtil.dialogTc(getActivity(), getString(R.string.gm_vip_success),
                                    getString(R.string.gm_vip_success_info),
                                    "知道了", "取消", "xd", remainingDays.getRurl());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 滚动图
     *
     * @param mBaner banner
     * @param list   图片
     */
    private void initBanner(Banner mBaner, final List<AdGGInfo> list) {
        List<String> mImgLists = new ArrayList<>();
        String url = list.get(0).getPic();
        if (url.contains("?") && url.contains("&")) {
            int width = Integer.valueOf(Uri.parse(url).getQueryParameter("w"));
            int height = Integer.valueOf(Uri.parse(url).getQueryParameter("h"));

            int pmwidth = ContextUtils.getSreenWidth(MyApp.getContext());//手机宽度
            // The cast to float happens before dividing; integer division of 300 by 750 would give
            // 0 and a zero-height banner.
            float sal = (float) Integer.valueOf(height) / width;
            int ggHeight = (int) (pmwidth * sal);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ggHeight);
            mBaner.setLayoutParams(params);
            for (AdGGInfo data : list) {
                mImgLists.add(data.getPic());
            }
            mBaner.setImages(mImgLists)
                    .start();
            mBaner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // The position maps straight into `list`, which is the static
                    // `topBannertitleAdGGInfo`, so its order must match `mImgLists`.
                    if (list != null)
                        AdInfoClick.onClick(getActivity(), list.get(position), true);
                }
            });
        }
    }

    //    话框准备,绑定布局
    private void showPopBottom(View view, String subtitle) {
        getActivity().getLayoutInflater();
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.pop_layout1, null);

        TextView tv = (TextView) v.findViewById(R.id.tv_info);
        LinearLayout llt = (LinearLayout) v.findViewById(R.id.llt);
        llt.setAlpha(0.9f);

        tv.setText(subtitle);

        final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(getActivity())
                .setView(v)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create();
        popWindow.showAsDropDown(view, 10, 10);

    }




    /**
     * 改变字体大小
     *
     * @param view
     * @param select1
     * @param selectStr1
     */
    private void setTvBuyText(TextView view, String select1, String selectStr1, int num, String color) {

        SpecialTextUnit unitTexts = new SpecialTextUnit(selectStr1).setSpecialTextColor(Color.parseColor(color)).setTextSize(num);
        SpecialTextUnit[] breakTexts = new SpecialTextUnit[]{unitTexts};

        SimplifySpanBuild simplifySpanBuild22 = new SimplifySpanBuild(mContext, view, select1, breakTexts);
        view.setText(simplifySpanBuild22.build());
    }

    //    默认初始化加载状态
    public void initStateView() {
        if (mSimpleMultiStateView != null) {
            mSimpleMultiStateView.setEmptyResource(R.layout.view_empty)//设置空的时候显示的布局
                    .setRetryResource(R.layout.view_retry)//设置重试时显示的布局
                    .setLoadingResource(R.layout.view_loading)//设置加载中显示的布局
                    .setNoNetResource(R.layout.view_nonet)//没有网显示的布局
                    .build()
                    .setonReLoadlistener(new MultiStateView.onReLoadlistener() {
                        @Override
                        public void onReload() {
                            VipPresenter.getAppVipInfo();
                            AppPresenter.getGGInfo("533");
                        }
                    });
        }
    }

}
