/*
 * Sends a new comment to the API and passes the outcome back to the view. The constructor
 * registers itself with the view. getComment then shows loading when the request is subscribed,
 * reports the reply or the error, and hides loading in loadOverUI.
 */
package com.zq.app.maker.ui.mine.mine_order.comment;

import com.zq.app.lib.subscriber.LoadDataSubscriber;
import com.zq.app.maker.base.BasePresenter;
import com.zq.app.maker.scheduler.AndroidSchedulerTransformer;

import rx.functions.Action0;

public class CommentPresenter extends BasePresenter implements CommentContract.Presenter {

    private CommentContract.CommentView mView;

    /**
     * The view must be ready to accept setPresenter during this constructor, since the view is
     * called before the constructor returns.
     */
    public CommentPresenter(CommentContract.CommentView view) {
        mView = view;
        mView.setPresenter(this);
    }
    @Override
    public void getComment(String genus_id,String content,String similarscore, String attitudescore, String efficiencyscore, String originate, String pictureIds , String userId) {
        apiServer.addComment(genus_id, content, similarscore, attitudescore, efficiencyscore, originate, pictureIds,  userId)
                .compose(new AndroidSchedulerTransformer<String>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<String>() {

                    @Override
                    public void _onNext(String commentEntity) {
                        mView.getCommentSuccess(commentEntity);
                    }

                    @Override
                    public void _onError(String message) {
                        mView.showError(message);
                    }

                    @Override
                    public void loadOverUI() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }
}
