/*
 * Drives the mine tab and the screens it opens, building each activity with Robolectric from the
 * intent the previous one started and handing results back with receiveResult. openMine logs in,
 * builds IndexActivity through a controller kept in indexController so tests can pause and resume
 * it, and selects tab 3. press taps and idles the main looper; click also pops the started intent,
 * and follow asserts its target and builds it. Edits made through dialogs go through latest(),
 * which picks the newest dialog of a type still showing. post and picture set up server data and
 * picture files the screens read later.
 */
package com.zq.app.maker.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zq.app.maker.AppTestBase;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.app.DemoPushService;
import com.zq.app.maker.entitiy.Mine_Address;
import com.zq.app.maker.ui.index.IndexActivity;
import com.zq.app.maker.ui.mine.Mine_Set_up.FontActivity;
import com.zq.app.maker.ui.mine.Mine_Set_up.SetupActivity;
import com.zq.app.maker.ui.mine.apply.ApplyActivity2;
import com.zq.app.maker.ui.mine.join_us.JoinUsActivity;
import com.zq.app.maker.ui.mine.mine_address.add_address.AddAddressActivity;
import com.zq.app.maker.ui.mine.mine_address.add_address.ProvinceActivity;
import com.zq.app.maker.ui.mine.mine_address.all_address.MineAddressActivity;
import com.zq.app.maker.ui.mine.mine_collection.MineCollectionActivity;
import com.zq.app.maker.ui.mine.mine_order.order_list.OrderActivity;
import com.zq.app.maker.ui.mine.personalinformation.PersonalInformationActivity;
import com.zq.app.maker.ui.mine.personalinformation.UpdatepasswordActivity;
import com.zq.app.maker.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.github.lijunguan.imgselector.album.AlbumActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab and the screens it opens: mine page, personal information, password, addresses,
 * settings, apply for a shop, and notices shown as notifications.
 */
public class MineJobsTest extends AppTestBase {

    /**
     * Set by openMine; tests pause and resume it to bring changes made on other screens back onto
     * the mine page.
     */
    private ActivityController<IndexActivity> indexController;

    @Test
    public void minePageShowsProfileAndOpensEveryEntry() {
        IndexActivity index = openMine("13900000001");
        // openMine waited only for the name; the collection count fills in separately.
        waitFor(() -> "已收藏0件".equals(text(index, R.id.collection_size)));
        assertEquals("王师傅", text(index, R.id.mine_name));

        // click returns the intent the tap started, so each entry is checked by target class.
        assertEquals(PersonalInformationActivity.class.getName(), click(index, R.id.mine_portrait).getComponent().getClassName());
        int[] entries = {R.id.mine_AllOrder, R.id.mine_nopayment, R.id.tobeconsume, R.id.tobecomment, R.id.mine_return};
        // The frag extra each order entry passes, paired by index with entries.
        int[] frags = {2, 8, 9, 10, 11};
        for (int i = 0; i < entries.length; i++) {
            Intent orders = click(index, entries[i]);
            assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
            assertEquals(frags[i], orders.getIntExtra("frag", 0));
        }
        assertEquals(MineCollectionActivity.class.getName(), click(index, R.id.mine_Collection).getComponent().getClassName());
        assertEquals(ApplyActivity2.class.getName(), click(index, R.id.Apply_for_a_shop).getComponent().getClassName());
        assertEquals(SetupActivity.class.getName(), click(index, R.id.Set_up).getComponent().getClassName());
        Intent dial = click(index, R.id.Contact_us);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the number as a tel: URI.
        assertEquals("tel:012345678901", dial.getDataString());
    }

