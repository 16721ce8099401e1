/*
 * Shows a book stored as one PDF file per page. The file paths come from the chapter count and go
 * to PDFPageAdapter, whose page views the inner PdfPagerAdapter wraps for the ViewPager; a
 * horizontal thumbnail strip mirrors the same pages. Every page jump (thumbnail, the "setpage"
 * event, the opening index) goes through setPage, which remembers the index until the pager
 * adapter exists and then clamps it. On EventBus, a successful purchase unlocks all pages,
 * rebuilds them, records the new buy status locally and notifies other screens. Registration
 * happens in bindView and unregistration in onDestroy.
 */
package com.lorribex.fyh.bookstore;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.artifex.mupdfdemo.FilePicker;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.adapter.PDFPageAdapter;
import com.lorribex.fyh.adapter.PdfThumbAdapter;
import com.lorribex.fyh.bean.PdfInfo;
import com.lorribex.fyh.bean.SJBooklist;
import com.lorribex.fyh.database.AppSpDao;
import com.lorribex.fyh.database.LocalBookDao;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.personal.presenter.MyAccountPresenter;
import com.lorribex.fyh.utils.AlipayUtil;
import com.lorribex.fyh.utils.Encryption;
import com.lorribex.fyh.utils.T;
import com.lorribex.fyh.widget.TopBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * PDF 阅读界面：每页一个文件 CACHE_BOOK/书号/页码(从0开始).pdf，由 PDFPageAdapter 解密后生成页面，
 * 左右滑动翻页；点击页面显示/隐藏顶部标题栏和底部缩略图，点击缩略图跳到该页。
 * 非免费书只显示免费页加一页购买页，购买成功后显示全部页面。
 * 参数："selectbook" 书籍信息(PdfInfo)，"selectedindex" 打开时显示的页(从0开始)，"isFree" 是否可看全部页
 */
public class PdfReadActivity extends BaseActivity implements FilePicker.FilePickerSupport, PDFPageAdapter.onShowPdfThumbListener {
    //本地书籍信息加密密钥（与书架一致）
    private static final String PASSWORD_AES = "0123456789ABCDEFTWGK+#-";

    private TopBar mTopbar;
    private ViewPager mViewPager;
    private RecyclerView mThumbRecyclerView;

    private PdfInfo mPdfInfo;
    /**
     * Comes from the intent and turns true after a purchase. The page adapter gets it as is, and
     * the thumbnail adapter gets its inverse through setIsSd.
     */
    private boolean isFree = false;
    /**
     * Zero-based page to open. setPage also stores a requested page here while the pager adapter
     * does not exist yet.
     */
    private int mSelectedIndex = 0;
    /**
     * Both adapters receive this list object itself, so initPathList fills it in place and it is
     * never reassigned.
     */
    private List<String> mPathList = new ArrayList<>();
    private PDFPageAdapter mPdfPageAdapter;
    private PdfThumbAdapter mPdfThumbAdapter;
    private PdfPagerAdapter mPagerAdapter;
    private boolean isShowMenu = true;

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_pdf_read;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        mTopbar = (TopBar) findViewById(R.id.topbar);
        mViewPager = (ViewPager) findViewById(R.id.vp_pdf);
        mThumbRecyclerView = (RecyclerView) findViewById(R.id.rv_pdf_thumb);

        mPdfInfo = (PdfInfo) getIntent().getSerializableExtra("selectbook");
        mSelectedIndex = getIntent().getIntExtra("selectedindex", 0);
        isFree = getIntent().getBooleanExtra("isFree", false);
        // Without book info nothing can be built, so the screen closes before registering with
        // EventBus or creating adapters.
        if (mPdfInfo == null) {
            finish();
            return;
        }
        EventBus.getDefault().register(this);

