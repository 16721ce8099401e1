/*
 * Gson fills the private fields of one reply; there are no setters.
 */
package com.lorribex.fyh.net;

/**
 * 接口统一返回格式 {"status":"ok","data":...}
 */
public class HttpResponse<T> {
    private String status;
    private T data;

    public String getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