    @Test
    public void personalInformationEditedAndSaved() throws IOException {
        IndexActivity index = openMine("13900000001");
        PersonalInformationActivity info = openPersonalInformation(index);

        // Each row tapped opens a dialog that typeInDialog or chooseInDialog answers.
        press(info.findViewById(R.id.personal_line_nickname));
        typeInDialog("小王");
        press(info.findViewById(R.id.personal_line_name));
        typeInDialog("王小明");
        press(info.findViewById(R.id.personal_line_sex));
        // List item 1 in the sex dialog, shown later as the value checked below.
        chooseInDialog(1);
        press(info.findViewById(R.id.personal_line_birthday));
        DatePickerDialog date = latest(DatePickerDialog.class);
        // DatePicker months count from 0, so month 4 shows as 05: 1990, 4, 20 becomes 1990-05-20.
        date.updateDate(1990, 4, 20);
        press(date.getButton(DialogInterface.BUTTON_POSITIVE));
        press(info.findViewById(R.id.personal_line_station));
        typeInDialog("无锡大学");
        press(info.findViewById(R.id.personal_line_Education));
        // Item 4 of the education list, read back below as its label.
        chooseInDialog(4);
        press(info.findViewById(R.id.personal_line_major));
        typeInDialog("软件");
        assertEquals("女", text(info, R.id.personal_sex));
        assertEquals("1990-05-20", text(info, R.id.personal_birthday));
        assertEquals("本科", text(info, R.id.personal_Education));

        press(info.findViewById(R.id.personal_email));
        typeInDialog("wang@example.com");
        // Email and phone are saved by a request of their own, so the new value shows only after
        // the reply.
        waitFor(() -> "wang@example.com".equals(text(info, R.id.person_email2)));
        press(info.findViewById(R.id.personal_phone));
        typeInDialog("13900000009");
        waitFor(() -> "13900000009".equals(text(info, R.id.personal_phone2)));

        // A new portrait from the gallery, cropped, then uploaded on save.
        Uri picture = Uri.fromFile(picture("head.png"));
        // Opens the portrait dialog with album and camera choices.
        press(info.findViewById(R.id.personal_line_image));
        press(latest(AlertDialog.class).findViewById(R.id.head_portrait_Album));
        Intent gallery = shadowOf(info).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The gallery result carries the picture URI, and the screen starts a crop on that same
        // URI.
        shadowOf(info).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picture, crop.getData());
        // The crop result returns a 48x48 bitmap in the data extra, which becomes the portrait to
        // upload.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));

        // Clearing toasts stops the same success text from the email or phone update matching this
        // save.
        ShadowToast.reset();
        press(info.findViewById(R.id.personal_update));
        waitFor(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("小王", text(info, R.id.personal_nickname));

        // Back on the mine page the new nickname is the name shown.
        indexController.pause().resume();
        waitFor(() -> "小王".equals(text(index, R.id.mine_name)));
    }

