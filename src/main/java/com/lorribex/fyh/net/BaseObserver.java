/*
 * Turns RxJava's four Observer callbacks into two: each emitted value goes to onSuccess and the
 * error to onFail, while subscription and completion do nothing, so no Disposable is kept here.
 */
package com.lorribex.fyh.net;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 只关心结果的 Observer：成功走 onSuccess，出错走 onFail
 */
public abstract class BaseObserver<T> implements Observer<T> {
    public abstract void onSuccess(T t);

    public abstract void onFail(Throwable e);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFail(e);
    }

    @Override
    public void onComplete() {
    }
}
