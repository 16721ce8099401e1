/*
 * Checks that account changes made through the personal screens reach both the server record in
 * ContentServer.store() and the in-memory MyApp.user. Where a user is needed, each test signs in
 * as reader01 and walks to the screen through settings or the me tab. A screen is built with
 * Robolectric whenever the app only started its Intent. Phone binding reads its code from
 * SMSSDK.codeFor. The avatar test writes a real bitmap to disk, crops it and then hands the crop's
 * result to the me tab's fragment itself.
 */
package com.lorribex.fyh.personal;

import static com.lorribex.fyh.personal.LoginTest.logIn;
import static com.lorribex.fyh.personal.LoginTest.meTab;
import static com.lorribex.fyh.personal.LoginTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import cn.smssdk.SMSSDK;

import com.google.gson.JsonObject;
import com.lorribex.fyh.AppTest;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.MainActivity;
import com.lorribex.fyh.activity.R;
import com.lorribex.fyh.personal.smsphone.BindingPhoneActivity;
import com.lorribex.fyh.personal.ui.activity.ClipActivity;
import com.lorribex.fyh.personal.ui.activity.PersonalSetActivity;
import com.lorribex.fyh.personal.ui.activity.RegisterActivity;
import com.lorribex.fyh.personal.ui.activity.XiuGaiNichActivity;
import com.lorribex.fyh.personal.ui.activity.XiuGaiPWDActivity;
import com.lorribex.fyh.utils.ImageTools;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import server.ContentServer;

/** The account's own data: register, bind a phone, change password, nickname and avatar. */
public class ProfileTest extends AppTest {

    /**
     * The server's record for a uid, compared after each change.
     */
    private static JsonObject serverUser(String uid) {
        return ContentServer.store().users.get(uid);
    }

    /**
     * Settings are always opened from the me tab's rlt_sz row.
     */
    private static PersonalSetActivity settings(MainActivity main) {
        main.findViewById(R.id.rlt_sz).performClick();
        return next(main, PersonalSetActivity.class);
    }

    @Test
    public void registerKeepsTheUserAndATakenNameIsRefused() {
        meTab();
        // Kept to show that a refused registration leaves the guest signed in.
        String guest = MyApp.user.uid;
        // nothing in the app opens the register screen
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_name, "reader01");
        type(register, R.id.et_pwd, "abc12345");
        type(register, R.id.et_is_pwd, "abc12345");
        register.findViewById(R.id.tv_zhuce).performClick();
        // The taken-name toast is matched by containment, not by its full text.
        assertTrue(waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("已"), 10000));
        assertEquals(guest, MyApp.user.uid);

        type(register, R.id.et_name, "newreader");
        // Only the name changes; the passwords typed earlier stay in their fields.
        register.findViewById(R.id.tv_zhuce).performClick();
        assertTrue(waitFor(() -> "newreader".equals(MyApp.user.username), 10000));
        // The new user is looked up by name because its uid is not known in advance.
        assertEquals("abc12345", ContentServer.store().userByName("newreader").get("password").getAsString());
    }

    @Test
    public void aPhoneIsBoundBySmsCode() {
        MainActivity main = meTab();
        logIn(main, "reader01", "secret01");
        // Built from the Intent settings started, so any extras it carries reach the bind screen.
        BindingPhoneActivity bind = Robolectric.buildActivity(BindingPhoneActivity.class, nextBind(main)).setup().get();
        type(bind, R.id.et_Phone_num, "13700000007");
        bind.findViewById(R.id.tv_sms_fs).performClick();
        assertTrue(waitFor(() -> SMSSDK.codeFor("86", "13700000007") != null, 2000));
        type(bind, R.id.et_sms_num, SMSSDK.codeFor("86", "13700000007"));
        bind.findViewById(R.id.bt_landing).performClick();
        assertTrue(waitFor(bind::isFinishing, 10000));
        // The bound number must appear both in the app's user and at the server.
        assertEquals("13700000007", MyApp.user.tel);
        assertEquals("13700000007", serverUser("10001").get("tel").getAsString());
    }

    /**
     * Taps the bind-phone row in settings and returns the started Intent, or null if none was
     * started within 2 s.
     */
    private static Intent nextBind(MainActivity main) {
        PersonalSetActivity set = settings(main);
        set.findViewById(R.id.rllt_bdphone).performClick();
        return nextStarted(set, 2000);
    }

    @Test
    public void passwordAndNicknameChangeAtTheServer() {
        MainActivity main = meTab();
        logIn(main, "reader01", "secret01");
        PersonalSetActivity set = settings(main);
        set.findViewById(R.id.tv_xiugaipwd).performClick();
        XiuGaiPWDActivity pwd = next(set, XiuGaiPWDActivity.class);
        type(pwd, R.id.et_xiugaipwd, "second22");
        type(pwd, R.id.et_querenpwd, "second22");
        pwd.findViewById(R.id.but_queren).performClick();
        assertTrue(waitFor(pwd::isFinishing, 10000));
        // Only the server can show the new password, since the app does not display it.
        assertEquals("second22", serverUser("10001").get("password").getAsString());

        // Tapping the name on the me tab opens the nickname editor.
        main.findViewById(R.id.tv_user_name).performClick();
        XiuGaiNichActivity nick = next(main, XiuGaiNichActivity.class);
        type(nick, R.id.et_nicn, "周末读者");
        nick.findViewById(R.id.tv_save).performClick();
        assertTrue(waitFor(nick::isFinishing, 10000));
        assertEquals("周末读者", serverUser("10001").get("necheng").getAsString());
        // MyApp.user must be updated as well as the server.
        assertEquals("周末读者", MyApp.user.necheng);
    }

    @Test
    public void theCroppedAvatarIsUploaded() throws Exception {
        MainActivity main = meTab();
        logIn(main, "reader01", "secret01");
        // a picture from the album, cropped
        File picture = new File(MyApp.APPROOT, "album.png");
        // A solid 120×80 bitmap is saved under APPROOT, and ClipActivity reads it through the path
        // extra.
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        ImageTools.savePhotoToSDCard(bitmap, picture.getPath());
        Intent crop = new Intent(main, ClipActivity.class).putExtra("path", picture.getPath());
        ClipActivity clip = Robolectric.buildActivity(ClipActivity.class, crop).setup().get();
        clip.findViewById(R.id.id_action_clip).performClick();
        assertTrue(waitFor(clip::isFinishing, 10000));
        // The crop is saved under piccache with the uid in its name, so 10001_ic.png for reader01.
        File face = new File(MyApp.APPROOT, "piccache/10001_ic.png");
        assertTrue(face.exists());

        // the crop's result goes to the "me" tab, which uploads it
        main.getSupportFragmentManager().findFragmentByTag(PersonalHomeFragment.class.getName())
                .onActivityResult(2, Activity.RESULT_OK, new Intent());
        // Once the fragment gets result code RESULT_OK for request 2, it must upload the file. The
        // server must then hold exactly the bytes on disk, and MyApp.user.face must name that
        // file.
        assertTrue(waitFor(() -> ContentServer.store().faces.containsKey("10001"), 10000));
        assertArrayEquals(Files.readAllBytes(face.toPath()), ContentServer.store().faces.get("10001"));
        assertTrue(waitFor(() -> face.getPath().equals(MyApp.user.face), 2000));
    }
}
