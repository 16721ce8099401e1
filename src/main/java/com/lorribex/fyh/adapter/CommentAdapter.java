/*
 * Binds a list of Comment objects to ListView rows and handles liking a comment. getView recycles
 * rows through a ViewHolder stored as the view's tag and fills in the avatar, VIP badge, text,
 * author, time and like count. It sets up three taps: the like icon and the count send a like
 * request, and the reply button posts a Plinfo on EventBus under the "showCommentDialog" tag. A
 * successful like response goes to a Handler, which marks the matching comment as liked,
 * increments its count and refreshes the list.
 */
package com.lorribex.fyh.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.Comment;
import com.lorribex.fyh.bean.Plinfo;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.utils.FrecsoUtils;
import com.lorribex.fyh.widget.ReadMoreTextView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentAdapter extends BaseAdapter {
    /**
     * Message code for a confirmed like; obj carries the comment id.
     */
    private static final int ADDDIANZAN = 17;
    private List<Comment> list;
    private Context context;
    private LayoutInflater layoutInflater;
    private TextView tv1, tv2, tv_info;

    public CommentAdapter(Context context, List<Comment> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the given list by reference, so later addData calls append to the caller's list.
     */
    public void setNewData(List<Comment> mCommentBeanList) {
        list = mCommentBeanList;
        notifyDataSetChanged();
    }
    public void addData(List<Comment> mCommentBeanList){
        list.addAll(mCommentBeanList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the Comment.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private SpannableString msp;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        final Comment commet = list.get(position);
        // Inflates and looks up children only for a new row; a recycled row reuses the holder
        // saved in its tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.comment_lv_item,
                    parent, false);
            holder = new ViewHolder();
            holder.iv_upic = (SimpleDraweeView) convertView.findViewById(R.id.user_pic);
            holder.dz_iv = (ImageView) convertView.findViewById(R.id.dz_iv);
            holder.tv_uinfo = (ReadMoreTextView) convertView
                    .findViewById(R.id.user);
            holder.tv_name = (TextView) convertView
                    .findViewById(R.id.username);
            holder.tv_time = (TextView) convertView
                    .findViewById(R.id.time);
            holder.tv_starnum = (TextView) convertView
                    .findViewById(R.id.dz_tv);
            holder.tv_comment = (TextView) convertView
                    .findViewById(R.id.tv_comment);

            holder.iv_vip= (ImageView) convertView.findViewById(R.id.iv_vip);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty face falls back to the default avatar drawable, which also replaces any image
        // left on a recycled row.
        if (!TextUtils.isEmpty(commet.getFace())) {
            FrecsoUtils.loadImage(String.valueOf(commet.getFace()),holder.iv_upic);
        } else {
            holder.iv_upic.setImageResource(R.drawable.pc_avatard_landed);
        }


        //VIP
        try {
            // Only "1" shows the badge; any exception from the check, such as a null isvip, hides
            // it.
            if(commet.getIsvip().equals("1")){
                holder.iv_vip.setVisibility(View.VISIBLE);
            }else{
                holder.iv_vip.setVisibility(View.GONE);
            }
        }catch (Exception e){

            holder.iv_vip.setVisibility(View.GONE);
        }

        // Without a reply target the text is the plain info. Otherwise it is info, the
        // two-character reply word, the target user, ':' and the target text, and the span colours
        // from the end of info through the reply word and user name. Example: info "ok" and user
        // "Tom" give i = 2 and a span from 2 to 7, leaving the colon uncoloured.
        if (TextUtils.isEmpty(commet.getYy_info())) {
            String str = commet.getInfo();
            holder.tv_uinfo.setText(str);
        } else {

            String str = commet.getInfo() + "回复" + commet.getYy_user() + ":" + commet.getYy_info();
            SpannableString msp = new SpannableString(str);
            int i = commet.getInfo().length();
            //字体颜色
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#3D86FC")), i, i + commet.getYy_user().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_uinfo.setText(msp);
        }
        holder.tv_name.setText(commet.getNecheng());
        holder.tv_time.setText(commet.getCreatetime());
        holder.tv_starnum.setText(commet.getGxnum());
        commet.getGxnum();
        // A zang of 0 shows the unliked icon; any other value shows the pressed one.
        if (commet.getZang() == 0) {
            holder.dz_iv.setImageResource(R.drawable.jp_dz);
        } else {
            holder.dz_iv.setImageResource(R.drawable.jp_dz_pre);
        }
        holder.dz_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Comments with zang 1 send nothing; the count tap below uses the same check.
                if (commet.getZang() != 1) {
                    addDianZhan(commet.getId());
                }

            }
        });
        holder.tv_starnum.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commet.getZang() != 1) {
                    addDianZhan(commet.getId());
                }

            }
        });

        holder.tv_comment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Packs the commenter's uid, text and nickname for the subscriber that opens the
                // reply dialog.
                Plinfo plinfo = new Plinfo();
                plinfo.setQname(commet.getUid());
                plinfo.setQinfo(commet.getInfo());
                plinfo.setNich(commet.getNecheng());
                EventBus.getDefault().post(plinfo,"showCommentDialog");
            }
        });

        return convertView;
    }
    /**
     * Sends the like request with the app key, comment id and user uid DES-encrypted and devtype
     * "1". An encryption failure is only printed, and the request is still sent with whatever
     * params were filled.
     */
    private void addDianZhan(final String id) {
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            params.put("appkey", Des.encryptDES("YOUR_APP_KEY", "YOUR_DES_KEY"));
            params.put("pl_id", Des.encryptDES(id, "YOUR_DES_KEY"));
            params.put("devtype", "1");
            params.put("uid", Des.encryptDES(MyApp.user.uid, "YOUR_DES_KEY"));
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // A null body, a status other than "ok", a parse error or a network failure leave the
        // comment unchanged.
        HttpClient.getHttpManager().getApiService().dzComment(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {

                    if (response.body() == null) {
                        return;
                    }
                    JSONObject object = new JSONObject(response.body());
                    if (object.getString("status").equals("ok")) {
                        // The update goes through the handler, so the list is changed and
                        // refreshed on the thread that created this adapter.
                        Message message = handler.obtainMessage();
                        message.what = ADDDIANZAN;
                        message.obj = id;
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ADDDIANZAN:
                    if (list == null) {
                        break;
                    }
                    for (Comment comment : list) {
                        if (TextUtils.equals((String) msg.obj, comment.getId())) {
                            comment.setZang(1);
                            comment.setGxnum(String.valueOf(Integer.valueOf(comment.getGxnum()) + 1));
                            notifyDataSetChanged();
                            break;
                        }
                    }
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    /**
     * Cached row children, looked up once per inflated row and stored as the row's tag.
     */
    class ViewHolder {
        TextView tv_name, tv_time, tv_starnum, tv_an, tv_comment;
        ReadMoreTextView tv_uinfo;
        SimpleDraweeView iv_upic;
        ImageView dz_iv,iv_vip;
    }

}
