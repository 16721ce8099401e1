/*
 * Callbacks for a book detail screen; ScBookInfoPresenter passes showTwMulu the fetched
 * BookMuLuInfo, or null when the fetch fails.
 */
package com.lorribex.fyh.bookstore.impl;

import com.lorribex.fyh.bean.BookMuLuInfo;
import com.lorribex.fyh.bean.ShuInfo;
import com.lorribex.fyh.inter.IBaseView;

public interface IScBookInfoView extends IBaseView {
    void showBookInfo(ShuInfo bookInfo);

    void showPdfMulu();

    void showTwMulu(BookMuLuInfo muLuInfo);

    void changeGzstate(boolean state);
}
