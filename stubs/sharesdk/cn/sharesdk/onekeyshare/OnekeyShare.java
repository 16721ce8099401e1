// Stand-in for ShareSDK's OnekeyShare panel, cn.sharesdk.onekeyshare.OnekeyShare (written for
// this project; not the library's code). The setters keep what the app wants to share; there is
// no share service here, so show(Context) opens nothing, shares nothing and calls no callback.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.PlatformActionListener;

public class OnekeyShare {
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private String platform;
    private boolean silent;
    private boolean dialogMode;
    private OnekeyShareTheme theme = OnekeyShareTheme.CLASSIC;
    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public OnekeyShare() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void setTheme(OnekeyShareTheme theme) {
        this.theme = theme;
    }

    /** Shares straight to this platform (by name) instead of offering the list. */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setDialogMode() {
        this.dialogMode = true;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /** No share service here: nothing is shown or shared. */
    public void show(Context context) {
    }
}
