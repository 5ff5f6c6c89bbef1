/*
 * Holds one parsed server reply. With getters only, code here reads it but never changes it, and
 * toString prints all three fields, including data through its own toString.
 */
package com.belsafen.app.Http;

/**
 * 接口返回的统一格式 {code, message, data}，code 为 0 表示成功。
 */
public class HttpResult<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "HttpResult{code=" + code + ", message='" + message + "', data=" + data + "}";
    }
}
