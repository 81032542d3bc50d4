/*
 * Drives the activity screens end to end against MakerServer, reaching each screen as a user
 * would: sign-up tab tiles, list rows, buttons and dialogs. Assertions fall on the intents screens
 * start, the toasts they show and the row counts of their lists; ten rows a page follows from the
 * counts asserted. The helpers set a common pattern: click idles the main looper after each tap,
 * next skips permission prompts, open checks an intent's target before building it, and waitFor
 * lets server replies arrive. Several tests stop the server partway to check the network-failure
 * message and that the screen stays usable.
 */
package com.zq.app.maker.ui;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.zq.app.maker.AppTestBase;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.api.ApiManager;
import com.zq.app.maker.ui.activity.add.AddActivityActivity;
import com.zq.app.maker.ui.activity.details.ActivityDetailsActivity;
import com.zq.app.maker.ui.activity.details.CancelActivitiesActivity;
import com.zq.app.maker.ui.activity.entry_list.Entry_ListActivity;
import com.zq.app.maker.ui.activity.list.ActivityListActivity;
import com.zq.app.maker.ui.activity.participateinactivities.ParticipateinActivity;
import com.zq.app.maker.ui.activity.release.RelatedActivitiesActivity;
import com.zq.app.maker.ui.activity.release.ReleaseActivity;
import com.zq.app.maker.ui.activity.sign.activitisSignInActivity;
import com.zq.app.maker.ui.index.IndexActivity;
import com.zq.app.maker.ui.index.SignUpFragment;
import com.zq.app.maker.ui.match.Pay.PayActivity;
import com.zq.app.maker.ui.match.success.ActivitiesSuccessActivity;
import com.zq.app.maker.ui.mine.personalinformation.PersonalInformationActivity;
import com.zq.app.maker.ui.user.longin2.LoginActivity;
import com.zq.app.maker.ui.user.regist.RegistActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;

import javax.imageio.ImageIO;

import io.github.lijunguan.imgselector.album.AlbumActivity;
import okio.Okio;

import stubserver.MakerServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs J12–J16: browse, sign up and pay, my sign-ups, publish, my published activities. */
public class ActivityJobsTest extends AppTestBase {

