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

        // The face a user uploaded (the address fyhuser/face gives the user)
        ContentServer.handle("/ebookreader/fyhuser/faceimg", (req, store) -> {
            byte[] picture = store.faces.get(req.plain("uid"));
            return picture == null ? new ContentServer.Raw(404, "text/plain", new byte[0])
                    : new ContentServer.Raw(200, "image/png", picture);
        });

        // SMSPresenter.getURL_fyhuser_tellogin: code (country), tel, uid, devid, appkey -> User.
        // The phone's user, or a new one ("new": no username or password yet) on its first login.
        ContentServer.handle("/ebookreader/fyhuser/tellogin", (req, store) -> {
            String code = req.needDes("code", USER_KEY);
            String tel = req.needDes("tel", USER_KEY);
            req.des("uid", USER_KEY);
            JsonObject user = store.userByTel(code, tel);
            if (user == null) {
                user = store.addUser();
                user.addProperty("tel", tel);
                user.addProperty("code", code);
            }
            return Store.publicUser(user, "ok");
        });

        // UserInfoPresenter.TLoginThread: uuid (platform account), uutype (3 Weibo, 4 QQ, 5 WeChat),
        // nicheng, face, sex (plain) -> User; a new account is "no" (no username or password yet).
        ContentServer.handle("/ebookreader/fyhuser/login", (req, store) -> {
            String account = req.needDes("uutype", USER_KEY) + ":" + req.needDes("uuid", USER_KEY);
            JsonObject user = null;
            for (JsonObject u : store.users.values()) {
                if (u.has("platform") && account.equals(u.get("platform").getAsString())) {
                    user = u;
                }
            }
            if (user == null) {
                user = store.addUser();
                user.addProperty("platform", account);
                user.addProperty("utype", "no");
                user.addProperty("necheng", req.plain("nicheng") == null ? "" : req.plain("nicheng"));
                user.addProperty("face", req.plain("face") == null ? "" : req.plain("face"));
            }
            return Store.publicUser(user, "ok");
        });

        // SMSPresenter.getURL_fyhuser_telset: uid, pass (DES), nich (plain) -> {uname}: the user gets
        // a username (made from the phone), the password and the nickname.
        ContentServer.handle("/ebookreader/fyhuser/telset", (req, store) -> {
            JsonObject user = signedIn(req, store);
            String pass = req.needDes("pass", USER_KEY);
            if (user.get("username").getAsString().isEmpty()) {
                String base = user.has("tel") && !user.get("tel").getAsString().isEmpty()
                        ? user.get("tel").getAsString() : "u" + user.get("uid").getAsString();
                user.addProperty("username", store.userByName(base) == null ? base : "u" + user.get("uid").getAsString());
            }
            user.addProperty("password", pass);
            user.addProperty("necheng", req.plain("nich"));
            user.addProperty("utype", "old");
            JsonObject data = new JsonObject();
            data.addProperty("uname", user.get("username").getAsString());
            return data;
        });

        // SMSPresenter.getURL_fyhuser_telpas: code, tel, pass -> status ok {uname} / notel
        ContentServer.handle("/ebookreader/fyhuser/telpass", (req, store) -> {
            JsonObject user = store.userByTel(req.needDes("code", USER_KEY), req.needDes("tel", USER_KEY));
            String pass = req.needDes("pass", USER_KEY);
            if (user == null) {
                return status("notel", null);
            }
            user.addProperty("password", pass);
            JsonObject data = new JsonObject();
            data.addProperty("uname", user.get("username").getAsString());
            return status("ok", data);
        });

        // SMSPresenter.getURL_fyhuser_telbd: uid, code, tel -> status ok {tel, code} / had (another user's phone)
        ContentServer.handle("/ebookreader/fyhuser/telbd", (req, store) -> {
            JsonObject user = signedIn(req, store);
            String code = req.needDes("code", USER_KEY);
            String tel = req.needDes("tel", USER_KEY);
            JsonObject owner = store.userByTel(code, tel);
            if (owner != null && owner != user) {
                return status("had", null);
            }
            user.addProperty("tel", tel);
            user.addProperty("code", code);
            JsonObject data = new JsonObject();
            data.addProperty("tel", tel);
            data.addProperty("code", code);
            return status("ok", data);
        });

        // UserInfoPresenter.getXGpass: uid, pass -> {status}
        ContentServer.handle("/ebookreader/fyhuser/pass", (req, store) -> {
            signedIn(req, store).addProperty("password", req.needDes("pass", USER_KEY));
            return ok();
        });

        // UserInfoPresenter nickname: uid, nich (plain) -> {status}
        ContentServer.handle("/ebookreader/fyhuser/nich", (req, store) -> {
            String nich = req.plain("nich");
            if (nich == null || nich.isEmpty()) {
                throw new ContentServer.Fail("nich missing");
            }
            signedIn(req, store).addProperty("necheng", nich);
            return ok();
        });

        // UserInfoPresenter.getURL_fyhuser_face: multipart devid, uid, devtype, appkey and the picture
        // -> {status}; the picture is kept and the user's face points at it.
        ContentServer.handle("/ebookreader/fyhuser/face", (req, store) -> {
            JsonObject user = signedIn(req, store);
            byte[] picture = req.file("face");
            if (picture == null || picture.length == 0) {
                throw new ContentServer.Fail("no picture");
            }
            store.faces.put(user.get("uid").getAsString(), picture);
            user.addProperty("face", "http://" + req.host + "/ebookreader/fyhuser/faceimg?uid=" + user.get("uid").getAsString());
            return ok();
        });
    }

    /** The user whose uid the request names (DES, the account screens' key), or Fail. */
    static JsonObject signedIn(ContentServer.Request req, Store store) {
        String uid = req.needDes("uid", USER_KEY);
        JsonObject user = store.users.get(uid);
        if (user == null) {
            throw new ContentServer.Fail("no user " + uid);
        }
        return user;
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("status", "ok");
        return o;
    }

    /** An answer whose own status is not "ok" or "faild" (e.g. "had", "notel"), with data when given. */
    static ContentServer.Raw status(String status, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        if (data != null) {
            o.add("data", data);
        }
        return ContentServer.Raw.text("application/json; charset=utf-8", o.toString());
    }
}
