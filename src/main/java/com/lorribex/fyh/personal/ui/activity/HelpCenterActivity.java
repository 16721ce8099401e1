/*
 * Shows a numbered list of help topics fetched through MyAccountPresenter and opens each topic's
 * URL in WebActivity. bindView registers with EventBus before asking for the data, then builds the
 * views. The list arrives later on the "uesr_help_tag" subscriber, which either swaps it into the
 * adapter or shows the empty state. The retry view repeats the same request, and the activity
 * unregisters in onDestroy.
 */
package com.lorribex.fyh.personal.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.activity.WebActivity;
import com.lorribex.fyh.bean.personalbean.HelpCenterBean;
import com.lorribex.fyh.personal.presenter.MyAccountPresenter;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.MultiStateView;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class HelpCenterActivity extends BaseActivity {
    @Bind(R.id.topbar)
    TopBar topbar;
    @Bind(R.id.rv_help)
    RecyclerView rvHelp;
    @Bind(R.id.tv_xinxi)
    TextView tvXinxi;
    @Bind(R.id.mSimpleMultiStateView)
    SimpleMultiStateView mSimpleMultiStateView;
    /**
     * Replaced on each load rather than appended to. The click handler reads from it, so it has to
     * stay the same list the adapter shows.
     */
    private List<HelpCenterBean.HelpCenterList> helpCenterBeanList = new ArrayList<>();
    private BaseQuickAdapter<HelpCenterBean.HelpCenterList, BaseViewHolder> beanBaseQuickAdapter;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Registration lets getHelpData below receive the reply to the request made on the next
        // line.
        EventBus.getDefault().register(this);
        MyAccountPresenter.getHelpData(this);
        iniView();
    }

    public void iniView() {
        topbar.setTitle("帮助中心")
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
        //加载失败重新加载
        mSimpleMultiStateView.setEmptyResource(R.layout.view_empty)
                .setRetryResource(R.layout.view_retry)
                .setLoadingResource(R.layout.view_loading)
                .setNoNetResource(R.layout.view_nonet)
                .build()
                .setonReLoadlistener(new MultiStateView.onReLoadlistener() {
                    @Override
                    public void onReload() {
                        // Retry repeats the same request, and its reply again arrives through
                        // getHelpData.
                        MyAccountPresenter.getHelpData(HelpCenterActivity.this);
                    }
                });
        SpannableStringBuilder style = new SpannableStringBuilder(getResources().getString(R.string.help_tishi));
        // Colors characters 0 to 4 of the help_tishi string. The string must be at least five
        // characters long, or setSpan throws.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.my_page_text_mr_color)), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvXinxi.setText(style);
        rvHelp.setLayoutManager(new LinearLayoutManager(this));
        beanBaseQuickAdapter = new BaseQuickAdapter<HelpCenterBean.HelpCenterList, BaseViewHolder>(R.layout.help_item, helpCenterBeanList) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, HelpCenterBean.HelpCenterList helpCenterList) {
                //按条目位置编号
                baseViewHolder.setText(R.id.tv_left, (baseViewHolder.getLayoutPosition() + 1) + "." + helpCenterList.getTitle());
            }
        };
        rvHelp.setAdapter(beanBaseQuickAdapter);
        rvHelp.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(HelpCenterActivity.this, WebActivity.class);
                // Index i goes straight into helpCenterBeanList. This matches the adapter because
                // getHelpData hands that same list to setNewData.
                intent.putExtra("url", helpCenterBeanList.get(i).getUrl());
                intent.putExtra("title", "帮助中心");
                startActivity(intent);
            }
        });
    }

    @Subscriber(tag = "uesr_help_tag")
    public void getHelpData(HelpCenterBean helpCenterBean) {
        // A null bean and an empty list both show the empty view. In that case neither the field
        // nor the adapter data is changed.
        if (helpCenterBean != null && helpCenterBean.getList().size() > 0) {
            mSimpleMultiStateView.showContent();
            helpCenterBeanList = helpCenterBean.getList();
            beanBaseQuickAdapter.setNewData(helpCenterBeanList);
        } else {
            mSimpleMultiStateView.showEmptyView();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_help_center;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
