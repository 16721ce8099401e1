/*
 * Declares RxCache providers. Each method wraps a loader Observable and stores its result under
 * the DynamicKey; when the EvictDynamicKey is true, that key's entry is dropped so the loader runs
 * again.
 */
package com.lorribex.fyh.net;

import com.lorribex.fyh.bean.BookMuLuInfo;
import com.lorribex.fyh.bean.BookStoreHomeBean;
import com.lorribex.fyh.bean.BookStoreSortBean;
import com.lorribex.fyh.bean.DetailData;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;

import java.util.List;

public interface CacheProviders {
    /**
     * Caches the bare list, so an HttpResponse from ApiService must be unwrapped before it is
     * passed in.
     */
    Observable<List<BookStoreSortBean>> getSortData(Observable<List<BookStoreSortBean>> locations,
                                                    DynamicKey userId, EvictDynamicKey update);

    Observable<List<BookStoreHomeBean>> getHomeData(Observable<List<BookStoreHomeBean>> locations,
                                                    DynamicKey userId, EvictDynamicKey update);

    Observable<List<DetailData>> getChannelDetails(Observable<List<DetailData>> locations,
                                                   DynamicKey userId, EvictDynamicKey update);

    Observable<BookMuLuInfo> getTwMuLu(Observable<BookMuLuInfo> locations,
                                                   DynamicKey userId, EvictDynamicKey update);


}
