package com.elnoren.library.data;

/**
 * A server answer that carries its payload under "data".
 */
public class DataModel<T> {

    private T data;

    public T getData() {
        return data;
    }
}
