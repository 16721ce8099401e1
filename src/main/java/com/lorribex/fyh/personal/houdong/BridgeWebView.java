/*
 * Keeps the two tables the bridge needs, handlers by name and pending answers by callback id, and
 * routes every message between them and the page. All script calls go through runJs, so they reach
 * the WebView on the main thread whatever thread starts them. callHandler dispatches directly only
 * once the startup list has been set to null.
 */
package com.lorribex.fyh.personal.houdong;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 带 JS 桥接的 WebView.
 * <p>
 * The page side is assets/WebViewJavascriptBridge.js; the two sides talk through wvjbscheme://
 * URLs, which {@link BridgeWebViewClient} (installed by the constructor) hands back here:
 * <ul>
 * <li>page → app: the page queues its messages and loads wvjbscheme://__WVJB_QUEUE_MESSAGE__;
 * {@link #flushMessageQueue()} asks for the queue, and the page answers with
 * wvjbscheme://return/_fetchQueue/&lt;JSON array of messages&gt;, read by
 * {@link #handlerReturnData(String)};</li>
 * <li>app → page: {@link #dispatchMessage(Message)} runs
 * javascript:WebViewJavascriptBridge._handleMessageFromNative('&lt;message JSON&gt;').</li>
 * </ul>
 * A message with handlerName goes to the handler registered under that name; if it has a
 * callbackId, what the handler passes to its CallBackFunction goes back as a message with that
 * responseId. A message with responseId answers an earlier {@link #callHandler}.
 * Messages from callHandler wait in the startup list until the page loads
 * wvjbscheme://__BRIDGE_LOADED__ (BridgeWebViewClient then injects the script and sends them).
 */
public class BridgeWebView extends WebView {
    /**
     * Handlers the page may call, keyed by name; registering the same name again replaces the
     * earlier handler.
     */
    private final Map<String, BridgeHandler> messageHandlers = new HashMap<>();
    /**
     * Callbacks waiting for the page's answer, keyed by the callbackId sent with the call; each is
     * removed when its answer arrives.
     */
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    private List<Message> startupMessage = new ArrayList<>();
    /**
     * Counter that, together with the uptime, makes each callbackId distinct.
     */
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setWebViewClient(new BridgeWebViewClient(getContext(), this));
    }

    public List<Message> getStartupMessage() {
        return startupMessage;
    }

    public void setStartupMessage(List<Message> startupMessage) {
        this.startupMessage = startupMessage;
    }

    /**
     * 注册供页面调用的方法
     */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handlerName != null && handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /**
     * 调用页面注册的方法; responseCallback (may be null) gets the page's answer.
     */
    public void callHandler(String handlerName, String data, CallBackFunction responseCallback) {
        Message m = new Message();
        m.setHandlerName(handlerName);
        m.setData(data);
        if (responseCallback != null) {
            // Example: the third call that wants an answer, made 5000 ms after boot, gets
            // app_cb_3_5000.
            String callbackId = "app_cb_" + (++uniqueId) + "_" + SystemClock.uptimeMillis();
            responseCallbacks.put(callbackId, responseCallback);
            m.setCallbackId(callbackId);
        }
        // While the list exists, the page's bridge may not be ready, so the message waits there;
        // once it is set to null, messages go straight to the page.
        if (startupMessage != null) {
            startupMessage.add(m);
        } else {
            dispatchMessage(m);
        }
    }

    /**
     * Gives one message to the page's bridge.
     */
    public void dispatchMessage(Message m) {
        // The JSON is escaped into the single-quoted argument of the javascript: URL, so quotes,
        // backslashes, '%' and '#' in the data survive the trip.
        runJs(String.format(BridgeUtil.JS_HANDLE_MESSAGE, BridgeUtil.escapeJsString(m.toJson())));
    }

    /**
     * Asks the page's bridge for its queued messages; they come back through
     * {@link #handlerReturnData(String)}.
     */
    public void flushMessageQueue() {
        runJs(BridgeUtil.JS_FETCH_QUEUE);
    }

    /**
     * Reads a wvjbscheme://return/&lt;function&gt;/&lt;data&gt; URL (already URL-decoded by
     * BridgeWebViewClient). For _fetchQueue the data is the page's queue: each message is handed
     * to its handler, or, for an answer, to the callback of the call it answers.
     */
    public void handlerReturnData(String url) {
        // Return URLs for any other function are ignored.
        if (!BridgeUtil.FETCH_QUEUE.equals(BridgeUtil.getFunctionFromReturnUrl(url))) {
            return;
        }
        List<Message> messages = Message.toArrayList(BridgeUtil.getDataFromReturnUrl(url));
        for (Message m : messages) {
            String responseId = m.getResponseId();
            if (!TextUtils.isEmpty(responseId)) {
                // remove makes each callback fire at most once; an answer whose id is unknown or
                // already used is dropped.
                CallBackFunction function = responseCallbacks.remove(responseId);
                if (function != null) {
                    function.onCallBack(m.getResponseData());
                }
                continue;
            }
            // Messages with no name or an unregistered name are dropped without an answer, so a
            // page waiting on their callbackId hears nothing.
            BridgeHandler handler = m.getHandlerName() == null ? null : messageHandlers.get(m.getHandlerName());
            if (handler != null) {
                handler.handler(m.getData(), responseFunction(m.getCallbackId()));
            }
        }
    }

    /**
     * The CallBackFunction a handler answers through: the answer goes straight to the page (the
     * page's bridge is running, since it sent the call).
     */
    private CallBackFunction responseFunction(final String callbackId) {
        return new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                // A call sent without a callbackId wants no answer, so whatever the handler passes
                // here is dropped.
                if (TextUtils.isEmpty(callbackId)) {
                    return;
                }
                Message response = new Message();
                response.setResponseId(callbackId);
                response.setResponseData(data);
                dispatchMessage(response);
            }
        };
    }

    /**
     * WebView calls must come from the main thread; handlers may answer from a worker thread.
     */
    private void runJs(final String js) {
        // On the main thread the script runs at once; from any other thread, post queues it, so
        // scripts sent from a worker run later, in the order they were posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(js);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(js);
                }
            });
        }
    }
}
