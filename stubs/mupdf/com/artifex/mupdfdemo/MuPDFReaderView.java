// Plain stand-in for the MuPDF viewer module's com.artifex.mupdfdemo.MuPDFReaderView (written for
// this project; not MuPDF's code). MuPDF is a renderer with a native library that is not available
// here; this stand-in renders nothing. The reader view an activity creates for itself; it adds
// nothing to the plain ReaderView (one page, no paging, no links, no search).
package com.artifex.mupdfdemo;

import android.app.Activity;

public class MuPDFReaderView extends ReaderView {
    public MuPDFReaderView(Activity activity) {
        super(activity);
    }
}
