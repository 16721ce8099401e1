/*
 * Shows a book's table of contents and opens the chosen entry. bindView reads the book ids and
 * flags from the launching Intent, then fetches the contents with getMuLuInfo. showMuLu flattens
 * every column's entries into mReadInfos, which is the list the adapter also renders. A tap either
 * sends the chosen index back over EventBus when formtoRead is set, or starts NewTwReadActivity
 * with the whole list. The EventBus registration and the optional one-second dialog timer are both
 * released in onDestroy.
 */
package com.lorribex.fyh.bookstore;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.animation.ZoomExit.ZoomOutExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.BookMuLuInfo;
import com.lorribex.fyh.bean.BookMuLuInfo.LanmuBean;
import com.lorribex.fyh.bean.MuLuBundle;
import com.lorribex.fyh.bean.SJBooklist;
import com.lorribex.fyh.bean.TwReadInfo;
import com.lorribex.fyh.database.AppSpDao;
import com.lorribex.fyh.net.HttpCacheClient;
import com.lorribex.fyh.net.RetrofitUtils;
import com.lorribex.fyh.net.RxSchedulers;
import com.lorribex.fyh.personal.ui.activity.VIPActivity;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.CommonAdapter;
import com.lorribex.fyh.utils.Logger;
import com.lorribex.fyh.utils.ViewHolder;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.MultiStateView;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class BookMuLuActivity extends BaseActivity {
    @Bind(R.id.topbar)
    TopBar mTopbar;
    @Bind(R.id.lv_mulu)
    ListView mLvMulu;
    @Bind(R.id.mSimpleMultiStateView)
    SimpleMultiStateView mSimpleMultiStateView;
    /**
     * Shared backing list for the adapter and the reader Intent; showMuLu clears and refills it.
     */
    private List<TwReadInfo> mReadInfos;
    private CommonAdapter<TwReadInfo> mDireInInfoCommonAdapter;
    /**
     * When true, no entry gets the free badge. updateState can set it to true but never back to
     * false.
     */
    private boolean isFree = false;
    private boolean formtoRead = false;//从阅读界面过来的  点选集数后直接返回
    private String mTitle;
    private String qkid = "";
    private String bid = "";
    private String price = "";
    private String bookno = "";
    /**
     * Replaced by nothing after bindView: the fetched info goes straight to showMuLu and is not
     * stored here.
     */
    private BookMuLuInfo mBookMuLuInfo;
    /**
     * Built once in bindView from the Intent ids and title, then handed on to the reader.
     */
    private MuLuBundle mMuLuBundle;
    private SJBooklist mSJBooklist;
    private String yuan = "";
    /**
     * Kept so that onDestroy can cancel a pending delayed dialog.
     */
    private Disposable mDialogTimer;


    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_book_mulu;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        mBookMuLuInfo = new BookMuLuInfo();
        mReadInfos = new ArrayList<>();
        // Registered here and unregistered in onDestroy, so updateState and the posted tags only
        // work while the screen exists.
        EventBus.getDefault().register(this);
        View headerview = LayoutInflater.from(this).inflate(R.layout.book_mulu_header, null, false);
        // The header must be added before setAdapter, and it moves every list position up by one,
        // which is why the click handler subtracts 1.
        mLvMulu.addHeaderView(headerview);
        mLvMulu.setAdapter(mDireInInfoCommonAdapter = new CommonAdapter<TwReadInfo>(this, mReadInfos, R.layout.book_mulu_item) {
            @Override
            public void convert(ViewHolder helper, TwReadInfo item, int position) {
                // With getTwFreeNum() = 3 and isFree false, the items at positions 0, 1 and 2 (as
                // CommonAdapter passes them) show iv_free and every later item hides it; when
                // isFree is true, no item shows it.
                if (!isFree && (position < MyApp.mAppData.getTwFreeNum())) {
                    helper.setVisible(R.id.iv_free, true);
                } else {
                    helper.setVisible(R.id.iv_free, false);
                }
                helper.setText(R.id.tv_mulu_title, item.getContentBean().getTitle());
            }
        });
        mLvMulu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the header view returns here without doing anything.
                if (position < mLvMulu.getHeaderViewsCount()) {
                    return;
                }
                if (formtoRead) {
                    // Position 1 becomes index 0 in mReadInfos; the reader picks it up from the
                    // "setSelectPage" tag, and this screen closes without starting a new reader.
                    EventBus.getDefault().post(position - 1, "setSelectPage");
                    finish();
                } else {
                    // The book is recorded as last read and "settop" is posted only when a
                    // bookInfo extra was given.
                    if (mSJBooklist != null) {
                        AppSpDao.setLastReadBook(mSJBooklist);
                        Logger.i("sjbooklist", mSJBooklist.toString());
                        EventBus.getDefault().post("", "settop");
                    }

                    Intent intent = new Intent(BookMuLuActivity.this, NewTwReadActivity.class);
                    intent.putExtra("price", price);
                    intent.putExtra("yuan", yuan);
                    // The whole list is passed along, so the reader gets every entry and not just
                    // the tapped one; its extra key is spelled "poistion" below, and the reader
                    // must read it under that spelling.
                    intent.putExtra("info", (Serializable) mReadInfos);
                    intent.putExtra("isSc", false);
                    intent.putExtra("isFree", isFree);
                    intent.putExtra("poistion", position - 1);
                    intent.putExtra("MuLuBundle", mMuLuBundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
                }


            }
        });
        // getExtras() is read here before the getIntent() null check further down.
        mTitle = getIntent().getExtras().getString("title");
        mTopbar.setTitle(mTitle).setLeftBtnBackground(R.drawable.back, "").setRightBtnVisable(false)
                .setTitleBarListener(new TopBar.BtnClickListener() {
                    @Override
                    public void leftClick() {
                        finish();
                    }

                    @Override
                    public void rightClick() {

                    }
                });
        // The reload listener re-reads bookno and bookid from the Intent and fetches again; it
        // shows the loading view first so that showMuLu can then switch to content or error.
        mSimpleMultiStateView.setEmptyResource(R.layout.view_empty).
                setRetryResource(R.layout.view_retry).
                setLoadingResource(R.layout.view_loading).
                setNoNetResource(R.layout.view_nonet).build().
                setonReLoadlistener(new MultiStateView.onReLoadlistener() {
                    @Override
                    public void onReload() {
                        if (getIntent() != null) {
                            mSimpleMultiStateView.showLoadingView();
                            //网络请求数据
                            Bundle bundle = getIntent().getExtras();
                            getMuLuInfo(bundle.getString("bookno"), bundle.getString("bookid"));
                        }
                    }
                });
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // The extras are read once here; qkid, bid, price and yuan become null if they are
            // missing, which replaces the "" defaults.
            isFree = getIntent().getBooleanExtra("isFree", false);
            formtoRead = getIntent().getBooleanExtra("formtoRead", false);//如果是从阅读界面过来的
            mSJBooklist = (SJBooklist) getIntent().getSerializableExtra("bookInfo");
            qkid = getIntent().getStringExtra("qkid");
            bid = getIntent().getStringExtra("bid");
            price = getIntent().getStringExtra("price");
            yuan = getIntent().getStringExtra("yuan");
            bookno = bundle.getString("bookno");
            // A missing "isShowDialog" key counts as false, so no dialog is shown.
            showDialog(bundle.getBoolean("isShowDialog"));
            String bookid = bundle.getString("bookid");
            mMuLuBundle = new MuLuBundle(bookno, bookid, bid, qkid, mTitle);
            // The mMuLuBundle fields must be set before the fetch so that they are ready when an
            // item is tapped.
            getMuLuInfo(bookno, bookid);
        }
    }

    /**
     * Builds the VIP dialog: the left button only closes it, and the right button closes it and
     * opens VIPActivity.
     */
    private void showDialog(boolean isShow) {
        if (isShow) {
            final NormalDialog dialog = new NormalDialog(this);
            dialog.content("您的VIP已到期，开通后\n 万本高品质杂志免费畅读")
                    .style(1)
                    .showAnim(new BounceEnter())
                    .dismissAnim(new ZoomOutExit())
                    .btnText("取消", "续订");
            dialog.setOnBtnClickL(
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    },
                    new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                            Intent intent = new Intent(BookMuLuActivity.this, VIPActivity.class);
                            startActivity(intent);
                        }
                    }
            );
            // The dialog is shown only when MyApp.user.tel is empty; otherwise it is built but
            // never displayed.
            if (TextUtils.isEmpty(MyApp.user.tel)) {
                // The one-second delay is observed on the main thread because dialog.show()
                // touches views; the Disposable is stored so the timer can be cancelled in
                // onDestroy.
                mDialogTimer = Observable.timer(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(@NonNull Long aLong) throws Exception {
                        dialog.show();
                    }
                });
            }
        }
    }

    /**
     * Runs on an EventBus post tagged "updateState". A false value is ignored, so the free badges
     * can only be hidden, never restored.
     */
    @Subscriber(tag = "updateState")
    public void updateState(boolean isFree) {
        if (isFree) {
            this.isFree = isFree;
            // A redraw makes convert read the new isFree and hide every iv_free badge.
            mDireInInfoCommonAdapter.notifyDataSetChanged();
        }
    }

    private void showMuLu(final BookMuLuInfo bookMuLuInfo) {
        // null is the signal that getMuLuInfo failed, and it switches to the error view.
        if (bookMuLuInfo == null) {
            mSimpleMultiStateView.showErrorView();
        } else {
            // Clearing first means a reload replaces the entries instead of adding to them.
            mReadInfos.clear();
            // Each column (LanmuBean) is flattened into its content entries in column order, so
            // two columns of 3 and 2 entries produce 5 items in a row.
            Observable.fromIterable(bookMuLuInfo.getLanmu()).compose(RxSchedulers.<LanmuBean>applySchedulers()).flatMap(new Function<LanmuBean, ObservableSource<LanmuBean.ContentBean>>() {
                @Override
                public ObservableSource<LanmuBean.ContentBean> apply(@NonNull LanmuBean lanmuBean) throws Exception {
                    // Each entry is stamped with its column's title and color before flattening,
                    // because after flatMap the entry no longer knows which column it came from.
                    for (LanmuBean.ContentBean contentBean : lanmuBean.getContent()
                            ) {
                        contentBean.setLamutitle(lanmuBean.getTitle());
                        contentBean.setLanmucolor(lanmuBean.getColor());
                    }

                    return Observable.fromIterable(lanmuBean.getContent());
                }
            }).subscribe(new Observer<LanmuBean.ContentBean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(LanmuBean.ContentBean contentBean) {
                    // Each entry is wrapped with the book-wide dir and number from bookMuLuInfo,
                    // plus this screen's qkid and bid, which the reader receives through the list.
                    TwReadInfo twReadInfo = new TwReadInfo();
                    twReadInfo.setContentBean(contentBean);
                    twReadInfo.setBookdir(bookMuLuInfo.getBookDir());
                    twReadInfo.setBookno(bookMuLuInfo.getBookNO());
                    twReadInfo.setLanmutitle(contentBean.getLamutitle());
                    twReadInfo.qkid = qkid;
                    twReadInfo.buyid = bid;
                    twReadInfo.setLanmucolor(contentBean.getLanmucolor());
                    // Items are appended to the same list the adapter holds, but the list is shown
                    // only at onComplete.
                    mReadInfos.add(twReadInfo);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {
                    // The refresh and the switch to content happen once, after every column has
                    // been emitted; on an error neither runs and the loading view stays.
                    mDireInInfoCommonAdapter.UpdateData(mReadInfos);
                    mDireInInfoCommonAdapter.notifyDataSetChanged();
                    mSimpleMultiStateView.showContent();
                }
            });
        }
    }

    /**
     * Sends book_id and book_no through RetrofitUtils.encryptDES, with a fixed devtype of "1" and
     * the device id; bookno is also passed as a separate argument to getTwMuLu.
     */
    private void getMuLuInfo(String bookno, String bookid) {
        try {
            HashMap<String, String> params = new HashMap<>();
            // String.valueOf turns a null bookid into the text "null" instead of passing null.
            params.put("book_id", RetrofitUtils.encryptDES(String.valueOf(bookid)));
            params.put("book_no", RetrofitUtils.encryptDES(bookno));
            params.put("devtype", "1");
            params.put("devid", RetrofitUtils.getDevid());
            HttpCacheClient.getInstance().getTwMuLu(params, bookno).compose(RxSchedulers.<BookMuLuInfo>applySchedulers()).subscribe(new Observer<BookMuLuInfo>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BookMuLuInfo bookMuLuInfo) {
                    showMuLu(bookMuLuInfo);
                }

                // Any request failure goes through showMuLu(null), so the error view and its
                // reload button appear.
                @Override
                public void onError(Throwable e) {
                    showMuLu(null);
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception e) {
            // An exception thrown while building the parameters is only printed; no request is
            // sent and the view state stays as it was.
            e.printStackTrace();
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from calling updateState or reaching this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        // The timer is set only when the delayed dialog was scheduled; disposing it stops a dialog
        // from being shown after the activity is gone.
        if (mDialogTimer != null) {
            mDialogTimer.dispose();
        }
        super.onDestroy();
    }
}
