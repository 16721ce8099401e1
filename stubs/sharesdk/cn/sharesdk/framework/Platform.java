// Stand-in for ShareSDK's cn.sharesdk.framework.Platform (written for this project; not the
// library's code). Third-party login/share is a remote service that is not available here, so
// nothing is ever shared and no account is ever authorised by a server.
// - getName(): the platform's name (SinaWeibo.NAME, QQ.NAME, Wechat.NAME); ShareSDK.getPlatform
//   hands out one instance per name.
// - getDb(): the stored user data; empty until a test's own call fills it (the platform account
//   that "authorizing" answers with).
// - isAuthValid(): true once getDb() holds a user id.
// - showUser(account): with a stored user id, reports onComplete(this, ACTION_USER_INFOR, the
//   stored user data as a map); otherwise the authorization is cancelled:
//   onCancel(this, ACTION_USER_INFOR).
// - share(params): nothing can be shared here: reports onError(this, 9 (share), ...).
// Listener calls are made at once on the calling thread.
package cn.sharesdk.framework;

import java.util.HashMap;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    /** A platform with no name (kept for code that only needs a PlatformDb holder). */
    public Platform() {
        this(null);
    }

    protected Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The stored user data for this platform (empty unless something sets it). */
    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.getUserId() != null && db.getUserId().length() > 0;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * The account argument is never read here: unlike ShareSDK, where a non-null account asks for
     * that user's profile instead of the authorised user's, this stub always reports the stored
     * user, or cancels when none is stored.
     */
    public void showUser(String account) {
        if (listener == null) {
            return;
        }
        if (isAuthValid()) {
            HashMap<String, Object> user = new HashMap<>();
            user.put("id", db.getUserId());
            user.put("name", db.getUserName());
            user.put("icon", db.getUserIcon());
            user.put("gender", db.getUserGender());
            listener.onComplete(this, ACTION_USER_INFOR, user);
        } else {
            listener.onCancel(this, ACTION_USER_INFOR);
        }
    }

    public void share(ShareParams params) {
        if (listener != null) {
            listener.onError(this, ACTION_SHARE,
                    new IllegalStateException(name + ": sharing is not available here"));
        }
    }

    /** What to share; each platform's ShareParams extends this one. */
    public static class ShareParams {
        private String text;
        private String title;
        private String titleUrl;
        private String url;
        private String imageUrl;
        private String imagePath;
        private int shareType;

        public ShareParams() {
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        @Override
        public String toString() {
            return "ShareParams{text=" + text + ", title=" + title + ", titleUrl=" + titleUrl + ", url=" + url
                    + ", imageUrl=" + imageUrl + ", imagePath=" + imagePath + ", shareType=" + shareType + "}";
        }
    }
}
