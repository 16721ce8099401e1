/*
 * Drives the login screens through their views under Robolectric and checks the result in three
 * places: the static MyApp.user, the SharedPreferences copy read through SpUtils, and the user
 * records in ContentServer.store(). The shared entry path runs from meTab to openLogin: start the
 * app, wait for a guest user with a uid, open the me tab, then build the login screen from the
 * Intent the tab started. logIn and switchUser are public so other test classes can sign in the
 * same way. Each waits for the login screen to finish, so later steps see the new user. SMS codes
 * are read back through SMSSDK.codeFor once the send button has been tapped.
 */
package com.lorribex.fyh.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.smssdk.SMSSDK;

import com.google.gson.JsonObject;
import com.lorribex.fyh.AppTest;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.MainActivity;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.bean.User;
import com.lorribex.fyh.personal.smsphone.SetUpNamePwdActivity;
import com.lorribex.fyh.personal.ui.activity.ForgetPasswordActivity;
import com.lorribex.fyh.personal.ui.activity.IntegralCentreActivity;
import com.lorribex.fyh.personal.ui.activity.LoginActivity;
import com.lorribex.fyh.personal.ui.activity.PersonalSetActivity;
import com.lorribex.fyh.utils.SpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.ContentServer;

/** Logging in from the "me" tab: account and password, phone and SMS code, a third-party account; a forgotten password. */
public class LoginTest extends AppTest {

    /** The app's start, then the "me" tab. */
    public static MainActivity meTab() {
        MainActivity main = startMain();
        // A guest user with a non-empty uid must exist before the tab is opened, because tests
        // later compare MyApp.user against it.
        assertTrue(waitFor(() -> MyApp.user != null && !MyApp.user.uid.isEmpty(), 10000));
        main.findViewById(R.id.tab_personal).performClick();
        // The view is looked up again on every poll because findViewById may return null until the
        // tab's fragment is laid out.
        assertTrue(waitFor(() -> main.findViewById(R.id.tv_user_exit) != null && main.findViewById(R.id.tv_user_exit).isShown(), 2000));
        return main;
    }

    /** The "me" tab's login entry. */
    static LoginActivity openLogin(MainActivity main) {
        main.findViewById(R.id.tv_user_exit).performClick();
        // Robolectric does not launch a started activity by itself. The Intent is checked for
        // LoginActivity and then built with setup(), which takes the screen through create, start
        // and resume.
        Intent login = nextStarted(main, 2000);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        return Robolectric.buildActivity(LoginActivity.class, login).setup().get();
    }

    /**
     * Same path from a fresh app start, for tests that only need the login screen.
     */
    static LoginActivity openLogin() {
        return openLogin(meTab());
    }

    /** Logs in from the "me" tab with an account and password. */
    public static void logIn(MainActivity main, String name, String password) {
        logIn(openLogin(main), name, password);
    }

    /**
     * Waiting on isFinishing makes the call return only after the screen has accepted the
     * credentials. A refused login fails the assertion after 10 s instead of carrying on as the
     * guest.
     */
    private static void logIn(LoginActivity login, String name, String password) {
        type(login, R.id.et_loginName, name);
        type(login, R.id.et_loginPwd, password);
        login.findViewById(R.id.login_pwd_commit).performClick();
        assertTrue(waitFor(login::isFinishing, 10000));
    }

    /**
     * Sets the text directly, so any TextWatcher on the field still fires but no key events are
     * sent. It throws ClassCastException if the id is not an EditText.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Reads the record the server holds for the uid, so assertions see what the app sent rather
     * than what it cached.
     */
    private static JsonObject serverUser(String uid) {
        return ContentServer.store().users.get(uid);
    }

