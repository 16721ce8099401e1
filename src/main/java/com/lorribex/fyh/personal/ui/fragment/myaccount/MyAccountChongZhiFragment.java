/*
 * Shows the account's coin balance and a three-column grid of recharge tiers, and starts an Alipay
 * recharge for a tapped tier. The tiers and a header tip come from a cached MyAccountChongZhiBean
 * read from SpUtils on every getPrice call. setFB receives the balance on the
 * "uesr_account_balance_tag" event and re-reads the tiers. A tap fills the shared ChongZhiInfo and
 * asks for confirmation. getZfinfo passes order info to AlipayUtil, and zfResult refreshes the
 * balance. The fragment also handles download-progress and install events for an APK.
 */
package com.lorribex.fyh.personal.ui.fragment.myaccount;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.ChongZhiInfo;
import com.lorribex.fyh.bean.UpdateInfo;
import com.lorribex.fyh.bean.personalbean.MyAccountChongZhiBean;
import com.lorribex.fyh.personal.presenter.MyAccountPresenter;
import com.lorribex.fyh.personal.presenter.UserInfoPresenter;
import com.lorribex.fyh.personal.ui.fragment.Element;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.ui.basefragment.BaseFragment;
import com.lorribex.fyh.utils.AlipayUtil;
import com.lorribex.fyh.utils.Logger;
import com.lorribex.fyh.utils.SpUtils;
import com.lorribex.fyh.utils.T;
import com.zhy.autolayout.AutoRelativeLayout;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 账户充值
 */
public class MyAccountChongZhiFragment extends BaseFragment {

    /**
     * Filled by the ViewBinder in onCreateView and set to null again in onDestroyView.
     */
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
    private BaseQuickAdapter<MyAccountChongZhiBean.CongZhiDetails, BaseViewHolder> baseQuickAdapter;
    private String curPrice; //当前选择的价格
    private String curItemId; //当前价格ID
    private int fee;//支付费用
    private String price;
    private Element itemList;

    /**
     * Created once in initView and reused for every tap, so each tap overwrites the previous
     * tier's id, prices and subject.
     */
    private ChongZhiInfo mChongZhiInfo;
    private UpdateInfo mUpdateInfo = new UpdateInfo();
    //进度条
    private ProgressDialog updateProgressDialog;


