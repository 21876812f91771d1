package com.fanzhou.image.loader;

/**
 * Why an image could not be loaded.
 */
public class LoadingException extends Exception {
    public LoadingException(String message) {
        super(message);
    }
}
