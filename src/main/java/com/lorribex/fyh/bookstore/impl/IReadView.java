/*
 * Callbacks a reading screen receives: a list of FyData items, like and comment counts carried in
 * a Wzpl, and comments delivered as a first list, one newly added comment, or a further loaded
 * list.
 */
package com.lorribex.fyh.bookstore.impl;

import com.lorribex.fyh.bean.Comment;
import com.lorribex.fyh.bean.FyData;
import com.lorribex.fyh.bean.Wzpl;
import com.lorribex.fyh.inter.IBaseView;

import java.util.List;

public interface IReadView extends IBaseView {
    void showRmList(List<FyData> fyDatas);

    void addLikeResult(Wzpl wzpl);

    void showCommentAndLikeNum(Wzpl wzpl);

    void showComment(List<Comment> comments);

    void addCommentResult(Comment comment);

    void loadMoreComment(List<Comment> comments);
}