    @Test
    public void accountAndPasswordLogIn() {
        LoginActivity login = openLogin();
        type(login, R.id.et_loginName, "reader01");
        type(login, R.id.et_loginPwd, "secret01");
        login.findViewById(R.id.login_pwd_commit).performClick();
        // 10001 is reader01's uid at the server. The wait ends when the reply replaces MyApp.user.
        assertTrue(waitFor(() -> "10001".equals(MyApp.user.uid), 10000));
        assertTrue(login.isFinishing());
        // The key is spelled exactly as the app stores it. Reading it back shows the login was
        // persisted, not only held in memory.
        User stored = (User) SpUtils.getObject(login, "uesr_info_tag", User.class);
        assertEquals("reader01", stored.username);
    }

    @Test
    public void theTabShowsTheSignedInUsersCoinsAfterALoginAndASwitch() {
        MainActivity main = meTab();
        logIn(main, "reader01", "secret01");
        showMeTab(main);
        TextView coins = (TextView) main.findViewById(R.id.tv_acc_right);
        // 10 is reader01's whole balance. It is read only after showMeTab has brought the tab
        // back.
        assertTrue(waitFor(() -> coins.isShown() && "10锋阅币".equals(coins.getText().toString()), 10000));
        main.findViewById(R.id.rlt_fb).performClick();
        // The points screen must show the same balance as the tab.
        assertEquals("10", ((TextView) next(main, IntegralCentreActivity.class).findViewById(R.id.tv_user_vip)).getText().toString());

        switchUser(main, "vipreader", "vippass02");
        showMeTab(main);
        // For vipreader the coin text is hidden and tv_acc_right_but shows instead. isShown also
        // checks parent views, so the TextView held from before still answers correctly.
        assertTrue(waitFor(() -> main.findViewById(R.id.tv_acc_right_but).isShown() && !coins.isShown(), 10000));
    }

    /** "切换账号" from the "me" tab's settings, to another account. */
    public static void switchUser(MainActivity main, String name, String password) {
        // rlt_sz opens settings. The switch button there starts a LoginActivity that is filled in
        // just like a first login.
        main.findViewById(R.id.rlt_sz).performClick();
        PersonalSetActivity settings = next(main, PersonalSetActivity.class);
        settings.findViewById(R.id.tv_qh_user).performClick();
        logIn(next(settings, LoginActivity.class), name, password);
    }

    /** The user comes back to the "me" tab from another tab. */
    private static void showMeTab(MainActivity main) {
        // Tapping another tab and then the me tab brings the tab back, so its views reflect
        // whoever is signed in now.
        main.findViewById(R.id.tab_bookstore).performClick();
        main.findViewById(R.id.tab_personal).performClick();
    }

