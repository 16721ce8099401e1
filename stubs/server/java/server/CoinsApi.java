// Stand-in for the app's content server: coins by the server's own rules: the daily sign-in (ebookreader/apijifen/jfget),
// invitation codes (apijifen/jfinvite, apijifen/sharesuccess) and the app's share text (tuwen/apknewlog/share), redeem
// cards (ebookreader/fyhdh/dh, ebookreader/apidh/dh) and coins bought by carrier billing (ebookreader/cartoon/fyhch).
package server;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.Locale;

/**
 * The rules are the seed's "coinRules": each (coins a day's sign-in gives), inviter (coins the owner of an invitation
 * code gets when someone enters it), invited (coins who enters it gets), maxinvite (how many may enter one code).
 * Coins given are free coins ("freefb"), coins paid for are "buyfb", and "fengb" is their sum (as {@link PayApi} keeps
 * them). A user's invitation code is the uid; the user record keeps whose code the user entered ("inviter") and the
 * day of the last sign-in ("signdate", which apijifen/info reads). Redeem cards are {@link Store#redeemCards}.
 */
final class CoinsApi {
    /** The key ShareObtainIntegralActivity and DuiHuanPresenter encrypt with. */
    private static final String COINS_KEY = "YOUR_DES_KEY";

    private CoinsApi() {
    }

    static void register() {
        // QianDaoActivity and SharePresenter.getApijifenJfget: uid, appkey, devid, devtype -> {msg, fengb}: the day's
        // coins given; a bare {status: "had", data: {msg}} when the user signed in on that day (China time) already
        ContentServer.handle("/ebookreader/apijifen/jfget", (req, store) -> {
            JsonObject user = UserApi.signedIn(req, store);
            req.des("appkey", UserApi.USER_KEY);
            req.des("devid", UserApi.USER_KEY);
            String today = LocalDate.now(FengApi.CHINA).toString();
            if (today.equals(StoreApi.str(user, "signdate"))) {
                return UserApi.status("had", message("今天已经签到过了，明天再来吧！"));
            }
            user.addProperty("signdate", today);
            int each = rule(store, "each");
            give(user, "freefb", each);
            JsonObject data = message("签到成功，获得" + each + "锋阅币！");
            data.addProperty("fengb", StoreApi.str(user, "fengb"));
            return data;
        });

        // AddInvitationCodeActivity: uid, appkey, inviteid (the code: its owner's uid), devtype -> AddInvitationCodeBean
        // {status: 0 (the user entered a code before), 2 (no user has that code, or it is the user's own), 1 (maxinvite
        // users entered that code already), 3 (entered: the user gets invited coins, the code's owner inviter coins);
        // invitee: the coins the user got}
        ContentServer.handle("/ebookreader/apijifen/jfinvite", (req, store) -> {
            JsonObject user = UserApi.signedIn(req, store);
            req.des("appkey", UserApi.USER_KEY);
            String code = req.needDes("inviteid", UserApi.USER_KEY);
            JsonObject owner = store.users.get(code);
            int status;
            if (user.has("inviter")) {
                status = 0;
            } else if (owner == null || owner == user) {
                status = 2;
            } else if (invited(store, code) >= rule(store, "maxinvite")) {
                status = 1;
            } else {
                status = 3;
                user.addProperty("inviter", code);
                give(user, "freefb", rule(store, "invited"));
                give(owner, "freefb", rule(store, "inviter"));
            }
            JsonObject data = new JsonObject();
            data.addProperty("status", status);
            data.addProperty("invitee", status == 3 ? rule(store, "invited") : 0);
            return data;
        });

        // ShareObtainIntegralActivity: uid, appkey, devtype -> ShareObtainIntegralBean {inviter, invited}: the coins the
        // rules give for a code entered, to its owner and to who enters it
        ContentServer.handle("/ebookreader/apijifen/sharesuccess", (req, store) -> {
            ShelfApi.user(req, store, COINS_KEY);
            JsonObject data = new JsonObject();
            data.addProperty("inviter", String.valueOf(rule(store, "inviter")));
            data.addProperty("invited", String.valueOf(rule(store, "invited")));
            return data;
        });

        // SharePresenter.geTWShare (ShareObtainIntegralActivity's share buttons): uid, appkey, devid, devtype
        // -> ApkShareBean {title, info, url, pic}: the seed's "appShare", whose texts say "[uid]" where the app puts the
        // user's code
        ContentServer.handle("/tuwen/apknewlog/share", (req, store) -> {
            UserApi.signedIn(req, store);
            req.des("appkey", UserApi.USER_KEY);
            req.des("devid", UserApi.USER_KEY);
            return store.seed.getAsJsonObject("appShare");
        });

        // DuiHuanPresenter.getAddNumGZData (a card number alone): uid, appkey, cardnum, ma (PayApi.ma of the card number,
        // its letters read as numbers A=1 .. Z=26, and the uid), devid, devtype -> {msg, gotid ("-1": nothing to open),
        // title}: the card's coins given; a bare {status, data: {msg}}: "non" (no card of that number that needs no
        // password), "used" (redeemed by another user), "had" (by this user), "faild" (ma does not match)
        ContentServer.handle("/ebookreader/fyhdh/dh", (req, store) -> redeem(req, store, false));

        // DuiHuanPresenter.getAddGZData (a card and its password): the same with password (digits), ma of the password;
        // "non" for a card number that has no password, "error" for a wrong password
        ContentServer.handle("/ebookreader/apidh/dh", (req, store) -> redeem(req, store, true));

        // MyAccountPresenter.getCarToonCz (MIguDmActivity, once carrier billing has paid): uid, appkey, devid, devtype,
        // money (the coins bought: the price in fen / 10) -> {fengb}: the coins are the user's bought coins
        ContentServer.handle("/ebookreader/cartoon/fyhch", (req, store) -> {
            JsonObject user = UserApi.signedIn(req, store);
            req.des("appkey", UserApi.USER_KEY);
            req.des("devid", UserApi.USER_KEY);
            give(user, "buyfb", StoreApi.positive(req, "money", UserApi.USER_KEY));
            JsonObject data = new JsonObject();
            data.addProperty("fengb", StoreApi.str(user, "fengb"));
            return data;
        });
    }

