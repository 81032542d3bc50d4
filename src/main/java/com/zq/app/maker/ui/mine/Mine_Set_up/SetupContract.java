/*
 * Ties the settings view to its presenter: the presenter fetches the latest version, and the view
 * receives it through setLastVersion.
 */
package com.zq.app.maker.ui.mine.Mine_Set_up;

import com.zq.app.lib.base.BasePresenter;
import com.zq.app.lib.view.BaseLoadDataView;
import com.zq.app.maker.entitiy.Edition;

public interface SetupContract {
    interface SetupView extends BaseLoadDataView<Presenter >{
        void setLastVersion(Edition s);
    }
    interface Presenter extends BasePresenter{
         void findLastVersion();
    }

}
