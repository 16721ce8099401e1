/*
 * Shows the locally stored books of one periodical list in a grid. A tap opens either a catalogue
 * screen or a PDF reader, with a free-or-not flag decided from the list's end time, the book's
 * decrypted buy status and the list's VIP status. The list arrives as the "qklist" extra, and
 * bindView needs it because the title and every database query use it. Rows come from the local
 * database through getLocalBook. Download taps start or pause NewDownLoadService, and event-bus
 * subscribers feed progress back into the adapter for as long as the activity stays registered,
 * from bindView to onDestroy.
 */
package com.lorribex.fyh.bookshelf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.Bind;

import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.animation.ZoomExit.ZoomOutExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.adapter.LocalBookAdapter;
import com.lorribex.fyh.bean.BookMuLuInfo;
import com.lorribex.fyh.bean.PdfInfo;
import com.lorribex.fyh.bean.SJBooklist;
import com.lorribex.fyh.bean.SJQklist;
import com.lorribex.fyh.bean.ShuInfo;
import com.lorribex.fyh.bookshelf.presenter.LocalBookPresenter;
import com.lorribex.fyh.bookstore.BookMuLuActivity;
import com.lorribex.fyh.bookstore.PdfReadActivity;
import com.lorribex.fyh.bookstore.impl.IScBookInfoView;
import com.lorribex.fyh.bookstore.presenter.ScBookInfoPresenter;
import com.lorribex.fyh.database.AppSpDao;
import com.lorribex.fyh.event.DownLoadEvent;
import com.lorribex.fyh.personal.presenter.VipPresenter;
import com.lorribex.fyh.personal.ui.activity.VIPActivity;
import com.lorribex.fyh.services.NewDownLoadService;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.Encryption;
import com.lorribex.fyh.widget.TopBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Acts both as the adapter's click callback (click) and as the view for ScBookInfoPresenter, which
 * hands a fetched catalogue back through showTwMulu.
 */
public class BookListActivity extends BaseActivity implements LocalBookAdapter.SjCallback, IScBookInfoView {

    @Bind(R.id.topbar)
    TopBar topbar;
    @Bind(R.id.gv_sjbook)
    GridView mGridView;
    /**
     * Current grid order: true means ascending ptime. The right top-bar button flips it, and the
     * "updateSjBooklist" event reloads with it.
     */
    private boolean isSort = true;
    /**
     * Always 0 in this class; it is passed to PdfReadActivity as "selectedindex".
     */
    private int selectedindex = 0;
    private SJQklist mSJQklist;
    private List<SJBooklist> mSJBooklists;
    private LocalBookAdapter mLocalBookAdapter;
    /**
     * Set to true by either progress subscriber; nothing in this class sets it back.
     */
    public boolean isdowning = false;
    /**
     * Book number of the latest download request or progress event. showTwMulu reads it later to
     * choose the download type, so it must be set before the catalogue arrives.
     */
    private String selectedBookno;

    /**
     * The list travels as a serializable Intent extra under "qklist", the same key bindView reads
     * back.
     */
    public static void newInstance(Context context, SJQklist qklist) {
        Intent i = new Intent(context, BookListActivity.class);
        i.putExtra("qklist", qklist);
        context.startActivity(i);
    }

