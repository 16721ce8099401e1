/*
 * Holds the strings of the URL protocol between the WebView and the page's bridge script, and the
 * helpers that build and take apart those URLs. Incoming return URLs are split into function and
 * data. Outgoing messages are escaped into a single-quoted JS string inside a javascript: URL. The
 * bridge script itself is flattened to one line before it runs as a javascript: URL.
 */
package com.lorribex.fyh.personal.houdong;

import android.content.Context;
import android.webkit.WebView;

import com.lorribex.fyh.personal.ui.fragment.FileUtil;

/**
 * JS 桥接工具: the wvjbscheme:// URLs, the javascript: calls into the page's bridge
 * (assets/WebViewJavascriptBridge.js) and the escaping they need.
 */
public class BridgeUtil {
    public static final String SCHEME = "wvjbscheme://";
    /** wvjbscheme://return/&lt;function&gt;/&lt;data&gt;: what a bridge function answers. */
    public static final String RETURN_PREFIX = SCHEME + "return/";
    /** The page has messages waiting. */
    public static final String QUEUE_MESSAGE = SCHEME + "__WVJB_QUEUE_MESSAGE__";
    /** The page wants the bridge script. */
    public static final String BRIDGE_LOADED = SCHEME + "__BRIDGE_LOADED__";

    /** The bridge function that hands over the page's queued messages (a JSON array). */
    public static final String FETCH_QUEUE = "_fetchQueue";
    public static final String JS_FETCH_QUEUE = "javascript:WebViewJavascriptBridge." + FETCH_QUEUE + "();";
    /** Gives the page one message; %s is the message's JSON, escaped by {@link #escapeJsString}. */
    public static final String JS_HANDLE_MESSAGE = "javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');";

    /**
     * Runs a script from the assets in the page.
     */
    public static void webViewLoadLocalJs(WebView view, String path) {
        String js = assetFileToString(view.getContext(), path);
        if (js != null) {
            // Loading a javascript: URL runs the script in the page already shown instead of
            // navigating away.
            view.loadUrl("javascript:" + js);
        }
    }

    /**
     * The asset as one line for a javascript: URL (a URL loses its line breaks): whole-line
     * "//" comments are dropped and the lines are joined with spaces, so the script must end its
     * statements with ';' and use no "//" comment after code.
     */
    public static String assetFileToString(Context c, String path) {
        String text = FileUtil.readFromAssets(c, path);
        if (text == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // Example: the lines "var a = 1;", "// note" and "a++;" become "var a = 1; a++; ".
        for (String line : text.split("\n")) {
            line = line.trim();
            if (line.length() == 0 || line.startsWith("//")) {
                continue;
            }
            sb.append(line).append(' ');
        }
        return sb.toString();
    }

    /**
     * The function name of a wvjbscheme://return/&lt;function&gt;/&lt;data&gt; URL.
     */
    public static String getFunctionFromReturnUrl(String url) {
        if (url == null || !url.startsWith(RETURN_PREFIX)) {
            return null;
        }
        String rest = url.substring(RETURN_PREFIX.length());
        int slash = rest.indexOf('/');
        return slash < 0 ? rest : rest.substring(0, slash);
    }

    /**
     * The data of a wvjbscheme://return/&lt;function&gt;/&lt;data&gt; URL ("" if there is none).
     */
    public static String getDataFromReturnUrl(String url) {
        if (url == null || !url.startsWith(RETURN_PREFIX)) {
            return null;
        }
        String rest = url.substring(RETURN_PREFIX.length());
        int slash = rest.indexOf('/');
        return slash < 0 ? "" : rest.substring(slash + 1);
    }

    /**
     * Escapes text for a single-quoted JS string inside a javascript: URL. '%' and '#' are
     * written as \\u escapes too, since the URL would read them as an escape or a fragment.
     */
    public static String escapeJsString(String s) {
        // s must not be null. Each character is read once, so an escape written here is never
        // escaped again. Example: a'b becomes a\'b.
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            switch (ch) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '%':
                case '#':
                case '\u2028':
                case '\u2029':
                    sb.append(String.format("\\u%04x", (int) ch));
                    break;
                default:
                    if (ch < 0x20) {
                        sb.append(String.format("\\u%04x", (int) ch));
                    } else {
                        sb.append(ch);
                    }
                    break;
            }
        }
        return sb.toString();
    }
}
