/*
 * Fills each comment row from a Comment. The avatar loads through FrecsoUtils, or a default image
 * is used when face is empty. The reply text is built with a colored span. The like and reply
 * views are registered as child click targets, so their taps go to the page's item child click
 * listener rather than the row click.
 */
package com.lorribex.fyh.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.Comment;
import com.lorribex.fyh.utils.FrecsoUtils;

import java.util.List;

/**
 * 评论列表（全部评论页）：一行同 CommentAdapter（comment_lv_item），头像、昵称、VIP 标记、时间、
 * 赞数与点赞图标（已赞 / 未赞）、内容（回复别人时接“回复某某:原话”，某某标蓝）。
 * 点赞（dz_iv、dz_tv）与回复（tv_comment）作为子控件点击交给页面处理
 */
public class NewCommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {

    public NewCommentAdapter(List<Comment> data) {
        super(R.layout.comment_lv_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Comment comment) {
        SimpleDraweeView userPic = helper.getView(R.id.user_pic);
        if (!TextUtils.isEmpty(comment.getFace())) {
            FrecsoUtils.loadImage(comment.getFace(), userPic);
        } else {
            userPic.setImageResource(R.drawable.pc_avatard_landed);
        }
        // The VIP badge shows only when isvip is exactly "1"; any other value, including null,
        // hides it.
        helper.getView(R.id.iv_vip).setVisibility("1".equals(comment.getIsvip()) ? View.VISIBLE : View.GONE);

        TextView user = helper.getView(R.id.user);
        // Without yy_info the row shows the comment text alone.
        if (TextUtils.isEmpty(comment.getYy_info())) {
            user.setText(comment.getInfo());
        } else {
            // Null parts become empty strings, so the concatenated text and the span offsets stay
            // valid.
            String info = comment.getInfo() == null ? "" : comment.getInfo();
            String yyUser = comment.getYy_user() == null ? "" : comment.getYy_user();
            SpannableString msp = new SpannableString(info + "回复" + yyUser + ":" + comment.getYy_info());
            // The span starts right after the comment text and covers the two-character reply word
            // plus the replied-to name. For example, info "abc" and yyUser "Li" color offsets 3 to
            // 7.
            msp.setSpan(new ForegroundColorSpan(Color.parseColor("#3D86FC")), info.length(),
                    info.length() + yyUser.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            user.setText(msp);
        }
        // A zang of 0 shows the not-liked icon; any other value shows the liked one.
        helper.setText(R.id.username, comment.getNecheng())
                .setText(R.id.time, comment.getCreatetime())
                .setText(R.id.dz_tv, comment.getGxnum())
                .setImageResource(R.id.dz_iv, comment.getZang() == 0 ? R.drawable.jp_dz : R.drawable.jp_dz_pre)
                .addOnClickListener(R.id.dz_iv)
                .addOnClickListener(R.id.dz_tv)
                .addOnClickListener(R.id.tv_comment);
    }
}