    @Test
    public void personalInformationChecks() {
        IndexActivity index = openMine("13900000001");
        PersonalInformationActivity info = openPersonalInformation(index);

        press(info.findViewById(R.id.personal_line_nickname));
        // An empty nickname is accepted by the dialog but refused on save.
        typeInDialog("");
        press(info.findViewById(R.id.personal_update));
        assertEquals("请填写昵称", ShadowToast.getTextOfLatestToast());

        press(info.findViewById(R.id.personal_line_nickname));
        typeInDialog("小王");
        // "其它" is an education to save like the others.
        press(info.findViewById(R.id.personal_line_Education));
        // Item 7 of the education list.
        chooseInDialog(7);
        press(info.findViewById(R.id.personal_update));
        waitFor(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("其它", text(info, R.id.personal_Education));

        press(info.findViewById(R.id.personal_email));
        typeInDialog("wang.example.com");
        // Format is checked in the dialog, before any request.
        assertEquals("邮箱格式出错", ShadowToast.getTextOfLatestToast());
        press(info.findViewById(R.id.personal_email));
        // A single space gets the empty-field toast, not the format one.
        typeInDialog(" ");
        assertEquals("请填写邮箱", ShadowToast.getTextOfLatestToast());
        press(info.findViewById(R.id.personal_phone));
        typeInDialog("1390000");
        assertEquals(info.getString(R.string.regist_error_phone_valid), ShadowToast.getTextOfLatestToast());
        // Refused entries leave the previously saved email and phone on screen.
        assertEquals("owner1@example.com", text(info, R.id.person_email2));
        assertEquals("13900000001", text(info, R.id.personal_phone2));

        // With a storage card the camera path hands the taken photo to the crop screen.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        press(info.findViewById(R.id.personal_line_image));
        press(latest(AlertDialog.class).findViewById(R.id.head_portrait_Photograph));
        Intent camera = shadowOf(info).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera reply carries no data; the crop uses the EXTRA_OUTPUT URI the camera intent
        // was given.
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
    }

    @Test
    public void profileWithoutPortraitAsksForOneOnSave() throws IOException {
        // Clears the portrait through the server directly, before login, so the profile loaded
        // below has none.
        post("user/updateUser.do", "userId=2&portrait=&realname=李红&signature=李老师&gender=2"
                + "&birthdays=1981-02-11&school=苏州大学&major=管理&degrees=3");
        logIn("13900000002", "123456");
        // Built directly, not through the mine tab, since only the save check matters.
        PersonalInformationActivity info = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        waitFor(() -> "李红".equals(text(info, R.id.personal_name)));
        // The name is already there, so the refusal comes from the missing portrait.
        press(info.findViewById(R.id.personal_update));
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changedPasswordLogsIn() {
        IndexActivity index = openMine("13900000001");
        PersonalInformationActivity info = openPersonalInformation(index);
        UpdatepasswordActivity change = follow(click(info, R.id.personal_password), UpdatepasswordActivity.class);

        ((EditText) change.findViewById(R.id.et_oldpasswd)).setText("123456");
        ((EditText) change.findViewById(R.id.et_newpasswd)).setText("1234");
        // The short new password is refused at once, with no wait, before anything is sent.
        press(change.findViewById(R.id.btn_forget));
        assertEquals(change.getString(R.string.regist_error_passwd_valid), ShadowToast.getTextOfLatestToast());

        ((EditText) change.findViewById(R.id.et_oldpasswd)).setText("111111");
        ((EditText) change.findViewById(R.id.et_newpasswd)).setText("654321");
        press(change.findViewById(R.id.btn_forget));
        // A wrong old password is refused by the server, hence the wait.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) change.findViewById(R.id.et_oldpasswd)).setText("123456");
        // Only the old password is corrected; the new one is still 654321.
        press(change.findViewById(R.id.btn_forget));
        waitFor(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));

        // Logging in with the new password proves the change reached the server.
        logIn("13900000001", "654321");
    }

    @Test
    public void addressesAddedDeletedAndEdited() {
        IndexActivity index = openMine("13900000001");
        PersonalInformationActivity info = openPersonalInformation(index);
        Intent open = click(info, R.id.personal_address);
        // The list is opened with the address extra set to address, unlike the picker mode used in
        // another test.
        assertEquals("address", open.getStringExtra("address"));
        MineAddressActivity list = follow(open, MineAddressActivity.class);
        RecyclerView rows = list.findViewById(R.id.pullLoadMoreRecyclerView);

        addAddress(list, "张三", "虎丘路1号", true);
        // rows counts laid-out children; each saved address is awaited before the next is added.
        waitFor(() -> rows.getChildCount() == 1);
        addAddress(list, "李四", "人民路2号", false);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("[默认]", text(rows.getChildAt(0), R.id.address_default));
        // The row text joins the picked province, city and district names with the detail.
        assertEquals("江苏省苏州市虎丘区虎丘路1号", text(rows.getChildAt(0), R.id.address_address));

        // Swipe the first row open and delete it.
        View first = rows.getChildAt(0);
        // Swipe from 80% to 30% of the row width opens the row's menu.
        swipeLeft(rows, first);
        // The menu is the row's third child; its first child is the delete button.
        View menu = ((ViewGroup) first).getChildAt(2);
        assertEquals(View.VISIBLE, menu.getVisibility());
        press(((ViewGroup) menu).getChildAt(0));
        // The toast and the shorter list are awaited together, since the list reloads after the
        // reply.
        waitFor(() -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()) && rows.getChildCount() == 1);

        // A long press on the remaining row edits that address, made the default: the deleted
        // old default is not sent again. Edited once more, the default is saved alone.
        editFirstAsDefault(list, rows, "人民路8号");
        // A second edit of the same row, now already the default.
        editFirstAsDefault(list, rows, "人民路9号");
    }

