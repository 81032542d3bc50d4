/*
 * Turns each view request into a call on the inherited apiServer and sends the outcome back to the
 * view held in mview. Every request follows the same chain: the transformer is applied,
 * doOnSubscribe shows the loading dialog, and a LoadDataSubscriber passes a value to the matching
 * view callback and an error message to showError. The subscriber's loadOverUI hook then hides the
 * dialog. The constructor registers the presenter on its view, so the view must exist before any
 * request is made.
 */
package com.zq.app.maker.ui.mine.personalinformation;

import android.util.Log;

import com.zq.app.lib.subscriber.LoadDataSubscriber;
import com.zq.app.maker.base.BasePresenter;
import com.zq.app.maker.entitiy.Mine_User;
import com.zq.app.maker.scheduler.AndroidSchedulerTransformer;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action0;

public class PersonalInformationPresenter extends BasePresenter implements PersonalInformationContract.Presenter {

    /**
     * The single view that every callback targets; it is set once in the constructor and never
     * replaced.
     */
    private PersonalInformationContract.PersonInformation mview;


    /**
     * Hands itself to the view through setPresenter, which is how the view gets its presenter
     * reference, so the caller may discard the constructed object.
     */
    public PersonalInformationPresenter(PersonalInformationContract.PersonInformation view) {
        this.mview = view;
        mview.setPresenter(this);

    }

    @Override
    public void getpersonalinformationuserid(String id) {
        // Loads the profile for the given id; a result reaches getPersonalInformation only when it
        // is non-null.
        apiServer.getMyPersonalinformation(id)
                .compose(new AndroidSchedulerTransformer<Mine_User>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mview.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<Mine_User>() {
                    @Override
                    public void _onNext(Mine_User mine_user) {
                        // Because of the empty statement after the condition, a null user causes
                        // no view callback and no error message.
                        if (mine_user == null || "{}".equals(mine_user));

                        else
                            mview.getPersonalInformation(mine_user);
                    }

                    @Override
                    public void _onError(String msg) {
                        mview.showError(msg);
                    }

                    @Override
                    public void loadOverUI() {
                        mview.hideLoading();
                    }
                });

    }

    //设置修改基本信息
    @Override
    public void updatePersonalInformation(String userId, String portrait, String realname, String signature, int gender, String birthdays, String school, String major, int degrees) {
        // Sends all nine profile fields in one call; gender and degrees are passed as the ints the
        // view supplies, with no check here.
        apiServer.getupdateUser(userId, portrait, realname, signature, gender, birthdays, school, major, degrees)
                .compose(new AndroidSchedulerTransformer<Mine_User>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mview.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<Mine_User>() {
                    @Override
                    public void _onNext(Mine_User mine_user) {
                        // Logs every update result at error level under the tag sss, null results
                        // included.
                        Log.e("sss", "_onNext: "+mine_user );
                        if (mine_user == null || "{}".equals(mine_user));
                        else {
                            // The order matters to the view: it gets the returned user first and
                            // then success, so a success handler can rely on the refreshed data.
                            mview.getPersonalInformation(mine_user);
                            mview.success();
                        }
                    }

                    @Override
                    public void _onError(String msg) {
                        mview.showError(msg);

                    }

                    @Override
                    public void loadOverUI() {
                        mview.hideLoading();
                    }
                });

    }

    @Override
    public void getmodifyEmail(String Email, String UserId) {

        // Email change: the raw server string goes to updateemailsuccess unfiltered, so the view
        // has to cope with a null or empty value.
        apiServer.modifyEmail(Email, UserId)
                .compose(new AndroidSchedulerTransformer<String>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mview.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<String>() {
                    @Override
                    public void _onNext(String mine_user) {
                            mview.updateemailsuccess(mine_user);

                    }

                    @Override
                    public void _onError(String msg) {
                        mview.showError(msg);
                    }

                    @Override
                    public void loadOverUI() {
                        mview.hideLoading();
                    }
                });

    }

    @Override
    public void getmodifyPhone(String Phone, String UserId) {

        // Same flow as the email change, ending in updatephonesuccess.
        apiServer.modifyPhone(Phone, UserId)
                .compose(new AndroidSchedulerTransformer<String>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mview.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<String>() {
                    @Override
                    public void _onNext(String mine_user) {
                            mview.updatephonesuccess(mine_user);
                    }

                    @Override
                    public void _onError(String msg) {
                        mview.showError(msg);
                    }

                    @Override
                    public void loadOverUI() {
                        mview.hideLoading();
                    }
                });

    }

    @Override
    public void getchangepwd(String UserId, String oldpwd, String newpwd) {

        // Sends the user id with the old and new passwords; the view decides how to read the
        // returned string in updatepwdsuccess.
        apiServer.changepwd(UserId, oldpwd, newpwd)
                .compose(new AndroidSchedulerTransformer<String>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mview.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<String>() {
                    @Override
                    public void _onNext(String mine_user) {
                            mview.updatepwdsuccess(mine_user);

                    }

                    @Override
                    public void _onError(String msg) {
                        mview.showError(msg);
                    }

                    @Override
                    public void loadOverUI() {
                        mview.hideLoading();
                    }
                });

    }

    @Override
    public void getimageURL(String img) {
        // Wraps the local file at path img as the request body with the multipart/form-data media
        // type; the path is not checked before the upload starts.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), new File(img));
        // The returned string goes to setimageURL; the constant first argument is passed through
        // unchanged.
        apiServer.uploadImg(0, requestBody)
                .compose(new AndroidSchedulerTransformer<String>())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mview.showLoading();
                    }
                })
                .subscribe(new LoadDataSubscriber<String>() {
                    @Override
                    public void _onNext(String mine_user) {
                            mview.setimageURL(mine_user);
                    }

                    @Override
                    public void _onError(String msg) {
                        mview.showError(msg);
                    }

                    @Override
                    public void loadOverUI() {
                        mview.hideLoading();
                    }
                });
    }

    @Override
    public void unsubscribe() {
        // Delegates teardown to clear from BasePresenter.
        clear();
    }

    @Override
    public void subscribe() {

    }
}
