/*
 * Fixed three-row list: rows 0 and 1 each show a titled three-column grid of Qklist items, and row
 * 2 shows a ranked single-column list of FyPhData. Each holder builds its nested RecyclerView and
 * BaseQuickAdapter once, in its constructor, over the list reference given to this adapter.
 * Binding only shows or hides the section and refreshes the inner adapter. The lists are shared
 * with the caller, so a row shows whatever the caller last put in them. Tapping an item in any
 * section opens BookListActivity, and only when the context is an Activity.
 */
package com.lorribex.fyh.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.FyPhData;
import com.lorribex.fyh.bean.Qklist;
import com.lorribex.fyh.bookstore.BookListActivity;
import com.lorribex.fyh.utils.FrecsoUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ScListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types match row positions: 0, 1, and 2 for the last row.
     */
    public static final int TYPE_BJJX = 0;
    public static final int TYPE_ZXSJ = 1;
    public static final int TYPE_FYPH = 2;

    private List<Qklist> mJXList;
    private List<Qklist> mZxlist;
    private List<FyPhData> mPhlist;

    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * The lists are kept by reference: the caller changes them and then calls notifyItemChanged
     * for the row (or notifyDataSetChanged).
     */
    public ScListAdapter(Context context, List<Qklist> bjjxList, List<Qklist> zxsjList, List<FyPhData> fyphList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mJXList = bjjxList;
        mZxlist = zxsjList;
        mPhlist = fyphList;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to TYPE_BJJX, 1 to TYPE_ZXSJ and anything else to TYPE_FYPH; with three
        // rows, only position 2 reaches the default.
        int type = 0;
        switch (position){
            case 0:
                type = TYPE_BJJX;
                break;
            case 1:
                type = TYPE_ZXSJ;
                break;
            default:
                type = TYPE_FYPH;
                break;
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All three rows inflate the same section layout; only the holder class differs, and with
        // it the list and item layout.
        switch (viewType) {
            case TYPE_BJJX:
                return new JxViewHolder(mInflater.inflate(R.layout.item_sclist_section, parent, false));
            case TYPE_ZXSJ:
                return new ZxViewHolder(mInflater.inflate(R.layout.item_sclist_section, parent, false));
            default:
                return new phViewHolder(mInflater.inflate(R.layout.item_sclist_section, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position is not needed because each holder reads its own list field.
        if (holder instanceof JxViewHolder) {
            ((JxViewHolder) holder).bind();
        } else if (holder instanceof ZxViewHolder) {
            ((ZxViewHolder) holder).bind();
        } else if (holder instanceof phViewHolder) {
            ((phViewHolder) holder).bind();
        }
    }

    @Override
    public int getItemCount() {
        // Always three rows, even when the lists are empty or null; empty sections are hidden by
        // bindSection instead.
        return 3;
    }

    //一个栏目：标题加上三列期刊格子，列表为空时整行不占位置
    private void bindSection(TextView title, RecyclerView recyclerView, BaseQuickAdapter adapter, List<?> list) {
        // A section shows only for a non-null, non-empty list; e.g. an empty mZxlist hides both
        // the title and the grid of row 1.
        boolean show = list != null && !list.isEmpty();
        title.setVisibility(show ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(show ? View.VISIBLE : View.GONE);
        // Refreshed even when hidden, so in-place changes to the shared list appear once the
        // section shows again.
        adapter.notifyDataSetChanged();
    }

    //期刊格子：封面、名称、期数；点击进入该期刊的往期列表
    private BaseQuickAdapter<Qklist, BaseViewHolder> newQkAdapter(List<Qklist> list) {
        // The inner adapter holds the same list object as this adapter's field, so caller edits to
        // that list are what it displays.
        final BaseQuickAdapter<Qklist, BaseViewHolder> adapter = new BaseQuickAdapter<Qklist, BaseViewHolder>(R.layout.gridview_item, list) {
            @Override
            protected void convert(BaseViewHolder helper, Qklist item) {
                helper.setText(R.id.tv1, item.getTitle());
                // Issue count label, e.g. a getNum() of 12 gives "(共12期)".
                helper.setText(R.id.tv2, "(共" + item.getNum() + "期)");
                FrecsoUtils.loadShahowImage(item.getLogo(), (SimpleDraweeView) helper.getView(R.id.iv));
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The item is read from the inner adapter at click time; without an Activity
                // context the click does nothing.
                Qklist qklist = adapter.getItem(position);
                if (qklist != null && mContext instanceof Activity) {
                    BookListActivity.newInstance((Activity) mContext, qklist.getQkid(), qklist.getBid(), qklist.getTitle(), false);
                    // The analytics event is sent only after navigation, and only from the two
                    // grid sections.
                    MobclickAgent.onEvent(MyApp.getContext(), "sc_qikan");
                }
            }
        });
        return adapter;
    }

    private void setGrid(RecyclerView recyclerView) {
        // Three columns; nested scrolling is off so the grid moves with the outer list instead of
        // scrolling on its own.
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        recyclerView.setNestedScrollingEnabled(false);
    }

    //本季精选
    class JxViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        RecyclerView rv_list;
        BaseQuickAdapter<Qklist, BaseViewHolder> adapter;

        public JxViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            rv_list = (RecyclerView) itemView.findViewById(R.id.rv_list);
            tv_title.setText(R.string.sclist_bjjx);
            setGrid(rv_list);
            // The adapter is stored on the holder so bind() can refresh it later.
            rv_list.setAdapter(adapter = newQkAdapter(mJXList));
        }

        void bind() {
            bindSection(tv_title, rv_list, adapter, mJXList);
        }
    }
    //最新上架
    class ZxViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        RecyclerView rv_list;
        BaseQuickAdapter<Qklist, BaseViewHolder> adapter;

        public ZxViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            rv_list = (RecyclerView) itemView.findViewById(R.id.rv_list);
            tv_title.setText(R.string.sclist_zxsj);
            setGrid(rv_list);
            rv_list.setAdapter(adapter = newQkAdapter(mZxlist));
        }

        void bind() {
            bindSection(tv_title, rv_list, adapter, mZxlist);
        }
    }
    //排行：一行一项，名次、封面、期刊名；点击进入该期刊的往期列表
    class phViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        RecyclerView rv_list;
        BaseQuickAdapter<FyPhData, BaseViewHolder> adapter;

        public phViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            rv_list = (RecyclerView) itemView.findViewById(R.id.rv_list);
            tv_title.setText(R.string.sclist_fyph);
            // The ranking uses one item per line instead of the three-column grid.
            rv_list.setLayoutManager(new LinearLayoutManager(mContext));
            rv_list.setNestedScrollingEnabled(false);
            rv_list.setAdapter(adapter = new BaseQuickAdapter<FyPhData, BaseViewHolder>(R.layout.item_sclist_ph, mPhlist) {
                @Override
                protected void convert(BaseViewHolder helper, FyPhData item) {
                    // The rank is the row's layout position plus one, e.g. the first row shows
                    // "1", so ranks follow list order rather than any field of FyPhData.
                    helper.setText(R.id.tv_rank, String.valueOf(helper.getLayoutPosition() + 1));
                    helper.setText(R.id.tv1, item.getTitle());
                    FrecsoUtils.loadShahowImage(item.getLogo(), (SimpleDraweeView) helper.getView(R.id.iv));
                }
            });
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    FyPhData ph = adapter.getItem(position);
                    // Same navigation as the grid sections, but no analytics event is sent.
                    if (ph != null && mContext instanceof Activity) {
                        BookListActivity.newInstance((Activity) mContext, ph.getQkid(), ph.getBid(), ph.getTitle(), false);
                    }
                }
            });
        }

        void bind() {
            bindSection(tv_title, rv_list, adapter, mPhlist);
        }
    }
}
