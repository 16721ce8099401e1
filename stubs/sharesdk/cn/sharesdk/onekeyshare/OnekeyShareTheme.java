// Stand-in for ShareSDK OnekeyShare's cn.sharesdk.onekeyshare.OnekeyShareTheme (written for
// this project; not the library's code): the look of the share panel. Only CLASSIC is used.
package cn.sharesdk.onekeyshare;

public enum OnekeyShareTheme {
    CLASSIC
}
