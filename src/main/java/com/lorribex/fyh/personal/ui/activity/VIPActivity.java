/*
 * Screen listing VIP membership plans. bindView registers for EventBus and asks VipPresenter for
 * the plan list. The result arrives as a VipDetailsListBean event, which fills the description
 * text and rebuilds the RecyclerView adapter. Each row shows a cover image, title, info and the
 * first price option, with the price highlighted and the list price struck through. Tapping a row
 * opens JournalDetailsActivity with that plan, and the EventBus registration is undone in
 * onDestroy.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.personalbean.DetailsList;
import com.lorribex.fyh.bean.personalbean.VipDetails;
import com.lorribex.fyh.bean.personalbean.VipDetailsListBean;
import com.lorribex.fyh.personal.presenter.VipPresenter;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.NextView;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.MultiStateView;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * @描述 加入VIP会员
 */
public class VIPActivity extends BaseActivity {
    @Bind(R.id.topbar)
    TopBar topbar;
    @Bind(R.id.recyclerView_GridView)
    RecyclerView recyclerViewGridView;
    @Bind(R.id.tv_Vip_shuoming)
    TextView tvVipShuoming;
    @Bind(R.id.mSimpleMultiStateView)
    SimpleMultiStateView mSimpleMultiStateView;

    /**
     * Recreated on every successful list event. Item taps read their plan from it by position.
     */
    private BaseQuickAdapter<VipDetails, BaseViewHolder> baseQuickGridViewAdapter;
    /**
     * Holds the list that is passed to the adapter, replaced wholesale on each event.
     */
    private List<VipDetails> vipDetailsList;
    private String tip;


    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Registered before the request is made, so a reply posted under the tag already has a
        // subscriber.
        EventBus.getDefault().register(this);
        VipPresenter.getURLFyhvipList();
        initView();
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_vip;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    public void initView() {
        topbar.setTitle("加入VIP会员").setLeftBtnVisable(true)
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
        mSimpleMultiStateView.setEmptyResource(R.layout.view_empty).setRetryResource(R.layout.view_retry)
                .setLoadingResource(R.layout.view_loading).setNoNetResource(R.layout.view_nonet).build()
                .setonReLoadlistener(new MultiStateView.onReLoadlistener() {
                    @Override
                    public void onReload() {
                        // Retry repeats the same presenter request, and its reply comes back
                        // through getVIPData.
                        VipPresenter.getURLFyhvipList();
                    }
                });
    }

    @Subscriber(tag = "uesr_vip_detals_tag")
    public void getVIPData(VipDetailsListBean vipDetailsListBean) {
        vipDetailsList = new ArrayList<VipDetails>();
        // A null bean or any status other than "ok" shows the empty view. Only on "ok" are the tip
        // and the list applied.
        if (vipDetailsListBean != null && vipDetailsListBean.getStatus().equals("ok")) {
            mSimpleMultiStateView.showContent();
            vipDetailsList = vipDetailsListBean.getList();
            tip = vipDetailsListBean.getTip();
            // The tip is rendered as HTML, so markup in it shows as styled text.
            tvVipShuoming.setText(Html.fromHtml(tip));
            getRecyclerViewGridViewData();
        } else {
            mSimpleMultiStateView.showEmptyView();
        }
    }

    public void getRecyclerViewGridViewData() {
        recyclerViewGridView.setLayoutManager(new LinearLayoutManager(this));
        baseQuickGridViewAdapter = new BaseQuickAdapter<VipDetails, BaseViewHolder>(R.layout.vip_gridview_item, vipDetailsList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, VipDetails vipDetails) {
                ImageView img = (ImageView) baseViewHolder.getView(R.id.img_vip);
                // A cover that fails to load is replaced by the vip_tb_img drawable, with a
                // cross-fade when the image appears.
                Glide.with(VIPActivity.this)
                        .load(vipDetails.getCover())
                        .error(R.drawable.vip_tb_img)
                        .crossFade()
                        .into(img);
                baseViewHolder.setText(R.id.tv_name, vipDetails.getTitle());
                baseViewHolder.setText(R.id.tv_info, vipDetails.getInfo());
                TextView tv_money = (TextView) baseViewHolder.getView(R.id.tv_money);
                TextView tv_old_money = (TextView) baseViewHolder.getView(R.id.tv_old_money);
                // Only the first plan option is shown, so every VipDetails needs a non-empty
                // plist; get(0) throws on an empty one.
                DetailsList detailsList = vipDetails.getPlist().get(0);
                // For price "30", days "90" and list price "45", the row reads "¥ 30/90天" and the
                // struck-through "45/90天".
                String strMoney = "¥ " + detailsList.getPrice() + "/" + detailsList.getDays() + "天";
                String strOldMoney = detailsList.getLineprice() + "/" + detailsList.getDays() + "天";
                // The price part is drawn in #b19247 at size 20, while the rest of the text keeps
                // the view's own style.
                setTvBuyText(tv_money, strMoney, detailsList.getPrice(), 20, "#b19247");
                tv_old_money.setText(strOldMoney);
                tv_old_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }
        };
        recyclerViewGridView.setAdapter(baseQuickGridViewAdapter);
        recyclerViewGridView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Opens the detail screen with flag "vip" and the tapped plan. The cast requires
                // VipDetails to be Serializable.
                NextView.nextViewWithFlag(VIPActivity.this, JournalDetailsActivity.class, "vip", (Serializable) baseQuickGridViewAdapter.getItem(i));
            }
        });
    }


    /**
     * 设置TextView中指定文字的颜色和大小
     */
    private void setTvBuyText(TextView tv_money, String wholeStr, String specialStr, int priceSize, String color) {
        // Builds a span over wholeStr in which the text equal to specialStr gets the given color
        // and size, then sets the result on the view.
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(VIPActivity.this, tv_money, wholeStr,
                new SpecialTextUnit(specialStr)
                        .setSpecialTextColor(Color.parseColor(color))
                        .setTextSize(priceSize));
        tv_money.setText(simplifySpanBuild.build());
    }
}
