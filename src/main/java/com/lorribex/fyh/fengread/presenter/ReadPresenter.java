/*
 * Handles an article's comments and likes: it pages comments, posts a new comment or reply,
 * fetches comment and like counts, sends a like and loads random articles for a tag. Each request
 * builds a parameter map with most values Des-encrypted, and most of them read MyApp.user.uid, so
 * a user must be set. The comment, count and like calls use Retrofit callbacks that parse JSON
 * here, while getRandWz goes through an Rx stream. The read calls return early without a view or
 * network.
 */
package com.lorribex.fyh.fengread.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.bean.Comment;
import com.lorribex.fyh.bean.FyData;
import com.lorribex.fyh.bean.Wzpl;
import com.lorribex.fyh.fengread.contract.ReadContract;
import com.lorribex.fyh.net.CusCallBack;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.net.RetrofitUtils;
import com.lorribex.fyh.net.RxSchedulers;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.utils.GsonUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReadPresenter extends BasePresenter<ReadContract.View> implements ReadContract.Presenter {
    public ReadPresenter(Context context, ReadContract.View view) {
        super(context, view);
    }

    @Override
    public void getCommentList(String bookNo, String wz_id, final String lastid) {
        // Skipped silently without a view or network, so the view gets no callback at all.
        if (mView == null || !mView.checkNet()) return;
        HashMap<String, String> params = new HashMap<>();

        try {
            params.put("appkey", Des.encryptDES("fyh_android", "YOUR_DES_KEY"));
            params.put("devtype", "1");
            params.put("book_no", Des.encryptDES(bookNo, "YOUR_DES_KEY"));
            params.put("wz_id", Des.encryptDES(wz_id, "YOUR_DES_KEY"));
            params.put("uid", Des.encryptDES(MyApp.user.uid, "YOUR_DES_KEY"));
            // An empty lastid means the first page and is sent as "0"; any other lastid is sent as
            // given.
            if (TextUtils.isEmpty(lastid)) {
                params.put("lastid", Des.encryptDES("0", "YOUR_DES_KEY"));
            } else {
                params.put("lastid", Des.encryptDES(lastid, "YOUR_DES_KEY"));
            }
            // Each page asks for 6 comments.
            params.put("num", Des.encryptDES("6", "YOUR_DES_KEY"));

            HttpClient.getHttpManager().getApiService().getComment(params).enqueue(new CusCallBack<String>() {
                @Override
                public void onSuccess(String data) {
                    List<Comment> commentList = new ArrayList<>();
                    commentList = GsonUtils.jsonToBeanList(data, Comment.class);
                    // The same lastid test picks the callback: an empty lastid goes to
                    // showComment, any other lastid to loadMoreComment.
                    if (TextUtils.isEmpty(lastid)) {
                        mView.showComment(commentList);
                    } else {
                        mView.loadMoreComment(commentList);
                    }
                }

                @Override
                public void onError(String message) {
                    // Errors always go to showComment(null), even when more comments were asked
                    // for, so showComment must accept null.
                    mView.showComment(null);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addComment(String bookno, String wzid, String ma, String info, String qname, String qinfo) {
        // Posting has no view or network check, so it runs even offline and relies on the Retrofit
        // callback to report failure.
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("appkey", Des.encryptDES("fyh_android", "YOUR_DES_KEY"));
            params.put("devtype", "1");
            params.put("book_no", Des.encryptDES(bookno, "YOUR_DES_KEY"));
            params.put("wz_id", Des.encryptDES(wzid, "YOUR_DES_KEY"));
            params.put("uid", Des.encryptDES(MyApp.user.uid, "YOUR_DES_KEY"));
            params.put("ma", Des.encryptDES(ma, "YOUR_DES_KEY"));
            // Reply fields are added only when qname is non-empty; qname is encrypted into yy_uid,
            // while qinfo, like info below, is sent as plain text.
            if (!TextUtils.isEmpty(qname)) {
                params.put("yy_uid", Des.encryptDES(qname, "YOUR_DES_KEY"));
                params.put("yy_info", qinfo);
            }
            params.put("info", info);

            HttpClient.getHttpManager().getApiService().addComment(params).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    // Only an HTTP success with status "ok" reaches the view; a non-success code,
                    // another status or a missing field produces no callback, and only a transport
                    // failure sends null.
                    if (response.isSuccessful()) {
                        try {
                            JSONObject object = new JSONObject(response.body());
                            String status = object.getString("status");
                            if (status.equals("ok")) {
                                // The Comment is rebuilt from the returned data object field by
                                // field; getString throws on any absent key, which lands in the
                                // catch.
                                JSONObject dataObject = object.getJSONObject("data");
                                Comment comment = new Comment();
                                comment.setId(dataObject.getString("id"));
                                comment.setUid(dataObject.getString("uid"));
                                comment.setInfo(dataObject.getString("info"));
                                comment.setCreatetime(dataObject.getString("createtime"));
                                comment.setGxnum(dataObject.getString("gxnum"));
                                comment.setYy_user(dataObject.getString("yy_user"));
                                comment.setYy_info(dataObject.getString("yy_info"));
                                comment.setNecheng(dataObject.getString("necheng"));
                                comment.setFace(dataObject.getString("face"));
                                comment.setIsvip(dataObject.getString("isvip"));

                                mView.addCommentResult(comment);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    mView.addCommentResult(null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getCommentAndLikeNum(String bookno, String wzid) {
        if (mView == null || !mView.checkNet()) return;
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("appkey", Des.encryptDES("fyh_android", "YOUR_DES_KEY"));
            params.put("devtype", "1");
            params.put("book_no", Des.encryptDES(bookno, "YOUR_DES_KEY"));
            params.put("wz_id", Des.encryptDES(wzid, "YOUR_DES_KEY"));
            // uid is optional for the counts; without a user it is simply not sent.
            if (MyApp.user != null) {
                params.put("uid", Des.encryptDES(MyApp.user.uid, "YOUR_DES_KEY"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpClient.getHttpManager().getApiService().getDz_plsize(params).enqueue(new CusCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                Wzpl wzpl = new Wzpl();
                // The JSON body is converted straight to a Wzpl and passed on; errors pass null
                // instead.
                wzpl = (Wzpl) GsonUtils.jsonToBean(data, Wzpl.class);
                mView.showCommentAndLikeNum(wzpl);
            }

            @Override
            public void onError(String message) {
                mView.showCommentAndLikeNum(null);
            }
        });
    }

    @Override
    public void addLikeResult(String keyid, String wzid, final Wzpl wzpl) {
        // As in addComment, no view or network check is made before sending.
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("appkey", Des.encryptDES("fyh_android", "YOUR_DES_KEY"));
            params.put("devtype", "1");
            // book_no is derived from keyid: a keyid starting with "wz" sends "FY000001", and any
            // other keyid sends "FY000002".
            params.put("book_no", Des.encryptDES(keyid.startsWith("wz") ? "FY000001" : "FY000002", "YOUR_DES_KEY"));
            params.put("wz_id", Des.encryptDES(wzid, "YOUR_DES_KEY"));
            params.put("uid", Des.encryptDES(MyApp.user.uid, "YOUR_DES_KEY"));
            // zid is taken from the passed Wzpl, so the caller must supply the current record.
            params.put("zid", Des.encryptDES(String.valueOf(wzpl.getZid()), "YOUR_DES_KEY"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.getHttpManager().getApiService().wz_dz(params).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    try {
                        JSONObject object = new JSONObject(response.body());
                        String status = object.getString("status");
                        // On "ok" the passed Wzpl is updated in place with the new zan and zid,
                        // and that same object goes back to the view.
                        if (status.equals("ok")) {
                            JSONObject dataObj = object.getJSONObject("data");
                            int zan = dataObj.getInt("zan");
                            wzpl.setZan(dataObj.getInt("zan"));
                            wzpl.setZan(zan);
                            wzpl.setZid(dataObj.getInt("zid"));
                            mView.addLikeResult(wzpl);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Only a transport failure reports null; a non-success code or another status
                // gives no callback.
                mView.addLikeResult(null);
            }
        });
    }

    @Override
    public void getRandWz(String tagid) {
        // Like the other read calls, this does nothing without a view or network.
        if (mView == null || !mView.checkNet()) return;
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("appkey", Des.encryptDES("fyh_android", "YOUR_DES_KEY"));
            params.put("devtype", "1");
            params.put("devid", Des.encryptDES(MyApp.devid, "YOUR_DES_KEY"));
            params.put("tagid", Des.encryptDES(tagid, "YOUR_DES_KEY"));
            // Asks for 2 random articles for the tag.
            params.put("num", Des.encryptDES("2", "YOUR_DES_KEY"));
            params.put("uid", Des.encryptDES(MyApp.user.uid, "YOUR_DES_KEY"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unlike the other requests here, this one uses an Rx stream, with HttpResponseFunc
        // producing the FyData list before onNext.
        HttpClient.getHttpManager().getApiService().getRandomWz(params).compose(RxSchedulers.<List<FyData>>applySchedulers())
                .map(new RetrofitUtils.HttpResponseFunc<List<FyData>>())
                .subscribe(new Observer<List<FyData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<FyData> fyDatas) {
                        mView.showRandWz(fyDatas);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error hands null to showRandWz.
                        mView.showRandWz(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
