/*
 * Contract for an article's reading screen: the presenter pages comments, posts comments or
 * replies, fetches comment and like counts, sends likes and loads random articles, and the view
 * receives each result.
 */
package com.lorribex.fyh.fengread.contract;

import com.lorribex.fyh.bean.Comment;
import com.lorribex.fyh.bean.FyData;
import com.lorribex.fyh.bean.Wzpl;
import com.lorribex.fyh.inter.IBaseView;

import java.util.List;

public interface ReadContract {
    interface View extends IBaseView{
        void showComment(List<Comment> commentList);//加载评论数据
        void loadMoreComment(List<Comment> dataList);//更多评论数据
        void addCommentResult(Comment commentItem);//添加评论成功
        void showCommentAndLikeNum(Wzpl wzpl);//展示点赞和评论数量
        void addLikeResult(Wzpl wzpl);//点赞结果
        void showRandWz(List<FyData> fyDatas);//随机阅读
    }
    interface Presenter{
        void getCommentList(String bookno, String wzid, String lastid);//获取评论数据
        void addComment(String bookno, String wzid, String ma, String info, String qname, String qinfo);//添加评论
        void getCommentAndLikeNum(String bookno, String wzid);//获取评论和点赞数
        /**
         * wzpl carries the current like record; the presenter fills in the returned counts and
         * hands that object back through the view's addLikeResult.
         */
        void addLikeResult(String keyid, String wzid, Wzpl wzpl);//点赞
        void getRandWz(String tagid);//随机阅读
    }
}
