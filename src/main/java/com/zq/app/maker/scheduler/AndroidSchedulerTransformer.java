package com.zq.app.maker.scheduler;

import com.zq.app.maker.base.BaseEntity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Turns a stream of server replies into a stream of their data: a reply that reports an error
 * ends the stream with an {@link ApiException} carrying the server's message, and a null data is
 * passed on as null. The request runs on the IO scheduler and results arrive on the main thread.
 */
public class AndroidSchedulerTransformer<T> implements Observable.Transformer<BaseEntity<T>, T> {

    @Override
    public Observable<T> call(Observable<BaseEntity<T>> observable) {
        return observable
                .map(new Func1<BaseEntity<T>, T>() {
                    @Override
                    public T call(BaseEntity<T> entity) {
                        if (entity.isError()) {
                            throw new ApiException(entity.code, entity.msg);
                        }
                        return entity.data;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
