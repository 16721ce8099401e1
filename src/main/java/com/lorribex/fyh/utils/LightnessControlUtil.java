/*
 * Reads the system brightness mode and level from Settings.System and overrides brightness for a
 * single Activity window.
 */
package com.lorribex.fyh.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 屏幕亮度：读系统亮度设置，设置当前窗口的亮度（0-255）
 */
public class LightnessControlUtil {

    /**
     * 系统是否开启了自动亮度
     */
    public static boolean isAutoBrightness(Context context) {
        ContentResolver resolver = context.getContentResolver();
        try {
            return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            // A missing mode setting is treated as manual brightness.
            return false;
        }
    }

    /**
     * 系统当前的亮度（0-255）
     */
    public static int getNowBrightnessVaule(Context context) {
        ContentResolver resolver = context.getContentResolver();
        try {
            return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            // A missing level falls back to 255, the top of the range.
            return 255;
        }
    }

    /**
     * 设置当前 Activity 窗口的亮度（0-255），只影响本窗口，不改系统设置
     */
    public static void setBrightness(Activity activity, int brightness) {
        // Out-of-range input is clamped, so 300 becomes 255 and -5 becomes 0.
        if (brightness < 0) {
            brightness = 0;
        } else if (brightness > 255) {
            brightness = 255;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Window brightness is a 0-1 float, so 255 maps to 1.0 and 128 to about 0.502.
        lp.screenBrightness = brightness / 255f;
        // Setting the attributes back is what makes the window apply the changed value.
        activity.getWindow().setAttributes(lp);
    }
}