    @Test
    public void aWrongPasswordIsRefusedAndAnEmptyNameIsNotSent() {
        LoginActivity login = openLogin();
        // Saved to show that the refused login did not replace the guest.
        String guest = MyApp.user.uid;
        type(login, R.id.et_loginName, "reader01");
        type(login, R.id.et_loginPwd, "wrongpass");
        login.findViewById(R.id.login_pwd_commit).performClick();
        assertTrue(waitFor(() -> "用户密码错误！".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(guest, MyApp.user.uid);
        // the refusal leaves the phone login usable
        assertTrue(login.findViewById(R.id.login_phone_commit).isEnabled());

        // With an empty name the check happens before any request, so the toast is present at once
        // and no waitFor is needed.
        type(login, R.id.et_loginName, "");
        login.findViewById(R.id.login_pwd_commit).performClick();
        assertEquals("用户名为空！", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aPhoneLogsInWithItsSmsCodeThenSetsNameAndPassword() {
        LoginActivity login = openLogin();
        type(login, R.id.et_Phone_num, "13900000009");
        login.findViewById(R.id.tv_sms_fs).performClick();
        // A code exists only after the send request. It is keyed by country code 86 and the
        // number.
        assertTrue(waitFor(() -> SMSSDK.codeFor("86", "13900000009") != null, 2000));
        type(login, R.id.et_sms_num, SMSSDK.codeFor("86", "13900000009"));
        login.findViewById(R.id.login_phone_commit).performClick();
        // the number the code was sent with logs in, not the field as edited before the answer
        type(login, R.id.et_Phone_num, "13900000008");

        // a new phone: no username or password yet
        Intent next = nextStarted(login, 10000);
        // A null here means no screen was started within 10 s.
        assertNotNull(next);
        assertEquals(SetUpNamePwdActivity.class.getName(), next.getComponent().getClassName());
        String uid = MyApp.user.uid;
        // The server record must carry the number the code was sent with, even though the field
        // was edited after the tap.
        assertEquals("13900000009", serverUser(uid).get("tel").getAsString());

        // Built from the started Intent, so the extras the login screen passed reach the setup
        // screen.
        SetUpNamePwdActivity setUp = Robolectric.buildActivity(SetUpNamePwdActivity.class, next).setup().get();
        type(setUp, R.id.et_sms_nc, "新读者");
        type(setUp, R.id.et_sms_pwd, "newpass9");
        setUp.findViewById(R.id.tv_setup).performClick();
        assertTrue(waitFor(setUp::isFinishing, 10000));
        // (a user record the server sent before, arriving now, may stand in for a moment)
        assertTrue(waitFor(() -> "13900000009".equals(MyApp.user.username), 10000));
        // then the user's data comes again from the server
        assertTrue(waitFor(() -> "新读者".equals(MyApp.user.necheng), 10000));
        // Password and nickname are checked at the server too, because MyApp.user alone could
        // still hold an older copy.
        assertEquals("newpass9", serverUser(uid).get("password").getAsString());
        assertEquals("新读者", serverUser(uid).get("necheng").getAsString());
    }

    @Test
    public void aThirdPartyAccountLogsInAndNoneCancels() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.iv_qq).performClick();
        // This first tap comes before any user data is set on the platform's db, and it must end
        // in the cancel toast.
        assertTrue(waitFor(() -> "授权操作已取消".equals(ShadowToast.getTextOfLatestToast()), 2000));

        // Filling the platform's db gives the next tap an account to send.
        ShareSDK.getPlatform(QQ.NAME).getDb().setUserId("qq-7788");
        ShareSDK.getPlatform(QQ.NAME).getDb().setUserName("QQ读者");
        ShareSDK.getPlatform(QQ.NAME).getDb().setUserGender("m");
        ShareSDK.getPlatform(QQ.NAME).getDb().setUserIcon("http://www.reader.example/img/qq7788.png");
        login.findViewById(R.id.iv_qq).performClick();
        Intent next = nextStarted(login, 10000);
        assertNotNull(next);
        assertEquals(SetUpNamePwdActivity.class.getName(), next.getComponent().getClassName());
        // The stored platform value is compared exactly as the server keeps it: a number, a colon
        // and the user id set above.
        assertEquals("4:qq-7788", serverUser(MyApp.user.uid).get("platform").getAsString());
        assertEquals("QQ读者", MyApp.user.necheng);
    }

    @Test
    public void aForgottenPasswordIsResetBySmsCode() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.password).performClick();
        // The forgotten-password link only starts the Intent, so the screen is built from it here.
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class, nextStarted(login, 2000)).setup().get();
        type(forget, R.id.tv_sms_phone, "13800000002");
        forget.findViewById(R.id.tv_sms_fs).performClick();
        assertTrue(waitFor(() -> SMSSDK.codeFor("86", "13800000002") != null, 2000));
        type(forget, R.id.et_sms_num, SMSSDK.codeFor("86", "13800000002"));
        type(forget, R.id.et_sms_pwd, "reset123");
        forget.findViewById(R.id.tv_setup_pwd).performClick();
        // The phone field is edited after the submit tap. The reset must still use the number the
        // code was sent to.
        type(forget, R.id.tv_sms_phone, "13800000001");
        assertTrue(waitFor(forget::isFinishing, 10000));
        // 10002 is the server uid whose phone the code was sent to.
        assertEquals("reset123", serverUser("10002").get("password").getAsString());
    }
}
