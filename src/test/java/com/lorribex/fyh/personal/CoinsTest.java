/*
 * Drives the "me" tab's account screens end to end under Robolectric, against the in-process
 * ContentServer. A test either logs in as the seed's second user or stays a guest, then clicks
 * through to a screen. It waits for the asynchronous answer to appear as a toast or view text,
 * then checks both the UI and the server's store. Navigation, typing and polling come from
 * LoginTest and AppTest helpers, and coins reads balances straight from the store. The static
 * MyApp.qiandao is cleared before sign-in screens open, so the result shown comes from the
 * screen's own request.
 */
package com.lorribex.fyh.personal;

import static com.lorribex.fyh.personal.LoginTest.logIn;
import static com.lorribex.fyh.personal.LoginTest.meTab;
import static com.lorribex.fyh.personal.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lorribex.fyh.AppTest;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.MainActivity;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.personalbean.MyTuWenSCBean;
import com.lorribex.fyh.bookstore.BookListActivity;
import com.lorribex.fyh.bookstore.NewTwReadActivity;
import com.lorribex.fyh.bookstore.ReaderTest;
import com.lorribex.fyh.fengread.FengReadFragment;
import com.lorribex.fyh.personal.ui.activity.AddInvitationCodeActivity;
import com.lorribex.fyh.personal.ui.activity.DuiHuanActivity;
import com.lorribex.fyh.personal.ui.activity.IntegralCentreActivity;
import com.lorribex.fyh.personal.ui.activity.MiguH5Activity;
import com.lorribex.fyh.personal.ui.activity.MyGZActivity;
import com.lorribex.fyh.personal.ui.activity.MySCActivity;
import com.lorribex.fyh.personal.ui.activity.QianDaoActivity;
import com.lorribex.fyh.personal.ui.activity.ShareObtainIntegralActivity;
import com.migu.sdk.api.MiguSdk;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import org.junit.Test;
import org.litepal.crud.DataSupport;
import org.robolectric.shadows.ShadowToast;

import server.ContentServer;

/** The "me" tab's follows, favourites, redeem, coins and sign-in, invitation code, share for coins and Migu. */
public class CoinsTest extends AppTest {

    /** The "me" tab with the seed's second user (two follows, two favourites, no coins) logged in. */
    private static MainActivity signedIn() {
        MainActivity main = meTab();
        logIn(main, "vipreader", "vippass02");
        // The uid check pins the login to the seed's second user. Every balance and store lookup
        // below is keyed on "10002".
        assertEquals("10002", MyApp.user.uid);
        return main;
    }

