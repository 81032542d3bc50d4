package com.zq.app.lib.base;

/**
 * Presenter side of a contract: the view starts it with subscribe and stops it with unsubscribe.
 */
public interface BasePresenter {

    void subscribe();

    void unsubscribe();
}
