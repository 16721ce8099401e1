// Plain stand-in for the MuPDF viewer module's com.artifex.mupdfdemo.OutlineActivityData (written
// for this project; not MuPDF's code). MuPDF is a renderer with a native library that is not
// available here; this stand-in renders nothing. The viewer kept the open document's outline
// (table of contents) state here; the app only clears it with set(null), and no outline screen
// reads it.
package com.artifex.mupdfdemo;

public class OutlineActivityData {
    private static OutlineActivityData current;

    public static void set(OutlineActivityData data) {
        current = data;
    }
}
