/*
 * A bottom dialog that tells the user how much is still to pay for a purchase, shows a two-column
 * grid of recharge options, and starts an order for the chosen option. onCreateView inflates the
 * layout and binds the fields. setUiBeforShow then reads the cached option list through SpUtils
 * and builds the payment text from price, fengb and the balances in MyApp.moneyBean. It also wires
 * up the grid adapter, the item click and the buy button. The selected index is shared by the
 * adapter's convert, the item click listener and the buy handler. accuracy is the static
 * divide-and-round helper behind every displayed amount.
 */
package com.lorribex.fyh.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.dialog.widget.base.BottomBaseDialog;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.ChongZhiInfo;
import com.lorribex.fyh.bean.personalbean.MyAccountChongZhiBean;
import com.lorribex.fyh.personal.presenter.MyAccountPresenter;
import com.lorribex.fyh.utils.GridSpacingItemDecoration;
import com.lorribex.fyh.utils.SpUtils;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class RechargeDialog extends BottomBaseDialog<RechargeDialog> {

    @Bind(R.id.tv_zhifu)
    TextView mTvZhifu;
    @Bind(R.id.tv_youhui)
    TextView mTvYouhui;
    @Bind(R.id.view_line)
    View mViewLine;
    @Bind(R.id.bt_buy)
    Button mBtBuy;
    @Bind(R.id.rv_buy)
    RecyclerView mRecyclerView;

    /**
     * Kept in a field so the item click listener can call notifyDataSetChanged on it.
     */
    private BaseQuickAdapter<MyAccountChongZhiBean.CongZhiDetails, BaseViewHolder> mQuickAdapter;

    /**
     * An index into mDetails. It starts at the first option, is changed only by an item click, and
     * is read by convert and by the buy handler.
     */
    private int selected = 0;
    private int price;
    /**
     * Halved and rounded to a whole number, this caps how much free balance is counted. For
     * example, fengb 300 gives a cap of 150.
     */
    private int fengb;

    /**
     * The options shown in the grid. It holds at most four entries, and it is empty when nothing
     * is cached.
     */
    private List<MyAccountChongZhiBean.CongZhiDetails> mDetails;

    public RechargeDialog(int price, int fengb, Context context) {
        super(context);
        this.fengb = fengb;
        this.price = price;
    }

    @Override
    public View onCreateView() {
        showAnim(null);
        dismissAnim(null);
        View inflate = View.inflate(mContext, R.layout.layout_rechargedialog, null);
        // This fills the @Bind fields from the inflated view, and setUiBeforShow relies on those
        // fields being set.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // Any exception in the setup, such as Integer.valueOf on a non-numeric balance string, is
        // only printed. The rest of the setup is then skipped, so the grid and the buy button stay
        // unwired.
        try {
            //用户存在本地的充值列表
            MyAccountChongZhiBean mMyAccountChongZhiBean = (MyAccountChongZhiBean) SpUtils.getObject(mContext, "uesr_cz_price_tag", MyAccountChongZhiBean.class);
            // A cached list with more than four entries is cut to its first four, so six cached
            // options become four. Four or fewer are copied whole. A missing bean leaves the list
            // empty.
            if (mMyAccountChongZhiBean != null && mMyAccountChongZhiBean.getList().size() > 4) {
                mDetails = new ArrayList<>();
                // With no scheduler given, fromIterable and subscribe run synchronously, so
                // mDetails is full before the code below reads it.
                Observable.fromIterable(mMyAccountChongZhiBean.getList())
                        .take(4)
                        .subscribe(new Consumer<MyAccountChongZhiBean.CongZhiDetails>() {
                            @Override
                            public void accept(@NonNull MyAccountChongZhiBean.CongZhiDetails congZhiDetails) throws Exception {
                                mDetails.add(congZhiDetails);
                            }
                        });
            } else {
                mDetails = new ArrayList<>();
                if (mMyAccountChongZhiBean != null) {
                    mDetails.addAll(mMyAccountChongZhiBean.getList());
                }
            }

            if (Integer.valueOf(MyApp.moneyBean.getFreefb()) > 0) {//用户拥有免费锋币
                double freeprice;
                // With 0 fraction digits, accuracy returns a whole number, so Integer.valueOf can
                // parse it. Example: fengb 300 and free 100 gives 100 < 150, so the whole free
                // balance counts and freeprice = 100/10 = 10.0. The text then shows "10.0" and
                // "100".
                if (Integer.valueOf(MyApp.moneyBean.getFreefb()) < Integer.valueOf(accuracy(fengb, 2, 0))) {
                    // accuracy formats its result without grouping separators and with a dot as
                    // the decimal point, so Double.valueOf can parse it.
                    freeprice = Double.valueOf(accuracy(Integer.valueOf(MyApp.moneyBean.getFreefb()), 10, 1));
                    mTvYouhui.setText(String.format(mContext.getResources().getString(R.string.dialog_recharge_tv_fyb), freeprice + "", MyApp.moneyBean.getFreefb()));
                } else {
                    // Here the free balance reaches the cap. Example: fengb 300 and free 200 gives
                    // relulset 150.0, so freeprice = 15.0 and the text shows "15.0" and "150".
                    double relulset = Double.valueOf(accuracy(fengb, 2, 0));
                    freeprice = Double.valueOf(accuracy(relulset, 10, 1));
                    mTvYouhui.setText(String.format(mContext.getResources().getString(R.string.dialog_recharge_tv_fyb), freeprice + "", accuracy(fengb, 2, 0)));
                }

                // Both branches compute price minus freeprice minus buyfb/10. They differ only in
                // display: a negative buyfb truncates toward zero with an int cast, and any other
                // value is rounded to one decimal.
                if (Integer.valueOf(MyApp.moneyBean.getBuyfb()) < 0) {
                    double needprice = price - freeprice - Double.valueOf(accuracy(Integer.valueOf(MyApp.moneyBean.getBuyfb()), 10, 1));
                    // SimplifySpanBuild styles the amount as a special unit, in colour #b19247 at
                    // size 25, apart from the rest of the sentence.
                    SimplifySpanBuild spanBuildtv1 = new SimplifySpanBuild(mContext, mTvZhifu, "您仅需再支付 " + (int) needprice + " 元，即可购买", new SpecialTextUnit("" + (int) needprice).setSpecialTextColor(Color.parseColor("#b19247")).setTextSize(25f));
                    mTvZhifu.setText(spanBuildtv1.build());

                } else {
                    // Example: price 30, freeprice 10.0 and buyfb 55 give 30 - 10.0 - 5.5 = 14.5,
                    // shown as "14.5". Whole results such as 24.0 show as "24".
                    double needprice = price - freeprice - Double.valueOf(accuracy(Integer.valueOf(MyApp.moneyBean.getBuyfb()), 10, 1));
                    SimplifySpanBuild spanBuildtv1 = new SimplifySpanBuild(mContext, mTvZhifu, "您仅需再支付 " + accuracy(needprice,1,1) + " 元，即可购买", new SpecialTextUnit(accuracy(needprice,1,1)).setSpecialTextColor(Color.parseColor("#b19247")).setTextSize(25f));
                    mTvZhifu.setText(spanBuildtv1.build());
                }
            } else {//用户没有免费锋币
                // With no free balance, both placeholders of the discount text are filled with
                // "0".
                mTvYouhui.setText(String.format(mContext.getResources().getString(R.string.dialog_recharge_tv_fyb), "0", "0"));
                if (Integer.valueOf(MyApp.moneyBean.getBuyfb()) < 0) {
                    // Nothing free is subtracted here. Example: price 30 and buyfb 55 give 24.5.
                    double needprice = price - Double.valueOf(accuracy(Integer.valueOf(MyApp.moneyBean.getBuyfb()), 10, 1));
                    SimplifySpanBuild spanBuildtv1 = new SimplifySpanBuild(mContext, mTvZhifu, "您仅需再支付 " + accuracy(needprice,1,1) + " 元，即可购买", new SpecialTextUnit(accuracy(needprice,1,1)).setSpecialTextColor(Color.parseColor("#b19247")).setTextSize(25f));
                    mTvZhifu.setText(spanBuildtv1.build());

                } else {
                    double needprice = price - Double.valueOf(accuracy(Integer.valueOf(MyApp.moneyBean.getBuyfb()), 10, 1));
                    SimplifySpanBuild spanBuildtv1 = new SimplifySpanBuild(mContext, mTvZhifu, "您仅需再支付 " + accuracy(needprice,1,1)  + " 元，即可购买", new SpecialTextUnit("" + accuracy(needprice,1,1)).setSpecialTextColor(Color.parseColor("#b19247")).setTextSize(25f));
                    mTvZhifu.setText(spanBuildtv1.build());
                }

            }

            // A vertical grid with two options per row.
            mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, 30, true));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setAdapter(mQuickAdapter = new BaseQuickAdapter<MyAccountChongZhiBean.CongZhiDetails, BaseViewHolder>(R.layout.layout_recharge_gridview, mDetails) {

                @Override
                protected void convert(BaseViewHolder helper, MyAccountChongZhiBean.CongZhiDetails item) {
                    // Each row's background and tick are set on every bind. Because a click
                    // rebinds all rows, the previously selected row is cleared.
                    if (selected == helper.getAdapterPosition()) {
                        helper.getView(R.id.rl_gv).setBackground(mContext.getResources().getDrawable(R.drawable.buy_gv_item_selected));
                        helper.setVisible(R.id.iv_tick, true);
                    } else {
                        helper.getView(R.id.rl_gv).setBackground(mContext.getResources().getDrawable(R.drawable.buy_gv_item_unselected));
                        helper.setVisible(R.id.iv_tick, false);
                    }
                    // An option with no bonus shows a single line in tv_yuan2. Otherwise tv_yuan
                    // gets the same text and tv_zengfengb gets the bonus. Example: price 50, fyb
                    // 500 and sprice 5 show "50元 (500锋阅币)" with "50元" styled, plus "赠5元".
                    if (item.getSprice() == 0) {
                        helper.setVisible(R.id.tv_yuan, false);
                        helper.setVisible(R.id.tv_zengfengb, false);
                        helper.setVisible(R.id.tv_yuan2, true);
                        TextView mtvyuan = helper.getView(R.id.tv_yuan2);
                        SimplifySpanBuild spanBuildtv1 = new SimplifySpanBuild(mContext, mtvyuan, item.getPrice() + "元 (" + item.getFyb() + "锋阅币)", new SpecialTextUnit(item.getPrice() + "元").setSpecialTextColor(Color.parseColor("#333333")).setTextSize(16f));
                        mtvyuan.setText(spanBuildtv1.build());
                    } else {
                        helper.setVisible(R.id.tv_yuan, true);
                        helper.setVisible(R.id.tv_zengfengb, true);
                        helper.setVisible(R.id.tv_yuan2, false);
                        TextView mtvyuan = helper.getView(R.id.tv_yuan);
                        SimplifySpanBuild spanBuildtv1 = new SimplifySpanBuild(mContext, mtvyuan, item.getPrice() + "元 (" + item.getFyb() + "锋阅币)", new SpecialTextUnit(item.getPrice() + "元").setSpecialTextColor(Color.parseColor("#333333")).setTextSize(16f));
                        mtvyuan.setText(spanBuildtv1.build());
                        helper.setText(R.id.tv_zengfengb, "赠" + item.getSprice() + "元");
                    }
                }
            });

            mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Rebinding every row moves the highlight to the clicked position.
                    selected = position;
                    mQuickAdapter.notifyDataSetChanged();
                }
            });

            mBtBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This reads the option at selected, so mDetails must hold at least selected +
                    // 1 entries. The order is built from that option's id, price and fyb and
                    // handed to MyAccountPresenter.
                    ChongZhiInfo mChongZhiInfo = new ChongZhiInfo();
                    mChongZhiInfo.setChz_id(mDetails.get(selected).getId());//充值id
                    mChongZhiInfo.setPayprice(mDetails.get(selected).getPrice());
                    mChongZhiInfo.setChzprice(mDetails.get(selected).getFyb());
                    mChongZhiInfo.setSubject("充值" + mDetails.get(selected).getFyb() + "锋阅币");
                    MyAccountPresenter.getFyhchGetOid(mContext, mChongZhiInfo);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * double 精确的运算
     */
    public static String accuracy(double num, double total, int digit) {
        // Locale.US keeps the decimal point a dot, and with grouping off 1234 formats as "1234",
        // so the result parses with Double.valueOf and Integer.valueOf. Trailing zeros are
        // dropped. Examples: accuracy(155, 10, 1) gives "15.5", and accuracy(301, 2, 0) gives
        // 150.5, which rounds HALF_UP to "151".
        DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.US);
        df.setGroupingUsed(false);
//可以设置精确几位小数
        df.setMaximumFractionDigits(digit);
//模式 例如四舍五入
        df.setRoundingMode(RoundingMode.HALF_UP);
        double accuracy_num = num / total;
        return df.format(accuracy_num);
    }


}
