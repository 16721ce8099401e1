/*
 * Shows the pictures of one item, passed in as a serialized DetailData.PlistBean, in a full-screen
 * pager, with a top bar, a caption and a bottom comment bar laid over it. Tapping a picture fades
 * the overlay out or back in, and clicks only do anything while the overlay is shown. Presenter
 * results come back through the ReadContract.View callbacks, which fill the comment list and the
 * comment count. New comments travel through the comment dialog and then through EventBus events
 * tagged "addComment" and "updatePlSize", which this activity receives only while it is
 * registered.
 */
package com.lorribex.fyh.fengread;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.Comment;
import com.lorribex.fyh.bean.DetailData;
import com.lorribex.fyh.bean.FyData;
import com.lorribex.fyh.bean.Plinfo;
import com.lorribex.fyh.bean.Wzpl;
import com.lorribex.fyh.fengread.contract.ReadContract;
import com.lorribex.fyh.fengread.presenter.ReadPresenter;
import com.lorribex.fyh.personal.presenter.UserInfoPresenter;
import com.lorribex.fyh.personal.ui.activity.LoginActivity;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.T;
import com.lorribex.fyh.utils.TouchRegion;
import com.lorribex.fyh.widget.CommentDialog;
import com.lorribex.fyh.widget.HackyViewPager;
import com.lorribex.fyh.widget.MyScrollView;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.jude.swipbackhelper.SwipeBackPage;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * The activity is both the presenter's view callback target and the pager's page listener. The
 * ViewPagerAdapter inner class reads mSlistBeen and isShow from the activity.
 */
public class ImageBrowseActivity extends BaseActivity implements ReadContract.View, ViewPager.OnPageChangeListener {
    @Bind(R.id.btn_titlebar_left)
    ImageView mBtnTitlebarLeft;
    @Bind(R.id.tv_titlebar_name)
    TextView mTvTitlebarName;
    @Bind(R.id.rl_top)
    AutoRelativeLayout mRlTop;
    @Bind(R.id.tv_info)
    TextView mTvInfo;
    @Bind(R.id.scrollview)
    MyScrollView mScrollview;
    @Bind(R.id.relativeLayout)
    RelativeLayout mRelativeLayout;
    @Bind(R.id.ll_bottom)
    RelativeLayout mLlBottom;
    @Bind(R.id.view_pager)
    HackyViewPager mViewPager;
    @Bind(R.id.ev_comment)
    EditText mEvComment;
    @Bind(R.id.iv_submit)
    ImageView mIvSubmit;
    @Bind(R.id.pl_size)
    TextView mPlSize;
    /**
     * Tracks whether the overlay is visible. Photo taps flip it, and onViewClicked ignores every
     * click while it is false.
     */
    private boolean isShow = true;
    private DetailData.PlistBean mPlistBean;
    private List<DetailData.PlistBean.SlistBean> mSlistBeen;
    private SwipeBackPage mSwipeBackPage;
    private SparseArray<Wzpl> mWzplSparseArray;
    private CommentDialog commentDialog;//评论对话框
    /**
     * Index of the page on screen. It is sent as the tag of each comment written here, and it
     * drives the caption text.
     */
    private int selectedIndex = 0;
    private List<Comment> mCommentList;

    /**
     * A new ReadPresenter is built on every call, with this activity as both context and view.
     * Each request below therefore goes through its own presenter instance.
     */
    @Override
    public ReadPresenter getPresenter() {
        return new ReadPresenter(this, this);
    }

