// Stand-in for ShareSDK's cn.sharesdk.framework.PlatformActionListener (written for this
// project; not the library's code): the result callbacks of a Platform action.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
