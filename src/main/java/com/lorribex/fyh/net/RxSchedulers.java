/*
 * Gives reusable ObservableTransformers for compose(): each sets where the upstream subscription
 * runs and where downstream callbacks are delivered, so a chain states its threads in one call.
 */
package com.lorribex.fyh.net;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换：applySchedulers 在 io 线程请求、主线程回调；applyIoSchedulers 请求与回调都在 io 线程
 */
public class RxSchedulers {
    //不带类型：有的调用在拆 HttpResponse 之前 compose，类型参数写的是拆开后的类型
    @SuppressWarnings("rawtypes")
    public static <T> ObservableTransformer applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> ObservableTransformer<T, T> applyIoSchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // Delivery also stays on the io pool, so subscribers of such chains must not touch
                // views.
                return upstream.subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
            }
        };
    }
}
