/*
 * Declares empty view and presenter roles for the match detail screen, extending the shared base
 * contracts.
 */
package com.zq.app.maker.ui.match.detail;

import com.zq.app.lib.base.BasePresenter;
import com.zq.app.lib.view.BaseLoadDataView;

public interface MatchDetailContract {
	interface View extends BaseLoadDataView<MatchDetailContract.Presenter> {

	}

	interface Presenter extends BasePresenter {

	}
}
