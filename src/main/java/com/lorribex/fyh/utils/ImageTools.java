/*
 * Decodes local images within a size limit and writes bitmaps to files. convertToBitmap first
 * reads only the dimensions, picks a power-of-two sample size to decode cheaply, then scales the
 * decoded result down to fit exactly.
 */
package com.lorribex.fyh.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：按尺寸读入本地图片、把图片存到存储卡
 */
public class ImageTools {

    /**
     * 读入本地图片，缩小到不超过 w x h（保持宽高比），读不出时返回 null
     *
     * @param path 图片文件路径
     * @param w    最大宽度
     * @param h    最大高度
     */
    public static Bitmap convertToBitmap(String path, int w, int h) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // 先只读尺寸
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int width = opts.outWidth;
        int height = opts.outHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        // 按 2 的倍数缩小读入，省内存
        int sample = 1;
        // Doubles the sample while the next halving still stays at or above the target; e.g.
        // 4000x3000 with w=h=1000 gives sample 2 (decoded about 2000x1500), since 4 would bring
        // the height to 750.
        while (width / (sample * 2) >= w && height / (sample * 2) >= h) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if (bitmap == null) {
            return null;
        }
        // 再缩到不超过 w x h
        float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        if (scale < 1f) {
            int nw = Math.max(1, Math.round(bitmap.getWidth() * scale));
            int nh = Math.max(1, Math.round(bitmap.getHeight() * scale));
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, nw, nh, true);
            // createScaledBitmap can return the same bitmap when the size is unchanged; recycling
            // it then would destroy the result, so only a distinct source is freed.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    /**
     * 把图片存到 path（没有的上级目录会建好）；.jpg/.jpeg 存 JPEG，其余存 PNG
     *
     * @param photoBitmap 图片
     * @param path        文件路径
     */
    public static void savePhotoToSDCard(Bitmap photoBitmap, String path) {
        if (photoBitmap == null || path == null) {
            return;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        String lower = path.toLowerCase();
        // The extension check ignores case, so ".JPG" also saves as JPEG; the quality value of 100
        // matters only for JPEG.
        Bitmap.CompressFormat format = (lower.endsWith(".jpg") || lower.endsWith(".jpeg"))
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            photoBitmap.compress(format, 100, out);
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