    /**
     * Builds a new presenter on every call, so each catalogue request made from click uses a fresh
     * instance.
     */
    @Override
    public ScBookInfoPresenter getPresenter() {
        return new ScBookInfoPresenter(this, this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_sj_book;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Registered first so the subscribers below receive events; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mSJBooklists = new ArrayList<>();
        // The "qklist" extra is required: the title line and every query below dereference
        // mSJQklist.
        if (getIntent() != null) {
            mSJQklist = (SJQklist) getIntent().getSerializableExtra("qklist");
        }
        // The title is "本地书架" followed by the list's name; the left button just closes the screen.
        topbar.setTitle("本地书架"+mSJQklist.getQkname()).setLeftBtnBackground(R.drawable.back,"").setRightBtnBackground(R.drawable.sj_right_order,"").setTitleBarListener(new TopBar.BtnClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                // Toggle: with isSort true, the first press reloads in descending ptime order and
                // stores false, and the next press returns to ascending.
                if (isSort) {
                    getLocalBook(false);
                    isSort = false;
                }else {
                    getLocalBook(true);
                    isSort = true;
                }
            }
        });
        // The adapter gets this activity as its SjCallback, so taps on an item's progress area
        // arrive in click.
        mGridView.setAdapter(mLocalBookAdapter = new LocalBookAdapter(this,mSJBooklists,R.layout.local_item,mGridView,this));
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Posts the "updateSjlist" tag before opening the book; this class does not
                // subscribe to that tag itself.
                EventBus.getDefault().post("", "updateSjlist");
                SJBooklist booklists = mLocalBookAdapter.getItem(position);
                // Attaching the list lets the catalogue screen receive the periodical's details
                // inside the "bookInfo" extra.
                booklists.setQklist(mSJQklist);
                // Book numbers starting with "PM" go to PdfReadActivity; all others open
                // BookMuLuActivity.
                if(!mLocalBookAdapter.getItem(position).getBookno().startsWith("PM") ) {
                    String price = booklists.getPrice();
                    String buystatus = booklists.getBuystatus();
                    // On this path isHaveInfo is always false, and the whole book is sent along
                    // with its separate key fields.
                    Intent intent = new Intent(BookListActivity.this, BookMuLuActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isHaveInfo", false);
                    bundle.putSerializable("bookInfo", booklists);
                    bundle.putString("bookno", booklists.getBookno());
                    intent.putExtra("title", booklists.getTitle());
                    bundle.putString("qkid", booklists.getQkid());
                    bundle.putString("yuan", booklists.getYuan());
                    bundle.putString("bid", booklists.getTid());

                    // Two ids are sent: the book's tid under "bid" and its own bid under "bookid".
                    bundle.putString("bookid", String.valueOf(mLocalBookAdapter.getItem(position).getBid()));
                    try {
                        // Price and buy status are stored encrypted and are decrypted with the
                        // same fixed key throughout this class. If the price fails to decrypt,
                        // control jumps to the catch and none of the isFree extras are written.
                        bundle.putString("price", Encryption.decrypt("0123456789ABCDEFTWGK+#-", price));
                        // Now is formatted in the same pattern that DateCompare parses, so the two
                        // strings compare field by field.
                        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String date = sDateFormat.format(new Date());
                        // Free decision, first match wins. An end time that is set and not yet
                        // passed makes the book free. Otherwise a buy status of "#", "+" or "0",
                        // or a VIP status of "1", makes it free. VIP status "2" is paid and also
                        // sets isShowDialog for the next screen, and any other value is paid.
                        if (TextUtils.isEmpty(mSJQklist.getEndtime())) {
                            Encryption.decrypt("0123456789ABCDEFTWGK+#-", buystatus);
                            if (Encryption.decrypt("0123456789ABCDEFTWGK+#-", buystatus).equals("#") || Encryption.decrypt("0123456789ABCDEFTWGK+#-", buystatus).equals("+") || Encryption.decrypt("0123456789ABCDEFTWGK+#-", buystatus).equals("0")) {
                                bundle.putBoolean("isFree", true);
                            } else {
                                if (mSJQklist.getVipstatus().equals("1")) {
                                    //VIP免费
                                    bundle.putBoolean("isFree", true);
                                    intent.putExtras(bundle);
                                } else if (mSJQklist.getVipstatus().equals("2")) {
                                    //VIP付费
                                    bundle.putBoolean("isFree", false);
                                    bundle.putBoolean("isShowDialog", true);
                                    intent.putExtras(bundle);
                                } else {
                                    bundle.putBoolean("isFree", false);
                                    intent.putExtras(bundle);
                                }
                            }
                        } else {
                            Log.i("booklist", "onItemClick: " + Encryption.decrypt("0123456789ABCDEFTWGK+#-", mSJQklist.getEndtime()));
                            String endtime = Encryption.decrypt("0123456789ABCDEFTWGK+#-", mSJQklist.getEndtime());
                            // If the decrypted end time equals or follows now, DateCompare returns
                            // true and the book opens free whatever its buy status.
                            if (DateCompare(date, endtime)) {
                                bundle.putBoolean("isFree", true);
                            } else {
                                Encryption.decrypt("0123456789ABCDEFTWGK+#-", buystatus);
                                if (Encryption.decrypt("0123456789ABCDEFTWGK+#-", buystatus).equals("#") || Encryption.decrypt("0123456789ABCDEFTWGK+#-", buystatus).equals("+") || Encryption.decrypt("0123456789ABCDEFTWGK+#-", buystatus).equals("0")) {
                                    bundle.putBoolean("isFree", true);
                                } else {
                                    if (mSJQklist.getVipstatus().equals("1")) {
                                        //VIP免费
                                        bundle.putBoolean("isFree", true);
                                        intent.putExtras(bundle);
                                    } else if (mSJQklist.getVipstatus().equals("2")) {
                                        //VIP付款
                                        bundle.putBoolean("isFree", false);
                                        bundle.putBoolean("isShowDialog", true);
                                        intent.putExtras(bundle);
                                    } else {
                                        bundle.putBoolean("isFree", false);
                                        intent.putExtras(bundle);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Added again after the try so the bundle still reaches the intent when an
                    // exception cut the branches short. Repeating putExtras only rewrites the same
                    // keys.
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else{
                    // PDF path: the book is saved as the last read book and "settop" is posted
                    // before the reader opens.
                    AppSpDao.setLastReadBook(booklists);
                    EventBus.getDefault().post("", "settop");
                    String price = booklists.getPrice();
                    String buystatus = booklists.getBuystatus();
                    // The reader gets a PdfInfo built from the book and its list rather than the
                    // SJBooklist itself.
                    Intent intent = new Intent(BookListActivity.this, PdfReadActivity.class);
                    PdfInfo pdfInfo = new PdfInfo();
                    pdfInfo.setBookno(booklists.getBookno());
                    pdfInfo.setChapterNo(String.valueOf(booklists.getChapterNo()));
                    pdfInfo.setBid(booklists.getBid());
                    pdfInfo.setQkname(mSJQklist.getQkname());
                    pdfInfo.setYuan(booklists.getYuan());
                    pdfInfo.setBuybid(booklists.getTid());
                    // per-book reading key derived from the user id and the book id
                    long uid = Long.valueOf(MyApp.user.uid);
                    long bid = Long.valueOf(booklists.getTid());
                    float ma = (float) Math.abs(Math.sin(Math.cos(bid - uid) / Math.sin(bid + uid)));
                    pdfInfo.setMa(VipPresenter.getKey(ma));
                    try {
                        // A price that fails to decrypt is only logged, and the PdfInfo is left
                        // without a price.
                        pdfInfo.setPrice(Encryption.decrypt("0123456789ABCDEFTWGK+#-", price));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    pdfInfo.setQkid(booklists.getQkid());

                    intent.putExtra("selectbook", pdfInfo);
                    intent.putExtra("selectedindex", selectedindex);
                    try {
                        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String date = sDateFormat.format(new Date());
                        // Same decision as the catalogue path, but written directly as intent
                        // extras. For VIP status "2" the reader is not started here and the launch
                        // passes to showDialog.
                        if (TextUtils.isEmpty(mSJQklist.getEndtime())) {
                            if (Encryption.decrypt("0123456789ABCDEFTWGK+#-", buystatus).equals("#") || Encryption.decrypt("0123456789ABCDEFTWGK+#-", buystatus).equals("+") || Encryption.decrypt("0123456789ABCDEFTWGK+#-", buystatus).equals("0")) {
                                intent.putExtra("isFree", true);
                            } else {
                                if (mSJQklist.getVipstatus().equals("1")) {
                                    intent.putExtra("isFree", true);
                                } else if (mSJQklist.getVipstatus().equals("2")) {
                                    intent.putExtra("isFree", false);
                                    // The return hands the launch to showDialog: its left button
                                    // starts the reader with isFree false, and its right button
                                    // opens VIPActivity instead.
                                    showDialog(intent);
                                    return;
                                } else {
                                    intent.putExtra("isFree", false);
                                }
                            }
                        } else {
                            if (DateCompare(date, Encryption.decrypt("0123456789ABCDEFTWGK+#-", mSJQklist.getEndtime()))) {
                                intent.putExtra("isFree", true);
                            } else {
                                if (Encryption.decrypt("0123456789ABCDEFTWGK+#-", buystatus).equals("#") || Encryption.decrypt("0123456789ABCDEFTWGK+#-", buystatus).equals("+") || Encryption.decrypt("0123456789ABCDEFTWGK+#-", buystatus).equals("0")) {
                                    intent.putExtra("isFree", true);
                                } else {
                                    if (mSJQklist.getVipstatus().equals("1")) {
                                        intent.putExtra("isFree", true);
                                    } else if (mSJQklist.getVipstatus().equals("2")) {
                                        intent.putExtra("isFree", false);
                                        showDialog(intent);
                                        return;
                                    } else {
                                        intent.putExtra("isFree", false);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Reached in every case except VIP status "2". After an exception in the
                    // decision the reader still starts, possibly with no isFree extra.
                    startActivity(intent);

                }
            }
        });
        // Shows the stored books in ascending order straight away; the network request below runs
        // only when connected.
        getLocalBook(true);
        if (MyApp.isNetWorkConnected()) {
            LocalBookPresenter.getBookList(mSJQklist,mSJQklist.getQkid(),mSJQklist.getQkname());
        }
    }

    /**
     * Builds a two-button dialog: the left button dismisses and starts the given intent, and the
     * right one dismisses and opens VIPActivity.
     */
    private void showDialog(final Intent intent) {
        final NormalDialog dialog = new NormalDialog(this);
        dialog.isTitleShow(false)
                .content("您的VIP已到期，开通后\n 万本高品质杂志免费畅读")
                .style(1)
                .showAnim(new BounceEnter())
                .dismissAnim(new ZoomOutExit())
                .btnText("取消", "续订");
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        startActivity(intent);
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        Intent intent = new Intent(BookListActivity.this, VIPActivity.class);
                        startActivity(intent);
                    }
                }
        );
        // The dialog appears only when MyApp.user.tel is empty.
        if (TextUtils.isEmpty(MyApp.user.tel)) {
            dialog.show();
        }
    }

    /**
     * The view's tag holds the item's position in mSJBooklists, which must match the adapter's
     * rows because getLocalBook gives both the same list.
     */
    @Override
    public void click(View view) {
        switch (view.getId()) {
            case R.id.progress_rl:
                try {
                    SJBooklist book = mSJBooklists.get((Integer) view.getTag());
                    if (MyApp.isNetWorkConnected() && !TextUtils.isEmpty(book.getBookno())) {
                        // A book already in either task map of NewDownLoadService is paused
                        // instead. The type is "1" for "PM" books and "2" otherwise, the same rule
                        // used when starting.
                        if (NewDownLoadService.mPdfDownLoadTask.containsKey(book.getBookno()) || NewDownLoadService.mDownLoadTask.containsKey(book.getBookno())) {
                            Intent intent = new Intent(this, NewDownLoadService.class);
                            intent.setAction("ACTION_PAUSE");
                            intent.putExtra("type", (book.getBookno().startsWith("PM") ? "1" : "2"));
                            intent.putExtra("bookno", book.getBookno());
                            startService(intent);
                            // setpause relabels the item at that position: "暂停" when pausing and
                            // "等待" while a new download waits.
                            mLocalBookAdapter.setpause((Integer) view.getTag(), "暂停");
                        } else {
                            // Remembered so that showTwMulu, which runs once the catalogue
                            // arrives, can choose the download type.
                            selectedBookno = book.getBookno();
                            mLocalBookAdapter.setpause((Integer) view.getTag(), "等待");
                            if (book.getBookno().startsWith("PM")) {
                                PdfInfo pdfInfo = new PdfInfo();
                                pdfInfo.setBookno(book.getBookno());
                                pdfInfo.setChapterNo(String.valueOf(book.getChapterNo()));
                                pdfInfo.setBid(String.valueOf(book.getBid()));
                                // "PM" downloads start directly and are free when the decrypted
                                // buy status is "#", "+" or "0". Other books first fetch their
                                // catalogue through the presenter and start in showTwMulu.
                                String buystatus = Encryption.decrypt("0123456789ABCDEFTWGK+#-", book.getBuystatus());
                                if (buystatus.equals("#") || buystatus.equals("+") || buystatus.equals("0")) {
                                    pdfInfo.isFree = true;
                                } else {
                                    pdfInfo.isFree = false;
                                }
                                Intent intent = new Intent(this, NewDownLoadService.class);
                                intent.setAction("ACTION_START");
                                intent.putExtra("bookInfo", pdfInfo);
                                intent.putExtra("type", "1");
                                startService(intent);
                            } else {
                                getPresenter().getTwMulu(book.getBookno(), book.getBid());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Reloads with the current isSort, so an outside change keeps the user's chosen order.
     */
    @Subscriber(tag = "updateSjBooklist")
    public void updateSjBooklist(String message){
        getLocalBook(isSort);
    }

    /**
     * Expects "progress,bookno": the text after the last comma is the book number, and the part
     * before it must parse as an int. Example: "45,PM123" sets book "PM123" to 45. A message with
     * no comma makes lastIndexOf return -1, so substring(0, -1) throws.
     */
    @Subscriber(tag = "ChangeDownProgress")
    public void ChangeDownProgress(String info) {
        isdowning = true;
        selectedBookno = info.substring(info.lastIndexOf(",")+1);
        String progress = info.substring(0,info.lastIndexOf(","));
        mLocalBookAdapter.updateitem(selectedBookno, Integer.valueOf(progress));
    }

    /**
     * Progress events are applied only while the book is still in one of the two download task
     * maps; events for books in neither map are ignored.
     */
    @Subscriber
    public void ChangeDownProgress(DownLoadEvent downLoadEvent) {
        if (downLoadEvent != null && (NewDownLoadService.mPdfDownLoadTask.containsKey(downLoadEvent.bookno) || NewDownLoadService.mDownLoadTask.containsKey(downLoadEvent.bookno))) {
            isdowning = true;
            mLocalBookAdapter.updateitem(downLoadEvent.bookno, downLoadEvent.progress);
        }
    }

    /**
     * Called with the catalogue requested in click. A null result starts nothing; otherwise the
     * download always runs with isFree set to true.
     */
    @Override
    public void showTwMulu(BookMuLuInfo bookMuLuInfo) {
        if (bookMuLuInfo != null) {
            Intent intent = new Intent(this, NewDownLoadService.class);
            intent.setAction("ACTION_START");
            bookMuLuInfo.isFree = true;
            intent.putExtra("bookInfo", bookMuLuInfo);
            intent.putExtra("type", selectedBookno.startsWith("PM") ? "1" : "2");
            startService(intent);
        }
    }

    /**
     * This screen acts only on showTwMulu; the other view callbacks are left empty.
     */
    @Override
    public void showPdfMulu() {

    }

    @Override
    public void showBookInfo(ShuInfo shuInfo) {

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
    public void changeGzstate(boolean isgz) {

    }


    /**
     * Re-queries LitePal for the current user's rows in this list, ordered by ptime ascending or
     * descending. The new list replaces both mSJBooklists and the adapter's data, so click and
     * getIndexofBook index the same rows the grid shows.
     */
    private void getLocalBook(boolean isSort) {
        if (isSort) {
            mSJBooklists = DataSupport.where("uid = ? and qkid = ?", MyApp.user.uid,mSJQklist.getQkid()).order("ptime").find(SJBooklist.class);
        } else {
            mSJBooklists = DataSupport.where("uid = ? and qkid = ?", MyApp.user.uid,mSJQklist.getQkid()).order("ptime desc").find(SJBooklist.class);
        }
        mLocalBookAdapter.update(mSJBooklists);
        mLocalBookAdapter.notifyDataSetChanged();
    }


    /**
     * Returns the position of the first book with that number, and 0 also when none matches.
     * selectbookno must not be null, since equals is called on it.
     */
    public int getIndexofBook(String selectbookno){
        int result = 0;
        for(int i=0;i<mSJBooklists.size();i++){
            if (selectbookno.equals(mSJBooklists.get(i).getBookno())) {
                result = i;
                break;
            }
        }
        return result;
    }

    // true when s1 is not later than s2; an empty or "0" s2 gives false
    public boolean DateCompare(String s1, String s2) throws Exception {
        // Both strings must follow the pattern yyyy-MM-dd HH:mm:ss, or parse throws a
        // ParseException to the caller. Equal times give compareTo 0 and therefore true.
        boolean isBefore = false;
        if (TextUtils.isEmpty(s2) || s2.equals("0")) {
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar c1 = Calendar.getInstance();
            Calendar c2 = Calendar.getInstance();
            c1.setTime(sdf.parse(s1));
            c2.setTime(sdf.parse(s2));
            int result = c1.compareTo(c2);
            if (result <= 0)
                isBefore = true;
        }
        return isBefore;
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from delivering progress or list
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
