/*
 * Loads BookMuLuInfo for a book through HttpCacheClient, after asking the view whether a network
 * is present. The book number and id go into the request encrypted, and the book number is also
 * passed to getTwMuLu as a separate plain argument. Once a request goes out, the view receives
 * showTwMulu on success or failure, with null standing for failure.
 */
package com.lorribex.fyh.bookstore.presenter;

import android.content.Context;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.bean.BookMuLuInfo;
import com.lorribex.fyh.bookstore.impl.IScBookInfoView;
import com.lorribex.fyh.net.HttpCacheClient;
import com.lorribex.fyh.net.RxSchedulers;
import com.lorribex.fyh.presenter.BasePresenter;
import com.lorribex.fyh.runbao.des.Des;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ScBookInfoPresenter extends BasePresenter<IScBookInfoView> {
    public ScBookInfoPresenter(Context context, IScBookInfoView mView) {
        super(context, mView);
    }

    public void getTwMulu(String bookno, String bookid) {
        // Without a network, the view gets showNoNet and no showTwMulu call.
        if (!mView.checkNet()) {
            mView.showNoNet();
        } else {
            Map<String, String> params = new HashMap<>();
            try {
                params.put("book_id", Des.encryptDES(bookid, "20130908"));
                params.put("book_no", Des.encryptDES(bookno, "20130908"));
                params.put("devtype", "1");
                params.put("devid", Des.encryptDES(MyApp.devid, "20130908"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // bookno goes to getTwMuLu in plain form, as well as inside the encrypted params.
            HttpCacheClient.getInstance().getTwMuLu(params, bookno).compose(RxSchedulers.<BookMuLuInfo>applySchedulers()).subscribe(new Observer<BookMuLuInfo>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BookMuLuInfo bookMuLuInfo) {
                    mView.showTwMulu(bookMuLuInfo);
                }

                @Override
                public void onError(Throwable e) {
                    // Errors become showTwMulu(null), so the view must treat a null argument as
                    // the failure case.
                    mView.showTwMulu(null);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

}
