/*
 * Drives the login screen through Robolectric, reached by tapping the index screen's mine tab
 * while logged out, and covers logging in, registering with an SMS code, resetting a forgotten
 * password, and the toasts the input checks show. Before each test the RxJava computation
 * scheduler is replaced by one shared TestScheduler, so the code buttons' countdown moves only
 * when tick advances it. The hook is removed after each test. The helpers tap views, fill fields
 * and let the main looper run, so each step's main-thread work has finished before anything is
 * checked. Results are read from MakerApplication's login state and current user, and from the id
 * the IM SDK was connected with.
 */
package com.zq.app.maker.ui.user;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zq.app.maker.AppTestBase;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.ui.index.IndexActivity;
import com.zq.app.maker.ui.user.forget.ForgetPasswdActivity;
import com.zq.app.maker.ui.user.longin2.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import io.rong.imkit.RongIM;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stubserver.MakerServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J09 log in, J10 register, J11 reset a forgotten password, and the input checks they rest on.
 */
public class LoginJobsTest extends AppTestBase {

    /**
     * This number is registered in one test and used in the input checks.
     * MakerServer.lastValidateCode looks up the code that was sent to it.
     */
    private static final String NEW_PHONE = "13912345678";

    /** The clock of the code buttons' 60 s countdown (it runs on RxJava's computation scheduler). */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void useTestClock() {
        // Every request for the computation scheduler now returns the same clock, so a countdown
        // started later in the test waits for tick.
        RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
    }

    @After
    public void restoreClock() {
        // Clears the hook so that later tests get the normal schedulers again.
        RxJavaHooks.reset();
    }

    @Test
    public void logInFromMineTab() throws Exception {
        ActivityController<IndexActivity> index = startIndex();
        LoginActivity login = openLoginFromMineTab(index.get());
        View page = page(login, 0);
        type(page, R.id.et_phone, "13900000001");
        type(page, R.id.et_passwd, "123456");
        click(page, R.id.btn_login);
        // The login screen finishing is the sign this test takes that the login went through.
        waitFor(login::isFinishing);

        assertTrue(MakerApplication.getInstance().isLogin());
        assertEquals("1", MakerApplication.getInstance().getCurrentUser().getId());
        assertEquals("1", connectedImUser());
        // The test expects a pause and resume of the index screen to make the mine tab show the
        // logged-in user's name.
        index.pause().resume();
        final TextView name = index.get().findViewById(R.id.mine_name);
        waitFor(() -> "王师傅".equals(name.getText().toString()));
    }

    @Test
    public void registerWithSmsCodeThenLoggedIn() throws Exception {
        LoginActivity login = openLoginFromMineTab(startIndex().get());
        ((TabLayout) login.findViewById(R.id.tab_title)).getTabAt(1).select();
        View page = page(login, 1);
        type(page, R.id.et_phone, NEW_PHONE);
        final Button code = page.findViewById(R.id.btn_code);
        click(page, R.id.btn_code);
        // The tap is handled asynchronously, and the button turning disabled shows that the code
        // was requested and the countdown began.
        waitFor(() -> !code.isEnabled());
        // tick(0) only runs what is due at time zero, giving 60s. tick(10) then adds ten 1 s
        // steps, giving 50s. tick(50) reaches 60 s in all, which restores the label and enables
        // the button.
        tick(0);
        assertEquals("60s后重新发送", code.getText().toString());
        tick(10);
        assertEquals("50s后重新发送", code.getText().toString());
        tick(50);
        assertEquals("发送验证码", code.getText().toString());
        assertTrue(code.isEnabled());

        // The code is made by the server, so it is read back from the server rather than written
        // into the test.
        type(page, R.id.et_code, MakerServer.lastValidateCode(NEW_PHONE));
        type(page, R.id.et_passwd, "abc12345");
        click(page, R.id.cb_agreement);
        click(page, R.id.btn_regist);
        waitFor(login::isFinishing);

        assertTrue(MakerApplication.getInstance().isLogin());
        assertEquals(NEW_PHONE, MakerApplication.getInstance().getCurrentUser().getPhone());
        assertEquals(MakerApplication.getInstance().getCurrentUser().getId(), connectedImUser());
    }

