/*
 * Defines the contract between the comment screen and its presenter: one submit call in, and one
 * success callback out.
 */
package com.zq.app.maker.ui.mine.mine_order.comment;

import com.zq.app.lib.base.BasePresenter;
import com.zq.app.lib.view.BaseLoadDataView;

public class CommentContract {

  interface Presenter extends BasePresenter {
      /**
       * The scores and pictureIds arrive as strings; pictureIds may be null when no picture was
       * uploaded.
       */
      void getComment(String genus_id, String text, String similarityscore, String attitudescore, String efficiencyscore, String originate, String pictureIds, String userId);
  }

  interface CommentView extends BaseLoadDataView<Presenter> {
      void getCommentSuccess(String commentEntity);
  }
}
