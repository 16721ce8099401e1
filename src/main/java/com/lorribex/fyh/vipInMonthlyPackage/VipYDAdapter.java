/*
 * Binds a list of VIP purchase sections into rows of two kinds: type 1 shows one featured plan
 * taken from the first paylist entry, and type 2 shows a titled section with a nested three-column
 * grid of plans. Prices on both kinds go through setTvBuyText, which restyles only the price part
 * of a "¥price/unit" string. Remote images load through Glide with bundled drawables as error
 * fallbacks, and each plan's bg_show value picks between default and selected styling. Buy taps
 * pass the plan's buyid to VipPresenter.getAppVipOid; in the grid, tapping a card opens
 * BooksTcActivity with the same buyid.
 */
package com.lorribex.fyh.vipInMonthlyPackage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.iwgang.simplifyspan.SimplifySpanBuild;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.personal.ui.activity.VIPActivity;
import com.lorribex.fyh.utils.ContextUtils;
import com.lorribex.fyh.utils.NextView;
import com.lorribex.fyh.utils.SpUtils;
import com.lorribex.fyh.utils.T;
import com.lorribex.fyh.utils.recyclerviewitemdecoration.ScSpaceItemDecoration;
import com.lorribex.fyh.vipInMonthlyPackage.bean.vip.YDVipBean;
import com.lorribex.fyh.vipInMonthlyPackage.bean.vip.YDVipInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Multi-type adapter in which each YDVipBean's item type must be 1 or 2 to match one of the two
 * layouts registered in the constructor.
 */
public class VipYDAdapter extends BaseMultiItemQuickAdapter<YDVipBean, BaseViewHolder> {

    /**
     * Holds the same list reference that the constructor hands to the superclass, so both see the
     * same rows.
     */
    private List<YDVipBean> data = new ArrayList<>();
    private Context mContext;
    /**
     * Reassigned each time a type-2 row is bound, so it points at the grid adapter of the most
     * recently bound section only.
     */
    private BaseQuickAdapter<YDVipInfoBean, BaseViewHolder> baseYd;