    @Test
    public void resetForgottenPassword() {
        LoginActivity login = openLoginFromMineTab(startIndex().get());
        View page = page(login, 0);
        click(page, R.id.tv_forget);
        // Robolectric only records the intent that the forget link starts, so the test builds the
        // reset screen from that recorded intent.
        ForgetPasswdActivity forget = Robolectric.buildActivity(ForgetPasswdActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // The activity's content root serves as the search root, so that type and click find the
        // form's fields.
        View form = forget.findViewById(android.R.id.content);
        type(form, R.id.et_phone, "13900000002");
        final Button code = form.findViewById(R.id.btn_code);
        click(form, R.id.btn_code);
        waitFor(() -> !code.isEnabled());
        type(form, R.id.et_code, MakerServer.lastValidateCode("13900000002"));
        type(form, R.id.et_passwd, "654321");
        showPassword(form);
        click(form, R.id.btn_forget);
        waitFor(forget::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());

        // The reset screen finished back onto the same login screen, so its log-in page is reused
        // here.
        type(page, R.id.et_phone, "13900000002");
        type(page, R.id.et_passwd, "123456");
        click(page, R.id.btn_login);
        // After the reset, the old password 123456 must be refused.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(page, R.id.et_passwd, "654321");
        click(page, R.id.btn_login);
        waitFor(login::isFinishing);
        assertEquals("2", MakerApplication.getInstance().getCurrentUser().getId());
    }

    @Test
    public void inputChecksShowTheirMessages() {
        LoginActivity login = openLoginFromMineTab(startIndex().get());
        View in = page(login, 0);
        // In order, this checks an empty phone, a 10-digit phone and a valid phone with no
        // password.
        assertToast(in, R.id.btn_login, "请输入手机号");
        type(in, R.id.et_phone, "1390000000");
        assertToast(in, R.id.btn_login, "手机号格式不正确");
        type(in, R.id.et_phone, "13900000001");
        assertToast(in, R.id.btn_login, "请输入密码");
        showPassword(in);

        View reg = page(login, 1);
        type(reg, R.id.et_phone, NEW_PHONE);
        assertToast(reg, R.id.btn_regist, "请输入验证码");
        type(reg, R.id.et_code, "000000");
        type(reg, R.id.et_passwd, "12345");
        CheckBox agree = reg.findViewById(R.id.cb_agreement);
        assertToast(reg, R.id.cb_agreement, "密码长度须为6-12位");
        assertFalse(agree.isChecked());
        type(reg, R.id.et_passwd, "123456");
        showPassword(reg);
        // A 6-character password passes, and only the unchecked agreement is left to be reported.
        assertToast(reg, R.id.btn_regist, "请同意创客先生服务协议");
        click(reg, R.id.cb_agreement);
        assertTrue(agree.isChecked());
        click(reg, R.id.btn_regist);
        // "000000" is not the code that was sent, so the server refuses it, and the user stays
        // logged out on the login screen.
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MakerApplication.getInstance().isLogin());
        assertFalse(login.isFinishing());
    }

    private static void assertToast(View root, int button, String message) {
        // Clearing the toasts first means an older toast cannot satisfy the check, so a click that
        // shows nothing fails it.
        ShadowToast.reset();
        click(root, button);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** The eye icon shows the password as plain text, which the keyboard still edits as text. */
    private static void showPassword(View root) {
        click(root, R.id.eye2);
        // With the password visible, the field's input type becomes text with the visible-password
        // variation.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                ((EditText) root.findViewById(R.id.et_passwd)).getInputType());
    }

    /** Taps, then lets the main looper run (ButterKnife ignores a second tap until it has). */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Runs the tasks the tap posted to the main thread before the caller checks anything.
        shadowOf(getMainLooper()).idle();
    }

    /** Moves the countdown's clock on second by second, letting the button update each time. */
    private void tick(int seconds) {
        // Runs seconds + 1 passes: one at time zero, then one per second, with the looper idled
        // after each step so the button text keeps up.
        for (int k = 0; k <= seconds; k++) {
            clock.advanceTimeBy(k == 0 ? 0 : 1, TimeUnit.SECONDS);
            shadowOf(getMainLooper()).idle();
        }
    }

    private static ActivityController<IndexActivity> startIndex() {
        // The city and coordinates are saved before the index screen is set up, so they are in
        // place when it starts.
        MakerApplication.getInstance().saveCityName("无锡");
        MakerApplication.getInstance().saveJWD("120.1551", "31.15");
        return Robolectric.buildActivity(IndexActivity.class).setup();
    }

    /** Taps the mine tab while logged out and opens the login screen it starts. */
    private static LoginActivity openLoginFromMineTab(IndexActivity index) {
        TabLayout tabs = tabBar(index);
        // Tab index 3 is the mine tab, which starts the login screen when nobody is logged in.
        tabs.getTabAt(3).select();
        // getNextStartedActivity hands back the recorded intent and removes it from the queue.
        Intent intent = shadowOf(index).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** The view of the login screen's tab page i (0 log in, 1 register). */
    private static View page(LoginActivity login, int i) {
        // This relies on the fragment manager listing the pages in tab order.
        return login.getSupportFragmentManager().getFragments().get(i).getView();
    }

    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The user id the chat SDK stand-in was connected with (what its chat screens show). */
    private static String connectedImUser() throws Exception {
        // The method is private, so it is found with getDeclaredMethod and opened with
        // setAccessible before it is called.
        Method m = RongIM.class.getDeclaredMethod("getConnectedUserId");
        m.setAccessible(true);
        return (String) m.invoke(RongIM.getInstance());
    }
}
