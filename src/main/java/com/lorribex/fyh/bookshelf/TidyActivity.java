/*
 * Shows the signed-in user's locally stored books in a selectable grid and deletes the chosen
 * ones. bindView loads the user's SJBooklist rows through LitePal and sets up a select-all toggle
 * on the top bar, per-item toggling and a confirmation dialog. The delete button opens that dialog
 * only when something is selected, and the dialog's delete choice runs toDelete. toDelete removes
 * the rows, appends them to the "delbook" list in shared preferences, tells LocalBookPresenter,
 * clears the last-read book if it was deleted, reloads the grid, and adjusts or drops each
 * affected periodical's count before posting an update event.
 */
package com.lorribex.fyh.bookshelf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.SJBooklist;
import com.lorribex.fyh.bean.SJQklist;
import com.lorribex.fyh.bookshelf.presenter.LocalBookPresenter;
import com.lorribex.fyh.database.AppSpDao;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.CommonAdapter;
import com.lorribex.fyh.utils.FrecsoUtils;
import com.lorribex.fyh.utils.SpUtils;
import com.lorribex.fyh.utils.T;
import com.lorribex.fyh.utils.ViewHolder;
import com.lorribex.fyh.widget.TopBar;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;
import org.simple.eventbus.EventBus;

public class TidyActivity extends BaseActivity {
    @Bind(R.id.bt_delete)
    ImageButton mBtDelete;
    @Bind(R.id.bt_back)
    ImageButton mBtBack;
    @Bind(R.id.topbar)
    TopBar topbar;
    /**
     * Tracks whether the last top-bar action selected everything; the right button flips between
     * selecting all and clearing all based on it.
     */
    private boolean isAllSelected = false;
    @Bind(R.id.gv_sj)
    GridView mSjGridView;
    private CommonAdapter<SJBooklist> mSJBooklistCommonAdapter;
    private List<SJBooklist> mSJBooklists;
    private List<SJBooklist> mDelSJBooklists;
    private Button bt_cancel;
    private Button bt_delete;
    AlertDialog.Builder builder;