    public static MyAccountChongZhiFragment newInstance() {
        Bundle args = new Bundle();
        MyAccountChongZhiFragment fragment = new MyAccountChongZhiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Registering before initView means a balance event that follows initView's request can reach
     * setFB.
     */
    @Override
    public void bindView(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        initView();
        initProgressDialog();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 初始化进度条
     */
    private void initProgressDialog() {
        updateProgressDialog = new ProgressDialog(getActivity());//进度条，在下载的时候实时更新进度
        // Horizontal style shows setProgress values as a bar, starting from 0.
        updateProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        updateProgressDialog.setMessage("正在下载...");
        updateProgressDialog.setProgress(0);
    }

    @Subscriber(tag = "updateProgress")
    public void updateProgress(int progress) {
        // Values go straight to the dialog; with ProgressDialog's default maximum of 100, they act
        // as percentages.
        if (updateProgressDialog != null)
            updateProgressDialog.setProgress(progress);
    }

    @Subscriber(tag = "updateSucceed")
    public void updateSucceed(String path) {
        if (updateProgressDialog != null) {
            // The dialog is dismissed even when the path is empty or the file is missing, in which
            // case nothing is installed.
            updateProgressDialog.dismiss();
            if (!TextUtils.isEmpty(path)) {
                File apkFile = new File(path);
                if (apkFile.exists()) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The package-archive MIME type lets the system installer open the downloaded
                    // file.
                    intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    startActivity(intent);
                }
            }
        }
    }

    //数据
    private List<MyAccountChongZhiBean.CongZhiDetails> getPrice() {
        // Reads the cache on each call and, as a side effect, shows the bean's tip in tvXinxi. It
        // returns an empty list when nothing is cached or reading throws.
        List<MyAccountChongZhiBean.CongZhiDetails> list;
        try {
            MyAccountChongZhiBean chongZhiBean = (MyAccountChongZhiBean) SpUtils.getObject(getActivity(), "uesr_cz_price_tag", MyAccountChongZhiBean.class);
            if (chongZhiBean == null) {
                list = Collections.emptyList();
            } else {
                getTipData(chongZhiBean.getTip());
                list = chongZhiBean.getList();
            }
        } catch (Exception e) {
            e.printStackTrace();
            list = Collections.emptyList();
        }
        return list;
    }

    /**
     * 标题信息提示
     *
     * @param tip
     */
    private void getTipData(String tip) {
        // A null or empty tip leaves the current text in place; otherwise the tip is rendered as
        // HTML.
        if (tip != null && !tip.isEmpty()) {
            tvXinxi.setText(Html.fromHtml(tip));
        }
    }

    private void mPreviewGvAccountAdapter() {
        // Three columns; SpaceItemDecoration gets the same count.
        int spanCount = 3;
        mPreview_gvAccount.setLayoutManager(new StaggeredGridLayoutManager(spanCount,
                StaggeredGridLayoutManager.VERTICAL));
        mPreview_gvAccount.addItemDecoration(new SpaceItemDecoration(spanCount, 0, true));
        baseQuickAdapter = new BaseQuickAdapter<MyAccountChongZhiBean.CongZhiDetails, BaseViewHolder>(R.layout.fragment_accout_gridview_item, getPrice()) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, MyAccountChongZhiBean.CongZhiDetails myAccountChongZhiBean) {
                // With sprice 0 the bonus label is hidden; otherwise tv_zk reads, for example,
                // "赠5元" for sprice 5. tv_yj always shows the price, and tv_name shows the coin
                // count followed by 锋阅币.
                if (myAccountChongZhiBean.getSprice() == 0) {
                    baseViewHolder.setVisible(R.id.tv_zk, false);
                    baseViewHolder.setText(R.id.tv_yj, myAccountChongZhiBean.getPrice());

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
                // The tapped position indexes a freshly read cached list, not the adapter's data,
                // so the cache must still hold the list the grid shows. Tiers with an empty id are
                // ignored.
                List<MyAccountChongZhiBean.CongZhiDetails> list = getPrice();
                if (list.size() > 0 && list.get(i) != null && !list.get(i).getId().isEmpty()) {
                    mChongZhiInfo.setChz_id(list.get(i).getId());
                    mChongZhiInfo.setPayprice(getPrice().get(i).getPrice());
                    mChongZhiInfo.setChzprice(list.get(i).getFyb());
                    mChongZhiInfo.setSubject("充值" + list.get(i).getFyb() + "锋阅币");
                    dialog(mChongZhiInfo);
                }
            }
        });
    }

    private void initView() {
        mChongZhiInfo = new ChongZhiInfo();
        // Shows the last known balance at once, before the refreshed value arrives.
        tvMoney.setText(MyApp.fengb);
        // The grid must exist before the balance request, because setFB calls baseQuickAdapter.
        mPreviewGvAccountAdapter();
        // 取充值档位与余额：余额到时档位已存好
        MyAccountPresenter.getAccountBalance(getActivity());
        // Logged-in users do not see tvYanzheng.
        if (UserInfoPresenter.getLogin()) {
            tvYanzheng.setVisibility(View.GONE);
        }
    }

    /**
     * Only the positive button sends the request, passing getFyhchGetOid the same ChongZhiInfo
     * that the tap filled.
     */
    protected void dialog(final ChongZhiInfo chongZhiInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("温馨提示");
        builder.setMessage("确认充值？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                MyAccountPresenter.getFyhchGetOid(getActivity(), chongZhiInfo);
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

    @Subscriber(tag = "CARTOON_VIP5")
    public void getVIP(String str) {
        // Only an empty-string payload triggers a balance refresh; any other value is ignored.
        if ("".equals(str)) {
            MyAccountPresenter.getAccountBalance(getActivity());
        }
    }


    /**
     * 订单信息
     *
     * @param info
     */
    @Subscriber(tag = "getZfinfo")
    public void getZfinfo(String info) {
        // The order string is logged, then paid through an AlipayUtil built with "zfResult", the
        // same tag zfResult subscribes to.
        Logger.i("chinfo", info);
        //支付宝充值的方法
        new AlipayUtil(getActivity(), "zfResult").pay(info);
    }

    //     支付是否成功
    @Subscriber(tag = "zfResult")
    public void zfResult(String info) {
        // Shows the success toast whatever the info value is, then refreshes the balance.
        T.showShort(MyApp.getContext(), "充值成功");
        MyAccountPresenter.getAccountBalance(getActivity());
    }

    /**
     * 获取最新余额
     *
     * @param fb
     */
    @Subscriber(tag = "uesr_account_balance_tag")
    private void setFB(String fb) {
        // An empty balance is ignored. A non-empty one is stored in MyApp.fengb, so a later
        // instance's initView can show it immediately.
        if (!fb.isEmpty()) {
            MyApp.fengb = fb;
            // tvMoney is null only outside onCreateView to onDestroyView. Then the UI and the
            // adapter are left alone, though MyApp.fengb is still updated.
            if (tvMoney != null) {
                tvMoney.setText(MyApp.fengb);
                // Re-reading here picks up tiers cached since the grid was first built.
                baseQuickAdapter.setNewData(getPrice());
            }
        }
    }


    @Override
    public int getContentLayout() {
        return R.layout.fragment_account_chongzhi;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the fields against the view the base class returns, which is laid out from
        // getContentLayout.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, which is why setFB checks tvMoney for null.
        ButterKnife.unbind(this);
    }




}
