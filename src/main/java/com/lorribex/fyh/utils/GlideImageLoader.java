/*
 * Banner hands each item's path object to displayImage, which passes it unchanged to Glide to load
 * into the ImageView.
 */
package com.lorribex.fyh.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner 的图片加载：网络地址、本地资源 id 等都交给 Glide
 */
public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
