/*
 * Shows the details of one book passed in through newInstance and lets the user read it, download
 * it, follow it and open related items. bindView sets up the views, then getShuInfo sends
 * DES-encrypted ids to the server. Its callback fills mShuInfo and the related-items grid, and
 * sets the download button's text from the locally stored progress. The button's label doubles as
 * its state: the RxView handler reads it to choose between read, pause and start, and progress
 * events on EventBus rewrite it. saveBook records the book and its group in the LitePal tables the
 * first time it is read or downloaded.
 */
package com.lorribex.fyh.bookstore;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.BookList;
import com.lorribex.fyh.bean.BookMuLuInfo;
import com.lorribex.fyh.bean.DireInInfo;
import com.lorribex.fyh.bean.PdfInfo;
import com.lorribex.fyh.bean.SJBooklist;
import com.lorribex.fyh.bean.SJQklist;
import com.lorribex.fyh.bean.ShuInfo;
import com.lorribex.fyh.bookshelf.presenter.LocalBookPresenter;
import com.lorribex.fyh.bookstore.impl.IScBookInfoView;
import com.lorribex.fyh.bookstore.presenter.ScBookInfoPresenter;
import com.lorribex.fyh.database.LocalBookDao;
import com.lorribex.fyh.event.DownLoadEvent;
import com.lorribex.fyh.net.CusCallBack;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.personal.presenter.GuanZhuPresenter;
import com.lorribex.fyh.personal.presenter.VipPresenter;
import com.lorribex.fyh.runbao.des.Des;
import com.lorribex.fyh.services.NewDownLoadService;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.CommonAdapter;
import com.lorribex.fyh.utils.Encryption;
import com.lorribex.fyh.utils.FrecsoUtils;
import com.lorribex.fyh.utils.NetWorkUtil;
import com.lorribex.fyh.utils.T;
import com.lorribex.fyh.utils.TouchRegion;
import com.lorribex.fyh.utils.ViewHolder;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.MultiStateView;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;
import com.jakewharton.rxbinding2.view.RxView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.android.percent.support.PercentRelativeLayout;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 书籍详情
 */
public class BookInfoActivity extends BaseActivity implements IScBookInfoView {

    /**
     * Intent extra key under which newInstance stores the BookList and bindView reads it back.
     */
    private static final String SC_PARAM1 = "book";
    private static final int SHRINK_UP_STATE = 1;//收起状态
    private static final int SPREAD_STATE = 2;//展开状态

    //请求参数加密密钥
    private static final String DESKEY = "DES_KEY_PLACEHOLDER";
    /**
     * Sent as the appkey parameter in getShuInfo, itself DES-encrypted with DESKEY like the other
     * values.
     */
    private static final String APPKEY = "APP_KEY_PLACEHOLDER";
    //本地书籍信息加密密钥
    private static final String EncryptKey = "0123456789ABCDEFTWGK+#-";

    /**
     * The item received through the intent. It supplies the title, ids and qkid used for the
     * request, for reading and for saving, while mShuInfo holds the fuller record returned by the
     * server.
     */
    private BookList bookList;


    /**
     * Related items for the grid. This is null until the first successful getShuInfo replaces it
     * with the parsed qlist.
     */
    private List<BookList> bookLists;
    private CommonAdapter<BookList> mCommonAdapter;

    /**
     * 根据 mState来设置当前的折叠状态
     */
    private static int mState = SHRINK_UP_STATE;

    private static int mgzState = SHRINK_UP_STATE;
    /*设置 收缩后展示的行数*/
    private static final int VIDEO_CONTENT_DESC_MAX_LINE = 3;


    /**
     * Starts this activity with the given BookList as a serializable extra; bindView casts it back
     * without a null check.
     */
    public static void newInstance(Context context, BookList book) {
        Intent intent = new Intent(context, BookInfoActivity.class);
        intent.putExtra(SC_PARAM1, book);
        context.startActivity(intent);
    }