    @Test
    public void pickerReturnsTheTappedAddressAfterASecondPage() throws IOException {
        logIn("13900000003", "123456");
        // Eleven addresses make the picker need a second page; only the first is marked default.
        for (int i = 1; i <= 11; i++) {
            post("ConsigneeAddress/addConsigneeAddress.do", "userId=3&proId=320000&proName=江苏省&cityId=320500"
                    + "&cityName=苏州市&disId=320505&disName=虎丘区&address=路" + i + "号&person=收件人" + i
                    + "&phone=13911112222&areaCode=320505&defaultAddress=" + (i == 1 ? 1 : 0) + "&postcode=215000");
        }
        // The payaddress extra makes a tap return the address instead of opening it.
        MineAddressActivity list = Robolectric.buildActivity(MineAddressActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineAddressActivity.class)
                        .putExtra("address", "payaddress")).setup().get();
        RecyclerView rows = list.findViewById(R.id.pullLoadMoreRecyclerView);
        // Children must exist too, since rows are read directly below.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 10 && rows.getChildCount() > 0);
        // Scrolled down step by step, rows reused for other addresses lose the default mark.
        for (int step = 0; step < 20; step++) {
            // Twenty steps of 100 px scroll 2000 px in all, recycling row views as they go.
            rows.scrollBy(0, 100);
            for (int i = 0; i < rows.getChildCount(); i++) {
                View row = rows.getChildAt(i);
                // Only adapter position 0 may show the mark on any recycled row view.
                assertEquals(rows.getChildAdapterPosition(row) == 0 ? "[默认]" : "", text(row, R.id.address_default));
            }
        }
        // Scrolling reached the end and loaded page 2: 10 + 1 = 11.
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
        // An address added now reloads the list from page 1, and the next page ends with it.
        addAddress(list, "收件人12", "路12号", false);
        // The reload after the add drops the list back to its first 10.
        waitFor(() -> rows.getAdapter().getItemCount() == 10);
        // A large scroll reaches the end and loads the page holding the rest: 12 rows.
        rows.scrollBy(0, 100000);
        waitFor(() -> rows.getAdapter().getItemCount() == 12);
        rows.scrollToPosition(11);
        // The new address is last, at position 11, once laid out.
        waitFor(() -> rows.getLayoutManager().findViewByPosition(11) != null
                && "收件人12".equals(text(rows.getLayoutManager().findViewByPosition(11), R.id.address_name)));
        rows.scrollToPosition(0);
        waitFor(() -> "收件人1".equals(text(rows.getChildAt(0), R.id.address_name)));

