/*
 * Declares empty splash-screen view and presenter interfaces that only extend the shared base
 * contracts.
 */
package com.zq.app.maker.ui.splash;

import com.zq.app.lib.base.BasePresenter;
import com.zq.app.lib.base.BaseView;

public interface SplashContract {
    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
    }
}
