/*
 * Shows a paged list of comments for one item, identified by the keyid and wzid extras. A
 * signed-in user can reply to a comment or like it, and anyone can copy a comment's text. bindView
 * sets up the views and asks ReadPresenter for the first page. The presenter answers through the
 * ReadContract.View methods: showComment replaces the list and loadMoreComment appends to it.
 * Comment text from the dialog goes to UserInfoPresenter.getKey and comes back as an addComment
 * EventBus event, which is forwarded to the presenter. The row handlers set shared state (the
 * clicked position and the reply target), which the popup buttons and the send button read later.
 */
package com.lorribex.fyh.fengread;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.adapter.NewCommentAdapter;
import com.lorribex.fyh.bean.Comment;
import com.lorribex.fyh.bean.FyData;
import com.lorribex.fyh.bean.Plinfo;
import com.lorribex.fyh.bean.Wzpl;
import com.lorribex.fyh.fengread.contract.ReadContract;
import com.lorribex.fyh.fengread.presenter.ReadPresenter;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.personal.presenter.UserInfoPresenter;
import com.lorribex.fyh.personal.ui.activity.LoginActivity;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.ContextUtils;
import com.lorribex.fyh.widget.CommentDialog;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.MultiStateView;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentActivity extends BaseActivity implements ReadContract.View {
    /**
     * Filled by the generated ViewBinder, which assigns these directly, so they cannot be private.
     */
    @Bind(R.id.fylist_RecyclerView) RecyclerView mRecyclerView;
    @Bind(R.id.load_more_list_view_ptr_frame) PtrClassicFrameLayout mPtrFrameLayout;
    @Bind(R.id.mSimpleMultiStateView) SimpleMultiStateView mSimpleMultiStateView;
    @Bind(R.id.topbar) TopBar topbar;
    private NewCommentAdapter mNewCommentAdapter;
    /**
     * Backing list for the adapter; it is cleared and refilled on each first-page load, and its
     * last element's id is the cursor for the next page.
     */
    private List<Comment> mComments = new ArrayList<>();
    private CommentDialog commentDialog;
    /**
     * Read from the launching Intent and passed unchanged to every list and add-comment request.
     */
    private String keyid = "";
    private String wzid = "";
    private PopupWindow popWindow;
    /**
     * Position of the last long-pressed or child-clicked row; the popup buttons use it at click
     * time to index mComments.
     */
    private int mposition;
    /**
     * Uid and text of the comment being replied to, set when a reply starts and passed to
     * UserInfoPresenter.getKey on send.
     */
    private String yy_uid, yy_info;//回复评论信息
    /**
     * Builds a new ReadPresenter, with this activity for both arguments, on every call.
     */
    @Override public ReadPresenter getPresenter() {
        return new ReadPresenter(this, this);
    }

    @Override public int getContentLayout() {
        return R.layout.activity_comment;
    }

    /**
     * All setup, including EventBus registration, runs only when there is an Intent. The first
     * page is requested last, after the adapter and dialog exist, so the callbacks can use them.
     */
    @Override public void bindView(Bundle savedInstanceState) {
        if(getIntent() != null) {
            // Pairs with the unregister in onDestroy; registration is what delivers the addComment
            // event to this screen.
            EventBus.getDefault().register(this);
            keyid = getIntent().getStringExtra("keyid");
            wzid = getIntent().getStringExtra("wzid");
            topbar.setTitle("").setLeftBtnBackground(R.drawable.back, "")
                    .setRightBtnVisable(false)
                    .setTitleBarListener(new TopBar.BtnClickListener() {
                        @Override public void leftClick() {
                            finish();
                        }

                        @Override public void rightClick() {

                        }
                    });
            // Retry sends the same first-page request the screen starts with.
            mSimpleMultiStateView.setEmptyResource(R.layout.view_empty)
                    .setRetryResource(R.layout.view_retry)
                    .setLoadingResource(R.layout.view_loading)
                    .setNoNetResource(R.layout.view_nonet)
                    .build()
                    .setonReLoadlistener(new MultiStateView.onReLoadlistener() {
                        @Override public void onReload() {
                            getPresenter().getCommentList(keyid, wzid, "");
                        }
                    });
            //下拉刷新
            mPtrFrameLayout.disableWhenHorizontalMove(true);
            // Refresh may start only when the RecyclerView itself, not the frame's content view,
            // can no longer scroll up. Refreshing reloads from the first page.
            mPtrFrameLayout.setPtrHandler(new PtrHandler() {
                @Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
                }

                @Override public void onRefreshBegin(PtrFrameLayout frame) {
                    getPresenter().getCommentList(keyid, wzid, "");
                }
            });
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            mRecyclerView.setAdapter(mNewCommentAdapter = new NewCommentAdapter(mComments));
            //加载更多监听
            mNewCommentAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override public void onLoadMoreRequested() {
                    if(mComments != null && mComments.size() > 0) {
                        getPresenter().getCommentList(keyid, wzid,
                                mComments.get(mComments.size() - 1).getId());
                    }
                }
            }, mRecyclerView);
            // Starts disabled; showComment hands the decision to disableLoadMoreIfNotFullPage once
            // the first page is laid out.
            mNewCommentAdapter.setEnableLoadMore(false);
            headView = getLayoutInflater().inflate(R.layout.comment_headview, null, false);
            //长按弹出回复/复制菜单
            mRecyclerView.addOnItemTouchListener(new OnItemLongClickListener() {
                // The popup is placed relative to the row's R.id.user view, so every row layout
                // needs that view.
                @Override public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    mposition = position;
                    TextView tv = (TextView) view.findViewById(R.id.user);
                    initPopuptWindow(tv);
                }
            });
            //点击点赞或回复
            mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
                @Override public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    mposition = position;
                    // The same position indexes the adapter here and mComments in the popup, so
                    // the two must keep the same order.
                    Comment comment = (Comment) adapter.getItem(position);
                    switch(view.getId()) {//评论的点赞和回复
                        // 点赞
                        case R.id.dz_iv:
                            addDianZhan(comment.getId());
                            break;
                        case R.id.dz_tv:
                            addDianZhan(comment.getId());
                            break;
                        case R.id.tv_comment:
                            // Guests are sent to login instead of seeing the dialog. The reply
                            // target is taken from the tapped comment.
                            if(UserInfoPresenter.getLogin()) {
                                yy_uid = "";
                                yy_info = "";
                                yy_uid = comment.getUid();
                                String nich = comment.getNecheng();
                                yy_info = comment.getInfo();
                                showCommentDialog(yy_uid, yy_info, nich);
                            } else {
                                toLogin();
                            }
                            break;
                    }
                }
            });
            // Must run before any row handler can call showCommentDialog.
            initCommentDialog();
            getPresenter().getCommentList(keyid, wzid, "");
        }
    }



    @Override public void showSuccess() {
        mSimpleMultiStateView.showContent();
    }

    @Override public void showEmpty() {
        mSimpleMultiStateView.showEmptyView();
    }

    @Override public boolean checkNet() {
        return MyApp.isNetWorkConnected();
    }

    @Override public void showFaild() {
        mSimpleMultiStateView.showErrorView();
    }

    @Override public void showNoNet() {
        mSimpleMultiStateView.showErrorView();
    }

    /**
     * Only null counts as failure. An empty list still replaces the data and shows content, and it
     * also ends the refresh animation whether the load came from a pull, a retry or startup.
     */
    @Override public void showComment(List<Comment> comments) {
        if(comments != null) {
            mComments.clear();
            mComments.addAll(comments);
            mNewCommentAdapter.setNewData(mComments);
            showSuccess();
            mPtrFrameLayout.refreshComplete();
            mNewCommentAdapter.disableLoadMoreIfNotFullPage(mRecyclerView);
        } else {
            showFaild();
        }
    }

    /**
     * null marks a failed page, an empty page ends paging, and any other page is appended after
     * the current items.
     */
    @Override public void loadMoreComment(List<Comment> comments) {
        if(comments != null) {
            if(comments.size() > 0) {
                mNewCommentAdapter.addData(comments);
                mNewCommentAdapter.loadMoreComplete();
            } else {
                mNewCommentAdapter.loadMoreEnd(false);
            }
        } else {
            mNewCommentAdapter.loadMoreFail();
        }
    }

    @Override public void showRandWz(List<FyData> fyDatas) {

    }

    /**
     * A new comment is inserted at position 0 rather than appended, and the list scrolls there so
     * it is visible.
     */
    @Override public void addCommentResult(Comment comment) {
        if(comment != null){
            mNewCommentAdapter.addData(0,comment);
            mRecyclerView.scrollToPosition(0);
            //通知 封面页 评论数量+1
            EventBus.getDefault().post("", "updatePlSize");
        }
    }

    @Override public void showCommentAndLikeNum(Wzpl wzpl) {

    }

    @Override public void addLikeResult(Wzpl wzpl) {

    }
    //评论正文
    private void initCommentDialog() {
        commentDialog = new CommentDialog(this, R.style.commentdialog,
                new CommentDialog.CommentDialogListener() {
                    @Override public void onClick(View view) {
                        switch(view.getId()) {
                            case R.id.bt_send:
                                String edittext = commentDialog.getText();
                                if(!TextUtils.isEmpty(edittext)) {
                                    if(MyApp.isNetWorkConnected()) {
                                        UserInfoPresenter.getKey(edittext, yy_uid, yy_info, "");
                                        ContextUtils.closeKeyboard(CommentActivity.this, commentDialog.getEdit_comment());
                                        commentDialog.dismiss();
                                    } else {
                                        com.lorribex.fyh.utils.T.showShort(CommentActivity.this, "请连接您的网络！");
                                    }
                                } else {
                                    com.lorribex.fyh.utils.T.showShort(CommentActivity.this, "请输入您的评论！");
                                }
                                break;
                        }
                    }
                });
        // Fresh layout params replace the window's attributes, with y set to the full display
        // height, e.g. 1920 on a 1920-pixel-tall screen, together with the slide animation style.
        WindowManager wm = this.getWindowManager();
        int height = wm.getDefaultDisplay().getHeight();
        Window win = commentDialog.getWindow();
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.x = 0;
        params.y = height;
        win.setAttributes(params);
        win.setWindowAnimations(R.style.mypopwindow_anim_style);
        commentDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * A uid means this is a reply, so the hint names that user; otherwise setText is called for a
     * plain comment. The width is stretched to the display width on every show.
     */
    private void showCommentDialog(String uid, String info, String nich) {
        commentDialog.show();
        if(!TextUtils.isEmpty(uid)) {
            commentDialog.sethint(uid, nich);
        } else {
            commentDialog.setText();
        }
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = commentDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        commentDialog.getWindow().setAttributes(lp);
        // After a 100 ms delay, a Timer task asks for the keyboard; Timer tasks run off the UI
        // thread, so the call is posted back with runOnUiThread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override public void run() {
                runOnUiThread(new Runnable() {
                    @Override public void run() {
                        commentDialog.showKeyboard();
                    }
                });
            }
        }, 100);

    }

    //传递评论
    @Subscriber(tag = "addComment")
    public void addComment(Plinfo info) {
        // EventBus calls this for events tagged addComment while the activity is registered. It
        // forwards the comment fields with this screen's keyid and wzid.
        getPresenter().addComment(keyid, wzid, info.getMa(),
                info.getStr(), info.getQname(), info.getQinfo());
    }

    private void initPopuptWindow(View v) {
        // The popup and its button listeners are built once and reused; the listeners read
        // mposition at click time, so each long press retargets them.
        if(popWindow == null) {
            View popupWindow = getLayoutInflater().inflate(R.layout.item_pop, null);
            popWindow = new PopupWindow(popupWindow, LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
            initPop(popupWindow);
        }
        popWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        // Setting a background together with outside-touchable lets a touch outside the popup
        // dismiss it.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Anchored with TOP gravity, 100 px left of and above the row's user view. With a
        // WRAP_CONTENT height, getHeight returns -2, so an anchor at (300, 800) gives (200, 702).
        popWindow.showAtLocation(v, Gravity.TOP, location[0] - 100,
                location[1] - popWindow.getHeight() - 100);
    }

    /** 添加点赞 */
    private static final int ADDDIANZAN = 0x11;

    private void initPop(View v) {
        // Reply loads the stored row's uid, nickname and text and opens the dialog; copy puts that
        // row's text on the clipboard; cancel only dismisses.
        TextView tv1 = (TextView) v.findViewById(R.id.bt_reply);
        TextView tv2 = (TextView) v.findViewById(R.id.bt_copy);
        TextView tv3 = (TextView) v.findViewById(R.id.bt_qx);
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if(UserInfoPresenter.getLogin()) {
                    yy_uid = "";
                    yy_info = "";
                    yy_uid = mComments.get(mposition).getUid();
                    String nich = mComments.get(mposition).getNecheng();
                    yy_info = mComments.get(mposition).getInfo();
                    popWindow.dismiss();
                    Plinfo plinfo = new Plinfo();
                    plinfo.setQname(yy_uid);
                    plinfo.setQinfo(yy_info);
                    plinfo.setNich(nich);
                    showCommentDialog(yy_uid, yy_info, nich);
                } else {
                    toLogin();
                }
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                String str = mComments.get(mposition).getInfo();
                copy(str, MyApp.getContext());
                Toast.makeText(MyApp.getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                popWindow.dismiss();
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                popWindow.dismiss();
            }
        });
    }

    /**
     * Trims surrounding whitespace before copying, using ClipboardManager's setText form; null
     * content throws at trim.
     */
    @SuppressLint("NewApi") public static void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content.trim());
    }

    /**
     * Opens login without finishing this screen, so going back returns here.
     */
    private void toLogin() {
        com.lorribex.fyh.utils.T.showShort(MyApp.getContext(), "您是游客，请先登录哦");
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    /**
     * Unregisters so no later addComment event reaches a destroyed activity.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private View headView;

    /**
     * Every parameter except devtype is encrypted with Des.encryptDES. If encryption throws, the
     * error is only printed and the request is still sent with whatever entries were added.
     * synchronized covers only building and enqueuing; the response arrives later in the callback.
     */
    private synchronized void addDianZhan(final String id) {
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            params.put("appkey", Des.encryptDES("YOUR_APP_KEY",
                    "YOUR_DES_KEY"));
            params.put("pl_id", Des.encryptDES(id,
                    "YOUR_DES_KEY"));
            params.put("devtype", "1");
            params.put("uid",
                    Des.encryptDES(MyApp.user.uid,
                            "YOUR_DES_KEY"));
        } catch(Exception e1) {
            e1.printStackTrace();
        }
        HttpClient.getHttpManager()
                .getApiService()
                .dzComment(params)
                .enqueue(new Callback<String>() {
                    // A null body is ignored, and only status ok changes anything. Then the first
                    // comment with this id is marked liked and its count goes up by one, e.g.
                    // gxnum "4" becomes "5", and only that row is redrawn.
                    @Override public void onResponse(Call<String> call, Response<String> response) {
                        if(response.body() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.getString("status");
                            if(status.equals("ok")) {
                                for(int i = 0; i < mComments.size(); i++) {
                                    Comment comment = mComments.get(i);
                                    if(TextUtils.equals(id, comment.getId())) {
                                        comment.setZang(1);
                                        comment.setGxnum(String.valueOf(Integer.valueOf(
                                                comment.getGxnum()) + 1));
                                        mNewCommentAdapter.notifyItemChanged(i);
                                        break;
                                    }
                                }
                            }
                        } catch(JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // On failure the row stays unchanged.
                    @Override public void onFailure(Call<String> call, Throwable t) {

                    }
                });
    }
}
