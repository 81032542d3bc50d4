package com.zq.app.lib.base;

/**
 * View side of a contract, bound to its presenter type T. Presenters hand themselves over with
 * view.setPresenter(this).
 * <p>
 * A view implements either setPresenter(T) or setPresenter(Object). A call with a T goes to the
 * typed form, whose default passes the presenter on to the Object form, so it reaches whichever
 * one the view implements.
 */
public interface BaseView<T extends BasePresenter> {

    default void setPresenter(T presenter) {
        setPresenter((Object) presenter);
    }

    default void setPresenter(Object presenter) {
    }
}