    /**
     * ButterKnife lets one click through until the main looper runs again; a test that ended right
     * after a click leaves later tests' clicks ignored, as a fresh start would not.
     */
    @Before
    public void enableClicks() throws Exception {
        // The field is static, so it is set with a null target; it runs before every test so no
        // test inherits a disabled state.
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Test
    public void browseActivitiesOfATypeAndOpenOne() {
        logIn("13900000001", "123456");
        // Ten more type-3 activities push the list past its first page of ten, which the paging
        // check below needs.
        publishEarlier("3", 10);
        SignUpFragment tab = signUpTab();
        click(tab.getView().findViewById(R.id.activity));
        Intent toList = next(tab.getActivity());
        // The tile passes type 3, the same type publishEarlier used, so the rows just added belong
        // to this list.
        assertEquals(3, toList.getIntExtra("tag", 0));
        ActivityListActivity list = open(ActivityListActivity.class, toList);
        final RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor(() -> count(rows) == 10);
        // Reaching the bottom brings one page more, not two, and the list stays where it was.
        bottomTwice(rows);
        assertEquals(20, count(rows));
        assertTrue(((LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition() > 0);

        click(list.findViewById(R.id.classification));
        // The type choice opens as a popup window, so its item is found through the latest popup
        // rather than the activity's views.
        click(shadowOf(list.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.Bodybuilding));
        waitFor(() -> count(rows) == 3 && "周末羽毛球".equals(rowText(rows, 0, R.id.tv_title)));

        Intent toDetails = openRow(rows, 0, list);
        assertEquals(3, toDetails.getIntExtra("activity", 0));
        assertEquals("小于", toDetails.getStringExtra("lasttime"));
        ActivityDetailsActivity details = open(ActivityDetailsActivity.class, toDetails);
        // The WebView's load is posted during setup, so the looper runs first or no URL would be
        // recorded yet.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        WebView page = details.findViewById(R.id.wv);
        // The address is the server base joined with the details page, activity id 3 and type=2.
        assertEquals(server + "app/bm-activityDetails.html?activityid=3&type=2",
                shadowOf(page).getLastLoadedUrl());
        click(details.findViewById(R.id.ll_link));
        assertEquals("6", next(details).getStringExtra("target_id"));
        click(details.findViewById(R.id.ll_sign));
        Intent toSign = next(details);
        assertEquals(activitisSignInActivity.class.getName(), toSign.getComponent().getClassName());
        assertEquals(3, toSign.getIntExtra("activity", 0));
    }

    @Test
    public void signUpForAPricedActivityAndPay() {
        logIn("13900000001", "123456");
        ActivityDetailsActivity details = details(R.id.travel, "太湖骑行一日游");
        click(details.findViewById(R.id.ll_sign));
        activitisSignInActivity form = open(activitisSignInActivity.class, next(details));
        final EditText age = form.findViewById(R.id.et_age);
        // The form fills its fields from the user's profile once the reply comes; a filled age
        // shows that reply has arrived before name and education are read.
        waitFor(() -> age.getText().length() > 0);
        assertEquals("王建国", text(form, R.id.et_name));
        assertEquals("高中", text(form, R.id.et_Education));
        click(form.findViewById(R.id.btn_submit));
        // A priced sign-up closes the form and goes on to payment with order type "2" and the
        // order number.
        waitFor(form::isFinishing);
        Intent toPay = next(form);
        assertEquals("2", toPay.getStringExtra("order_type"));
        final String orderNo = toPay.getStringExtra("order_id");

        PayActivity pay = open(PayActivity.class, toPay);
        // The price appears only after the order reply, shown with a currency sign and one
        // decimal.
        waitFor(() -> "￥20.0".equals(text(pay, R.id.activity_price)));
        ((CheckBox) pay.findViewById(R.id.activity_checkbox_alipay)).setChecked(true);
        click(pay.findViewById(R.id.ll_sign));
        // Paying starts the gateway screen only after a server reply, so the intent is awaited
        // rather than read at once.
        Intent toGateway = awaitNext(pay);
        // The order is marked paid on the server before the gateway's success is fed back, so the
        // app finds it paid when it checks.
        MakerServer.confirmPayment(orderNo);
        shadowOf(pay).receiveResult(toGateway, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        Intent done = next(pay);
        assertEquals(ActivitiesSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(orderNo, done.getStringExtra("order_no"));
        assertEquals("2", done.getStringExtra("shop_no"));
    }

    @Test
    public void signUpIsOfferedOnlyToALoggedInUserInsideTheSignUpTime() {
        // No logIn runs first, so tapping sign-up on an open activity leads to the login screen.
        ActivityDetailsActivity open = details(R.id.activity, "草坪音乐会");
        click(open.findViewById(R.id.ll_sign));
        assertEquals(LoginActivity.class.getName(), next(open).getComponent().getClassName());

        logIn("13900000001", "123456");
        ActivityDetailsActivity ended = details(R.id.activity, "花艺体验");
        click(ended.findViewById(R.id.ll_sign));
        assertEquals("不在报名时间内！", ShadowToast.getTextOfLatestToast());
        // The refusal is only a toast: no screen is started.
        assertNull(next(ended));
    }

    @Test
    public void signUpFormChecksThenFreeSignUpThenAlreadySignedUp() throws Exception {
        logIn("13900000001", "123456");
        ActivityDetailsActivity details = details(R.id.Bodybuilding, "周末羽毛球");
        click(details.findViewById(R.id.ll_sign));
        Intent toSign = next(details);
        activitisSignInActivity form = open(activitisSignInActivity.class, toSign);
        final EditText major = form.findViewById(R.id.et_major);
        waitFor(() -> major.getText().length() > 0);
        EditText name = form.findViewById(R.id.et_name);
        EditText phone = form.findViewById(R.id.et_mobile);
        name.setText("");
        // Checks run in a fixed order, so each wrong field is shown alone: empty name, then a
        // short phone, then a major of only a space, which counts as empty.
        assertEquals("请输入姓名", submit(form));
        name.setText("王建国");
        phone.setText("1390000");
        assertEquals(form.getString(R.string.regist_error_phone_valid), submit(form));
        phone.setText("13900000001");
        major.setText(" ");
        assertEquals("请输入专业", submit(form));
        major.setText("管理");

        click(form.findViewById(R.id.btn_submit));
        waitFor(() -> "报名成功！".equals(ShadowToast.getTextOfLatestToast()));
        // A free sign-up is confirmed by toast while the form stays open.
        assertFalse(form.isFinishing());
        ParticipateinActivity mine = Robolectric.buildActivity(ParticipateinActivity.class).setup().get();
        final RecyclerView mineRows = mine.findViewById(R.id.recyclerciew);
        waitFor(() -> count(mineRows) == 1);
        // Submitting the same form again is refused as already signed up, and this time the form
        // finishes with a result.
        click(form.findViewById(R.id.btn_submit));
        waitFor(form::isFinishing);
        assertEquals("您已报名！", ShadowToast.getTextOfLatestToast());
        // The form's result is handed back to the details screen, which then swaps the sign-up
        // button for the cancel one.
        shadowOf(details).receiveResult(toSign, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_cecle).getVisibility());
        assertEquals(View.GONE, details.findViewById(R.id.ll_sign).getVisibility());
        click(details.findViewById(R.id.ll_cecle));
        waitFor(details::isFinishing);
        assertEquals("取消报名成功", ShadowToast.getTextOfLatestToast());
        // Pulling my sign-ups again leaves none on the list.
        refresh(mine.findViewById(R.id.srl2));
        waitFor(() -> count(mineRows) == 0);
    }

    @Test
    public void mySignUpsListOpenCancelAndDelete() {
        logIn("13900000003", "123456");
        SignUpFragment tab = signUpTab();
        click(tab.getView().findViewById(R.id.sign_up_activity));
        ParticipateinActivity mine = open(ParticipateinActivity.class, next(tab.getActivity()));
        final RecyclerView rows = mine.findViewById(R.id.recyclerciew);
        // This user's sign-ups fill one page of ten; scrolling to the last row brings the eleventh
        // from the next page.
        waitFor(() -> count(rows) == 10);
        rows.scrollToPosition(9);
        waitFor(() -> count(rows) == 11);

        // Row 10 is the one that arrived with the second page; deleting it leaves ten.
        swipeAndDelete(rows, 10);
        waitFor(() -> "删除活动成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, count(rows));

        int row = position(rows, "草坪音乐会");
        CancelActivitiesActivity cancel = open(CancelActivitiesActivity.class, openRow(rows, row, mine));
        click(cancel.findViewById(R.id.ll_sign));
        waitFor(cancel::isFinishing);
        assertEquals("取消报名成功", ShadowToast.getTextOfLatestToast());
        ParticipateinActivity again = Robolectric.buildActivity(ParticipateinActivity.class).setup().get();
        final RecyclerView left = again.findViewById(R.id.recyclerciew);
        // A fresh list shows nine, proving the cancel reached the server and was not only hidden
        // on screen.
        waitFor(() -> count(left) == 9);
    }

    @Test
    public void aSignUpCannotBeCancelledAfterTheDeadline() {
        logIn("13900000003", "123456");
        // Ten sign-ups more make three pages.
        for (String id : new String[]{"1", "8", "10", "11", "13", "16", "17", "19", "20", "22"}) {
            // toBlocking().first() waits for each request to finish, so all ten sign-ups exist
            // before the list is built; with the eleven the user had, this makes twenty-one, three
            // pages.
            ApiManager.apiServer().addSignup(id, "3", "张伟", 1, "13900000003", 40, "苏州大学", "管理", 3, "1", "", "2", 1)
                    .toBlocking().first();
        }
        ParticipateinActivity mine = Robolectric.buildActivity(ParticipateinActivity.class).setup().get();
        final RecyclerView rows = mine.findViewById(R.id.recyclerciew);
        waitFor(() -> count(rows) == 10);
        bottomTwice(rows);
        // Only the second page comes, even after two reaches of the bottom.
        assertEquals(20, count(rows));
        int row = position(rows, "创客市集");
        CancelActivitiesActivity cancel = open(CancelActivitiesActivity.class, openRow(rows, row, mine));
        click(cancel.findViewById(R.id.ll_sign));
        // The deadline check answers at once, without the server, and leaves the screen open.
        assertEquals("活动结束了！", ShadowToast.getTextOfLatestToast());
        assertFalse(cancel.isFinishing());
    }

    @Test
    public void publishAnActivity() throws Exception {
        logIn("13900000001", "123456");
        // Three pictures are written to the pictures folder: the cover is picked directly, the
        // other two are picked from the album.
        File cover = picture("cover.png");
        picture("hall.png");
        picture("stage.png");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SignUpFragment tab = signUpTab();
        click(tab.getView().findViewById(R.id.tv_add));
        AddActivityActivity add = open(AddActivityActivity.class, next(tab.getActivity()));
        settle();
        click(add.findViewById(R.id.tv_pic));
        Intent gallery = next(add);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The gallery's answer is fed back as a file URI, as a picker would return it.
        shadowOf(add).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cover)));

        click(add.findViewById(R.id.moreimage));
        Intent toAlbum = next(add);
        AlbumActivity album = open(AlbumActivity.class, toAlbum);
        GridView grid = find(album.getWindow().getDecorView(), GridView.class);
        // Positions 1 and 2 of the album grid are selected, and its only Button confirms the
        // choice.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 2, 2);
        click(find(album.getWindow().getDecorView(), Button.class));
        // The album's own result is passed to the publish screen, which then shows one thumbnail
        // per picked picture.
        shadowOf(add).receiveResult(toAlbum, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        final ViewGroup images = add.findViewById(R.id.comment_image);
        waitFor(() -> images.getChildCount() == 2);

        ((EditText) add.findViewById(R.id.et_title)).setText("湖边露营");
        ((EditText) add.findViewById(R.id.et_address)).setText("苏州市吴中区东山");
        ((EditText) add.findViewById(R.id.et_price)).setText(".");
        ((EditText) add.findViewById(R.id.et_description)).setText("带上帐篷。");
        pickTime(add, R.id.tv_begintime, 2031, 6, 20, 9, 30);
        pickTime(add, R.id.tv_endtime, 2031, 6, 21, 17, 0);
        pickTime(add, R.id.tv_lasttime, 2031, 6, 10, 18, 0);
        // The picked date and time are shown with seconds set to zero.
        assertEquals("2031-06-20 09:30:00", text(add, R.id.tv_begintime));
        click(add.findViewById(R.id.tv_type));
        pickItem(1);
        // The server refuses the price; once it is mended, publish sends it again.
        click(add.findViewById(R.id.btn_add));
        waitFor(() -> "活动经费格式错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) add.findViewById(R.id.et_price)).setText("0");
        click(add.findViewById(R.id.btn_add));
        waitFor(add::isFinishing);
        assertEquals("发布活动成功！", ShadowToast.getTextOfLatestToast());
        // Each picked picture went up once: the page shows two different ones.
        String[] shown = ApiManager.apiServer().findActivity("湖边露营", "").toBlocking().first().data.get(0)
                .getActivitycontent().split("<img src=");
        // picture colours a pixel from each file's name, so different files give different bytes;
        // equal bytes would mean the same picture was uploaded twice.
        assertFalse(Arrays.equals(served(shown[1]), served(shown[2])));

        // After publishing, the screen goes on to the user's published list, where the new
        // activity is first and shows its status in the price field.
        ReleaseActivity mine = open(ReleaseActivity.class, next(add));
        final RecyclerView rows = mine.findViewById(R.id.recyclerciew);
        waitFor(() -> count(rows) > 0);
        assertEquals("湖边露营", rowText(rows, 0, R.id.tv_title));
        assertEquals("报名中", rowText(rows, 0, R.id.tv_price));
        RelatedActivitiesActivity related = open(RelatedActivitiesActivity.class, openRow(rows, 0, mine));
        waitFor(() -> "湖边露营".equals(text(related, R.id.tv_title)));
        assertEquals("苏州市吴中区东山", text(related, R.id.tv_address));
        assertEquals("2031-06-20 09:30:00", text(related, R.id.tv_date));
    }

    @Test
    public void publishingNeedsACompleteProfileAndEachField() throws Exception {
        // A newly registered user has no completed profile, so publish sends them to the profile
        // screen instead.
        register("13900000077", "654321");
        logIn("13900000077", "654321");
        AddActivityActivity add = publishScreen();
        click(add.findViewById(R.id.btn_add));
        assertEquals(PersonalInformationActivity.class.getName(), next(add).getComponent().getClassName());

        logIn("13900000001", "123456");
        add = publishScreen();
        // Missing fields are reported one at a time in this order: photo, title, begin time, type,
        // address, price.
        assertEquals("请添加活动照片", publish(add));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Camera and storage permission and mounted storage are needed before the camera button
        // starts a capture.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(add.findViewById(R.id.tv_pai));
        Intent camera = next(add);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The picture is written where the capture intent asked the camera to save it, so the null
        // result data is enough.
        picture(new File(photo.getPath()).getName());
        shadowOf(add).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals("请输入活动名称", publish(add));
        ((EditText) add.findViewById(R.id.et_title)).setText("湖边露营");
        assertEquals("请选择活动开始时间", publish(add));
        pickTime(add, R.id.tv_begintime, 2031, 6, 20, 9, 30);
        pickTime(add, R.id.tv_endtime, 2031, 6, 21, 17, 0);
        pickTime(add, R.id.tv_lasttime, 2031, 6, 10, 18, 0);
        assertEquals("请选择活动分类", publish(add));
        click(add.findViewById(R.id.tv_type));
        pickItem(0);
        assertEquals("请输入活动地点", publish(add));
        ((EditText) add.findViewById(R.id.et_address)).setText("苏州市吴中区东山");
        assertEquals("请输入活动经费", publish(add));
        assertFalse(add.isFinishing());

        // The server is gone: the cover upload fails, says so, and publish may be tried again.
        ((EditText) add.findViewById(R.id.et_price)).setText("0");
        MakerServer.stop();
        // Two rounds show the failed cover upload leaves publish usable: each tap sends again and
        // shows the failure anew.
        for (int i = 0; i < 2; i++) {
            ShadowToast.reset();
            click(add.findViewById(R.id.btn_add));
            waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(add.isFinishing());
        // A publish screen whose profile never came: the tap does nothing.
        AddActivityActivity offline = publishScreen();
        click(offline.findViewById(R.id.btn_add));
        assertNull(next(offline));
    }

    @Test
    public void manageMyPublishedActivity() throws Exception {
        logIn("13900000006", "123456");
        // Eight published activities plus the user's own make at least twenty, enough for the
        // second page.
        publishEarlier("4", 8);
        SignUpFragment tab = signUpTab();
        click(tab.getView().findViewById(R.id.relate_activity));
        ReleaseActivity mine = open(ReleaseActivity.class, next(tab.getActivity()));
        final RecyclerView rows = mine.findViewById(R.id.recyclerciew);
        waitFor(() -> count(rows) == 10);
        bottomTwice(rows);
        assertEquals(20, count(rows));
        int row = position(rows, "草坪音乐会");
        RelatedActivitiesActivity related = open(RelatedActivitiesActivity.class, openRow(rows, row, mine));
        waitFor(() -> "草坪音乐会".equals(text(related, R.id.tv_title)));
        assertEquals("2人已报名", text(related, R.id.tv_sign));
        assertEquals("报名中", text(related, R.id.Event_notification));

        click(related.findViewById(R.id.line_Entry_list));
        Entry_ListActivity entrants = open(Entry_ListActivity.class, next(related));
        final RecyclerView signedUp = find(entrants.findViewById(R.id.vp_FindFragment_pager), RecyclerView.class);
        waitFor(() -> count(signedUp) == 2);
        assertEquals("导出邮箱成功！", export(entrants, "boss@example.com"));
        // The server records each mail it is asked to send; element 0 of the first record is the
        // recipient.
        assertEquals("boss@example.com", MakerServer.sentEmails().get(0)[0]);

        click(related.findViewById(R.id.line_Activity_signin));
        // Check-in asks for confirmation in a dialog, whose button is found by id on the latest
        // dialog.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sing_in));
        waitFor(() -> "签到成功！".equals(ShadowToast.getTextOfLatestToast()));

        click(related.findViewById(R.id.line_Activity_editor));
        AddActivityActivity edit = open(AddActivityActivity.class, next(related));
        settle();
        // Opened from a published activity, the publish screen becomes an editor: the update
        // button is shown and the fields are filled.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.btn_update).getVisibility());
        assertEquals("草坪音乐会", text(edit, R.id.et_title));
        ((EditText) edit.findViewById(R.id.et_price)).setText("15");
        click(edit.findViewById(R.id.tv_type));
        pickItem(2);
        click(edit.findViewById(R.id.btn_update));
        waitFor(edit::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        // A successful update closes the editor and returns to the published list.
        assertEquals(ReleaseActivity.class.getName(), next(edit).getComponent().getClassName());
        // Reopening with the original intent fetches the details again, so the new price proves it
        // was saved.
        RelatedActivitiesActivity again = open(RelatedActivitiesActivity.class, related.getIntent());
        waitFor(() -> "￥15.0".equals(text(again, R.id.tv_price)));

        // The server goes while a new cover is picked for an edit: the update says it failed.
        AddActivityActivity newCover = open(AddActivityActivity.class, edit.getIntent());
        // The editor's details must arrive before the server stops, or the update would be refused
        // for another reason.
        settle();
        MakerServer.stop();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(newCover.findViewById(R.id.tv_pic));
        shadowOf(newCover).receiveResult(next(newCover), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture("new.png"))));
        click(newCover.findViewById(R.id.tv_type));
        pickItem(2);
        click(newCover.findViewById(R.id.btn_update));
        waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));

        // The server is gone, so the details and entrants never come: the entrants, check-in and
        // export buttons still name the activity, or do nothing.
        MakerServer.stop();
        RelatedActivitiesActivity offline = open(RelatedActivitiesActivity.class, related.getIntent());
        click(offline.findViewById(R.id.line_Entry_list));
        Entry_ListActivity noEntrants = open(Entry_ListActivity.class, next(offline));
        // Even without a details reply, the entrants screen gets the same activity id as it did
        // online.
        assertEquals(entrants.getIntent().getIntExtra("activityid", 0),
                noEntrants.getIntent().getIntExtra("activityid", 0));
        click(noEntrants.findViewById(R.id.Export_to_mailbox));
        AlertDialog exportDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) exportDialog.findViewById(R.id.entry_dialog_email)).setText("boss@example.com");
        // No assertion follows the export: with no entrants loaded, the test only requires that
        // the tap does not crash.
        click(exportDialog.getButton(DialogInterface.BUTTON_POSITIVE));
        click(offline.findViewById(R.id.line_Activity_signin));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sing_in));
        waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void endedActivityRefusesCheckInAndEditAndEntrantsSplitByStatus() {
        logIn("13900000006", "123456");
        ReleaseActivity mine = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        final RecyclerView rows = mine.findViewById(R.id.recyclerciew);
        waitFor(() -> count(rows) == 10);
        int row = position(rows, "创客市集");
        // The list's price field shows the activity's status, and an ended one reads as ended.
        assertEquals("已结束", rowText(rows, row, R.id.tv_price));
        RelatedActivitiesActivity related = open(RelatedActivitiesActivity.class, openRow(rows, row, mine));
        waitFor(() -> "创客市集".equals(text(related, R.id.tv_title)));
        click(related.findViewById(R.id.line_Activity_signin));
        assertEquals("活动已结束了！", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(related.findViewById(R.id.line_Activity_editor));
        assertEquals("活动已结束了！", ShadowToast.getTextOfLatestToast());
        // Both refusals are toasts only; neither starts a screen.
        assertNull(next(related));

        click(related.findViewById(R.id.line_Entry_list));
        Entry_ListActivity entrants = open(Entry_ListActivity.class, next(related));
        ViewPager pages = entrants.findViewById(R.id.vp_FindFragment_pager);
        final RecyclerView signedUp = find(pages.getChildAt(0), RecyclerView.class);
        waitFor(() -> count(signedUp) == 1);
        pages.setCurrentItem(1);
        // The pager builds its second page only when the looper runs after the page change.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        final RecyclerView cancelled = find(pages.getChildAt(1), RecyclerView.class);
        waitFor(() -> count(cancelled) == 1);
        assertEquals("张伟", ((TextView) find(signedUp.getChildAt(0), TextView.class)).getText().toString());

        assertEquals("请填写邮箱", export(entrants, ""));
        assertEquals("邮箱格式错误！", export(entrants, "boss@example"));
        // Neither bad address reached the server, so no mail was recorded.
        assertTrue(MakerServer.sentEmails().isEmpty());
    }

    // ------------------------------------------------------------------ helpers

    /** Activities of the type that the logged-in user published earlier, through the app's server handle. */
    private static void publishEarlier(String type, int count) {
        // Titles are numbered from 1 and every activity has the same fixed times;
        // toBlocking().first() waits until each is stored.
        for (int i = 1; i <= count; i++) {
            ApiManager.apiServer().addActivity(MakerApplication.getInstance().getCurrentUser().getId(), "读书会" + i, type, "",
                    "读书会" + i, "苏州", "<div></div>", "2031-06-20 09:30:00", "2031-06-21 17:00:00",
                    "2031-06-10 18:00:00", "0", "", "").toBlocking().first();
        }
    }

    /**
     * A finger moves the list to the bottom of its first page, and there once more before the
     * next page has come; then the answers settle.
     */
    private static void bottomTwice(RecyclerView rows) {
        // The large scroll reaches the end of the first page. The -1 and +1 reach the bottom a
        // second time before the second page arrives, and settle then gives a duplicate load time
        // to show up as a count above 20.
        rows.scrollBy(0, 10000);
        rows.scrollBy(0, -1);
        rows.scrollBy(0, 1);
        waitFor(() -> count(rows) >= 20);
        settle();
    }

    /** Pulls the list down: the spinner's settling, which starts the reload, is stood in for. */
    private static void refresh(SwipeRefreshLayout layout) throws Exception {
        // The listener the screen registered is taken from the layout's private field and called
        // directly, running the screen's reload.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** The bytes the server hands out for the picture whose address starts the text. */
    private static byte[] served(String address) throws Exception {
        // The address is the text before the first '>' of the tag, so it must be unquoted; without
        // a '>', indexOf gives -1 and substring throws.
        URL url = new URL(address.substring(0, address.indexOf('>')));
        return Okio.buffer(Okio.source(url.openStream())).readByteArray();
    }

    /** Registers a new user through the register screen, reading the code the server sent. */
    private static void register(String phone, String passwd) {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        ((EditText) regist.findViewById(R.id.et_phone)).setText(phone);
        // The code button has the server issue a code for the phone, which the test reads back
        // from the server; the agreement box must be ticked before registering succeeds.
        click(regist.findViewById(R.id.btn_code));
        waitFor(() -> MakerServer.lastValidateCode(phone) != null);
        ((EditText) regist.findViewById(R.id.et_code)).setText(MakerServer.lastValidateCode(phone));
        ((EditText) regist.findViewById(R.id.et_passwd)).setText(passwd);
        ((CheckBox) regist.findViewById(R.id.cb_agreement)).setChecked(true);
        click(regist.findViewById(R.id.btn_regist));
        waitFor(regist::isFinishing);
    }

    /** The publish screen as the sign-up tab's add button opens it, once its answers arrived. */
    private static AddActivityActivity publishScreen() {
        AddActivityActivity add = Robolectric.buildActivity(AddActivityActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddActivityActivity.class)
                        .putExtra("activity", "addactivity")).setup().get();
        // settle waits for the screen's profile and other first replies, so publish checks see
        // them.
        settle();
        return add;
    }

    /** Taps publish, which answers at once with a message when a field is missing. */
    private static String publish(AddActivityActivity add) {
        // The toast is reset so a message left from an earlier tap cannot pass as this answer;
        // with no message the result is null.
        ShadowToast.reset();
        click(add.findViewById(R.id.btn_add));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Exports the entrants to the address through the dialog; the message shown in the end. */
    private static String export(Entry_ListActivity entrants, String email) {
        ShadowToast.reset();
        click(entrants.findViewById(R.id.Export_to_mailbox));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.entry_dialog_email)).setText(email);
        click(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        // Format errors answer at once, but a real export answers only after the server replies,
        // so any first toast ends the wait.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** A small picture in the device's pictures folder. */
    private static File picture(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        // An 8x8 PNG whose pixel at (1,1) takes the low 24 bits of the name's hash, so different
        // names usually give different bytes; the same name overwrites the same file.
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        image.setRGB(1, 1, name.hashCode() & 0xFFFFFF);
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Picks a date, then a time, in the dialogs the time field opens. */
    private static void pickTime(Activity activity, int field, int year, int month, int day, int hour, int minute) {
        click(activity.findViewById(field));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is given from 1 and the dialog counts from 0, so 6 becomes 5, June. Confirming
        // the date opens the time dialog, which is then the latest one.
        date.updateDate(year, month - 1, day);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, minute);
        click(time.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Taps the item at position in the list dialog on screen. */
    private static void pickItem(int position) {
        ListView items = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // The position also serves as the item id; the looper then runs what the choice posted.
        items.performItemClick(null, position, position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Lets the screen's first requests answer. */
    private static void settle() {
        // A counter in an array, since the lambda cannot change a local int. The condition holds
        // on its tenth call, giving ten rounds of 100 ms main-looper time with nine background
        // polls between them.
        final int[] rounds = {0};
        waitFor(() -> ++rounds[0] >= 10);
    }

    /** The main screen on its sign-up tab. */
    private static SignUpFragment signUpTab() {
        // City and coordinates are saved before the main screen is built, so it has them from the
        // start; tab 2 is the sign-up tab.
        MakerApplication.getInstance().saveCityName("苏州");
        MakerApplication.getInstance().saveJWD("120.1551", "31.15");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        TabLayout tabs = tabBar(index);
        tabs.getTabAt(2).select();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : index.getSupportFragmentManager().getFragments()) {
            if (f instanceof SignUpFragment) {
                return (SignUpFragment) f;
            }
        }
        throw new AssertionError("no sign-up tab");
    }

    /** From the sign-up tab: the list of the tile's type, then the details of the named row. */
    private ActivityDetailsActivity details(int tile, String name) {
        SignUpFragment tab = signUpTab();
        click(tab.getView().findViewById(tile));
        ActivityListActivity list = open(ActivityListActivity.class, next(tab.getActivity()));
        final RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor(() -> count(rows) > 0);
        // The row is found by title, so the order of the list does not matter.
        return open(ActivityDetailsActivity.class, openRow(rows, position(rows, name), list));
    }

    /** The next screen the activity started (the system's permission prompts left out). */
    private static Intent next(Activity activity) {
        Intent intent;
        do {
            // Permission requests are recorded as started screens with that action, so they are
            // skipped. The result is null when nothing was started.
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    /** Waits for the activity to start the next screen. */
    private static Intent awaitNext(Activity activity) {
        final Intent[] started = new Intent[1];
        // The started intent is kept from inside the lambda through an array.
        waitFor(() -> (started[0] = next(activity)) != null);
        return started[0];
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // Checking the target first makes a wrong screen fail with its name; a null intent throws
        // here.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static int count(RecyclerView rows) {
        // Before its first reply a list may have no adapter, which counts as zero rows.
        return rows.getAdapter() == null ? 0 : rows.getAdapter().getItemCount();
    }

    private static String rowText(RecyclerView rows, int position, int id) {
        // The row is scrolled into view and laid out before it is looked up; a row still not laid
        // out gives null.
        rows.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View row = rows.getLayoutManager().findViewByPosition(position);
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps submit on the sign-up form, which answers at once with a message. */
    private static String submit(activitisSignInActivity form) {
        // Validation runs before any request, so the toast is there as soon as the click returns.
        ShadowToast.reset();
        click(form.findViewById(R.id.btn_submit));
        return ShadowToast.getTextOfLatestToast();
    }

    /** The position of the row titled name. */
    private static int position(RecyclerView rows, String name) {
        // Every row is scrolled into view in turn, so rows past the screen are found; a missing
        // title fails the test.
        for (int i = 0; i < count(rows); i++) {
            if (name.equals(rowText(rows, i, R.id.tv_title))) {
                return i;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Swipes the row at position to the left and taps the menu item that opened. */
    private static void swipeAndDelete(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ViewGroup row = (ViewGroup) rows.getLayoutManager().findViewByPosition(position);
        // The finger starts 10 px inside the right edge and moves 300 px left in two steps. The
        // row's last child is the menu the swipe reveals, and its first item is the delete button.
        float x = row.getRight() - 10;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_MOVE, x - 150, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_MOVE, x - 300, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, x - 300, y, 0));
        ViewGroup menu = (ViewGroup) row.getChildAt(row.getChildCount() - 1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertEquals("删除", ((TextView) menu.getChildAt(0)).getText().toString());
        click(menu.getChildAt(0));
    }

    /** A click, then the main looper runs what it posted. */
    private static void click(View view) {
        view.performClick();
        // Idling makes the work the click posted, such as showing a dialog or starting a request,
        // happen before the next step.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Taps the row; a list whose row opens only once the first tap armed it gets a second tap.
     * Answers the screen the list started.
     */
    private static Intent openRow(RecyclerView rows, int position, Activity list) {
        tapRow(rows, position);
        Intent started = next(list);
        // Nothing started means the first tap only armed the row, so it is tapped once more.
        if (started == null) {
            tapRow(rows, position);
            started = next(list);
        }
        return started;
    }
}