    @Bind(R.id.info_iv1)
    SimpleDraweeView logo;
    @Bind(R.id.info_GridView)
    GridView infoGridView;
    @Bind(R.id.info_name)
    TextView infoName;
    @Bind(R.id.info_qikan)
    TextView infoQikan;
    @Bind(R.id.info_mianfei)
    Button bt_download;
    @Bind(R.id.info_spread)
    ImageView mImageSpread;
    @Bind(R.id.info_shrink_up)
    ImageView mImageShrinkUp;
    @Bind(R.id.text_content)
    TextView textContent;
    @Bind(R.id.textrl)
    RelativeLayout textrl;
    @Bind(R.id.info_morezz)
    TextView infoMorezz;
    @Bind(R.id.info_guanzhu)
    ImageView infoGuanzhu;
    @Bind(R.id.sj_top_rl)
    PercentRelativeLayout mTopRelativeLayout;
    @Bind(R.id.info_jianjie)
    TextView info_jianjie;
    @Bind(R.id.topbar)
    TopBar topbar;
    @Bind(R.id.topView)
    PercentRelativeLayout mTopview;
    @Bind(R.id.mSimpleMultiStateView)
    SimpleMultiStateView mSimpleMultiStateView;
    @Bind(R.id.iv_background)
    ImageView mIvTopBackGround;

    /**
     * Builds a new presenter on every call, so the null check and the getTwMulu call in the
     * download handler use two different instances.
     */
    @Override
    public ScBookInfoPresenter getPresenter() {
        return new ScBookInfoPresenter(this, this);
    }


    /**
     * Set only in getShuInfo's success callback. Clicks, progress events, toRead and saveBook all
     * read it, so they need that request to have succeeded first.
     */
    private ShuInfo mShuInfo;
    private List<DireInInfo> mDireInInfos = new ArrayList<>();

    /**
     * Cleared when the stored progress is above 97, so string-tagged progress messages no longer
     * overwrite the 开始阅读 label. Set again whenever getShuInfo finds the book still needs
     * downloading.
     */
    private boolean isUpdateDownValue = true;

