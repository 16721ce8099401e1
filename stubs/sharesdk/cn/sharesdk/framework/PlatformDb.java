// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformDb (written for this project; not the
// library's code). Plain holder of the logged-in user's data as UserInfoPresenter reads it.
// Every value is null until set (no login ever happens here); the setters let a test fill it.
// UserInfoPresenter calls getUserGender().equals("m"), so a gender must be set before it runs.
package cn.sharesdk.framework;

public class PlatformDb {
    private String userId;
    private String userName;
    private String userIcon;
    private String userGender;

    public PlatformDb() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getUserGender() {
        return userGender;
    }

    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    @Override
    public String toString() {
        return "PlatformDb{userId=" + userId + ", userName=" + userName + ", userIcon=" + userIcon
                + ", userGender=" + userGender + "}";
    }
}
