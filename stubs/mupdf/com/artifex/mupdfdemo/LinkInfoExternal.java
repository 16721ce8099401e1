// Plain stand-in for the MuPDF viewer module's com.artifex.mupdfdemo.LinkInfoExternal (written for
// this project; not MuPDF's code). MuPDF is a renderer with a native library that is not
// available here; this stand-in renders nothing. It stood for a link to a web address inside a
// page; the app only names the type, and no document yields links here.
package com.artifex.mupdfdemo;

public class LinkInfoExternal {
}
