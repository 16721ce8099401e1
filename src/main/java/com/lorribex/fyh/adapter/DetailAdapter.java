/*
 * Binds a mixed list of DetailData rows to one of five layouts, chosen by each row's item type:
 * article, ad, gallery strip, multi-article and grouped articles. Gallery and grouped rows hold a
 * horizontal RecyclerView that gets a fresh nested adapter over the row's plist on every bind.
 * Taps on gallery items come back to this adapter's onItemClick, which opens ImageBrowseActivity
 * with the tapped PlistBean. Taps in grouped rows build a one-entry FyData list and open
 * NewFyReadActivity. The Activity passed in loads every image and starts both screens.
 */
package com.lorribex.fyh.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.DetailData;
import com.lorribex.fyh.bean.FyData;
import com.lorribex.fyh.fengread.ImageBrowseActivity;
import com.lorribex.fyh.fengread.NewFyReadActivity;
import com.lorribex.fyh.utils.AutoBaseViewHolder;
import com.lorribex.fyh.utils.RxSimpleClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 刊物适配器
 */
public class DetailAdapter extends BaseMultiItemQuickAdapter<DetailData, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    /**
     * Kept as an Activity and not a plain Context, because the reader path calls
     * overridePendingTransition on it after startActivity.
     */
    private Activity mContext;
    /**
     * Passed unchanged to the reader as the "tagid" extra; no other code here reads it.
     */
    private String tagid;

    /**
     * Registers one layout per item type (1, 3, 4, 5 and 6). The base adapter then picks the
     * layout from each DetailData's type, so a row with any other type value has no layout
     * registered here.
     */
    public DetailAdapter(List<DetailData> data, Activity context, String tagid) {
        super(data);
        this.mContext = context;
        this.tagid = tagid;
        addItemType(1, R.layout.detail_rv_item_wz);
        addItemType(5, R.layout.detail_rv_item_ad);
        addItemType(3, R.layout.detail_rv_item_moreimage);
        addItemType(4, R.layout.detail_rv_item_morewz);
        addItemType(6, R.layout.detail_rv_item_groupwz);
    }

    @Override
    protected void convert(BaseViewHolder helper, DetailData item) {
        // Each row is bound by the view type of its holder, which matches the type its layout was
        // registered under in the constructor.
        switch (helper.getItemViewType()) {
            case 1://文章
                // A non-empty subtitle wins over the title. For example, subtitle "" and title "A"
                // shows "A".
                if (!TextUtils.isEmpty(item.getSubtitle())) {
                    helper.setText(R.id.tv_title, item.getSubtitle());
                } else {
                    helper.setText(R.id.tv_title, item.getTitle());
                }
                helper.setText(R.id.tv_zazhi, item.getZazhi());
                // An empty view count is shown as "0" rather than as a blank field.
                helper.setText(R.id.tv_viewnum, item.getViewnum().equals("") ? "0" : item.getViewnum());
                // Loads the big picture when there is one and falls back to the thumbnail
                // otherwise; both on-disk caches are kept.
                Glide.with(mContext)
                        .load(TextUtils.isEmpty(item.getBigpic()) ? item.getThumb() : item.getBigpic())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into((ImageView) helper.getView(R.id.iv_icon));
                break;
            case 3://多图集
                helper.setText(R.id.tv_title, item.getTitle());
                Glide.with(mContext).load(item.getThumb()).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) helper.getView(R.id.iv_moreiamge));
                // A new horizontal layout manager and nested adapter are built on every bind, so a
                // recycled row never shows the plist of the row it held before.
                final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
                mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                RecyclerView mRecyclerView = helper.getView(R.id.rv_moreimage);
                mRecyclerView.setLayoutManager(mLinearLayoutManager);
                BaseQuickAdapter<DetailData.PlistBean, AutoBaseViewHolder> adapter =
                        new BaseQuickAdapter<DetailData.PlistBean, AutoBaseViewHolder>(R.layout.detail_item_moreimage, item.getPlist()) {
                            @Override
                            protected void convert(AutoBaseViewHolder helper, DetailData.PlistBean item) {
                                if (!TextUtils.isEmpty(item.getSubtitle())) {
                                    helper.setText(R.id.tv_title, item.getSubtitle());
                                } else {
                                    helper.setText(R.id.tv_title, item.getTitle());
                                }
                                // The badge counts the entries in the item's slist. Three entries
                                // give "3图", drawn at 66% opacity.
                                helper.setText(R.id.tv_imagenum, item.getSlist().size() + "图");
                                helper.setAlpha(R.id.tv_imagenum, 0.66f);
                                Glide.with(mContext).load(item.getPic()).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) helper.getView(R.id.iv_moreiamge));
                            }

                            @Override
                            protected AutoBaseViewHolder createBaseViewHolder(View view) {
                                return new AutoBaseViewHolder(view);
                            }
                        };
                mRecyclerView.setAdapter(adapter);
                // Gallery taps are routed to onItemClick below, which receives the nested adapter
                // and so gets a PlistBean from it.
                adapter.setOnItemClickListener(this);
                break;
            case 5://广告
                // The ad row uses the same big-picture-then-thumbnail fallback as the article row.
                Glide.with(mContext).load(TextUtils.isEmpty(item.getBigpic()) ? item.getThumb() : item.getBigpic()).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) helper.getView(R.id.iv_ad_icon));
                break;
            case 4://多文章
                // Only the first plist entry's picture is shown, cropped to fill the view, so a
                // row of this type needs a plist with at least one entry.
                Glide.with(mContext).load(item.getPlist().get(0).getPic()).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into((ImageView) helper.getView(R.id.iv_morewz_icon));
                break;
            case 6://分组文章
                helper.setText(R.id.tv_title, item.getTitle());
                Glide.with(mContext).load(item.getThumb()).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) helper.getView(R.id.iv_moreiamge));
                final LinearLayoutManager mLinearLayoutManager1 = new LinearLayoutManager(mContext);
                mLinearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
                RecyclerView mRecyclerView1 = helper.getView(R.id.rv_moreimage);
                mRecyclerView1.setLayoutManager(mLinearLayoutManager1);
                // The touch listener is added only once per strip. It reads the tapped item from the
                // adapter it is given, so a row bound again keeps a single listener.
                if (mRecyclerView1.getTag(R.id.rv_moreimage) == null) {
                mRecyclerView1.addOnItemTouchListener(new RxSimpleClickListener.onRxSimpleItemClick() {
                    @Override
                    public void onRxItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Copies the tapped entry into a FyData: laiyuan becomes zazhi, pic fills
                        // both thumb and bigpic, data_id becomes wzid, type is "1" and bookno is
                        // empty.
                        DetailData.PlistBean plistBean = (DetailData.PlistBean) adapter.getItem(position);
                        List<FyData> fyDatas = new ArrayList<>();
                        FyData fyData = new FyData();
                        fyData.setType("1");
                        fyData.setTitle(plistBean.getTitle());
                        fyData.setZazhi(plistBean.getLaiyuan());
                        fyData.setThumb(plistBean.getPic());
                        fyData.setBigpic(plistBean.getPic());
                        fyData.setZip(plistBean.getZip());
                        fyData.setViewnum(plistBean.getViewnum());
                        fyData.setTjurl(plistBean.getTjurl());
                        fyData.setKeyid(plistBean.getKeyid());
                        fyData.setWzid(plistBean.getData_id());
                        fyData.setBookno("");
                        fyDatas.add(fyData);
                        // The reader gets a one-element list with start index 0 (extra key
                        // "poistion") and all three flags false. The list is cast to Serializable
                        // to pick that putExtra overload, which ArrayList satisfies.
                        Intent intent = new Intent(mContext, NewFyReadActivity.class);
                        intent.putExtra("FyData", (Serializable) fyDatas);
                        intent.putExtra("poistion", 0);
                        intent.putExtra("isFy", false);
                        intent.putExtra("tagid", tagid);
                        intent.putExtra("isRw", false);
                        intent.putExtra("isTs", false);
                        mContext.startActivity(intent);
                        // The slide-in animation only takes effect because it is set right after
                        // startActivity on the same Activity.
                        mContext.overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
                    }
                });
                    // Marks the strip so that later binds of a recycled row skip the block above.
                    mRecyclerView1.setTag(R.id.rv_moreimage, Boolean.TRUE);
                }
                // Unlike the gallery adapter, this one shows no image count and has no item click
                // listener.
                BaseQuickAdapter<DetailData.PlistBean, AutoBaseViewHolder> adapter1 =
                        new BaseQuickAdapter<DetailData.PlistBean, AutoBaseViewHolder>(R.layout.detail_item_morewz, item.getPlist()) {
                            @Override
                            protected void convert(AutoBaseViewHolder helper, DetailData.PlistBean item) {
                                if (!TextUtils.isEmpty(item.getSubtitle())) {
                                    helper.setText(R.id.tv_title, item.getSubtitle());
                                } else {
                                    helper.setText(R.id.tv_title, item.getTitle());
                                }
                                Glide.with(mContext).load(item.getPic()).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) helper.getView(R.id.iv_moreiamge));
                            }

                            @Override
                            protected AutoBaseViewHolder createBaseViewHolder(View view) {
                                return new AutoBaseViewHolder(view);
                            }
                        };
                mRecyclerView1.setAdapter(adapter1);
                // A tap in a grouped row is handled by the touch listener above, which opens the
                // reader.
                break;
        }
    }


    /**
     * Click handler for the nested gallery strip. The adapter passed in is the nested one, so
     * getItem yields a PlistBean and not a DetailData.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DetailData.PlistBean plistBean = (DetailData.PlistBean) adapter.getItem(position);
        toImageBrowseActivity(plistBean);
    }

    /**
     * Sends the whole PlistBean as "data" and its title as "title". Unlike the reader path, no
     * transition animation is applied.
     */
    private synchronized void toImageBrowseActivity(DetailData.PlistBean plistBean) {
        Intent intent = new Intent(mContext, ImageBrowseActivity.class);
        intent.putExtra("data", plistBean);
        intent.putExtra("title", plistBean.getTitle());
        mContext.startActivity(intent);
    }
}
