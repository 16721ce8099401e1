/*
 * Checks how the application finds its user at start: fetched from the server when none is cached,
 * and taken from the stored copy when onCreate runs with one.
 */
package com.lorribex.fyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorribex.fyh.bean.User;
import com.lorribex.fyh.personal.presenter.UserInfoPresenter;
import com.lorribex.fyh.utils.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MyAppTest extends AppTest {
    /**
     * The MyApp instance that Robolectric created for this test from the manifest.
     */
    private final MyApp app = (MyApp) RuntimeEnvironment.getApplication();

    @Test
    public void startWithNoCachedUserGetsTheDevicesUserFromTheServer() {
        // the answer is stored first, then set on MyApp.user, both on OkHttp's thread
        assertTrue(waitFor(() -> UserInfoPresenter.getUser(app) != null && !MyApp.user.uid.isEmpty(), 6000));
        User user = UserInfoPresenter.getUser(app);
        assertFalse(user.uid.isEmpty());
        assertEquals(user.uid, MyApp.user.uid);
        // The app's crypto must be usable after start, since shelf downloads are read back through
        // it.
        assertTrue(MyApp.crypto.isAvailable());
    }

    @Test
    public void startRestoresTheCachedUser() {
        // this start's own guest request lands first
        assertTrue(waitFor(() -> UserInfoPresenter.getUser(app) != null && !MyApp.user.uid.isEmpty(), 6000));
        User cached = new User();
        cached.uid = "10002";
        cached.username = "vipreader";
        // Stored under the key that onCreate reads the cached user from.
        SpUtils.setObject(app, cached, "uesr_info_tag");
        // onCreate runs again by hand on the same application, now with a cached user; waiting
        // first keeps the earlier guest answer from landing after it.
        app.onCreate();
        assertEquals("10002", MyApp.user.uid);
        assertEquals("vipreader", MyApp.user.username);
    }
}
