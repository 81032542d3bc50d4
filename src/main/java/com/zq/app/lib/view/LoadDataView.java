package com.zq.app.lib.view;

import com.zq.app.lib.base.BasePresenter;

/**
 * A loading view that can also show and hide a retry prompt.
 */
public interface LoadDataView<T extends BasePresenter> extends BaseLoadDataView<T> {

    void showRetry();

    void hideRetry();
}
