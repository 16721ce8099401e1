// Stand-in for the app's content server: the tuwen/apknewlog/* endpoints (update check, device upload) and the packages they offer.
package server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/** tuwen/apknewlog/*: releases in {@link Store#releases}, device uploads in {@link Store#devices}. */
final class UpdateApi {
    /** The key UpdatePresenter encrypts with. */
    static final String UPDATE_KEY = "YOUR_DES_KEY";
    /** Where a release's package is fetched: ?appkey=...&version=... */
    static final String PACKAGE_PATH = "/tuwen/apknewlog/apk";

    private UpdateApi() {
    }

    static void register() {
        // UpdatePresenter.getUpdateInfo: appkey, devid, optional uid, devtype -> UpdateInfo of the app's newest release
        ContentServer.handle("/tuwen/apknewlog/gx", (req, store) -> {
            String appkey = req.needDes("appkey", UPDATE_KEY);
            req.needDes("devid", UPDATE_KEY);
            req.des("uid", UPDATE_KEY);
            JsonObject release = store.releases.get(appkey);
            if (release == null) {
                throw new ContentServer.Fail("no release for " + appkey);
            }
            JsonObject info = release.deepCopy();
            info.remove("size");
            info.addProperty("path", "http://" + req.host + PACKAGE_PATH + "?appkey=" + appkey
                    + "&version=" + release.get("version").getAsString());
            return info;
        });

        // The package a release names: "size" bytes, the release's name repeated
        ContentServer.handle(PACKAGE_PATH, (req, store) -> {
            JsonObject release = store.releases.get(req.plain("appkey"));
            if (release == null || !release.get("version").getAsString().equals(req.plain("version"))) {
                return new ContentServer.Raw(404, "text/plain", "no such package".getBytes(StandardCharsets.UTF_8));
            }
            byte[] unit = ("fyh " + release.get("version").getAsString() + "\n").getBytes(StandardCharsets.UTF_8);
            byte[] body = new byte[release.get("size").getAsInt()];
            for (int i = 0; i < body.length; i++) {
                body[i] = unit[i % unit.length];
            }
            return new ContentServer.Raw(200, "application/vnd.android.package-archive", body);
        });

        // KeFuPresenter.getKFData: appkey, devid, uid -> KeFuDataBean (the seed's "kefu": support and partner contacts)
        ContentServer.handle("/tuwen/apknewlog/aboutus", (req, store) -> {
            req.needDes("appkey", UPDATE_KEY);
            req.needDes("devid", UPDATE_KEY);
            return store.seed.getAsJsonObject("kefu");
        });

        // UpdatePresenter.uploadInfo: appkey, version, devid, optional uid, devtype, devname, os, tel -> kept by devid
        ContentServer.handle("/tuwen/apknewlog/tj", (req, store) -> {
            JsonObject device = new JsonObject();
            for (String f : new String[]{"appkey", "version", "devid", "uid", "devname", "os", "tel"}) {
                device.addProperty(f, req.des(f, UPDATE_KEY));
            }
            if (device.get("devid").isJsonNull() || device.get("version").isJsonNull()) {
                throw new ContentServer.Fail("devid and version needed");
            }
            store.devices.put(device.get("devid").getAsString(), device);
            return device;
        });
    }
}
