/*
 * Routes network calls through an RxCache provider that stores results as files, so a screen can
 * still get data when the network is down. Each public method builds a Retrofit observable from
 * HttpClient's API service, unwraps the status envelope with RetrofitUtils.HttpResponseFunc where
 * the response has one, and passes it to the matching CacheProviders method with a dynamic key and
 * an eviction flag. The eviction flag is the network state read at call time: when connected the
 * entry is evicted and reloaded, and when offline the stored copy is served, even if it has
 * expired. getInstance re-creates the cache folder if it is missing, so callers should obtain the
 * client through it.
 */
package com.lorribex.fyh.net;

import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.bean.BookMuLuInfo;
import com.lorribex.fyh.bean.BookStoreHomeBean;
import com.lorribex.fyh.bean.BookStoreSortBean;
import com.lorribex.fyh.bean.DetailData;
import com.lorribex.fyh.utils.SDCardUtil;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.internal.RxCache;
import io.victoralbertos.jolyglot.GsonSpeaker;

import java.util.List;
import java.util.Map;

//Retrofit和RXcache缓存库
public class HttpCacheClient {
    /**
     * This field is built during class initialization, which runs before the body of getInstance
     * on its first call, so it receives the MyApp.CACHE_REQUEST value from before that method's
     * folder check.
     */
    private static final CacheProviders providers = new RxCache.Builder()
            //当Loader没提供时是否使用过期数据 需要之前做过持久化
            .useExpiredDataIfLoaderNotAvailable(true)
            // 配置缓存路径 和 持久化 方法
            .persistence(MyApp.CACHE_REQUEST, new GsonSpeaker())
            //缓存动态代理 绑定数据提供者
            .using(CacheProviders.class);


    /**
     * The JVM creates INSTANCE once, on the first access to this holder class, so no locking is
     * needed.
     */
    private static class SingletonHolder {
        private static final HttpCacheClient INSTANCE = new HttpCacheClient();
    }

    public static HttpCacheClient getInstance() {
        // If the request cache folder has been deleted, for example by clearing app data, it is
        // re-created under the app cache path and MyApp.CACHE_REQUEST is repointed before the
        // shared instance is returned.
        if (!MyApp.CACHE_REQUEST.exists()) {
            String main = MyApp.getCachePath(MyApp.getContext()).getPath();
            //缓存目录
            MyApp.CACHE_REQUEST = SDCardUtil.createFolder(main + "/requestcache/");
        }
        return SingletonHolder.INSTANCE;
    }


    //网络详情数据
    public Observable<List<DetailData>> getChannelDetails(Map<String, String> params , int page) {

        // The key joins tagid and page, so tagid "12" with page 2 gives "getChannelDetails122". A
        // missing tagid concatenates as "null", and each tag and page pair gets its own cache
        // entry.
        return providers.getChannelDetails(
                //Retrofit rxjava 从网络获取 数据  之后装如RXcache
                HttpClient.getHttpManager().getApiService()
                        .getChannelDetails(params)
                        .map(new RetrofitUtils.HttpResponseFunc<List<DetailData>>())
                //rxcache缓存库 动态缓存
                , new DynamicKey("getChannelDetails"+params.get("tagid")+page)
                //有网络时 清除缓存重新加载
                , new EvictDynamicKey(MyApp.isNetWorkConnected()))
                .map(new Function<List<DetailData>, List<DetailData>>() {
                    // Runs after the provider, so cached and fresh lists are tagged alike. Type
                    // "1" becomes itemType 1. Otherwise adtype "0" or "1" becomes 5, "6" becomes
                    // 4, "7" becomes 6 and "5" becomes 3, and any other adtype leaves itemType
                    // unchanged. A null type or adtype throws here, which ends the stream with an
                    // error.
                    @Override
                    public List<DetailData> apply(@NonNull List<DetailData> detailDatas) throws Exception {
                        //解析多条目
                        //获取每条的type 并赋值给数据条目
                        for (DetailData detailDate : detailDatas) {
                            //轮播图
                            if (detailDate.getType().equals("1")) {
                                detailDate.itemType = 1;
                                //广告
                            } else {
                                switch (detailDate.getAdtype()) {
                                    //倒计时  为开屏广告  首页类型二级为开屏广告
                                    case "0":
                                        detailDate.itemType = 5;
                                        break;
                                    //滚动 条广告
                                    case "1":
                                        detailDate.itemType = 5;
                                        break;
                                    //分屏图片
                                    case "6":
                                        detailDate.itemType = 4;
                                        break;
                                    //对联
                                    case "7":
                                        detailDate.itemType = 6;
                                        break;
                                    //漂浮物广告
                                    case "5":
                                        detailDate.itemType = 3;
                                        break;



                                }
                            }
                        }
                        // The items are changed in place, and the same list instance is returned.
                        return detailDatas;
                    }
                });
    }
    //网上书城   漫画 小说分类
    public Observable<List<BookStoreSortBean>> getSortData(Map<String, String> params) {

        // The key is fixed, so calls with different params read and write one shared cache entry.
        return providers.getSortData(
                //Retrofit rxjava 从网络获取 数据  之后装如RXcache
                HttpClient.getHttpManager().getApiService()
                        .getSortData(params)
                        .map(new RetrofitUtils.HttpResponseFunc<List<BookStoreSortBean>>())
                //rxcache缓存库 动态缓存
                , new DynamicKey("getSortData")
                //有网络时 清除缓存重新加载
                , new EvictDynamicKey(MyApp.isNetWorkConnected()));
    }
    //网上书城   首页数据
    public Observable<List<BookStoreHomeBean>> getHomeData(Map<String, String> params) {

        // The key is fixed here as well, so every params map shares one home-page entry.
        return providers.getHomeData(
                //Retrofit rxjava 从网络获取 数据  之后装如RXcache
                HttpClient.getHttpManager().getApiService()
                        .getHomeData(params)
                        .map(new RetrofitUtils.HttpResponseFunc<List<BookStoreHomeBean>>())
                //rxcache缓存库 动态缓存
                , new DynamicKey("getHomeData")
                //有网络时 清除缓存重新加载
                , new EvictDynamicKey(MyApp.isNetWorkConnected()));
    }
//小说目录  缓存 区分 书的编号
    public Observable<BookMuLuInfo> getTwMuLu(Map<String, String> params,String bookno) {

        // The raw BookMuLuInfo is cached without HttpResponseFunc, under a key per book number.
        // Eviction is never requested, so once a book's catalog is stored it is reused even when
        // online.
        return providers.getTwMuLu(
                //Retrofit rxjava 从网络获取 数据  之后装如RXcache
                HttpClient.getHttpManager().getApiService()
                        .getNewTwMuLu(params)
                , new DynamicKey("getTwMuLu"+bookno)
                //不清除缓存
                , new EvictDynamicKey(false));
    }


}