        mTopbar.setTitle(mPdfInfo.getQkname()).setLeftBtnBackground(R.drawable.back, "").setRightBtnBackground("目录")
                .setTitleBarListener(new TopBar.BtnClickListener() {
                    @Override
                    public void leftClick() {
                        finish();
                    }

                    //目录：选中的页由 "setpage" 传回
                    @Override
                    public void rightClick() {
                        Intent intent = new Intent(PdfReadActivity.this, PdfMuLuActivity.class);
                        intent.putExtra("infos", mPdfInfo);
                        intent.putExtra("title", mPdfInfo.getQkname());
                        intent.putExtra("isFree", isFree);
                        startActivity(intent);
                    }
                });

        initPathList();

        mPdfPageAdapter = new PDFPageAdapter(this, this, mPathList, mPdfInfo, this);
        mPdfPageAdapter.setPdfInfo(mPdfInfo);
        mPdfPageAdapter.setIsFree(isFree);

        //购买页要用到余额
        if (!isFree) {
            MyAccountPresenter.getAccountBalance(this);
        }

        //缩略图
        mPdfThumbAdapter = new PdfThumbAdapter(this, mPathList, mPdfInfo.getBookno());
        // Thumbnails start in the mode opposite to isFree and are switched back when a purchase
        // succeeds.
        mPdfThumbAdapter.setIsSd(!isFree);
        mPdfThumbAdapter.setmOnItemClickLitener(new PdfThumbAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                setPage(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        mThumbRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mThumbRecyclerView.setAdapter(mPdfThumbAdapter);

        //页面按ViewPager的大小生成，等它有了大小再设置适配器
        mViewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Layout callbacks repeat. Waiting for a non-zero size builds pages at the pager's
                // real dimensions, and the null check stops a second adapter from being created.
                if (mViewPager.getWidth() > 0 && mViewPager.getHeight() > 0 && mPagerAdapter == null) {
                    mViewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    mPagerAdapter = new PdfPagerAdapter();
                    mViewPager.setAdapter(mPagerAdapter);
                    // Applies the index from the intent, or a later one that setPage stored while
                    // the adapter was missing.
                    setPage(mSelectedIndex);
                }
            }
        });
    }

    //每页一个文件（全书各页；非免费时 PDFPageAdapter 只取免费页和其后的购买页）
    private void initPathList() {
        mPathList.clear();
        int count;
        try {
            // A missing or non-numeric chapterNo throws NumberFormatException and gives zero
            // pages, so the reader is empty instead of crashing. For chapterNo "3" and book number
            // B, the list is CACHE_BOOK/B/0.pdf, 1.pdf and 2.pdf.
            count = Integer.valueOf(mPdfInfo.getChapterNo());
        } catch (NumberFormatException e) {
            count = 0;
        }
        for (int i = 0; i < count; i++) {
            mPathList.add(MyApp.CACHE_BOOK.getPath() + File.separator + mPdfInfo.getBookno() + File.separator + i + ".pdf");
        }
    }

    private void setPage(int page) {
        // Until the layout callback creates the adapter, the page is only remembered and is
        // applied from there.
        if (mPagerAdapter == null) {
            mSelectedIndex = page;
            return;
        }
        int count = mPagerAdapter.getCount();
        if (count == 0) {
            return;
        }
        // Clamped to 0..count-1 and shown without animation. With 6 reachable pages, a request for
        // 9 lands on index 5 and -1 on index 0.
        mViewPager.setCurrentItem(Math.max(0, Math.min(page, count - 1)), false);
    }

    private void toggleMenu() {
        isShowMenu = !isShowMenu;
        mTopbar.setVisibility(isShowMenu ? View.VISIBLE : View.GONE);
        mThumbRecyclerView.setVisibility(isShowMenu ? View.VISIBLE : View.GONE);
    }

    //某页显示出来后，刷新它的缩略图
    @Override
    public void showPdfThumb(int position) {
        // Ignores positions past the thumbnail list, so notifyItemChanged never gets an index the
        // strip does not have.
        if (position < mPdfThumbAdapter.getItemCount()) {
            mPdfThumbAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void performPickFor(FilePicker picker) {

    }

    //目录界面选择的页(从0开始)
    @Subscriber(tag = "setpage")
    public void setpage(Integer page) {
        if (page != null) {
            setPage(page);
        }
    }

    //购买结果
    @Subscriber(tag = "readDingYueSucceed")
    public void readDingYueSucceed(Boolean isSucceed) {
        if (isSucceed != null && isSucceed) {
            // Read before the rebuild, because every page is recreated (POSITION_NONE) and the
            // count changes once all pages are allowed.
            int current = mViewPager.getCurrentItem();
            isFree = true;
            mPdfPageAdapter.setIsFree(true);
            mPdfThumbAdapter.setIsSd(false);
            mPdfThumbAdapter.notifyDataSetChanged();
            // The pager adapter may still be null if the layout callback has not run yet; the
            // flags set above then apply when it is created.
            if (mPagerAdapter != null) {
                mPagerAdapter.notifyDataSetChanged();
                setPage(current);
            }
            try {
                //更新本地库中该书的购买状态
                String buystatus = Encryption.encrypt(PASSWORD_AES, mPdfInfo.getBookno() + "-#");
                LocalBookDao.updatePrice(buystatus, mPdfInfo.getBookno());
                // The last-read book is stored apart from the local book table. When it is this
                // book, it needs the same status and a "settop" event.
                SJBooklist lastReadBook = AppSpDao.getLastReadBook();
                if (lastReadBook != null && mPdfInfo.getBookno().equals(lastReadBook.getBookno())) {
                    lastReadBook.setBuystatus(buystatus);
                    AppSpDao.setLastReadBook(lastReadBook);
                    EventBus.getDefault().post("", "settop");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Posted even when the local update above threw, so the other screens refresh in any
            // case.
            EventBus.getDefault().post(true, "updateScinfo");
            EventBus.getDefault().post("", "updateSjlist");
            EventBus.getDefault().post("", "updateSjBooklist");
            T.showShort(MyApp.getContext(), "购买成功");
        } else {
            T.showShort(MyApp.getContext(), "购买出错，请重试!");
        }
    }

    //余额不够时的充值：支付宝付款，付成功再刷新余额
    @Subscriber(tag = "getZfinfo")
    public void getZfinfo(String info) {
        // Payment results come back to mPayHandler. The purchase dialog is dismissed as soon as
        // payment starts, not when it ends.
        new AlipayUtil(this, mPayHandler).pay(info);
        mPdfPageAdapter.dismissDailog();
    }

    private final Handler mPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == AlipayUtil.PAY_SUCCESS) {
                T.showShort(MyApp.getContext(), "充值成功");
                MyAccountPresenter.getAccountBalance(PdfReadActivity.this);
            }
        }
    };

    //余额更新后刷新购买页上的余额
    @Subscriber(tag = "uesr_account_balance_tag")
    public void updateBalance(String fengb) {
        try {
            // Balance events can arrive before any purchase page exists. updatePrice then throws
            // and the refresh is skipped.
            mPdfPageAdapter.updatePrice();
        } catch (NullPointerException e) {
            //还没有显示过购买页
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 把 PDFPageAdapter 生成的页面放进 ViewPager，页面在 ViewPager 中居中
     */
    private class PdfPagerAdapter extends PagerAdapter {

        //页数不超过书的总页数
        @Override
        public int getCount() {
            // Example: with 40 page files and 5 free pages, the page adapter reports 6 before
            // purchase (free pages plus the purchase page), and the min still caps the count at 40
            // afterwards.
            return Math.min(mPdfPageAdapter.getCount(), mPathList.size());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new FrameLayout per position keeps the page centered at its own size. getView gets
            // no view to reuse, so each page is rebuilt.
            FrameLayout frame = new FrameLayout(PdfReadActivity.this);
            View pageView = mPdfPageAdapter.getView(position, null, container);
            frame.addView(pageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleMenu();
                }
            });
            pageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleMenu();
                }
            });
            container.addView(frame);
            return frame;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        //购买后页数和页面内容都会变，全部重建
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
