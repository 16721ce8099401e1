// Plain stand-in for the MuPDF viewer module's com.artifex.mupdfdemo.MuPDFCore (written for this
// project; not MuPDF's code). MuPDF is a renderer with a native library that is not available
// here; this stand-in renders nothing. It opens a document from its bytes: a buffer that has no
// "%PDF-" header in its first 1024 bytes cannot be opened (the constructor throws). It reads only
// the first /MediaBox of the file, which getPageSize reports for every page (612 x 792 points
// when the file has none in plain text); nothing else is parsed.
package com.artifex.mupdfdemo;

import android.content.Context;
import android.graphics.PointF;

import java.nio.charset.Charset;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MuPDFCore {
    private static final Charset LATIN_1 = Charset.forName("ISO-8859-1");
    private static final String NUMBER = "(-?\\d+(?:\\.\\d+)?|-?\\.\\d+)";
    private static final Pattern MEDIA_BOX = Pattern.compile(
            "/MediaBox\\s*\\[\\s*" + NUMBER + "\\s+" + NUMBER + "\\s+" + NUMBER + "\\s+" + NUMBER + "\\s*\\]");

    private final float pageWidth;
    private final float pageHeight;

    /** magic: the document type hint; not used here. */
    public MuPDFCore(Context context, byte[] buffer, String magic) throws Exception {
        // Here any buffer without "%PDF-" near its start throws, unlike MuPDF, which also opens
        // the other formats it supports, such as XPS and CBZ.
        if (buffer == null || !new String(buffer, 0, Math.min(buffer.length, 1024), LATIN_1).contains("%PDF-")) {
            throw new Exception("Cannot open document: not a PDF");
        }
        Matcher box = MEDIA_BOX.matcher(new String(buffer, LATIN_1));
        if (box.find()) {
            pageWidth = Math.abs(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)));
            pageHeight = Math.abs(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)));
        } else {
            pageWidth = 612;
            pageHeight = 792;
        }
    }

    /** The page size in points (the same for every page here). */
    public PointF getPageSize(int page) {
        return new PointF(pageWidth, pageHeight);
    }
}
