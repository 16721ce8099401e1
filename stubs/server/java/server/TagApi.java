// Stand-in for the app's content server: ebookreader/fyhtag/set, the app's settings.
package server;

import com.google.gson.JsonObject;

/** ebookreader/fyhtag/set: the app's settings for its app key (the channels and interest tags are {@link FengApi}'s). */
final class TagApi {
    /** The key WelcomeActivity.getFyhSetData encrypts with. */
    static final String WELCOME_KEY = "YOUR_DES_KEY";

    private TagApi() {
    }

    static void register() {
        // WelcomeActivity.getFyhSetData: appkey, devid (DES, "YOUR_DES_KEY"), devtype -> AppData
        ContentServer.handle("/ebookreader/fyhtag/set", (req, store) -> {
            String appkey = req.needDes("appkey", WELCOME_KEY);
            req.des("devid", WELCOME_KEY); // may be missing; must decode when sent
            JsonObject app = store.apps.get(appkey);
            if (app == null) {
                throw new ContentServer.Fail("unknown appkey");
            }
            return app;
        });
    }
}
