/*
 * Fragment that searches the current user's saved periodicals stored locally and shows them in a
 * three-column grid. bindView wires the back button, the Enter key of the search box, item taps
 * and a footer button, and builds the adapter over an initially empty list. When the enter
 * animation ends, the full local list is loaded and the keyboard is raised. Each Enter press
 * queries the database by title prefix and swaps the adapter data, toggling a no-result panel and
 * a footer.
 */
package com.lorribex.fyh.bookshelf;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.SJQklist;
import com.lorribex.fyh.database.LocalBookDao;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.ui.basefragment.BaseFragment;
import com.lorribex.fyh.utils.FrecsoUtils;
import com.lorribex.fyh.widget.loadview.MultiStateView;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;
import com.zhy.autolayout.AutoRelativeLayout;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.litepal.crud.DataSupport;
import org.simple.eventbus.EventBus;

public class SearchFragment extends BaseFragment {
    @Bind(R.id.search_back)
    TextView bt_back;
    @Bind(R.id.edit)
    EditText  edit_search;
    @Bind(R.id.fysearch_RecyclerView)
    RecyclerView mRecyclerView;
    Button mViewStubButton;
    @Bind(R.id.mSimpleMultiStateView)
    SimpleMultiStateView mSimpleMultiStateView;
    @Bind(R.id.noresultview)
    AutoRelativeLayout mNoresultview;
    @Bind(R.id.tosc)
    Button  mTosc;

    /**
     * Owns the grid's data; later searches replace its list through setNewData rather than
     * mutating mQklists.
     */
    private BaseQuickAdapter<SJQklist,BaseViewHolder> mQklistBaseQuickAdapter;
    private List<SJQklist> mQklists;
    private Button mToScButton;
    private View mfooterView;

    public SearchFragment() {
    }

    public static SearchFragment newInstance() {
        SearchFragment fragment = new SearchFragment();
        return fragment;
    }

    @Override
    public void bindView(Bundle savedState) {
       bt_back.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               pop();
           }
       });
        mQklists=new ArrayList<>();
        // Inflated once and reused as a footer across searches, so it must be removed before being
        // added again.
        mfooterView= LayoutInflater.from(getActivity()).inflate(R.layout.sj_search_footerview,null,false);
        mToScButton= (Button) mfooterView.findViewById(R.id.bt_tosc);
        mToScButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same event as the tosc button in onClick(): an empty payload tagged "tosc" on
                // the default EventBus.
                EventBus.getDefault().post("","tosc");
            }
        });
        mSimpleMultiStateView.setEmptyResource(R.layout.view_empty)
                .setRetryResource(R.layout.view_retry)
                .setLoadingResource(R.layout.view_loading)
                .setNoNetResource(R.layout.view_nonet)
                .build()
                .setonReLoadlistener(new MultiStateView.onReLoadlistener() {
                    @Override
                    public void onReload() {

                    }
                });
       // Three cells per row.
       mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        mRecyclerView.setAdapter(mQklistBaseQuickAdapter=new BaseQuickAdapter<SJQklist,BaseViewHolder>(R.layout.gridview_item,mQklists) {


            @Override
            protected void convert(BaseViewHolder helper, SJQklist qklist) {
                helper.setText(R.id.tv1,qklist.getQkname());
                // Shows the issue count from getNum() in parentheses.
                helper.setText(R.id.tv2,"(共"+qklist.getNum()+"期)");
                FrecsoUtils.loadShahowImage(qklist.getLogo(), (SimpleDraweeView) helper.getView(R.id.iv));
            }
        });
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Opens BookListActivity for the tapped periodical and then hides the keyboard.
                BookListActivity.newInstance(getActivity(),mQklistBaseQuickAdapter.getItem(position));
                hideSoftInput();
            }
        });
        edit_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Checking ACTION_DOWN keeps one press from searching twice, since the key-up
                // event also reaches this listener.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //回车键按下时执行搜索
                    mSimpleMultiStateView.showLoadingView();
                    search(edit_search.getText().toString());
                    hideSoftInput();
                }

                // The event is not consumed, so the EditText's own Enter handling still runs.
                return false;
            }
        });

    }

    @Override
    protected void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Replaces the empty list built in bindView with every locally stored periodical before
        // any search has run.
        mQklists = LocalBookDao.getLocalQkList();
        mQklistBaseQuickAdapter.setNewData(mQklists);
        mSimpleMultiStateView.showContent();
        // Asks for the keyboard on the search box after a 100 ms delay instead of immediately.
        Observable.timer(100, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
            @Override
            public void accept(@NonNull Long aLong) throws Exception {
                showSoftInput(edit_search);
            }
        });
    }

    private void search(String keyword){
        // The footer is cleared first and re-added only when there are hits, so an empty result
        // shows no footer and a hit never shows two.
        mQklistBaseQuickAdapter.removeAllFooterView();
        // Puts the cursor at the end of the typed text.
        edit_search.setSelection(keyword.length());
        // Prefix match only: "abc" becomes "abc%", so titles starting with the keyword match, not
        // ones containing it. An empty keyword gives "%" and returns every row of this user. A literal %
        // or _ typed by the user acts as a wildcard.
        List<SJQklist> mSjQklists = DataSupport.where("qkname like ? and uid = ?", keyword + "%", MyApp.user.uid).find(SJQklist.class);
        if (mSjQklists.size() > 0) {
            mQklistBaseQuickAdapter.setNewData(mSjQklists);
            mNoresultview.setVisibility(View.GONE);
            mQklistBaseQuickAdapter.addFooterView(mfooterView);
            mSimpleMultiStateView.showContent();
        } else {
            // With no hits the grid is emptied and the no-result panel is shown over the content
            // state, e.g. "xyz" with no matching title yields an empty list and a visible panel.
            mSimpleMultiStateView.showContent();
            mQklistBaseQuickAdapter.setNewData(mSjQklists);
            mNoresultview.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_sj_search;
    }

    @Override
    public BasePresenter getPresenter() {
        // This fragment has no presenter.
        return null;
    }

    /**
     * Bound by SearchFragment$$ViewBinder to the tosc button; posts the same event as the footer
     * button.
     */
    @OnClick(R.id.tosc)
    public void onClick() {
            EventBus.getDefault().post("","tosc");
    }
}
