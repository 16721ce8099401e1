package com.lorribex.fyh.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorribex.fyh.bean.FyPhData;
import com.lorribex.fyh.bean.Qklist;

import java.util.List;

/**
 * The list always has three rows: row 0 is TYPE_BJJX, row 1 is TYPE_ZXSJ, and every later row is
 * TYPE_FYPH.
 */
public class ScListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_BJJX = 0;
    public static final int TYPE_ZXSJ = 1;
    public static final int TYPE_FYPH = 2;

    private List<Qklist> mJXList;
    private List<Qklist> mZxlist;
    private List<FyPhData> mPhlist;

    private LayoutInflater mInflater;

    /**
     * The constructor arguments are not stored here, so the list fields and the inflater stay
     * null.
     */
    public ScListAdapter(Context context, List<Qklist> bjjxList, List<Qklist> zxsjList, List<FyPhData> fyphList) {
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // The type depends only on position, so it must stay in step with the fixed count returned
        // by getItemCount.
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
        // RecyclerView needs a non-null holder here for every type returned by getItemViewType.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 3;
    }

    class JxViewHolder extends RecyclerView.ViewHolder {

        public JxViewHolder(View itemView) {
            super(itemView);
        }
    }
    class ZxViewHolder extends RecyclerView.ViewHolder {

        public ZxViewHolder(View itemView) {
            super(itemView);
        }
    }
    class phViewHolder extends RecyclerView.ViewHolder {
        public phViewHolder(View itemView) {
            super(itemView);
        }
    }
}
