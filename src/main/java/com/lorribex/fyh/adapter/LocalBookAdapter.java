/*
 * Backs a GridView of local books, each showing a title, a cover and a circular download-progress
 * ring. getView takes each row's saved download value from LocalBookDao. updateitem and
 * updatePauseitem find a row by bookno and edit its on-screen view directly, without a full
 * redraw. Taps on a row's progress area go to the SjCallback, with the row's position stored as
 * the view's tag.
 */
package com.lorribex.fyh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.SJBooklist;
import com.lorribex.fyh.database.LocalBookDao;
import com.lorribex.fyh.utils.FrecsoUtils;
import com.liulishuo.magicprogresswidget.MagicProgressCircle;

import java.util.List;

public class LocalBookAdapter extends BaseAdapter implements OnClickListener{

    /**
     * Holds the index, as a string, of the last row passed to setpause. It is reset to empty by a
     * progress update between 1 and 94.
     */
    private String selected="";
    private LayoutInflater inflater;
    private List<SJBooklist> books;
    private int layout;
    /**
     * Used to map an adapter position to the child view that is on screen, so progress can be
     * redrawn in place.
     */
    private GridView gv;

    public interface SjCallback
    {
        void click(View v);
    }

    private SjCallback mCallback;
    private Context context;
    public LocalBookAdapter(Context context, List<SJBooklist> books, int resource,GridView gv,SjCallback mCallback) {
        this.context=context;
        this.inflater = LayoutInflater.from(context);
        this.books = books;
        this.layout = resource;
        this.gv=gv;
        this.mCallback=mCallback;
    }
    /**
     * Only swaps the list reference and does not notify the grid, so the new list shows up on the
     * grid's next redraw or notify.
     */
    public void update(List<SJBooklist> books){
        this.books = books;

    }
    /**
     * Matches by bookno and updates only the first matching row; an unknown bookno changes
     * nothing.
     */
    public void updateitem(String  qkname,int progress){
        for (int j = 0; j < books.size(); j++) {
            if (qkname.equals(books.get(j).getBookno())) {
                updateProagress(j, progress);
                break;
            }
        }
    }

    /**
     * Resets the first row whose bookno matches; an unknown bookno changes nothing.
     */
    public void updatePauseitem(String  qkname){
        for (int j = 0; j < books.size(); j++) {
            if (qkname.equals(books.get(j).getBookno())) {
                setpause(j);
                break;
            }
        }
    }

    /**
     * 修改进度条
     *
     * @param progress
     */
    public void  updateProagress(int index, int progress) {
        // Child index is position minus the first visible position. With row 6 first visible,
        // index 8 maps to child 2. Rows off screen give no child and are skipped, and getView
        // redraws them later from the stored value.
        if (gv != null) {
            int visiblePosition = gv.getFirstVisiblePosition();
            View view = gv.getChildAt(index - visiblePosition);
            if (view != null) {
                RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.progress_rl);
                layout.setVisibility(View.VISIBLE);
                MagicProgressCircle  magicProgressCircle= (MagicProgressCircle ) view.findViewById(R.id.progressBar);
                TextView tv= (TextView) view.findViewById(R.id.progress_tv);

                // Values from 1 to 94 show text and ring. For example, 40 shows "40%" and a ring
                // at 0.4. 0 and values of 95 or more hide the ring.
                if (progress < 95 && progress>0) {
                    selected="";
                    tv.setText(String.valueOf(progress)+"%");
                    magicProgressCircle.setPercent(progress/100f);
                } else {
                    layout.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * 暂停
     */
    public void setpause(int index,String state) {

        if (gv != null) {
            selected = String.valueOf(index);
            int visiblePosition = gv.getFirstVisiblePosition();
            View view = gv.getChildAt(index - visiblePosition);
            if (view != null) {
                TextView tv = (TextView) view.findViewById(R.id.progress_tv);
                tv.setText(state);
            }
        }


    }


    /**
     * Same as the two-argument form, but always writes "0%".
     */
    public void setpause(int index) {
        if (gv != null) {
            selected = String.valueOf(index);
            int visiblePosition = gv.getFirstVisiblePosition();
            View view = gv.getChildAt(index - visiblePosition);
            if (view != null) {
                TextView tv = (TextView) view.findViewById(R.id.progress_tv);
                tv.setText("0%");
            }
        }


    }


    @Override
    public int getCount() {
        return books != null ? books.size() : 0;
    }

    @Override
    public SJBooklist getItem(int position) {
        return books.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder v;
        if (view == null) {
            view = inflater.inflate(layout, parent, false);
            v = new ViewHolder();
            v.tv = (TextView) view.findViewById(R.id.tv1);
            v.tv2 = (TextView) view.findViewById(R.id.tv2);
            v.iv = (ImageView) view.findViewById(R.id.bookstore_iv);
            v.progressCircle= (MagicProgressCircle) view.findViewById(R.id.progressBar);
            v.progress_rl=(RelativeLayout) view.findViewById(R.id.progress_rl);
            v.proagress_tv=(TextView) view.findViewById(R.id.progress_tv);
            view.setTag(v);
        } else {
            v = (ViewHolder) view.getTag();
        }
        SJBooklist bean = books.get(position);
        v.tv.setText(bean.getTitle());
        v.tv2.setText("( " + bean.getBtitle() + " )");
        FrecsoUtils.loadShahowImage(bean.getLogo(),(SimpleDraweeView)v.iv);
        // The download value is read from storage on every bind, so a row scrolled back into view
        // shows the saved state, not the last in-place update.
        final int downvlaue = LocalBookDao.getDownValue(bean.getBookno());
        if (downvlaue != 0) {
            // A stored value of 97 or more counts as finished and hides the ring. Zero shows the
            // ring as the download button, whatever the recycled view showed.
            if (downvlaue == 100 || downvlaue >= 97) {
                v.progress_rl.setVisibility(View.GONE);
            } else {
                // A partial value such as 40 shows the ring at 0.4 with the stored pause label.
                v.progress_rl.setVisibility(View.VISIBLE);
                v.proagress_tv.setText("暂停");
                v.progressCircle.setPercent(downvlaue/100f);
            }
        } else {
            v.progress_rl.setVisibility(View.VISIBLE);
            v.proagress_tv.setText("下载");
            v.progressCircle.setPercent(0);
        }

        // One shared listener serves every row; the position tag set next lets the callback tell
        // rows apart through view.getTag().
        v.progress_rl.setOnClickListener(this);
        v.progress_rl.setTag(position);

        return view;
    }

    private class ViewHolder {
        TextView tv, tv2;
        ImageView iv;
        MagicProgressCircle progressCircle;
        RelativeLayout  progress_rl;
        TextView  proagress_tv;

    }

    /**
     * Forwards the tapped progress area unchanged; its tag carries the row's position.
     */
    @Override
    public void onClick(View view) {
        mCallback.click(view);
    }
}