    @Override
    public int getContentLayout() {

        return R.layout.activity_image_browse;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Without extras nothing is set up, and the activity does not register with EventBus.
        if (getIntent().getExtras() != null) {
            EventBus.getDefault().register(this);
            mSwipeBackPage = SwipeBackHelper.getCurrentPage(this);
            mWzplSparseArray = new SparseArray<>();
            mCommentList = new ArrayList<>();
            mPlistBean = (DetailData.PlistBean) getIntent().getSerializableExtra("data");
            if (mPlistBean != null) {
                mSlistBeen = mPlistBean.getSlist();
                String title = getIntent().getStringExtra("title");
                // Long titles are cut to 16 characters plus "...". For example, a 20-character
                // title becomes 19 characters: its first 16 followed by three dots.
                if (title.length() > 16) {
                    String str = title.substring(0, 16) + "...";
                    mTvTitlebarName.setText(str);
                } else {
                    mTvTitlebarName.setText(title);
                }
                ViewPagerAdapter adapter = new ViewPagerAdapter();
                mViewPager.setAdapter(adapter);
                mViewPager.addOnPageChangeListener(this);
                mViewPager.setEnabled(false);
                mTvInfo.setAlpha(1f);
                // mutate() gives each view its own drawable state, so setting alpha 50 out of 255
                // makes only this view's background translucent. Without it, other users of the
                // same drawable resource would change too.
                mTvInfo.getBackground().mutate().setAlpha(50);
                mTvTitlebarName.setAlpha(1f);
                mRlTop.getBackground().mutate().setAlpha(50);
                mLlBottom.getBackground().mutate().setAlpha(50);
                TouchRegion touchRegion = new TouchRegion(mRlTop);
                touchRegion.expandViewTouchRegion(mBtnTitlebarLeft, 300);
                // The pager does not call onPageSelected for the starting page, so the first
                // caption is written here in the same "n / total info" form.
                mTvInfo.setText("1 / " + mSlistBeen.size() + " " + mSlistBeen.get(0).getInfo());
                // The dialog has to exist before any click can reach showCommentDialog. The
                // comment count and the comment list are then requested for this item.
                initCommentDialog();
                getCommentSize();
                getComment();
            }
        }

    }

    /***
     * view显示与隐藏的动画
     **/
    private void setView(final View view, final boolean isShow) {
        // Fades a view in or out over 500 ms.
        AlphaAnimation alphaAnimation;
        if (isShow) {
            alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        } else {
            alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        }

        // setFillAfter keeps the final alpha on screen. The visibility change at the end then
        // makes a hidden view stop taking touches while it keeps its layout space.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(500);
        view.startAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationRepeat(Animation animation) {
            }

            public void onAnimationEnd(Animation aniimation) {
                view.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * 初始化评论的Dialog
     */
    private void initCommentDialog() {
        commentDialog = new CommentDialog(this, R.style.commentdialog,
                new CommentDialog.CommentDialogListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            // Only the send button is handled. An empty text shows a prompt, and a
                            // missing network shows a different one.
                            case R.id.bt_send: {
                                String edittext = commentDialog.getText();
                                if (!TextUtils.isEmpty(edittext)) {
                                    if (MyApp.isNetWorkConnected()) {
                                        // The current page index is sent as a string in the last
                                        // argument. addComment compares the title of the incoming
                                        // Plinfo with this same string before posting.
                                        UserInfoPresenter.getKey(edittext, "", "", String.valueOf(selectedIndex));
                                        commentDialog.dismiss();
                                    } else {
                                        T.showShort(ImageBrowseActivity.this, "请连接您的网络！");
                                    }

                                } else {
                                    T.showShort(ImageBrowseActivity.this, "请输入您的评论！");
                                }
                                break;
                            }
                            default: {
                                break;
                            }
                        }
                    }
                });
        WindowManager wm = this.getWindowManager();

        // 获取Dialog的设置信息,设置Dialog的位置,令其紧贴底部;
        int height = wm.getDefaultDisplay().getHeight();
        Window win = commentDialog.getWindow();
        // A fresh LayoutParams replaces all of the window's attributes. Only x and y are chosen
        // here, and showCommentDialog later sets the width on these attributes.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.x = 0;
        params.y = height;
        win.setAttributes(params);

