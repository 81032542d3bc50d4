package com.zq.app.lib.subscriber;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * Subscriber for one request: the result goes to _onNext, a failure to _onError as a message, and
 * loadOverUI runs once the request has ended, either way.
 */
public abstract class LoadDataSubscriber<T> extends Subscriber<T> {

    public abstract void _onNext(T t);

    public abstract void _onError(String message);

    /**
     * Runs after the last result or after the error, e.g. to hide the loading indicator.
     */
    public abstract void loadOverUI();

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onCompleted() {
        loadOverUI();
    }

    @Override
    public void onError(Throwable e) {
        _onError(message(e));
        loadOverUI();
    }

    /**
     * A broken connection, a failed HTTP status and an unreadable reply get plain messages. Any
     * other error is the server's answer (a reply whose code is not "0") and carries the server's
     * message.
     */
    private static String message(Throwable e) {
        if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
            return "数据解析错误";
        }
        if (e instanceof IOException) {
            return "网络连接失败，请检查网络";
        }
        if (e instanceof HttpException) {
            return "服务器错误(" + ((HttpException) e).code() + ")";
        }
        return e.getMessage() != null ? e.getMessage() : "请求失败";
    }
}
