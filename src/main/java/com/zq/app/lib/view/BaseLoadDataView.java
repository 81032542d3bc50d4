package com.zq.app.lib.view;

import com.zq.app.lib.base.BasePresenter;
import com.zq.app.lib.base.BaseView;

/**
 * A view that loads data: the presenter shows loading when a request starts, hides it when the
 * request ends and passes error messages to showError.
 */
public interface BaseLoadDataView<T extends BasePresenter> extends BaseView<T> {

    void showLoading();

    void hideLoading();

    void showError(String message);
}
