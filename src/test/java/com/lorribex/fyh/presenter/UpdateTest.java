/*
 * Starts MainActivity against the release data in ContentServer and checks what its update check
 * does. An optional update shows a dialog whose positive button downloads a package and starts an
 * installer Intent. A forced update cannot be dismissed, no dialog appears when the offer matches
 * the running version, and a version change uploads the device record. Dialogs are caught through
 * ShadowAlertDialog.
 */
package com.lorribex.fyh.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.lorribex.fyh.AppTest;
import com.lorribex.fyh.MyApp;
import com.lorribex.fyh.activity.MainActivity;
import com.lorribex.fyh.utils.SpUtils;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ContentServer;

/** The update check and device upload that MainActivity starts (UpdatePresenter, UpdateService). */
public class UpdateTest extends AppTest {

    private static AlertDialog dialogWithin(long millis) {
        // The result of the wait is ignored. A null return means no dialog appeared in time.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, millis);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void offeredUpdateIsDownloadedFromTheServerAndInstalled() {
        MainActivity main = startMain();
        AlertDialog dialog = dialogWithin(10000);
        assertNotNull("the server offers version 39", dialog);
        assertTrue(shadowOf(dialog).isCancelable());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent install = nextStarted(main, 20000);
        assertNotNull(install);
        // The installer Intent must carry the Android package MIME type and point to a file under
        // APPROOT that is 20480 bytes long.
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertTrue(apk.getPath().startsWith(MyApp.APPROOT.getPath()));
        assertEquals(20480, apk.length());
    }

    @Test
    public void forcedUpdateCannotBeDismissedAndNoneIsOfferedForTheRunningVersion() {
        JsonObject release = ContentServer.store().releases.get("YOUR_APP_KEY");
        // Setting isin to 1 before startMain is what makes this run's offer the forced one checked
        // below.
        release.addProperty("isin", "1");
        startMain();
        AlertDialog forced = dialogWithin(10000);
        assertNotNull(forced);
        assertFalse(shadowOf(forced).isCancelable());
        assertEquals(View.GONE, forced.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        // The forced state is also saved under isqzupdate.
        assertEquals(1, SpUtils.getInt(RuntimeEnvironment.getApplication(), "isqzupdate"));

        // Reset so that the second start's dialog, or its absence, is not mixed up with the first.
        ShadowAlertDialog.reset();
        // 38 matches the running version, so no dialog may appear within 1.5 s.
        release.addProperty("version", "38");
        startMain();
        assertNull(dialogWithin(1500));
    }

    @Test
    public void aChangedVersionIsUploadedWithTheDevice() {
        Application app = RuntimeEnvironment.getApplication();
        // A stored 37 differs from the running 38, which makes the app upload the device and then
        // store 38.
        SpUtils.setInt(app, "version", 37);
        startMain();
        assertTrue(waitFor(() -> SpUtils.getInt(app, "version") == 38, 10000));
        // isupload must read 0 once the new version is stored.
        assertEquals(0, SpUtils.getInt(app, "isupload"));
        JsonObject device = ContentServer.store().devices.get(MyApp.devid);
        assertEquals("38", device.get("version").getAsString());
        assertEquals("YOUR_UPLOAD_APP_KEY", device.get("appkey").getAsString());
    }
}
