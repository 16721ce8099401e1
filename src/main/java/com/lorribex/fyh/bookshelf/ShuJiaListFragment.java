/*
 * Shows the user's bookshelf as a grid of local collections, with a header for the last book read,
 * and keeps both current through EventBus tags. initView registers the bus, fills the grid from
 * LocalBookDao and syncs with the server when the network is up. loadData starts a chain: it
 * uploads the first pending book, and each "addSj" event removes that head from tbList and uploads
 * the next one. toRead decrypts price, purchase status and end time to work out isFree, then opens
 * the chapter list or the PDF reader. Registration in initView is paired with unregister in
 * onDestroy.
 */
package com.lorribex.fyh.bookshelf;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.flyco.animation.BounceEnter.BounceEnter;
import com.flyco.animation.ZoomExit.ZoomOutExit;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.PdfInfo;
import com.lorribex.fyh.bean.SJBooklist;
import com.lorribex.fyh.bean.SJQklist;
import com.lorribex.fyh.bookshelf.presenter.LocalBookPresenter;
import com.lorribex.fyh.bookstore.BookMuLuActivity;
import com.lorribex.fyh.bookstore.PdfReadActivity;
import com.lorribex.fyh.database.AppSpDao;
import com.lorribex.fyh.database.LocalBookDao;
import com.lorribex.fyh.personal.presenter.VipPresenter;
import com.lorribex.fyh.personal.ui.activity.VIPActivity;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.ui.basefragment.BaseFragment;
import com.lorribex.fyh.utils.CommonAdapter;
import com.lorribex.fyh.utils.Encryption;
import com.lorribex.fyh.utils.FrecsoUtils;
import com.lorribex.fyh.utils.SpUtils;
import com.lorribex.fyh.utils.ThreadPoolUtil;
import com.lorribex.fyh.utils.ViewHolder;
import com.lorribex.fyh.widget.MyGridView;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.MultiStateView;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;
import com.umeng.analytics.MobclickAgent;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.litepal.crud.DataSupport;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Extends BaseFragment without a presenter; views come from the generated ViewBinder, so they can
 * only be used once bindView has run.
 */
public class ShuJiaListFragment extends BaseFragment{
    @Bind(R.id.topbar)
    TopBar topbar;
    @Bind(R.id.gv_sj)
    MyGridView mSjGridView;
    @Bind(R.id.sj_topbc)
    ImageView mTopBackImageView;
    @Bind(R.id.sj_top_iv)
    SimpleDraweeView mTopImageView;
    @Bind(R.id.sj_top_title)
    TextView mTopTitleTextView;
    @Bind(R.id.sj_top_qk)
    TextView mTopQkTextView;
    @Bind(R.id.sj_top_bt)
    ImageView mTopButton;
    @Bind(R.id.sj_top_rl)
    PercentRelativeLayout mTopRelativeLayout;
    @Bind(R.id.topView)
    PercentRelativeLayout mTopView;
    @Bind(R.id.mSimpleMultiStateView)
    SimpleMultiStateView mSimpleMultiStateView;
    /**
     * Collections shown in the grid, reloaded from LocalBookDao on "updateSjlist" and walked by
     * syncBook.
     */
    private List<SJQklist> mSJQklists;
    /**
     * Grid adapter; it is given a new list through UpdateData before each notifyDataSetChanged.
     */
    private CommonAdapter<SJQklist> mQklistCommonAdapter;

    /**
     * Passed as the first argument to every Encryption.decrypt call in toRead.
     */
    private static final String ARG_TYPE = "arg_pos";
    // Key for decrypting price, purchase status and VIP end time
    private static final String PASSWORD_AES = "0123456789ABCDEFTWGK+#-";
    private int mType = TYPE_HOT;
    /**
     * Filled from the "delbook" list in SpUtils on init; loadData reads that list again itself
     * rather than using this field.
     */
    private List<SJBooklist> mDelList;
    public static int TYPE_HOT = 1;
    public static int TYPE_FAV = 2;

