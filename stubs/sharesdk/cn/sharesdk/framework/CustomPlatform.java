// Stand-in for ShareSDK's cn.sharesdk.framework.CustomPlatform (written for this project; not
// the library's code). The project only tests "instanceof CustomPlatform"; no custom platform
// exists here, so such tests are always false.
package cn.sharesdk.framework;

public abstract class CustomPlatform extends Platform {
    protected CustomPlatform(String name) {
        super(name);
    }
}