    private static Object redeem(ContentServer.Request req, Store store, boolean withPassword) {
        String uid = ShelfApi.user(req, store, COINS_KEY);
        req.des("devid", COINS_KEY);
        String cardnum = req.needDes("cardnum", COINS_KEY);
        String password = withPassword ? req.needDes("password", COINS_KEY) : null;
        String seed = withPassword ? password : lettersAsNumbers(cardnum);
        if (!PayApi.ma(Long.parseLong(seed), Long.parseLong(uid)).equals(req.needDes("ma", COINS_KEY))) {
            return UserApi.status("faild", message("参数错误"));
        }
        JsonObject card = store.redeemCards.get(cardnum);
        if (card == null || card.has("password") != withPassword) {
            return UserApi.status("non", message("卡号不存在"));
        }
        if (withPassword && !StoreApi.str(card, "password").equals(password)) {
            return UserApi.status("error", message("密码错误"));
        }
        String usedBy = StoreApi.str(card, "usedBy");
        if (uid.equals(usedBy)) {
            return UserApi.status("had", message("您已兑换过此卡"));
        }
        if (!usedBy.isEmpty()) {
            return UserApi.status("used", message("此卡已被使用"));
        }
        card.addProperty("usedBy", uid);
        int coins = card.get("fengb").getAsInt();
        give(store.users.get(uid), "freefb", coins);
        JsonObject data = message("兑换成功，获得" + coins + "锋阅币");
        data.addProperty("gotid", "-1");
        data.addProperty("title", "");
        return data;
    }

    /** The card number with each letter as its place in the alphabet (DuiHuanPresenter.exChange). */
    private static String lettersAsNumbers(String cardnum) {
        StringBuilder out = new StringBuilder();
        for (char c : cardnum.toUpperCase(Locale.ROOT).toCharArray()) {
            out.append(c >= 'A' && c <= 'Z' ? String.valueOf(c - 'A' + 1) : String.valueOf(c));
        }
        return out.toString();
    }

    /** How many users entered that invitation code. */
    private static int invited(Store store, String code) {
        int n = 0;
        for (JsonObject u : store.users.values()) {
            n += code.equals(StoreApi.str(u, "inviter")) ? 1 : 0;
        }
        return n;
    }

    private static int rule(Store store, String name) {
        return store.seed.getAsJsonObject("coinRules").get(name).getAsInt();
    }

    /** Adds coins of that kind ("freefb" or "buyfb") to the user; fengb becomes their sum. */
    private static void give(JsonObject user, String field, int coins) {
        user.addProperty(field, String.valueOf(PayApi.coins(user, field) + coins));
        user.addProperty("fengb", String.valueOf(PayApi.coins(user, "buyfb") + PayApi.coins(user, "freefb")));
    }

    private static JsonObject message(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("msg", msg);
        return o;
    }
}
