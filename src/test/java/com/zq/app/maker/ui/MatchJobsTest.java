/*
 * Exercises the match features through real activities built with Robolectric: each test logs in,
 * opens the sign-up tab of IndexActivity, and follows the intents each screen starts into the next
 * screen. It checks toasts, dialogs, web view URLs and list adapters as replies from the server at
 * the inherited `server` address arrive. Screens are chained by next(), which builds the started
 * activity from its intent, and results go back through receiveResult. Each read that depends on a
 * reply sits behind the inherited waitFor, while click idles the main looper after each tap.
 * enrolEarlier and myMatchCount call the server through ApiManager to seed or check sign-ups
 * outside any screen.
 */
package com.zq.app.maker.ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.pingplusplus.android.PaymentActivity;
import com.zq.app.maker.AppTestBase;
import com.zq.app.maker.MakerApplication;
import com.zq.app.maker.R;
import com.zq.app.maker.api.ApiManager;
import com.zq.app.maker.ui.index.IndexActivity;
import com.zq.app.maker.ui.match.Pay.PayActivity;
import com.zq.app.maker.ui.match.detail.CancelTakeActivity;
import com.zq.app.maker.ui.match.detail.MatchDetailActivity;
import com.zq.app.maker.ui.match.list.MatchListActivity;
import com.zq.app.maker.ui.match.sign.SignUpActivity;
import com.zq.app.maker.ui.match.takepart.TakepartActivity;
import com.zq.app.maker.ui.match.vote.VoteActivity;
import com.zq.app.maker.ui.mine.personalinformation.PersonalInformationActivity;
import com.zq.app.maker.ui.user.regist.RegistActivity;

import org.junit.After;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubserver.MakerServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 12: browse matches, sign up for one, my matches, vote (J17-J20). */
public class MatchJobsTest extends AppTestBase {

    /**
     * Compared by class name string, since that screen's class is not imported here; a logged-out
     * tap on any detail action must start it.
     */
    private static final String LOGIN = "com.zq.app.maker.ui.user.longin2.LoginActivity";

    /** The intent of the last sign-up screen opened from a match's page. */
    private Intent signUpRequest;

    // ---------------------------------------------------------------- the jobs

    @Test
    public void browseMatchesPageByPageAndOpenOne() {
        logIn("13900000001", "123456");
        IndexActivity index = signUpTab();
        click(index, R.id.ll_match1);
        // next() asserts the started intent targets MatchListActivity and builds it from that
        // intent, so the entry's extras reach the list.
        MatchListActivity list = next(index, MatchListActivity.class);
        final RecyclerView rows = list.findViewById(R.id.recycler_view);
        // The adapter can still be null before the first reply is bound; a full first page is 10
        // rows.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 10);
        // Scrolling to the last row of the first page asks for the next page, which here brings
        // one more row: 10 + 1 = 11.
        rows.scrollToPosition(9);
        waitFor(() -> rows.getAdapter().getItemCount() == 11);
        // The appended page leaves the list where it was.
        shadowOf(getMainLooper()).idle();
        // A first visible position above 0 shows the view was not reset to the top when the page
        // was appended.
        assertTrue(((LinearLayoutManager) rows.getLayoutManager()).findFirstVisibleItemPosition() > 0);

        // Row 2 of this list is contest 3, as the detail URL checked below shows.
        tapRow(rows, 2);
        MatchDetailActivity detail = next(list, MatchDetailActivity.class);
        // next() already took the detail intent, so a null here means the tap started one screen
        // only.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.wv)).getLastLoadedUrl()
                .startsWith(server + "app/bm-activityDetails.html?contest_id=3&type=4"));

