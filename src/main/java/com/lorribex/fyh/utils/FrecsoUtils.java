package com.lorribex.fyh.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Fresco 加载图片
 */
public class FrecsoUtils {

    //直接加载 url（null 时清空图片）
    public static void loadImage(String url, SimpleDraweeView view) {
        view.setImageURI(url);
    }

    //封面图：渐进式加载（先显示模糊的轮廓再变清晰），列表复用时沿用旧的 controller
    public static void loadShahowImage(String url, SimpleDraweeView view) {
        // A null or empty url gives a null request, so the controller is built with nothing to
        // load instead of parsing an empty Uri.
        ImageRequest request = TextUtils.isEmpty(url) ? null
                : ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setAutoPlayAnimations(true)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }

    //本地资源图片的 Fresco 地址：res://包名/资源 ID
    public static String getFrescoLocalResUrl(Context context, int resId) {
        return "res://" + context.getPackageName() + "/" + resId;
    }
}