    public static TidyActivity newInstance() {
        return new TidyActivity();
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_sj_tigy;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        // Starts empty so the adapter built below gets a non-null list; the database query further
        // down replaces it.
        mSJBooklists = new ArrayList<>();
        topbar.setTitle("本地书架整理").setLeftBtnBackground("完成").setRightBtnBackground("全选").setTitleBarListener(new TopBar.BtnClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                if (isAllSelected) {
                    for (SJBooklist booklsit : mSJBooklists) {
                        booklsit.isSelect = false;
                    }
                    isAllSelected = false;
                } else {
                    for (SJBooklist booklsit : mSJBooklists) {
                        booklsit.isSelect = true;
                    }
                    isAllSelected = true;
                }
                mSJBooklistCommonAdapter.notifyDataSetChanged();
            }
        });

        this.mSjGridView.setAdapter(mSJBooklistCommonAdapter = new CommonAdapter<SJBooklist>(this, this.mSJBooklists, R.layout.sj_tidy_gridview_item) {

            @Override
            public void convert(ViewHolder helper, SJBooklist item, final int position) {
                helper.setText(R.id.tv1, item.getTitle());
                helper.setText(R.id.tv2, "( " + item.getBtitle() + " )");
                // Dims the item's top area to a fixed 65% opacity on every bind.
                helper.getView(R.id.top_rl).setAlpha(0.65f);
                FrecsoUtils.loadShahowImage(item.getLogo(), (SimpleDraweeView) helper.getView(R.id.iv));
                // The check icon follows the item's isSelect flag, so every selection change only
                // needs notifyDataSetChanged to show.
                if (item.isSelect)
                    helper.setImageResource(R.id.iv_tidy, R.drawable.sj_tidy_selected);
                else
                    helper.setImageResource(R.id.iv_tidy, R.drawable.sj_tidy);
            }
        });

        this.mSjGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Any single tap clears the all-selected flag, so the next top-bar press selects
                // everything again even if every item is already selected by hand.
                isAllSelected = false;
                mSJBooklists.get(position).isSelect = !mSJBooklists.get(position).isSelect;
                mSJBooklistCommonAdapter.notifyDataSetChanged();
            }
        });

        // This runs after the adapter was built, and the field now references a new list rather
        // than the one passed to the adapter constructor, so the adapter is handed the new list
        // explicitly.
        mSJBooklists = DataSupport.where("uid = ?", MyApp.user.uid).find(SJBooklist.class);
        mSJBooklistCommonAdapter.UpdateData(mSJBooklists);
        mSJBooklistCommonAdapter.notifyDataSetChanged();
        builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        // The positive button is labelled cancel and does nothing; the negative button, labelled
        // delete, is the one that runs toDelete.
        builder.setTitle("提示").setMessage("您确定要删除所选择的杂志吗？").setPositiveButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        }).setNegativeButton("删除", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                toDelete();
            }
        });
    }


    @OnClick({R.id.bt_delete, R.id.bt_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_delete://删除书
                // The list and ids built here only decide whether anything is selected; toDelete
                // collects the selection again after confirmation.
                String ids = "";
                List<SJBooklist> books = new ArrayList<>();
                for (int i = 0; i < mSJBooklists.size(); i++) {
                    if (mSJBooklists.get(i).isSelect) {
                        books.add(mSJBooklists.get(i));
                        ids += "'" + mSJBooklists.get(i).getBookno() + "',";
                    }
                }
                if (ids.equals("")) {//没选中期刊
                    T.showShort(MyApp.getContext(), "请选中需要删除的书籍");
                } else {
                    builder.show();
                }
                break;
            case R.id.bt_back:
                finish();//返回键退出该Activity
                break;
        }
    }

    /**
     * Reached from the dialog's delete button, after onClick has confirmed that at least one item
     * is selected.
     */
    private void toDelete() {
        String ids = "";
        String did = "";
        String delid = "";
        // Books deleted earlier, stored under the key "delbook"; a null result is replaced by a
        // new list below before appending.
        mDelSJBooklists = SpUtils.getListObj(MyApp.getContext(), "delbook");
        List<SJBooklist> books = new ArrayList<>();
        List<String> booknolist = new ArrayList<>();
        for (int i = 0; i < mSJBooklists.size(); i++) {//遍历获取选中的期刊
            if (mSJBooklists.get(i).isSelect) {
                books.add(mSJBooklists.get(i));
                booknolist.add(mSJBooklists.get(i).getBookno());
                ids += "'" + mSJBooklists.get(i).getBookno() + "',";
                // Each selected book adds its did and a comma. For example, dids 7 and 9 give
                // "7,9,", which is trimmed to delid "7,9" below.
                did += mSJBooklists.get(i).getDid() + ",";
            }
        }
        if (ids.equals("")) {//没选中期刊
            T.showShort(MyApp.getContext(), "请选中需要删除的书籍");
        } else {
            // Only reached when at least one item was selected, so each string ends in a comma
            // that can be stripped.
            ids = ids.substring(0, ids.length() - 1);
            delid = did.substring(0, did.length() - 1);
            for (SJBooklist book : books) {
                // Matching on both bookno and the current uid leaves other users' rows with the
                // same bookno in place.
                DataSupport.deleteAll(SJBooklist.class, "bookno = ? and uid = ?", book.getBookno(), MyApp.user.uid);
            }
        }
        // books is non-empty exactly when ids was, so this block runs only after rows were
        // actually deleted.
        if (books.size() > 0) {
            if (mDelSJBooklists == null) {
                mDelSJBooklists = new ArrayList<>();
            }
            mDelSJBooklists.addAll(books);
            SpUtils.setListObj(MyApp.getContext(), mDelSJBooklists, "delbook");
            LocalBookPresenter.delBook(delid);
            // Exceptions from the last-read lookup are printed and swallowed, so the grid reload
            // below still runs.
            try {
                SJBooklist mTopBook = AppSpDao.getLastReadBook();//最近阅读过的期刊
                if (booknolist.contains(mTopBook.getBookno())) {
                    // If the deleted set contains the last-read book, it is cleared and a "settop"
                    // event announces the change.
                    AppSpDao.setLastReadBook(null);
                    EventBus.getDefault().post("", "settop");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mSJBooklists.clear();
        // Reloads from the database rather than removing items in memory, so the grid shows
        // exactly the rows that remain.
        mSJBooklists = DataSupport.where("uid = ?", MyApp.user.uid).find(SJBooklist.class);
        mSJBooklistCommonAdapter.UpdateData(mSJBooklists);
        mSJBooklistCommonAdapter.notifyDataSetChanged();
        for (int i = 0; i < books.size(); i++) {//同时删除书架里在本地为0的杂志，其余更新数量
            SJBooklist Book = books.get(i);
            // The true argument makes LitePal load associated models eagerly, so getBooklists
            // reflects the books still stored for that periodical after the deletes above.
            List<SJQklist> qklists1 = DataSupport.where("uid = ? and qkid = ?", MyApp.user.uid, Book.getQkid()).find(SJQklist.class, true);
            if (qklists1.size() > 0) {
                int num1 = qklists1.get(0).getBooklists().size();
                // A periodical with no books left is deleted; otherwise its num column is set to
                // the remaining count, e.g. three books left gives num 3.
                if (num1 < 1) {
                    DataSupport.deleteAll(SJQklist.class, "qkid = ? and uid = ?", qklists1.get(0).getQkid(), MyApp.user.uid);
                } else {
                    ContentValues values = new ContentValues();
                    values.put("num", num1);
                    DataSupport.update(SJQklist.class, values, qklists1.get(0).getId());
                }
            }
        }
        // Posted on every call, even when nothing was deleted.
        EventBus.getDefault().post("", "updateSjlist");//刷新亲爱的书架的杂志
    }
}