        click(detail, R.id.ll_share);
        // Sharing goes through a chooser; the text to share lives on the intent wrapped in
        // EXTRA_INTENT.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("bm-activityDetails.html?contest_id=3&type=4"));
        // Only the end of the toast is compared, so any prefix the app adds does not matter.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("分享成功啦"));
        click(detail, R.id.ll_link);
        // ll_link passes the same contest id as a string extra named target_id.
        assertEquals("3", shadowOf(detail).getNextStartedActivity().getStringExtra("target_id"));
        click(detail, R.id.ll_sign);
        // Sign-up is started for a result, so it sits in the for-result queue, not only the plain
        // one.
        ShadowActivity.IntentForResult sign = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(SignUpActivity.class.getName(), sign.intent.getComponent().getClassName());
        assertEquals(3, sign.intent.getIntExtra("match_id", 0));
        // match_price is read as a double; a 0 tolerance demands exactly 30.0.
        assertEquals(30.0, sign.intent.getDoubleExtra("match_price", 0), 0);
    }

    /**
     * A priced match: the form comes pre-filled from the profile, submitting closes it and opens
     * PayActivity, and leaving the payment gateway shows a dialog.
     */
    @Test
    public void signUpForPricedMatchGoesToPayment() {
        logIn("13900000001", "123456");
        // Position 0 of the first entry's list is the priced match; other tests use position 3 for
        // the free one.
        MatchDetailActivity detail = openMatch(R.id.ll_match1, 0);
        SignUpActivity sign = signUpScreen(detail);
        assertEquals("王建国", text(sign, R.id.et_name));
        assertEquals("男", text(sign, R.id.et_sex));
        assertEquals("高中", text(sign, R.id.et_job));
        assertEquals("苏州大学", text(sign, R.id.et_company));
        assertEquals("13900000001", text(sign, R.id.et_mobile));
        click(sign, R.id.btn_submit);
        // Unlike the free sign-up in another test, a priced sign-up finishes the form right after
        // success.
        waitFor(sign::isFinishing);
        assertEquals("报名成功！", ShadowToast.getTextOfLatestToast());

        PayActivity pay = next(sign, PayActivity.class);
        // Name and price come from one request, so the name is awaited before the price is read.
        waitFor(() -> "城市马拉松".equals(text(pay, R.id.activity_name)));
        assertEquals("￥100.0", text(pay, R.id.activity_price));
        ((CheckBox) pay.findViewById(R.id.activity_checkbox_alipay)).setChecked(true);
        click(pay, R.id.ll_sign);
        // Other screens' requests (the main screen's permission prompt) share the started list.
        final ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        // Each pass pops one queued for-result start and looks at its component; the loop ends on
        // the first one aimed at PaymentActivity, skipping the others.
        waitFor(() -> {
            found[0] = shadowOf(pay).getNextStartedActivityForResult();
            return found[0] != null && found[0].intent.getComponent() != null
                    && PaymentActivity.class.getName().equals(found[0].intent.getComponent().getClassName());
        });
        ShadowActivity.IntentForResult charge = found[0];
        // The gateway activity is built from the very intent PayActivity sent; whatever result it
        // has set after setup is handed back as if the user had left it.
        Activity gate = Robolectric.buildActivity(PaymentActivity.class, charge.intent).setup().get();
        shadowOf(pay).receiveResult(charge.intent, shadowOf(gate).getResultCode(), shadowOf(gate).getResultIntent());
        // dialogMessage passes over progress dialogs; only the first line of the message is
        // compared.
        assertEquals("取消支付", dialogMessage().split("\n")[0]);
    }

    @Test
    public void myMatchesOpenCancelAndSwipeDelete() {
        logIn("13900000001", "123456");
        // Eleven sign-ups through the API make the list span two pages, 10 rows then 1.
        for (int id = 1; id <= 11; id++) {
            enrolEarlier(id);
        }
        IndexActivity index = signUpTab();
        click(index, R.id.sign_up_match);
        TakepartActivity mine = next(index, TakepartActivity.class);
        final RecyclerView rows = mine.findViewById(R.id.recyclerciew);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 10);
        rows.scrollToPosition(9);
        waitFor(() -> rows.getAdapter().getItemCount() == 11);

        // The top row is contest 11, the last one seeded, as the URL check shows.
        tapRow(rows, 0);
        CancelTakeActivity take = next(mine, CancelTakeActivity.class);
        assertTrue(shadowOf((WebView) take.findViewById(R.id.wv)).getLastLoadedUrl().endsWith("contest_id=11&type=4"));
        click(take, R.id.ll_sign);
        waitFor(take::isFinishing);
        assertEquals("取消报名成功", ShadowToast.getTextOfLatestToast());

        // Row 1 is swiped because row 0 was just cancelled on another screen and this list was not
        // reloaded.
        View delete = swipeLeft(rows, 1);
        assertEquals("删除", ((TextView) delete).getText().toString());
        delete.performClick();
        // The adapter drops only the swiped row, 11 to 10, before the server answers.
        assertEquals(10, rows.getAdapter().getItemCount());
        waitFor(() -> "删除比赛成功！".equals(ShadowToast.getTextOfLatestToast()));
        // Server side: 11 seeded, one cancelled, one deleted, so 9 remain.
        assertEquals(9, myMatchCount());
    }

    @Test
    public void voteOnceAndTheListShowsIt() {
        // A user of its own, different from the users of the other vote test.
        logIn("13900000002", "123456");
        IndexActivity index = signUpTab();
        click(index, R.id.tv_vote);
        VoteActivity vote = next(index, VoteActivity.class);
        final RecyclerView rows = vote.findViewById(R.id.recyclerview);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 10);
        rows.scrollToPosition(9);
        // Here the second page adds two rows, 10 + 2 = 12.
        waitFor(() -> rows.getAdapter().getItemCount() == 12);

        AlertDialog options = voteOn(rows, 0);
        // The option label may carry padding, so it is trimmed before comparison.
        assertEquals("选项B：最美二号", ((TextView) options.findViewById(R.id.radio2)).getText().toString().trim());
        click(options, R.id.radio2);
        options.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "投票成功！".equals(ShadowToast.getTextOfLatestToast()));
        // After a vote the list reloads from page 1 (10 rows) and row 0 comes back as view type 2.
        waitFor(() -> rows.getAdapter().getItemCount() == 10 && rows.getAdapter().getItemViewType(0) == 2);
        rows.scrollToPosition(0);
        shadowOf(getMainLooper()).idle();
        // Row 0 is scrolled into view and laid out before its count is read.
        assertEquals("1人已投票", text(rows.getLayoutManager().findViewByPosition(0), R.id.tv_votenumber));

        // The voted row's button offers no second vote.
        Dialog before = ShadowDialog.getLatestDialog();
        // The same vote button as before, on the row just voted on.
        rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_votecomfit).performClick();
        // One second of looper time lets any posted work or request start before the check.
        shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // assertSame, not a count: no newer dialog than the one before the tap.
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    // ---------------------------------------------------------------- rules and branches

    @Test
    public void matchDetailNeedsLoginThenSignsUpFreeAndCancels() throws Exception {
        // Opened with nobody logged in; each of the three actions below must start the login
        // screen instead of acting.
        MatchDetailActivity detail = openMatch(R.id.ll_match1, 3);
        for (int id : new int[]{R.id.ll_sign, R.id.ll_share, R.id.ll_link}) {
            click(detail, id);
            assertEquals(LOGIN, shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        }

        // The same detail screen is reused after login, so its buttons now act for the logged-in
        // user.
        logIn("13900000001", "123456");
        SignUpActivity sign = signUpScreen(detail);
        click(sign, R.id.btn_submit);
        waitFor(() -> "报名成功！".equals(ShadowToast.getTextOfLatestToast()));
        // A free sign-up keeps the form open and starts nothing; a second submit gets the
        // already-signed-up reply, which does close it.
        assertFalse(sign.isFinishing());
        assertNull(shadowOf(sign).getNextStartedActivity());

        click(sign, R.id.btn_submit);
        waitFor(sign::isFinishing);
        assertEquals("您已报名！", ShadowToast.getTextOfLatestToast());
        // receiveResult needs the intent the detail started, which signUpScreen kept in
        // signUpRequest.
        shadowOf(detail).receiveResult(signUpRequest, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        // With the sign-up result received, the sign-up button hides and the cancel button shows.
        assertEquals(View.GONE, detail.findViewById(R.id.ll_sign).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_cecle).getVisibility());
        // Built directly, not from the tab, to check the server now lists exactly one sign-up for
        // this user.
        TakepartActivity mine = Robolectric.buildActivity(TakepartActivity.class).setup().get();
        final RecyclerView rows = mine.findViewById(R.id.recyclerciew);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        click(detail, R.id.ll_cecle);
        waitFor(detail::isFinishing);
        assertEquals("取消报名成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, myMatchCount());
        // Pulling my matches again leaves none on the list.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(mine.findViewById(R.id.srl2))).onRefresh();
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void signUpFormChecksClosedMatchAndProfileGate() {
        logIn("13900000001", "123456");
        SignUpActivity sign = signUpScreen(openMatch(R.id.ll_match1, 3));
        // Each row is a field id as a string, a bad value and the toast expected for it.
        String[][] mistakes = {
                {"" + R.id.et_name, "", "请输入姓名"},
                {"" + R.id.et_mobile, "1390000", sign.getString(R.string.regist_error_phone_valid)},
                {"" + R.id.et_age, "", "请输入年龄"},
                {"" + R.id.et_job, "", "请输入职位"},
                {"" + R.id.et_company, "", "请输入单位/学校"}};
        for (String[] m : mistakes) {
            EditText field = sign.findViewById(Integer.parseInt(m[0]));
            // The current good value is kept and restored after the check, so each row's failure
            // is the only one in the form.
            String good = field.getText().toString();
            field.setText(m[1]);
            click(sign, R.id.btn_submit);
            assertEquals(m[2], ShadowToast.getTextOfLatestToast());
            field.setText(good);
            // Idling lets the posted click re-enable run before the next submit.
            shadowOf(getMainLooper()).idle();
        }
        // None of the failed submits reached the server.
        assertEquals(0, myMatchCount());

        // The third entry lists a match whose sign-up closed long ago; the server refuses it.
        SignUpActivity closed = signUpScreen(openMatch(R.id.ll_match3, 3));
        // The form passes local checks; the refusal comes back from the server, hence the wait.
        click(closed, R.id.btn_submit);
        waitFor(() -> "报名已截止".equals(ShadowToast.getTextOfLatestToast()));

        // A new user whose profile is empty is sent to fill it in first.
        register("13911112222");
        // The new user is now logged in, so the form gets an empty profile.
        SignUpActivity fresh = signUpScreen(openMatch(R.id.ll_match1, 3));
        click(fresh, R.id.btn_submit);
        // Starting PersonalInformationActivity shows the profile gate stopped the submit.
        assertEquals(PersonalInformationActivity.class.getName(),
                shadowOf(fresh).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, myMatchCount());

        // With the server gone the profile never comes: submit then does nothing.
        MakerServer.stop();
        // A new form is built because fresh already loaded its profile before the stop; this one
        // never receives it.
        SignUpActivity offline = Robolectric.buildActivity(SignUpActivity.class, fresh.getIntent()).setup().get();
        click(offline, R.id.btn_submit);
        assertNull(shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void endedMatchCannotBeCancelledAndIsSharedOrDiscussed() {
        // A user whose only sign-up is a match that has ended.
        logIn("13900000005", "123456");
        IndexActivity index = signUpTab();
        click(index, R.id.sign_up_match);
        TakepartActivity mine = next(index, TakepartActivity.class);
        final RecyclerView rows = mine.findViewById(R.id.recyclerciew);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        tapRow(rows, 0);
        CancelTakeActivity take = next(mine, CancelTakeActivity.class);

        click(take, R.id.ll_sign);
        // The toast appears at once, with no wait, and the screen stays open.
        assertEquals("比赛结束了！", ShadowToast.getTextOfLatestToast());
        assertFalse(take.isFinishing());
        click(take, R.id.ll_share);
        Intent share = shadowOf(take).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // This match's share text ends with contest 18.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("bm-activityDetails.html?contest_id=18&type=4"));
        click(take, R.id.ll_link);
        // The target_id extra here is 4, not the contest id in the share text.
        assertEquals("4", shadowOf(take).getNextStartedActivity().getStringExtra("target_id"));
        // Refused cancel: the single sign-up is still on the server.
        assertEquals(1, myMatchCount());
    }

    @Test
    public void voteRowKindsAndRefusedVotes() {
        logIn("13900000003", "123456");
        IndexActivity index = signUpTab();
        // The second vote entry on the tab, which opens its own VoteActivity.
        click(index, R.id.tv_vote2);
        VoteActivity stale = next(index, VoteActivity.class);
        final RecyclerView rows = stale.findViewById(R.id.recyclerview);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 10);
        // Expected view type for each of the first 10 rows, in order.
        int[] kinds = {0, 0, 0, 3, 1, 1, 1, 0, 0, 3};
        for (int i = 0; i < kinds.length; i++) {
            assertEquals(kinds[i], rows.getAdapter().getItemViewType(i));
        }
        // Scrolling to 6 lays out rows 4 to 6 so their state labels can be read.
        rows.scrollToPosition(6);
        shadowOf(getMainLooper()).idle();
        assertEquals("报名中", text(rows.getLayoutManager().findViewByPosition(4), R.id.tv_votestate));
        assertEquals("未开始", text(rows.getLayoutManager().findViewByPosition(5), R.id.tv_votestate));
        assertEquals("已结束", text(rows.getLayoutManager().findViewByPosition(6), R.id.tv_votestate));

        // Confirming with no option chosen sends nothing.
        AlertDialog none = voteOn(rows, 0);
        // Toast count before the empty confirm, to prove it adds none.
        int toasts = ShadowToast.shownToastCount();
        none.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // The dialog closes even though no option was chosen.
        assertFalse(none.isShowing());
        assertEquals(toasts, ShadowToast.shownToastCount());

        // A vote between two offers just two options.
        AlertDialog two = voteOn(rows, 7);
        // Row 7 offers two options, so the third radio button is hidden.
        assertEquals(View.GONE, two.findViewById(R.id.radio3).getVisibility());
        two.dismiss();

        // A vote that is not open is refused by the server.
        AlertDialog closed = voteOn(rows, 3);
        // Choosing an option makes the confirm send a request, unlike the empty confirm above.
        click(closed, R.id.radio1);
        closed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "投票未开放".equals(ShadowToast.getTextOfLatestToast()));

        // Voting on a second screen, then again on the first one, which still offers it: refused.
        click(index, R.id.tv_vote);
        // A second vote screen is opened while `rows` stays on the first one.
        VoteActivity fresh = next(index, VoteActivity.class);
        final RecyclerView freshRows = fresh.findViewById(R.id.recyclerview);
        waitFor(() -> freshRows.getAdapter() != null && freshRows.getAdapter().getItemCount() == 10);
        AlertDialog first = voteOn(freshRows, 1);
        click(first, R.id.radio3);
        first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "投票成功！".equals(ShadowToast.getTextOfLatestToast()));
        // `rows` was never reloaded, so its row 1 still offers the vote just made on the other
        // screen.
        AlertDialog again = voteOn(rows, 1);
        click(again, R.id.radio1);
        again.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "您已投过票".equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---------------------------------------------------------------- helpers

    /** Lets clicks' posted work run (ButterKnife re-enables clicks that way, in a static flag). */
    @After
    public void settle() {
        // Runs after every test, including one that failed midway.
        shadowOf(getMainLooper()).idle();
    }

    /** Starts the main screen (leaving its location permission request unanswered) and turns to the sign-up tab. */
    private static IndexActivity signUpTab() {
        // City and coordinates are saved on the application before IndexActivity is built.
        MakerApplication.getInstance().saveCityName("无锡");
        MakerApplication.getInstance().saveJWD("120.1551", "31.15");
        IndexActivity index = Robolectric.buildActivity(IndexActivity.class).setup().get();
        TabLayout tabs = tabBar(index);
        // Tab 2 is the sign-up tab every match test starts from.
        tabs.getTabAt(2).select();
        shadowOf(getMainLooper()).idle();
        // The single `|` evaluates both sides on each pass, so the plain and for-result queues are
        // both drained until both are empty, leaving later next() calls only the intents of the
        // tests' own taps.
        while (shadowOf(index).getNextStartedActivity() != null
                | shadowOf(index).getNextStartedActivityForResult() != null) {
            // the permission request
        }
        return index;
    }

    /** From the start: the sign-up tab, one of the match entries, and the row at position of its list. */
    private static MatchDetailActivity openMatch(int entry, final int position) {
        IndexActivity index = signUpTab();
        click(index, entry);
        MatchListActivity list = next(index, MatchListActivity.class);
        final RecyclerView rows = list.findViewById(R.id.recycler_view);
        // Waits only until the list holds the wanted position, not for a full page.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > position);
        tapRow(rows, position);
        return next(list, MatchDetailActivity.class);
    }

    /** The detail's sign-up button, then the form once the profile has filled it in. */
    private SignUpActivity signUpScreen(MatchDetailActivity detail) {
        click(detail, R.id.ll_sign);
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        // The detail starts the sign-up form with request code 1.
        assertEquals(1, started.requestCode);
        // The same start also waits in the plain queue; taking it here keeps it out of later
        // next() calls and saves it for receiveResult.
        signUpRequest = shadowOf(detail).getNextStartedActivity();
        final SignUpActivity sign = Robolectric.buildActivity(SignUpActivity.class, started.intent).setup().get();
        // The mobile field is filled from the profile reply, so a non-empty value means the form
        // has its data.
        waitFor(() -> text(sign, R.id.et_mobile).length() > 0);
        return sign;
    }

    /** A new user registers on the app's own screen (reading the code from the SMS) and logs in. */
    private static void register(final String phone) {
        final RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        ((EditText) regist.findViewById(R.id.et_phone)).setText(phone);
        click(regist, R.id.btn_code);
        // The code exists only once the code request has reached the server, so it is awaited
        // before being read.
        waitFor(() -> MakerServer.lastValidateCode(phone) != null);
        ((EditText) regist.findViewById(R.id.et_code)).setText(MakerServer.lastValidateCode(phone));
        ((EditText) regist.findViewById(R.id.et_passwd)).setText("123456");
        ((CheckBox) regist.findViewById(R.id.cb_agreement)).setChecked(true);
        click(regist, R.id.btn_regist);
        // Registration closes its screen on success; logIn then makes the new user the current
        // one.
        waitFor(regist::isFinishing);
        logIn(phone, "123456");
    }

    /** A sign-up the logged-in user made earlier, sent through the app's own server handle. */
    private static void enrolEarlier(int matchId) {
        // toBlocking().first() waits for the single reply, so the sign-up exists before any screen
        // is built.
        ApiManager.apiServer().contestSignup(matchId + "", MakerApplication.getInstance().getCurrentUser().getId(),
                "王建国", "", "13900000001", "苏州大学", "高中", "男", 40, "0.0", "4", 1).toBlocking().first();
    }

    /** How many matches the server lists as the logged-in user's sign-ups. */
    private static int myMatchCount() {
        // Asks the server on each call, so the count does not depend on what any screen has shown.
        return ApiManager.apiServer().contestList(MakerApplication.getInstance().getCurrentUser().getId(), "1")
                .toBlocking().first().data.size();
    }

    /** Taps the vote button of a row and returns the option dialog that comes up. */
    private static AlertDialog voteOn(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        // Dialogs already shown are counted so an older vote dialog is never returned.
        final int before = ShadowDialog.getShownDialogs().size();
        // Row views exist only for laid-out positions, hence the scroll and idle before the
        // lookup.
        rows.getLayoutManager().findViewByPosition(position).findViewById(R.id.tv_votecomfit).performClick();
        waitFor(() -> newAlert(before) != null);
        return newAlert(before);
    }

    /** The newest vote dialog shown after the first `before` dialogs (loading dialogs aside). */
    private static AlertDialog newAlert(int before) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from newest down to index `before`; returns null while no new dialog has appeared,
        // which waitFor keeps polling.
        for (int i = shown.size() - 1; i >= before; i--) {
            // The check is against the support-library AlertDialog, which
            // android.app.ProgressDialog does not extend, so loading dialogs are passed over.
            if (shown.get(i) instanceof AlertDialog) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    /** The message of the newest message dialog; loading dialogs of screens behind come and go. */
    private static String dialogMessage() {
        // Scans from newest to oldest over every shown dialog, not only those still showing.
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView message = shown.get(i).findViewById(android.R.id.message);
            // Progress dialogs can hold a message view too, so they are excluded by type.
            if (!(shown.get(i) instanceof ProgressDialog) && message != null) {
                return message.getText().toString();
            }
        }
        // With no message dialog the result is empty, and the caller's split then yields one empty
        // first element.
        return "";
    }

    /** A click on a screen's view; the looper then runs, as time passes between a user's clicks. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs what the click posted, so screens it started are queued and the click flag
        // is reset.
        shadowOf(getMainLooper()).idle();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Same as the activity version, for views inside a dialog.
        shadowOf(getMainLooper()).idle();
    }

    /** Follows the screen the given one started last, which must be of the given class. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails with both class names if the screen started is not the one expected.
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the screen begins its first requests at once.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** A finger swipe to the left over a row; returns the first item of the menu it opens. */
    private static View swipeLeft(RecyclerView rows, int position) {
        View row = shown(rows, position);
        // Touch down at 80% of the row width, vertically centred, then drag 200 px left.
        float x = row.getLeft() + row.getWidth() * 0.8f;
        float y = row.getTop() + row.getHeight() / 2f;
        touch(rows, x, y, x - 200, y);
        // The opened menu is the row's third child; its first child is the button returned.
        ViewGroup menu = (ViewGroup) ((ViewGroup) rows.getLayoutManager().findViewByPosition(position)).getChildAt(2);
        // A VISIBLE menu shows the swipe was recognised, not taken as a tap.
        assertEquals(View.VISIBLE, menu.getVisibility());
        return menu.getChildAt(0);
    }

    private static View shown(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        // Null if the position is not laid out after the scroll.
        return rows.getLayoutManager().findViewByPosition(position);
    }

    private static void touch(RecyclerView rows, float x0, float y0, float x1, float y1) {
        // One start time for all three events; moves and up are dated 20 and 40 ms after it.
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // The move goes halfway in x and already to the end y; for x0 800 and x1 600 it passes
        // 700.
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, y1, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x1, y1, 0));
        // Idle so any animation or click posted by the gesture runs before the caller looks.
        shadowOf(getMainLooper()).idle();
    }
}