    /** The user's coins as the server keeps them. */
    public static String coins(String uid) {
        JsonObject user = ContentServer.store().users.get(uid);
        // A user record without a "fengb" field counts as zero coins. That is the seed's second
        // user's starting state, which the balance checks build on.
        return user.has("fengb") ? user.get("fengb").getAsString() : "0";
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static boolean toasted(String text) {
        // Only the latest toast is compared, so a matching toast followed by any other toast no
        // longer counts.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followsShowWhatIsNewAndOpeningOneMarksItRead() {
        MainActivity main = signedIn();
        main.findViewById(R.id.rlt_gz).performClick();
        MyGZActivity follows = next(main, MyGZActivity.class);
        RecyclerView grid = (RecyclerView) follows.findViewById(R.id.rv_gz);
        // A child count of 2 shows the server's two follows have been bound into the grid.
        assertTrue(waitFor(() -> grid.getChildCount() == 2, 10000));
        // the newest issue first
        View first = grid.getChildAt(0);
        assertEquals("新闻周刊", text(first, R.id.tv_gzName));
        assertEquals("(共2期)", text(first, R.id.tv_gzNum));
        // A visible im_tag marks a follow with an issue the user has not opened.
        assertEquals(View.VISIBLE, first.findViewById(R.id.im_tag).getVisibility());

        tap(grid, first);
        Intent issues = nextStarted(follows, 2000);
        assertEquals(BookListActivity.class.getName(), issues.getComponent().getClassName());
        // Opening the first follow clears its tag once the read mark comes back. The second follow
        // keeps its tag, which shows the mark applies to one item only.
        assertTrue(waitFor(() -> grid.getChildAt(0).findViewById(R.id.im_tag).getVisibility() != View.VISIBLE, 10000));
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.im_tag).getVisibility());
    }

    @Test
    public void favouritesOpenInTheReaderAndOneDeletedGoesHereAndOnTheServer() {
        MainActivity main = signedIn();
        main.findViewById(R.id.rlt_sc).performClick();
        MySCActivity favourites = next(main, MySCActivity.class);
        RecyclerView list = (RecyclerView) favourites.findViewById(R.id.recycler_view);
        assertTrue(waitFor(() -> list.getChildCount() == 2, 10000));
        assertEquals("慢慢来", text(list.getChildAt(0), R.id.item_title));
        // the list is kept here too
        assertTrue(waitFor(() -> DataSupport.where("uid = ?", "10002").find(MyTuWenSCBean.class).size() == 2, 5000));

        list.getChildAt(1).performClick();
        Intent read = nextStarted(favourites, 5000);
        assertEquals(NewTwReadActivity.class.getName(), read.getComponent().getClassName());
        assertTrue(read.getBooleanExtra("isSc", false));
        // The reader gets the clicked row's index under the "poistion" key, along with the whole
        // two-item list.
        assertEquals(1, read.getIntExtra("poistion", -1));
        assertEquals(2, ((List<?>) read.getSerializableExtra("info")).size());

        ReaderTest.withText(list.getChildAt(0), "删除").performClick();
        // The delete must reach both the server's favourites for 10002 and the local table before
        // it counts as done.
        assertTrue(waitFor(() -> ContentServer.store().favourites.get("10002").size() == 1
                && DataSupport.where("uid = ? and title = ?", "10002", "慢慢来").find(MyTuWenSCBean.class).isEmpty(), 10000));
        // With the first row removed, the former second row moves up to index 0.
        assertEquals("减负之后", text(list.getChildAt(0), R.id.item_title));
    }

    private static DuiHuanActivity redeem(MainActivity main) {
        main.findViewById(R.id.rlt_dh).performClick();
        return next(main, DuiHuanActivity.class);
    }

    /** Sends what the screen holds and waits for the server's answer, then for the screen's 5 s lock to lift. */
    private static void submit(DuiHuanActivity redeem, int field, String answer) {
        // the user types into that field; Robolectric's activity reports the focus only as the test sets it
        redeem.findViewById(field).requestFocus();
        shadowOf(redeem).setCurrentFocus(redeem.findViewById(field));
        // ButterKnife takes the next click once the last one's message has run
        waitFor(() -> true, 0);
        redeem.findViewById(R.id.tv_save).performClick();
        // The toast carries the server's verdict. The enabled check then waits out the button's
        // lock, so a later submit in the same test can click again.
        assertTrue(waitFor(() -> toasted(answer), 10000));
        assertTrue(waitFor(() -> redeem.findViewById(R.id.tv_save).isEnabled(), 10000));
    }

    @Test
    public void aCardNumberRedeemsItsCoins() {
        DuiHuanActivity redeem = redeem(signedIn());
        type(redeem, R.id.et_num, "20240501");
        submit(redeem, R.id.et_num, "兑换成功，获得30锋阅币");
        // A fresh card credits 30 coins, and the store records the redeeming user under the card's
        // usedBy field.
        assertEquals("30", coins("10002"));
        assertEquals("10002", ContentServer.store().redeemCards.get("20240501").get("usedBy").getAsString());
    }

    @Test
    public void theServerRefusesAUsedCardAndAWrongPassword() {
        DuiHuanActivity redeem = redeem(signedIn());
        type(redeem, R.id.et_num, "20240502");
        // The seed already marks card 20240502 as used, so this submit must be refused.
        submit(redeem, R.id.et_num, "此卡已被使用");

        // tv_num_pwd switches to the card-number-and-password form. Its fields et_kh and et_pwd
        // take the place of et_num, and focus is given to et_pwd for this submit.
        redeem.findViewById(R.id.tv_num_pwd).performClick();
        type(redeem, R.id.et_kh, "88880001");
        type(redeem, R.id.et_pwd, "654321");
        submit(redeem, R.id.et_pwd, "密码错误");
        // Neither refusal moves coins, and the card with the wrong password stays unclaimed.
        assertEquals("0", coins("10002"));
        assertFalse(ContentServer.store().redeemCards.get("88880001").has("usedBy"));
    }

    /** The daily sign-in screen, from the coin centre. */
    private static QianDaoActivity signIn(IntegralCentreActivity centre) {
        // the day's state is not known yet (as at a fresh start), so that the screen's own answer shows
        MyApp.qiandao = "";
        centre.findViewById(R.id.bt_qd).performClick();
        QianDaoActivity signIn = next(centre, QianDaoActivity.class);
        // The not-signed-in text appearing shows the screen's own request has answered before any
        // test clicks the sign button.
        assertTrue(waitFor(() -> "今日未签到".equals(text(signIn.getWindow().getDecorView(), R.id.tv_qd_state)), 10000));
        return signIn;
    }

    private static IntegralCentreActivity coinCentre(MainActivity main) {
        main.findViewById(R.id.rlt_fb).performClick();
        return next(main, IntegralCentreActivity.class);
    }

    @Test
    public void signingInGivesTheDaysCoins() {
        IntegralCentreActivity centre = coinCentre(signedIn());
        assertEquals("vipreader", text(centre.getWindow().getDecorView(), R.id.tv_user_name));
        QianDaoActivity signIn = signIn(centre);
        signIn.findViewById(R.id.bt_qd_sign).performClick();
        assertTrue(waitFor(() -> toasted("签到成功，获得5锋阅币！"), 10000));
        assertTrue(waitFor(() -> "锋阅币余额：5".equals(text(signIn.getWindow().getDecorView(), R.id.tv_qd_fengb))
                && "今日已签到".equals(text(signIn.getWindow().getDecorView(), R.id.tv_qd_state)), 10000));
        // After a successful sign-in the button is disabled, so the same screen cannot send a
        // second request.
        assertFalse(signIn.findViewById(R.id.bt_qd_sign).isEnabled());
        // The server stamps signdate with the current date in the Asia/Shanghai zone. The expected
        // value uses the same zone, not the JVM default, so the check does not drift near
        // midnight.
        assertEquals(LocalDate.now(ZoneId.of("Asia/Shanghai")).toString(),
                ContentServer.store().users.get("10002").get("signdate").getAsString());
    }

    @Test
    public void theArticlesTabsCheckInSignsTheUserIn() {
        MainActivity main = signedIn();
        // the articles tab asks for the day's state when it shows
        MyApp.qiandao = "";
        main.findViewById(R.id.tab_fengread).performClick();
        // A "0" in MyApp.qiandao is the articles tab's record that today is unsigned. The
        // title-bar button then signs in and sets MyApp.yiqiandao to "1".
        assertTrue(waitFor(() -> "0".equals(MyApp.qiandao), 10000));
        shown(main, FengReadFragment.class).findViewById(R.id.btn_titlebar_left).performClick();
        assertTrue(waitFor(() -> toasted("签到成功，获得5锋阅币！"), 10000));
        assertEquals("5", coins("10002"));
        assertEquals("1", MyApp.yiqiandao);
    }

    @Test
    public void aSecondSignInOnTheSameDayIsNotCounted() {
        IntegralCentreActivity centre = coinCentre(signedIn());
        QianDaoActivity first = signIn(centre);
        // the sign-in screen opened again before the first one was used
        QianDaoActivity second = signIn(centre);
        first.findViewById(R.id.bt_qd_sign).performClick();
        assertTrue(waitFor(() -> toasted("签到成功，获得5锋阅币！"), 10000));
        second.findViewById(R.id.bt_qd_sign).performClick();
        // The second screen still showed the day as unsigned, but the server refuses the repeat.
        // Only the first 5 coins stay, and the second screen then corrects its own state.
        assertTrue(waitFor(() -> toasted("今天已经签到过了，明天再来吧！"), 10000));
        assertEquals("5", coins("10002"));
        assertTrue(waitFor(() -> "今日已签到".equals(text(second.getWindow().getDecorView(), R.id.tv_qd_state)), 10000));
    }

    /** The invitation code screen, from the sign-in screen. */
    private static AddInvitationCodeActivity invitation(MainActivity main) {
        QianDaoActivity signIn = signIn(coinCentre(main));
        signIn.findViewById(R.id.tv_qd_invite).performClick();
        return next(signIn, AddInvitationCodeActivity.class);
    }

    @Test
    public void anInvitationCodeGivesCoinsToBoth() {
        AddInvitationCodeActivity invite = invitation(signedIn());
        // The invitation code is another user's uid, here the seed's first user.
        type(invite, R.id.tv_cord, "10001");
        invite.findViewById(R.id.tv_queren).performClick();
        assertTrue(waitFor(() -> toasted("邀请成功,恭喜你获得：10锋阅币"), 10000));
        assertEquals("10", coins("10002"));
        // The inviter is credited too, ending at 30 coins.
        assertEquals("30", coins("10001"));
    }

    @Test
    public void anInvitationCodeIsNotTheUsersOwnNorUnknownAndIsEnteredOnce() {
        AddInvitationCodeActivity invite = invitation(signedIn());
        type(invite, R.id.tv_cord, "99999");
        invite.findViewById(R.id.tv_queren).performClick();
        // An unknown code is refused with the code-error toast and credits nothing.
        assertTrue(waitFor(() -> toasted("邀请码错误"), 10000));

        type(invite, R.id.tv_cord, "10001");
        invite.findViewById(R.id.tv_queren).performClick();
        assertTrue(waitFor(() -> toasted("邀请成功,恭喜你获得：10锋阅币"), 10000));
        // Sending again after a success is refused. Each user may add an invitation code only
        // once.
        invite.findViewById(R.id.tv_queren).performClick();
        assertTrue(waitFor(() -> toasted("一个用户只能添加一次邀请码~"), 10000));
        type(invite, R.id.tv_cord, "10002");
        invite.findViewById(R.id.tv_queren).performClick();
        // No waitFor here: the self-invite toast is already showing on return from the click, so
        // the check happens on the screen before any answer is awaited.
        assertTrue(toasted("自己不能邀请自己哦!"));
        // Of the four tries, only the one accepted code moved coins, and the balances match the
        // single success above.
        assertEquals("10", coins("10002"));
        assertEquals("30", coins("10001"));
    }

    @Test
    public void theShareScreenShowsTheUsersCodeAndWhatItEarns() {
        AddInvitationCodeActivity invite = invitation(signedIn());
        invite.findViewById(R.id.tv_shaer).performClick();
        ShareObtainIntegralActivity share = next(invite, ShareObtainIntegralActivity.class);
        View screen = share.getWindow().getDecorView();
        // The screen shows the user's own uid as their invitation code.
        assertEquals("10002", text(screen, R.id.tv_yaoqiangma));
        assertTrue(waitFor(() -> "20锋阅币".equals(text(screen, R.id.tv_jifen)), 10000));
        // The 10 coins shown for the invited side match what the invitee received in the
        // invitation tests.
        assertEquals("10锋阅币）", text(screen, R.id.tv_invited_jifen));
        // the share buttons show once the share text has come
        assertTrue(waitFor(() -> screen.findViewById(R.id.bottom_lr).isShown(), 10000));
        share.findViewById(R.id.iv_wechat).performClick();
        // Tapping a share target must leave the share screen open.
        assertFalse(share.isFinishing());
    }

    private static MIguDmActivity migu(MainActivity main) {
        main.findViewById(R.id.rlt_anime).performClick();
        return next(main, MIguDmActivity.class);
    }

    @Test
    public void miguRechargeCreditsItsCoinsOnceBillingPaysAndOpensItsPages() {
        MainActivity main = meTab();
        // Migu works without logging in. Coins go to the guest uid that meTab leaves in
        // MyApp.user, so it is captured before the purchase.
        String guest = MyApp.user.uid;
        MIguDmActivity migu = migu(main);
        migu.findViewById(R.id.nei_rong).performClick();
        MiguH5Activity page = next(migu, MiguH5Activity.class);
        // The content button opens MiguH5Activity with the Migu member page loaded in its WebView.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.migu)).getLastLoadedUrl().startsWith("http://m.migudm.cn/menberClient/?content="));

        // the 20 yuan item (2000 fen), paid
        MiguSdk.setNextOrderIdResult(1, "0", "MG0001", "boss01");
        // Each MiguSdk setter scripts the next answer: an order id first, then a paid result.
        MiguSdk.setNextPayResult(1, "0", "paid");
        migu.findViewById(R.id.dm_sub0).performClick();
        // 200 coins for the 2000-fen item works out to one coin per 10 fen.
        assertTrue(waitFor(() -> "200".equals(coins(guest)), 10000));
        assertTrue(ShadowToast.showedToast("充值成功"));
    }

    @Test
    public void aMiguPaymentLeftUnpaidGivesNoCoins() {
        MainActivity main = meTab();
        String guest = MyApp.user.uid;
        MIguDmActivity migu = migu(main);
        // Only the order id is scripted here, and the payment is left unpaid, so the recharge must
        // fail and credit nothing.
        MiguSdk.setNextOrderIdResult(1, "0", "MG0002", "boss02");
        migu.findViewById(R.id.dm_sub1).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("充值失败"), 10000));
        // a comic order: no order id is had without billing
        migu.findViewById(R.id.dm_sub4).performClick();
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("获取订单失败"), 10000));
        // Neither the unpaid recharge nor the failed comic order credits the guest.
        assertEquals("0", coins(guest));
    }
}