        // One tap picks the address.
        tap(rows, rows.getChildAt(0));
        shadowOf(getMainLooper()).idle();
        assertTrue(list.isFinishing());
        // The result code this screen sets when an address is picked.
        assertEquals(8, shadowOf(list).getResultCode());
        // The picked address comes back as a serializable Mine_Address.
        Mine_Address picked = (Mine_Address) shadowOf(list).getResultIntent().getSerializableExtra("mineaddress");
        assertEquals("收件人1", picked.getPerson());
    }

    @Test
    public void addressFormChecks() {
        logIn("13900000001", "123456");
        AddAddressActivity form = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        // City before province is refused, and district before city.
        press(form.findViewById(R.id.add_address_linecity));
        assertEquals("请选择省", ShadowToast.getTextOfLatestToast());
        press(form.findViewById(R.id.add_address_linearea));
        assertEquals("请选择市", ShadowToast.getTextOfLatestToast());

        // Each press after fixing one field shows the order of the checks: phone, phone format,
        // name, postcode, province, then detail.
        press(form.findViewById(R.id.add_address_save));
        assertEquals(form.getString(R.string.regist_error_phone_null), ShadowToast.getTextOfLatestToast());
        setText(form, R.id.add_address_phone, "1391111");
        press(form.findViewById(R.id.add_address_save));
        assertEquals(form.getString(R.string.regist_error_phone_valid), ShadowToast.getTextOfLatestToast());
        setText(form, R.id.add_address_phone, "13911112222");
        press(form.findViewById(R.id.add_address_save));
        assertEquals("名字不能为空！", ShadowToast.getTextOfLatestToast());
        setText(form, R.id.add_address_name, "张三");
        press(form.findViewById(R.id.add_address_save));
        assertEquals("邮编不能为空！", ShadowToast.getTextOfLatestToast());
        setText(form, R.id.add_address_Zipcode, "215000");
        press(form.findViewById(R.id.add_address_save));
        assertEquals("请选择您的所在省！", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.add_address_lineprovince);
        pick(form, R.id.add_address_linecity);
        pick(form, R.id.add_address_linearea);
        press(form.findViewById(R.id.add_address_save));
        assertEquals("请输入您的详细地址！", ShadowToast.getTextOfLatestToast());
        // Every refusal leaves the form open.
        assertFalse(form.isFinishing());
    }

    @Test
    public void settingsScreen() throws IOException {
        IndexActivity index = openMine("13900000001");
        // 4096 bytes of cache, shown as 4.00KB since 4096 / 1024 = 4.
        File junk = new File(index.getCacheDir(), "junk.bin");
        try (OutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[4096]);
        }
        SetupActivity setup = follow(click(index, R.id.Set_up), SetupActivity.class);
        assertEquals("4.00KB", text(setup, R.id.cache_size));
        press(setup.findViewById(R.id.line_cache));
        // One second of looper time lets the clearing work and its toast run.
        shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals("清除成功！", ShadowToast.getTextOfLatestToast());
        assertEquals("0Byte", text(setup, R.id.cache_size));

        press(setup.findViewById(R.id.image1));
        press(setup.findViewById(R.id.image3));
        // image1 and image3 store close under the keys switch and shock in the user preferences.
        assertEquals("close", setup.getSharedPreferences("user", Context.MODE_PRIVATE).getString("switch", ""));
        assertEquals("close", setup.getSharedPreferences("user", Context.MODE_PRIVATE).getString("shock", ""));

        FontActivity font = follow(click(setup, R.id.line_Typeface), FontActivity.class);
        // font_big sets the application's font state to 3.
        press(font.findViewById(R.id.font_big));
        assertEquals(3, MakerApplication.getInstance().getState());
        // Leaving the font screen asks for confirmation, then restarts at the splash screen with
        // CLEAR_TOP.
        press(font.findViewById(R.id.iv_back));
        confirmDialog();
        Intent restart = shadowOf(font).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        press(setup.findViewById(R.id.line_To_update));
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // With the installed versionCode set to 20, the same check now starts a VIEW of the
        // download page.
        shadowOf(setup.getPackageManager()).getInternalMutablePackageInfo(setup.getPackageName()).versionCode = 20;
        press(setup.findViewById(R.id.line_To_update));
        // peek waits without taking the intent, which is taken on the next line.
        waitFor(() -> shadowOf(setup).peekNextStartedActivity() != null);
        Intent download = shadowOf(setup).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(server + "app/download.html?version=2.1.0", download.getDataString());
        press(setup.findViewById(R.id.line_Version_information));
        // The version text comes from a reply, so time passes before the dialog is read.
        shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Dialog version = latest(AlertDialog.class);
        assertEquals("版本 2.1.0：新增投票与赛事报名", ((TextView) version.findViewById(android.R.id.message)).getText().toString());
        version.dismiss();

        Intent share = click(setup, R.id.Share_record);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The shared link is a fixed address, not built from `server`.
        assertEquals("http://www.app.example/app/share/app.html",
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        JoinUsActivity join = follow(click(setup, R.id.Join_us), JoinUsActivity.class);
        // The web view is found by type in the decor view.
        WebView page = find(join.getWindow().getDecorView(), WebView.class);
        assertEquals(server + "app/article.html?id=5", shadowOf(page).getLastLoadedUrl());

        // Logging out asks for confirmation, then clears the login and starts IndexActivity.
        press(setup.findViewById(R.id.line_Exit_login));
        confirmDialog();
        assertFalse(MakerApplication.getInstance().isLogin());
        assertEquals(IndexActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void applyForShopThenMinePageShowsBusinessman() throws IOException {
        // Three pictures so the album has cells 1 to 3 to pick from.
        for (int i = 0; i < 3; i++) {
            picture("licence" + i + ".png");
        }
        IndexActivity index = openMine("13900000002");
        // This user starts without the businessman entry.
        assertEquals(View.GONE, index.findViewById(R.id.I_am_a_businessman).getVisibility());
        ApplyActivity2 apply = follow(click(index, R.id.Apply_for_a_shop), ApplyActivity2.class);
        // The main screen pauses while the form is in front, as it would when covered.
        indexController.pause();

        ((RadioButton) apply.findViewById(R.id.apply_type_person)).setChecked(true);
        ((RadioButton) apply.findViewById(R.id.apply_gender_female)).setChecked(true);
        setText(apply, R.id.apply_shop_name, "李老师家教");
        setText(apply, R.id.apply_shop_introduce, "小学数学一对一辅导");
        setText(apply, R.id.apply_name, "李红");
        setText(apply, R.id.apply_phone, "13900000002");
        setText(apply, R.id.apply_company_code, "320102198102110000");
        setText(apply, R.id.apply_address, "苏州市姑苏区人民路1号");
        setText(apply, R.id.apply_login_name, "13900000002");
        setText(apply, R.id.apply_login_passwd, "123456");
        int[] images = {R.id.apply_image0, R.id.apply_image1, R.id.apply_image2};
        // Each image slot opens the album, picks its own picture, presses Done and returns the
        // result to the form.
        for (int i = 0; i < 3; i++) {
            Intent select = click(apply, images[i]);
            AlbumActivity album = follow(select, AlbumActivity.class);
            GridView grid = find(album.getWindow().getDecorView(), GridView.class);
            // Cell 0 is the camera.
            grid.performItemClick(grid.getAdapter().getView(i + 1, null, grid), i + 1, i + 1);
            // The Done button is found by its exact text.
            press(findButton(album.getWindow().getDecorView(), "Done"));
            shadowOf(apply).receiveResult(select, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        }
        press(apply.findViewById(R.id.apply_submit));
        waitFor(apply::isFinishing);
        assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());

        // Resuming the main screen reloads the profile, which now shows the user as a businessman.
        indexController.resume();
        waitFor(() -> index.findViewById(R.id.I_am_a_businessman).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, index.findViewById(R.id.Apply_for_a_shop).getVisibility());
    }

    @Test
    public void noticesWithStatusOneBecomeNotifications() {
        // The flag gating the notifications is set by the exit dialog and cleared by the home page
        // when it builds its menu, so the notices (asked for in onCreate) are awaited before the
        // main screen is shown.
        MakerApplication.getInstance().setinfomation(true);
        // Built with create() only, so it is not started or resumed.
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).create().get();
        // Creating the main screen starts DemoPushService.
        assertEquals(DemoPushService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        NotificationManager manager = (NotificationManager) index.getSystemService(Context.NOTIFICATION_SERVICE);
        // Two notices from the server become two notifications.
        waitFor(() -> shadowOf(manager).size() == 2);
        Notification first = shadowOf(manager).getNotification(0);
        assertEquals("平台服务升级公告", shadowOf(first).getContentTitle().toString());
        assertEquals("五一活动预告", shadowOf(shadowOf(manager).getNotification(1)).getContentTitle().toString());
        // With the switches at their defaults, a notification uses the default sound and this
        // vibration pattern.
        assertEquals(Notification.DEFAULT_SOUND, first.defaults);
        assertArrayEquals(new long[]{0, 1000, 1000, 0}, first.vibrate);
    }

    @Test
    public void notificationsFollowTheSoundAndVibrationSwitches() {
        // The same two presses as settingsScreen, which store close for switch and shock.
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        press(setup.findViewById(R.id.image1));
        press(setup.findViewById(R.id.image3));
        MakerApplication.getInstance().setinfomation(true);
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).create().get();
        NotificationManager manager = (NotificationManager) index.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor(() -> shadowOf(manager).size() == 2);
        Notification first = shadowOf(manager).getNotification(0);
        // With both switches off, no default sound is set and no vibration pattern.
        assertEquals(0, first.defaults);
        assertNull(first.vibrate);
    }

    // ------------------------------------------------------------------ helpers

    /** Logs in, starts the main screen and opens the mine tab, waiting for the profile. */
    private IndexActivity openMine(String phone) {
        // Everything in this class uses the password 123456 except the password change test.
        logIn(phone, "123456");
        // The controller is kept so tests can pause and resume this screen later.
        indexController = Robolectric.buildActivity(IndexActivity.class).setup();
        IndexActivity index = indexController.get();
        TabLayout bar = tabBar(index);
        // Tab 3 is the mine tab.
        bar.getTabAt(3).select();
        // The name view can be null until the tab's page is inflated, so both checks are needed.
        waitFor(() -> index.findViewById(R.id.mine_name) != null && !text(index, R.id.mine_name).isEmpty());
        // Drops starts made while opening, so click() sees only the tests' own.
        shadowOf(index).clearNextStartedActivities();
        return index;
    }

    private static PersonalInformationActivity openPersonalInformation(IndexActivity index) {
        PersonalInformationActivity info = follow(click(index, R.id.mine_portrait), PersonalInformationActivity.class);
        // The profile fills in from a reply; the name marks it as loaded.
        waitFor(() -> !text(info, R.id.personal_name).isEmpty());
        return info;
    }

    /** Clicks the view and answers the activity it started. */
    private static Intent click(Activity activity, int id) {
        press(activity.findViewById(id));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Fails with nothing started instead of letting a null reach the caller.
        assertTrue("nothing started", next != null);
        return next;
    }

    /** A tap, then the main looper runs what it posted (ButterKnife takes one click per turn). */
    private static void press(View view) {
        view.performClick();
        // Idling after each tap lets ButterKnife re-enable clicks, so the next press is not
        // ignored.
        shadowOf(getMainLooper()).idle();
    }

    private static <T extends Activity> T follow(Intent intent, Class<T> cls) {
        // Fails with both class names before building if the intent targets another class.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void setText(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void typeInDialog(String text) {
        // Types into the newest showing dialog and confirms it.
        AlertDialog dialog = latest(AlertDialog.class);
        ((EditText) dialog.findViewById(R.id.mine_dialog_edittext)).setText(text);
        press(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void chooseInDialog(int item) {
        ListView items = (latest(AlertDialog.class)).getListView();
        // The item's own view is passed with its index used as both position and id.
        items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
        shadowOf(getMainLooper()).idle();
    }

    private static void confirmDialog() {
        // Confirms the newest showing AlertDialog.
        press(latest(AlertDialog.class).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The last shown dialog of that type that is still showing (other screens show loading dialogs). */
    private static <T extends Dialog> T latest(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            // Dialogs already dismissed are skipped, so an older one of the same type is never
            // returned.
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                return type.cast(shown.get(i));
            }
        }
        // Fails at once instead of returning null when no such dialog is showing.
        throw new AssertionError("no " + type.getSimpleName() + " showing");
    }

    /** Fills and saves the add-address form opened from the list, and hands its result back. */
    private static void addAddress(MineAddressActivity list, String person, String detail, boolean byDefault) {
        // The add button starts the form, and its intent is kept to return the result later.
        Intent add = click(list, R.id.address_add);
        AddAddressActivity form = follow(add, AddAddressActivity.class);
        setText(form, R.id.add_address_name, person);
        setText(form, R.id.add_address_phone, "13911112222");
        setText(form, R.id.add_address_Zipcode, "215000");
        setText(form, R.id.add_address_Detailed, detail);
        // Province, city and district are picked in that order, since each picker needs the
        // previous one.
        pick(form, R.id.add_address_lineprovince);
        pick(form, R.id.add_address_linecity);
        pick(form, R.id.add_address_linearea);
        ((CheckBox) form.findViewById(R.id.add_address_checkbox)).setChecked(byDefault);
        press(form.findViewById(R.id.add_address_save));
        // Saving asks for confirmation first.
        confirmDialog();
        waitFor(form::isFinishing);
        assertEquals("保存地址成功！", ShadowToast.getTextOfLatestToast());
        // Handing the form's result back makes the list reload.
        shadowOf(list).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    /** Long-presses the first row (李四), changes its detail, ticks the default box and saves. */
    private static void editFirstAsDefault(MineAddressActivity list, RecyclerView rows, String detail) {
        longPress(rows, rows.getChildAt(0));
        Intent edit = shadowOf(list).getNextStartedActivity();
        // The edit opened by a long press carries size -1.
        assertEquals(-1, edit.getIntExtra("size", 0));
        AddAddressActivity form = follow(edit, AddAddressActivity.class);
        assertEquals("李四", text(form, R.id.add_address_name));
        setText(form, R.id.add_address_Detailed, detail);
        ((CheckBox) form.findViewById(R.id.add_address_checkbox)).setChecked(true);
        // Clearing toasts lets the count below hold only what this edit shows.
        ShadowToast.reset();
        press(form.findViewById(R.id.add_address_update));
        confirmDialog();
        waitFor(form::isFinishing);
        shadowOf(list).receiveResult(edit, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // The row's new text and single row are awaited together after the reload.
        waitFor(() -> rows.getChildCount() == 1
                && ("江苏省苏州市虎丘区" + detail).equals(text(rows.getChildAt(0), R.id.address_address)));
        assertEquals("[默认]", text(rows.getChildAt(0), R.id.address_default));
        // Exactly one toast since the reset: the edit shows its own message and nothing else.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("修改地址成功！", ShadowToast.getTextOfLatestToast());
    }

    /** Opens a province/city/district picker from the form and picks its first entry. */
    private static void pick(AddAddressActivity form, int line) {
        Intent open = click(form, line);
        ProvinceActivity picker = follow(open, ProvinceActivity.class);
        // The list is looked up by type inside the view with that id.
        RecyclerView entries = find(picker.findViewById(R.id.pullLoadMoreRecyclerView2), RecyclerView.class);
        // Entries load from a reply, so the first one is awaited.
        waitFor(() -> entries.getChildCount() > 0);
        // Tapping an entry sets the picker's result, which is then handed to the form.
        press(entries.getChildAt(0));
        shadowOf(form).receiveResult(open, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void longPress(RecyclerView list, View row) {
        // Centre of the row, in the list's coordinates.
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Looper time past the long-press timeout lets the long-click fire; with a 500 ms timeout
        // it advances 600 ms.
        shadowOf(getMainLooper()).idleFor(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        // The up event is dated at the advanced clock, after the long press.
        list.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void swipeLeft(RecyclerView list, View row) {
        // Starts at 80% of the row width and moves half the width left; a 1000 px row goes from
        // 800 to 300.
        float x = row.getX() + row.getWidth() * 0.8f;
        float y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x - row.getWidth() / 2f, y, 0));
        // No idle here; the caller's next press idles the looper.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x - row.getWidth() / 2f, y, 0));
    }

    private static View findButton(View root, String label) {
        // Depth first, matching the exact whole text, so the first match in child order wins.
        if (root instanceof TextView && label.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findButton(((ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when no view has that text.
        return null;
    }

    /** A small picture in the device's pictures folder. */
    private static File picture(String name) throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The result of mkdirs is not checked, so an existing folder does not matter.
        dir.mkdirs();
        File file = new File(dir, name);
        try (OutputStream out = new FileOutputStream(file)) {
            // An 8x8 PNG, enough for the album to list it.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Posts a form straight to the stand-in server, to set up data a test needs. */
    private void post(String path, String form) throws IOException {
        StringBuilder body = new StringBuilder();
        // Only each value is URL-encoded; names and the = sign are kept, so "a=b c" becomes
        // "a=b+c".
        for (String pair : form.split("&")) {
            // A pair without = gives -1, so nothing is kept before it and the whole pair is
            // encoded.
            int eq = pair.indexOf('=');
            body.append(body.length() > 0 ? "&" : "").append(pair, 0, eq + 1)
                    .append(URLEncoder.encode(pair.substring(eq + 1), "UTF-8"));
        }
        // The request goes straight to the server, without the app's client.
        HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            String reply = new String(readAll(in), StandardCharsets.UTF_8);
            // The reply must contain "code":"0", or the assertion fails with the reply as its
            // message.
            assertTrue(reply, reply.contains("\"code\":\"0\""));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        // Reads until read returns -1 at end of stream; a 4096-byte buffer never gives 0.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
