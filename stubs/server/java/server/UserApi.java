// Stand-in for the app's content server: the ebookreader/fyhuser/* endpoints (user info, register, login).
package server;

import com.google.gson.JsonObject;

/** ebookreader/fyhuser/*: users kept in {@link Store#users}. Fields as UserInfoPresenter sends them. */
final class UserApi {
    /** The key UserInfoPresenter encrypts with. */
    static final String USER_KEY = "20130908";

    private UserApi() {
    }

    static void register() {
        // UserInfoPresenter.getURL_fyhuser_userinfo: devid, appkey, optional uid -> User.
        // With a uid: that user. Without: the device's guest user, made on the first call.
        ContentServer.handle("/ebookreader/fyhuser/userinfo", (req, store) -> {
            String devid = req.needDes("devid", USER_KEY);
            req.des("appkey", USER_KEY);
            String uid = req.des("uid", USER_KEY);
            JsonObject user;
            if (uid != null && !uid.isEmpty()) {
                user = store.users.get(uid);
                if (user == null) {
                    throw new ContentServer.Fail("no user " + uid);
                }
            } else {
                String guestUid = store.guestUidByDevid.get(devid);
                user = guestUid == null ? null : store.users.get(guestUid);
                if (user == null) {
                    user = store.addUser();
                    user.addProperty("devid", devid);
                    store.guestUidByDevid.put(devid, user.get("uid").getAsString());
                }
            }
            return Store.publicUser(user, "ok");
        });

        // UserInfoPresenter.getRegisterThread: username, password, devid, appkey, optional uid -> User.
        // RegisterActivity reads data.status: "ok" registered, "had" name taken.
        ContentServer.handle("/ebookreader/fyhuser/reg", (req, store) -> {
            String username = req.needDes("username", USER_KEY);
            String password = req.needDes("password", USER_KEY);
            String devid = req.des("devid", USER_KEY);
            req.des("appkey", USER_KEY);
            req.des("uid", USER_KEY);
            if (store.userByName(username) != null) {
                JsonObject had = new JsonObject();
                had.addProperty("status", "had");
                return had;
            }
            JsonObject user = store.addUser();
            user.addProperty("username", username);
            user.addProperty("necheng", username);
            user.addProperty("utype", "old");
            user.addProperty("password", password);
            if (devid != null) {
                user.addProperty("devid", devid);
            }
            return Store.publicUser(user, "ok");
        });

        // UserInfoPresenter.getHttpLogin: username, password, devid, appkey -> User.
        // LoginActivity reads data.status: "ok", "nouser", "passwordError".
        ContentServer.handle("/ebookreader/fyhuser/usrlogin", (req, store) -> {
            String username = req.needDes("username", USER_KEY);
            String password = req.needDes("password", USER_KEY);
            req.des("devid", USER_KEY);
            req.des("appkey", USER_KEY);
            JsonObject user = store.userByName(username);
            JsonObject answer = new JsonObject();
            if (user == null) {
                answer.addProperty("status", "nouser");
                return answer;
            }
            if (!user.has("password") || !password.equals(user.get("password").getAsString())) {
                answer.addProperty("status", "passwordError");
                return answer;
            }
            return Store.publicUser(user, "ok");
        });
    }
}
