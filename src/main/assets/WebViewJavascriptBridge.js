// WebViewJavascriptBridge.js: the page side of the app's JS bridge (written for this project).
// The app injects it (BridgeUtil.webViewLoadLocalJs) when the page loads
// wvjbscheme://__BRIDGE_LOADED__. The app joins the lines into one javascript: URL, so: whole-line
// comments only, every statement ends with a semicolon, and no percent or hash signs.
//
// Page -> app: callHandler/send queue a message {handlerName, data, callbackId} and load
//   wvjbscheme://__WVJB_QUEUE_MESSAGE__; the app then calls _fetchQueue(), which answers
//   wvjbscheme://return/_fetchQueue/<encodeURIComponent(JSON array)>.
// App -> page: the app calls _handleMessageFromNative('<message JSON>'); a message with
//   responseId answers an earlier call, one with handlerName goes to the handler registered
//   here (answered as {responseId: callbackId, responseData}).
// Pages that asked for the bridge before it existed put their callbacks in window.WVJBCallbacks;
// they are called with the bridge, and the event 'WebViewJavascriptBridgeReady' is fired.
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var SCHEME = 'wvjbscheme://';
    var QUEUE_MESSAGE = '__WVJB_QUEUE_MESSAGE__';
    var sendQueue = [];
    var handlers = {};
    var waiting = {};
    var nextId = 1;
    var defaultHandler = null;

    var frame = document.createElement('iframe');
    frame.style.display = 'none';
    document.documentElement.appendChild(frame);

    function signal(url) {
        frame.src = url;
    }

    function queue(message, responseCallback) {
        if (responseCallback) {
            var callbackId = 'page_cb_' + (nextId++) + '_' + new Date().getTime();
            waiting[callbackId] = responseCallback;
            message.callbackId = callbackId;
        }
        sendQueue.push(message);
        signal(SCHEME + QUEUE_MESSAGE);
    }

    function asText(value) {
        if (value === undefined || value === null) {
            return value;
        }
        return typeof value === 'string' ? value : JSON.stringify(value);
    }

    function registerHandler(handlerName, handler) {
        handlers[handlerName] = handler;
    }

    function init(handler) {
        defaultHandler = handler;
    }

    function callHandler(handlerName, data, responseCallback) {
        queue({ handlerName: handlerName, data: asText(data) }, responseCallback);
    }

    function send(data, responseCallback) {
        queue({ data: asText(data) }, responseCallback);
    }

    function fetchQueue() {
        var json = JSON.stringify(sendQueue);
        sendQueue = [];
        signal(SCHEME + 'return/_fetchQueue/' + encodeURIComponent(json));
    }

    function dispatch(message) {
        if (message.responseId) {
            var callback = waiting[message.responseId];
            delete waiting[message.responseId];
            if (callback) {
                callback(message.responseData);
            }
            return;
        }
        var answer = function () {};
        if (message.callbackId) {
            var callbackId = message.callbackId;
            answer = function (responseData) {
                queue({ responseId: callbackId, responseData: asText(responseData) });
            };
        }
        var handler = message.handlerName ? handlers[message.handlerName] : defaultHandler;
        if (handler) {
            handler(message.data, answer);
        }
    }

    function handleMessageFromNative(json) {
        var message = typeof json === 'string' ? JSON.parse(json) : json;
        setTimeout(function () {
            dispatch(message);
        }, 0);
    }

    var bridge = {
        init: init,
        registerHandler: registerHandler,
        callHandler: callHandler,
        send: send,
        _fetchQueue: fetchQueue,
        _handleMessageFromNative: handleMessageFromNative
    };
    window.WebViewJavascriptBridge = bridge;

    var callbacks = window.WVJBCallbacks;
    delete window.WVJBCallbacks;
    if (callbacks) {
        for (var i = 0; i < callbacks.length; i++) {
            callbacks[i](bridge);
        }
    }
    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady');
    readyEvent.bridge = bridge;
    document.dispatchEvent(readyEvent);
})();
