/*
 * Stand-in for hongyang's AutoLayout (com.zhy:autolayout), written for this project.
 * Covers AutoUtils.autoSize(View). It reads the design size from the application's manifest
 * <meta-data> entries "design_width" and "design_height", then scales px sizes in the view's
 * layout params to the screen size:
 * - width, left/right margins and left/right padding use screenWidth / design_width;
 * - height, top/bottom margins and top/bottom padding use screenHeight / design_height
 *   (or the width ratio when only design_width is given).
 * MATCH_PARENT, WRAP_CONTENT and 0 are left alone. Without design_width nothing changes.
 * Each view is scaled at most once, so a recycled or twice-passed view is not scaled again.
 * Only the view itself is scaled, not its children.
 */
package com.zhy.autolayout.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public final class AutoUtils {

    private static final String KEY_DESIGN_WIDTH = "design_width";
    private static final String KEY_DESIGN_HEIGHT = "design_height";

    private static final Map<View, Boolean> sScaled =
            Collections.synchronizedMap(new WeakHashMap<View, Boolean>());

    private static boolean sLoaded;
    private static int sDesignWidth;
    private static int sDesignHeight;

    private AutoUtils() {
    }

    public static void autoSize(View view) {
        if (view == null || sScaled.containsKey(view)) {
            return;
        }
        loadDesignSize(view.getContext());
        if (sDesignWidth <= 0) {
            return;
        }
        sScaled.put(view, Boolean.TRUE);

        DisplayMetrics dm = view.getContext().getResources().getDisplayMetrics();
        float sx = dm.widthPixels / (float) sDesignWidth;
        float sy = sDesignHeight > 0 ? dm.heightPixels / (float) sDesignHeight : sx;

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.width = scaleSize(lp.width, sx);
            lp.height = scaleSize(lp.height, sy);
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.leftMargin = Math.round(mlp.leftMargin * sx);
                mlp.rightMargin = Math.round(mlp.rightMargin * sx);
                mlp.topMargin = Math.round(mlp.topMargin * sy);
                mlp.bottomMargin = Math.round(mlp.bottomMargin * sy);
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(Math.round(view.getPaddingLeft() * sx), Math.round(view.getPaddingTop() * sy),
                Math.round(view.getPaddingRight() * sx), Math.round(view.getPaddingBottom() * sy));
    }

    private static int scaleSize(int size, float scale) {
        return size > 0 ? Math.max(1, Math.round(size * scale)) : size;
    }

    private static synchronized void loadDesignSize(Context context) {
        if (sLoaded) {
            return;
        }
        sLoaded = true;
        try {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            ApplicationInfo info = app.getPackageManager()
                    .getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            if (meta != null) {
                sDesignWidth = meta.getInt(KEY_DESIGN_WIDTH, 0);
                sDesignHeight = meta.getInt(KEY_DESIGN_HEIGHT, 0);
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            sDesignWidth = 0;
            sDesignHeight = 0;
        }
    }
}
