package com.fanzhou.loader;

/**
 * The outcome of one load: a status (1 is success), a message, the parsed data and the raw body
 * text the data was parsed from.
 */
public class Result<T> {

    private int status;
    private String message;
    private T data;
    private String rawData;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public String getRawData() {
        return rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }
}
