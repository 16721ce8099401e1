// Plain stand-in for the MuPDF viewer module's com.artifex.mupdfdemo.FilePicker (written for this
// project; not MuPDF's code). MuPDF is a renderer with a native library that is not available
// here; this stand-in renders nothing. The viewer asked its host activity (a FilePickerSupport)
// to pick a file for a form field; no page view here has form fields, so none ever asks.
package com.artifex.mupdfdemo;

public abstract class FilePicker {
    public interface FilePickerSupport {
        void performPickFor(FilePicker picker);
    }
}