    public VipYDAdapter(Context mContext, List<YDVipBean> data) {
        super(data);
        this.data = data;
        this.mContext=mContext;
        // Type 1 maps to the single featured-plan card and type 2 to the section with a plan grid;
        // convert switches on these same two numbers.
        addItemType(1, R.layout.vip_ty_item);
        addItemType(2, R.layout.vip_yd_item);
    }
    @Override
    protected void convert(BaseViewHolder helper, YDVipBean item) {
        // Only view types 1 and 2 bind anything; a row of any other type is left as inflated.
        switch (helper.getItemViewType()) {
            case 1:
                // A featured card shows only paylist entry 0; an empty paylist hides the whole
                // card through the else branch below.
                if (item.getPaylist().size() > 0) {
                    final YDVipInfoBean ydVipInfoBean = item.getPaylist().get(0);
                    if (ydVipInfoBean != null) {
                        // Title and price title are joined with parentheses, e.g. title "Gold"
                        // with price title "Offer" gives "Gold(Offer)".
                        helper.setText(R.id.tv_vip_by, item.getTitle() + "(" + ydVipInfoBean.getPrice_title() + ")");
                        TextView tvSd = helper.getView(R.id.tv_sd);
                        // With no old price the strikethrough label is hidden; otherwise it reads
                        // "¥" + old price + "/" + unit name.
                        if (TextUtils.isEmpty(ydVipInfoBean.getOld_price())) {
                            helper.setVisible(R.id.tv_sd, false);
                        } else {
                            helper.setText(R.id.tv_sd, "¥" + ydVipInfoBean.getOld_price() + "/" + ydVipInfoBean.getDwname());
                            // Strikes through the old price and dims it to 70% opacity so it reads
                            // as the pre-discount price.
                            tvSd.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                            tvSd.setAlpha(0.7F);
                        }
                        // Builds e.g. "¥30/1month" from price "30", days "1" and unit "month";
                        // setTvBuyText then draws the "30" part white at size 30.
                        String str = "¥" + ydVipInfoBean.getPrice() + "/" + ydVipInfoBean.getDays() + ydVipInfoBean.getDwname();
                        setTvBuyText((TextView) helper.getView(R.id.tv_money_day), str, ydVipInfoBean.getPrice(), 30, "#ffffff");
                        helper.setText(R.id.tv_info, ydVipInfoBean.getTitle_1() + ydVipInfoBean.getTitle_2());
                        ImageView imageView = helper.getView(R.id.img_vip_ty_j);
                        final ImageView img_vip_ty_l = helper.getView(R.id.img_vip_ty_l);
                        final ImageView img_vip_ty_r = helper.getView(R.id.img_vip_ty_r);
                        // An empty or "0" bg_show leaves both side images as the layout defines
                        // them; any other value loads bg_1 and bg_2, each only when its URL is
                        // non-empty.
                        if (TextUtils.isEmpty(ydVipInfoBean.getBg_show())||"0".equals(ydVipInfoBean.getBg_show())) {

                        } else {
                            if (!TextUtils.isEmpty(ydVipInfoBean.getBg_1())) {
                                Glide.with(mContext)
                                        .load(ydVipInfoBean.getBg_1())
                                        .error(R.drawable.ioc_ty_l)
                                        .crossFade()
                                        .into(img_vip_ty_l);
                            }
                            if (!TextUtils.isEmpty(ydVipInfoBean.getBg_2())) {
                                Glide.with(mContext)
                                        .load(ydVipInfoBean.getBg_2())
                                        .error(R.drawable.ioc_ty_r)
                                        .crossFade()
                                        .into(img_vip_ty_r);
                            }
                        }

                        // Hides the badge when bg_show is exactly "0"; an empty bg_show is not
                        // "0", so it falls through to the tj_pic check.
                        if ("0".equals(ydVipInfoBean.getBg_show())) {
                            imageView.setVisibility(View.GONE);
                        } else {
                            if (!TextUtils.isEmpty(ydVipInfoBean.getTj_pic())) {
                                Glide.with(mContext)
                                        .load(ydVipInfoBean.getTj_pic())
                                        .crossFade()
                                        .into(imageView);
                            } else {
                                imageView.setVisibility(View.GONE);
                            }
                        }

                        // Runs after the badge logic above and has the final word: tjtype "1" or
                        // "3" makes the badge visible again even if it was just set GONE.
                        if (ydVipInfoBean.getTjtype().equals("1") || ydVipInfoBean.getTjtype().equals("3")) {
                            helper.setVisible(R.id.img_vip_ty_j, true);
                        } else {
                            helper.setVisible(R.id.img_vip_ty_j, false);
                        }
                        TextView tv = helper.getView(R.id.tv_gm);
                        // The listener reads paylist entry 0 again at click time and orders it
                        // with the renewal flag false, the same value the grid passes for
                        // non-renewal plans.
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                VipPresenter.getAppVipOid(mContext,item.getPaylist().get(0).getBuyid(),false,"zfinfo_fment");
                            }
                        });
                    }
                }else {
                    // Empty paylist: the featured card is hidden instead of showing placeholder
                    // text.
                    helper.setVisible(R.id.rlt_ty_vip,false);
                }

                break;
            case 2:
                if (item.getPaylist().size() > 0) {

                    // The section title is shown only when the section has plans; otherwise the
                    // else branch at the end hides it.
                    helper.setText(R.id.tv_vip_by, item.getTitle());

                    // The tv_vip_ckqb link is visible only for sections whose type is "4", though
                    // its click listener is attached for every section.
                    if (!TextUtils.isEmpty(item.getType())&&"4".equals(item.getType())){
                        helper.setVisible(R.id.tv_vip_ckqb,true);
                    }else {
                        helper.setVisible(R.id.tv_vip_ckqb,false);
                    }

                    helper.getView(R.id.tv_vip_ckqb).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // Opens VIPActivity with no extras.
                                NextView.nextView(mContext,VIPActivity.class);
                        }
                    });

                    // The nested grid gets a fresh three-column vertical GridLayoutManager on
                    // every bind of this row.
                    RecyclerView recyclerView = helper.getView(R.id.rv_vip_by);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, LinearLayoutManager.VERTICAL, false));
                    // Both gaps are 10dp converted to pixels for the current screen density, one
                    // horizontal and one vertical.
                    int leftRight = ContextUtils.dip2px(mContext, 10);
                    int topBottom = ContextUtils.dip2px(mContext, 10);
                    recyclerView.addItemDecoration(new ScSpaceItemDecoration(leftRight, topBottom));

                    // A new adapter is built over this section's paylist on every bind, so each
                    // section's grid lists exactly its own plans.
                    recyclerView.setAdapter(baseYd = new BaseQuickAdapter<YDVipInfoBean, BaseViewHolder>(R.layout.vip_bn_by_item, item.getPaylist()) {
                        @Override
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        protected void convert(BaseViewHolder helper, final YDVipInfoBean item) {
                            // Binds one plan cell; the price is first styled gold and may be
                            // restyled white below when the cell uses the selected look.
                            ImageView img_vip_kt_t = helper.getView(R.id.img_vip_kt_t);
                            ImageView img_vip_kt_b = helper.getView(R.id.img_vip_kt_b);
                            ImageView img_vip_kt = helper.getView(R.id.img_vip_kt);
                            final TextView tv = helper.getView(R.id.tv_old_money);
                            // E.g. price "12" and unit "m" give "¥12/m", with "12" drawn at size
                            // 20 in the gold colour.
                            String prices="¥" + item.getPrice() + "/" + item.getDwname();
                            TextView tvMoney = helper.getView(R.id.tv_money);
                            setTvBuyText(tvMoney, prices, item.getPrice(), 20, "#b3a16b");
                            // bg_show "1" loads the default top, bottom and button images only
                            // where URLs exist; "2" switches to the selected look; any other or
                            // empty value changes no images.
                            if (!TextUtils.isEmpty(item.getBg_show())) {
                                switch (item.getBg_show()){
                                    case "1":
                                        if (!TextUtils.isEmpty(item.getBg_1())) {
                                            Glide.with(mContext)
                                                    .load(item.getBg_1())
                                                    .error(R.drawable.ico_vip_by_t)
                                                    .crossFade()
                                                    .into(img_vip_kt_t);

                                        }
                                        if (!TextUtils.isEmpty(item.getBg_2())) {
                                            Glide.with(mContext)
                                                    .load(item.getBg_2())
                                                    .error(R.drawable.ico_vip_by_b)
                                                    .crossFade()
                                                    .into(img_vip_kt_b);
                                        }
                                        if (!TextUtils.isEmpty(item.getBuy_btn())) {
                                            Glide.with(mContext)
                                                    .load(item.getBuy_btn())
                                                    .error(R.drawable.ico_vip_gm)
                                                    .crossFade()
                                                    .into(img_vip_kt);
                                        }
                                        break;
                                    // Selected look: all five text views turn white, and each
                                    // image falls back to a bundled selected drawable when its URL
                                    // is empty, not just when loading fails.
                                    case "2":
                                        helper.setTextColor(R.id.tv_qz, mContext.getResources().getColor(R.color.white));
                                        helper.setTextColor(R.id.tv_tc, mContext.getResources().getColor(R.color.white));
                                        helper.setTextColor(R.id.tv_zs, mContext.getResources().getColor(R.color.white));
                                        helper.setTextColor(R.id.tv_money, mContext.getResources().getColor(R.color.white));
                                        helper.setTextColor(R.id.tv_old_money, mContext.getResources().getColor(R.color.white));
                                        // The price span carries its own colour, which the
                                        // setTextColor call above does not override, so the span
                                        // is rebuilt in white to match.
                                        setTvBuyText(tvMoney, prices, item.getPrice(), 20, "#ffffff");
                                        // Dims the old-price line to 70% in the selected look, as
                                        // the featured card does.
                                        tv.setAlpha(0.7f);
                                        if (!TextUtils.isEmpty(item.getSel_bg_1())) {
                                            Glide.with(mContext)
                                                    .load(item.getSel_bg_1())
                                                    .error(R.drawable.ico_vip_by_sel_t)
                                                    .crossFade()
                                                    .into(img_vip_kt_t);
                                        }else {
                                            helper.setImageDrawable(R.id.img_vip_kt_t, mContext.getResources().getDrawable(R.drawable.ico_vip_by_sel_t));
                                        }
                                        if (!TextUtils.isEmpty(item.getSel_bg_2())) {
                                            Glide.with(mContext)
                                                    .load(item.getSel_bg_2())
                                                    .error(R.drawable.ico_vip_by_sel_b)
                                                    .crossFade()
                                                    .into(img_vip_kt_b);
                                        }else {
                                            helper.setImageDrawable(R.id.img_vip_kt_b, mContext.getResources().getDrawable(R.drawable.ico_vip_by_sel_b));
                                        }
                                        if (!TextUtils.isEmpty(item.getSel_buy_btn())) {
                                            Glide.with(mContext)
                                                    .load(item.getSel_buy_btn())
                                                    .error(R.drawable.ico_vip_sel_gm)
                                                    .crossFade()
                                                    .into(img_vip_kt);
                                        }else {
                                            helper.setImageDrawable(R.id.img_vip_kt, mContext.getResources().getDrawable(R.drawable.ico_vip_sel_gm));
                                        }
                                        break;
                                }
                            }
                            // All three titles are set unconditionally; the empty ones are hidden
                            // a few steps below.
                            helper.setText(R.id.tv_qz, item.getTitle_1());
                            helper.setText(R.id.tv_tc, item.getTitle_2());
                            helper.setText(R.id.tv_zs, item.getTitle_3());

                            // Same old-price rule as the featured card: hidden when empty,
                            // otherwise "¥old/unit" with a strikethrough.
                            if (TextUtils.isEmpty(item.getOld_price())) {
                                helper.setVisible(R.id.tv_old_money, false);
                            } else {
                                helper.setText(R.id.tv_old_money,  "¥" + item.getOld_price() + "/" + item.getDwname());
                                tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线
                            }
                            // The button label depends only on isbuy being exactly "1"; an empty
                            // or any other value shows the purchase prompt.
                            if(!TextUtils.isEmpty(item.getIsbuy())&&"1".equals(item.getIsbuy())){
                                helper.setText(R.id.bt_gm, "已开通");
                            }else {
                                helper.setText(R.id.bt_gm, "开通");
                            }

                            // Each empty title view is hidden individually so the cell shows only
                            // the lines it has.
                            if (TextUtils.isEmpty(item.getTitle_1())) {
                                helper.setVisible(R.id.tv_qz, false);
                            }
                            if (TextUtils.isEmpty(item.getTitle_2())) {
                                helper.setVisible(R.id.tv_tc, false);
                            }
                            if (TextUtils.isEmpty(item.getTitle_3())) {
                                helper.setVisible(R.id.tv_zs, false);
                            }
                            // Badge handling repeats the featured card's rules: hidden for bg_show
                            // "0" or an empty tj_pic, then tjtype "1" or "3" forces it visible.
                            ImageView imageView = helper.getView(R.id.img_vip_ty_j);
                            if ("0".equals(item.getBg_show())) {
                                imageView.setVisibility(View.GONE);
                            } else {
                                if (!TextUtils.isEmpty(item.getTj_pic())) {
                                    Glide.with(mContext)
                                            .load(item.getTj_pic())
                                            .crossFade()
                                            .into(imageView);
                                } else {
                                    imageView.setVisibility(View.GONE);
                                }
                            }

                            if (item.getTjtype().equals("1") || item.getTjtype().equals("3")) {
                                helper.setVisible(R.id.img_vip_ty_j, true);
                            } else {
                                helper.setVisible(R.id.img_vip_ty_j, false);
                            }
                            // Tapping anywhere on the cell opens BooksTcActivity with this plan's
                            // buyid under the extra key.
                            helper.getView(R.id.rlt).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    NextView.nextView(mContext, BooksTcActivity.class, "appvip_books_datails_type_id_tag", item.getBuyid());
                                }
                            });
                            helper.getView(R.id.bt_gm).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // A missing isbuy counts as "0", so a plan with no purchase
                                    // flag is treated as not yet bought.
                                    String isBuy="0";
                                    if(!TextUtils.isEmpty(item.getIsbuy())){
                                        isBuy=item.getIsbuy();
                                    }
                                    // Only type "2" plans are checked for an existing purchase;
                                    // every other type orders directly with the renewal flag
                                    // false.
                                    if ("2".equals(item.getType())){  //如果是连续包月
                                        if ("0".equals(isBuy)){
                                            // Orders with the renewal flag true, then writes the
                                            // "ok" marker to shared preferences after the order
                                            // request is issued.
                                            VipPresenter.getAppVipOid(mContext, item.getBuyid(), true, "zfinfo_fment");
                                            SpUtils.setString(mContext, "appvip_books_datails_tc_baoyue_tag", "ok");
                                        }else{//只有未开通连续包月才可以点击此处
                                            // Any isbuy other than "0", including "1", blocks the
                                            // order and only shows a short toast.
                                            T.showShort(mContext, "您已开通该VIP套餐，连续包月不可重复开通！");
                                        }
                                    }else{
                                        VipPresenter.getAppVipOid(mContext, item.getBuyid(), false, "zfinfo_fment");
                                    }
                                }
                            });
                        }
                    });
                }else {
                    // Empty paylist: both the section title and the grid container are hidden.
                    helper.setVisible(R.id.tv_vip_by,false);
                    helper.setVisible(R.id.llt_by_vip,false);
                }
                break;
        }
    }

    /**
     * Styles the part of select that matches selectStr with the given colour and text size, then
     * sets the result on tvBuy; the colour must be a string Color.parseColor accepts, such as
     * "#ffffff", or it throws IllegalArgumentException.
     */
    private void setTvBuyText(TextView tvBuy, String select, String selectStr, int num,String color) {
        SimplifySpanBuild simplifySpanBuild = new SimplifySpanBuild(mContext,tvBuy,select, new SpecialTextUnit(selectStr)
                .setSpecialTextColor(Color.parseColor(color)).setTextSize(num));
        tvBuy.setText(simplifySpanBuild.build());
    }

}
