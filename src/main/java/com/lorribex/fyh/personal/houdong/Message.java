/*
 * Holds the five optional text fields of a bridge message and converts it to and from the JSON the
 * page's bridge uses. Unset fields are left out when writing, and missing or JSON-null fields read
 * back as null. Parse failures are printed and yield null or an empty list rather than an
 * exception.
 */
package com.lorribex.fyh.personal.houdong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 桥接消息 (one message of the JS bridge, carried as a JSON object).
 * <ul>
 * <li>a call: handlerName + data, and callbackId when the caller wants an answer;</li>
 * <li>an answer: responseId (the call's callbackId) + responseData.</li>
 * </ul>
 */
public class Message {
    private static final String KEY_CALLBACK_ID = "callbackId";
    private static final String KEY_RESPONSE_ID = "responseId";
    private static final String KEY_RESPONSE_DATA = "responseData";
    private static final String KEY_DATA = "data";
    private static final String KEY_HANDLER_NAME = "handlerName";

    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    /**
     * JSON object with the fields that are set.
     */
    public String toJson() {
        // Each key is written only when its field is non-null, so the page tells a call
        // (handlerName) from an answer (responseId) by which keys exist.
        JSONObject obj = new JSONObject();
        try {
            putIfSet(obj, KEY_CALLBACK_ID, callbackId);
            putIfSet(obj, KEY_RESPONSE_ID, responseId);
            putIfSet(obj, KEY_RESPONSE_DATA, responseData);
            putIfSet(obj, KEY_DATA, data);
            putIfSet(obj, KEY_HANDLER_NAME, handlerName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * One message from a JSON object; null if the text is not one.
     */
    public static Message toObject(String json) {
        try {
            return fromJson(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The messages of a JSON array (the page's queue); empty if the text is not one.
     */
    public static List<Message> toArrayList(String json) {
        List<Message> list = new ArrayList<>();
        // Null or blank text counts as an empty queue, with no attempt to parse it.
        if (json == null || json.trim().length() == 0) {
            return list;
        }
        try {
            // Only the array constructor can throw here, since optJSONObject and fromJson use opt
            // lookups, so the list is either empty or holds every object element.
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                // Elements that are not objects, such as strings or numbers, are skipped.
                if (obj != null) {
                    list.add(fromJson(obj));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    private static Message fromJson(JSONObject obj) {
        Message m = new Message();
        m.setCallbackId(text(obj, KEY_CALLBACK_ID));
        m.setResponseId(text(obj, KEY_RESPONSE_ID));
        m.setResponseData(text(obj, KEY_RESPONSE_DATA));
        m.setData(text(obj, KEY_DATA));
        m.setHandlerName(text(obj, KEY_HANDLER_NAME));
        return m;
    }

    /**
     * A field as text: strings as they are, objects/arrays/numbers as their JSON, absent or null
     * as null.
     */
    private static String text(JSONObject obj, String key) {
        // Example: {"data":{"a":1},"responseId":7} reads data as the text {"a":1} and responseId
        // as "7".
        Object value = obj.opt(key);
        // JSON null is the sentinel JSONObject.NULL, not Java null, so it needs its own test to
        // become null here.
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        return value.toString();
    }

    private static void putIfSet(JSONObject obj, String key, String value) throws JSONException {
        if (value != null) {
            obj.put(key, value);
        }
    }
}
