package com.elnoren.mobile;

/**
 * A resource that can be downloaded.
 */
public interface IResourceInfo {
    String getKey();
}
