// Plain stand-in for the (app-modified) MuPDF viewer module's com.artifex.mupdfdemo.MuPDFThumb
// (written for this project; not MuPDF's code). MuPDF is a renderer with a native library that
// is not available here; this stand-in renders nothing. It opens the bytes like MuPDFCore, and
// thumbOfFirstPage(w, h) gives a blank white bitmap with the first page's proportions, as large
// as fits in w x h.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;

public class MuPDFThumb extends MuPDFCore {

    public MuPDFThumb(Context context, byte[] buffer, String magic) throws Exception {
        super(context, buffer, magic);
    }

    public Bitmap thumbOfFirstPage(int w, int h) {
        PointF page = getPageSize(0);
        float scale = Math.min(w / page.x, h / page.y);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(page.x * scale)),
                Math.max(1, Math.round(page.y * scale)), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        return bitmap;
    }
}