        // 设置Dialog的动画
        win.setWindowAnimations(R.style.mypopwindow_anim_style);
        commentDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * 弹出评论Dialog
     *
     * @param str   回复评论的昵称
     * @param info  回复评论的内容
     * @param nich2 回复评论的qname
     */
    private void showCommentDialog(String str, String info, String nich2) {
        // The dialog is shown first and then filled in. A non-empty str means a reply, so the hint
        // carries the nickname and nich2. Otherwise setText is called.
        commentDialog.show();
        if (!TextUtils.isEmpty(str)) {
            commentDialog.sethint(str, nich2);
        } else {
            commentDialog.setText();
        }
        // dialog宽度设为屏幕宽度
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = commentDialog.getWindow().getAttributes();
        // The width is read from the default display each time the dialog opens, so it follows the
        // screen's current width.
        lp.width = (int) (display.getWidth());
        commentDialog.getWindow().setAttributes(lp);
        // 软键盘在dialog弹出100毫秒之后弹出
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                // TimerTask runs on the Timer's own background thread, so the keyboard call is
                // posted back to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        commentDialog.showKeyboard();
                    }
                });
            }
        }, 100);
    }

    //增加评论(一级与二级)
    @Subscriber(tag = "addComment")
    public void addComment(Plinfo plinfo) {
        // only this screen's own comment box (its comments carry the page index); CommentActivity, opened from here,
        // posts its own
        if (plinfo.getTitle().equals(String.valueOf(selectedIndex))) {
            // A keyid starting with "wz" selects the code FY000001, and any other keyid selects
            // FY000002. getComment, getCommentSize and toComment apply the same rule.
            getPresenter().addComment(mPlistBean.getKeyid().startsWith("wz") ? "FY000001" : "FY000002",
                    mPlistBean.getData_id(), plinfo.getMa(), plinfo.getStr(), plinfo.getQname(), plinfo.getQinfo());
        }
    }


    /**
     * 获取主评论的内容
     **/
    private void getComment() {
        getPresenter().getCommentList(mPlistBean.getKeyid().startsWith("wz") ? "FY000001" : "FY000002", mPlistBean.getData_id(), "");
    }

    /**
     * 获取主评论数与点赞数
     **/
    private void getCommentSize() {
        getPresenter().getCommentAndLikeNum(mPlistBean.getKeyid().startsWith("wz") ? "FY000001" : "FY000002", mPlistBean.getData_id());
    }

    //更新评论size
    @Subscriber(tag = "updatePlSize")
    public void updatePlSize(String str) {
        // Parses the count on screen and adds one. For example, "12" becomes "13". The text must
        // already hold a number.
        mPlSize.setText("" + (Integer.valueOf(mPlSize.getText().toString()) + 1));
    }


    @Override
    public void showSuccess() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public boolean checkNet() {
        return MyApp.isNetWorkConnected();
    }

    @Override
    public void showFaild() {

    }

    @Override
    public void showNoNet() {

    }

    @Override
    public void showComment(List<Comment> commentList) {
        // A null list leaves the earlier comments in place. A non-null list replaces them
        // completely.
        if (commentList != null) {
            mCommentList.clear();
            mCommentList.addAll(commentList);
        }
    }

    @Override
    public void loadMoreComment(List<Comment> commentList) {

    }

    @Override
    public void addCommentResult(Comment comment) {
        if (comment != null) {
            tu.showDefultToast("评论成功");
            // The count shown goes up by one locally, with no new request to the presenter.
            mPlSize.setText("" + (Integer.valueOf(mPlSize.getText().toString()) + 1));
            if (mCommentList != null) {
                // The new comment is inserted at index 0, so the newest comment comes first.
                mCommentList.add(0, comment);
            }
        }
    }

    @Override
    public void showCommentAndLikeNum(Wzpl wzpl) {
        if (wzpl != null) {
            // The count is shown as a plain number, which updatePlSize and addCommentResult later
            // parse and increase.
            mPlSize.setText(String.valueOf(wzpl.getPlnum()));
        }
    }

    @Override
    public void showRandWz(List<FyData> mFyDataList) {

    }

    @Override
    public void addLikeResult(Wzpl wzpl) {

    }

    @OnClick({R.id.pl_size, R.id.ev_comment, R.id.btn_titlebar_left, R.id.iv_submit})
    public void onViewClicked(View view) {
        // While the overlay is hidden, clicks on its views do nothing.
        if (isShow) {
            switch (view.getId()) {
                // The count label and the submit icon both open the full comment screen. The text
                // box opens the dialog only for a logged-in user and otherwise goes to login.
                case R.id.pl_size:
                    toComment();
                    break;
                case R.id.btn_titlebar_left:
                    finish();
                    break;
                case R.id.ev_comment:
                    if (UserInfoPresenter.getLogin()) {
                        showCommentDialog("","","");
                    } else {
                        toLogin();
                    }
                    break;
                case R.id.iv_submit:
                    toComment();
                    break;
            }
        }
    }

    private void toLogin() {
        T.showShort(MyApp.getContext(),"您是游客，请先登录哦");
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    private void toComment() {
        Intent intent = new Intent(this, CommentActivity.class);
        // CommentActivity receives the same category code as the requests here, plus the item's
        // data id as "wzid".
        intent.putExtra("keyid", mPlistBean.getKeyid().startsWith("wz") ? "FY000001" : "FY000002");
        intent.putExtra("wzid", mPlistBean.getData_id());
        startActivity(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectedIndex = position;
        // The addition happens before the string is built. For example, position 2 of 5 gives "3 /
        // 5 " followed by that picture's info.
        mTvInfo.setText(position + 1 + " / " + mSlistBeen.size() + " " + mSlistBeen.get(position).getInfo());
        // On the first page the swipe-back page may take the touch, so a drag closes the screen.
        // On later pages it may not, so horizontal drags turn pages instead.
        if (position == 0) {
            mSwipeBackPage.setDisallowInterceptTouchEvent(false);
        } else {
            mSwipeBackPage.setDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds one page view for each entry in mSlistBeen. Each page view is also the pager's key
     * object for that page.
     */
    class ViewPagerAdapter extends PagerAdapter {

        private PhotoView mImageView;

        private PhotoViewAttacher mAttacher;

        private ProgressBar progressBar;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view is inflated without a parent and added to the container once it is ready.
            View view = LayoutInflater.from(ImageBrowseActivity.this).inflate(R.layout.loadimage, null);
            mImageView = (PhotoView) view.findViewById(R.id.image);
            mImageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View arg0, float arg1, float arg2) {
                    // A tap anywhere on a picture fades all three overlay parts out or back in
                    // together, and updates isShow first.
                    if (isShow) {
                        isShow = false;
                        setView(mRlTop, false);
                        setView(mTvInfo, false);
                        setView(mLlBottom, false);
                    } else {
                        isShow = true;
                        // The caption is written again from selectedIndex, so it matches the page
                        // on screen when the overlay comes back.
                        mTvInfo.setText(selectedIndex + 1 + " / " + mSlistBeen.size() + " " + mSlistBeen.get(selectedIndex).getInfo());
                        setView(mRlTop, true);
                        setView(mTvInfo, true);
                        setView(mLlBottom, true);
                    }
                }
            });

            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.loading);
            // An empty picture address skips the load entirely, and the progress bar keeps its
            // state from the layout.
            if (!TextUtils.isEmpty(mSlistBeen.get(position).getPic())) {
                // DiskCacheStrategy.ALL caches both the source data and the decoded result. The
                // target shows the progress bar when loading starts and hides it once a resource
                // or drawable is set or the request stops.
                Glide.with(ImageBrowseActivity.this).load(mSlistBeen.get(position).getPic()).diskCacheStrategy(DiskCacheStrategy.ALL).into(new GlideDrawableImageViewTarget(mImageView) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);
                        progressBar.setVisibility(View.GONE);

                    }

                    @Override
                    public void setDrawable(Drawable drawable) {
                        super.setDrawable(drawable);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    protected void setResource(GlideDrawable resource) {
                        super.setResource(resource);
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onStop() {
                        super.onStop();
                        progressBar.setVisibility(View.GONE);
                    }
                });


                progressBar.setVisibility(View.GONE);
            }
            container.addView(view);

            return view;
        }

        @Override
        public int getCount() {
            // A null picture list gives an empty pager instead of an error.
            return mSlistBeen != null ? mSlistBeen.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so reference equality is enough to
            // match a view to its page.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Removes the page view that instantiateItem added, leaving only nearby pages in the
            // container.
            container.removeView(view);
        }
    }
}
