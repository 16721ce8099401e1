// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (written for this project; not the
// library's code). Third-party login/share is a remote service that is not available here.
// For now it only carries the PlatformDb that UserInfoPresenter.TLoginThread reads; the
// login/share members the rest of the project calls are not here yet.
package cn.sharesdk.framework;

public class Platform {
    private final PlatformDb db = new PlatformDb();

    public Platform() {
    }

    /** The stored user data for this platform (empty unless something sets it). */
    public PlatformDb getDb() {
        return db;
    }
}