    /**
     * 拿到传递过来的bookList
     */
    @Override
    public void bindView(Bundle savedInstanceState) {
        // Setup happens only when an intent is present, including the EventBus registration and
        // the first request.
        if (getIntent() != null) {
            bookList = (BookList) getIntent().getSerializableExtra(SC_PARAM1);

            // Paired with the unregister call in onDestroy; the @Subscriber methods below receive
            // posts only between the two calls.
            EventBus.getDefault().register(this);

            topbar.setTitle(bookList.getTitle()).setLeftBtnBackground(R.drawable.back, "").setRightBtnVisable(false).setTitleBarListener(new TopBar.BtnClickListener() {
                @Override
                public void leftClick() {
                    finish();
                }

                @Override
                public void rightClick() {

                }
            });

            // Each grid cell shows the item's title, its count wrapped as "(共N期)" (num "12" gives
            // "(共12期)"), and its logo through FrecsoUtils.
            infoGridView.setAdapter(mCommonAdapter = new CommonAdapter<BookList>(this, bookLists, R.layout.gridview_item) {
                @Override
                public void convert(ViewHolder helper, BookList item, int position) {
                    helper.setText(R.id.tv1, item.getTitle());
                    helper.setText(R.id.tv2, "(" + "共" + item.getNum() + "期" + ")");
                    FrecsoUtils.loadShahowImage(item.getLogo(), (SimpleDraweeView) helper.getView(R.id.iv));
                }
            });
            infoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                    // Opens the list for the tapped related item using that item's qkid, bid and
                    // title, then records a "books" analytics event.
                    BookListActivity.newInstance(BookInfoActivity.this,
                            mCommonAdapter.getItem(i).getQkid(),
                            mCommonAdapter.getItem(i).getBid(),
                            mCommonAdapter.getItem(i).getTitle(),
                            false);
                    //友盟自定义事件统计
                    MobclickAgent.onEvent(MyApp.getContext(), "books");
                }
            });
            // Sets the layouts for the empty, retry, loading and no-network states; the reload
            // callback repeats the same getShuInfo request.
            mSimpleMultiStateView.setEmptyResource(R.layout.view_empty)
                    .setRetryResource(R.layout.view_retry)
                    .setLoadingResource(R.layout.view_loading)
                    .setNoNetResource(R.layout.view_nonet)
                    .build().setonReLoadlistener(new MultiStateView.onReLoadlistener() {
                @Override
                public void onReload() {
                    getShuInfo();
                }
            });

            mTopRelativeLayout.setAlpha(0.7f);
            bt_download.setAlpha(1f);

            // The first fetch. Its callback fills the labels, the grid and the button text, and
            // switches the state view to content.
            getShuInfo();

            // Widens bt_download's touch area by 300 inside mTopview, so taps near the button also
            // count.
            TouchRegion touchRegion = new TouchRegion(mTopview);

            touchRegion.expandViewTouchRegion(bt_download, 300);

            // Ignores further clicks for one second after one is handled. The label picks the
            // action: 开始阅读 opens the reader, a 加载中 prefix pauses the running download, and any
            // other text starts or resumes it. A bookno starting with "PM" goes through the PDF
            // path (service type "1"); any other goes through the catalogue path (type "2").
            RxView.clicks(bt_download).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
                @Override
                public void accept(@NonNull Object o) throws Exception {
                    // Catalogue path: the download is not started here. The presenter fetches the
                    // catalogue, and showTwMulu starts the service with it.
                    if (!mShuInfo.getBookno().startsWith("PM")) {
                        if (!bt_download.getText().equals("开始阅读")) {
                            if (bt_download.getText().toString().startsWith("加载中")) {
                                bt_download.setText("继续下载");
                                // Asks NewDownLoadService to pause this bookno as a type "2"
                                // download; the label becomes 继续下载, so the next tap resumes it.
                                Intent intent = new Intent(BookInfoActivity.this, NewDownLoadService.class);
                                intent.setAction("ACTION_PAUSE");
                                intent.putExtra("bookno", mShuInfo.getBookno());
                                intent.putExtra("type", "2");
                                startService(intent);
                            } else {

                                if (getPresenter() != null) {
                                    // The label is set to 0% before the request, so a later tap
                                    // takes the pause branch instead of starting a second fetch.
                                    bt_download.setText("加载中:0%");
                                    getPresenter().getTwMulu(mShuInfo.getBookno(), mShuInfo.getId());
                                    MobclickAgent.onEvent(MyApp.getContext(), "download");
                                }
                                // Records the book locally on first use; after that, saveBook only
                                // refreshes its last-read time.
                                saveBook();
                            }
                        } else {
                            toRead(true);
                        }

                    } else {
                        if (!bt_download.getText().equals("开始阅读")) {
                            //pdf加载状态为下载中
                            if (bt_download.getText().toString().startsWith("加载中")) {
                                //暂停下载
                                bt_download.setText("继续下载");


                                // Same pause request as the catalogue path, but with type "1" for
                                // the PDF download.
                                Intent intent = new Intent(BookInfoActivity.this, NewDownLoadService.class);
                                intent.setAction("ACTION_PAUSE");
                                intent.putExtra("bookno", mShuInfo.getBookno());
                                intent.putExtra("type", "1");
                                startService(intent);

                            } else {
                                //存数据库
                                saveBook();
                                //创建阅读实体
                                PdfInfo pdfInfo = new PdfInfo();
                                // The PdfInfo carries the bookno, chapter number and server id (as
                                // bid), plus isFree as set by getShuInfo.
                                pdfInfo.setBookno(mShuInfo.getBookno());
                                pdfInfo.setChapterNo(mShuInfo.getChapterNo());
                                pdfInfo.setBid(mShuInfo.getId());
                                pdfInfo.isFree = isFree;

                                Intent intent = new Intent(BookInfoActivity.this, NewDownLoadService.class);
                                intent.setAction("ACTION_START");
                                intent.putExtra("bookInfo", pdfInfo);
                                // This branch only runs for a "PM" bookno, so the type sent here
                                // is always "1".
                                intent.putExtra("type", mShuInfo.getBookno().startsWith("PM") ? "1" : "2");
                                startService(intent);

                                // Shows 0% right away; progress events replace it as the service
                                // reports.
                                bt_download.setText("加载中:0%");
                                //友盟自定义事件统计
                                MobclickAgent.onEvent(MyApp.getContext(), "download");
                            }

                        } else {
                            toRead(false);
                        }

                    }
                }
            });
        }
    }

    private boolean isGz = false;


    @Override
    public int getContentLayout() {
        return R.layout.fragment_sc_info;
    }


    /**
     * info_mianfei is listed but has no case in the switch, so its clicks do nothing here; the
     * download button's behaviour lives in the RxView handler.
     */
    @OnClick({R.id.info_guanzhu, R.id.textrl, R.id.info_iv1, R.id.info_spread, R.id.info_mianfei})
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the cover reads right away. A non-PM book opens the catalogue without
            // saving, while a PM book is saved first and then opened in the PDF reader.
            case R.id.info_iv1:
                if (!mShuInfo.getBookno().startsWith("PM")) {
                    toRead(true);
                } else {
                    saveBook();
                    toRead(false);
                }
                break;
            // isGz picks delete or add. It changes only when the addGz or delGz event reports
            // success, so a second tap before that repeats the same request.
            case R.id.info_guanzhu:
                if (isGz) {//取消关注
                    GuanZhuPresenter.getApigzDel(mShuInfo.getBid());
                } else {//添加关注
                    GuanZhuPresenter.getAddGZData(mShuInfo.getBid());
                    MobclickAgent.onEvent(MyApp.getContext(), "focus");
                }
                break;
            // Toggles the description. Collapsed shows 3 lines with the spread icon; expanded
            // allows unlimited lines with the shrink icon. mState is static, so the last state
            // carries over to the next instance while the process lives.
            case R.id.textrl:
                if (mState == SPREAD_STATE) {
                    textContent.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
                    textContent.requestLayout();
                    mImageShrinkUp.setVisibility(View.GONE);
                    mImageSpread.setVisibility(View.VISIBLE);
                    mState = SHRINK_UP_STATE;

                } else if (mState == SHRINK_UP_STATE) {
                    textContent.setMaxLines(Integer.MAX_VALUE);
                    textContent.requestLayout();
                    mImageShrinkUp.setVisibility(View.VISIBLE);
                    mImageSpread.setVisibility(View.GONE);
                    mState = SPREAD_STATE;
                }
                break;
            // Same toggle as the textrl case, so the arrow and the text area behave alike.
            case R.id.info_spread:
                if (mState == SPREAD_STATE) {
                    textContent.setMaxLines(VIDEO_CONTENT_DESC_MAX_LINE);
                    textContent.requestLayout();
                    mImageShrinkUp.setVisibility(View.GONE);
                    mImageSpread.setVisibility(View.VISIBLE);
                    mState = SHRINK_UP_STATE;

                } else if (mState == SHRINK_UP_STATE) {
                    textContent.setMaxLines(Integer.MAX_VALUE);
                    textContent.requestLayout();
                    mImageShrinkUp.setVisibility(View.VISIBLE);
                    mImageSpread.setVisibility(View.GONE);
                    mState = SPREAD_STATE;
                }
                break;

        }
    }


    /**
     * Posts tagged "refreshInfo" or "updateScinfo" both re-run getShuInfo, which rebuilds mShuInfo
     * and the button label.
     */
    @Subscriber(tag = "refreshInfo")
    public void refreshInfo(String event) {
        getShuInfo();
    }

    @Subscriber(tag = "addGz")
    public void addGz(boolean isSucceed) {
        // On success, records the followed state and shows the followed icon; on failure, only
        // shows a toast, so isGz and the icon stay as they were.
        if (isSucceed) {
            isGz = true;
            T.showShort(MyApp.getContext(), "关注成功");
            infoGuanzhu.setImageResource(R.drawable.sc_info_ygz);

        } else {
            T.showShort(MyApp.getContext(), "关注失败，请重试");
        }

    }

    @Subscriber(tag = "delGz")
    public void delGz(boolean isSucceed) {
        // Mirror of addGz: on success, clears isGz and shows the not-followed icon.
        if (isSucceed) {
            isGz = false;
            T.showShort(MyApp.getContext(), "取消关注成功");
            infoGuanzhu.setImageResource(R.drawable.sc_info_wgz);
        } else {
            T.showShort(MyApp.getContext(), "取消关注失败，请重试");
        }
    }

    //下载进度更新，消息格式为"进度,bookno"
    @Subscriber(tag = "ChangeDownProgress")
    public void ChangeDownProgress(String message) {
        // After getShuInfo finds the book already complete, these string messages are ignored.
        if (!isUpdateDownValue)
            return;
        // The text is split at the last comma: "45,PM12" gives bookno "PM12" and progress "45".
        // Messages for other books are skipped.
        String bookno = message.substring(message.lastIndexOf(",") + 1);
        String progress = message.substring(0, message.lastIndexOf(","));
        if (bookno.equals(mShuInfo.getBookno())) {
            bt_download.setText("加载中:" + progress + "%");
            // Anything above 97 counts as finished, the same threshold getShuInfo applies to
            // stored progress.
            if (Integer.valueOf(progress) > 97) {
                bt_download.setText("开始阅读");
            }
        }


    }

    //EventBus进度更新监听
    @Subscriber
    public void ChangeDownProgress(DownLoadEvent event) {
        // Accepts an event only if NewDownLoadService still has a task for that bookno in either
        // map and the bookno is this book's. Unlike the string handler, it does not check
        // isUpdateDownValue.
        if (event != null && (NewDownLoadService.mPdfDownLoadTask.containsKey(event.bookno) || NewDownLoadService.mDownLoadTask.containsKey(event.bookno)) && event.bookno.equals(mShuInfo.getBookno())) {
            bt_download.setText("加载中:" + event.progress + "%");
            Log.i("bookinfovalue", "ChangeDownProgress: " + event.progress);
            // Same 97 threshold as the other handler: the label switches to 开始阅读 instead of
            // showing a percentage.
            if (event.progress > 97) {
                bt_download.setText("开始阅读");
            }
        }
    }

    private boolean isFree;

    /**
     * 阅读
     */
    private void toRead(boolean isTw) {
        if (isTw) {
            Intent intent = new Intent(this, BookMuLuActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("bookno", mShuInfo.getBookno());
            bundle.putString("bookid", mShuInfo.getId());
            bundle.putString("qkid", mShuInfo.getQkid());
            bundle.putString("bid", mShuInfo.getBid());
            bundle.putString("title", bookList.getTitle());
            bundle.putString("price", mShuInfo.getPrice());
            bundle.putString("yuan", mShuInfo.getYuan());

            // A price of "#", "+" or "0" means free; getShuInfo sets isFree by the same test.
            if (mShuInfo.getPrice().equals("#") || mShuInfo.getPrice().equals("+") || mShuInfo.getPrice().equals("0")) {
                bundle.putBoolean("isFree", true);
            } else {
                bundle.putBoolean("isFree", false);
            }
            bundle.putBoolean("formtoRead", false);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, PdfReadActivity.class);

            PdfInfo pdfInfo = new PdfInfo();
            pdfInfo.setBookno(mShuInfo.getBookno());
            pdfInfo.setChapterNo(String.valueOf(mShuInfo.getChapterNo()));
            pdfInfo.setBid(mShuInfo.getId());
            pdfInfo.setBuybid(mShuInfo.getBid());
            pdfInfo.setQkname(bookList.getTitle());
            pdfInfo.setPrice(mShuInfo.getPrice());
            pdfInfo.setYuan(mShuInfo.getYuan());
            pdfInfo.setQkid(mShuInfo.getQkid());
            // Long.valueOf throws NumberFormatException if the uid or bid is not numeric. ma is
            // the absolute value of a sine, so it lies in 0..1, and the same uid and bid always
            // give the same ma.
            long uid = Long.valueOf(MyApp.user.uid);
            long bid = Long.valueOf(mShuInfo.getBid());
            float ma = (float) Math.abs(Math.sin(Math.cos(bid - uid) / Math.sin(bid + uid)));
            pdfInfo.setMa(VipPresenter.getKey(ma));

            intent.putExtra("selectbook", pdfInfo);
            intent.putExtra("selectedindex", 0);
            if (mShuInfo.getPrice().equals("#") || mShuInfo.getPrice().equals("+") || mShuInfo.getPrice().equals("0")) {
                intent.putExtra("isFree", true);
            } else {
                intent.putExtra("isFree", false);
            }

            startActivity(intent);

        }
    }


    @Override
    public void showBookInfo(ShuInfo shuInfo) {

    }

    @Subscriber(tag = "updateScinfo")
    public void updateScinfo(boolean message) {
        getShuInfo();
    }

    /**
     * 保存书籍信息到数据库
     */
    private void saveBook() {
        // Looks for an existing record with this bookno and user. Only when none exists is a new
        // book row written and linked to its group; otherwise only the group's last time is
        // updated.
        List<SJBooklist> blist1 = DataSupport.where("bookno = ? and uid = ? ", mShuInfo.getBookno(), MyApp.user.uid).find(SJBooklist.class);
        if (blist1.size() < 1) {
            SJBooklist blist = new SJBooklist();
            blist.setBid(bookList.getId());
            blist.setLogo(mShuInfo.getLogo());
            blist.setTitle(bookList.getTitle());
            blist.setBtitle(mShuInfo.getBtitle());
            blist.setBookno(bookList.getBookno());
            // The chapter number is stored only when the server sent one, which getShuInfo does
            // only for "PM" books.
            if (!TextUtils.isEmpty(mShuInfo.getChapterNo()))
                blist.setChapterNo(Integer.valueOf(mShuInfo.getChapterNo()));
            blist.setQkid(mShuInfo.getQkid());
            blist.setYuan(mShuInfo.getYuan());
            blist.setPtime(mShuInfo.getPtime());
            blist.setState("0");
            try {

                // Price is stored encrypted as "bookno-price": bookno "A1" with price "5" encrypts
                // "A1-5". If encryption throws, the error is printed and the row is saved without
                // these fields.
                blist.setPrice(Encryption.encrypt(EncryptKey, mShuInfo.getBookno() + "-" + mShuInfo.getPrice()));
                // Buystatus is "bookno-#" for "#" or "+" prices, and "bookno-1" for all others,
                // including "0".
                if (mShuInfo.getPrice().equals("#") || mShuInfo.getPrice().equals("+")) {
                    blist.setBuystatus(Encryption.encrypt(EncryptKey, mShuInfo.getBookno() + "-#"));
                } else {
                    blist.setBuystatus(Encryption.encrypt(EncryptKey, mShuInfo.getBookno() + "-" + 1));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            blist.setTid(bookList.getBid());
            blist.setUid(MyApp.user.uid);
            blist.save();
            LocalBookPresenter.addBook(blist, true, bookList.getTitle());
            // Books are grouped per qkid and user. An existing group gains this book, the new logo
            // and a count one higher; if no group exists, one is created.
            List<SJQklist> qklist = DataSupport.where("qkid = ? and uid = ?", bookList.getQkid(), MyApp.user.uid).find(SJQklist.class);
            if (qklist.size() != 0) {
                qklist.get(0).getBooklists().add(blist);

                qklist.get(0).setLogo(blist.getLogo());
                // The count is kept as a string: "3" becomes "4". Integer.valueOf throws if the
                // stored value is not numeric.
                int num = Integer.valueOf(qklist.get(0).getNum());
                qklist.get(0).setNum(String.valueOf(num + 1));
                qklist.get(0).setTid(bookList.getBid());
                qklist.get(0).setYuan(mShuInfo.getYuan());
                try {

                    qklist.get(0).setEndtime(Encryption.encrypt(EncryptKey, mShuInfo.getBookno() + "-" + mShuInfo.getEndtime()));
                } catch (Exception e) {
                    qklist.get(0).save();
                    e.printStackTrace();
                }
                qklist.get(0).save();
            } else {
                SJQklist nqklist = new SJQklist();
                nqklist.setQkid(bookList.getQkid());
                nqklist.setQkname(bookList.getTitle());
                nqklist.getBooklists().add(blist);
                nqklist.setUid(MyApp.user.uid);
                nqklist.setTid(bookList.getBid());
                nqklist.setLogo(blist.getLogo());
                nqklist.setYuan(mShuInfo.getYuan());
                // A new group starts with a count of "1" for this first book.
                nqklist.setNum("1");
                try {
                    nqklist.setEndtime(Encryption.encrypt(EncryptKey, mShuInfo.getBookno() + "-" + mShuInfo.getEndtime()));
                } catch (Exception e) {
                    nqklist.save();
                    e.printStackTrace();
                }
                nqklist.save();
            }
            // Tells the shelf lists to reload now that new rows exist; the posts are sent only
            // when a new book row was written.
            EventBus.getDefault().post("", "updateSjlist");
            EventBus.getDefault().post("", "updateSjBooklist");
        } else {
            LocalBookDao.updateLastTime(bookList.getQkid());
        }
    }

    /**
     * 获取书籍信息
     */
    private void getShuInfo() {
        // Every value except devtype is DES-encrypted with DESKEY. If one encryption throws, the
        // later keys are never put, but the request is still sent.
        HashMap<String, String> params = new HashMap<>();
        try {
            params.put("id", Des.encryptDES(bookList.getId(), DESKEY));
            params.put("bookno", Des.encryptDES(bookList.getBookno(), DESKEY));
            params.put("qkid", Des.encryptDES(bookList.getQkid(), DESKEY));
            params.put("uid", Des.encryptDES(MyApp.user.uid, DESKEY));
            params.put("devid", Des.encryptDES(MyApp.devid, DESKEY));
            params.put("appkey", Des.encryptDES(APPKEY, DESKEY));
            params.put("devtype", "1");
            params.put("bid", Des.encryptDES(bookList.getBid(), DESKEY));
            params.put("num", Des.encryptDES(bookList.getNum(), DESKEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpClient.getHttpManager().getApiService().getShuInfo(params).enqueue(new CusCallBack<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject obj = new JSONObject(data);
                    // bdata and its keys are read with getString, which throws when a key is
                    // missing. The catch at the end only prints, so showContent is not reached and
                    // the state view keeps what it showed.
                    JSONObject bdata = obj.getJSONObject("bdata");

                    mShuInfo = new ShuInfo();
                    mShuInfo.setId(bdata.getString("id"));
                    mShuInfo.setBid(bdata.getString("bid"));
                    mShuInfo.setBookno(bdata.getString("bookno"));
                    mShuInfo.setQkid(bdata.getString("qkid"));
                    mShuInfo.setBtitle(bdata.getString("btitle"));
                    mShuInfo.setLogo(bdata.getString("logo"));
                    mShuInfo.setYuan(bdata.getString("yuan"));
                    mShuInfo.setPrice(bdata.getString("price"));
                    mShuInfo.setEndtime(bdata.getString("endtime"));
                    mShuInfo.setInfo(bdata.getString("info"));
                    mShuInfo.setJifen(bdata.getString("jifen"));
                    mShuInfo.setPtime(bdata.getString("ptime"));
                    // chapterNO is read only for "PM" books; for others it stays unset.
                    if (mShuInfo.getBookno().startsWith("PM"))
                        mShuInfo.setChapterNo(bdata.getString("chapterNO"));
                    mShuInfo.setGz(bdata.getString("gz"));
                    // qlist is read with optJSONArray, which returns null when the key is missing;
                    // the loop then throws and is caught like the errors above.
                    JSONArray qlist = obj.optJSONArray("qlist");
                    List<BookList> qlists = new ArrayList<BookList>();
                    for (int i = 0; i < qlist.length(); i++) {
                        JSONObject qobj = qlist.optJSONObject(i);
                        BookList blist = new BookList();
                        blist.setId(qobj.optString("id"));
                        blist.setBookno(qobj.optString("bookno"));
                        blist.setBtitle(qobj.optString("btitle"));
                        blist.setLogo(qobj.optString("logo"));
                        blist.setPrice(qobj.optString("price"));
                        blist.setTitle(qobj.optString("title"));
                        blist.setQkid(qobj.optString("qkid"));
                        blist.setBid(qobj.optString("bid"));
                        blist.setNum(qobj.optString("num"));
                        qlists.add(blist);
                    }
                    mShuInfo.setQlist(qlists);

                    FrecsoUtils.loadShahowImage(mShuInfo.getLogo(), logo);
                    infoName.setText(bookList.getTitle());
                    infoQikan.setText(mShuInfo.getBtitle());
                    textContent.setText(Html.fromHtml(mShuInfo.getInfo()));
                    bookLists = mShuInfo.getQlist();
                    // The related-items heading shows only when qlist has entries; the adapter's
                    // data is replaced before it is notified.
                    if (bookLists.size() > 0) {
                        infoMorezz.setVisibility(View.VISIBLE);
                        mCommonAdapter.UpdateData(bookLists);
                        mCommonAdapter.notifyDataSetChanged();
                    } else {
                        infoMorezz.setVisibility(View.GONE);
                    }
                    if (mShuInfo.getPrice().equals("#") || mShuInfo.getPrice().equals("+") || mShuInfo.getPrice().equals("0")) {
                        isFree = true;
                    } else {
                        isFree = false;
                    }

                    // Draws the top background from the same logo, blurred with radius 25 and
                    // cached on disk.
                    Glide.with(BookInfoActivity.this).load(mShuInfo.getLogo()).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .bitmapTransform(new BlurTransformation(BookInfoActivity.this, 25)).into(mIvTopBackGround);

                    // Sets the button from the stored progress. A PM book at 50 shows 继续下载 and a
                    // non-PM book at 50 shows 下载书籍; any stored book above 97 shows 开始阅读. A book
                    // with no local record shows 下载书籍. Both price branches for PM books set the
                    // same label.
                    if (LocalBookDao.isExist(mShuInfo.getBookno())) {

                        int downvalue = LocalBookDao.getDownValue(mShuInfo.getBookno());


                        if (mShuInfo.getBookno().startsWith("PM")) {
                            if (mShuInfo.getPrice().equals("#") || mShuInfo.getPrice().equals("+") || mShuInfo.getPrice().equals("0")) {

                                if (downvalue <= 97) {
                                    bt_download.setText("继续下载");
                                    isUpdateDownValue = true;
                                } else {
                                    bt_download.setText("开始阅读");
                                    isUpdateDownValue = false;
                                }

                            } else {

                                if (downvalue <= 97) {
                                    bt_download.setText("继续下载");
                                    isUpdateDownValue = true;
                                } else {
                                    bt_download.setText("开始阅读");
                                    isUpdateDownValue = false;
                                }


                            }
                        } else {
                            if (downvalue > 97) {
                                bt_download.setText("开始阅读");
                                isUpdateDownValue = false;
                            } else {
                                bt_download.setText("下载书籍");
                                isUpdateDownValue = true;
                            }


                        }


                    } else {
                        bt_download.setText("下载书籍");
                        isUpdateDownValue = true;
                    }

                    // gz "1" means followed; any other value is treated as not followed.
                    if (mShuInfo.getGz().equals("1")) {
                        isGz = true;
                        infoGuanzhu.setImageResource(R.drawable.sc_info_ygz);
                    } else {
                        isGz = false;
                        infoGuanzhu.setImageResource(R.drawable.sc_info_wgz);
                    }

                    mSimpleMultiStateView.showContent();
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(String message) {
                // Shows the retry layout, whose reload callback calls getShuInfo again.
                mSimpleMultiStateView.showErrorView();
            }
        });
    }


    @Override
    public void showPdfMulu() {

    }

    /**
     * Starts the download service with the received catalogue, tagged with isFree and the type
     * from the bookno. A null catalogue starts nothing, and the label stays at 加载中:0%.
     */
    @Override
    public void showTwMulu(BookMuLuInfo bookMuLuInfo) {
        if (bookMuLuInfo != null) {
            Intent intent = new Intent(this, NewDownLoadService.class);
            intent.setAction("ACTION_START");
            bookMuLuInfo.isFree = isFree;
            intent.putExtra("bookInfo", bookMuLuInfo);
            intent.putExtra("type", mShuInfo.getBookno().startsWith("PM") ? "1" : "2");
            startService(intent);
        }
    }

    @Override
    public void changeGzstate(boolean status) {
    }

    @Override
    public void showSuccess() {

    }

    @Override
    public void showEmpty() {

    }

    /**
     * Reports whether a network connection is available, using NetWorkUtil.
     */
    @Override
    public boolean checkNet() {
        return NetWorkUtil.isNetWorkConnected(this);
    }

    @Override
    public void showFaild() {

    }

    @Override
    public void showNoNet() {

    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, matching the register call in bindView, so a
        // finished activity receives no more posts.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
