/*
 * Generic envelope in which T is the type of data; BaseMapResponse narrows T to a map of named
 * entries.
 */
package com.ixsatra.mt.common.model.entity;

/**
 * The API's envelope: code (200 is success), message and data.
 */
public class BaseResponse<T> {

    /**
     * An int, so a response with no code reads as 0, which is not 200 and so is not success.
     */
    private int code;
    private String message;
    private T data;
    /**
     * It has a getter but no setter.
     */
    private String request_id;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getRequest_id() {
        return request_id;
    }
}