    /**
     * Bundle is empty; the fragment takes no arguments.
     */
    public static ShuJiaListFragment newInstance() {
        Bundle args = new Bundle();
        ShuJiaListFragment fragment = new ShuJiaListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null means no presenter is attached; all loading goes through static LocalBookPresenter and
     * DAO calls.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * BaseFragment calls this after the layout is inflated, so every bound view is set before
     * initView runs.
     */
    @Override
    public void bindView(Bundle savedInstanceState) {
        initView();
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_shujia_list;
    }

    /**
     * Registering first lets the "settop", "updateSjlist" and other subscribers get events posted
     * while loading starts.
     */
    private void initView() {
        EventBus.getDefault().register(this);
        mSJQklists = new ArrayList<>();
        mDelList = new ArrayList<>();
        // Replaces the empty list made just above with whatever SpUtils holds under "delbook".
        mDelList = SpUtils.getListObj(MyApp.getContext(), "delbook");
        mSJQklists = LocalBookDao.getLocalQkList();

        // Left button opens TidyActivity to edit the shelf; right button pushes SearchFragment
        // onto this fragment's stack. Each logs an analytics event.
        topbar.setTitle("书架").setLeftBtnBackground(R.drawable.ic_channel_edit, "")
                .setRightBtnBackground(R.drawable.search, "")
                .setTitleBarListener(new TopBar.BtnClickListener() {
                    @Override
                    public void leftClick() {
                        Intent intent = new Intent(getActivity(), TidyActivity.class);
                        getActivity().startActivity(intent);

                        MobclickAgent.onEvent(MyApp.getContext(),"sj_edit");
                    }

                    @Override
                    public void rightClick() {
                        SearchFragment searchFragment = SearchFragment.newInstance();
                        start(searchFragment);
                        MobclickAgent.onEvent(MyApp.getContext(),"sj_search");
                    }
                });

        // Sets the layouts for the empty, retry, loading and no-net states; reload only refetches
        // when a connection exists and otherwise shows the error view.
        mSimpleMultiStateView
                .setEmptyResource(R.layout.view_empty)
                .setRetryResource(R.layout.view_retry)
                .setLoadingResource(R.layout.view_loading)
                .setNoNetResource(R.layout.view_nonet)
                .build()
                .setonReLoadlistener(new MultiStateView.onReLoadlistener() {
                    @Override
                    public void onReload() {
                        if(MyApp.isNetWorkConnected()){
                            loadData();
                        }else {
                            mSimpleMultiStateView.showErrorView();
                        }
                    }
                });

        // Each cell shows the collection name, its count and a logo; for a collection with 3 books
        // the count line reads "(共3本)".
        mSjGridView.setAdapter(mQklistCommonAdapter = new CommonAdapter<SJQklist>(getActivity(),
                mSJQklists, R.layout.gridview_item) {
            @Override
            public void convert(ViewHolder helper, SJQklist item, int position) {
                helper.setText(R.id.tv1, item.getQkname());
                helper.setText(R.id.tv2, "(共" + item.getNum() + "本)");
                FrecsoUtils.loadShahowImage(item.getLogo(),(SimpleDraweeView) helper.getView(R.id.iv));
            }
        });

        mSjGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The last-opened time is updated before BookListActivity starts, so the order of
                // local collections can reflect the tap.
                LocalBookDao.updateLastTime(((SJQklist) mQklistCommonAdapter.getItem(position)).getQkid());
                BookListActivity.newInstance(getActivity(), (SJQklist) mQklistCommonAdapter.getItem(position));
            }
        });

        // Online, the server sync in loadData refreshes the grid through events; offline, the
        // cached local list is pushed into the adapter now, if it is not empty.
        if(MyApp.isNetWorkConnected()){
            loadData();
        }else {
            mSimpleMultiStateView.showContent();
            if(mSJQklists.size() > 0){
                mQklistCommonAdapter.UpdateData(mSJQklists);
                mQklistCommonAdapter.notifyDataSetChanged();
            }
        }

        // Called directly once here; later calls arrive through the "settop" tag.
        setTopView("");

        // The content view is shown last in every case, including after an online loadData that
        // has only just started in the background.
        mSimpleMultiStateView.showContent();
    }

    /**
     * Asks LocalBookPresenter for the collection list, then on a pool thread uploads pending books
     * and sends pending deletions.
     */
    private void loadData(){
        LocalBookPresenter.getQklist("");
        ThreadPoolUtil.executor(new Runnable() {
            @Override
            public void run() {
                // Books with state "0" for the current uid are pending upload. Only the first is
                // sent here; addSj sends the rest one at a time as each upload reports back.
                tbList = DataSupport.where("state = ? and uid = ?", "0", MyApp.user.uid).find(SJBooklist.class, true);
                if(tbList.size() > 0){
                    LocalBookPresenter.addBook(tbList.get(0), false, tbList.get(0).getTitle());
                }

                List<SJBooklist> delSJBooklists = new ArrayList<>();
                List<SJBooklist> mDelSJBooklists = SpUtils.getListObj(MyApp.getContext(), "delbook");
                if (mDelSJBooklists != null && mDelSJBooklists.size() > 0){
                    // Joins every pending did with commas and cuts the final comma, so dids 5 and
                    // 9 give "5,9," and then "5,9" for delBook.
                    String delid = "";
                    for(int i = 0; i < mDelSJBooklists.size(); i++){
                        delid += mDelSJBooklists.get(i).getDid() + ",";
                    }
                    LocalBookPresenter.delBook(delid.substring(0, delid.length() - 1));
                }
            }
        });
    }

    //设置顶部书
    @Subscriber(tag = "settop")
    private void setTopView(String arg){
        // Fills the header from AppSpDao's last read book and hides the whole header when there is
        // none. Any exception is printed and the header stays as it was.
        try{
            final SJBooklist mTopBook = AppSpDao.getLastReadBook();
            if(mTopBook == null){
                mTopView.setVisibility(View.GONE);
            }else{
                mTopView.setVisibility(View.VISIBLE);
                mTopRelativeLayout.setAlpha(0.7f);
                mTopTitleTextView.setText(mTopBook.getTitle());
                mTopQkTextView.setText(mTopBook.getBtitle());
                FrecsoUtils.loadShahowImage(mTopBook.getLogo(),mTopImageView);
                // The same logo is drawn sharp in the cover view and blurred with radius 25 as the
                // header background behind the 70% alpha overlay.
                Glide.with(this)
                        .load(mTopBook.getLogo())
                        .bitmapTransform(new BlurTransformation(getActivity(), 25))
                        .into(mTopBackImageView);

                // Both the button and the header open the book captured when this ran; a later
                // "settop" event sets new listeners for the newer book.
                mTopButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toRead(mTopBook);
                    }
                });
                mTopRelativeLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toRead(mTopBook);
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Bookno values that do not start with "PM" open the chapter list in BookMuLuActivity; "PM"
     * ones open PdfReadActivity. Both paths work out isFree from the same rules.
     */
    private void toRead(SJBooklist booklists){
        if(!booklists.getBookno().startsWith("PM")){
            //阅读章节
            String price = booklists.getPrice();
            String buystatus = booklists.getBuystatus();
            Intent intent = new Intent(getActivity(), BookMuLuActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isHaveInfo",false);
            bundle.putSerializable("bookInfo", booklists);
            bundle.putString("bookno",booklists.getBookno());
            intent.putExtra("title",booklists.getTitle());
            bundle.putString("qkid",booklists.getQkid());
            bundle.putString("yuan",booklists.getYuan());
            bundle.putString("bid",booklists.getTid());
            bundle.putString("bookid",String.valueOf(booklists.getBid()));
            // A decrypt or parse failure skips the rest of the isFree logic, and the activity
            // still starts with whatever the bundle already holds.
            try {
                bundle.putString("price", Encryption.decrypt(PASSWORD_AES,price));
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String date = sDateFormat.format(new Date());
                // With no end time, only the purchase status and vipstatus decide. With an end
                // time, a current time at or before it makes the book free and skips them.
                if (TextUtils.isEmpty(booklists.getQklist().getEndtime())) {
                    // A decrypted purchase status of "#", "+" or "0" makes the book free. Any
                    // other value sends it to vipstatus: "1" is free, "2" is not free and also
                    // sets isShowDialog, and anything else is not free.
                    if (!Encryption.decrypt(PASSWORD_AES, buystatus).equals("#") &&
                            !Encryption.decrypt(PASSWORD_AES, buystatus).equals("+") &&
                            !Encryption.decrypt(PASSWORD_AES, buystatus).equals("0")) {
                        if (booklists.getQklist().getVipstatus().equals("1")) {
                            bundle.putBoolean("isFree",true);
                            intent.putExtras(bundle);
                        }else if(booklists.getQklist().getVipstatus().equals("2")){
                            bundle.putBoolean("isFree",false);
                            bundle.putBoolean("isShowDialog",true);
                            intent.putExtras(bundle);
                        }else{
                            bundle.putBoolean("isFree",false);
                            intent.putExtras(bundle);
                        }
                    }else{
                        bundle.putBoolean("isFree",true);
                    }
                } else {
                    if(DateCompare(date,Encryption.decrypt(PASSWORD_AES, booklists.getQklist().getEndtime()))){
                        bundle.putBoolean("isFree",true);
                    }else{
                        Encryption.decrypt(PASSWORD_AES, buystatus);
                        if (!Encryption.decrypt(PASSWORD_AES, buystatus).equals("#") &&
                                !Encryption.decrypt(PASSWORD_AES, buystatus).equals("+") &&
                                !Encryption.decrypt(PASSWORD_AES, buystatus).equals("0")) {
                            if (booklists.getQklist().getVipstatus().equals("1")) {
                                bundle.putBoolean("isFree",true);
                                intent.putExtras(bundle);
                            }else if(booklists.getQklist().getVipstatus().equals("2")){
                                bundle.putBoolean("isFree",false);
                                bundle.putBoolean("isShowDialog",true);
                                intent.putExtras(bundle);
                            }else{
                                bundle.putBoolean("isFree",false);
                                intent.putExtras(bundle);
                            }
                        }else{
                            bundle.putBoolean("isFree",true);
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Attaches the bundle again, because the branches that set isFree to true never called
            // putExtras themselves.
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }else{
            //阅读pdf
            EventBus.getDefault().post("","settop");
            // The PDF path first posts "settop" so the header refreshes, then builds a PdfInfo
            // instead of a bundle.
            String price = booklists.getPrice();
            String buystatus = booklists.getBuystatus();
            Intent intent = new Intent(getActivity(), PdfReadActivity.class);
            PdfInfo pdfInfo = new PdfInfo();
            pdfInfo.setBookno(booklists.getBookno());
            pdfInfo.setChapterNo(String.valueOf(booklists.getChapterNo()));
            pdfInfo.setBid(booklists.getBid());
            pdfInfo.setQkname(booklists.getTitle());
            pdfInfo.setBuybid(booklists.getTid());
            pdfInfo.setYuan(booklists.getYuan());
            long uid = Long.valueOf(MyApp.user.uid);
            long bid = Long.valueOf(booklists.getTid());
            // Math.abs of a sine keeps ma in the range 0 to 1 before VipPresenter.getKey turns it
            // into the key. The input comes from the numeric uid and the book's tid.
            float ma = (float) Math.abs(Math.sin(Math.cos(bid-uid)/Math.sin(bid+uid)));
            pdfInfo.setMa(VipPresenter.getKey(ma));
            try {
                pdfInfo.setPrice(Encryption.decrypt(PASSWORD_AES,price));
            } catch (Exception e) {
                e.printStackTrace();
            }
            pdfInfo.setQkid(booklists.getQkid());
            intent.putExtra("selectbook",pdfInfo);
            // The reader is told to open at the first entry.
            intent.putExtra("selectedindex", 0);
            try {
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String date = sDateFormat.format(new Date());
                if (TextUtils.isEmpty(booklists.getQklist().getEndtime())) {
                    if (!Encryption.decrypt(PASSWORD_AES, buystatus).equals("#") &&
                            !Encryption.decrypt(PASSWORD_AES, buystatus).equals("+") &&
                            !Encryption.decrypt(PASSWORD_AES, buystatus).equals("0")) {
                        if (booklists.getQklist().getVipstatus().equals("1")) {
                            intent.putExtra("isFree",true);
                        }else if(booklists.getQklist().getVipstatus().equals("2")){
                            intent.putExtra("isFree",false);
                            // For vipstatus "2" the dialog decides what opens, so this returns
                            // early and the startActivity call at the end is skipped.
                            showDialog(intent);
                            return;
                        }else{
                            intent.putExtra("isFree",false);
                        }
                    }else{
                        intent.putExtra("isFree",true);
                    }
                } else {
                    if(DateCompare(date,Encryption.decrypt(PASSWORD_AES, booklists.getQklist().getEndtime()))){
                        intent.putExtra("isFree",true);
                    }else{
                        if (!Encryption.decrypt(PASSWORD_AES, buystatus).equals("#") &&
                                !Encryption.decrypt(PASSWORD_AES, buystatus).equals("+") &&
                                !Encryption.decrypt(PASSWORD_AES, buystatus).equals("0")) {
                            if (booklists.getQklist().getVipstatus().equals("1")) {
                                intent.putExtra("isFree",true);
                            }else if(booklists.getQklist().getVipstatus().equals("2")){
                                intent.putExtra("isFree",false);
                                showDialog(intent);
                                return;
                            }else{
                                intent.putExtra("isFree",false);
                            }
                        }else{
                            intent.putExtra("isFree",true);
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            // Started directly from the fragment, unlike the chapter path, which starts through
            // getActivity().
            startActivity(intent);
        }
    }

    /**
     * Two buttons: the first dismisses the dialog and opens the reader intent that was passed in,
     * the second dismisses it and opens VIPActivity.
     */
    private void showDialog(final Intent intent) {
        final NormalDialog dialog = new NormalDialog(getActivity());
        dialog.content("您的VIP已到期，开通后\n 万本高品质杂志免费畅读")
                .style(NormalDialog.STYLE_TWO)
                .showAnim(new BounceEnter())
                .dismissAnim(new ZoomOutExit())
                .btnText("取消", "续订");
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        getActivity().startActivity(intent);
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        Intent intent = new Intent(getActivity(), VIPActivity.class);
                        startActivity(intent);
                    }
                });
        // The dialog is shown only when the user's tel is empty. Otherwise nothing is shown and no
        // activity starts from this path.
        if(TextUtils.isEmpty(MyApp.user.tel))
        dialog.show();
    }


    /**
     * Any "updateUserSj" post runs the whole server sync again.
     */
    @Subscriber(tag = "updateUserSj")
    public void updateUserSj(String arg) {
        loadData();
    }

    /**
     * Reloads the collections from the local DAO and hands the new list to the adapter, which is
     * what refreshes the grid after a server fetch.
     */
    @Subscriber(tag = "updateSjlist")
    public void updateSjlist(String arg) {
        Log.i("updateSjlist","updateSjlist: ");
        mSJQklists = LocalBookDao.getLocalQkList();
        mQklistCommonAdapter.UpdateData(mSJQklists);
        mQklistCommonAdapter.notifyDataSetChanged();
    }

    /**
     * Runs only with a non-empty shelf and a connection. It fetches each collection's book list on
     * a pool thread, one request per collection.
     */
    @Subscriber(tag = "syncBook")
    private void syncBook(String arg){
        if(mSJQklists != null && mSJQklists.size() > 0 && MyApp.isNetWorkConnected()){
            ThreadPoolUtil.executor(new Runnable() {
                @Override
                public void run() {
                    // Iterates the field itself, so a reload that swaps mSJQklists during the loop
                    // does not change the list this loop is reading.
                    for(final SJQklist mSJQklist : mSJQklists){
                        LocalBookPresenter.getBookList(mSJQklist,mSJQklist.getQkid(),mSJQklist.getQkname());
                    }
                }
            });
        }
    }

    /**
     * The pending-upload queue filled by loadData; its head is the book currently being uploaded.
     */
    public List<SJBooklist> tbList;
    @Subscriber(tag = "addSj")
    public void addSj(String arg){
        // Each "addSj" event means the head finished, so it is dropped and the new head, if any,
        // is uploaded. The queue drains one book per event.
        tbList.remove(0);
        if(tbList.size() >0){
            ThreadPoolUtil.executor(new Runnable() {
                @Override
                public void run() {
                    LocalBookPresenter.addBook(tbList.get(0), false, tbList.get(0).getTitle());
                }
            });
        }
    }

    /**
     * Unregisters before the superclass teardown so no tagged event reaches the fragment after
     * this point.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Returns true only when date2 is neither empty nor "0" and date1 falls at or before it, with
     * both strings in "yyyy-MM-dd HH:mm:ss". An empty or "0" end time returns false. A string that
     * does not parse throws to the caller.
     */
    public boolean DateCompare(String date1,String date2) throws Exception{
        boolean result=false;
        if (!TextUtils.isEmpty(date2)&&!date2.equals("0")) {
            SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar c1=Calendar.getInstance();
            Calendar c2=Calendar.getInstance();
            c1.setTime(sdf.parse(date1));
            c2.setTime(sdf.parse(date2));
            // compareTo is 0 when both times are the same second, and that still counts as true,
            // so the book is free until its end time has passed.
            int a=c1.compareTo(c2);
            if(a<=0){
                result=true;
            }

        }
        return result;
    }
}
