/*
 * Shows a book's table of contents as a list of chapter names and, on a tap, posts the chosen page
 * number over EventBus and closes. bindView sets up the list, top bar and state view, then reads
 * the contents from a cached mulu.txt in the book's folder if one exists, or requests them over
 * the network when connected. Both paths end in parsexml, which parses the plist text on an io
 * thread and hands the entries to the adapter on the main thread. A successful network result is
 * also written to the cache file, so later opens of the same book skip the request.
 */
package com.lorribex.fyh.bookstore;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.PdfInfo;
import com.lorribex.fyh.net.HttpClient;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.ui.baseactivity.BaseActivity;
import com.lorribex.fyh.utils.CommonAdapter;
import com.lorribex.fyh.utils.FileIO;
import com.lorribex.fyh.utils.ViewHolder;
import com.lorribex.fyh.widget.TopBar;
import com.lorribex.fyh.widget.loadview.MultiStateView;
import com.lorribex.fyh.widget.loadview.SimpleMultiStateView;
import com.xml.plist.PListXMLHandler;
import com.xml.plist.PListXMLParser;
import com.xml.plist.domain.Array;
import com.xml.plist.domain.Dict;
import com.xml.plist.domain.PList;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PdfMuLuActivity extends BaseActivity {
    @Bind(R.id.topbar)
    TopBar mTopbar;
    @Bind(R.id.lv_mulu)
    ListView mLvMulu;
    @Bind(R.id.mSimpleMultiStateView)
    SimpleMultiStateView mSimpleMultiStateView;

    /**
     * Taken from the intent's "infos" extra; its book number names both the cache folder and the
     * network request.
     */
    private PdfInfo mShuInfo;
    /**
     * The list the adapter starts with; parsexml hands the adapter a new list of the entries it read.
     */
    private List<Map<String, String>> mulist;
    /**
     * Shared by the row click handler, which reads entries by index, and parsexml, which swaps in
     * parsed entries.
     */
    private CommonAdapter<Map<String, String>> mListCommonAdapter;
    private String mTitle;
    /**
     * Set from the intent in bindView; when true, no row shows the free marker.
     */
    private boolean isFree = false;

    /**
     * No presenter is used; loading and parsing happen directly in this activity.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void bindView(Bundle savedInstanceState) {
        mulist = new ArrayList<>();
        View headerview = LayoutInflater.from(this).inflate(R.layout.book_mulu_header, null, false);
        // The header sits at list position 0, so every chapter row's position is one more than its
        // adapter index.
        mLvMulu.addHeaderView(headerview);
        mLvMulu.setAdapter(mListCommonAdapter = new CommonAdapter<Map<String, String>>(this, mulist, R.layout.book_mulu_item) {
            @Override
            public void convert(ViewHolder helper, Map<String, String> item, int position) {
                // pageNo is stored as a string and parsed back here; with a free page count of 10,
                // a paid book marks the row at page 9 but not the row at page 10.
                if (!isFree && Integer.valueOf(item.get("pageNo")) < MyApp.mAppData.getPdfFreeNum()) {
                    helper.setVisible(R.id.iv_free, true);
                } else {
                    helper.setVisible(R.id.iv_free, false);
                }
                helper.setText(R.id.tv_mulu_title, item.get("charpterName"));
            }
        });
        mLvMulu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the header view
                if (position < 1) {
                    return;
                }
                // Subtracting one turns the list position into an adapter index, e.g. position 3
                // reads entry 2.
                int page = Integer.valueOf(mListCommonAdapter.getItem(position - 1).get("pageNo"));
                // The page goes out as an event tagged "setpage" for any subscriber registered on
                // that tag, and this screen then closes.
                EventBus.getDefault().post(page, "setpage");
                PdfMuLuActivity.this.finish();
            }
        });
        // Read after the adapter is built but before any rows exist, so convert already sees the
        // right isFree value.
        mTitle= getIntent().getStringExtra("title");
        isFree=getIntent().getBooleanExtra("isFree",false);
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

        mSimpleMultiStateView.setEmptyResource(R.layout.view_empty)
                .setRetryResource(R.layout.view_retry)
                .setLoadingResource(R.layout.view_loading)
                .setNoNetResource(R.layout.view_nonet)
                .build()
                .setonReLoadlistener(new MultiStateView.onReLoadlistener() {
                    @Override
                    public void onReload() {
                        // A retry reads the book from the intent again and always goes to the
                        // network, even if a cache file appeared meanwhile.
                        if (getIntent() != null) {
                            mSimpleMultiStateView.showLoadingView();
                            mShuInfo = (PdfInfo) getIntent().getSerializableExtra("infos");
                            getPdfMuLu(mShuInfo.getBookno());
                        }
                    }
                });


        if (getIntent() != null) {
            mShuInfo = (PdfInfo) getIntent().getSerializableExtra("infos");
        }

        // For book number 42, the contents are looked for at the cache directory followed by
        // /42/mulu.txt.
        String bookPath = MyApp.CACHE_BOOK.getPath() + File.separator +
                mShuInfo.getBookno() + File.separator + "mulu.txt";

        File sjFile = new File(bookPath);
        if (sjFile.exists()) {
            try {
                // The cache holds the raw plist text saved by getPdfMuLu, so it goes through the
                // same parsing as a fresh response.
                String xml = FileIO.reader(sjFile);
                parsexml(xml);
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            // With no cache and no network, only a short toast is shown and no request is made.
            if(MyApp.isNetWorkConnected()){
                getPdfMuLu(mShuInfo.getBookno());
            }else {
                Toast.makeText(this,"请连接网络后再试",Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_book_mulu;
    }

    private void getPdfMuLu(final String bookno) {
        // Retrofit's enqueue runs the request in the background and, on Android, calls back on the
        // main thread, so the views can be changed here directly.
        HttpClient.getHttpManager().getApiService().getPdfMuLu(bookno).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Only a successful response is parsed and cached; any other response leaves the
                // list and the state view unchanged.
                if (response.isSuccessful()) {
                    // Parsing runs asynchronously, so it is started first and the body is then
                    // saved under the same path bindView reads from.
                    parsexml(response.body());
                    String bookPath = MyApp.CACHE_BOOK.getPath() + File.separator +
                            bookno + File.separator + "mulu.txt";
                    File sjFile = new File(bookPath);
                    FileIO.write(sjFile, response.body());
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // The error view's retry calls onReload, which repeats this request.
                mSimpleMultiStateView.showErrorView();
            }
        });
    }

    private void parsexml(final String xml) {
        // Parsing runs on an io thread and results arrive on the main thread, so the adapter and
        // views are only touched from the UI thread.
        Observable.create(new ObservableOnSubscribe<List<Map<String, String>>>() {

            @Override
            public void subscribe(ObservableEmitter<List<Map<String, String>>> e) throws Exception {
                try {
                    PListXMLParser parser = new PListXMLParser();
                    PListXMLHandler handler = new PListXMLHandler();
                    parser.setHandler(handler);
                    parser.parse(xml);
                    PList actualPList = ((PListXMLHandler) parser.getHandler()).getPlist();
                    Dict root = (Dict) actualPList.getRootElement();
                    // The root dict's "charpterIndex" key holds an array of dicts, each with a
                    // "charpterName" string and a "pageNo" integer.
                    Array provinceRoot = (Array) root.getConfigMap().get("charpterIndex");
                    List<Map<String, String>> parsed = new ArrayList<>();
                    for (int i = 0; i < provinceRoot.size(); i++) {
                        Map<String, String> map = new HashMap<>();
                        Dict dict = (Dict) provinceRoot.get(i);
                        map.put("charpterName", ((com.xml.plist.domain.String) dict.getConfigMap().get("charpterName")).getValue());
                        // pageNo is stored as text to fit the string map; convert and the click
                        // handler parse it back to an int.
                        map.put("pageNo", String.valueOf(((com.xml.plist.domain.Integer) dict.getConfigMap().get("pageNo")).getValue()));
                        parsed.add(map);
                    }
                    e.onNext(parsed);
                    e.onComplete();
                } catch (IllegalStateException e1) {
                    e1.printStackTrace();
                    e.onError(e1);
                }

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<Map<String, String>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<Map<String, String>> maps) {
                        mListCommonAdapter.UpdateData(maps);
                        // Without this call the ListView keeps drawing the rows it had before the
                        // update.
                        mListCommonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSimpleMultiStateView.showErrorView();
                    }

                    @Override
                    public void onComplete() {
                        // onComplete follows onNext, so the content view appears only after the
                        // new entries are in the adapter.
                        mSimpleMultiStateView.showContent();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
