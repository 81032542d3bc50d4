/*
 * Drives the add and edit activity screen by sending API requests and forwarding their outcomes to
 * the view. Every request follows the same pipeline: it is composed with
 * AndroidSchedulerTransformer, showLoading is called on subscription, data or an error message is
 * passed to the view, and loading is hidden in loadOverUI. subscribe loads the category list and
 * caches it in a field that showTypeDialog later hands to the view. The constructor registers
 * itself with the view, so the view must exist before the presenter is built.
 */
package com.zq.app.maker.ui.activity.add;

import com.zq.app.lib.subscriber.LoadDataSubscriber;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.base.BasePresenter;
import com.zq.app.maker.entitiy.ActivityCategory;
import com.zq.app.maker.entitiy.Mine_User;
import com.zq.app.maker.scheduler.AndroidSchedulerTransformer;

import java.util.List;

import rx.functions.Action0;

public class AddActivityPresenter extends BasePresenter implements AddActivityContract.Presenter {
    private AddActivityContract.View mView;
    /**
     * This field is null until the category request delivers its first result. showTypeDialog
     * passes whatever is held at that moment, so calling it before loading finishes hands the view
     * null.
     */
    private List<ActivityCategory> activityCategories;

    public AddActivityPresenter(AddActivityContract.View mView) {
        this.mView = mView;
        // Registering here sets the view's presenter reference as soon as this object is
        // constructed, before subscribe is ever called.
        this.mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
        getActivityRequiredAndCategory();
    }

    @Override
    public void unsubscribe() {
        clear();
    }

    @Override
    public void showTypeDialog() {
        mView.showActivityCategory(activityCategories);
    }


    @Override
    public void getActivityRequiredAndCategory() {
        // Only categories are fetched, despite the method name. The result is stored rather than
        // shown, so the view sees it only through showTypeDialog.
        apiServer.getActivityCategory()
                .compose(new AndroidSchedulerTransformer<>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<List<ActivityCategory>>() {
                    @Override
                    public void _onNext(List<ActivityCategory> activityCategories) {
                        // The field is qualified with the outer class because the parameter
                        // shadows it. An unqualified assignment would only rewrite the parameter.
                        AddActivityPresenter.this.activityCategories = activityCategories;
                    }

                    @Override
                    public void _onError(String msg) {
                        mView.showError(msg);
                    }

                    @Override
                    public void loadOverUI() {
                        // Every request in this class hides the loading indicator only in this
                        // callback, never in _onNext or _onError.
                        mView.hideLoading();
                    }
                });


    }

    /**
     * picturePath is the method's first parameter but goes to the API in fourth position, after
     * activitytypeid. This order must stay in step with the parameter order of
     * apiServer.addActivity.
     */
    @Override
    public void addActivity(String picturePath, String activityname,
                            String activitytypeid, String activitytitle,
                            String activityaddress, String activitycontent,
                            String begintime, String endtime, String lasttime,
                            String activityprice) {
        // The creator id comes from the application's current user at call time, so getCurrentUser must
        // return a user before this runs. The two trailing empty strings are sent exactly as
        // given.
        apiServer.addActivity(MakerApplication.getInstance().getCurrentUser().getId(), activityname, activitytypeid
                , picturePath, activitytitle, activityaddress, activitycontent
                , begintime, endtime, lasttime, activityprice, "", "")
                .compose(new AndroidSchedulerTransformer<>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<String>() {
                    @Override
                    public void _onNext(String result) {
                        // The server's string result goes to the view unparsed. This success path
                        // differs from updateActivityInfo, which reports through
                        // setupdateActivityInfo instead.
                        mView.addactivitySuccess(result);
                    }

                    @Override
                    public void _onError(String msg) {
                        mView.showError(msg);
                    }

                    @Override
                    public void loadOverUI() {
                        mView.hideLoading();
                    }
                });
    }

    /**
     * Takes activityurl where addActivity takes picturePath, and passes it to the API in the same
     * position, right after activitytypeid.
     */
    @Override
    public void updateActivityInfo(String activityid, String activityname,
                                   String activitytypeid, String activityurl,
                                   String activityaddress, String activitycontent,
                                   String begintime, String endtime, String lasttime,
                                   String activityprice) {
        // No user id is sent here. The activity is identified by activityid, and success goes to
        // setupdateActivityInfo.
        apiServer.updateActivityInfo(activityid, activityname, activitytypeid
                , activityurl, activityaddress, activitycontent
                , begintime, endtime, lasttime, activityprice)
                .compose(new AndroidSchedulerTransformer<>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<String>() {
                    @Override
                    public void _onNext(String result) {
                        mView.setupdateActivityInfo(result);
                    }

                    @Override
                    public void _onError(String msg) {
                        mView.showError(msg);
                    }

                    @Override
                    public void loadOverUI() {
                        mView.hideLoading();
                    }
                });
    }

    @Override
    public void getpersonalinformationuserid(String id) {
        // Fetches the profile for the given id rather than for the application's current user. The
        // view receives it through getPersonalInformation.
        apiServer.getMyPersonalinformation(id)
                .compose(new AndroidSchedulerTransformer<>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<Mine_User>() {
                    @Override
                    public void _onNext(Mine_User mine_user) {
                        // A null user is dropped silently, so neither the view callback nor
                        // showError runs for it.
                        if (mine_user != null && !"{}".equals(mine_user)) {
                            mView.getPersonalInformation(mine_user);
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        mView.showError(msg);
                    }

                    @Override
                    public void loadOverUI() {
                        mView.hideLoading();
                    }
                });
    }


}
