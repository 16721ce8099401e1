/*
 * Stand-in for youth5201314's Banner 1.4.x (com.youth.banner:banner), written for this project.
 * Covers ImageLoader: the app subclasses it to draw one banner picture (a URL, resource id,
 * file ...) into the ImageView the Banner creates for each page.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
