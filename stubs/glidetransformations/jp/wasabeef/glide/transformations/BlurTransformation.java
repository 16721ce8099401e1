// Stand-in for Glide Transformations' jp.wasabeef.glide.transformations.BlurTransformation for
// Glide 3 (written for this project; not the library's code; the served 1.0.6 has no
// (Context, int) constructor and blurs with RenderScript). A Glide 3 BitmapTransformation that
// blurs the image with a box blur of the given radius in pixels (a horizontal pass, then a
// vertical one; edge pixels are repeated past the border), keeping its size. It is used through
// DrawableRequestBuilder.bitmapTransform(new BlurTransformation(context, radius)).
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransformation extends BitmapTransformation {
    private final int radius;

    public BlurTransformation(Context context, int radius) {
        super(context);
        // Radii below 1 become 1, and large radii are kept as given. The library's RenderScript
        // blur accepts only radii above 0 and up to 25.
        this.radius = Math.max(1, radius);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int[] pixels = new int[width * height];
        int[] buffer = new int[width * height];
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
        blurPass(pixels, buffer, width, height, true);
        blurPass(buffer, pixels, width, height, false);
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /** Averages each pixel with the radius pixels on either side along rows or along columns. */
    private void blurPass(int[] src, int[] dst, int width, int height, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int lineStep = horizontal ? width : 1;
        int pixelStep = horizontal ? 1 : width;
        int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            long a = 0, r = 0, g = 0, b = 0;
            for (int k = -radius; k <= radius; k++) {
                int p = src[base + clamp(k, length) * pixelStep];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                dst[base + i * pixelStep] = (int) ((a / window) << 24 | (r / window) << 16 | (g / window) << 8
                        | (b / window));
                int out = src[base + clamp(i - radius, length) * pixelStep];
                int in = src[base + clamp(i + radius + 1, length) * pixelStep];
                a += (in >>> 24) - (out >>> 24);
                r += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int index, int length) {
        return index < 0 ? 0 : (index >= length ? length - 1 : index);
    }

    @Override
    public String getId() {
        return "jp.wasabeef.glide.transformations.BlurTransformation(radius=" + radius + ")";
    }
}
